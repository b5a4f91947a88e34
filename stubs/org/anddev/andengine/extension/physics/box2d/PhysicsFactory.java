/* Stand-in for AndEngine's PhysicsFactory: Box2D fixture definitions and circle bodies sized and placed from shapes. */
package org.anddev.andengine.extension.physics.box2d;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.anddev.andengine.entity.shape.Shape;

public class PhysicsFactory {

	public static FixtureDef createFixtureDef(final float pDensity, final float pElasticity, final float pFriction) {
		final FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.density = pDensity;
		fixtureDef.restitution = pElasticity;
		fixtureDef.friction = pFriction;
		return fixtureDef;
	}

	/** A body at the shape's centre with a circle as wide as the shape, both divided by the pixel-to-metre ratio. */
	public static Body createCircleBody(final PhysicsWorld pPhysicsWorld, final Shape pShape, final BodyDef.BodyType pBodyType,
			final FixtureDef pFixtureDef, final float pPixelToMeterRatio) {
		final BodyDef bodyDef = new BodyDef();
		bodyDef.type = pBodyType;
		bodyDef.position.set((pShape.getX() + pShape.getWidth() * 0.5f) / pPixelToMeterRatio,
				(pShape.getY() + pShape.getHeight() * 0.5f) / pPixelToMeterRatio);
		final Body body = pPhysicsWorld.createBody(bodyDef);
		final CircleShape circle = new CircleShape();
		circle.setRadius(pShape.getWidth() * 0.5f / pPixelToMeterRatio);
		pFixtureDef.shape = circle;
		body.createFixture(pFixtureDef);
		circle.dispose();
		return body;
	}
}
