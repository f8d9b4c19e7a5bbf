/*
 * Runs as a single test: for each of the two activities it calls the script-facing methods by
 * name, the way a Unity script would, and prints what Robolectric shows afterwards. The call
 * helper finds the methods by reflection and waits on each one's own thread before draining the
 * main looper. Elements also gets the titled progress dialog, which is checked after a real 5.5 s
 * wait, and ProgressWithElements gets StopLoading.
 */
package com.garmevik.androidelements;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.unity3d.player.R;

import java.lang.reflect.Method;
import java.util.concurrent.FutureTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

// The start: Robolectric plays Android and this plays a Unity script, calling each public method by
// name from the script's own thread, then printing what shows on screen.
@RunWith(RobolectricTestRunner.class)
public class UnityScriptExample {

	/**
	 * The text sent in every call can be set with the system property "text".
	 */
	private static final String TEXT = System.getProperty("text", "Hello from Unity");

	private static void call(Activity activity, String name, Object... args) throws Exception {
		// getMethods lists public methods, inherited ones too, and every one whose name and
		// parameter count match is invoked in turn; primitive parameters accept the boxed
		// arguments.
		for (Method method : activity.getClass().getMethods()) {
			if (method.getName().equals(name) && method.getParameterCount() == args.length) {
				FutureTask<Object> script = new FutureTask<>(() -> method.invoke(activity, args));
				new Thread(script).start();
				// get() blocks until the call on the other thread finishes and rethrows any
				// failure from it wrapped in an ExecutionException, so a failing call stops the
				// run.
				script.get();
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void run() throws Exception {
		for (Class<? extends Activity> type : new Class[] {Elements.class, ProgressWithElements.class}) {
			Activity activity = Robolectric.buildActivity(type).setup().get();
			System.out.println(type.getSimpleName() + " started");
			call(activity, "ShowToast", TEXT);
			System.out.println("  ShowToast: toast \"" + ShadowToast.getTextOfLatestToast() + "\"");
			call(activity, "ShowShare", "Unity", TEXT, "Share with");
			// Taking the next started intent consumes it, so each activity's chooser is read once.
			Intent chooser = shadowOf(activity).getNextStartedActivity();
			Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
			System.out.println("  ShowShare: chooser \"" + chooser.getCharSequenceExtra(Intent.EXTRA_TITLE)
					+ "\" sharing \"" + send.getStringExtra(Intent.EXTRA_TEXT) + "\"");
			call(activity, "ShowProgressDialog", TEXT, true);
			// The latest dialog is the one just shown, so the line after closing it reports that
			// same dialog's state.
			System.out.println("  ShowProgressDialog: showing " + ShadowDialog.getLatestDialog().isShowing());
			call(activity, "CloseProgressDialog");
			System.out.println("  CloseProgressDialog: showing " + ShadowDialog.getLatestDialog().isShowing());
			call(activity, "ShowDialog", "Unity", TEXT, "OK", true);
			AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
			System.out.println("  ShowDialog: \"" + shadowOf(alert).getTitle() + "\" \"" + shadowOf(alert).getMessage()
					+ "\" [" + alert.getButton(DialogInterface.BUTTON_NEGATIVE).getText() + "]");
			// Only Elements is given the titled overload, called on the test thread with a real
			// 5.5 s sleep before the looper is drained.
			if (activity instanceof Elements) {
				((Elements) activity).ShowProgressDialog("Unity", TEXT, true);
				System.out.println("  ShowProgressDialog on the UI thread: showing " + ShadowDialog.getLatestDialog().isShowing());
				Thread.sleep(5500);
				shadowOf(Looper.getMainLooper()).idle();
				System.out.println("  5 s later: showing " + ShadowDialog.getLatestDialog().isShowing());
			} else {
				call(activity, "StopLoading");
				// After StopLoading the overlay view should no longer be found, so this prints
				// false.
				System.out.println("  StopLoading: overlay showing " + (activity.findViewById(R.id.LinearProgress) != null));
			}
		}
	}
}
