/*
 * Checks each script-callable method of Elements and ProgressWithElements inside Robolectric, and
 * that ProgressWithElements lays its animated overlay over the player view. Most calls go through
 * fromScript, which runs the call on its own thread and then drains the main looper, so assertions
 * see the UI work the call left behind. Both activities are built fresh for each test, and most
 * tests run the same checks on both of them. Shared assert helpers read the latest toast, dialog
 * or started intent back through Robolectric shadows.
 */
package com.garmevik.androidelements;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.unity3d.player.R;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AndroidElementsTest {

	/**
	 * JUnit makes a new test instance for each test method, so every test starts from freshly
	 * created and resumed activities with no dialogs, toasts or started intents left over.
	 */
	private final Elements elements = Robolectric.buildActivity(Elements.class).setup().get();
	private final ProgressWithElements progress = Robolectric.buildActivity(ProgressWithElements.class).setup().get();

	// As a Unity script does: the call comes from the script's own thread, then the UI thread runs.
	private static void fromScript(Runnable call) throws InterruptedException {
		// The script thread is joined before the looper is idled, so anything the call posted is
		// already queued when idle() runs it.
		Thread script = new Thread(call);
		script.start();
		script.join();
		// Without this, UI work that the call posted would still be pending and the assertions
		// would see the old state.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void elementsShowsThePlayerView() {
		ViewGroup content = elements.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof UnityPlayer);
	}

	@Test
	public void progressWithElementsShowsThePlayerUnderTheAnimatedOverlay() {
		ViewGroup frame = progress.findViewById(R.id.frame);
		ViewGroup parent = (ViewGroup) frame.getParent();
		assertTrue(frame.getChildAt(0) instanceof UnityPlayer);
		// A ViewGroup draws later children on top, so a higher index for the overlay than for the
		// frame means the overlay covers the player.
		assertTrue(parent.indexOfChild(progress.findViewById(R.id.LinearProgress)) > parent.indexOfChild(frame));
		ImageView image = progress.findViewById(R.id.progressDialog);
		assertTrue(((AnimationDrawable) image.getBackground()).isRunning());
	}

	@Test
	public void stopLoadingRemovesTheOverlayOnce() throws InterruptedException {
		ViewGroup frame = progress.findViewById(R.id.frame);
		ViewGroup parent = (ViewGroup) frame.getParent();
		fromScript(progress::StopLoading);
		assertNull(progress.findViewById(R.id.LinearProgress));
		// A second StopLoading must not throw or remove anything else, so the parent keeps exactly
		// one child, the frame that still holds the player.
		fromScript(progress::StopLoading);
		assertEquals(1, parent.getChildCount());
		assertTrue(frame.getChildAt(0) instanceof UnityPlayer);
	}

	@Test
	public void showToastShowsALongToast() throws InterruptedException {
		fromScript(() -> elements.ShowToast("Saved"));
		assertEquals("Saved", ShadowToast.getTextOfLatestToast());
		fromScript(() -> progress.ShowToast("Loaded"));
		assertEquals("Loaded", ShadowToast.getTextOfLatestToast());
		// Only the latest toast's duration is read here, so this checks the ProgressWithElements
		// toast.
		assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
	}

	/**
	 * Reads the activity's next started intent, which it consumes, and expects a chooser titled
	 * "Share via" that wraps a plain-text send with subject "Score", the values every caller
	 * passes.
	 */
	private static void assertShared(Activity activity, String text) {
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share via", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals("Score", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(text, send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void showShareOpensAChooser() throws InterruptedException {
		fromScript(() -> elements.ShowShare("Score", "I scored 10", "Share via"));
		assertShared(elements, "I scored 10");
		fromScript(() -> progress.ShowShare("Score", "I scored 20", "Share via"));
		assertShared(progress, "I scored 20");
	}

	private static ProgressDialog assertSpinning(String message, boolean cancelable) {
		ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertTrue(dialog.isIndeterminate());
		assertEquals(cancelable, shadowOf(dialog).isCancelable());
		assertEquals(message, shadowOf(dialog).getMessage());
		return dialog;
	}

	@Test
	public void progressDialogIsCancelableAsAskedAndCloses() throws InterruptedException {
		// Closing when no dialog has been shown must not throw on either activity.
		fromScript(elements::CloseProgressDialog);
		fromScript(progress::CloseProgressDialog);
		// Runs each show and close pair once as cancelable and once not, so the flag is checked to
		// be passed through both ways.
		for (boolean cancelable : new boolean[] {true, false}) {
			fromScript(() -> elements.ShowProgressDialog("Loading", cancelable));
			ProgressDialog dialog = assertSpinning("Loading", cancelable);
			fromScript(elements::CloseProgressDialog);
			assertFalse(dialog.isShowing());
			fromScript(() -> progress.ShowProgressDialog("Saving", cancelable));
			dialog = assertSpinning("Saving", cancelable);
			fromScript(progress::CloseProgressDialog);
			assertFalse(dialog.isShowing());
		}
	}

	@Test
	public void titledProgressDialogClosesItselfAfterFiveSeconds() throws InterruptedException {
		// This three-argument overload is called directly on the test thread, which is the main
		// thread here, without fromScript.
		elements.ShowProgressDialog("Please wait", "Connecting", true);
		ProgressDialog dialog = assertSpinning("Connecting", true);
		assertEquals("Please wait", shadowOf(dialog).getTitle());
		// The wait is real time, half a second past the five seconds in the test name, and the
		// idle after it lets any pending UI work run before the check.
		Thread.sleep(5500);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
	}

	/**
	 * The title is always "Note" in the callers; the button is looked up as the negative button
	 * and must read "OK".
	 */
	private static void assertAlertClosedByButton(String message, boolean cancelable) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Note", shadowOf(dialog).getTitle());
		assertEquals(message, shadowOf(dialog).getMessage());
		assertEquals(cancelable, shadowOf(dialog).isCancelable());
		Button button = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
		assertEquals("OK", button.getText());
		button.performClick();
		// The click's dismissal is only checked once the looper has been drained.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void showDialogClosesOnItsButton() throws InterruptedException {
		fromScript(() -> elements.ShowDialog("Note", "Level 1", "OK", true));
		assertAlertClosedByButton("Level 1", true);
		fromScript(() -> progress.ShowDialog("Note", "Level 2", "OK", false));
		assertAlertClosedByButton("Level 2", false);
	}
}
