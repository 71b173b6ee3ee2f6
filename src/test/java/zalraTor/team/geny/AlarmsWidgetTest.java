/*
 * Robolectric tests of the alarms set at boot (medal through TimeAlarm, daily motivation through
 * MotivAlarm), the notifications they post, the screen each opens, and the home screen widget.
 * boot sends BOOT_COMPLETED and runs the main looper. alarmFor finds a scheduled alarm by its
 * receiver's class name. fire removes that alarm and then sends it. openedBy starts a fresh
 * MainActivity from the notification's intent. Stop, quantity and price come from
 * Fixtures.saveSettings. Fixtures.newProcess clears the static activity and database singleton,
 * which outlive a single test.
 */
package zalraTor.team.geny;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.veldatia.BDD.MotivHandler;
import com.veldatia.stopsmokingnew.FragmentMotivation;
import com.veldatia.stopsmokingnew.FragmentObjectives;
import com.veldatia.widgets.WidgetActivity;

import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class AlarmsWidgetTest {
	final Application app = RuntimeEnvironment.getApplication();

	ShadowAlarmManager alarms() {
		return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
	}

	ShadowNotificationManager notifications() {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
	}

	/** The boot broadcast, delivered as Android delivers it. */
	void boot() {
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		// settle runs queued main looper work up to two seconds ahead, so whatever the receivers
		// post has run before the assertions.
		Fixtures.settle();
	}

	/** The scheduled alarm for the receiver. */
	ScheduledAlarm alarmFor(Class<?> receiver) {
		// Matches on the class name in each pending intent's saved intent. The first match is
		// returned, and if none matches the test fails.
		for (ScheduledAlarm alarm : alarms().getScheduledAlarms())
			if (shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName().equals(receiver.getName()))
				return alarm;
		throw new AssertionError("no alarm for " + receiver);
	}

	/** The scheduled alarm for the receiver, fired as AlarmManager fires it. */
	void fire(Class<?> receiver) throws Exception {
		ScheduledAlarm alarm = alarmFor(receiver);
		// The alarm is removed before it is sent, so the one the receiver schedules again replaces
		// it and later checks count 2, not 3.
		alarms().getScheduledAlarms().remove(alarm);
		alarm.operation.send();
		Fixtures.settle();
	}

	/** Boots, fires the receiver's alarm and returns the notification it posted, or null. */
	Notification bootAndFire(Class<?> receiver, int id) throws Exception {
		boot();
		fire(receiver);
		// Null when the receiver posted nothing under that id, which the switched-off and empty
		// cases rely on.
		return notifications().getNotification(id);
	}

	/** The screen that the notification's intent opens. */
	Object openedBy(Notification notification) {
		// Takes the last of the saved intents, so a content intent made from several intents opens
		// the same screen as one made from a single intent.
		Intent[] intents = shadowOf(notification.contentIntent).getSavedIntents();
		// The reset comes first so MainActivity starts as it would in a new process, without the
		// earlier activity or database instance.
		Fixtures.newProcess();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, intents[intents.length - 1]).setup().get();
		Fixtures.settle();
		return activity.getCurrentFragment();
	}

	@Test
	public void bootSchedulesTheNextMedalAndTheDailyMotivation() {
		// A stop 60 minutes ago, at 20 a day and 10 a pack.
		Fixtures.saveSettings(app, 60, "20", "10");
		long now = System.currentTimeMillis();
		boot();
		List<ScheduledAlarm> scheduled = alarms().getScheduledAlarms();
		// One medal alarm and one motivation alarm, and nothing else.
		assertEquals(2, scheduled.size());
		for (ScheduledAlarm alarm : scheduled) {
			Intent intent = shadowOf(alarm.operation).getSavedIntent();
			if (intent.getComponent().getClassName().equals(TimeAlarm.class.getName())) {
				// The next medal is 10 cigarettes, 12 hours after a stop an hour ago.
				assertEquals(R.string.medal_20_d, intent.getIntExtra("text", 0));
				assertEquals(R.drawable.medal21, intent.getIntExtra("img", 0));
				// The stop was 1 hour ago and the medal falls 12 hours after it, so 11 hours from
				// now. The 61 seconds of slack cover the stop being stored only to the minute.
				assertTrue(Math.abs(alarm.triggerAtTime - (now + 11 * 3600000L)) < 61000);
			} else {
				assertEquals(MotivAlarm.class.getName(), intent.getComponent().getClassName());
				// The motivation alarm is set one day after boot. It does not depend on the
				// minute-rounded stop, so 5 seconds of slack suffice.
				assertTrue(Math.abs(alarm.triggerAtTime - (now + 24 * 3600000L)) < 5000);
			}
		}
	}

	@Test
	public void reschedulingAfterANewStopCarriesTheNewMedal() {
		Fixtures.saveSettings(app, 60, "20", "10");
		boot();
		// The stop moves to two days ago (2880 minutes), past the 12-hour medal, before the second
		// boot.
		Fixtures.saveSettings(app, 2880, "20", "10");
		boot();
		// Whatever getNextAlarm now picks must differ from the first boot's medal and must be the
		// text on the TimeAlarm alarm, so rescheduling replaced the old extras.
		int text = FragmentObjectives.getNextAlarm(app).text;
		assertTrue(text != R.string.medal_20_d);
		assertEquals(text, shadowOf(alarmFor(TimeAlarm.class).operation).getSavedIntent().getIntExtra("text", 0));
	}

	@Test
	public void medalAlarmNotifiesOpensMedalsAndReschedules() throws Exception {
		Fixtures.saveSettings(app, 60, "20", "10");
		// 34 is the id the medal notification is looked up under.
		Notification notification = bootAndFire(TimeAlarm.class, 34);
		assertEquals(app.getString(R.string.medal_20_d), notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// Both alarms are in place again after the medal alarm fired and was removed.
		assertEquals(2, alarms().getScheduledAlarms().size());
		// Tapping the notification lands on the medals screen.
		assertTrue(openedBy(notification) instanceof FragmentObjectives);
	}

	@Test
	public void medalAlarmSwitchedOffPostsNothingButReschedules() throws Exception {
		Fixtures.saveSettings(app, 60, "20", "10");
		// Medals are switched off by storing "no" under sw_medailles in user_pref.
		app.getSharedPreferences("user_pref", Context.MODE_PRIVATE).edit().putString("sw_medailles", "no").commit();
		assertNull(bootAndFire(TimeAlarm.class, 34));
		assertEquals(2, alarms().getScheduledAlarms().size());
	}

	@Test
	public void bootBeforeSettingsSchedulesNothing() {
		// With no stop saved in user_pref, boot leaves both alarms unset.
		boot();
		assertEquals(0, alarms().getScheduledAlarms().size());
	}

	void saveMotivation(String text) {
		HashMap<String, String> row = new HashMap<String, String>();
		row.put("motiv", text);
		// Stores a row whose motiv column is the text the notification is expected to carry.
		new MotivHandler(app).insert(row);
	}

	@Test
	public void motivationAlarmNotifiesASavedMotivationOpensMotivationsAndReschedules() throws Exception {
		Fixtures.saveSettings(app, 60, "20", "10");
		// Reset before the insert so MotivHandler opens the database afresh, not through a
		// singleton left by an earlier test.
		Fixtures.newProcess();
		saveMotivation("for my children");
		// 32 is the id the motivation notification is looked up under.
		Notification notification = bootAndFire(MotivAlarm.class, 32);
		assertEquals("for my children", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(2, alarms().getScheduledAlarms().size());
		assertTrue(openedBy(notification) instanceof FragmentMotivation);
	}

	@Test
	public void motivationAlarmWithNoneSavedPostsNothingButReschedules() throws Exception {
		Fixtures.saveSettings(app, 60, "20", "10");
		Fixtures.newProcess();
		assertNull(bootAndFire(MotivAlarm.class, 32));
		assertEquals(2, alarms().getScheduledAlarms().size());
	}

	@Test
	public void motivationAlarmSwitchedOffPostsNothingButReschedules() throws Exception {
		Fixtures.saveSettings(app, 60, "20", "10");
		app.getSharedPreferences("user_pref", Context.MODE_PRIVATE).edit().putString("sw_motivations", "no").commit();
		Fixtures.newProcess();
		saveMotivation("for my children");
		assertNull(bootAndFire(MotivAlarm.class, 32));
		assertEquals(2, alarms().getScheduledAlarms().size());
	}

	static String text(View widget, int id) {
		return ((TextView) widget.findViewById(id)).getText().toString();
	}

	@Test
	public void widgetShowsOnlyTheClickWithoutSettingsAndTheFiguresOnceValidated() throws Exception {
		// Places a WidgetActivity widget with the widget layout before any settings exist.
		int id = shadowOf(AppWidgetManager.getInstance(app)).createWidget(WidgetActivity.class, R.layout.widget);
		View widget = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(id);
		// Without settings the since text is just the app name and the no-smoke count is blank.
		assertEquals(app.getString(R.string.app_name), text(widget, R.id.widget_sincetxt));
		assertEquals("", text(widget, R.id.widget_nosmoketxt));
		widget.findViewById(R.id.widget_layout).performClick();
		// A click on the whole widget layout starts MainActivity.
		assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		// Validate in Settings refreshes the placed widget: a stop a day ago at 20 a day and 10 a pack.
		Fixtures.saveSettings(app, 1440, "", "");
		// Settings open on a stop saved without quantity or price, and the fields below fill these
		// in before Validate.
		MainActivity activity = Fixtures.start().get();
		((EditText) activity.findViewById(R.id.editCigJour)).setText("20");
		((EditText) activity.findViewById(R.id.editPrice20)).setText("10");
		activity.findViewById(R.id.validate).performClick();
		// getViewFor is called again to read the views as the update left them.
		widget = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(id);
		// 1440 minutes is 1 day and 0 hours. At 20 a day that is 20 not smoked, or one 10-pack
		// saved.
		assertEquals("1 day, 0 hour", text(widget, R.id.widget_sincetxt));
		assertEquals("20", text(widget, R.id.widget_nosmoketxt));
		assertEquals("$10.00", text(widget, R.id.widget_savetxt));
		// The medal figure is compared literally, backslash included.
		assertEquals("4 \\ 26", text(widget, R.id.widget_medaltxt));
	}
}
