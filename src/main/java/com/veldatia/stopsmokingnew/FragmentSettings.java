/*
 * Lets the user edit the quit date and time, daily cigarette count, pack price and two yes/no
 * switches, all kept in the "user_pref" preferences. onCreateView fills the form from stored
 * values, and uses the current date and time when none are stored. workWithThis replaces the
 * pending date or time. validateSettings writes every value back; when count and price are both
 * filled, it then opens the statistics screen, refreshes home-screen widgets and schedules alarms.
 * The date and time live only in fields between these calls and reach the preferences only when
 * the validate button is pressed.
 */
package com.veldatia.stopsmokingnew;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dravador.customs.LilNotif;
import com.veldatia.customWidgets.FragmentDroitMere;
import com.veldatia.tools.Tools;
import com.veldatia.widgets.WidgetActivity;

import java.util.Calendar;

import org.jraf.android.backport.switchwidget.Switch;

import zalraTor.team.geny.MainActivity;
import zalraTor.team.geny.R;

public class FragmentSettings extends FragmentDroitMere {
	/**
	 * These hold the stored text only to prefill the form; validateSettings saves the edit fields'
	 * current text, not these fields.
	 */
	String price, qte;
	/**
	 * date_arret has the "dd/MM/yyyy" shape and heure_arret the "HH:mm" shape built below;
	 * validateSettings splits them on "/" and ":" and reads three and two parts. The switch fields
	 * are normalised to "yes" or "no" in onCreateView.
	 */
	private String date_arret, heure_arret, sw_motivations, sw_medailles;
	View me;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View mainView = inflater.inflate(R.layout.fragment_settings, container, false);
		// workWithThis and validateSettings find their views through me, so both need onCreateView
		// to have run first.
		me = mainView;
		Calendar c = Calendar.getInstance();

		Switch switch_motivations = (Switch) me.findViewById(R.id.switch_motivations);
		Switch switch_medailles = (Switch) me.findViewById(R.id.switch_medailles);
		switch_motivations.setTextOff(getText(R.string.no));
		switch_motivations.setTextOn(getText(R.string.yes));
		switch_medailles.setTextOff(getText(R.string.no));
		switch_medailles.setTextOn(getText(R.string.yes));

		sw_motivations  = MainActivity.getPreference(getActivity(), "user_pref","sw_motivations");
		sw_medailles = MainActivity.getPreference(getActivity(), "user_pref","sw_medailles");

		// An empty stored value or "yes" turns the switch on; any other stored text turns it off.
		if (sw_motivations.length() == 0 || sw_motivations.equals("yes")) {
			sw_motivations = "yes";
			switch_motivations.setChecked(true);
		} else {
			sw_motivations = "no";
			switch_motivations.setChecked(false);
		}
		if (sw_medailles.length() == 0 || sw_medailles.equals("yes")) {
			sw_medailles = "yes";
			switch_medailles.setChecked(true);
		} else {
			sw_medailles = "no";
			switch_medailles.setChecked(false);
		}

		date_arret  = MainActivity.getPreference(getActivity(), "user_pref","date");
		heure_arret  = MainActivity.getPreference(getActivity(), "user_pref","time");
		qte  = MainActivity.getPreference(getActivity(), "user_pref","quantity");
		price  = MainActivity.getPreference(getActivity(), "user_pref","price");
		// With nothing stored the date defaults to today with two-digit day and month, e.g. day 5
		// and Calendar.MONTH 2 give "05/03/" followed by the year; MONTH counts from zero, hence
		// the +1.
		if (date_arret.length() == 0) {
			int annee = c.get(Calendar.YEAR);
			int mois = c.get(Calendar.MONTH)+1;
			int jour = c.get(Calendar.DAY_OF_MONTH);
			date_arret = (jour<10 ? "0"+jour: jour)+"/"+(mois<10 ? "0"+mois: mois)+"/"+annee;
		}
		// Same zero padding for the default time, e.g. hour 9 and minute 7 give "09:07".
		if (heure_arret.length() == 0) {
			int hour = c.get(Calendar.HOUR_OF_DAY);
			int minute = c.get(Calendar.MINUTE);
			heure_arret=(hour<10 ? "0"+hour: hour)+":"+(minute<10 ? "0"+minute: minute);
		}

		((Button) me.findViewById(R.id.bDateArret)).setText(MyGetString(R.string.date_stop)+Tools.formatDateWithSystem(date_arret,getActivity()));
		((Button) me.findViewById(R.id.bHeureArret)).setText(MyGetString(R.string.time_stop)+Tools.formatTimeWithSystem(heure_arret,getActivity()));
		((TextView) me.findViewById(R.id.editCigJour)).setText(qte);
		((TextView) me.findViewById(R.id.editPrice20)).setText(price);

