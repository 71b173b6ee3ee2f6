/*
 * Binds a list of MenuItem entries to list rows. For each row, getView inflates the item's own
 * layout. It then fills the TextViews and ImageViews whose ids are the keys of the item's text and
 * drawable maps. The list object is shared with its owner, so the owner's changes appear after
 * notifyDataSetChanged.
 */
package com.dravador.library.MenuListMaker;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class MenuAdapter extends BaseAdapter {
	ArrayList<MenuItem> myList = new ArrayList<MenuItem>();
	Activity ctx;

	public MenuAdapter(ArrayList<MenuItem> myList, Activity ctx) {
		// The reference is kept rather than copied, so the caller's later adds and clears reach
		// getCount and getView.
		this.myList = myList;
		this.ctx = ctx;
	}

	@Override
	public int getCount() {
		return myList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = ctx.getLayoutInflater();
		// A fresh row is inflated for every position from that item's layout id, so items in one
		// list may use different layouts; attachToRoot is false because the ListView adds the row
		// itself.
		final View row = inflater.inflate(myList.get(position).getItem_layout_id(), parent, false);

		HashMap<Integer, String> textFields = myList.get(position).getTextfields();
		Set<Integer> keys = textFields.keySet();

		HashMap<Integer, Drawable> drawables = myList.get(position).getDrawables();
		Set<Integer> drawableKeys = drawables.keySet();

		// Every key must be the id of a TextView inside the inflated layout, or findViewById
		// yields null and setText throws.
		for (int i = 0; i < keys.size(); i++) {
			((TextView) row.findViewById((Integer) keys.toArray()[i])).setText(textFields.get(keys.toArray()[i]));
		}

		for (int i = 0; i < drawableKeys.size(); i++) {

			// Likewise each drawable key must name an ImageView in this row's layout.
			ImageView img = (ImageView) row.findViewById((Integer) drawableKeys.toArray()[i]);
			img.setImageDrawable(drawables.get(drawableKeys.toArray()[i]));
		}

		return row;
	}

}
