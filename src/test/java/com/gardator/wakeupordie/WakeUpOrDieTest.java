/*
 * Opens WakeUpOrDie with the real tab classes that RealTabHost lets run. It checks that both tabs
 * show their label and icon, that the "programar" tab opens first with ProgramarAlarma as the
 * current activity, and that switching to tab 1 makes ConfigurarAlarma current.
 */
package com.gardator.wakeupordie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WakeUpOrDieTest {

	@Test
	public void opensWithBothTabsOnTheSchedulingOne() {
		WakeUpOrDie activity = Robolectric.setupActivity(WakeUpOrDie.class);
		TabHost tabHost = activity.getTabHost();
		assertEquals(2, tabHost.getTabWidget().getTabCount());
		// Each row pairs a tab's label string with its icon drawable, in tab order.
		int[][] tabs = {{R.string.tabProgramar, R.drawable.ic_tab_programar}, {R.string.tabConfigurar, R.drawable.ic_tab_configurar}};
		for (int i = 0; i < tabs.length; i++) {
			View indicator = tabHost.getTabWidget().getChildTabViewAt(i);
			assertEquals(activity.getString(tabs[i][0]), ((TextView) indicator.findViewById(android.R.id.title)).getText());
			ImageView icon = indicator.findViewById(android.R.id.icon);
			// The icon is matched by the resource id it was created from, not by its pixels.
			assertEquals(tabs[i][1], shadowOf(icon.getDrawable()).getCreatedFromResId());
		}
		assertEquals("programar", tabHost.getCurrentTabTag());
		assertTrue(activity.getCurrentActivity() instanceof ProgramarAlarma);
		tabHost.setCurrentTab(1);
		assertTrue(activity.getCurrentActivity() instanceof ConfigurarAlarma);
	}
}
