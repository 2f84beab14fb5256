/*
 * Robolectric tests of the LiveWallpaperTemplate service running on the AndEngine and
 * colour-picker stubs. Each test adds an accelerometer and a proximity sensor, starts the service
 * with a visible engine, then feeds it touches, sensor events, preference changes and virtual time
 * before checking the scene, the Box2D world and private service fields. Time passes only through
 * frames, which idles the main looper, so anything the service queues for its update thread runs
 * only after a frame. Private fields are reached by reflection, so renaming them in the service
 * breaks these tests at run time, not at compile time.
 */
package com.welnora.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.SoundPool;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSoundPool;

/**
 * The Config entry installs ShadowAssetSoundPool for every SoundPool these tests create, including
 * the one the Engine stub makes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperTest.ShadowAssetSoundPool.class)
public class WallpaperTest {
	/** Robolectric gives no id for a load from an asset file: this names each by its offset. */
	@Implements(SoundPool.class)
	public static class ShadowAssetSoundPool extends ShadowSoundPool {
		/**
		 * ShadowSoundPool records loads by path, and a load from an asset has none, so the file's
		 * start offset is turned into a path; playedSound builds the same text to ask whether that
		 * sound was played.
		 */
		@Implementation
		protected int load(AssetFileDescriptor pDescriptor, int pPriority) {
			return load("asset@" + pDescriptor.getStartOffset(), pPriority);
		}
	}

	private final Context context = RuntimeEnvironment.getApplication();
	private final SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
	private LiveWallpaperTemplate service;
	private WallpaperService.Engine engine;
	private Scene scene;

	@Before
	public void device() {
		// Sensors must exist before start() so the service can find them and listen; the first
		// test expects one listener per sensor.
		shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY));
		// The channels are static, so a value set by an earlier test would otherwise leak into
		// this test's background checks.
		LiveWallpaperTemplateSettings.red = LiveWallpaperTemplateSettings.green = LiveWallpaperTemplateSettings.blue = 1.0f;
	}

	private void start() {
		service = Robolectric.buildService(LiveWallpaperTemplate.class).create().get();
		engine = service.onCreateEngine();
		engine.onVisibilityChanged(true);
		scene = service.getEngine().getScene();
	}

	private void frames(int millis) {
		// Advances the looper's virtual clock, running every frame and every queued update-thread
		// task due in that time; settings() uses 16 ms as one frame.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private void touch(float x, float y) {
		// Only a down event is sent, with down and event times 0 and no meta state; no move or up
		// follows.
		engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
	}

	private void touch(AnimatedSprite sprite) {
		// The centre is inside the sprite whatever its scale or rotation, because the Shape stub
		// measures containment from the centre.
		touch(sprite.getX() + sprite.getWidth() / 2, sprite.getY() + sprite.getHeight() / 2);
	}

	private void sense(int type, float... values) {
		Sensor sensor = sensorManager.getDefaultSensor(type);
		// The event reaches every listener registered for that sensor within this call.
		shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, values).build(), sensor);
	}

	private SharedPreferences prefs(String name) {
		return context.getSharedPreferences(name, 0);
	}

	/**
	 * commit writes synchronously, and one 16 ms frame then lets the service apply the change
	 * before the test asserts.
	 */
	private void settings(String key, boolean value) {
		prefs(LiveWallpaperTemplate.SHARED_PREFS_NAME).edit().putBoolean(key, value).commit();
		frames(16);
	}

	private List<AnimatedSprite> sprites() {
		List<AnimatedSprite> sprites = new ArrayList<>();
		for (int i = 0; i < scene.getChildCount(); i++) {
			if (scene.getChild(i) instanceof AnimatedSprite) {
				sprites.add((AnimatedSprite) scene.getChild(i));
			}
		}
		return sprites;
	}

	/**
	 * The tests rely on each sprite's Box2D body being kept as its user data.
	 */
	private static Body body(AnimatedSprite sprite) {
		return (Body) sprite.getUserData();
	}

	/**
	 * getDeclaredField looks only at the owner's own runtime class, so a field declared in a
	 * superclass throws NoSuchFieldException.
	 */
	private static Object field(Object owner, String name) throws ReflectiveOperationException {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	private World world() throws ReflectiveOperationException {
		// Two hops: the service's physics wrapper, then the Box2D World inside it.
		return (World) field(field(service, "mPhysicsWorld"), "mWorld");
	}

	private void assertBackground(float red, float green, float blue) {
		ColorBackground background = scene.getBackground();
		assertEquals(red, background.getRed(), 1e-6);
		assertEquals(green, background.getGreen(), 1e-6);
		assertEquals(blue, background.getBlue(), 1e-6);
	}

	/**
	 * The asset is reopened only to get the start offset that the shadow used as the sound's path;
	 * the mfx/ prefix must match where the service loads its sounds.
	 */
	private boolean playedSound(String name) throws Exception {
		try (AssetFileDescriptor descriptor = context.getAssets().openFd("mfx/" + name)) {
			return shadowOf(service.getEngine().getSoundManager()).wasPathPlayed("asset@" + descriptor.getStartOffset());
		}
	}

	@Test
	public void startLoadsSceneResourcesAndDefaults() throws Exception {
		start();
		// Before any touch the scene is expected to hold only the four Rectangle walls, while the
		// world already holds five bodies.
		assertEquals(4, scene.getChildCount());
		for (int i = 0; i < 4; i++) {
			assertTrue(scene.getChild(i) instanceof Rectangle);
		}
		assertEquals(5, world().getBodyCount());
		// Default gravity is (0, GRAVITY_EARTH), which pulls toward positive y.
		assertEquals(new Vector2(0, SensorManager.GRAVITY_EARTH), world().getGravity());
		List<?> regions = (List<?>) field(service, "tiledTextureRegionMeme");
		assertEquals(100, regions.size());
		assertEquals(7, service.getEngine().getTextureManager().getTextureCount());
		assertNotNull(field(service, "sound_okay"));
		assertNotNull(field(service, "sound_lol"));
		assertNotNull(field(service, "sound_fuckyea"));
		assertBackground(1, 1, 1);
		assertEquals(true, field(service, "isEliminarMeme"));
		assertEquals(false, field(service, "isSaltoDeMemes"));
		assertEquals(true, field(service, "isReproducirMusica"));
		assertEquals(true, field(service, "isAcelerometroActivo"));
		assertEquals(2, field(service, "preferenceCantidadMaximaObjetos"));
		// One listener for each sensor added in device().
		assertEquals(2, shadowOf(sensorManager).getListeners().size());
	}

	@Test
	public void touchOnEmptyScreenAddsFallingSpritesUpToTheMaximum() throws Exception {
		start();
		// Touching empty space adds a sprite whose region comes from the loaded list and whose
		// body is a circle; after a second of frames its y has grown, so it falls under the
		// default gravity.
		touch(600, 100);
		AnimatedSprite sprite = sprites().get(0);
		assertTrue(((List<?>) field(service, "tiledTextureRegionMeme")).contains(sprite.getTextureRegion()));
		assertTrue(body(sprite).getFixtureList().get(0).getShape() instanceof com.badlogic.gdx.physics.box2d.CircleShape);
		float y = sprite.getY();
		frames(1000);
		assertTrue(sprite.getY() > y);
		touch(600, 100);
		touch(600, 100);
		// Three touches but only two sprites: the cap is preferenceCantidadMaximaObjetos, which is
		// 2 by default.
		assertEquals(2, sprites().size());
	}

	@Test
	public void touchOnSpriteDeletesItFreesItsSlotAndPlaysItsSound() throws Exception {
		start();
		touch(600, 100);
		frames(500);
		AnimatedSprite sprite = sprites().get(0);
		// Deletion is on by default, so touching the sprite's centre removes the sprite and its
		// body (back to five bodies) and plays the sound checked below.
		touch(sprite);
		assertTrue(sprites().isEmpty());
		assertEquals(5, world().getBodyCount());
		assertTrue(playedSound("fuckyea.ogg"));
		// The removed sprite is no longer a touch area, so touching where it was lands on empty
		// space and adds a new sprite; the next touch adds another, and neither is the old object.
		touch(sprite);
		touch(600, 100);
		assertEquals(2, sprites().size());
		assertFalse(sprites().contains(sprite));
	}

	@Test
	public void touchOnSpriteJumpsAgainstTheTiltAndTogglesItsScale() throws Exception {
		start();
		// Each settings change runs one frame; the test expects a sprite in the scene after these
		// two changes even though nothing was touched.
		settings("_saltoMeme", true);
		settings("_escaladoImagenes", true);
		AnimatedSprite sprite = sprites().get(0);
		sense(Sensor.TYPE_ACCELEROMETER, 1, 2, 0);
		touch(sprite);
		assertEquals(1, sprites().size());
		// Worked example: a tilt of (1, 2) gives a jump velocity of (-50, -100), that is -50 times
		// each tilt component; jumping replaces deletion, so the count stays 1.
		assertEquals(new Vector2(-50, -100), body(sprite).getLinearVelocity());
		// Scaling toggles: the first touch sets 0.6 and the second sets 1 again.
		assertEquals(0.6f, sprite.getScaleX(), 0);
		touch(sprite);
		assertEquals(1, sprite.getScaleX(), 0);
	}

	@Test
	public void tiltBecomesGravityOnlyWhileGravityIsOn() throws Exception {
		start();
		sense(Sensor.TYPE_ACCELEROMETER, 3, 4, 0);
		// Tilt is copied straight into gravity: (3, 4) in, (3, 4) out. With _establecerGravedad
		// off, the later (5, 6) leaves gravity unchanged.
		assertEquals(new Vector2(3, 4), world().getGravity());
		settings("_establecerGravedad", false);
		sense(Sensor.TYPE_ACCELEROMETER, 5, 6, 0);
		assertEquals(new Vector2(3, 4), world().getGravity());
	}

	@Test
	public void proximityMakesEverySpriteJump() throws Exception {
		start();
		// As in the jump test, the settings change leaves one sprite and the touch adds a second,
		// so the jump is checked on two sprites.
		settings("_sensorAproximacion", true);
		touch(600, 100);
		sense(Sensor.TYPE_ACCELEROMETER, 1, 2, 0);
		// A proximity reading of 0 makes every sprite jump against the last tilt, (1, 2), giving
		// (-50, -100) each after a frame; the tolerance of 1 allows for whatever the frame's
		// physics step changes.
		sense(Sensor.TYPE_PROXIMITY, 0);
		frames(16);
		assertEquals(2, sprites().size());
		for (AnimatedSprite sprite : sprites()) {
			assertEquals(-50, body(sprite).getLinearVelocity().x, 1);
			assertEquals(-100, body(sprite).getLinearVelocity().y, 1);
		}
		// After onDestroy, the proximity listener must no longer be registered with the sensor
		// manager.
		service.onDestroy();
		assertFalse(shadowOf(sensorManager).hasListener((SensorEventListener) field(service, "proximitySensorEventListener")));
	}

	@Test
	public void settingsChangedWhileRunningTakeEffect() throws Exception {
		start();
		// Raising the cap to 3 while running takes effect after one frame. That frame also leaves
		// one sprite in the scene, and three more touches stop at three sprites.
		prefs(LiveWallpaperTemplate.SHARED_PREFS_NAME).edit().putInt("seekBarPreference", 3).commit();
		frames(16);
		assertEquals(1, sprites().size());
		touch(600, 100);
		touch(600, 100);
		touch(600, 100);
		assertEquals(3, sprites().size());
		// Turning on jump and then delete leaves delete on and jump off, the same exclusion the
		// settings screen keeps.
		settings("_saltoMeme", true);
		settings("_eliminarTacto", true);
		assertEquals(true, field(service, "isEliminarMeme"));
		assertEquals(false, field(service, "isSaltoDeMemes"));
	}

	@Test
	public void backgroundFollowsTheSettingsOrPerfil() throws Exception {
		// Perfil colour strings written before start decide the first background.
		prefs("perfil").edit().putString("red", "0.25").putString("green", "0.5").putString("blue", "0.75").commit();
		start();
		assertBackground(0.25f, 0.5f, 0.75f);
		LiveWallpaperTemplateSettings.green = 0;
		// Each establecerFondoPantalla(1) call is checked against a fixed colour after one input
		// changes; the steps build on each other, so their order matters. Once perfil is cleared,
		// the background equals the static channels, (0, 0, 1).
		service.establecerFondoPantalla(1);
		assertBackground(1, 0, 1);
		prefs("perfil").edit().remove("blue").commit();
		LiveWallpaperTemplateSettings.red = 0;
		service.establecerFondoPantalla(1);
		assertBackground(1, 0, 1);
		prefs("perfil").edit().clear().commit();
		service.establecerFondoPantalla(1);
		assertBackground(0, 0, 1);
	}

	@Test
	public void storedPerfilValuesReplaceTheDefaults() throws Exception {
		// Every string in the perfil store replaces its default on start; a value other than
		// "true", here "no", reads as false, and "5" becomes the cap.
		prefs("perfil").edit().putString("_eliminarTacto", "false").putString("_saltoMeme", "true")
				.putString("_sonidoAlTacto", "no").putString("_establecerGravedad", "false")
				.putString("seekBarPreference", "5").commit();
		start();
		assertEquals(false, field(service, "isEliminarMeme"));
		assertEquals(true, field(service, "isSaltoDeMemes"));
		assertEquals(false, field(service, "isReproducirMusica"));
		assertEquals(false, field(service, "isAcelerometroActivo"));
		assertEquals(5, field(service, "preferenceCantidadMaximaObjetos"));
		// A cap that is not a number makes cargarPerfil throw NumberFormatException and leaves the
		// previous cap of 5.
		prefs("perfil").edit().putString("seekBarPreference", "dos").commit();
		try {
			service.cargarPerfil();
			// AssertionError is not a NumberFormatException, so if nothing is thrown this error
			// escapes the catch and fails the test.
			throw new AssertionError("a non-number maximum must throw");
		} catch (NumberFormatException expected) {
			assertEquals(5, field(service, "preferenceCantidadMaximaObjetos"));
		}
	}
}
