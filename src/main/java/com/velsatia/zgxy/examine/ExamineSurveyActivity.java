/*
 * Holds the survey list page: a page with the survey title whose only content is an
 * ExamineSurveyFragment, created with a null argument and placed in the fl_examine_fragment
 * container.
 */
package com.velsatia.zgxy.examine;

import android.view.View;

import com.velsatia.zgxy.R;
import com.velsatia.zgxy.base.app.BaseActivityWithTop;

/**
 * 问卷调查列表的页面
 */
public class ExamineSurveyActivity extends BaseActivityWithTop {

    @Override
    protected int getLayoutId() {
        return R.layout.examine_act_fragment;
    }

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_left;
    }

    @Override
    public void initWidget() {
        setTopBarTitle(R.string.examine_survey_title);
    }

    @Override
    public void initData() {
        // replace rather than add, so running this again still leaves a single fragment in the
        // container.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_examine_fragment, ExamineSurveyFragment.newInstance(null)).commit();
    }

    @Override
    public void onWidgetClick(View v) {
    }
}
