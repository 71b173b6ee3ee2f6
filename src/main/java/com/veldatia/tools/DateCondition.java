/*
 * Objective due at a fixed calendar offset from the saved start. The constructor parses the date
 * and time preferences, then adds the year-to-minute offsets. The getters expose that moment and
 * the stored resources.
 */
package com.veldatia.tools;

import android.content.Context;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import zalraTor.team.geny.MainActivity;

public class DateCondition extends Condition {

	Calendar ValidDate;
	Integer img;
	Integer text;
	String link;
	
	@Override
	public Long getMilliSec() {
		return ValidDate.getTimeInMillis();
	}

	public DateCondition(int years, int months, int days, int hours, int minutes, Integer imgRes, Integer textRes, Context ctxs, String alink) {
		// The date must be "dd/MM/yyyy" and the time "HH:mm". An empty or malformed value makes
		// the indexing or parseInt throw.
		String datepref[] = MainActivity.getPreference(ctxs,"user_pref","date").split("/");
	    String timepref[] = MainActivity.getPreference(ctxs,"user_pref","time").split(":");
	    
	    img = imgRes;
	    text = textRes;
	    link = alink;
	    
		Calendar prefCal = new GregorianCalendar(Integer.parseInt(datepref[2]), Integer.parseInt(datepref[1])-1, Integer.parseInt(datepref[0]), 
           		Integer.parseInt(timepref[0]), Integer.parseInt(timepref[1]), 0);
		// Offsets apply from years down to minutes, so month clamping happens before days are
		// added: 31/01 plus one month becomes the last day of February.
		prefCal.add(Calendar.YEAR, years);
		prefCal.add(Calendar.MONTH, months); 
		prefCal.add(Calendar.DAY_OF_MONTH, days);
		prefCal.add(Calendar.HOUR, hours);
		prefCal.add(Calendar.MINUTE, minutes);
		ValidDate = prefCal;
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
