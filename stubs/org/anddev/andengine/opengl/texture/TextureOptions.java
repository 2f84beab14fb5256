// Stand-in for AndEngine's TextureOptions: a name only; nothing is uploaded to a GPU.
package org.anddev.andengine.opengl.texture;

public class TextureOptions {
	public static final TextureOptions BILINEAR_PREMULTIPLYALPHA = new TextureOptions();
}
