/*
 * Shows a face-to-face training class in two tabbed pages whose titles come from
 * train_ftf_tab_title. initWidget first sets up the pager, its adapter and the tab strip, with no
 * data. initData then asks TrainActionImpl for the class detail and hands a successful response to
 * the adapter, which fills the pages.
 */
package com.velsatia.zgxy.train;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.velsatia.zgxy.R;
import com.velsatia.zgxy.api.IApiCallbackListener;
import com.velsatia.zgxy.base.app.BaseActivityWithTop;
import com.velsatia.zgxy.core.train.TrainActionImpl;
import com.velsatia.zgxy.model.api.FTFTrainClassDetailApiResponse;
import com.velsatia.zgxy.train.adapter.FTFtrainClassDetailAdapter;
import com.velsatia.zgxy.utils.AppConstants;
import com.velsatia.zgxy.utils.widget.PagerSlidingTabStrip;

/**
 * 面授培训班（extra "id"）：日程和资源两页
 */
public class FTFtrainClassDetailActivity extends BaseActivityWithTop {

    private FTFtrainClassDetailAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.train_act_ftf_detail;
    }

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_left;
    }

    @Override
    public void initWidget() {
        setTopBarTitle(R.string.train_ftf_title);
        ViewPager pager = findViewById(R.id.vp_context);
        mAdapter = new FTFtrainClassDetailAdapter(getSupportFragmentManager(),
                getResources().getStringArray(R.array.train_ftf_tab_title));
        pager.setAdapter(mAdapter);
        ((PagerSlidingTabStrip) findViewById(R.id.pager_tabs)).setViewPager(pager);
    }

    @Override
    public void initData() {
        // The class id comes from the ACTIVITY_ID extra, or -1 when it is absent. The callback
        // uses mAdapter, so initWidget must have run before the response arrives.
        new TrainActionImpl(getApplicationContext()).getFTFTrainClassDetail(getIntent().getIntExtra(AppConstants.ACTIVITY_ID, -1),
                new IApiCallbackListener<FTFTrainClassDetailApiResponse>() {
                    @Override
                    public void onSuccess(FTFTrainClassDetailApiResponse response) {
                        // Only code 0 is passed on; any other code, like onFailure, leaves the
                        // pages without data.
                        if (response.getCode() == 0) {
                            mAdapter.setCourseDetailEntity(response);
                        }
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMsg) {
                    }
                });
    }

    @Override
    public void onWidgetClick(View v) {
    }
}
