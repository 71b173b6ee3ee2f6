package com.veldatia.stopsmokingnew;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.veldatia.tools.ConditionOrderer;

import java.util.Calendar;

import zalraTor.team.geny.MainActivity;
import zalraTor.team.geny.MotivAlarm;
import zalraTor.team.geny.TimeAlarm;

/**
 * Reschedules both the objective alarm and the daily motivation alarm whenever a broadcast arrives
 * here, once the settings are saved.
 */
public class AlarmReceiver extends BroadcastReceiver {
	private static final int PERIOD = 5000;

	@Override
	public void onReceive(Context ctxt, Intent intent) {
		// Nothing to schedule until the settings are saved; Validate schedules both alarms.
		if (MainActivity.getPreference(ctxt, "user_pref", "price").length() == 0 || MainActivity.getPreference(ctxt, "user_pref", "quantity").length() == 0)
			return;
		scheduleAlarms(ctxt);
		scheduleMotiv(ctxt);
	}

	public static void scheduleAlarms(Context ctxt) {
		AlarmManager am = (AlarmManager) ctxt.getSystemService(Context.ALARM_SERVICE);
		ConditionOrderer.ItemObjective obj = FragmentObjectives.getNextAlarm(ctxt);
		Intent i = new Intent(ctxt, TimeAlarm.class);
		i.putExtra("text", obj.text);
		i.putExtra("img", obj.img);
		// Both alarms use request code 0 but target different receiver classes, so their
		// PendingIntents stay distinct; a pending one gets the new objective's extras.
		PendingIntent pi = PendingIntent.getBroadcast(ctxt, 0, i, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
		try {
			// Cancels the pending alarm before setting it again, so only one objective alarm is
			// outstanding.
			am.cancel(pi);
		} catch (Exception e) {
			Log.e("AP", "AlarmManager update was not canceled. " + e.toString());
		}
		// Fires at the time of the next objective returned by FragmentObjectives.
		am.set(AlarmManager.RTC_WAKEUP, obj.timemillis, pi);
	}

	public static void scheduleMotiv(Context ctxt) {
		AlarmManager am = (AlarmManager) ctxt.getSystemService(Context.ALARM_SERVICE);
		Intent i = new Intent(ctxt, MotivAlarm.class);
		PendingIntent pi = PendingIntent.getBroadcast(ctxt, 0, i, PendingIntent.FLAG_ONE_SHOT);
		try {
			am.cancel(pi);
		} catch (Exception e) {
			Log.e("AP", "AlarmManager update was not canceled. " + e.toString());
		}
		// The motivation alarm fires one day after scheduling.
		long timemillis = Calendar.getInstance().getTimeInMillis()+AlarmManager.INTERVAL_DAY;
		am.set(AlarmManager.RTC_WAKEUP, timemillis, pi);
	}
}
