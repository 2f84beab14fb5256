// Stand-in for AndEngine's PhysicsConnectorManager: the physics world's connectors.
package org.anddev.andengine.extension.physics.box2d;

import org.anddev.andengine.entity.shape.Shape;

import java.util.ArrayList;

public class PhysicsConnectorManager extends ArrayList<PhysicsConnector> {
	public PhysicsConnector findPhysicsConnectorByShape(final Shape pShape) {
		for (final PhysicsConnector physicsConnector : this) {
			if (physicsConnector.getShape() == pShape) {
				return physicsConnector;
			}
		}
		return null;
	}
}
