/*
 * LinearLayoutManager that reports predictive item animations as unsupported, so RecyclerView
 * skips predictive pre-layout.
 */
package com.evrovan.media.odomamedia.Utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;

public class LinearLayoutManagerWrapper extends LinearLayoutManager {


    public LinearLayoutManagerWrapper(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public LinearLayoutManagerWrapper(Context context) {
        super(context);
    }

    /**
     * Returning false turns that feature off; the constructors only pass through.
     */
    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
