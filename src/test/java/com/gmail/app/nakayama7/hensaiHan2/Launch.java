package com.gmail.app.nakayama7.hensaiHan2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * The start, run by: mvn -q test -Dtest=Launch
 * It does the host's part only: launches TitleActivity, lets the title time pass, starts the
 * activity that it asked for, and prints the log and the activities it went through.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	/** Launches TitleActivity and waits (at most ten seconds) until it asks for the next activity */
	static TitleActivity showTitle() throws InterruptedException {
		// Each round waits 100 ms and then runs what is queued on the main looper, so 100 rounds
		// make ten seconds. After that the title is returned even if it asked for nothing.
		TitleActivity title = Robolectric.buildActivity(TitleActivity.class).setup().get();
		for (int i = 0; i < 100 && shadowOf(title).peekNextStartedActivity() == null; i++) {
			Thread.sleep(100);
			ShadowLooper.idleMainLooper();
		}
		return title;
	}

	/** The messages logged under a tag */
	static List<String> logs(String tag) {
		List<String> msgs = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			msgs.add(item.msg);
		}
		return msgs;
	}

	@Test
	public void launch() throws Exception {
		// Echoes every log line to stdout. It is reset at the end so that later tests print
		// nothing.
		ShadowLog.stream = System.out;
		TitleActivity title = showTitle();
		System.out.println("activity: " + title.getLocalClassName() + (title.isFinishing() ? " (finished)" : ""));

		// peek in showTitle leaves the intent queued, and this call takes it. The result is null
		// if the title never asked for an activity.
		Intent next = shadowOf(title).getNextStartedActivity();
		// The class named in the intent is launched, whichever one the title asked for.
		Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
		Activity main = Robolectric.buildActivity(cls, next).setup().get();
		System.out.println("activity: " + main.getLocalClassName() + (main.isFinishing() ? " (finished)" : ""));
		ShadowLog.stream = null;
	}
}
