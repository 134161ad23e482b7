/*
 * A horizontally scrolling container that puts every child added to it, other than its own inner
 * row, into one horizontal LinearLayout, so the children sit side by side and scroll when the row
 * is wider than the view. While measuring, it counts the visible children and gives every child
 * the same layout width. That width is either a minimum read from a dimension resource, or an
 * equal share of the available width when the visible children would fit at that minimum. The
 * minimum is loaded once, on first use, through a lazy delegate.
 */
package com.yalantis.ucrop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.evrovan.nnkphbs.sixnine.R;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.IntIterator;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntProgressionIterator;
import kotlin.ranges.IntRange;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Handle the scrolling if there are more buttons than fit in the control layout.
 */
public final class ControlLayout extends HorizontalScrollView {

    /**
     * The only direct child of the scroll view. Its WRAP_CONTENT width lets it grow wider than the
     * viewport so it can scroll.
     */
    @NotNull
    private final LinearLayout linearLayout;

    /**
     * Holds the minimum child width in pixels. The resource lookup runs on the first getValue call
     * and its result is cached after that.
     */
    @NotNull
    private final Lazy minChildWidthDelegate;

    public ControlLayout(@NotNull Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");

        this.linearLayout = new LinearLayout(context);
        this.minChildWidthDelegate = LazyKt.lazy(new MinChildWidthLoader(context));

        this.linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        this.linearLayout.setBaselineAligned(false);

        // This call goes through the overridden addView, which recognizes the inner row and hands
        // it to the superclass.
        this.addView(this.linearLayout);
    }

    public /* synthetic */ ControlLayout(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        // Bit 2 of the mask replaces attributeSet with null and bit 4 replaces defStyleAttr with
        // 0. The mask 6 passed by the one-argument constructor applies both defaults.
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }


    public ControlLayout(@NotNull Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public ControlLayout(@NotNull Context context) {
        this(context, null, 0, 6, null);
    }
    private final int getMinChildWidth() {
        return ((Number) this.minChildWidthDelegate.getValue()).intValue();
    }

    @Override
    public void addView(@Nullable View view) {
        // The equality check keeps the inner row as the scroll view's own child; without it, the
        // row would be added into itself.
        if (Intrinsics.areEqual(view, this.linearLayout)) {
            super.addView(view);
        } else {
            this.linearLayout.addView(view);
        }
    }

    @Override
    public void addView(@Nullable View view, int index) {
        if (Intrinsics.areEqual(view, this.linearLayout)) {
            super.addView(view, index);
        } else {
            this.linearLayout.addView(view, index);
        }
    }

    @Override
    public void addView(@Nullable View view, int index, @Nullable ViewGroup.LayoutParams layoutParams) {
        if (Intrinsics.areEqual(view, this.linearLayout)) {
            super.addView(view, index, layoutParams);
        } else {
            // The given params are converted into LinearLayout params so the inner row accepts
            // them.
            this.linearLayout.addView(view, index, new LinearLayout.LayoutParams(layoutParams));
        }
    }

    @Override
    public void addView(@Nullable View view, @Nullable ViewGroup.LayoutParams layoutParams) {
        if (Intrinsics.areEqual(view, this.linearLayout)) {
            super.addView(view, layoutParams);
        } else {
            this.linearLayout.addView(view, new LinearLayout.LayoutParams(layoutParams));
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Uses the spec's size whatever its mode is.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);

        // With no children the range 0..-1 is empty, so both lists stay empty.
        IntProgression range = new IntRange(0, this.linearLayout.getChildCount() - 1);
        Intrinsics.checkNotNullParameter(range, "$this$collectionSizeOrDefault");
        Iterator iterator = range.iterator();
        ArrayList children = new ArrayList<>(range instanceof Collection ? ((Collection) range).size() : 10);
        while (((IntProgressionIterator) iterator).hasNext()) {
            int index = ((IntIterator) iterator).nextInt();
            children.add(this.linearLayout.getChildAt(index));
        }

        // Gone and invisible children do not count toward the share of width.
        ArrayList visibleChildren = new ArrayList();
        for (Object element : children) {
            if ( ((View) element).getVisibility() == View.VISIBLE) {
                visibleChildren.add(element);
            }
        }


        int visibleChildCount = visibleChildren.size();

        int itemWidth = getMinChildWidth();

        // Example: with a minimum of 100 px, a width of 1080 and 3 visible children, 300 < 1080,
        // so each child gets 360. With 12 visible children, 1200 is not below 1080, so each keeps
        // 100 and the row scrolls. A count of zero skips the division.
        if (visibleChildCount > 0 && getMinChildWidth() * visibleChildCount < maxWidth) {
            itemWidth = maxWidth / visibleChildCount;
        }


        IntProgression resizeRange = new IntRange(0, this.linearLayout.getChildCount() - 1);
        Intrinsics.checkNotNullParameter(resizeRange, "$this$collectionSizeOrDefault");
        Iterator resizeIterator = resizeRange.iterator();
        ArrayList childrenToResize = new ArrayList<>(resizeRange instanceof Collection ? ((Collection) resizeRange).size() : 10);
        while (((IntProgressionIterator) resizeIterator).hasNext()) {
            int resizeIndex = ((IntIterator) resizeIterator).nextInt();
            childrenToResize.add(this.linearLayout.getChildAt(resizeIndex));
        }

        // Every child, hidden ones included, gets the same width.
        for (Object childView : childrenToResize) {
            ((View) childView).getLayoutParams().width = itemWidth;
        }
    }

    /**
     * Lazily resolves the minimum width of a control child from resources.
     */
    private static final class MinChildWidthLoader extends Lambda<Integer> implements Function0<Integer> {
        public final Context context;

        public MinChildWidthLoader(Context context) {
            super(0);
            this.context = context;
        }

        public final int loadMinChildWidth() {
            // The dimension is converted to a whole number of pixels.
            return context.getResources().getDimensionPixelSize(R.dimen.ucrop_control_min_width);
        }

        @Override
        public Integer invoke() {
            return loadMinChildWidth();
        }
    }
}
