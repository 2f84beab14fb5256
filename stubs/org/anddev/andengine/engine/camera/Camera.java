// Stand-in for AndEngine's Camera: a plain holder; nothing is rendered.
package org.anddev.andengine.engine.camera;

public class Camera {
	/**
	 * The bounds are dropped here, unlike AndEngine's Camera, which keeps them.
	 */
	public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
	}
}
