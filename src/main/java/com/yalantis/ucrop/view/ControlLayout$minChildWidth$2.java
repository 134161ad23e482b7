package com.yalantis.ucrop.view;

import android.content.Context;

import com.yalantis.ucrop.R;

import e.l.a.a_2;
import e.l.b.c_2;

/**
 * Lazily resolves the minimum width of a control child from resources.
 */
public final class ControlLayout$minChildWidth$2 extends c_2 implements a_2<Integer> {
    public final Context $context;

    public ControlLayout$minChildWidth$2(Context context) {
        super(0);
        $context = context;
    }

    /**
     * The size is read in pixels from this context's resources, so it follows screen density.
     */
    public final int loadMinChildWidth() {
        return $context.getResources().getDimensionPixelSize(R.dimen.ucrop_control_min_width);
    }

    @Override
    public Integer invoke() {
        return loadMinChildWidth();
    }
}
