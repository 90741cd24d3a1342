/*
 * Shows one tab of people for the invite picker. For an attention kind, it pages through the
 * server's list, keeping the page number on the IMineActionImpl. For the ALREADY kind it never
 * sends a request, and its rows come only from setRelationList. In both cases the adapter wraps
 * mList, so changes show once the adapter is notified.
 */
package com.velsatia.zgxy.ask;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.velsatia.zgxy.api.IApiCallbackListener;
import com.velsatia.zgxy.api.utils.ApiConstants;
import com.velsatia.zgxy.ask.adapter.AskUserAdapter;
import com.velsatia.zgxy.base.app.BaseFragmentWithList;
import com.velsatia.zgxy.core.mine.IMineActionImpl;
import com.velsatia.zgxy.model.api.MineAttentionApiResponse;
import com.velsatia.zgxy.model.app.mine.MineRelationEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of people to invite to a question: the people of one attention kind from the server,
 * or, for "ALREADY", the people chosen so far (handed in by {@link #setRelationList}).
 */
public class AskUserFragment extends BaseFragmentWithList {

    private static final String ARG_SEARCH_TYPE = "searchType";

    private final List<MineRelationEntity> mList = new ArrayList<>();
    private AskUserAdapter mAdapter;
    private IMineActionImpl mActionImpl;

    public static AskUserFragment newInstance(String searchType) {
        AskUserFragment fragment = new AskUserFragment();
        Bundle args = new Bundle();
        args.putString(ARG_SEARCH_TYPE, searchType);
        fragment.setArguments(args);
        return fragment;
    }

    private String getSearchType() {
        return getArguments().getString(ARG_SEARCH_TYPE);
    }

    private boolean isAlready() {
        return ApiConstants.API_MINE_ATTENTION_ALREADY.equals(getSearchType());
    }

    /** The chosen people; may come before the page is shown. */
    public void setRelationList(List<MineRelationEntity> list) {
        // The people are copied into the fragment's own list. The adapter exists only after
        // initData, so rows set earlier are just stored and appear once the adapter is built over
        // this list.
        mList.clear();
        mList.addAll(list);
        if (mAdapter != null) mAdapter.notifyDataSetChanged();
    }

    @Override
    public void initData() {
        mActionImpl = new IMineActionImpl(getContext());
        mAdapter = new AskUserAdapter(getContext(), mList, getSearchType());
        setAdapter(mAdapter);
        // The ALREADY page has nothing to load, so it shows its content at once.
        if (isAlready()) {
            showContent();
        } else {
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        // On the ALREADY page, pulling only stops the spinner and the rows stay as set.
        if (isAlready()) {
            refreshComplete();
            return;
        }
        mActionImpl.page = 1;
        requestData();
    }

    @Override
    public void onLoadMore() {
        if (isAlready()) {
            refreshComplete();
            return;
        }
        mActionImpl.page++;
        requestData();
    }

    private void requestData() {
        mActionImpl.getAttentionList(getSearchType(), new IApiCallbackListener<MineAttentionApiResponse>() {
            @Override
            public void onSuccess(MineAttentionApiResponse response) {
                refreshComplete();
                // The spinner has already stopped; if the view is gone, only the list update is
                // skipped.
                if (mView == null) return;
                showContent();
                if (response.getCode() != 0) return;
                // Page 1 replaces the rows and later pages append; a nonzero code, checked above,
                // leaves them unchanged.
                if (mActionImpl.page == 1) mList.clear();
                if (response.getRelationList() != null) mList.addAll(response.getRelationList());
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
    }
}
