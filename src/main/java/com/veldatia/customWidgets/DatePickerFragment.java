package com.veldatia.customWidgets;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;

import java.util.Calendar;

import zalraTor.team.geny.MainActivity;

/**
 * Stop date picker: opens on the "date" argument (dd/MM/yyyy), or today when it is empty, and hands
 * the picked date, in that same form, to the current screen as "date_arret".
 */
public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);
		int day = c.get(Calendar.DAY_OF_MONTH);
		// The fragment needs an arguments bundle; without one this line throws.
		String date = getArguments().getString("date");
		// A missing or empty "date" keeps today. Any other value must be dd/MM/yyyy, or parsing
		// throws.
		if (date != null && date.length() != 0) {
			String[] split = date.split("/");
			day = Integer.parseInt(split[0]);
			// Calendar months run 0-11, so "05/01/2024" opens on month 0, January.
			month = Integer.parseInt(split[1]) - 1;
			year = Integer.parseInt(split[2]);
		}
		return new DatePickerDialog(getActivity(), this, year, month, day);
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		// The picker gives months 0-11, but the stored form uses 1-12.
		month++;
		// Day and month are zero-padded, so 5 January 2024 gives "05/01/2024", which
		// onCreateDialog parses back.
		String date = (day < 10 ? "0" + day : "" + day) + "/" + (month < 10 ? "0" + month : "" + month) + "/" + year;
		((FragmentDroitMere) ((MainActivity) getActivity()).getCurrentFragment()).workWithThis("date_arret", date);
	}
}
