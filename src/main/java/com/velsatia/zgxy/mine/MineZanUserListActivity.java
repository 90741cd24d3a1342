/*
 * Shows, page by page, the people who praised the user. initData builds the action object and an
 * adapter over mList, then loads page 1. Refresh and load-more both set the page counter held on
 * mActionImpl before calling requestData. The callback reads that counter again to decide whether
 * to replace or extend mList. Tapping a row opens that person's info.
 */
package com.velsatia.zgxy.mine;

import android.view.View;
import android.widget.AdapterView;

import com.velsatia.zgxy.R;
import com.velsatia.zgxy.api.IApiCallbackListener;
import com.velsatia.zgxy.base.app.BaseActivityWithTopList;
import com.velsatia.zgxy.core.mine.IMineActionImpl;
import com.velsatia.zgxy.mine.adapter.MineRelationAdapter;
import com.velsatia.zgxy.model.api.MineAttentionApiResponse;
import com.velsatia.zgxy.model.app.mine.MineRelationEntity;
import com.velsatia.zgxy.utils.IntentJumpUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 点赞的人: the people who praised me, page by page; a row opens the person.
 */
public class MineZanUserListActivity extends BaseActivityWithTopList {

    /**
     * Size of a full page; loadMoreFinish is told whether the latest page reached it.
     */
    private static final int PAGE_SIZE = 10;

    private final List<MineRelationEntity> mList = new ArrayList<>();
    private MineRelationAdapter mAdapter;
    private IMineActionImpl mActionImpl;

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_left;
    }

    @Override
    public void initData() {
        setTopBarTitle(R.string.people_zan_title);
        mActionImpl = new IMineActionImpl(getApplicationContext());
        mAdapter = new MineRelationAdapter(this, mList, false);
        setAdapter(mAdapter);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        mActionImpl.page = 1;
        requestData();
    }

    @Override
    public void onLoadMore() {
        mActionImpl.page++;
        requestData();
    }

    private void requestData() {
        showProgressDialog(R.string.alert_load_ing);
        mActionImpl.getZanUserList(new IApiCallbackListener<MineAttentionApiResponse>() {
            @Override
            public void onSuccess(MineAttentionApiResponse response) {
                dismissDialog();
                if (response.getCode() != 0) {
                    refreshComplete();
                    return;
                }
                List<MineRelationEntity> page = response.getRelationList() == null
                        ? new ArrayList<MineRelationEntity>() : response.getRelationList();
                // Page 1 replaces the rows, so a refresh does not duplicate people; later pages
                // append. A null list from the server is treated as an empty page.
                if (mActionImpl.page == 1) mList.clear();
                mList.addAll(page);
                mAdapter.notifyDataSetChanged();
                // Passes whether the page came back full: 10 rows pass true, 7 rows or an empty
                // page pass false.
                loadMoreFinish(page.size() == PAGE_SIZE);
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                dismissDialog();
                refreshComplete();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions count the header views, so their number is subtracted before indexing
        // mList; taps on a header or past the data do nothing.
        int index = position - mLoadMoreListView.getHeaderViewsCount();
        if (index >= 0 && index < mList.size()) {
            IntentJumpUtil.jumpPersonInfoIntent(this, mList.get(index).getUserId());
        }
    }
}
