package com.velsatia.zgxy.base.app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velsatia.zgxy.R;
import com.velsatia.zgxy.base.ILoadMoreListener;
import com.velsatia.zgxy.utils.widget.ptr.PtrClassicFrameLayout;

/**
 * A screen with a top bar and a pull-to-refresh list. The screen's own layout, if it has one, is
 * the list's header. Pulling down calls onRefresh, pulling up onLoadMore until
 * {@link #loadMoreFinish(boolean)} says there is no more.
 */
public abstract class BaseActivityWithTopList extends BaseActivityWithTop implements ILoadMoreListener, AdapterView.OnItemClickListener {

    @Bind(R.id.include_ptr_frame)
    protected PtrClassicFrameLayout mPtrFrameLayout;
    @Bind(R.id.include_ptr_lv)
    protected ListView mLoadMoreListView;

    private boolean mHasMore = true;

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_right;
    }

    @Override
    protected void initContentView() {
        initTopBar();
        initEmptyView();
        mRootView = mInflater.inflate(R.layout.include_ptr_list, null);
        if (getLayoutId() != 0) {
            ListView listView = mRootView.findViewById(R.id.include_ptr_lv);
            listView.addHeaderView(mInflater.inflate(getLayoutId(), listView, false), null, true);
        }
        // Binds the list and, through the list's header, the screen's own fields.
        ButterKnife.bind(this, mRootView);
        mTopContentView.addView(mEmptyView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mTopContentView.addView(mRootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void initWidget() {
        setILoadMoreListener(new ILoadMoreListener() {
            @Override
            public void onRefresh() {
                mHasMore = true;
                BaseActivityWithTopList.this.onRefresh();
            }

            @Override
            public void onLoadMore() {
                if (mHasMore) {
                    BaseActivityWithTopList.this.onLoadMore();
                } else {
                    refreshComplete();
                }
            }
        });
        initPtrFrameLayout(mPtrFrameLayout);
        mLoadMoreListView.setOnItemClickListener(this);
    }

    @Override
    public void onWidgetClick(View v) {
    }

    public void setAdapter(BaseAdapter adapter) {
        mLoadMoreListView.setAdapter(adapter);
    }

    public void notifyDataSetChanged() {
        if (mLoadMoreListView.getAdapter() instanceof BaseAdapter) {
            ((BaseAdapter) mLoadMoreListView.getAdapter()).notifyDataSetChanged();
        }
    }

    /**
     * @param hasMore false stops pull-up from asking for more pages until the next refresh
     */
    public void loadMoreFinish(boolean hasMore) {
        mHasMore = hasMore;
        refreshComplete();
    }

    @Override
    public void refreshComplete() {
        super.refreshComplete();
        if (mPtrFrameLayout != null) mPtrFrameLayout.refreshComplete();
    }
}
