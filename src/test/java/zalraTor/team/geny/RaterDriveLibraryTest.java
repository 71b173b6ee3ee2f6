/*
 * Exercises the launch-count rating dialog, the Google Drive account and camera flow, and the
 * menu-list and alert-list helpers, each test on its own activity. launchesUntilAsked counts
 * launches until a new dialog appears, telling a new one from an old one by object identity. The
 * MediaScanner provider records the path passed to it and answers with a fixed media Uri, so the
 * camera flow can run without a device.
 */
package zalraTor.team.geny;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dravador.library.MenuListMaker.MenuItem;
import com.dravador.library.MenuListMaker.MenuList;
import com.dravador.library.tools.Alert;
import com.veldatia.stopsmokingnew.AppRater;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class RaterDriveLibraryTest {

	/** Launches until the rating dialog shows; returns how many launches that took, or -1. */
	static int launchesUntilAsked(Activity activity, int max) {
		// The dialog already showing, if any, is kept so that the check below can tell a newly
		// built dialog from it even when earlier dialogs exist.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		for (int i = 1; i <= max; i++) {
			AppRater.app_launched(activity);
			Fixtures.settle();
			// Compares by reference, so the same dialog still being the latest counts as not
			// asked; i is 1-based, so asking on the first launch returns 1.
			if (ShadowAlertDialog.getLatestAlertDialog() != before) return i;
		}
		// No new dialog within max launches, for example twenty launches after the user has rated.
		return -1;
	}

	@Test
	public void ratingDialogAppearsAfterEnoughLaunchesUntilRatedOrRefused() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The tenth launch must be the first to ask; asking on the ninth or eleventh, or not at
		// all within twenty, gives another count and fails.
		assertEquals(10, launchesUntilAsked(activity, 20));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.love_us), shadowOf(dialog).getMessage().toString());
		// The negative button defers rather than refuses, which the next step shows by expecting
		// the very next launch to ask again.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Fixtures.settle();
		// With max 1 the result is 1 only if the next single launch shows a new dialog, and -1
		// otherwise.
		assertEquals(1, launchesUntilAsked(activity, 1));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Fixtures.settle();
		// The positive button opens the store page built from the app's package name.
		assertEquals(Uri.parse("market://details?id=" + MainActivity.APP_PNAME), shadowOf(activity).getNextStartedActivity().getData());
		// After rating, twenty more launches must show no dialog.
		assertEquals(-1, launchesUntilAsked(activity, 20));
	}

	@Test
	public void neverAgainStopsTheRatingDialog() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The count is not checked here; the test only needs the dialog showing before pressing
		// its neutral button.
		launchesUntilAsked(activity, 10);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		Fixtures.settle();
		assertEquals(-1, launchesUntilAsked(activity, 20));
	}

	/** The device's media scanner, which Android asks to scan a file the camera is to write. */
	public static class MediaScanner extends ContentProvider {
		/**
		 * Static so the test can read what the provider saw; it keeps the last argument until
		 * overwritten.
		 */
		static String scanned;

		/**
		 * Records arg as the scanned path and always answers with the same media Uri under
		 * EXTRA_STREAM, whatever method is asked.
		 */
		public Bundle call(String method, String arg, Bundle extras) {
			scanned = arg;
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
			return out;
		}

		/**
		 * Returning true reports the provider as loaded; the other methods return empty results.
		 */
		public boolean onCreate() { return true; }
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return null; }
		public String getType(Uri uri) { return null; }
		public Uri insert(Uri uri, ContentValues values) { return null; }
		public int delete(Uri uri, String selection, String[] args) { return 0; }
		public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	@Test
	public void driveAccountPickedIsSavedAndStartsTheCamera() {
		// Registers MediaScanner under the "media" authority, so calls made to that authority
		// reach it.
		Robolectric.setupContentProvider(MediaScanner.class, "media");
		// A Google-type account on the account manager lets the account chooser offer it.
		shadowOf(AccountManager.get(RuntimeEnvironment.getApplication())).addAccount(new Account("me@example.com", "com.google"));
		MainActivity activity = Fixtures.start().get();
		activity.connectWithGoogleDrive();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		// A cancelled chooser must leave the saved account empty and start nothing further.
		shadowOf(activity).receiveResult(chooser, Activity.RESULT_CANCELED, null);
		assertEquals("", MainActivity.getPreference(activity, "googledrive", "account"));
		// getNextStartedActivity consumes started intents, so null here means the camera was not
		// launched.
		assertNull(shadowOf(activity).getNextStartedActivity());

		activity.connectWithGoogleDrive();
		chooser = shadowOf(activity).getNextStartedActivity();
		// The chooser must be Android's own account chooser for the Google account type, checked
		// by component.
		assertEquals(AccountManager.newChooseAccountIntent(null, null, new String[] { "com.google" }, true, null, null, null, null).getComponent(),
				chooser.getComponent());
		shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "me@example.com"));
		assertEquals("me@example.com", MainActivity.getPreference(activity, "googledrive", "account"));
		// A chosen account both saves the name and goes straight on to the image-capture intent.
		Intent camera = shadowOf(activity).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The path handed to the scanner must end in IMG_, eight digits, an underscore, six digits
		// and .jpg, e.g. IMG_12345678_123456.jpg.
		assertTrue(MediaScanner.scanned.matches(".*/IMG_\\d{8}_\\d{6}\\.jpg"));
	}

	/**
	 * Builds a row item for the item_menu layout, mapping the title view id to its text and the
	 * icon view id to its drawable.
	 */
	static MenuItem item(String title, Drawable icon) {
		HashMap<Integer, String> texts = new HashMap<Integer, String>();
		texts.put(com.dravador.library.R.id.titre, title);
		HashMap<Integer, Drawable> drawables = new HashMap<Integer, Drawable>();
		drawables.put(com.dravador.library.R.id.icon, icon);
		return new MenuItem(com.dravador.library.R.layout.item_menu, texts, drawables);
	}

	@Test
	public void menuListShowsItsItemsAndAlertListClicksReachTheListener() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ListView view = new ListView(activity);
		MenuList menu = new MenuList(view, activity);
		Drawable red = new ColorDrawable(0xFFFF0000);
		menu.addItem(item("One", red));
		menu.addItem(item("Two", red));
		assertEquals(2, view.getAdapter().getCount());
		// Position 1 with a null convertView makes the adapter build a fresh row for the second
		// item.
		android.view.View row = view.getAdapter().getView(1, null, view);
		assertEquals("Two", ((TextView) row.findViewById(com.dravador.library.R.id.titre)).getText().toString());
		// assertSame requires the very drawable instance passed in, not an equal copy.
		assertSame(red, ((ImageView) row.findViewById(com.dravador.library.R.id.icon)).getDrawable());

		// A one-element array lets the anonymous listener write the result; -1 means no click
		// arrived.
		final int[] clicked = { -1 };
		Alert.showList(activity, "Pick", new CharSequence[] { "a", "b" }, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				clicked[0] = which;
			}
		});
		// Clicking item 1 must reach the listener with which equal to 1, the index of "b".
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals(1, clicked[0]);
	}
}
