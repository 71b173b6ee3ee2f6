/*
 * Shows thirteen progress bars, one per milestone from 20 minutes to 15 years. Each bar's
 * percentage comes from Calculateur.avancementToday, given the milestone's length in milliseconds.
 * The value is truncated to an int, capped at 100 and written to the bar. Bars are filled when the
 * view is created and again on every resume. View look-ups go through the root view kept in me,
 * which is cleared when the view is destroyed.
 */
package com.veldatia.stopsmokingnew;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.veldatia.customWidgets.FragmentDroitMere;
import com.veldatia.tools.Calculateur;

import zalraTor.team.geny.R;

public class FragmentHealth extends FragmentDroitMere {

	/**
	 * Root view from onCreateView; it is null before creation and after onDestroyView, and
	 * findViewById below would then throw.
	 */
	View me;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View mainView = inflater.inflate(R.layout.fragment_health, container, false);

		me = mainView;

		AppRater.app_launched(getActivity());

		return mainView;
	}

	/**
	 * Ignores all messages.
	 */
	@Override
	public void workWithThis(String msg, Object... list) {

	}

	public void setProgress() {
		// récupération des barres
		ProgressBar Progress_20m = (ProgressBar) findViewById(R.id.progress_20m);
		ProgressBar Progress_8h = (ProgressBar) findViewById(R.id.progress_8h);
		ProgressBar Progress_24h = (ProgressBar) findViewById(R.id.progress_24h);
		ProgressBar Progress_48h = (ProgressBar) findViewById(R.id.progress_48h);
		ProgressBar Progress_72h = (ProgressBar) findViewById(R.id.progress_72h);
		ProgressBar Progress_4d = (ProgressBar) findViewById(R.id.progress_4d);
		ProgressBar Progress_15d = (ProgressBar) findViewById(R.id.progress_15d);
		ProgressBar Progress_30d = (ProgressBar) findViewById(R.id.progress_30d);
		ProgressBar Progress_180d = (ProgressBar) findViewById(R.id.progress_180d);
		ProgressBar Progress_1y = (ProgressBar) findViewById(R.id.progress_1y);
		ProgressBar Progress_5y = (ProgressBar) findViewById(R.id.progress_5y);
		ProgressBar Progress_10y = (ProgressBar) findViewById(R.id.progress_10y);
		ProgressBar Progress_15y = (ProgressBar) findViewById(R.id.progress_15y);

		// passage des différents pourcentages
		float avancement20m = Calculateur.avancementToday(getActivity(), 1200000);
		float avancement8h = Calculateur.avancementToday(getActivity(), 28800000);
		float avancement24h = Calculateur.avancementToday(getActivity(), 86400000);
		float avancement48h = Calculateur.avancementToday(getActivity(), 172800000);
		float avancement72h = Calculateur.avancementToday(getActivity(), 259200000);
		float avancement4d = Calculateur.avancementToday(getActivity(), 345600000);
		float avancement15d = Calculateur.avancementToday(getActivity(), 1296000000);
		float avancement30d = Calculateur.avancementToday(getActivity(), 2592000000f);
		float avancement180d = Calculateur.avancementToday(getActivity(), 15552000000f);
		// A year here is 365.25 days, since 31557600000 = 365.25 × 86400000; the 5, 10 and 15 year
		// values are multiples of it.
		float avancement1y = Calculateur.avancementToday(getActivity(), 31557600000f);
		float avancement5y = Calculateur.avancementToday(getActivity(), 157788000000f);
		float avancement10y = Calculateur.avancementToday(getActivity(), 315576000000f);
		float avancement15y = Calculateur.avancementToday(getActivity(), 473364000000f);

		// mise à jour des progress bar

		progress(Progress_20m, (int) avancement20m);

		progress(Progress_8h, (int) avancement8h);
		progress(Progress_24h, (int) avancement24h);
		progress(Progress_48h, (int) avancement48h);
		progress(Progress_72h, (int) avancement72h);
		progress(Progress_4d, (int) avancement4d);
		progress(Progress_15d, (int) avancement15d);
		progress(Progress_30d, (int) avancement30d);
		progress(Progress_180d, (int) avancement180d);
		progress(Progress_1y, (int) avancement1y);
		progress(Progress_5y, (int) avancement5y);
		progress(Progress_10y, (int) avancement10y);
		progress(Progress_15y, (int) avancement15y);
	}

	public void progress(ProgressBar progressBar, int value) {
		// A finished milestone is clamped to 100 and gets the progress_finish drawable; larger
		// values, such as 250, are also shown as 100.
		if (value >= 100) {
			value = 100;
			progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_finish));
		}

		progressBar.setProgress(value);
	}

	/**
	 * Ids are resolved against me, so this works only between onCreateView and onDestroyView.
	 */
	public View findViewById(int ressource) {
		return me.findViewById(ressource);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		me = null;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Fills the bars as soon as the view exists; onResume repeats this so the values catch up
		// with elapsed time whenever the screen returns.
		setProgress();
	}

	@Override
	public void onResume() {
		super.onResume();
		setProgress();
	}

	@Override
	public int getTitle() {
		return R.string.health;
	}

	@Override
	public int getImg() {
		return R.drawable.icon_health;
	}

}
