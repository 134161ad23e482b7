// Stand-in for play-services-ads (not rebuilt here): a banner view that never gets an ad and takes no space unless sized exactly.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context) { super(context); }

    public AdView(Context context, AttributeSet attrs) { super(context, attrs); }

    /** No ad is available, so the banner stays empty. */
    public void loadAd(AdRequest request) {}

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        setMeasuredDimension(resolveSize(0, widthSpec), resolveSize(0, heightSpec));
    }
}
