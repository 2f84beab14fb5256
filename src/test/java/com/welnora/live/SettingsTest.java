/*
 * Robolectric tests that drive LiveWallpaperTemplateSettings the way a user would. Each test
 * builds a fresh activity, finds a preference's list position by its key, clicks it and drains the
 * main looper before asserting. Results are checked in three places: the preference widgets, the
 * SharedPreferences file named by LiveWallpaperTemplate.SHARED_PREFS_NAME, and the text store read
 * back through recuperarPreferencias. The static colour channels on LiveWallpaperTemplateSettings
 * live for the whole run, so they are reset before each build. One test also starts the wallpaper
 * service to check that a change made on this screen reaches it.
 */
package com.welnora.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.DialogPreference;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	/**
	 * Kept so a test can take the activity through pause, stop and destroy and then check what
	 * leaving the screen wrote.
	 */
	private ActivityController<LiveWallpaperTemplateSettings> controller;
	private LiveWallpaperTemplateSettings activity;

	@Before
	public void open() {
		// The channels are static and pickColour changes them, so without this reset a later test
		// would see an earlier test's colour; the perfil check below expects red to read "1.0".
		LiveWallpaperTemplateSettings.red = LiveWallpaperTemplateSettings.green = LiveWallpaperTemplateSettings.blue = 1.0f;
		// setup() takes the activity through create, start and resume, so the preference screen is
		// built and the screen size is recorded before any test body runs.
		controller = Robolectric.buildActivity(LiveWallpaperTemplateSettings.class).setup();
		activity = controller.get();
	}

	/**
	 * Keys come back in the root adapter's order, so a key's index is the position onItemClick
	 * expects; rows without a key add null and still hold their place.
	 */
	private List<String> keys() {
		PreferenceScreen screen = activity.getPreferenceScreen();
		List<String> keys = new ArrayList<>();
		for (int i = 0; i < screen.getRootAdapter().getCount(); i++) {
			keys.add(((Preference) screen.getRootAdapter().getItem(i)).getKey());
		}
		return keys;
	}

	private void click(String key) {
		// Clicks by position, as the list would; the position is looked up from the key on every
		// call, so it stays right if rows are added or reordered.
		activity.getPreferenceScreen().onItemClick(null, null, keys().indexOf(key), 0);
		// Clicks and dialog buttons post their work to the main looper; idling runs it, so
		// listeners and stored values are in place before the assertions.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private boolean checked(String key) {
		return ((CheckBoxPreference) activity.findPreference(key)).isChecked();
	}

	/**
	 * This is the file the screen's preferences persist to, so a value read here is what the
	 * widgets saved.
	 */
	private SharedPreferences settings() {
		return activity.getSharedPreferences(LiveWallpaperTemplate.SHARED_PREFS_NAME, 0);
	}

	/**
	 * Opens the colour dialog, types into its EditText (the stub ColorPickerPreference gives it
	 * android.R.id.edit) and presses OK, which ends in onDialogClosed(true) parsing the text; the
	 * last idle lets the listener calls that follow finish.
	 */
	private void pickColour(String text) {
		click("_colorPicker");
		AlertDialog dialog = (AlertDialog) ((DialogPreference) activity.findPreference("_colorPicker")).getDialog();
		((EditText) dialog.findViewById(android.R.id.edit)).setText(text);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void opensEveryPreferenceAndRecordsTheScreenSize() {
		// Only membership is checked, not order or count, so category rows or extra entries do not
		// fail it.
		assertTrue(keys().containsAll(Arrays.asList("_colorPicker", "_colorFondo", "_sonidoAlTacto", "_eliminarTacto",
				"_saltoMeme", "_establecerGravedad", "_escaladoImagenes", "_sensorAproximacion", "seekBarPreference")));
		// The seek bar value is expected in storage as 2 straight after opening, with no user
		// action.
		assertEquals(2, settings().getInt("seekBarPreference", 0));
		assertEquals(activity.getWindowManager().getDefaultDisplay().getWidth(), LiveWallpaperTemplateSettings.width);
		assertEquals(activity.getWindowManager().getDefaultDisplay().getHeight(), LiveWallpaperTemplateSettings.height);
		// Guards against both sides being zero, which would let the two equalities above pass with
		// no size recorded.
		assertTrue(LiveWallpaperTemplateSettings.width > 0);
	}

	@Test
	public void pickedColourBecomesChannelsSummaryAndSavedValue() {
		// Worked example: "#FF8000" parses to 0xFFFF8000; FF gives red 255/255 = 1.0, 80 gives
		// green 128/255 ≈ 0.502, 00 gives blue 0, and the summary is the same colour written as
		// eight hex digits.
		pickColour("#FF8000");
		assertEquals(1.0f, LiveWallpaperTemplateSettings.red, 1e-6);
		assertEquals(128 / 255f, LiveWallpaperTemplateSettings.green, 1e-6);
		assertEquals(0f, LiveWallpaperTemplateSettings.blue, 1e-6);
		assertEquals("#FFFF8000", activity.findPreference("_colorPicker").getSummary());
		// 0xFFFF8000 is a negative int literal, which is what getInt returns for this colour.
		assertEquals(0xFFFF8000, settings().getInt("_colorPicker", 0));
		// The perfil copy holds the float's text form, so blue 0f is stored as "0.0".
		assertEquals("0.0", activity.recuperarPreferencias("blue"));
		// Both an empty text and a five-digit text fail Color.parseColor; the stub returns before
		// calling the listener or persisting, so green and the saved colour keep the #FF8000
		// values.
		pickColour("");
		pickColour("#12345");
		assertEquals(128 / 255f, LiveWallpaperTemplateSettings.green, 1e-6);
		assertEquals(0xFFFF8000, settings().getInt("_colorPicker", 0));
		// Closing this activity and resetting the statics to 1.0 before opening a new one shows
		// that the new screen takes its channels from the saved colour: after any change, perfil's
		// green is 128/255 again, not the reset 1.0.
		controller.pause().stop().destroy();
		LiveWallpaperTemplateSettings.red = LiveWallpaperTemplateSettings.green = LiveWallpaperTemplateSettings.blue = 1.0f;
		activity = Robolectric.buildActivity(LiveWallpaperTemplateSettings.class).setup().get();
		click("_sonidoAlTacto");
		// String.valueOf(128 / 255f) rather than a literal, so the expected text matches Float's
		// own formatting.
		assertEquals(String.valueOf(128 / 255f), activity.recuperarPreferencias("green"));
	}

	@Test
	public void anyChangeIsCopiedIntoPerfil() {
		// One click on an unrelated checkbox is enough for the other settings and the colour
		// channels to appear in the perfil store as text.
		click("_sonidoAlTacto");
		assertEquals("true", activity.recuperarPreferencias("_sonidoAlTacto"));
		assertEquals("false", activity.recuperarPreferencias("_establecerGravedad"));
		assertEquals("2", activity.recuperarPreferencias("seekBarPreference"));
		assertEquals("false", activity.recuperarPreferencias("_escaladoImagenes"));
		assertEquals("false", activity.recuperarPreferencias("_sensorAproximacion"));
		assertEquals("1.0", activity.recuperarPreferencias("red"));
		// _eliminarTacto is expected to still read as the missing-key default, so this click does
		// not copy it.
		assertEquals(LiveWallpaperTemplateSettings.valorpordefecto, activity.recuperarPreferencias("_eliminarTacto"));
	}

	@Test
	public void deleteAndJumpExcludeEachOther() {
		// Each click toggles. The test expects that checking one of the pair unchecks the other,
		// and that the perfil copy of the one turned off reads "false".
		click("_eliminarTacto");
		click("_saltoMeme");
		assertTrue(checked("_saltoMeme"));
		assertFalse(checked("_eliminarTacto"));
		assertEquals("false", activity.recuperarPreferencias("_eliminarTacto"));
		click("_eliminarTacto");
		assertTrue(checked("_eliminarTacto"));
		assertFalse(checked("_saltoMeme"));
		assertEquals("false", activity.recuperarPreferencias("_saltoMeme"));
		assertEquals("true", activity.recuperarPreferencias("_eliminarTacto"));
	}

	@Test
	public void leavingUnchecksColourBackground() {
		// The checkbox persists true when clicked, but after pause, stop and destroy it is
		// expected to be false; each getBoolean default is the opposite of the expected value, so
		// a missing key would fail.
		click("_colorFondo");
		assertTrue(settings().getBoolean("_colorFondo", false));
		controller.pause().stop().destroy();
		assertFalse(settings().getBoolean("_colorFondo", true));
	}

	@Test
	public void perfilKeepsTextAndReadsMissingKeysAsDefault() {
		// Round trip through the perfil store; a key never written comes back as the literal
		// "valorpordefecto", not null.
		activity.guardarPreferencias("clave", "valor");
		assertEquals("valor", activity.recuperarPreferencias("clave"));
		assertEquals("valorpordefecto", activity.recuperarPreferencias("ausente"));
	}

	@Test
	public void changeReachesTheRunningWallpaper() throws Exception {
		// The service is created before the click so that it exists when the change is written;
		// the flag is read through reflection with setAccessible, so its access level does not
		// matter.
		LiveWallpaperTemplate service = Robolectric.buildService(LiveWallpaperTemplate.class).create().get();
		click("_saltoMeme");
		java.lang.reflect.Field jump = LiveWallpaperTemplate.class.getDeclaredField("isSaltoDeMemes");
		jump.setAccessible(true);
		assertEquals(true, jump.get(service));
	}
}
