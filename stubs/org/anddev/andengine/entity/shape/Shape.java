// Stand-in for AndEngine's Shape: a rectangle with position, size, scale and rotation about its
// centre, and user data. Nothing is drawn.
package org.anddev.andengine.entity.shape;

import org.anddev.andengine.entity.scene.Scene;

public abstract class Shape implements Scene.ITouchArea {
	private float mX;
	private float mY;
	private final float mWidth;
	private final float mHeight;
	private float mScale = 1;
	private float mRotation;
	private Object mUserData;

	public Shape(final float pX, final float pY, final float pWidth, final float pHeight) {
		this.mX = pX;
		this.mY = pY;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public float getX() {
		return this.mX;
	}

	public float getY() {
		return this.mY;
	}

	public float getWidth() {
		return this.mWidth;
	}

	public float getHeight() {
		return this.mHeight;
	}

	public void setPosition(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	public float getScaleX() {
		return this.mScale;
	}

	/**
	 * One factor scales both axes and getScaleX returns it; AndEngine's Shape keeps separate X and
	 * Y scales.
	 */
	public void setScale(final float pScale) {
		this.mScale = pScale;
	}

	public void setRotation(final float pRotation) {
		this.mRotation = pRotation;
	}

	public Object getUserData() {
		return this.mUserData;
	}

	public void setUserData(final Object pUserData) {
		this.mUserData = pUserData;
	}

	@Override
	public boolean contains(final float pX, final float pY) {
		final double angle = Math.toRadians(-this.mRotation);
		final float dX = pX - (this.mX + this.mWidth / 2);
		final float dY = pY - (this.mY + this.mHeight / 2);
		final double localX = dX * Math.cos(angle) - dY * Math.sin(angle);
		final double localY = dX * Math.sin(angle) + dY * Math.cos(angle);
		return Math.abs(localX) <= this.mWidth * this.mScale / 2 && Math.abs(localY) <= this.mHeight * this.mScale / 2;
	}
}
