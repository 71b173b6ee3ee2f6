/*
 * Pages two fragments in a pager: position 0 is the menu, shown at 80% of the pager width, and
 * position 1 is the main content fragment. Both are created once in the constructor and returned
 * again on every getItem call.
 */
package com.veldatia.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.veldatia.stopsmokingnew.FragmentDroit;
import com.veldatia.stopsmokingnew.FragmentMenu;

import zalraTor.team.geny.MainActivity;

public class FragmentAdapter extends FragmentPagerAdapter
{
	static int droitId=-1;
	FragmentMenu menu=null;
	FragmentDroit droit=null;
	int fragcur=0;

	MainActivity ctx;

	public FragmentAdapter(FragmentManager fm, MainActivity activity)
	{
		super(fm);
		menu=new FragmentMenu();
		droit=new FragmentDroit();

		ctx=activity;
	}
	@Override
	public long getItemId(int position)
	{
		// Fixed ids 42 and 43 name the two pages when the pager looks up their fragments.
		if(position==0)
			return 42;
		else
			return 43;
	}
	@Override
	public int getItemPosition(Object object)
	{
		// POSITION_NONE makes the pager treat every page as changed whenever the data set is
		// notified.
		return POSITION_NONE;
	}

	@Override
	public float getPageWidth(int position) {
		if(position==0) return 0.8f;
		else return super.getPageWidth(position);
	}
	@Override
	public int getCount()
	{
		return 2;
	}

	@Override
	public Fragment getItem(int i)
	{
		return (i==0)?menu:droit;
	}

}
