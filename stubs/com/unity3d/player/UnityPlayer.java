// Stand-in for Unity's UnityPlayer, not Unity itself: a plain view in place of the engine's, with
// empty settings, and an init, pause, resume and quit that do nothing.
package com.unity3d.player;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {

	private final Bundle settings = new Bundle();

	public UnityPlayer(Context context) {
		super(context);
	}

	public Bundle getSettings() {
		return settings;
	}

	public void init(int glesMode, boolean trueColor8888) {
	}

	public View getView() {
		return this;
	}

	public void pause() {
	}

	public void resume() {
	}

	public void quit() {
	}
}
