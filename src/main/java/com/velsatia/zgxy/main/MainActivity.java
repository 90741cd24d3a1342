package com.velsatia.zgxy.main;

import android.view.View;

import com.velsatia.zgxy.R;
import com.velsatia.zgxy.base.app.BaseActivity;

/**
 * 主页：个人中心的容器。
 */
public class MainActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.main_act_main;
    }

    @Override
    protected void initContentView() {
        initRootView();
        setContentView(mRootView);
    }

    @Override
    public void initWidget() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void onWidgetClick(View v) {
    }
}
