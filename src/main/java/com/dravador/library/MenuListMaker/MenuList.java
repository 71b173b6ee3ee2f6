/*
 * Owns a mutable MenuItem list and hands that same list object to a MenuAdapter set on the
 * ListView at construction. Each mutator then calls notifyDataSetChanged so the ListView redraws.
 */
package com.dravador.library.MenuListMaker;

import android.app.Activity;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

public class MenuList {
	ArrayList<MenuItem> items = new ArrayList<MenuItem>();
	MenuAdapter adapter = null;

	ListView menuLayout;

	Activity myActivity;

	public MenuList(ListView view, Activity myActivity) {
		this.menuLayout = view;
		this.myActivity = myActivity;

		// The adapter holds this exact list, so the field must never be reassigned; changes go
		// through clear, add or addAll.
		adapter = new MenuAdapter(items, myActivity);
		menuLayout.setAdapter(adapter);

	}

	public ArrayList<MenuItem> getItems() {
		return items;
	}

	public void setItems(ArrayList<MenuItem> items) {
		// Clear and addAll keep the adapter's reference; the copy lets getItems() itself be passed.
		items = new ArrayList<MenuItem>(items);
		this.items.clear();
		this.items.addAll(items);
		adapter.notifyDataSetChanged();
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener click) {
		menuLayout.setOnItemClickListener(click);
	}

	public void addItem(MenuItem item) {
		// Any change made to the list from getItems() also needs notifyDataChanged() afterwards.
		items.add(item);
		adapter.notifyDataSetChanged();
	}

	public void notifyDataChanged() {
		adapter.notifyDataSetChanged();
	}

	public MenuItem getItem(int pos) {
		return items.get(pos);
	}

}
