/*
 * Runs on each motivation alarm. It picks a random motivation from the database's motivation
 * table, builds a notification that opens MainActivity with extra "menu" set to 5, posts it if the
 * sw_motivations preference allows, and then schedules the next alarm through
 * AlarmReceiver.scheduleMotiv.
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

import com.veldatia.BDD.MotivHandler;
import com.veldatia.BDD.ZalraTorDatabase;
import com.veldatia.stopsmokingnew.AlarmReceiver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class MotivAlarm extends BroadcastReceiver {

	private NotificationManager nm;
	MotivHandler db;
    

          
    @Override
    public void onReceive(Context context, Intent intent) {    
    	// The table comes from the database singleton on every broadcast; the field is not reused
    	// between calls.
    	db = (MotivHandler)ZalraTorDatabase.getInstance(context).getTable(MotivHandler.name);
    	

    	ArrayList<HashMap<String,String> > motivs = db.getAll();	
    	// With no saved motivation nothing is posted, but the next day's alarm is still set.
    	if (motivs.size() == 0) {
    		AlarmReceiver.scheduleMotiv(context);
    		return;
    	}
		int Low = 0;
		int High = motivs.size()-1;
		Random r = new Random();
				
		// random index between Low and High, both included
		int randomIndex =r.nextInt(High-Low+1)+Low;
		
		
		
		String motivation = motivs.get(randomIndex).get("motiv");
		
    	
    	
    	
    	
    	NotificationCompat.Builder mBuilder =
    	        new NotificationCompat.Builder(context)
    	        .setSmallIcon(R.drawable.ico)
    	        .setContentTitle("Stop Smoking Motivation")
    	        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
    	        .setContentText(motivation);

    	Intent resultIntent = new Intent(context, MainActivity.class);
    	resultIntent.putExtra("menu", 5);
    	TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
    	// The parent stack lets Back from the opened activity follow the declared parent chain.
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
    	String notifMotiv = MainActivity.getPreference(context, "user_pref", "sw_motivations");
    	Log.d("NOTIF", notifMotiv);
    	// An unset preference counts as enabled. The fixed id 32 makes each new motivation replace
    	// the previous one.
    	if (notifMotiv.length()==0 || notifMotiv.compareTo("yes") == 0)
    		mNotificationManager.notify(32, mBuilder.build());


    	// Runs whether or not a notification was posted, so switching notifications off does not
    	// stop the schedule.
    	AlarmReceiver.scheduleMotiv(context);
    }
}
