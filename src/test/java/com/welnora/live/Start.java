/*
 * Runs the app once with no assertions and prints what it builds. The wallpaper service and its
 * engine are created and made visible, and the main looper is advanced by one second so the
 * engine's frames run before the scene is read back. The scene dump gives the background channels
 * and, for each child, its position, size and scale; sprites are named by their texture region and
 * every other child is printed as a wall. The settings activity is then built, and each row of its
 * root adapter is printed with the value its shared preferences hold.
 */
package com.welnora.live;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.service.wallpaper.WallpaperService;

import java.time.Duration;
import java.util.Map;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (mvn -q test -Dtest=Start): Robolectric does the phone's part, creating the wallpaper
 * service and showing its engine for a second, then opening the settings screen. It prints what
 * each shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() {
		LiveWallpaperTemplate service = Robolectric.buildService(LiveWallpaperTemplate.class).create().get();
		WallpaperService.Engine engine = service.onCreateEngine();
		engine.onVisibilityChanged(true);
		// Virtual time: work posted for the next second runs now, and nothing is drawn.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Scene scene = service.getEngine().getScene();
		ColorBackground background = scene.getBackground();
		System.out.printf("Wallpaper scene, background colour (%.3f, %.3f, %.3f):%n", background.getRed(), background.getGreen(), background.getBlue());
		for (int i = 0; i < scene.getChildCount(); i++) {
			Shape shape = scene.getChild(i);
			// Any child that is not an AnimatedSprite counts as a wall; WallpaperTest expects
			// those to be the four Rectangles.
			String name = shape instanceof AnimatedSprite ? "sprite " + ((AnimatedSprite) shape).getTextureRegion().getName() : "wall";
			System.out.printf("  %s at (%.1f, %.1f), %.0fx%.0f, scale %.1f%n", name, shape.getX(), shape.getY(), shape.getWidth(), shape.getHeight(), shape.getScaleX());
		}

		LiveWallpaperTemplateSettings settings = Robolectric.buildActivity(LiveWallpaperTemplateSettings.class).setup().get();
		PreferenceScreen screen = settings.getPreferenceScreen();
		// getAll is a snapshot taken once, before any row is printed.
		Map<String, ?> values = screen.getSharedPreferences().getAll();
		System.out.println("Settings screen:");
		for (int i = 0; i < screen.getRootAdapter().getCount(); i++) {
			Preference preference = (Preference) screen.getRootAdapter().getItem(i);
			// A row with no key is printed by its title alone; a key missing from the snapshot
			// prints "not set" instead of a value.
			System.out.println(preference.getKey() == null ? "  [" + preference.getTitle() + "]"
					: "  " + preference.getKey() + " (" + preference.getTitle() + ") = " + (values.containsKey(preference.getKey()) ? values.get(preference.getKey()) : "not set"));
		}
	}
}
