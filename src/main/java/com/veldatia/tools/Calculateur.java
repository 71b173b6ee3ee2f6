/*
 * Computes how far a span of time has progressed, as a percentage, from a stored start date and
 * time. avancementToday reads the saved date and time preferences and passes them, with the
 * current time, to avancementDate.
 */
package com.veldatia.tools;

import android.content.Context;

import java.util.Calendar;
import java.util.GregorianCalendar;

import zalraTor.team.geny.MainActivity;

public class Calculateur {

	/**
	 * dateHeureDepart must be "dd/MM/yyyy HH:mm". A missing space or separator makes the indexing
	 * or parseInt throw.
	 */
	public static float avancementDate(Context ctx, String dateHeureDepart, long dateFinMilli, float duree) {
		// duree contient le temps total en ms
		String dateHeureDep[] = dateHeureDepart.split(" ");
	    String dateDep[] = dateHeureDep[0].split("/");
	    String heureDep[] = dateHeureDep[1].split(":");

		// on transforme dates en milli secondes
	    double t1 = dateFinMilli;

        Calendar other = new GregorianCalendar(Integer.parseInt(dateDep[2]), Integer.parseInt(dateDep[1])-1, Integer.parseInt(dateDep[0]), 
        		Integer.parseInt(heureDep[0]), Integer.parseInt(heureDep[1]), 0);
        double t2 = other.getTimeInMillis();
        double difference = t1 - t2;
        // Example: 12 hours elapsed with duree 86400000 gives 43200000 / 86400000 * 100 = 50. The
        // result is negative before the start and above 100 past the end.
        return (float) (difference / duree * 100);
	}
	
	public static float avancementToday(Context ctx, float duree) {
		Calendar cal = new GregorianCalendar();
		String date = MainActivity.getPreference(ctx, "user_pref", "date");
		String time = MainActivity.getPreference(ctx, "user_pref", "time");
		// The date and time are joined with a space to match the split in avancementDate.
		return avancementDate(ctx, date+" "+time, cal.getTimeInMillis(), duree);
	}
	
}
