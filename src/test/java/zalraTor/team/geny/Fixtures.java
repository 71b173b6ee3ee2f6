package zalraTor.team.geny;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Looper;
import android.widget.Button;

import com.veldatia.BDD.ZalraTorDatabase;
import com.veldatia.tools.Tools;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Calendar;
import java.util.Locale;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Shared steps: settings saved as FragmentSettings saves them, and the app started as Android does. */
class Fixtures {

	/** Saves a stop the given minutes ago, at the given cigarettes a day and pack price. */
	static void saveSettings(Context ctx, long minutesAgo, String quantity, String price) {
		Calendar c = Calendar.getInstance();
		// Negative minutes move the calendar back from now.
		c.add(Calendar.MINUTE, (int) -minutesAgo);
		// Day, month, hour and minute are two digits, in the same dd/MM/yyyy and HH:mm forms the
		// pickers write.
		String day = String.format(Locale.US, "%02d", c.get(Calendar.DAY_OF_MONTH));
		String month = String.format(Locale.US, "%02d", c.get(Calendar.MONTH) + 1);
		String year = "" + c.get(Calendar.YEAR);
		String hour = String.format(Locale.US, "%02d", c.get(Calendar.HOUR_OF_DAY));
		String minute = String.format(Locale.US, "%02d", c.get(Calendar.MINUTE));
		// Seconds are dropped, so the saved stop lies up to a minute before exactly minutesAgo.
		ctx.getSharedPreferences("user_pref", Context.MODE_PRIVATE).edit()
				.putString("date", day + "/" + month + "/" + year).putString("time", hour + ":" + minute)
				.putString("date_day", day).putString("date_month", month).putString("date_year", year)
				.putString("time_hour", hour).putString("time_minute", minute)
				.putString("quantity", quantity).putString("price", price).commit();
	}

	/** A new app process starts without the activity and database singleton of an earlier test. */
	static void newProcess() {
		// Static state outlives a test in the same JVM, so it is cleared by hand.
		MainActivity.ctx = null;
		try {
			// The field is reached by name, so renaming _instance makes every caller of newProcess
			// fail.
			Field instance = ZalraTorDatabase.class.getDeclaredField("_instance");
			instance.setAccessible(true);
			instance.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	static ActivityController<MainActivity> start() {
		newProcess();
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		settle();
		return controller;
	}

	/** Picks 5 January 2024 through the Settings date button, which then shows it. */
	static void pickDateAndCheckTheButton(MainActivity activity) {
		activity.findViewById(R.id.bDateArret).performClick();
		settle();
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// The month is 0-based: 0 is January, matching the "05/01/2024" checked below.
		dialog.updateDate(2024, 0, 5);
		dialog.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
		settle();
		assertEquals(activity.getString(R.string.date_stop) + Tools.formatDateWithSystem("05/01/2024", activity),
				((Button) activity.findViewById(R.id.bDateArret)).getText().toString());
	}

	static void settle() {
		// Runs the main-looper work due within two seconds, covering posted and briefly delayed
		// tasks.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}
}
