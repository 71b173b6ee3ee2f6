/*
 * Robolectric tests of launch, Settings and Statistics. With no stop saved, MainActivity opens on
 * Settings, and otherwise on Statistics. Validate saves the stop, quantity, price and both
 * switches and schedules two alarms. With an empty price it keeps Settings and shows a notice. A
 * picked date reaches the Settings button and the saved preferences, and Statistics shows and
 * shares its figures. Each test starts the app through Fixtures.start, which first resets the
 * process statics.
 */
package zalraTor.team.geny;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.TextView;

import com.veldatia.stopsmokingnew.FragmentSettings;
import com.veldatia.stopsmokingnew.FragmentStatistic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LaunchSettingsStatisticsTest {

	@Test
	public void firstRunOpensSettingsAndLaterRunsOpenStatistics() {
		MainActivity first = Fixtures.start().get();
		assertTrue(first.getCurrentFragment() instanceof FragmentSettings);
		assertEquals("Settings", ((TextView) first.findViewById(R.id.titreCurrentMenu)).getText().toString());
		// Pager page 1 holds the current screen; page 0 is the menu, as openFromMenu checks.
		assertEquals(1, first.Pager.getCurrentItem());

		// Saving a stop is what makes the next launch skip Settings.
		Fixtures.saveSettings(RuntimeEnvironment.getApplication(), 60, "20", "10");
		MainActivity later = Fixtures.start().get();
		assertTrue(later.getCurrentFragment() instanceof FragmentStatistic);
		assertEquals("Statistics", ((TextView) later.findViewById(R.id.titreCurrentMenu)).getText().toString());
	}

	@Test
	public void validateSavesEverythingOpensStatisticsAndSchedulesBothAlarms() {
		MainActivity activity = Fixtures.start().get();
		((EditText) activity.findViewById(R.id.editCigJour)).setText("20");
		((EditText) activity.findViewById(R.id.editPrice20)).setText("7.5");
		// The date and time fields are left as the form shows them, yet all seven date and time
		// keys are still written.
		activity.findViewById(R.id.validate).performClick();
		Fixtures.settle();

		SharedPreferences prefs = activity.getSharedPreferences("user_pref", Context.MODE_PRIVATE);
		for (String key : new String[] { "date", "time", "date_day", "date_month", "date_year", "time_hour", "time_minute" })
			assertTrue(key, prefs.getString(key, "").length() > 0);
		assertEquals("20", prefs.getString("quantity", ""));
		assertEquals("7.5", prefs.getString("price", ""));
		// Validate saves both switches as on.
		assertEquals("yes", prefs.getString("sw_medailles", ""));
		assertEquals("yes", prefs.getString("sw_motivations", ""));
		assertTrue(activity.getCurrentFragment() instanceof FragmentStatistic);
		// One medal alarm and one motivation alarm.
		assertEquals(2, shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().size());
	}

	@Test
	public void emptyPriceStaysOnSettingsWithTheNotice() {
		MainActivity activity = Fixtures.start().get();
		((EditText) activity.findViewById(R.id.editCigJour)).setText("20");
		// No price is entered, so Validate refuses.
		activity.findViewById(R.id.validate).performClick();
		Fixtures.settle();

		assertTrue(activity.getCurrentFragment() instanceof FragmentSettings);
		// The notice is read from textView1 of the custom toast view, the view LilNotif builds.
		assertEquals(activity.getString(R.string.no_param),
				((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.textView1)).getText().toString());
	}

	@Test
	public void pickedDateReachesTheSettingsButtonAndIsSaved() {
		MainActivity activity = Fixtures.start().get();
		Fixtures.pickDateAndCheckTheButton(activity);
		((EditText) activity.findViewById(R.id.editCigJour)).setText("20");
		((EditText) activity.findViewById(R.id.editPrice20)).setText("10");
		activity.findViewById(R.id.validate).performClick();
		// The date is stored as dd/MM/yyyy, the form the date picker hands back.
		assertEquals("05/01/2024", MainActivity.getPreference(activity, "user_pref", "date"));
	}

	@Test
	public void statisticsShowsTheFiguresAndSharesThem() {
		// 3 days and 2 hours ago, 20 a day at 10 a pack: 4440 minutes, 61.7 cigarettes, 30.83 saved.
		Fixtures.saveSettings(RuntimeEnvironment.getApplication(), 3 * 1440 + 120, "20", "10");
		MainActivity activity = Fixtures.start().get();

		assertEquals("3 days, 2 hours", ((TextView) activity.findViewById(R.id.textChrono)).getText().toString());
		assertEquals("$30.83", ((TextView) activity.findViewById(R.id.textEco)).getText().toString());
		// 61.7 cigarettes shows as 61, cut down rather than rounded.
		assertEquals("61", ((TextView) activity.findViewById(R.id.textNbCig)).getText().toString());

		// imageButton2 shares the figures through a chooser.
		activity.findViewById(R.id.imageButton2).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("3 days, 2 hours"));

		// imageButton1 opens the store page for the app's package.
		activity.findViewById(R.id.imageButton1).performClick();
		assertEquals("market://details?id=zalraTor.team.geny", shadowOf(activity).getNextStartedActivity().getDataString());
	}
}
