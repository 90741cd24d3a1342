/*
 * Holds a single MineFragment in main_fl_content and sets the screen's own layout as its content
 * view directly; there is no data to load and no click to handle.
 */
package com.velsatia.zgxy.main;

import android.view.View;

import com.velsatia.zgxy.R;
import com.velsatia.zgxy.base.app.BaseActivity;
import com.velsatia.zgxy.mine.MineFragment;

/**
 * 主页：个人中心（MineFragment）的容器。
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
        // After the activity is recreated, the fragment manager restores the fragment itself, so
        // adding one only when the container is empty avoids a second copy stacked on top.
        if (getSupportFragmentManager().findFragmentById(R.id.main_fl_content) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.main_fl_content, new MineFragment()).commit();
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void onWidgetClick(View v) {
    }
}
