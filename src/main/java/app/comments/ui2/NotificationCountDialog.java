/*
 * Shows a custom dialog on click that states how many notifications the NotificationGroup counts
 * in total. Each click inflates the layout afresh and builds the text from localized strings. The
 * OK button closes the dialog held in the dialog field, which is set only when the builder creates
 * it just before show.
 */
package app.comments.ui2;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.model.NotificationGroup;

import com.evrovan.nnkphbs.sixnine.R;

public class NotificationCountDialog implements View.OnClickListener {

	public final LikeNotificationAdapter adapter;
	public final NotificationGroup stats;
	public AlertDialog dialog = null;

	public NotificationCountDialog(LikeNotificationAdapter adapter, NotificationGroup stats) {
		this.adapter = adapter;
		this.stats = stats;
	}

	@Override
	public void onClick(View v) {
		AlertDialog.Builder alert = new AlertDialog.Builder(adapter.context);
		long ALLE_NOTIFIES = stats.getCountGesamtNotifies();

		// Erstelle den Dialog
		LayoutInflater inflater = LayoutInflater.from(adapter.context);
		View dialogView = inflater.inflate(R.layout.amount_of_notifications, null);

		// Verweise
		TextView description = dialogView.findViewById(R.id.amountofposts_desc_text);
		TextView okButton = dialogView.findViewById(R.id.amountofposts_okaybutton);

		// Mache Dialog, sagt wieviele Notifications insgesamt
		String notification = adapter.context.getString(R.string.notifications);

		// Only a count of exactly 1 picks the singular string; 0, 3 or any other count keeps the
		// plural one.
		if (ALLE_NOTIFIES == 1) {
			notification = adapter.context.getString(R.string.notification);
		}

		description.setText(
				adapter.context.getString(R.string.YouHaveATotalOf) + " "
						+ stats.getCountGesamtNotifies()
						+ " " + notification
		);

		// Setzte den Okaybutton
		okButton.setOnClickListener(new View.OnClickListener() {
			// dialog is read only when the button is tapped, after create and show below have run,
			// so it is the dialog built on this click.
			@Override
			public void onClick(View v) {
				// Schließe den Dialog
				dialog.dismiss();
			}
		});

		// Setzte die View und den Background
		alert.setView(dialogView);
		dialog = alert.create();
		// A transparent window background lets the inflated layout's own background show instead
		// of the default dialog frame.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.show();

	}
}
