/*
 * Derives further figures from the stored quit moment and daily cigarette count: packs not smoked,
 * two day counts scaled from the cigarette total, and progress through a 30-day period on a
 * progress bar. All reading and computing happens in showStatistics, which rewrites every view it
 * touches on each call.
 */
package com.veldatia.stopsmokingnew;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veldatia.customWidgets.FragmentDroitMere;
import com.veldatia.customWidgets.ProgressBarChanger;

import java.util.Calendar;
import java.util.GregorianCalendar;

import zalraTor.team.geny.MainActivity;
import zalraTor.team.geny.R;

public class FragmentStatsAdvanced extends FragmentDroitMere {
	View me;

	/**
	 * Runs from onCreateView and again from onResume so the figures follow the current time; it
	 * needs me to be set first.
	 */
	public void showStatistics()
	{
		String date_day_aff = MainActivity.getPreference(getActivity(), "user_pref", "date_day");
		String date_month_aff = MainActivity.getPreference(getActivity(), "user_pref", "date_month");
		String date_year_aff = MainActivity.getPreference(getActivity(), "user_pref", "date_year");
		String time_minute_aff = MainActivity.getPreference(getActivity(), "user_pref", "time_minute");
		String time_hour_aff = MainActivity.getPreference(getActivity(), "user_pref", "time_hour");
		MainActivity.getPreference(getActivity(), "user_pref", "price");
		String quantity_aff = MainActivity.getPreference(getActivity(), "user_pref", "quantity");

		/* CALCULES */

		Calendar cal = new GregorianCalendar();
		// Times are doubles, so minutes and cigarette counts keep fractions, e.g. 90000 ms gives
		// 1.5 minutes.
		double t1 = cal.getTimeInMillis();
		Calendar other = new GregorianCalendar(Integer.parseInt(date_year_aff),Integer.parseInt(date_month_aff)-1,Integer.parseInt(date_day_aff),Integer.parseInt(time_hour_aff),Integer.parseInt(time_minute_aff),00);
		double t2 = other.getTimeInMillis();
		double difference = t1-t2;


		String s_day = getActivity().getString(R.string.day);
		String s_days = getActivity().getString(R.string.days);
		String s_hour = getActivity().getString(R.string.hour);
		String s_hours = getActivity().getString(R.string.hours);
		String since_date = "" + ((difference/DateUtils.DAY_IN_MILLIS))+" ";
		if (difference/DateUtils.DAY_IN_MILLIS <= 1){
			since_date = since_date+s_day;
		}
		else {
			since_date = since_date+s_days;
		}
		since_date = since_date+", "+(difference%DateUtils.DAY_IN_MILLIS)/DateUtils.HOUR_IN_MILLIS+" ";
		if ((difference%DateUtils.DAY_IN_MILLIS)/DateUtils.HOUR_IN_MILLIS <= 1){
			since_date = since_date+s_hour;
		}
		else {
			since_date = since_date+s_hours;
		}



		// The quantity must parse as a number; unlike FragmentStatistic there is no "0" default,
		// so an empty value makes Double.parseDouble throw.
		double cig_minute = Double.parseDouble(quantity_aff)/1440.0;
		double minutes_arret = (difference/DateUtils.MINUTE_IN_MILLIS);
		double nbcig = cig_minute*minutes_arret;
		// Packs are taken as 20 cigarettes; the (int) cast in the text truncates, so 39.9 packs
		// show as 39.
		double nbpaquet = nbcig/20;
		// E.g. 1440 cigarettes give 1440 × 11 / 60 / 24 = 11 here and 1440 × 3 / 60 / 24 = 3
		// below.
		double esperancevie = (nbcig*11)/60/24;
		double tempsperdu = (nbcig*3)/60/24;


		// fraction of a 30-day withdrawal period
		double sevrage =  (difference/2592000000.0);
		// E.g. 15 days gives 0.5, shown as 50. Past 30 days the value goes over 100, and before
		// the quit moment it is negative; the int cast truncates it.
		float var_30d = (float) sevrage;
		var_30d = var_30d * 100;

		ProgressBarChanger pro = (ProgressBarChanger) findViewById(R.id.progress_sevrage);
		pro.setBounds(30, 50, R.drawable.progress_red, R.drawable.progress_orange, R.drawable.progress_finish);
		pro.setProgress((int)var_30d);

		TextView nbPaquet = (TextView)findViewById(R.id.textnbPaquet);
		nbPaquet.setText(" "+(int)nbpaquet);

		TextView esperance = (TextView)findViewById(R.id.textnbEsperance);
		// The word choice tests the value before truncation, so 0.5 shows "0" with the plural
		// word; only zero or negative values take the singular.
		if(esperancevie <= 0){
			esperance.setText(" "+ (int)esperancevie+" "+getString(R.string.day));
		}
		else {
			esperance.setText(" "+ (int)esperancevie+" "+getString(R.string.days));
		}
		TextView temps = (TextView)findViewById(R.id.textnbTempsPerdu);
		if(tempsperdu <= 0){
			temps.setText(" "+(int)tempsperdu+" "+getString(R.string.day));
		}
		else {
			temps.setText(" "+ (int)tempsperdu+" "+getString(R.string.days));
		}
	}

	/**
	 * Same precondition as in the other screens: me must be set by onCreateView.
	 */
	private View findViewById(int id){
		return me.findViewById(id);
	}

	@Override
	public int getTitle() {
		return R.string.data;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View mainView = inflater.inflate(R.layout.fragment_statistic_advanced, container, false);
		me = mainView; 

		showStatistics();
		return mainView;
	}

	@Override
	public void workWithThis(String name, Object... object) {
	}

	@Override
	public int getImg() {
		return R.drawable.icon_data;
	}

	@Override
	public void onResume()
	{
		// Recomputing here keeps the figures current, since elapsed time grows while the screen is
		// away.
		super.onResume();
		showStatistics();
	}
}
