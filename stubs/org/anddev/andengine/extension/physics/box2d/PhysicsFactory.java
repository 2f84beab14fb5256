// Stand-in for AndEngine's PhysicsFactory: Box2D bodies for shapes, 32 pixels a metre, each body
// at its shape's centre.
package org.anddev.andengine.extension.physics.box2d;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;

import org.anddev.andengine.entity.shape.Shape;

public class PhysicsFactory {
	public static final float PIXEL_TO_METER_RATIO_DEFAULT = 32.0f;

	public static FixtureDef createFixtureDef(final float pDensity, final float pElasticity, final float pFriction) {
		final FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.density = pDensity;
		fixtureDef.restitution = pElasticity;
		fixtureDef.friction = pFriction;
		return fixtureDef;
	}

	public static Body createBoxBody(final PhysicsWorld pPhysicsWorld, final Shape pShape, final BodyDef.BodyType pBodyType, final FixtureDef pFixtureDef) {
		final PolygonShape boxShape = new PolygonShape();
		boxShape.setAsBox(pShape.getWidth() / 2 / PIXEL_TO_METER_RATIO_DEFAULT, pShape.getHeight() / 2 / PIXEL_TO_METER_RATIO_DEFAULT);
		return createBody(pPhysicsWorld, pShape, pBodyType, pFixtureDef, boxShape);
	}

	public static Body createCircleBody(final PhysicsWorld pPhysicsWorld, final Shape pShape, final BodyDef.BodyType pBodyType, final FixtureDef pFixtureDef) {
		final CircleShape circleShape = new CircleShape();
		circleShape.setRadius(pShape.getWidth() / 2 / PIXEL_TO_METER_RATIO_DEFAULT);
		return createBody(pPhysicsWorld, pShape, pBodyType, pFixtureDef, circleShape);
	}

	/**
	 * The body gets no angle and is placed from the shape's own x, y and unscaled size, unlike
	 * AndEngine, which uses the shape's scene centre, rotation and scaled size.
	 */
	private static Body createBody(final PhysicsWorld pPhysicsWorld, final Shape pShape, final BodyDef.BodyType pBodyType, final FixtureDef pFixtureDef, final com.badlogic.gdx.physics.box2d.Shape pBox2DShape) {
		final BodyDef bodyDef = new BodyDef();
		bodyDef.type = pBodyType;
		bodyDef.position.set((pShape.getX() + pShape.getWidth() / 2) / PIXEL_TO_METER_RATIO_DEFAULT, (pShape.getY() + pShape.getHeight() / 2) / PIXEL_TO_METER_RATIO_DEFAULT);
		final Body body = pPhysicsWorld.createBody(bodyDef);
		pFixtureDef.shape = pBox2DShape;
		body.createFixture(pFixtureDef);
		pFixtureDef.shape = null;
		pBox2DShape.dispose();
		return body;
	}
}
