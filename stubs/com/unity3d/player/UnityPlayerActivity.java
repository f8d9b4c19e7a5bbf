// Stand-in for Unity's UnityPlayerActivity, not Unity itself: an Activity that shows a UnityPlayer's
// view, so that the plug-in's activities run without the engine.
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

public class UnityPlayerActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(new UnityPlayer(this).getView());
	}
}
