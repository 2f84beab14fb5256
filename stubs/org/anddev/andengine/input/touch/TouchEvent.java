// Stand-in for AndEngine's TouchEvent: the action and position of a MotionEvent.
package org.anddev.andengine.input.touch;

import android.view.MotionEvent;

public class TouchEvent {
	private final int mAction;
	private final float mX;
	private final float mY;

	public TouchEvent(final MotionEvent pMotionEvent) {
		this.mAction = pMotionEvent.getAction();
		this.mX = pMotionEvent.getX();
		this.mY = pMotionEvent.getY();
	}

	public boolean isActionDown() {
		return this.mAction == MotionEvent.ACTION_DOWN;
	}

	public float getX() {
		return this.mX;
	}

	public float getY() {
		return this.mY;
	}
}
