/*
 * Turns one stored join time, read as epoch milliseconds, into a "joined" line of text, or hides a
 * placeholder when no value exists at the path. A stored value of zero is swapped for a fixed
 * moment before formatting. The formatted date and the app name are then put into the JoinedOn
 * string resource.
 */
package app.photo.actions;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.evrovan.nnkphbs.sixnine.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class JoinedDateBinder implements ValueEventListener {
    public final TextView joinedView;

    public final Context context;

    public final View placeholderView;

    @Override
    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
        if (dataSnapshot.exists()) {
            Long timestamp = (Long) dataSnapshot.getValue();
            // fall back to a fixed date when no join time was stored
            if (timestamp == 0) {
                timestamp = 1641419038660L;
            }
            Date date = new Date(timestamp);
            // This pattern uses the device's default locale and time zone, so both the month
            // abbreviation and the day boundary depend on the device. For example, a moment on 7
            // March 2021 renders as 07.Mar.2021 in an English locale.
            SimpleDateFormat sdf = new SimpleDateFormat("dd.MMM.yyyy");
            String result = sdf.format(date);
            // JoinedOn gets two arguments in this order: the app name first, then the formatted
            // date.
            String joinedOn = String.format(
                    context.getString(R.string.JoinedOn),
                    context.getString(R.string.app_name),
                    result
            );
            joinedView.setText(joinedOn);
        } else {
            // Only the placeholder is hidden here, and joinedView keeps whatever text it already
            // had.
            placeholderView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCancelled(@NonNull DatabaseError databaseError) {
        // Nothing to handle here
    }

    public JoinedDateBinder(final TextView joinedView, final Context context, final View placeholderView) {
        this.joinedView = joinedView;
        this.context = context;
        this.placeholderView = placeholderView;
    }

}
