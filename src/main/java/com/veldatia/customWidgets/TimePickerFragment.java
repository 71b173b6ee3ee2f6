package com.veldatia.customWidgets;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.format.DateFormat;
import android.widget.TimePicker;

import java.util.Calendar;

import zalraTor.team.geny.MainActivity;

/**
 * Stop time picker: opens on the "time" argument (HH:mm), or now when it is empty, and hands the
 * picked time, in that same form, to the current screen as "heure_arret".
 */
public class TimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Calendar c = Calendar.getInstance();
		int hour = c.get(Calendar.HOUR_OF_DAY);
		int minute = c.get(Calendar.MINUTE);
		// A missing or empty "time" keeps the current time. Any other value must be HH:mm, or
		// parsing throws.
		String time = getArguments().getString("time");
		if (time != null && time.length() != 0) {
			String[] split = time.split(":");
			hour = Integer.parseInt(split[0]);
			minute = Integer.parseInt(split[1]);
		}
		// The dial follows the device's 12/24-hour setting, but the hour passed in and returned is
		// always 0-23.
		return new TimePickerDialog(getActivity(), this, hour, minute, DateFormat.is24HourFormat(getActivity()));
	}

	@Override
	public void onTimeSet(TimePicker view, int hour, int minute) {
		// The time is zero-padded in 24-hour form, so 9:05 gives "09:05", which onCreateDialog
		// splits back on ":".
		String time = (hour < 10 ? "0" + hour : "" + hour) + ":" + (minute < 10 ? "0" + minute : "" + minute);
		((FragmentDroitMere) ((MainActivity) getActivity()).getCurrentFragment()).workWithThis("heure_arret", time);
	}
}
