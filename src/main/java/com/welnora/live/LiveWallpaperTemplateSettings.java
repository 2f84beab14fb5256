/*
 * Settings screen for the live wallpaper: it loads the preference layout into the wallpaper's
 * shared preferences file and mirrors every change, as strings, into a second private file named
 * "perfil". The chosen colour is kept as three static channels from 0 to 1, which the picker
 * listener updates before the shared-preference callback copies them. The callback also keeps two
 * checkboxes from being on together. Screen width and height are measured once, in onCreate, into
 * static fields.
 */
package com.welnora.live;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.util.Log;
import android.view.Display;

import net.margaritov.preference.colorpicker.ColorPickerPreference;

public class LiveWallpaperTemplateSettings extends PreferenceActivity implements
		SharedPreferences.OnSharedPreferenceChangeListener {
	
	public static final String valorpordefecto="valorpordefecto";

	/**
	 * Static and zero until obtenerTamanoVentana runs in onCreate.
	 */
	static public int width = 0;
	static public int height = 0;

	/**
	 * Channels range from 0 to 1 and default to white.
	 */
	static public float red = 1.0f;
	static public float green = 1.0f;
	static public float blue = 1.0f;
	// factor para pasar un canal 0-255 a 0-1
	public float factorColor=1.0f/255;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		
		obtenerTamanoVentana();

		// Assignamos al gestor de SharedPreferences el nombre de fichero de
		// nuestras preferencias

		getPreferenceManager().setSharedPreferencesName(
				LiveWallpaperTemplate.SHARED_PREFS_NAME);
		// Loaded after the file name is set, so that the preferences read and write that file.
		addPreferencesFromResource(R.xml.wallpaper_settings);

		// The channels start from the saved colour, so that a change after a restart does not copy
		// white over it.
		int colorGuardado = getPreferenceManager().getSharedPreferences().getInt("_colorPicker", Color.WHITE);
		// For a saved colour of 0xFF336699, red is 0x33 = 51, which gives 0.2.
		red = Color.red(colorGuardado)*factorColor;
		green = Color.green(colorGuardado)*factorColor;
		blue = Color.blue(colorGuardado)*factorColor;

		// ponemos un escuchador al color picker preference
		((ColorPickerPreference) findPreference("_colorPicker"))
				.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
					// This runs before the new colour is stored. The channels are therefore
					// already updated when onSharedPreferenceChanged copies them. Returning true
					// lets the value persist.
					public boolean onPreferenceChange(Preference preference,
							Object newValue) {
						red = Color.red((Integer) newValue)*factorColor;
						green = Color.green((Integer) newValue)*factorColor;
						blue = Color.blue((Integer) newValue)*factorColor;
						Log.i("color", red+" "+green+" "+blue+" ");
						
						preference
								.setSummary(ColorPickerPreference
										.convertToARGB((Integer) newValue));
						return true;
					}
				});

		((ColorPickerPreference) findPreference("_colorPicker"))
				.setAlphaSliderEnabled(true);

		// From here on, any change to any key triggers the full copy in onSharedPreferenceChanged.
		getPreferenceManager().getSharedPreferences()
				.registerOnSharedPreferenceChangeListener(this);

	}

	/**
	 * Values are strings. A key that is absent from "perfil" yields the constant
	 * "valorpordefecto".
	 */
	public String recuperarPreferencias(String key) {

		SharedPreferences settings = getSharedPreferences("perfil", MODE_PRIVATE);

		return settings.getString(key, valorpordefecto);

	}

	public void guardarPreferencias(String key, String value) {
		SharedPreferences settings = getSharedPreferences("perfil", MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(key, value);
		// commit writes synchronously, and each call writes a single key.
		editor.commit();

	}

	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {

		// The listener is still registered at this point, so if this uncheck changes the value it
		// runs one more copy.
		CheckBoxPreference checkBoxPreference = (CheckBoxPreference) findPreference("_colorFondo");
		checkBoxPreference.setChecked(false);

		getPreferenceManager().getSharedPreferences()
				.unregisterOnSharedPreferenceChangeListener(this);

		super.onDestroy();

	}
	
	/**
	 * Whatever key changed, all five settings and the three colour channels are rewritten. The
	 * seek bar value defaults to 1.
	 */
	public void onSharedPreferenceChanged(SharedPreferences pSharedPrefs,
			String pKey) {
		// Recuperamos las preferencias principales
		boolean sonidoAlTacto = pSharedPrefs.getBoolean("_sonidoAlTacto",
				false);
			
		boolean imagenAdaptada = pSharedPrefs.getBoolean("_escaladoImagenes",
				false);
		
		boolean gravedadAcelerometro = pSharedPrefs.getBoolean("_establecerGravedad",
				false);
		
		boolean sensorProximidad = pSharedPrefs.getBoolean("_sensorAproximacion",
				false);

		int cantidadMaximaObjetos = pSharedPrefs.getInt("seekBarPreference", 1);
	
		guardarPreferencias("_sonidoAlTacto", sonidoAlTacto+"");	
		guardarPreferencias("_establecerGravedad", gravedadAcelerometro+"");
		guardarPreferencias("seekBarPreference",  cantidadMaximaObjetos+"");
		guardarPreferencias("_escaladoImagenes",imagenAdaptada+"");
		guardarPreferencias("_sensorAproximacion",sensorProximidad+"");
		
		guardarPreferencias("red",red+"");
		guardarPreferencias("green",green+"");
		guardarPreferencias("blue",blue+"");
		
		// Turning this on unchecks _saltoMeme. That fires this callback again, which stores
		// "false" for _saltoMeme and stops there.
		if (pKey.equals("_eliminarTacto")) {
			boolean eliminar = pSharedPrefs.getBoolean("_eliminarTacto", false);
			guardarPreferencias("_eliminarTacto",  eliminar+"");
			
			if (eliminar) {
				CheckBoxPreference checkBoxPreference = (CheckBoxPreference) findPreference("_saltoMeme");
				checkBoxPreference.setChecked(false);
			}
		}
		
		// This is the mirror rule: turning on _saltoMeme clears _eliminarTacto.
		if (pKey.equals("_saltoMeme")) {
			boolean salto = pSharedPrefs.getBoolean("_saltoMeme", false);
			guardarPreferencias("_saltoMeme",  salto+"");
			
			if (salto) {
				CheckBoxPreference checkBoxPreference = (CheckBoxPreference) findPreference("_eliminarTacto");
				checkBoxPreference.setChecked(false);
			}
		}
		
	}
	
	

	/**
	 * The size is stored in the static fields so that other code can read it without holding this
	 * activity.
	 */
	public void obtenerTamanoVentana(){
		Display display = getWindowManager().getDefaultDisplay();
		width=display.getWidth();  // ancho de la pantalla
		height=display.getHeight(); // alto de la pantalla		
	}

}
