// Stand-in for AndEngine's Engine: holds the scene, the sounds' SoundPool and the textures.
// It renders nothing; BaseLiveWallpaperService runs its frames and touches. Each frame first runs
// what was handed to runOnUpdateThread, then updates the scene.
package org.anddev.andengine.engine;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Vibrator;

import java.util.ArrayList;

import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.texture.TextureManager;

public class Engine {
	private final SoundPool mSoundManager;
	private final TextureManager mTextureManager = new TextureManager();
	private final ArrayList<Runnable> mUpdateThreadRunnables = new ArrayList<Runnable>();
	private Scene mScene;

	/**
	 * Only needsSound is read from the options; AndEngine's Engine also takes its camera and other
	 * settings from them.
	 */
	public Engine(final EngineOptions pEngineOptions) {
		this.mSoundManager = pEngineOptions.needsSound() ? new SoundPool(5, AudioManager.STREAM_MUSIC, 0) : null;
	}

	public SoundPool getSoundManager() {
		return this.mSoundManager;
	}

	public TextureManager getTextureManager() {
		return this.mTextureManager;
	}

	public boolean enableVibrator(final Context pContext) {
		return pContext.getSystemService(Context.VIBRATOR_SERVICE) instanceof Vibrator;
	}

	public void runOnUpdateThread(final Runnable pRunnable) {
		synchronized (this.mUpdateThreadRunnables) {
			this.mUpdateThreadRunnables.add(pRunnable);
		}
	}

	public void onUpdate(final float pSecondsElapsed) {
		final ArrayList<Runnable> runnables;
		synchronized (this.mUpdateThreadRunnables) {
			runnables = new ArrayList<Runnable>(this.mUpdateThreadRunnables);
			this.mUpdateThreadRunnables.clear();
		}
		for (final Runnable runnable : runnables) {
			runnable.run();
		}
		this.mScene.onUpdate(pSecondsElapsed);
	}

	public Scene getScene() {
		return this.mScene;
	}

	public void setScene(final Scene pScene) {
		this.mScene = pScene;
	}
}
