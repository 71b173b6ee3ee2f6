/*
 * Static helpers that build and immediately show AlertDialogs. One shows a titled message with a
 * Cancel button and a positive button. The other shows a list of choices.
 */
package com.dravador.library.tools;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Un objet permettant d'ouvrir une fenetre pop-up.
 */
public class Alert {
	public static void show(Context ctx, String titre, String message,
			String buttonOk, final DialogInterface.OnClickListener ok) {
		// Parametres par defaut

		DialogInterface.OnClickListener onValidation = ok;
		// A null listener is swapped for one that does nothing, so the positive button always gets
		// a listener and tapping it simply closes the dialog.
		if (ok == null) {
			onValidation = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					// Rien a faire
				}
			};
		}

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				ctx);

		// set title
		alertDialogBuilder.setTitle(titre);

		// set dialog message
		alertDialogBuilder
				.setMessage(message)
				.setCancelable(true)
				.setNegativeButton("Cancel",null)
				.setPositiveButton(buttonOk, onValidation);

		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();

		// show it
		alertDialog.show();
	}

	public static void showList(Context ctx, String title,
			CharSequence[] items, DialogInterface.OnClickListener onvalid) {
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		builder.setTitle(title);
		// The listener's which argument is the index of the tapped entry in items.
		builder.setItems(items, onvalid).show();
	}
}
