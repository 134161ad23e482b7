/*
 * Image view whose height always follows its width.
 */
package com.evrovan.media.odomamedia.Utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class SquareImageView extends AppCompatImageView {

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For example, an exact 300px width spec gives a 300x300 view, and the parent's height
        // spec is ignored.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec); // make the SquareImageView square
    }
}
