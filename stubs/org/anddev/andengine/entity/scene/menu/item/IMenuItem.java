/* Stand-in for AndEngine's IMenuItem (no drawing): a menu entry and its id. */
package org.anddev.andengine.entity.scene.menu.item;

public interface IMenuItem {
	public int getID();
}
