/* Stand-in for AndEngine's Layer (no drawing): the entities of one scene layer, updated in order. */
package org.anddev.andengine.entity.layer;

import java.util.ArrayList;

import org.anddev.andengine.entity.shape.Shape;

public class Layer {

	private final ArrayList<Shape> mEntities = new ArrayList<Shape>();

	public void addEntity(final Shape pEntity) {
		this.mEntities.add(pEntity);
	}

	public Shape getEntity(final int pIndex) {
		return this.mEntities.get(pIndex);
	}

	public int getEntityCount() {
		return this.mEntities.size();
	}

	public void onUpdate(final float pSecondsElapsed) {
		for (int i = 0; i < this.mEntities.size(); i++) {
			this.mEntities.get(i).onUpdate(pSecondsElapsed);
		}
	}
}
