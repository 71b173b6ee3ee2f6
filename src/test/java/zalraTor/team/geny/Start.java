/*
 * Starts MainActivity, lets queued main-thread work run for two seconds, draws the decor view into
 * a bitmap saved as target/screen.png, then prints the non-empty text of each text view still
 * visible, walking the tree depth-first in child order.
 */
package zalraTor.team.geny;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as Android would, writes target/screen.png and prints the texts on screen.
 * -Dqualifiers=... picks the device (e.g. large-land for the tablet layout).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	@Test
	public void start() throws Exception {
		String qualifiers = System.getProperty("qualifiers", "");
		// An empty property keeps the default device configuration.
		if (qualifiers.length() != 0) RuntimeEnvironment.setQualifiers(qualifiers);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Idling the main looper runs tasks posted during startup, up to two seconds ahead, so the
		// drawn screen and printed texts reflect them.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		View root = activity.getWindow().getDecorView();
		// The bitmap takes the laid-out size of the decor view.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(new File("target/screen.png"))) {
			// PNG is lossless, so the quality value of 100 has no effect on the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		print(root);
	}

	static void print(View v) {
		// A hidden or fully off-screen view is skipped along with its whole subtree.
		if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) return;
		if (v instanceof TextView && ((TextView) v).getText().length() != 0)
			System.out.println(((TextView) v).getText());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
	}
}
