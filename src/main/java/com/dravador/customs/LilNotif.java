/*
 * Builds, without showing, a Toast whose custom view is layout_toast inflated with no parent and
 * the given text set in its textView1; callers still call show() on the result.
 */
package com.dravador.customs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dravador.library.R;

/**
 * Short notice: a toast drawn from the library's layout_toast.
 */
public class LilNotif {

	public static Toast makeText(Context ctx, CharSequence text, int duration) {
		View v = LayoutInflater.from(ctx).inflate(R.layout.layout_toast, null);
		((TextView) v.findViewById(R.id.textView1)).setText(text);
		Toast toast = new Toast(ctx);
		toast.setView(v);
		toast.setDuration(duration);
		return toast;
	}
}
