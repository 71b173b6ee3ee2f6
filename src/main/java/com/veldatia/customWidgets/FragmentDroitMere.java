/*
 * Base class for the content screens. When its view is created, each screen registers itself with
 * the hosting MainActivity. On resume it marks itself current and passes its title and icon
 * resource ids to the activity. Subclasses supply those ids and a message handler.
 */
package com.veldatia.customWidgets;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import zalraTor.team.geny.MainActivity;

public abstract class FragmentDroitMere extends Fragment
{
	private Context ctx;

	@Override
	public void onResume() {
		super.onResume();
		((MainActivity)getActivity()).forceCurrentFragment(this);
		((MainActivity)getActivity()).setTitleAndImg(getTitle(), getImg());
	}
	public abstract int getTitle();
	public abstract int getImg();
	
	/**
	 * Receives a named message with any number of arguments; each subclass decides what to do with
	 * it.
	 */
	public abstract void workWithThis(String msg, Object... list);
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		((MainActivity)getActivity()).addFragmentToList(this);
		// Subclasses that override onCreateView without calling super skip the registration above.
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}
	public String MyGetString(int ressource) {
		return getActivity().getString(ressource);
	}
}
