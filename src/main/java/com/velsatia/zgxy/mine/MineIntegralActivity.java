/*
 * Shows the user's points total and a paged list of point entries. Refresh resets the page counter
 * kept on mActionImpl to 1, load-more increments it, and both call requestData. A successful reply
 * writes the total, replaces the rows on page 1 or appends them otherwise, and ends load-more when
 * a page comes back empty. A failure or a non-zero code only completes the refresh.
 */
package com.velsatia.zgxy.mine;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.velsatia.zgxy.R;
import com.velsatia.zgxy.api.IApiCallbackListener;
import com.velsatia.zgxy.base.app.BaseActivityWithTopList;
import com.velsatia.zgxy.core.mine.IMineActionImpl;
import com.velsatia.zgxy.mine.adapter.MineItemAdapter;
import com.velsatia.zgxy.model.api.IntegralApiResponse;
import com.velsatia.zgxy.model.app.mine.IntegralEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的积分: the total, and page by page where the points came from.
 */
public class MineIntegralActivity extends BaseActivityWithTopList {

    private IMineActionImpl mActionImpl;
    private final List<IntegralEntity> mListData = new ArrayList<>();
    private MineItemAdapter<IntegralEntity> mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.mine_act_integral_head;
    }

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_left;
    }

    @Override
    public void initData() {
        setTopBarBackText(R.string.main_back);
        setTopBarTitle(R.string.mine_integral_title);
        mActionImpl = new IMineActionImpl(getApplicationContext());
        mAdapter = new MineItemAdapter<IntegralEntity>(this, mListData) {
            @Override
            protected void bind(IntegralEntity item, ViewHolder holder) {
                holder.title.setText(item.getSource());
                holder.date.setText(item.getCreateDate());
                // Positive amounts get an explicit plus sign; zero and negative amounts print as
                // the bare number. For example, 5 shows "+5", 0 shows "0" and -3 shows "-3".
                holder.value.setText((item.getIntegral() > 0 ? "+" : "") + item.getIntegral());
            }
        };
        setAdapter(mAdapter);
        requestData();
    }

    private void requestData() {
        showProgressDialog(R.string.alert_load_ing);
        mActionImpl.getIntegralList(new IApiCallbackListener<IntegralApiResponse>() {
            @Override
            public void onSuccess(IntegralApiResponse response) {
                dismissDialog();
                if (response.getCode() != 0) {
                    refreshComplete();
                    return;
                }
                ((TextView) findViewById(R.id.tv_integral_total)).setText(String.valueOf(response.getIntegralTotal()));
                // Page 1 replaces the rows, so a refresh does not duplicate them; later pages
                // append.
                if (mActionImpl.page == 1) mListData.clear();
                List<IntegralEntity> list = response.getIntegralList();
                if (list != null) mListData.addAll(list);
                mAdapter.notifyDataSetChanged();
                // A null or empty page ends load-more; any rows keep it open for the next page.
                loadMoreFinish(list != null && !list.isEmpty());
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                dismissDialog();
                refreshComplete();
            }
        });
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

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
