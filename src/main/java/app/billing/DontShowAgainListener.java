/*
 * On click, stores the "dontshowagain" flag as true through the given preferences editor and
 * commits it at once; a null editor makes the click do nothing.
 */
package app.billing;

import android.content.SharedPreferences;
import android.view.View;

public final class DontShowAgainListener implements android.view.View.OnClickListener {

    public final SharedPreferences.Editor editor;

    public DontShowAgainListener(SharedPreferences.Editor editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(View view) {
        if (editor != null) {
            editor.putBoolean("dontshowagain", true);
            editor.commit();
        }
    }
}
