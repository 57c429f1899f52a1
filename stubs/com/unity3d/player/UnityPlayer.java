package com.unity3d.player;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

/**
 * Stand-in for Unity's player view (the engine is not here): a plain view of one solid colour
 * where the engine would draw the game.
 */
public class UnityPlayer extends FrameLayout {

	public UnityPlayer(Context context) {
		super(context);
		setBackgroundColor(Color.rgb(20, 60, 30));
	}
}
