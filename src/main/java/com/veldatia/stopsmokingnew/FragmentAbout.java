/*
 * A static about screen: it inflates fragment_about, supplies its title and icon through getTitle
 * and getImg, and ignores every message sent to workWithThis.
 */
package com.veldatia.stopsmokingnew;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.veldatia.customWidgets.FragmentDroitMere;

import zalraTor.team.geny.R;

/**
 * About screen.
 */
public class FragmentAbout extends FragmentDroitMere {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is not attached here; the container adds it.
		return inflater.inflate(R.layout.fragment_about, container, false);
	}

	@Override
	public int getTitle() {
		return R.string.about;
	}

	@Override
	public int getImg() {
		return R.drawable.icon_about;
	}

	@Override
	public void workWithThis(String msg, Object... list) {
	}
}
