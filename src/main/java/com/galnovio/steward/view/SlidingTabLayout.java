/*
 * Shows one tab per adapter page in a horizontal scroll row and keeps it in step with a ViewPager.
 * setViewPager builds the tabs and attaches a single page-change listener. While the pager
 * scrolls, onPageScrolled hands position and offset to TabStrip, which redraws the line between
 * two tabs, and to scrollToTab, which scrolls the row. Tab clicks go the other way and set the
 * pager's item, and setSelectedTab recolours titles on every selection. tabViewList and
 * titleViewList are filled together, so index i in both is the same tab.
 */
package com.galnovio.steward.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnovio.steward.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Scrollable row of tabs for a ViewPager, one per page titled by getPageTitle, with a coloured line
 * under the selected tab that follows the pager while it scrolls.
 */
public class SlidingTabLayout extends HorizontalScrollView {
    /**
     * The only child of the scroll view; tabs are its children, so child index equals page index.
     */
    private final TabStrip tabStrip;
    /**
     * Kept parallel to titleViewList; for a default tab both lists hold the same TextView.
     */
    private final List<View> tabViewList = new ArrayList<>();
    private final List<TextView> titleViewList = new ArrayList<>();
    private int tabViewLayoutId, tabViewTextViewId, tabViewIconViewId;
    private boolean distributeEvenly;
    private int selectedColor, normalColor;
    private ViewPager viewPager;
    /**
     * Lets onPageSelected tell an idle jump from one made during a drag or settle, which
     * onPageScrolled already covers.
     */
    private int scrollState = ViewPager.SCROLL_STATE_IDLE;
    /**
     * Held in a field so setViewPager can remove exactly the listener it added.
     */
    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            tabStrip.setPosition(position, positionOffset);
            scrollToTab(position, positionOffset);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            scrollState = state;
        }

        @Override
        public void onPageSelected(int position) {
            setSelectedTab(position);
            // A jump without scrolling gets no onPageScrolled, so the line is moved here.
            if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
                tabStrip.setPosition(position, 0);
                scrollToTab(position, 0);
            }
        }
    };

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill viewport lets evenly distributed tabs stretch to the full width when they fit.
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        // Defaults until setSelectedIndicatorColors changes the selected colour.
        selectedColor = getResources().getColor(R.color.colorPrimary);
        normalColor = getResources().getColor(R.color.blackFont);
        tabStrip = new TabStrip(context);
        addView(tabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Tabs are inflated from layoutResId; textViewId shows the page title, iconViewId starts hidden.
     */
    public void setCustomTabView(int layoutResId, int textViewId, int iconViewId) {
        tabViewLayoutId = layoutResId;
        tabViewTextViewId = textViewId;
        tabViewIconViewId = iconViewId;
    }

    /**
     * true gives every tab the same width, filling the row.
     */
    public void setDistributeEvenly(boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
    }

    /**
     * Colour of the indicator line and of the selected tab's title.
     */
    public void setSelectedIndicatorColors(int color) {
        selectedColor = color;
        // TabStrip copied selectedColor only in its constructor, so its paint is updated here too.
        tabStrip.paint.setColor(color);
        if (viewPager != null) {
            setSelectedTab(viewPager.getCurrentItem());
        }
        tabStrip.invalidate();
    }

    /**
     * Builds the tabs from the pager's current adapter; calling it again rebuilds them.
     */
    public void setViewPager(ViewPager viewPager) {
        // Detaches from the previous pager so the old one no longer drives this row.
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        this.viewPager = viewPager;
        // Views and both lists are cleared together to keep their indices matched.
        tabStrip.removeAllViews();
        tabViewList.clear();
        titleViewList.clear();
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(pageChangeListener);
            populateTabStrip();
        }
    }

    public List<View> getTabViewList() {
        return tabViewList;
    }

    private void populateTabStrip() {
        PagerAdapter adapter = viewPager.getAdapter();
        // A pager without an adapter gives zero tabs, but the selection below still runs.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            View tabView;
            TextView titleView;
            // Inflating with the strip as parent but not attached gives the view LinearLayout
            // params from the layout's XML, reused below.
            if (tabViewLayoutId != 0) {
                tabView = LayoutInflater.from(getContext()).inflate(tabViewLayoutId, tabStrip, false);
                // textViewId must name a TextView in that layout, since setText below is called on
                // it directly.
                titleView = (TextView) tabView.findViewById(tabViewTextViewId);
                View iconView = tabView.findViewById(tabViewIconViewId);
                if (iconView != null) {
                    iconView.setVisibility(View.GONE);
                }
            } else {
                titleView = new TextView(getContext());
                titleView.setGravity(Gravity.CENTER);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                // At density 2, 12dp rounds to 24 pixels of padding on each side.
                int padding = dp(12);
                titleView.setPadding(padding, padding, padding, padding);
                tabView = titleView;
            }
            // Inflated tabs keep their XML params; default tabs get wrap width and full height.
            LinearLayout.LayoutParams lp = tabView.getLayoutParams() instanceof LinearLayout.LayoutParams
                    ? (LinearLayout.LayoutParams) tabView.getLayoutParams()
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            if (distributeEvenly) {
                // Zero width with weight 1 splits the row equally, ignoring each tab's own width.
                lp.width = 0;
                lp.weight = 1;
            }
            titleView.setText(adapter.getPageTitle(i));
            tabView.setOnClickListener(new TabClickListener());
            tabStrip.addView(tabView, lp);
            tabViewList.add(tabView);
            titleViewList.add(titleView);
        }
        // Marks and underlines the pager's current page right away, without waiting for a scroll
        // callback.
        int current = viewPager.getCurrentItem();
        setSelectedTab(current);
        tabStrip.setPosition(current, 0);
    }

    private void setSelectedTab(int position) {
        for (int i = 0; i < tabViewList.size(); i++) {
            // Sets the selected state as well as the colour, so selector drawables in custom
            // layouts also react.
            tabViewList.get(i).setSelected(i == position);
            titleViewList.get(i).setTextColor(i == position ? selectedColor : normalColor);
        }
    }

    private void scrollToTab(int position, float offset) {
        View tab = tabStrip.getChildAt(position);
        if (tab != null) {
            // Keeps the selected tab near the left edge, with part of the previous one in view.
            int target = tab.getLeft() + (int) (offset * tab.getWidth());
            if (position > 0 || offset > 0) {
                target -= dp(24);
            }
            scrollTo(target, 0);
        }
    }

    private int dp(int dp) {
        // Adding 0.5 before truncating rounds to nearest: at density 1.5, 12dp is 18.5 and gives
        // 18.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Selects the page of the tab that was clicked.
     */
    public class TabClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The tab's index in the list is its page, since tabs are added in page order.
            int index = tabViewList.indexOf(v);
            if (index >= 0 && viewPager != null) {
                viewPager.setCurrentItem(index);
            }
        }
    }

    /**
     * Row of tabs that draws the indicator line under the tab at position, moved on by offset.
     */
    private class TabStrip extends LinearLayout {
        private final Paint paint = new Paint();
        private int position;
        private float offset;

        TabStrip(Context context) {
            super(context);
            // LinearLayout skips onDraw by default; this turns it back on so the line is painted.
            setWillNotDraw(false);
            paint.setColor(selectedColor);
        }

        void setPosition(int position, float offset) {
            this.position = position;
            this.offset = offset;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            View tab = getChildAt(position);
            if (tab == null) {
                return;
            }
            float left = tab.getLeft();
            float right = tab.getRight();
            View next = getChildAt(position + 1);
            if (offset > 0 && next != null) {
                // Moves both edges toward the next tab by offset. With tab 0 at 0-100, tab 1 at
                // 100-250 and offset 0.4, the line runs from 40 to 160, so its width changes too.
                left += offset * (next.getLeft() - left);
                right += offset * (next.getRight() - right);
            }
            // A 2dp bar along the strip's bottom edge.
            canvas.drawRect(left, getHeight() - dp(2), right, getHeight(), paint);
        }
    }
}
