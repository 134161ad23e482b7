/*
 * Database listener that shows the view when the watched node exists and hides it with GONE when
 * it does not.
 */
package app.photo.actions;

import android.view.View;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

public final class VisibilityListener implements ValueEventListener {
    public final View view;

    @Override
    public void onDataChange(DataSnapshot data) {
        // GONE rather than INVISIBLE, so the hidden view takes no layout space.
        this.view.setVisibility(data.exists() ? View.VISIBLE : View.GONE);
    }

    /**
     * A cancelled read leaves the current visibility as it is.
     */
    @Override
    public void onCancelled(DatabaseError databaseError) {
    }

    public VisibilityListener(View view) {
        this.view = view;
    }
}
