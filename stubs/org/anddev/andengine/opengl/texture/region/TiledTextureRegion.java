// Stand-in for AndEngine's TiledTextureRegion: a region of an atlas cut into equal tiles.
package org.anddev.andengine.opengl.texture.region;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class TiledTextureRegion {
	private final String mName;
	private final int mTileWidth;
	private final int mTileHeight;

	/**
	 * pTexture is ignored, unlike AndEngine, whose region keeps its texture.
	 */
	public TiledTextureRegion(final BitmapTextureAtlas pTexture, final String pName, final int pWidth, final int pHeight, final int pTileColumns, final int pTileRows) {
		this.mName = pName;
		this.mTileWidth = pWidth / pTileColumns;
		this.mTileHeight = pHeight / pTileRows;
	}

	public String getName() {
		return this.mName;
	}

	public int getTileWidth() {
		return this.mTileWidth;
	}

	public int getTileHeight() {
		return this.mTileHeight;
	}
}
