/*
 * Robolectric tests of the menu and pager, the advanced statistics and health screens, and
 * ProgressBarChanger. openFromMenu, which other test classes reuse, taps the menu button, checks
 * that the pager shows menu page 0, then taps a menu row and runs the looper. Back closes an open
 * menu, then returns to Statistics, then finishes the activity. Until settings are saved, the menu
 * refuses every screen but Settings.
 */
package zalraTor.team.geny;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.veldatia.customWidgets.ProgressBarChanger;
import com.veldatia.stopsmokingnew.FragmentAbout;
import com.veldatia.stopsmokingnew.FragmentHealth;
import com.veldatia.stopsmokingnew.FragmentMotivation;
import com.veldatia.stopsmokingnew.FragmentObjectives;
import com.veldatia.stopsmokingnew.FragmentSettings;
import com.veldatia.stopsmokingnew.FragmentStatistic;
import com.veldatia.stopsmokingnew.FragmentStatsAdvanced;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuStatsHealthTest {

	/**
	 * Menu rows in order: 0 Statistics, 1 advanced statistics, 2 Health, 3 medals, 4 motivations,
	 * 5 Settings, 6 About.
	 */
	static MainActivity openFromMenu(MainActivity activity, int row) {
		activity.findViewById(R.id.buttonMenu).performClick();
		Fixtures.settle();
		assertEquals(0, activity.Pager.getCurrentItem());
		shadowOf((ListView) activity.findViewById(R.id.menuList)).performItemClick(row);
		Fixtures.settle();
		return activity;
	}

	@Test
	public void menuOpensEachScreenInOrderAndBackReturnsToStatisticsThenLeaves() {
		Fixtures.saveSettings(RuntimeEnvironment.getApplication(), 60, "20", "10");
		MainActivity activity = Fixtures.start().get();
		Class<?>[] order = { FragmentStatistic.class, FragmentStatsAdvanced.class, FragmentHealth.class,
				FragmentObjectives.class, FragmentMotivation.class, FragmentSettings.class, FragmentAbout.class };
		// Rows are opened from last to first, so each pick changes the screen away from
		// Statistics, the starting one.
		for (int row = order.length - 1; row >= 0; row--) {
			openFromMenu(activity, row);
			assertEquals(order[row], activity.getCurrentFragment().getClass());
			assertEquals(1, activity.Pager.getCurrentItem());
		}
		// With Health on show and the menu open, the first back closes the menu to page 1 and
		// Health stays.
		openFromMenu(activity, 2);
		activity.findViewById(R.id.buttonMenu).performClick();
		Fixtures.settle();
		activity.onBackPressed();
		Fixtures.settle();
		assertEquals(1, activity.Pager.getCurrentItem());
		assertTrue(activity.getCurrentFragment() instanceof FragmentHealth);
		// The second back goes to Statistics, and the third finishes the activity.
		activity.onBackPressed();
		Fixtures.settle();
		assertTrue(activity.getCurrentFragment() instanceof FragmentStatistic);
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void menuRefusesEveryScreenButSettingsUntilSettingsAreSaved() {
		MainActivity activity = Fixtures.start().get();
		// Row 2, Health, is refused without a saved stop, so Settings stays and the no_param
		// notice shows.
		openFromMenu(activity, 2);
		assertTrue(activity.getCurrentFragment() instanceof FragmentSettings);
		assertEquals(activity.getString(R.string.no_param),
				((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.textView1)).getText().toString());
	}

	@Test
	public void backOnTheFirstRunSettingsLeaves() {
		MainActivity activity = Fixtures.start().get();
		assertTrue(activity.getCurrentFragment() instanceof FragmentSettings);
		// Settings is the first-run start screen, so back leaves straight away.
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void advancedStatisticsForAStopThreeDaysAgo() {
		// Three days at 20 a day is 60 cigarettes, or 3 packs of 20.
		Fixtures.saveSettings(RuntimeEnvironment.getApplication(), 3 * 1440, "20", "10");
		MainActivity activity = openFromMenu(Fixtures.start().get(), 1);
		assertEquals(" 3", ((TextView) activity.findViewById(R.id.textnbPaquet)).getText().toString());
		// Both day counts read " 0 days", leading space included.
		assertEquals(" 0 days", ((TextView) activity.findViewById(R.id.textnbEsperance)).getText().toString());
		assertEquals(" 0 days", ((TextView) activity.findViewById(R.id.textnbTempsPerdu)).getText().toString());
		ProgressBarChanger bar = (ProgressBarChanger) activity.findViewById(R.id.progress_sevrage);
		// The progress_sevrage bar stands at 10 and is drawn with progress_red.
		assertEquals(10, bar.getProgress());
		assertEquals(R.drawable.progress_red, shadowOf(bar.getProgressDrawable()).getCreatedFromResId());
	}

	@Test
	public void progressBarChangerColoursByItsBounds() {
		ProgressBarChanger bar = new ProgressBarChanger(RuntimeEnvironment.getApplication());
		bar.setMax(100);
		// Progress at or below 30 uses the first drawable, up to 50 the second, and above 50 the
		// third. The cases 30, 50 and 51 test each edge.
		bar.setBounds(30, 50, R.drawable.progress_red, R.drawable.progress_orange, R.drawable.progress_finish);
		int[][] cases = { { 30, R.drawable.progress_red }, { 50, R.drawable.progress_orange }, { 51, R.drawable.progress_finish } };
		for (int[] c : cases) {
			bar.setProgress(c[0]);
			assertEquals(c[1], shadowOf(bar.getProgressDrawable()).getCreatedFromResId());
		}
	}

	@Test
	public void healthBarsShowTheirShareSinceTheStop() {
		Fixtures.saveSettings(RuntimeEnvironment.getApplication(), 3 * 1440, "20", "10");
		MainActivity activity = openFromMenu(Fixtures.start().get(), 2);
		ProgressBar full = (ProgressBar) activity.findViewById(R.id.progress_72h);
		// After three days the 72-hour bar is full and switches to the finish drawable.
		assertEquals(100, full.getProgress());
		assertEquals(R.drawable.progress_finish, shadowOf(full.getProgressDrawable()).getCreatedFromResId());
		ProgressBar partial = (ProgressBar) activity.findViewById(R.id.progress_15d);
		// Three of fifteen days is 20 percent, drawn with something other than the finish
		// drawable.
		assertEquals(20, partial.getProgress());
		Drawable drawable = partial.getProgressDrawable();
		assertTrue(shadowOf(drawable).getCreatedFromResId() != R.drawable.progress_finish);
	}
}
