// Stand-in for AndEngine's TextureManager: keeps the textures loaded; nothing is uploaded to a GPU.
package org.anddev.andengine.opengl.texture;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

import java.util.ArrayList;

public class TextureManager {
	private final ArrayList<BitmapTextureAtlas> mTexturesLoaded = new ArrayList<BitmapTextureAtlas>();

	public boolean loadTexture(final BitmapTextureAtlas pTexture) {
		return !this.mTexturesLoaded.contains(pTexture) && this.mTexturesLoaded.add(pTexture);
	}

	public int getTextureCount() {
		return this.mTexturesLoaded.size();
	}
}
