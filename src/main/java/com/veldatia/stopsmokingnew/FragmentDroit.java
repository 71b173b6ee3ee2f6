/*
 * Hosts the main content area. Its layout holds a button that opens the side menu, and on creation
 * it picks the first screen to show. If the saved price or quantity is empty, the settings screen
 * is shown; otherwise the statistics screen is shown.
 */
package com.veldatia.stopsmokingnew;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import zalraTor.team.geny.MainActivity;
import zalraTor.team.geny.R;

public class FragmentDroit extends Fragment {

	static int nbInst=0;
	View me;

	@Override
	public void onResume() {
		super.onResume();
		// Refreshes the stored root view, which onCreateView also sets.
		me=getView();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View mainView = inflater.inflate(R.layout.fragment_droit, container, false);
		
		Button bMenu=(Button)mainView.findViewById(R.id.buttonMenu);
		me=mainView;
		
		
		AppRater.app_launched(getActivity());
		
		// The host must be a MainActivity; openMenu is called on it for each tap.
		bMenu.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) {
				((MainActivity)getActivity()).openMenu();	
			}
		});
		
		String qte=MainActivity.getPreference(getActivity(), "user_pref", "quantity");
		String price=MainActivity.getPreference(getActivity(), "user_pref", "price");
		// An empty value for either preference counts as not configured; the side menu applies the
		// same test before opening other screens.
		if(price.length() == 0 || qte.length() == 0){
			((MainActivity)getActivity()).setCurrentFragment(new FragmentSettings(), false);
		}else
			((MainActivity)getActivity()).setCurrentFragment(new FragmentStatistic(), false);
		return mainView;
	}

	
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }
}
