/*
 * Shows how long ago the stored quit moment was, the money saved and the cigarettes not smoked,
 * all derived from the "user_pref" values that FragmentSettings writes. onCreateView reads those
 * values, subtracts the quit moment from the current time in milliseconds and fills three text
 * views. It also wires a rate button and a share button; the share text captures values computed
 * at that moment. When the host activity's intent carries a "menu" extra, launchMenu first
 * redirects to another screen.
 */
package com.veldatia.stopsmokingnew;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.veldatia.customWidgets.FragmentDroitMere;

import java.text.NumberFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

import zalraTor.team.geny.MainActivity;
import zalraTor.team.geny.R;

public class FragmentStatistic extends FragmentDroitMere {
	View me;

	/**
	 * Lookups go through the inflated root, so this works only after onCreateView has set me.
	 */
	private View findViewById(int id){
		return me.findViewById(id);
	}

	private void launchMenu() {
		NotificationManager mNotificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
		Bundle myBundle=getActivity().getIntent().getExtras();
		// Bundle.getInt gives 0 when the value is absent. Removing the extra from the activity's
		// intent means a later onCreateView on the same intent does not redirect again. Only 3 and
		// 5 change the screen; other values just cancel the two notifications.
		int menu_select = myBundle.getInt("menu");
		getActivity().getIntent().removeExtra("menu");
		mNotificationManager.cancel(34);
		mNotificationManager.cancel(32);
		if (menu_select==3){
			((MainActivity)getActivity()).setCurrentFragment(new FragmentObjectives(),false); }
		else if (menu_select==5){
			((MainActivity)getActivity()).setCurrentFragment(new FragmentMotivation(),false); }
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View mainView = inflater.inflate(R.layout.frament_statistic, container, false);
		me = mainView;

		AppRater.app_launched(getActivity());
		// launchMenu reads the extras without a null check, so both conditions are tested here
		// first.
		if (getActivity().getIntent().getExtras()!=null){
			if (getActivity().getIntent().getExtras().get("menu")!=null){
				launchMenu();
			}
		}

		Button star = (Button) findViewById(R.id.imageButton1);
		star.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The market: URI asks the system to open the store details page for
				// MainActivity.APP_PNAME.
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + MainActivity.APP_PNAME)));

			}
		});

		Button share = (Button) findViewById(R.id.imageButton2);

		/* RECUPERATION DES DONNES UTILISATEUR */

		String date_aff = MainActivity.getPreference(getActivity(), "user_pref", "date");
		String time_aff = MainActivity.getPreference(getActivity(), "user_pref", "time");
		String date_day_aff = MainActivity.getPreference(getActivity(), "user_pref", "date_day");
		String date_month_aff = MainActivity.getPreference(getActivity(), "user_pref", "date_month");
		String date_year_aff = MainActivity.getPreference(getActivity(), "user_pref", "date_year");
		String time_minute_aff = MainActivity.getPreference(getActivity(), "user_pref", "time_minute");
		String time_hour_aff = MainActivity.getPreference(getActivity(), "user_pref", "time_hour");
		String price_aff = MainActivity.getPreference(getActivity(), "user_pref", "price");
		String quantity_aff = MainActivity.getPreference(getActivity(), "user_pref", "quantity");
		MainActivity.getPreference(getActivity(), "user_pref", "currency");

		/* CALCULES */

		Calendar cal = new GregorianCalendar();
		long t1 = cal.getTimeInMillis();
		// Calendar months count from zero, so the stored month is reduced by one, and seconds are
		// set to zero. Each stored part must be numeric, since Integer.parseInt throws otherwise;
		// this screen therefore needs settings to have been saved.
		Calendar other = new GregorianCalendar(Integer.parseInt(date_year_aff),Integer.parseInt(date_month_aff)-1,Integer.parseInt(date_day_aff),Integer.parseInt(time_hour_aff),Integer.parseInt(time_minute_aff),00);
		long t2 = other.getTimeInMillis();
		// The difference is positive when the quit moment lies in the past.
		long difference = t1-t2;

		/* RECUPERATION DES ELEMENTS TEXTUELS TRADUITS */

		String s_day = getActivity().getString(R.string.day);
		String s_days = getActivity().getString(R.string.days);
		String s_hour = getActivity().getString(R.string.hour);
		String s_hours = getActivity().getString(R.string.hours);
		// A difference of 90000000 ms gives "1 day, 1 hour". Counts of 0 and 1 both take the
		// singular word.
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

		// Only the quantity gets a default here; an empty price still reaches Float.valueOf below,
		// which throws.
		if (quantity_aff.length() == 0) {
			quantity_aff = "0";
		}

		float price_paquet = Float.valueOf((price_aff).trim()).floatValue();

		// A day has 1440 minutes and a pack is taken as 20 cigarettes: 20 a day gives about 0.0139
		// per minute, and a price of 10 gives 0.5 per cigarette, so one full day (1440 minutes)
		// saves 1440 × 0.0139 × 0.5 ≈ 10.00.
		float cig_minute = (float) (Integer.parseInt(quantity_aff)/1440.0);
		int minutes_arret = (int) (difference/DateUtils.MINUTE_IN_MILLIS);
		float prix_cigarette = (float) (price_paquet/20.0);
		double econom = minutes_arret*cig_minute*prix_cigarette;
		// This rounds to cents, e.g. 10.004 becomes 1000.4, then 1000, then 10.0.
		double econom_format = Math.round(econom*100);
		econom_format = econom_format/100;

		double nbcig = minutes_arret*cig_minute;
		// nbcig_format is a long, so the division by 100 truncates: 12.345 becomes 1235, then 12
		// whole cigarettes.
		long nbcig_format = Math.round(nbcig*100);
		nbcig_format = nbcig_format/100;

		// The currency symbol and digit grouping follow the device's default locale.
		NumberFormat format = NumberFormat.getCurrencyInstance();
		String price_str=format.format(econom_format);

		// For a quit moment in the future, only the shared date and the savings text are blanked;
		// the elapsed text and the cigarette count keep the values computed above.
		if (difference<0){
			date_aff="";
			price_str="";
		}

		TextView chrono = (TextView)findViewById(R.id.textChrono);
		chrono.setText(since_date);
		TextView eco = (TextView)findViewById(R.id.textEco);
		eco.setText(price_str);
		TextView nbcigtxt = (TextView)findViewById(R.id.textNbCig);
		nbcigtxt.setText(nbcig_format+"");

		// The listener captures these copies, so the shared text reflects the values at view
		// creation, not at the time of the tap.
		final String finaldate = date_aff;
		final String finaltime = time_aff;
		final String since_date_share = since_date;
		share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent MessIntent = new Intent(Intent.ACTION_SEND);
				MessIntent.setType("text/plain");
				MessIntent.putExtra(Intent.EXTRA_TEXT, "#ZalraTor, "+getString(R.string.share_stop)+" "+finaldate+" - "+finaltime+".\n"+getString(R.string.share_since)+" "+since_date_share+". http://tinyurl.com/d6wvcad");
				startActivity(Intent.createChooser(MessIntent,getString(R.string.share)));
			}
		});

		return mainView;
	}

	@Override
	public int getTitle() {
		return R.string.statistical;
	}

	@Override
	public void workWithThis(String text, Object... param) {
	}

	@Override
	public int getImg() {
		return R.drawable.icon_statistic;
	}
}
