/*
 * Each nested class is an empty shadow, so none of Robolectric's own shadow methods for these
 * framework classes apply and their real code runs. The sandbox shadow only answers a check that
 * the real LocalActivityManager makes on SDK 34 and later.
 */
package com.gardator.wakeupordie;

import android.app.ActivityGroup;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Pass-through shadows, listed in robolectric.properties: they take the place of Robolectric's
 * bookkeeping TabHost, TabSpec, ActivityGroup and TabActivity shadows so that the real ones run and
 * each tab's activity is really created.
 */
public class RealTabHost {

	@Implements(TabHost.class)
	public static class Host extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class Spec {
	}

	@Implements(ActivityGroup.class)
	public static class Group extends ShadowActivity {
	}

	@Implements(TabActivity.class)
	public static class Tabs extends ShadowActivity {
	}

	/** The real LocalActivityManager asks this hidden SDK 34+ class, which the host lacks. */
	@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority",
			isInAndroidSdk = false, minSdk = 34)
	public static class SandboxAuthority {
		@Implementation
		protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
			// Every intent is reported as not a sandbox activity intent, so tab activities start
			// normally.
			return false;
		}
	}
}
