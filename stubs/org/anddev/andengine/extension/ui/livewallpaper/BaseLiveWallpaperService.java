// Stand-in for AndEngine's BaseLiveWallpaperService: loads the engine, resources and scene when
// created; its wallpaper engine hands touches to the scene and, while visible, runs frames on the
// main looper. Nothing is rendered.
package org.anddev.andengine.extension.ui.livewallpaper;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.sensor.accelerometer.AccelerometerData;
import org.anddev.andengine.sensor.accelerometer.IAccelerometerListener;

public abstract class BaseLiveWallpaperService extends WallpaperService {
	private static final long FRAME_MILLIS = 16;

	protected org.anddev.andengine.engine.Engine mEngine;

	public org.anddev.andengine.engine.Engine getEngine() {
		return this.mEngine;
	}

	public abstract org.anddev.andengine.engine.Engine onLoadEngine();

	public abstract void onLoadResources();

	public abstract Scene onLoadScene();

	public abstract void onLoadComplete();

	public abstract void onUnloadResources();

	public abstract void onPauseGame();

	public abstract void onResumeGame();

	@Override
	public void onCreate() {
		super.onCreate();
		this.mEngine = this.onLoadEngine();
		this.onLoadResources();
		this.mEngine.setScene(this.onLoadScene());
		this.onLoadComplete();
	}

	@Override
	public void onDestroy() {
		this.onUnloadResources();
		super.onDestroy();
	}

	@Override
	public Engine onCreateEngine() {
		return new BaseWallpaperEngine();
	}

	protected boolean enableAccelerometerSensor(final IAccelerometerListener pAccelerometerListener) {
		final SensorManager sensorManager = (SensorManager) this.getSystemService(SENSOR_SERVICE);
		final Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		return accelerometer != null && sensorManager.registerListener(new SensorEventListener() {
			@Override
			public void onSensorChanged(final SensorEvent pEvent) {
				pAccelerometerListener.onAccelerometerChanged(new AccelerometerData(pEvent.values[0], pEvent.values[1]));
			}

			@Override
			public void onAccuracyChanged(final Sensor pSensor, final int pAccuracy) {
			}
		}, accelerometer, SensorManager.SENSOR_DELAY_GAME);
	}

	protected class BaseWallpaperEngine extends Engine implements Runnable {
		private final Handler mHandler = new Handler(Looper.getMainLooper());
		private long mLastFrameMillis;

		@Override
		public void onVisibilityChanged(final boolean pVisible) {
			this.mHandler.removeCallbacks(this);
			if (pVisible) {
				BaseLiveWallpaperService.this.onResumeGame();
				this.mLastFrameMillis = SystemClock.uptimeMillis();
				this.mHandler.postDelayed(this, FRAME_MILLIS);
			} else {
				BaseLiveWallpaperService.this.onPauseGame();
			}
		}

		@Override
		public void run() {
			final long now = SystemClock.uptimeMillis();
			BaseLiveWallpaperService.this.mEngine.onUpdate((now - this.mLastFrameMillis) / 1000f);
			this.mLastFrameMillis = now;
			this.mHandler.postDelayed(this, FRAME_MILLIS);
		}

		@Override
		public void onTouchEvent(final MotionEvent pEvent) {
			// The scene gets raw surface coordinates. AndEngine's Engine first converts touches
			// through the camera into scene coordinates.
			BaseLiveWallpaperService.this.mEngine.getScene().onSceneTouchEvent(new TouchEvent(pEvent));
		}

		@Override
		public void onDestroy() {
			this.mHandler.removeCallbacks(this);
			super.onDestroy();
		}
	}
}
