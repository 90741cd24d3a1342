/*
 * Shows the user's file records as a paged list of months, with a header row for the first month
 * returned; tapping the header or a row opens that month's detail screen. initData builds the
 * header and the adapter over a shared list and sends the first request. onRefresh resets the page
 * to 1 and onLoadMore moves it on, and both then call requestData. A first page replaces the list
 * and moves its first month into the header, while later pages append to it.
 */
package com.velsatia.zgxy.mine;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velsatia.zgxy.R;
import com.velsatia.zgxy.api.IApiCallbackListener;
import com.velsatia.zgxy.base.app.BaseActivityWithTopList;
import com.velsatia.zgxy.core.mine.IMineActionImpl;
import com.velsatia.zgxy.mine.adapter.MineFileListAdapter;
import com.velsatia.zgxy.mine.newmine.MineFileDetailActivity;
import com.velsatia.zgxy.model.api.MineFileApiResponse;
import com.velsatia.zgxy.model.app.mine.MineFileEntity;
import com.velsatia.zgxy.utils.util.StrUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 档案
 */
public class MineFileActivity extends BaseActivityWithTopList {

    private IMineActionImpl mActionImpl;

    private MineFileListAdapter mAdapter;

    private List<MineFileEntity> mListData;

    private View mHeadView;
    private ViewHolder mHeadHolder;
    private MineFileEntity mHeaderData;

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_left;
    }

    @Override
    public void onWidgetClick(View view) {

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
        // Header views take the first positions of the list, so a row's data index is its position
        // minus the header count. With one header, position 3 maps to mListData index 2, and
        // position 0 uses the month held in mHeaderData.
        int offsetIndex = mLoadMoreListView.getHeaderViewsCount();
        String month = "";

        if (pos == 0 && mHeaderData != null)
            month = mHeaderData.getMonth();
        else if (pos - offsetIndex < mListData.size())
            month = mListData.get(pos - offsetIndex).getMonth();

        // Nothing opens when no month was found, for example for a position past the data.
        if (!StrUtil.isEmpty(month)) {
            Intent intent = new Intent(getApplicationContext(), MineFileDetailActivity.class);
            intent.putExtra("month", month);
            startActivity(intent);
        }
    }

    @Override
    public void onRefresh() {
        // Page 1 tells the success handler to clear the list and refill the header.
        mActionImpl.page = 1;

        requestData();
    }

    @Override
    public void onLoadMore() {
        // The page number advances before the request is sent, and steps back if the page fails.
        mActionImpl.page++;

        requestData();
    }

    @Override
    public void initData() {
        setTopBarBackText(R.string.main_back);
        setTopBarTitle(R.string.mine_file_name);

        mActionImpl = new IMineActionImpl(getApplicationContext());

        mListData = new ArrayList<>();

        mLoadMoreListView.setBackgroundResource(R.drawable.mine_file_bg);
        mLoadMoreListView.setDividerHeight(0);
        mLoadMoreListView.setCacheColorHint(0); //防止拖动listview时背景出现黑色

        // 加载头部
        mHeadView = mInflater.inflate(R.layout.mine_file_act_list_head, null);
        mHeadHolder = new ViewHolder(mHeadView);

        mLoadMoreListView.addHeaderView(mHeadView);

        // 加载档案列表
        mAdapter = new MineFileListAdapter(this, mListData);

        mLoadMoreListView.setAdapter(mAdapter);

        requestData();
    }


    //档案列表
    private void requestData() {
        // The progress dialog is dismissed on both the success path and the failure path.
        showProgressDialog(R.string.alert_load_ing);

        mActionImpl.getFileList(new IApiCallbackListener<MineFileApiResponse>() {

            @Override
            public void onSuccess(MineFileApiResponse item) {

                refreshComplete();

                // A non-zero code is handled like a failure: rows stay as they were, and a
                // load-more page steps back.
                if (item.getCode() == 0) {
                    if (mActionImpl.page == 1) {
                        mListData.clear();
                    }

                    List<MineFileEntity> entitys = item.getMonthList();

                    // An empty or null month list adds no rows and leaves the content state
                    // unchanged.
                    if (entitys != null && entitys.size() > 0) {
                        // On page 1 the first month is moved into the header and removed from the
                        // list before the rest are added, so it is not shown twice. For example,
                        // five months give a header plus four rows, and a page 2 with three months
                        // then makes seven rows.
                        if (mActionImpl.page == 1) {
                            mHeadHolder.mTvMonth.setText(entitys.get(0).getFormatMonth());
                            mHeaderData = entitys.get(0);

                            entitys.remove(0);
                        }

                        mListData.addAll(entitys);

                        showContent();
                    }
                    mAdapter.notifyDataSetChanged();
                } else if (mActionImpl.page > 1)
                    mActionImpl.page--;

                dismissDialog();
            }

            @Override
            public void onFailure(String errCode, String errMsg) {
                // The page is never stepped below 1, so a failed refresh stays on page 1.
                if (mActionImpl.page > 1)
                    mActionImpl.page--;
                refreshComplete();
                dismissDialog();
            }
        });
    }

    //档案列表头部
    static class ViewHolder {
        @Bind(R.id.mine_file_tv_month)
        TextView mTvMonth;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
