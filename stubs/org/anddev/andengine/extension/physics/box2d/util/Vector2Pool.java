// Stand-in for AndEngine's Vector2Pool: libGDX's pool of Vector2.
package org.anddev.andengine.extension.physics.box2d.util;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Pools;

public class Vector2Pool {
	public static Vector2 obtain(final float pX, final float pY) {
		return Pools.obtain(Vector2.class).set(pX, pY);
	}

	public static void recycle(final Vector2 pVector2) {
		Pools.free(pVector2);
	}
}
