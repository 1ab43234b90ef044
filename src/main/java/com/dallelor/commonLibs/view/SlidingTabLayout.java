/*
 * Draws a row of tabs for a ViewPager's page titles. setViewPager builds one equal-width TextView
 * per page inside a private TabStrip and listens to the pager. Scroll and select events feed
 * TabStrip.select, which marks the selected tab, scrolls it into view and redraws the underline,
 * moved toward the next tab by the swipe offset. Colors can change after setup; the title color
 * applies to existing tabs and later ones.
 */
package com.dallelor.commonLibs.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A tab strip for a ViewPager: one tab per page title, a tap selects that page, and the underline
 * of the selected tab follows swipes.
 */
public class SlidingTabLayout extends HorizontalScrollView {
    /**
     * The only child of this scroll view; every tab lives inside it.
     */
    private final TabStrip strip;
    private ViewPager viewPager;
    private int tabTitleColor = Color.BLACK;
    /**
     * Cycled by tab position in onDraw; with one color, every underline uses it.
     */
    private int[] indicatorColors = {Color.DKGRAY};

    /**
     * A single instance, so it can be removed when another pager is set.
     */
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // positionOffset runs from 0 toward 1 as the pager moves from position to position +
            // 1.
            strip.select(position, positionOffset);
        }

        @Override
        public void onPageSelected(int position) {
            strip.select(position, 0f);
        }
    };

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        strip = new TabStrip(context);
        addView(strip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setViewPager(ViewPager pager) {
        // Unhooks the old pager so its swipes stop moving this strip.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageListener);
        }
        viewPager = pager;
        // Old tabs are removed first, so a second call replaces them rather than adding more.
        strip.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        // 12 dp in pixels; for example, density 2.0 gives 24 px.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        // A pager with no adapter gets no tabs. The count is read here only, so later adapter
        // changes show only after setViewPager runs again.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setTextColor(tabTitleColor);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, padding, padding, padding);
            final int position = i;
            tab.setOnClickListener(v -> viewPager.setCurrentItem(position));
            // Width 0 with weight 1 splits the strip equally; with fill-viewport on, three tabs
            // that fit each get a third of the width.
            strip.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        pager.addOnPageChangeListener(pageListener);
        // Sets the underline to the pager's current page without waiting for a scroll event.
        strip.select(pager.getCurrentItem(), 0f);
    }

    public void setTabTitleColor(int color) {
        tabTitleColor = color;
        for (int i = 0; i < strip.getChildCount(); i++) {
            ((TextView) strip.getChildAt(i)).setTextColor(color);
        }
    }

    public void setSelectedIndicatorColors(int... colors) {
        // The array is stored as passed and must not be empty, since onDraw takes position modulo
        // its length.
        indicatorColors = colors;
        strip.invalidate();
    }

    private class TabStrip extends LinearLayout {
        private final Paint paint = new Paint();
        /**
         * 3 dp underline height, converted to pixels.
         */
        private final int indicatorHeight = (int) (3 * getResources().getDisplayMetrics().density);
        private int position;
        private float offset;

        TabStrip(Context context) {
            super(context);
            // LinearLayout skips onDraw by default; this turns drawing on for the underline.
            setWillNotDraw(false);
        }

        void select(int position, float offset) {
            this.position = position;
            this.offset = offset;
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).setSelected(i == position);
            }
            View tab = getChildAt(position);
            if (tab != null) {
                // Scrolls to the tab's left edge plus offset times its width; for example, a tab
                // at 200 px, 100 px wide, with offset 0.5 scrolls to 250.
                smoothScrollTo(tab.getLeft() + (int) (offset * tab.getWidth()), 0);
            }
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            View tab = getChildAt(position);
            if (tab == null) {
                return;
            }
            float left = tab.getLeft();
            float right = tab.getRight();
            View next = getChildAt(position + 1);
            if (next != null) {
                // Linear blend toward the next tab: left 0, next left 100 and offset 0.25 give 25.
                // The last tab has no next one, so its edges stay put.
                left += offset * (next.getLeft() - left);
                right += offset * (next.getRight() - right);
            }
            // With three colors, tab 4 uses colors[1].
            paint.setColor(indicatorColors[position % indicatorColors.length]);
            canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), paint);
        }
    }
}
