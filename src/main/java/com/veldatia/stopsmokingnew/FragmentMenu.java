/*
 * Builds the side menu. It creates one instance of each of seven content screens and lists their
 * titles and icons through a SimpleAdapter. On a tap it asks MainActivity to show the chosen
 * screen. Every screen except settings is refused with a notice while price or quantity is
 * unsaved. The screen instances are rebuilt each time the view is created, so taps show the
 * instances from the latest build.
 */
package com.veldatia.stopsmokingnew;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.dravador.customs.LilNotif;
import com.veldatia.customWidgets.FragmentDroitMere;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import zalraTor.team.geny.MainActivity;
import zalraTor.team.geny.R;

public class FragmentMenu extends Fragment {			

	/**
	 * Screens in menu order; a row's position indexes this list directly.
	 */
	ArrayList<FragmentDroitMere> listFrag;


	View me;
	int current=0;
	/**
	 * Listener that does nothing; onCreateView installs its own listener on the list, and only
	 * setItemClickListener attaches this field.
	 */
	OnItemClickListener itemClickListener=new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) 
		{

		}
	};
	ListView menuList;
	Integer[] icons={R.drawable.croix_plus, R.drawable.settings};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View mainView = inflater.inflate(R.layout.fragment_menu, container, false);

		listFrag=new ArrayList<FragmentDroitMere>();
		listFrag.add(new FragmentStatistic());
		listFrag.add(new FragmentStatsAdvanced());
		listFrag.add(new FragmentHealth());
		listFrag.add(new FragmentObjectives());
		listFrag.add(new FragmentMotivation());
		listFrag.add(new FragmentSettings());
		listFrag.add(new FragmentAbout());		
		
		me=mainView;		
		menuList=(ListView)me.findViewById(R.id.menuList);

		ArrayList<Map<String, String>> fillmap = new ArrayList<Map<String, String>>();

		for(int i=0;i< listFrag.size();i++)
		{
			Map<String, String> m = new HashMap<String, String>();
			Log.d("FFFFF","L : "+i);
			m.put("titre", getActivity().getString(listFrag.get(i).getTitle()));
			// SimpleAdapter binds this string to the view with id itemIcon; for an ImageView, a
			// numeric string is used as a drawable resource id.
			m.put("img", String.valueOf(listFrag.get(i).getImg()));
			fillmap.add(m);
		}

		String[] from = { "titre", "img"};
		SimpleAdapter listAdapt = new SimpleAdapter(getActivity(), fillmap,
				R.layout.item_menu_gauche, from,
				new int[] { R.id.itemTitre, R.id.itemIcon });

		menuList.setAdapter(listAdapt);

		menuList.setOnItemClickListener(new OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				String qte=MainActivity.getPreference(getActivity(), "user_pref", "quantity");
				String price=MainActivity.getPreference(getActivity(), "user_pref", "price");
								
				// Settings is always reachable, so the missing values can be entered; every other
				// screen needs both preferences to be non-empty.
				if(listFrag.get(position).getClass() != FragmentSettings.class) {
					if(price.length() == 0 || qte.length() == 0){
						LilNotif.makeText(getActivity(), getString(R.string.no_param), Toast.LENGTH_LONG).show();
					}else
						((MainActivity)getActivity()).setCurrentFragment(listFrag.get(position), false); 					
				}else
					((MainActivity)getActivity()).setCurrentFragment(listFrag.get(position), false); 
			}
		});

		return mainView;
	}
	
	public OnItemClickListener getItemClickListener() {
		return itemClickListener;
	}
	public void setItemClickListener(OnItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
		// menuList exists only after onCreateView; calling this earlier throws
		// NullPointerException.
		menuList.setOnItemClickListener(this.itemClickListener);
	}
}
