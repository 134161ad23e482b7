package com.yalantis.ucrop.view;

import android.content.Context;

import com.evrovan.nnkphbs.sixnine.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Lazily resolves the minimum width of a control child from resources.
 */
public final class ControlLayout$minChildWidth$2 extends Lambda<Integer> implements Function0<Integer> {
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
