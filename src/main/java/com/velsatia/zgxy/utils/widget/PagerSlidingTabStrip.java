/*
 * Builds one equal-width TextView tab per adapter page, and a tap on a tab moves the pager to that
 * page. A page-change listener on the pager keeps the selected state on the tab of the current
 * page. The pager must already have its adapter.
 */
package com.velsatia.zgxy.utils.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velsatia.zgxy.R;

/**
 * A row of tabs, one per page of a ViewPager with the adapter's page titles: a tap shows that page,
 * and the tab of the page shown is selected.
 */
public class PagerSlidingTabStrip extends LinearLayout {

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setViewPager(final ViewPager pager) {
        // Removing the old tabs first keeps one tab per page when the strip is bound again.
        removeAllViews();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            // The click listener captures this final copy of i, so each tab opens its own page.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextColor(getResources().getColorStateList(R.color.tab_text));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            // A width of 0 with weight 1 splits the strip evenly, so 4 pages give each tab a
            // quarter of the width.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // The listener reacts only to later changes, so the page shown now is selected here once.
        select(pager.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            // Exactly one tab is selected when position is within the tabs, and none otherwise.
            getChildAt(i).setSelected(i == position);
        }
    }
}
