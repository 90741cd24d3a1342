/*
 * Shows a tabbed page whose pages come from ExamineFragmentAdapter, built with the fragment
 * manager and the examine_tab_titles string array; the TabLayout is then linked to the ViewPager
 * so the tabs follow the adapter's pages.
 */
package com.velsatia.zgxy.examine;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.velsatia.zgxy.R;
import com.velsatia.zgxy.base.app.BaseActivityWithTop;
import com.velsatia.zgxy.examine.adapter.ExamineFragmentAdapter;

/**
 * 考试 / 错题 两个标签页
 */
public class ExamineTabActivity extends BaseActivityWithTop {

    @Override
    protected int getLayoutId() {
        return R.layout.examine_act_tab;
    }

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_left;
    }

    @Override
    public void initWidget() {
        setTopBarTitle(R.string.examine_tab_title);
    }

    @Override
    public void initData() {
        ViewPager viewPager = findViewById(R.id.vp_examine_tab);
        // The adapter must be set before setupWithViewPager, which builds the tabs and their
        // labels from the adapter's page titles.
        viewPager.setAdapter(new ExamineFragmentAdapter(getSupportFragmentManager(),
                getResources().getStringArray(R.array.examine_tab_titles)));
        ((TabLayout) findViewById(R.id.tl_examine_tab)).setupWithViewPager(viewPager);
    }

    @Override
    public void onWidgetClick(View v) {
    }
}
