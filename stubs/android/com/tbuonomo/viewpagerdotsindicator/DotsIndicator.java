/*
 * Stand-in for the dots indicator view library, which no registry here serves: attachTo(ViewPager2)
 * shows one dot per page and marks the current page's dot as selected.
 */
package com.tbuonomo.viewpagerdotsindicator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public class DotsIndicator extends LinearLayout {
    private static final int DOT_DP = 8;

    /**
     * The attributes go only to LinearLayout, so the library's dot attributes such as dotsColor
     * and dotsSize have no effect in this stub; dots are always 8 dp, white when selected and gray
     * otherwise.
     */
    public DotsIndicator(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void attachTo(final ViewPager2 pager) {
        final RecyclerView.Adapter<?> adapter = pager.getAdapter();
        if (adapter != null) {
            adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    build(pager);
                }
            });
        }
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(final int position) {
                select(position);
            }
        });
        build(pager);
    }

    private void build(final ViewPager2 pager) {
        removeAllViews();
        final int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getItemCount();
        final int size = Math.round(DOT_DP * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            final View dot = new View(getContext());
            final LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            addView(dot, params);
        }
        select(pager.getCurrentItem());
    }

    private void select(final int position) {
        for (int i = 0; i < getChildCount(); i++) {
            final GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(i == position ? Color.WHITE : Color.GRAY);
            getChildAt(i).setBackground(shape);
            getChildAt(i).setSelected(i == position);
        }
    }
}
