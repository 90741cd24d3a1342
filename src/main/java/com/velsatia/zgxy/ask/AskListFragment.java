/*
 * Lists questions page by page. onRefresh and onLoadMore set the page number on the shared
 * AskActionImpl and then request. The reply replaces the rows when the page is 1 and appends them
 * otherwise. The adapter wraps this same list object, so it only needs notifying after a change.
 */
package com.velsatia.zgxy.ask;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.velsatia.zgxy.ask.adapter.AskListAdapter;
import com.velsatia.zgxy.api.IApiCallbackListener;
import com.velsatia.zgxy.base.app.BaseFragmentWithList;
import com.velsatia.zgxy.core.ask.AskActionImpl;
import com.velsatia.zgxy.model.api.KnowQuestionListApiResponse;
import com.velsatia.zgxy.model.app.ask.KnowQuestionEntity;
import com.velsatia.zgxy.utils.AppConstants;
import com.velsatia.zgxy.utils.IntentJumpUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of questions of one kind (AppConstants.ASK_TYPE_*), or those matching the keyword for
 * ASK_TYPE_SEARCH; a row opens the question's detail.
 */
public class AskListFragment extends BaseFragmentWithList {

    private static final String ARG_TYPE = "type";
    private static final String ARG_KEYWORD = "keyword";

    private final List<KnowQuestionEntity> mList = new ArrayList<>();
    private AskListAdapter mAdapter;
    private AskActionImpl mActionImpl;

    /**
     * Type and keyword go into the arguments so they are kept when the fragment is recreated.
     */
    public static AskListFragment newInstance(String type, String keyword) {
        AskListFragment fragment = new AskListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TYPE, type);
        args.putString(ARG_KEYWORD, keyword);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        mActionImpl = new AskActionImpl(getContext());
        mAdapter = new AskListAdapter(getContext(), mList);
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
        // A missing or null type falls back to ASK_TYPE_ALL; the keyword may be null.
        String type = getArguments().getString(ARG_TYPE, AppConstants.ASK_TYPE_ALL);
        mActionImpl.getQuestionList(type, getArguments().getString(ARG_KEYWORD), new IApiCallbackListener<KnowQuestionListApiResponse>() {
            @Override
            public void onSuccess(KnowQuestionListApiResponse response) {
                // The refresh spinner stops on every reply, even one that arrives after the view
                // is gone.
                refreshComplete();
                if (mView == null) return;
                showContent();
                // A reply with a nonzero code leaves the current rows as they are.
                if (response.getCode() != 0) return;
                // The page number is read when the reply arrives. Page 1 replaces the rows and a
                // later page appends, so pages 1 and 2 of 10 rows each leave 20 rows.
                if (mActionImpl.page == 1) mList.clear();
                if (response.getQuestionList() != null) mList.addAll(response.getQuestionList());
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                refreshComplete();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list view's header rows shift positions: with one header, position 3 is row 2. Taps
        // on a header or past the last row do nothing.
        int index = position - mLoadMoreListView.getHeaderViewsCount();
        if (index >= 0 && index < mList.size()) {
            IntentJumpUtil.jumpAskInfoIntent(getActivity(), mList.get(index));
        }
    }
}
