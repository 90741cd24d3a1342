/*
 * Hosts the note list fragment, created with a null keyword, under the top bar with a back text
 * and the note title. initWidget adds the fragment only while the content frame is empty, so a
 * fragment the manager has restored, for example after a configuration change, does not get a
 * second one stacked on it.
 */
package com.velsatia.zgxy.mine;

import android.view.View;

import com.velsatia.zgxy.R;
import com.velsatia.zgxy.base.app.BaseActivityWithTop;
import com.velsatia.zgxy.mine.frag.MineNoteListFragment;

/**
 * 我的笔记: hosts the note list without a keyword.
 */
public class MineNoteListActivity extends BaseActivityWithTop {

    @Override
    protected int getLayoutId() {
        return R.layout.mine_act_note_list;
    }

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_left;
    }

    @Override
    public void initWidget() {
        setTopBarBackText(R.string.main_back);
        setTopBarTitle(R.string.mine_note_title);
        if (getSupportFragmentManager().findFragmentById(R.id.include_content_fl) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.include_content_fl, MineNoteListFragment.newInstance(null)).commit();
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void onWidgetClick(View v) {
    }
}
