/*
 * Stand-in for com.yinglan.alphatabs.AlphaTabsIndicator (the AlphaTabs library, not served). Own
 * code written from this app's callers: a LinearLayout whose AlphaTabView children are the tabs
 * of a ViewPager; a tab tap switches the pager, and paging cross-fades and selects the tabs.
 */
package com.yinglan.alphatabs;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class AlphaTabsIndicator extends LinearLayout {
    /**
     * The tabs stay private here; the library returns the tab at an index through getTabView(int).
     */
    private final List<AlphaTabView> tabs = new ArrayList<>();
    private ViewPager viewPager;

    public AlphaTabsIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof AlphaTabView) {
                final int index = tabs.size();
                AlphaTabView tab = (AlphaTabView) getChildAt(i);
                tabs.add(tab);
                tab.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setTabCurrenItem(index);
                    }
                });
            }
        }
        select(0);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                if (offset > 0 && position + 1 < tabs.size()) {
                    tabs.get(position).setSelectedAlpha(1 - offset);
                    tabs.get(position + 1).setSelectedAlpha(offset);
                }
            }

            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        select(viewPager.getCurrentItem());
    }

    public void setTabCurrenItem(int index) {
        if (viewPager != null) {
            viewPager.setCurrentItem(index, false);
        }
        select(index);
    }

    private void select(int index) {
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setSelectedAlpha(i == index ? 1 : 0);
        }
    }
}
