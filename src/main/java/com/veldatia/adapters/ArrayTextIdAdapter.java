/*
 * Shows a list of string maps as rows: each row is a freshly inflated copy of the given layout,
 * whose root is cast to a TextView and given the map's "text" value. The list is kept by
 * reference, not copied.
 */
package com.veldatia.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class ArrayTextIdAdapter extends BaseAdapter
{
	ArrayList<HashMap<String, String>> listObj=new ArrayList<HashMap<String, String>>();
	Context ctx;
	int res;
	public ArrayTextIdAdapter(ArrayList<HashMap<String, String>> list, Context c, int layout)
	{
		listObj=list;
		ctx=c;
		res=layout;
	}
	@Override
	public int getCount()
	{
		return listObj.size();
	}

	@Override
	public HashMap<String, String> getItem(int position)
	{
		return listObj.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		LayoutInflater vi = (LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// convertView is ignored, so every call inflates a new view; the layout's root must be a
		// TextView or the cast below throws ClassCastException.
		View v = vi.inflate(res, null);
		
		((TextView)v).setText(listObj.get(position).get("text"));
		
		return v;
	}

}
