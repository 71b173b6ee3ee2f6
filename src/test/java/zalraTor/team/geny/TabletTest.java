/*
 * Checks the tablet layout under the large-land qualifier: the settings panel slides in on first
 * run and out once settings are valid, the board's five fragment containers each hold their
 * expected screen, and the help overlay returns on each start unless its checkbox was checked.
 * panelMargin reads the panel's left margin, 30 when open and -400 when hidden.
 */
package zalraTor.team.geny;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldatia.stopsmokingnew.FragmentHealth;
import com.veldatia.stopsmokingnew.FragmentMotivation;
import com.veldatia.stopsmokingnew.FragmentObjectives;
import com.veldatia.stopsmokingnew.FragmentStatistic;
import com.veldatia.stopsmokingnew.FragmentStatsAdvanced;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "large-land")
public class TabletTest {

	/**
	 * Pairs containers[i] with screens[i], so both arrays must keep the same length and order; an
	 * empty container makes findFragmentById return null and the getClass call throw.
	 */
	static void assertBoard(MainActivity activity) {
		int[] containers = { R.id.fragment1container, R.id.fragment2container, R.id.fragment3container,
				R.id.fragmentStatAdvcontainer, R.id.fragmentMotivationcontainer };
		Class<?>[] screens = { FragmentStatistic.class, FragmentHealth.class, FragmentObjectives.class,
				FragmentStatsAdvanced.class, FragmentMotivation.class };
		for (int i = 0; i < containers.length; i++)
			assertEquals(screens[i], activity.getSupportFragmentManager().findFragmentById(containers[i]).getClass());
	}

	static int panelMargin(MainActivity activity) {
		// The cast requires the settings panel's layout params to be RelativeLayout params.
		return ((RelativeLayout.LayoutParams) activity.findViewById(R.id.layoutSettings).getLayoutParams()).leftMargin;
	}

	@Test
	public void firstRunSlidesTheSettingsPanelOpenAndValidateShowsTheBoard() {
		MainActivity activity = Fixtures.start().get();
		assertTrue(MainActivity.isTablet);
		// On first run the panel starts open at margin 30, with its mask shown.
		assertEquals(30, panelMargin(activity));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.maskSettings).getVisibility());

		// Dismisses the help overlay before the date is picked.
		activity.findViewById(R.id.buttonMaskScroll).performClick();
		Fixtures.pickDateAndCheckTheButton(activity);

		((EditText) activity.findViewById(R.id.editCigJour)).setText("20");
		((EditText) activity.findViewById(R.id.editPrice20)).setText("10");
		activity.findViewById(R.id.validate).performClick();
		Fixtures.settle();
		assertBoard(activity);
		// Validating with 20 a day at a price of 10 slides the panel out to -400 and hides its
		// mask.
		assertEquals(-400, panelMargin(activity));
		assertEquals(View.GONE, activity.findViewById(R.id.maskSettings).getVisibility());

		activity.findViewById(R.id.buttonAbout).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.fragmentAboutContainer).getVisibility());
		// Tapping the mask behind the about screen hides it again.
		activity.findViewById(R.id.maskAbout).performClick();
		assertEquals(View.GONE, activity.findViewById(R.id.fragmentAboutContainer).getVisibility());
	}

	@Test
	public void savedSettingsShowTheBoardWithThePanelHidden() {
		// Settings are saved before the activity starts, so it opens straight onto the board.
		Fixtures.saveSettings(RuntimeEnvironment.getApplication(), 60, "20", "10");
		MainActivity activity = Fixtures.start().get();
		assertBoard(activity);
		assertEquals(-400, panelMargin(activity));

		// The settings button shows its word, and a tap on the word opens the panel.
		activity.findViewById(R.id.buttonMaskScroll).performClick();
		View button = activity.findViewById(R.id.settingsButton);
		// The word is the view placed right after the settings button within the same parent.
		TextView word = (TextView) ((ViewGroup) button.getParent()).getChildAt(((ViewGroup) button.getParent()).indexOfChild(button) + 1);
		assertEquals(activity.getString(R.string.settings), word.getText().toString());
		int[] at = new int[2];
		word.getLocationInWindow(at);
		// A down then up event at the centre of the word, in window coordinates, acts as a tap.
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP })
			activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + word.getWidth() / 2, at[1] + word.getHeight() / 2, 0));
		Fixtures.settle();
		// The tap must slide the panel back open to margin 30.
		assertEquals(30, panelMargin(activity));
	}

	@Test
	public void helpOverlayStaysAwayOnlyWhenDontShowAgainIsChecked() {
		Fixtures.saveSettings(RuntimeEnvironment.getApplication(), 60, "20", "10");
		MainActivity activity = Fixtures.start().get();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.maskHelpScroll).getVisibility());
		activity.findViewById(R.id.buttonMaskScroll).performClick();
		assertEquals(View.GONE, activity.findViewById(R.id.maskHelpScroll).getVisibility());
		// A fresh start with the box unchecked must show the overlay again.
		activity = Fixtures.start().get();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.maskHelpScroll).getVisibility());
		((CheckBox) activity.findViewById(R.id.checkBoxMaskScroll)).setChecked(true);
		activity.findViewById(R.id.buttonMaskScroll).performClick();
		activity = Fixtures.start().get();
		// Once the box was checked before dismissing, the next start must keep the overlay hidden.
		assertEquals(View.GONE, activity.findViewById(R.id.maskHelpScroll).getVisibility());
	}
}
