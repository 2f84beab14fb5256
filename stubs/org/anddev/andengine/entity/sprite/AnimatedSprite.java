// Stand-in for AndEngine's AnimatedSprite: a Shape the size of one tile of its region, with the
// id and scaled flag that this project's sprites carry. Nothing is drawn or animated.
package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class AnimatedSprite extends Shape {
	private final TiledTextureRegion mTiledTextureRegion;
	private int mIdAnimatedSprite;
	private boolean mEscalado;

	public AnimatedSprite(final float pX, final float pY, final TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pTiledTextureRegion.getTileWidth(), pTiledTextureRegion.getTileHeight());
		this.mTiledTextureRegion = pTiledTextureRegion;
	}

	public TiledTextureRegion getTextureRegion() {
		return this.mTiledTextureRegion;
	}

	public int getIdAnimatedSprite() {
		return this.mIdAnimatedSprite;
	}

	public void setIdAnimatedSprite(final int pIdAnimatedSprite) {
		this.mIdAnimatedSprite = pIdAnimatedSprite;
	}

	public boolean isEscalado() {
		return this.mEscalado;
	}

	public void setEscalado(final boolean pEscalado) {
		this.mEscalado = pEscalado;
	}
}
