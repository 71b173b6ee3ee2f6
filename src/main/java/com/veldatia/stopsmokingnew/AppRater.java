/*
 * Counts launches in the "apprater" preferences and, from the tenth launch on, shows a rating
 * dialog at every launch until the user picks rate or not again. Cancel leaves the flag unset, so
 * the count keeps growing and the dialog returns next launch.
 */
package com.veldatia.stopsmokingnew;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import zalraTor.team.geny.MainActivity;
import zalraTor.team.geny.R;

/**
 * Counts the launches and, once there are enough, asks the user to rate the app in the store.
 */
public class AppRater {
	static final int LAUNCHES_UNTIL_PROMPT = 10;

	public static void app_launched(Context ctx) {
		SharedPreferences prefs = ctx.getSharedPreferences("apprater", Context.MODE_PRIVATE);
		if (prefs.getBoolean("dontshowagain", false))
			return;
		// The count is raised and committed before the check: with 9 stored, this launch writes 10
		// and is the first to prompt.
		long launch_count = prefs.getLong("launch_count", 0) + 1;
		prefs.edit().putLong("launch_count", launch_count).commit();
		if (launch_count >= LAUNCHES_UNTIL_PROMPT)
			showRateDialog(ctx, prefs);
	}

	static void showRateDialog(final Context ctx, final SharedPreferences prefs) {
		new AlertDialog.Builder(ctx)
				.setMessage(R.string.love_us)
				.setPositiveButton(R.string.rate_us, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The flag is committed before the store opens, so tapping rate stops the
						// prompt for good.
						prefs.edit().putBoolean("dontshowagain", true).commit();
						ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + MainActivity.APP_PNAME)));
					}
				})
				.setNeutralButton(R.string.not_again, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						prefs.edit().putBoolean("dontshowagain", true).commit();
					}
				})
				.setNegativeButton(R.string.cancel, null)
				.show();
	}
}
