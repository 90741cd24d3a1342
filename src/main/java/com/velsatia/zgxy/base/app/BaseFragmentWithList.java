/*
 * Uses the base fragment's layout as a pull-to-refresh list. initWidget looks up the frame and the
 * list, routes a pull-down to onRefresh and a pull-up to onLoadMore, and sends row clicks to
 * onItemClick. Subclasses fill the list through setAdapter and end a pull with refreshComplete.
 */
package com.velsatia.zgxy.base.app;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.velsatia.zgxy.R;
import com.velsatia.zgxy.base.ILoadMoreListener;
import com.velsatia.zgxy.utils.widget.ptr.PtrClassicFrameLayout;
import com.velsatia.zgxy.utils.widget.ptr.PtrDefaultHandler2;
import com.velsatia.zgxy.utils.widget.ptr.PtrFrameLayout;

/**
 * A fragment that is a pull-to-refresh list: pulling down calls onRefresh, pulling up onLoadMore.
 */
public abstract class BaseFragmentWithList extends BaseFragment implements ILoadMoreListener, AdapterView.OnItemClickListener {

    protected PtrClassicFrameLayout mPtrFrameLayout;
    protected ListView mLoadMoreListView;

    @Override
    protected int getLayoutId() {
        return R.layout.include_ptr_list;
    }

    @Override
    public void initWidget() {
        // These fields carry no binding annotation, so they are looked up from mView here, after
        // onCreateView has inflated it.
        mPtrFrameLayout = mView.findViewById(R.id.include_ptr_frame);
        mLoadMoreListView = mView.findViewById(R.id.include_ptr_lv);
        mPtrFrameLayout.setLastUpdateTimeRelateObject(this);
        mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                onRefresh();
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                onLoadMore();
            }
        });
        mLoadMoreListView.setOnItemClickListener(this);
    }

    @Override
    public void onWidgetClick(View v) {
    }

    public void setAdapter(BaseAdapter adapter) {
        mLoadMoreListView.setAdapter(adapter);
    }

    public void notifyDataSetChanged() {
        // Only a BaseAdapter gets notified; any other adapter, or none at all, is ignored.
        if (mLoadMoreListView.getAdapter() instanceof BaseAdapter) {
            ((BaseAdapter) mLoadMoreListView.getAdapter()).notifyDataSetChanged();
        }
    }

    public void refreshComplete() {
        // The null check covers calls made before initWidget has looked up the frame.
        if (mPtrFrameLayout != null) mPtrFrameLayout.refreshComplete();
    }
}