		me.findViewById(R.id.validate).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				validateSettings();
			}
		});

		return mainView;
	}

	@Override
	public void workWithThis(String name, Object...object ){
		// object[0] must be a String in the same shape as the field it replaces; the new value is
		// only held and shown on the button until validateSettings stores it.
		if (name.compareTo("date_arret")==0){
			Button v =(Button) 	me.findViewById(R.id.bDateArret);
			date_arret = (String)object[0];
			v.setText(MyGetString(R.string.date_stop)+Tools.formatDateWithSystem(date_arret,getActivity()));
		}
		if (name.compareTo("heure_arret")==0){
			Button v =(Button) 	me.findViewById(R.id.bHeureArret);
			heure_arret = (String)object[0];
			v.setText(MyGetString(R.string.time_stop)+Tools.formatTimeWithSystem(heure_arret,getActivity()));
		}
	}

	public void validateSettings() {
		EditText q = (EditText) me.findViewById(R.id.editCigJour);
		EditText price = (EditText) me.findViewById(R.id.editPrice20);

		// E.g. "05/03/" plus the year splits into "05", "03" and the year; they are stored as
		// text, so the leading zero stays, and FragmentStatistic parses them back into numbers.
		String[] splitDate = date_arret.split("/");
		String[] splitTime = heure_arret.split(":");
		((MainActivity)getActivity()).addPreference(getActivity(), "user_pref", "date_day" ,""+splitDate[0]);
		((MainActivity)getActivity()).addPreference(getActivity(), "user_pref", "date_month" ,""+splitDate[1]);
		((MainActivity)getActivity()).addPreference(getActivity(), "user_pref", "date_year" ,""+splitDate[2]);
		((MainActivity)getActivity()).addPreference(getActivity(), "user_pref", "time_hour" ,""+splitTime[0]);
		((MainActivity)getActivity()).addPreference(getActivity(), "user_pref", "time_minute" ,""+splitTime[1]);
		((MainActivity)getActivity()).addPreference(getActivity(), "user_pref", "time"  ,heure_arret);
		((MainActivity)getActivity()).addPreference(getActivity(), "user_pref", "date",date_arret);
		((MainActivity)getActivity()).addPreference(getActivity(), "user_pref", "quantity",q.getText().toString());
		((MainActivity)getActivity()).addPreference(getActivity(), "user_pref", "price",price.getText().toString());

		Switch switch_motivations = (Switch) me.findViewById(R.id.switch_motivations);
		Switch switch_medailles = (Switch) me.findViewById(R.id.switch_medailles);

		if (switch_motivations.isChecked()){
			((MainActivity)getActivity()).addPreference(getActivity(), "user_pref", "sw_motivations" ,"yes");
		} else {
			((MainActivity)getActivity()).addPreference(getActivity(), "user_pref", "sw_motivations" ,"no");
		}
		if (switch_medailles.isChecked()){
			((MainActivity)getActivity()).addPreference(getActivity(), "user_pref", "sw_medailles" ,"yes");
		} else {
			((MainActivity)getActivity()).addPreference(getActivity(), "user_pref", "sw_medailles" ,"no");
		}
		// All preferences above are written before this check, so an empty count or price is still
		// saved; only leaving the screen, refreshing widgets and scheduling alarms wait for both
		// fields to be filled.
		if( q.getText().toString().length()==0 || price.getText().toString().length()==0 ) {
			LilNotif.makeText(getActivity(),getText(R.string.no_param), Toast.LENGTH_SHORT).show();
		}
		else {
			// The keyboard is hidden through the decor view's window token before the screen is
			// replaced.
			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
			((MainActivity)getActivity()).setCurrentFragment(new FragmentStatistic(),false);
			// Widgets and alarms are refreshed only after every preference above has been written.
			updateAllWidgets();
			AlarmReceiver.scheduleAlarms(getActivity());
			AlarmReceiver.scheduleMotiv(getActivity());
		}}

	private void updateAllWidgets() {
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(getActivity());
		int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(getActivity(), WidgetActivity.class));
		// This runs only when at least one WidgetActivity widget is placed; onUpdate is then
		// called directly on a new provider instance with every id.
		if (appWidgetIds.length > 0) {
			new WidgetActivity().onUpdate(getActivity(), appWidgetManager, appWidgetIds);
		}
	}

	@Override
	public int getTitle() {
		return R.string.settings;
	}

	@Override
	public int getImg() {
		return R.drawable.icon_settings;
	}
}
