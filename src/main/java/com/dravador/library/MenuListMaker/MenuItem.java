package com.dravador.library.MenuListMaker;

import android.graphics.drawable.Drawable;

import java.util.HashMap;

/**
 * One row of a MenuList: the layout it is inflated from, and the texts and drawables to put in
 * that layout's views, keyed by view id.
 */
public class MenuItem {
	int item_layout_id;
	HashMap<Integer, String> textfields;
	HashMap<Integer, Drawable> drawables;

	/**
	 * Both maps are stored as given, not copied, so a caller's later edits to them show in this
	 * item.
	 */
	public MenuItem(int item_layout_id, HashMap<Integer, String> textfields, HashMap<Integer, Drawable> drawables) {
		this.item_layout_id = item_layout_id;
		this.textfields = textfields;
		this.drawables = drawables;
	}

	public int getItem_layout_id() {
		return item_layout_id;
	}

	public HashMap<Integer, String> getTextfields() {
		return textfields;
	}

	public HashMap<Integer, Drawable> getDrawables() {
		return drawables;
	}
}
