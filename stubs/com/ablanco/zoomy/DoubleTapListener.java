// Stand-in for Zoomy (not served here): told when a registered view is double-tapped.
package com.ablanco.zoomy;

import android.view.View;

public interface DoubleTapListener {
    void onDoubleTap(View v);
}
