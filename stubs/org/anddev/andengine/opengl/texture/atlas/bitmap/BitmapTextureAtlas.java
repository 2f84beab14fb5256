// Stand-in for AndEngine's BitmapTextureAtlas: its size and options; no pixels are kept.
package org.anddev.andengine.opengl.texture.atlas.bitmap;

import org.anddev.andengine.opengl.texture.TextureOptions;

public class BitmapTextureAtlas {
	/**
	 * The width, height and options are all ignored and the size is not checked. AndEngine's atlas
	 * keeps its size and throws IllegalArgumentException when a side is not a power of two.
	 */
	public BitmapTextureAtlas(final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
	}
}
