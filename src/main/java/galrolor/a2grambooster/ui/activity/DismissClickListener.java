/*
 * Click handler that only closes the dialog it was given; the activity reference is stored but the
 * click never uses it.
 */
package galrolor.a2grambooster.ui.activity;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {
	final MainActivity activity;
	final Dialog dialog;

	DismissClickListener(MainActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	public void onClick(View view) {
		this.dialog.dismiss();
	}
}
