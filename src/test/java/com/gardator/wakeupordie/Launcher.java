/*
 * Runs this class's single Robolectric test through JUnitCore from main, prints any failure
 * traces, and exits with 0 on success or 1 otherwise. The test opens WakeUpOrDie and prints its
 * title. It then prints the visible view tree of the tab host, indenting two spaces per level, and
 * finally the tag of the open tab.
 */
package com.gardator.wakeupordie;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: Robolectric, standing in for the phone, opens the manifest's launcher activity and
 * this prints what its screen shows. Run with: mvn -q test-compile exec:java
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	public static void main(String[] args) {
		Result result = new JUnitCore().run(Launcher.class);
		for (Failure failure : result.getFailures()) System.err.println(failure.getTrace());
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void start() {
		WakeUpOrDie app = Robolectric.setupActivity(WakeUpOrDie.class);
		System.out.println(app.getTitle());
		print(app.getTabHost(), "");
		System.out.println("open tab: " + app.getTabHost().getCurrentTabTag());
	}

	private static void print(View view, String indent) {
		String name = view.getClass().getSimpleName();
		// A view that is not visible is skipped together with its whole subtree, so hidden tab
		// content never prints.
		if (view.getVisibility() != View.VISIBLE) return;
		// The order of checks matters. TimePicker and Spinner are ViewGroups and CompoundButton is
		// a TextView, so the specific cases must come first or they would be recursed into or
		// printed as plain text.
		if (view instanceof TimePicker) {
			TimePicker picker = (TimePicker) view;
			// Prints, for example, "TimePicker 7:05", with the minute padded to two digits.
			System.out.printf("%s%s %d:%02d%n", indent, name, picker.getCurrentHour(), picker.getCurrentMinute());
		} else if (view instanceof Spinner) {
			System.out.println(indent + name + " " + ((Spinner) view).getSelectedItem());
		} else if (view instanceof CompoundButton) {
			CompoundButton box = (CompoundButton) view;
			// Prints, for example, "CheckBox [x] " followed by the label.
			System.out.println(indent + name + " [" + (box.isChecked() ? "x" : " ") + "] " + box.getText());
		} else if (view instanceof TextView) {
			System.out.println(indent + name + " " + ((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent + "  ");
		}
	}
}
