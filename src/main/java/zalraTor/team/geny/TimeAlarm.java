/*
 * Runs on each timed alarm. It posts a notification whose icon and text resource ids come from the
 * "img" and "text" extras, gated by the sw_medailles preference, opening MainActivity with "menu"
 * set to 3. It then rebuilds the running activity's tablet panes and reschedules through
 * AlarmReceiver.scheduleAlarms.
 */
package zalraTor.team.geny;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;

import com.veldatia.stopsmokingnew.AlarmReceiver;

public class TimeAlarm extends BroadcastReceiver {

	private NotificationManager nm;
    
    @Override
    public void onReceive(Context context, Intent intent) {    
    	
    	

		// A text id of 0 skips everything, including the refresh and the rescheduling. The extras
		// bundle must be present.
		if (intent.getExtras().getInt("text") != 0){
	    	NotificationCompat.Builder mBuilder =
	    	        new NotificationCompat.Builder(context)
	    	        .setSmallIcon(intent.getExtras().getInt("img"))
	    	        .setContentTitle("Stop Smoking")
	    	        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
	    	        .setContentText(context.getResources().getText(intent.getExtras().getInt("text")));
	
	    	Intent resultIntent = new Intent(context, MainActivity.class);
	    	resultIntent.putExtra("menu", 3);
	    	TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
	    	stackBuilder.addParentStack(MainActivity.class);
	    	stackBuilder.addNextIntent(resultIntent);
	
	    	PendingIntent resultPendingIntent =
	    	        stackBuilder.getPendingIntent(
	    	            0,
	    	            PendingIntent.FLAG_UPDATE_CURRENT
	    	        );
	    	
	    	mBuilder.setContentIntent(resultPendingIntent);
	
	    	NotificationManager mNotificationManager =
	    	    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	    	
	    	
	    	String notifMedailles = MainActivity.getPreference(context, "user_pref", "sw_medailles");
	    	Log.d("NOTIF", notifMedailles);

	    	// An unset preference counts as enabled. Id 34 differs from MotivAlarm's 32, so the
	    	// two notifications do not replace each other.
	    	if (notifMedailles.length()==0 || notifMedailles.compareTo("yes") == 0)
	    		mNotificationManager.notify(34, mBuilder.build());
	    	
	    	// ctx holds the last created or resumed activity; on tablets setTablet refills the
	    	// panes from the current preferences.
	    	MainActivity m = (MainActivity)MainActivity.ctx;
	    	if (m != null && MainActivity.isTablet)
	    		m.setTablet();
	    	AlarmReceiver.scheduleAlarms(context);
		}
    }
}
