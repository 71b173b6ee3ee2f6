/*
 * Robolectric tests of the medals, motivations and about screens reached from the menu, and of
 * ConditionOrderer and MotivHandler on their own. ConditionOrderer is fed Conditions built by
 * at(), each with a fixed time, text and link, to check how reached and coming medals are split
 * and ordered. MotivHandler is exercised through insert, update, read and remove.
 */
package zalraTor.team.geny;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.veldatia.BDD.MotivHandler;
import com.veldatia.tools.Condition;
import com.veldatia.tools.ConditionOrderer;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MedalsMotivationsAboutTest {

	/**
	 * Rows of the medal lists are maps, and their description entry holds the medal text.
	 */
	static String description(ListView list, int row) {
		@SuppressWarnings("unchecked")
		HashMap<String, String> item = (HashMap<String, String>) list.getAdapter().getItem(row);
		return item.get("description");
	}

	@Test
	public void medalsShowReachedNewestFirstAndTheNextOneAndShareALink() {
		// 25 hours ago at 20 a day: the start, 10 cigarettes (12 h), then 24 hours and 20 cigarettes.
		Fixtures.saveSettings(RuntimeEnvironment.getApplication(), 25 * 60, "20", "10");
		// Menu row 3 is the medals screen.
		MainActivity activity = MenuStatsHealthTest.openFromMenu(Fixtures.start().get(), 3);
		ListView reached = (ListView) activity.findViewById(R.id.objectifsListView);
		// Newest first: medal_0_d, the start, comes last, and medal_20_d, the 12-hour medal, comes
		// next to last.
		String[] expected = { activity.getString(R.string.medal_21_d), activity.getString(R.string.medal_4_d),
				activity.getString(R.string.medal_20_d), activity.getString(R.string.medal_0_d) };
		assertEquals(expected.length, reached.getAdapter().getCount());
		for (int i = 0; i < expected.length; i++)
			assertEquals(expected[i], description(reached, i));
		ListView next = (ListView) activity.findViewById(R.id.objectifsNextListView);
		// Only one coming medal is listed, however many remain.
		assertEquals(1, next.getAdapter().getCount());
		assertEquals(activity.getString(R.string.medal_22_d), description(next, 0));

		// Tapping a reached medal shares its text and link through a chooser.
		shadowOf(reached).performItemClick(0);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("#ZalraTor +20 cigs. http://bit.ly/1cJFuKi",
				((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void motivationsAreAddedListedAndDeletedWithTheArrowWhenEmpty() {
		Fixtures.saveSettings(RuntimeEnvironment.getApplication(), 60, "20", "10");
		// Menu row 4 is Motivations.
		MainActivity activity = MenuStatsHealthTest.openFromMenu(Fixtures.start().get(), 4);
		ListView list = (ListView) activity.findViewById(R.id.listViewMotivation);
		EditText field = (EditText) activity.findViewById(R.id.add_motiv);
		View add = activity.findViewById(R.id.add_motiv_but);
		// The arrow and its text show while the list is empty.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.fleche_bas).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.fleche_txt).getVisibility());

		// The add button toggles the field. A first tap shows it, and a second tap with the field
		// empty hides it again.
		add.performClick();
		assertEquals(View.VISIBLE, field.getVisibility());
		add.performClick();
		assertEquals(View.GONE, field.getVisibility());
		for (String motiv : new String[] { "health", "money" }) {
			add.performClick();
			field.setText(motiv);
			// A tap with text in the field adds that text to the list.
			add.performClick();
		}
		assertEquals(2, list.getAdapter().getCount());
		// The arrow hides once the list has rows.
		assertEquals(View.GONE, activity.findViewById(R.id.fleche_bas).getVisibility());

		// The long-press listener is called directly on row 0, which opens a confirm dialog.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Cancel keeps both rows.
		dialog.findViewById(R.id.buzz_cancel).performClick();
		assertEquals(2, list.getAdapter().getCount());
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		// Confirm removes "health", the first row, and leaves "money".
		ShadowDialog.getLatestDialog().findViewById(R.id.buzz_confirm).performClick();
		assertEquals(1, list.getAdapter().getCount());
		// Items in this adapter are plain strings, unlike the maps in the medal lists.
		assertEquals("money", list.getAdapter().getItem(0));
	}

	@Test
	public void aboutOpensFromTheMenu() {
		Fixtures.saveSettings(RuntimeEnvironment.getApplication(), 60, "20", "10");
		// Menu row 6 is About.
		MainActivity activity = MenuStatsHealthTest.openFromMenu(Fixtures.start().get(), 6);
		assertEquals(activity.getString(R.string.about), ((TextView) activity.findViewById(R.id.titreCurrentMenu)).getText().toString());
	}

	/**
	 * Builds a Condition at the given time and text. Its link is "link" plus the text id, so tests
	 * can tell conditions apart.
	 */
	static Condition at(final long millis, final int text) {
		return new Condition() {
			public Long getMilliSec() { return millis; }
			public Date getDateObj() { return new Date(millis); }
			public Integer getText() { return text; }
			public Integer getImg() { return R.drawable.medal01; }
			public String getLink() { return "link" + text; }
		};
	}

	@Test
	public void conditionOrdererListsReachedNewestFirstAndTheFirstComingOneAsNext() {
		long now = System.currentTimeMillis();
		ConditionOrderer orderer = new ConditionOrderer(RuntimeEnvironment.getApplication());
		// Two conditions are past (one and two hours ago) and three are coming. Two share the
		// one-hour time, and medal_2_d is put before medal_5_d.
		orderer.put(at(now + 7200000, R.string.medal_3_d));
		orderer.put(at(now - 7200000, R.string.medal_0_d));
		orderer.put(at(now + 3600000, R.string.medal_2_d));
		orderer.put(at(now + 3600000, R.string.medal_5_d));
		orderer.put(at(now - 3600000, R.string.medal_1_d));
		// The reached list is newest first: one hour ago, then two hours ago.
		ArrayList<HashMap<String, String>> reached = orderer.getListValidated();
		assertEquals(2, reached.size());
		assertEquals("link" + R.string.medal_1_d, reached.get(0).get("link"));
		assertEquals("link" + R.string.medal_0_d, reached.get(1).get("link"));
		assertEquals(1, orderer.getListNext().size());
		// Of the two tied one-hour conditions, the one put first is the only next entry.
		assertEquals("link" + R.string.medal_2_d, orderer.getListNext().get(0).get("link"));
		ConditionOrderer.ItemObjective next = orderer.getTimeoutnext();
		// getTimeoutnext holds the time and text of that same next condition.
		assertEquals(now + 3600000, next.timemillis);
		assertEquals(R.string.medal_2_d, next.text);
		// getSize counts every condition put, reached or not.
		assertEquals(5, orderer.getSize());
	}

	@Test
	public void tableInsertsUpdatesReadsAndRemovesRows() {
		// Reset so MotivHandler builds its database anew instead of reusing an earlier test's
		// instance.
		Fixtures.newProcess();
		MotivHandler table = new MotivHandler(RuntimeEnvironment.getApplication());
		HashMap<String, String> row = new HashMap<String, String>();
		row.put("motiv", "first");
		long id = table.insert(row);
		row.put("motiv", "second");
		table.insert(row);
		HashMap<String, String> changed = new HashMap<String, String>();
		changed.put("id", "" + id);
		changed.put("motiv", "changed");
		// update returns the number of rows changed, here 1 for the id just inserted.
		assertEquals(1, table.update((int) id, changed));
		assertEquals("changed", table.getMapWithId("" + id).get("motiv"));
		assertEquals(2, table.getAll().size());
		// removeWithID reports 1 row removed, and that id then reads as null.
		assertEquals(1, table.removeWithID("" + id));
		assertNull(table.getMapWithId("" + id));
		assertEquals("second", table.getAll().get(0).get("motiv"));
	}
}
