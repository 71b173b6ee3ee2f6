/*
 * Refreshes each home-screen widget with quit-smoking statistics taken from saved preferences. If
 * the date, time, price or quantity is empty, it pushes the bare layout. Otherwise it computes the
 * elapsed time, cigarettes not smoked, money saved and medal count, writes them into RemoteViews
 * and attaches a tap that opens MainActivity.
 */
package com.veldatia.widgets;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.text.format.DateUtils;
import android.util.Log;
import android.widget.RemoteViews;

import com.veldatia.stopsmokingnew.FragmentObjectives;

import java.text.NumberFormat;
import java.util.Arrays;
import java.util.GregorianCalendar;

import zalraTor.team.geny.MainActivity;
import zalraTor.team.geny.R;

public class WidgetActivity extends AppWidgetProvider {

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {

		final int N = appWidgetIds.length;

		Log.i("Stop Smoking Widget", "Updating widgets " + Arrays.toString(appWidgetIds));

		// Perform this loop procedure for each App Widget that belongs to this provider
		for (int i=0; i<N; i++) {
			// Preferences are reread for every widget id, so all widgets show the same values.
			String date_aff = MainActivity.getPreference(context,"user_pref","date");
			String time_aff = MainActivity.getPreference(context,"user_pref","time");
			String date_day_aff = MainActivity.getPreference(context,"user_pref","date_day");
			String date_month_aff = MainActivity.getPreference(context,"user_pref","date_month");
			String date_year_aff = MainActivity.getPreference(context,"user_pref","date_year");
			String time_minute_aff = MainActivity.getPreference(context,"user_pref","time_minute");
			String time_hour_aff = MainActivity.getPreference(context,"user_pref","time_hour");
			String price_aff = MainActivity.getPreference(context,"user_pref","price");
			String quantity_aff = MainActivity.getPreference(context,"user_pref","quantity");
			String since_date;
			String price_str;
			String clope_str;

			// With incomplete setup, the layout is pushed with no texts, only the tap action.
			if ("".equals(date_aff) || "".equals(time_aff) || "".equals(price_aff) || "".equals(quantity_aff)) { 
				// Create an Intent to launch MainActivity
				Intent intent = new Intent(context, MainActivity.class);

				// Get the layout for the App Widget and attach an on-click listener
				// to the layout
				RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget);
				int appWidgetId = appWidgetIds[i];

				PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);

				views.setOnClickPendingIntent(R.id.widget_layout, pendingIntent);

				// Tell the AppWidgetManager to perform an update on the current app widget
				appWidgetManager.updateAppWidget(appWidgetId, views);
			}
			else {
				long t1 = new GregorianCalendar().getTimeInMillis();
				// The start comes from the split year, month, day, hour and minute preferences,
				// not from the date and time strings checked above. The month is shifted to
				// 0-based.
				long t2 = new GregorianCalendar(
						Integer.parseInt(date_year_aff),
						Integer.parseInt(date_month_aff)-1, 
						Integer.parseInt(date_day_aff), 
						Integer.parseInt(time_hour_aff), 
						Integer.parseInt(time_minute_aff), 0).getTimeInMillis();

				long difference = t1 - t2;

				//Millisecondes a convertir
				float jours = difference/DateUtils.DAY_IN_MILLIS;
				// Each percentage is elapsed time over a target span, with months as 30.4375 days
				// and years as 365.25. Example: 12 hours elapsed gives pct_day 50 and, over 0.2
				// day, pct_4_8hours 250.
				float pct_day = ((float) (difference/(86400*1000.0 ))*100);
				float pct_4_8hours = ((float) (difference/(86400*1000.0 * 0.2))*100);
				float pct_7_2hours = ((float) (difference/(86400*1000.0 * 0.3))*100);
				float pct_five_days = ((float) (difference/(86400*1000.0 * 5.0))*100);
				float pct_ten_days = ((float) (difference/(86400*1000.0 * 10.0))*100);
				float pct_two_weeks = ((float) (difference/(86400*1000.0 * 14.0))*100);
				float pct_month = ((float) (difference/(86400*1000.0 * 30.4375))*100);
				float pct_two_months = ((float) (difference/(86400*1000.0 * 60.875))*100);
				float pct_three_months = ((float) (difference/(86400*1000.0 * 30.4375)*3)*100);
				float pct_four_months = ((float) (difference/(86400*1000.0 * 121.75))*100);
				float pct_five_months = ((float) (difference/(86400*1000.0 * 30.4375)*5)*100);
				float pct_six_months = ((float) (difference/(86400*1000.0 * 182.625))*100);
				float pct_eight_months = ((float) (difference/(86400*1000.0 * 30.4375)*8)*100);
				float pct_ten_months = ((float) (difference/(86400*1000.0 * 30.4375)*10)*100);
				float pct_year = ((float) (difference/(86400*1000.0 * 365.25))*100);
				float pct_two_years = ((float) (difference/(86400*1000.0 * 365.25)*2)*100);
				float pct_three_years = ((float) (difference/(86400*1000.0 * 365.25)*3)*100);
				float pct_four_years = ((float) (difference/(86400*1000.0 * 365.25)*4)*100);
				float pct_five_years = ((float) (difference/(86400*1000.0 * 365.25)*5)*100);
				
				// Shown as the valid count, a space-padded backslash, then the total.
				String nb_medailles = FragmentObjectives.nbValidMedailles(context)+" \\ "+FragmentObjectives.nbTotalMedailles(context)+"";

				// AFFICHAGE DES RÉSULTATS
				String s = "";

				String s_day = context.getString(R.string.day);
				String s_days = context.getString(R.string.days);
				String s_hour = context.getString(R.string.hour);
				String s_hours = context.getString(R.string.hours);


				// Whole days, then leftover whole hours; a count of 1 or less takes the singular.
				// Example: 30 hours gives "1 day, 6 hours".
				since_date = ""+(difference / DateUtils.DAY_IN_MILLIS)+" ";
				if ((difference / DateUtils.DAY_IN_MILLIS) <= 1) { since_date += s_day; }
				else { since_date += s_days; }
				since_date += ", "+ (difference % DateUtils.DAY_IN_MILLIS / DateUtils.HOUR_IN_MILLIS)+" " ;
				if ((difference % DateUtils.DAY_IN_MILLIS / DateUtils.HOUR_IN_MILLIS) <= 1) { since_date +=  s_hour; }
				else { since_date +=  s_hours; }

				if (quantity_aff.length() == 0) { quantity_aff="0"; }
				float price_paquet = Float.valueOf(price_aff.trim());
				// The daily quantity is spread over 1440 minutes. It must be an integer string, or
				// parseInt throws.
				float cig_minute = (float) (Integer.parseInt(quantity_aff)/(24*60.0));
				int minutes_arret = (int) (difference / DateUtils.MINUTE_IN_MILLIS);
				// A pack counts as 20 cigarettes. Example: a price of 10 at 20 a day over 1440
				// minutes gives 1440 * (20/1440) * 0.5 = 10 saved, rounded to cents.
				float prix_cigarette = (float) (price_paquet/20.0);
				double econom = minutes_arret*cig_minute*prix_cigarette;
				double econom_format = Math.round(econom*100) / 100.0;

				double economclope = minutes_arret*cig_minute;
				// Rounding to cents and then casting to long drops the fraction, so whole
				// cigarettes are shown.
				long economclope_format = (long) (Math.round(economclope*100)/ 100.0);
				
				s = date_aff + " - "+ time_aff;
				since_date =  ""+since_date;
				clope_str = "" + economclope_format;

				// Uses the currency of the default locale.
				NumberFormat format = NumberFormat.getCurrencyInstance();
				price_str = "" + format.format(econom_format);

				// A start in the future replaces the elapsed text with no_param and clears the
				// savings; clope_str is left as computed.
				if (difference < 0) {
					since_date = context.getString(R.string.no_param); 
					price_str = "";
				}

				// Create an Intent to launch MainActivity
				Intent intent = new Intent(context, MainActivity.class);

				// Get the layout for the App Widget and attach an on-click listener
				// to the layout
				int appWidgetId = appWidgetIds[i];
				// Each widget gets a fresh RemoteViews carrying all four texts and the tap action.
				RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget);

				views.setTextViewText(R.id.widget_sincetxt, since_date);
				views.setTextViewText(R.id.widget_nosmoketxt, clope_str);
				views.setTextViewText(R.id.widget_savetxt, price_str);
				views.setTextViewText(R.id.widget_medaltxt, nb_medailles);

				PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);

				views.setOnClickPendingIntent(R.id.widget_layout, pendingIntent);

				// Tell the AppWidgetManager to perform an update on the current app widget
				appWidgetManager.updateAppWidget(appWidgetId, views);

			}
		}
	}

}
