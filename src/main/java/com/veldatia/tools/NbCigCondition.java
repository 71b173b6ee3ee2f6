/*
 * Objective reached once the user would have smoked a given number of cigarettes since the saved
 * start. The daily quantity preference is treated as a steady rate.
 */
package com.veldatia.tools;

import android.content.Context;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import zalraTor.team.geny.MainActivity;

public class NbCigCondition extends Condition{

	Calendar ValidDate;
	Integer img;
	Integer text;
	String link;
	
	@Override
	public Long getMilliSec() {
		return ValidDate.getTimeInMillis();
	}

	public NbCigCondition(Integer nbCigarettes, Integer imgRes, Integer textRes, Context ctx, String alink) {
		double quantity = Double.parseDouble(MainActivity.getPreference(ctx,"user_pref","quantity"));
		
		// quantity / 86400 is cigarettes per second. Dividing the count by it gives seconds, then
		// the product converts to milliseconds. Example: 20 cigarettes at 20 a day gives 86400000
		// ms, one day.
		long miliseconds = (long) (nbCigarettes /(quantity /86400.0) * 1000.0);
		
		text = textRes;
		img = imgRes;
		link = alink;
		
		String datepref[] = MainActivity.getPreference(ctx,"user_pref","date").split("/");
	    String timepref[] = MainActivity.getPreference(ctx,"user_pref","time").split(":");
	    
	    img = imgRes;
	    text = textRes;
	    
	    // The start is built from the "dd/MM/yyyy" date and "HH:mm" time with seconds zero. The
	    // offset is then added as raw milliseconds, not as calendar fields.
	    ValidDate = new GregorianCalendar(Integer.parseInt(datepref[2]), Integer.parseInt(datepref[1])-1, Integer.parseInt(datepref[0]), 
       		Integer.parseInt(timepref[0]), Integer.parseInt(timepref[1]), 0);

	    ValidDate.setTimeInMillis(ValidDate.getTimeInMillis() + miliseconds);
	}
	
	@Override
	public Date getDateObj() {
		return new Date(ValidDate.getTimeInMillis());
	}	
	
	@Override
	public Integer getText() {
		return text;
	}

	@Override
	public Integer getImg() {
		return img;
	}
	@Override
	public String getLink() {
		return link;
	}

}
