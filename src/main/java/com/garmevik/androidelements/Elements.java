/*
 * Exposes UI helpers, called from Unity-side code on a Unity player activity: a toast, a
 * plain-text share chooser, progress dialogs and a one-button alert. Most methods post their work
 * through runOnUiThread, so callers need not be on the UI thread. The two-argument
 * ShowProgressDialog stores its dialog in a field, which CloseProgressDialog later dismisses.
 */
package com.garmevik.androidelements;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.unity3d.player.UnityPlayerActivity;

// Elements - Extending UnityPlayerActivity

public class Elements extends UnityPlayerActivity{
	
	/**
	 * Set by the two-argument ShowProgressDialog and read by CloseProgressDialog; a second show
	 * overwrites it, so only the latest dialog can be closed that way.
	 */
	ProgressDialog Progressdialog;
	
	@Override 
    public void onCreate(Bundle savedInstanceState){
		
		super.onCreate(savedInstanceState);
	}
	
	public void ShowToast(final String text)
	{
		 runOnUiThread(new Runnable() {

		        @Override
		        public void run() {
		            Toast.makeText(Elements.this, text, Toast.LENGTH_LONG).show();
		        }
		    });
	}
	
	public void ShowShare(final String subject, final String text, final String share_title)
	{
		 runOnUiThread(new Runnable() {

		        @Override
		        public void run() {
		        	Intent sharingIntent = new Intent(Intent.ACTION_SEND);
					sharingIntent.setType("text/plain");
					sharingIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
					sharingIntent.putExtra(Intent.EXTRA_TEXT, text);
					// The chooser's title is share_title, while subject and text travel as extras
					// with the MIME type text/plain.
					startActivity(Intent.createChooser(sharingIntent, share_title));
		        }
		    });
	}
	
	public void ShowProgressDialog(String Title, String Message, boolean cancelable)
	{
		 // Unlike the other methods, this overload shows the dialog on the calling thread rather
		 // than posting to the UI thread, and it never stores the dialog in the field, so
		 // CloseProgressDialog leaves it alone.
		 final ProgressDialog myPd_ring=ProgressDialog.show(this, Title, Message, true);
		        myPd_ring.setCancelable(cancelable);
		        // The helper thread sleeps 5000 ms, then dismisses the dialog; an interrupt ends
		        // the wait early and dismisses at once.
		        new Thread(new Runnable() {
		        @Override
		        public void run() {
		        try {
		        //here a delay is given
		        Thread.sleep(5000);
		        } catch (Exception e) {

		        }
		        //dismiss the progressdialog
		        myPd_ring.dismiss();
		        }
		        }).start();
	}

	public void ShowProgressDialog(final String Message, final boolean cancelable)
	{
		 runOnUiThread(new Runnable() {

		        @Override
		        public void run() {
		            Progressdialog = ProgressDialog.show(Elements.this, "", Message, true, cancelable);
		        }
		    });
	}
	
	public void CloseProgressDialog()
	{
		 runOnUiThread(new Runnable() {

		        @Override
		        public void run() {
		            // Does nothing if ShowProgressDialog(Message, cancelable) has never run.
		            if (Progressdialog != null)
		            	Progressdialog.dismiss();
		        }
		    });
	}
	
	
	public void ShowDialog(final String Title, final String Message, final String ButtonText, final boolean cancelable)
	{
		 runOnUiThread(new Runnable() {

		        @Override
		        public void run() {
		        	AlertDialog.Builder builder = new AlertDialog.Builder(Elements.this);
		   		 builder.setTitle(Title)
		   		        .setMessage(Message)
		   		        .setCancelable(cancelable)
		   		        .setNegativeButton(ButtonText, new DialogInterface.OnClickListener() {
		   		            public void onClick(DialogInterface dialog, int id) {
		   		                // The single button is the negative one; cancel closes the dialog
		   		                // whatever the cancelable flag says.
		   		                dialog.cancel();
		   		            }
		   		        });
		   		 builder.create().show();
		        }
		    });
	}
	

}
