// Stand-in for AndEngine's EngineOptions: a plain holder of the engine's settings. Touches and
// frames both run on the main looper here, so every touch runs on the update thread.
package org.anddev.andengine.engine.options;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;

public class EngineOptions {
	public enum ScreenOrientation { LANDSCAPE, PORTRAIT }

	public static class TouchOptions {
		/**
		 * The flag is ignored here; AndEngine's TouchOptions stores it.
		 */
		public TouchOptions setRunOnUpdateThread(final boolean pRunOnUpdateThread) {
			return this;
		}
	}

	private final TouchOptions mTouchOptions = new TouchOptions();
	private boolean mNeedsSound;

	/**
	 * All four arguments are dropped; AndEngine's EngineOptions keeps them.
	 */
	public EngineOptions(final boolean pFullscreen, final ScreenOrientation pScreenOrientation, final RatioResolutionPolicy pResolutionPolicy, final Camera pCamera) {
	}

	public EngineOptions setNeedsSound(final boolean pNeedsSound) {
		this.mNeedsSound = pNeedsSound;
		return this;
	}

	public boolean needsSound() {
		return this.mNeedsSound;
	}

	public TouchOptions getTouchOptions() {
		return this.mTouchOptions;
	}
}
