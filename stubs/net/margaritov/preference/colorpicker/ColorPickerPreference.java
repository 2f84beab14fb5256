// Replacement for the colour-picker preference library, which no registry serves: a preference
// whose dialog takes a colour as text (#RRGGBB, or #AARRGGBB while the alpha slider is enabled).
// The colour goes to the change listener and, if accepted, is persisted as an int.
package net.margaritov.preference.colorpicker;

import android.content.Context;
import android.graphics.Color;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

public class ColorPickerPreference extends DialogPreference {
	private boolean mAlphaSliderEnabled;
	private EditText mEditText;

	public ColorPickerPreference(final Context pContext, final AttributeSet pAttrs) {
		super(pContext, pAttrs);
	}

	public void setAlphaSliderEnabled(final boolean pEnable) {
		this.mAlphaSliderEnabled = pEnable;
	}

	@Override
	protected View onCreateDialogView() {
		this.mEditText = new EditText(this.getContext());
		this.mEditText.setId(android.R.id.edit);
		this.mEditText.setText(convertToARGB(this.getPersistedInt(Color.BLACK)));
		return this.mEditText;
	}

	@Override
	protected void onDialogClosed(final boolean pPositiveResult) {
		if (!pPositiveResult) {
			return;
		}
		int color;
		try {
			color = Color.parseColor(this.mEditText.getText().toString().trim());
		} catch (final IllegalArgumentException | StringIndexOutOfBoundsException e) {
			return;
		}
		if (!this.mAlphaSliderEnabled) {
			color |= 0xFF000000;
		}
		if (this.callChangeListener(color)) {
			this.persistInt(color);
		}
	}

	public static String convertToARGB(final int pColor) {
		return String.format("#%08X", pColor);
	}
}
