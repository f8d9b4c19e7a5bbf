package com.garmevik.androidelements;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.unity3d.player.R;
import com.unity3d.player.UnityPlayer;

// Elements - Not Extending UnityPlayerActivity


public class ProgressWithElements extends Activity {

	ProgressDialog Progressdialog;

	private UnityPlayer m_UnityPlayer;
	FrameLayout frame;
	ImageView iv;
	LinearLayout LinearProgress;
	
	

	// Setup the Unity Player, and the animated loading image
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The player must be created and initialised before its view is added to the frame below.
		m_UnityPlayer = new UnityPlayer(this);
		int glesMode = m_UnityPlayer.getSettings().getInt("gles_mode", 1);
		boolean trueColor8888 = false;
		m_UnityPlayer.init(glesMode, trueColor8888);
		setContentView(R.layout.main);

		frame = findViewById(R.id.frame);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		// Index 0 puts the Unity view under the frame's other children, so the loading overlay
		// stays on top until StopLoading removes it.
		frame.addView(m_UnityPlayer.getView(), 0, lp);

		LinearProgress = findViewById(R.id.LinearProgress);
		
		iv = findViewById(R.id.progressDialog);
    	iv.setBackgroundResource(R.anim.progress_dialog);
    	// The cast requires R.anim.progress_dialog to be an animation list.
    	AnimationDrawable aniFrame = (AnimationDrawable) iv.getBackground();
     	// Starting the animation in onCreate keeps the overlay animated while Unity loads.
     	aniFrame.start();
	}

	// Pause, resume and quit the player with the activity
	@Override
	protected void onPause() {
		super.onPause();
		m_UnityPlayer.pause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		m_UnityPlayer.resume();
	}

	@Override
	protected void onDestroy() {
		m_UnityPlayer.quit();
		super.onDestroy();
	}

	
	// Remove the loading overlay
	public void StopLoading() {

		// View changes must run on the UI thread; a second call changes nothing, since the
		// parent no longer contains the overlay.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {

				((ViewManager) frame.getParent()).removeView(LinearProgress);
				
			
			}
		});
	}

	// Show a toast with text from Unity
	public void ShowToast(final String text) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Toast.makeText(ProgressWithElements.this, text,
						Toast.LENGTH_LONG).show();
			}
		});
	}
	
	

	// Show Share Dialog
	public void ShowShare(final String subject, final String text,
			final String share_title) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Intent sharingIntent = new Intent(Intent.ACTION_SEND);
				sharingIntent.setType("text/plain");
				sharingIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
				sharingIntent.putExtra(Intent.EXTRA_TEXT, text);
				startActivity(Intent.createChooser(sharingIntent, share_title));
			}
		});
	}

	// Show ProgressDialog
	public void ShowProgressDialog(final String Message, final boolean cancelable) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// Replaces any earlier dialog reference, leaving an older dialog with no way to be
				// closed here.
				Progressdialog = ProgressDialog.show(ProgressWithElements.this, "", Message, true, cancelable);
			}
		});
	}

	//Close
	public void CloseProgressDialog() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// Does nothing if no dialog has been shown yet.
				if (Progressdialog != null)
					Progressdialog.dismiss();
			}
		});
	}

	//ShowDialog
	public void ShowDialog(final String Title, final String Message, final String ButtonText, final boolean cancelable) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(ProgressWithElements.this);
				builder.setTitle(Title)
						.setMessage(Message)
						.setCancelable(cancelable)
						.setNegativeButton(ButtonText,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
										// The only button just cancels; whether back or outside
										// taps dismiss depends on cancelable.
										dialog.cancel();
									}
								});
				builder.create().show();
			}
		});
	}
	

}
