/* Stand-in for AndEngine's IUpdateHandler (no drawing): called every frame with the elapsed seconds. */
package org.anddev.andengine.engine.handler;

public interface IUpdateHandler {
	public void onUpdate(final float pSecondsElapsed);
}
