/*
 * Searches one module, chosen by the launching intent, by keyword. The first non-empty keyword
 * creates that module's list fragment with the keyword and puts it in the content frame. Every
 * later keyword is posted on the EventBus as a MainSearchMsgEvent instead of rebuilding the
 * fragment. initData reads the module type once, and onWidgetClick does all the rest. Whether
 * mContentFragment is null is what tells the first search from later ones.
 */
package com.velsatia.zgxy.main;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.velsatia.zgxy.R;
import com.velsatia.zgxy.base.app.BaseActivityWithTop;
import com.velsatia.zgxy.examine.ExamineTestFragment;
import com.velsatia.zgxy.train.TrainClassListFragment;
import com.velsatia.zgxy.utils.AppConstants;
import com.velsatia.zgxy.utils.KeyBoardUtils;
import com.velsatia.zgxy.utils.eventbus.MainSearchMsgEvent;
import com.velsatia.zgxy.utils.util.StrUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 按关键字搜索一个模块（INTENT_SEARCH_TYPE）：第一次搜索时放入该模块的列表，之后换关键字时通知列表刷新
 */
public class SearchModuleActivity extends BaseActivityWithTop {

    /**
     * Stays -1 when the intent has no type; no case then matches, no fragment is created, and each
     * search only closes the keyboard.
     */
    private int mSearchType = -1;
    private Fragment mContentFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.main_act_search_module;
    }

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_left;
    }

    @Override
    public void initWidget() {
        setTopBarTitle(R.string.search_module_title);
        findViewById(R.id.tv_search_module).setOnClickListener(this);
    }

    @Override
    public void initData() {
        mSearchType = getIntent().getIntExtra(AppConstants.INTENT_SEARCH_TYPE, -1);
    }

    @Override
    public void onWidgetClick(View v) {
        String keyWord = ((EditText) findViewById(R.id.et_search_module)).getText().toString().trim();
        // The text is trimmed first, so a keyword made only of spaces is ignored as well.
        if (StrUtil.isEmpty(keyWord)) {
            return;
        }
        KeyBoardUtils.closeKeybord(this);
        if (mContentFragment != null) {
            EventBus.getDefault().post(new MainSearchMsgEvent(keyWord));
            return;
        }
        switch (mSearchType) {
            case AppConstants.INTENT_SEARCH_EXAMINE:
                mContentFragment = ExamineTestFragment.newInstance(keyWord);
                break;
            case AppConstants.INTENT_SEARCH_TRAIN:
                mContentFragment = TrainClassListFragment.newInstance(keyWord);
                break;
        }
        if (mContentFragment != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_search_module, mContentFragment).commit();
        }
    }
}
