/*
 * Reformats stored date and time strings into the device's locale display format.
 */
package com.veldatia.tools;

import android.content.Context;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

public class Tools {
	
	/**
	 * Only day, month and year are set, so the other fields keep the current time. The month is
	 * shifted to the 0-based Calendar value.
	 */
	public static String formatDateWithSystem(String ddMMYYYY, Context ctx) {
		String dateCut[] = ddMMYYYY.split("/");
		int day    = Integer.parseInt(dateCut[0]);
		int month  = Integer.parseInt(dateCut[1])-1;
		int year   = Integer.parseInt(dateCut[2]);
		
		Calendar c = Calendar.getInstance(); 
		c.set(year, month, day);
		Date chosenDate = c.getTime();

		DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(ctx);
		return dateFormat.format(chosenDate);
	}
	
	/**
	 * Expects "HH:mm" in 24-hour form. Date and seconds come from the current moment; only hour
	 * and minute reach the output.
	 */
	public static String formatTimeWithSystem(String HHMM, Context ctx) {
		String dateCut[] = HHMM.split(":");
		int hour    = Integer.parseInt(dateCut[0]);
		int min    = Integer.parseInt(dateCut[1]);
		
		Calendar c = Calendar.getInstance(); 
		c.set(Calendar.HOUR_OF_DAY, hour);
		c.set(Calendar.MINUTE, min);
		Date chosenDate = c.getTime();

		DateFormat dateFormat = android.text.format.DateFormat.getTimeFormat(ctx);
		return dateFormat.format(chosenDate);
	}


}
