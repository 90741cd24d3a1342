/*
 * Lists, page by page, the people of one attention type. newInstance stores the keyword and type
 * in the arguments. initData builds an adapter over mList that drops unfollowed people only for
 * the two followed-people types. Refresh and load-more set the page on mActionImpl before
 * requestData. requestData reads the arguments again on every call and sends a search request when
 * there is a keyword, the plain list request otherwise. The reply clears mList on page 1 and
 * appends on later pages.
 */
package com.velsatia.zgxy.mine.frag;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.velsatia.zgxy.api.IApiCallbackListener;
import com.velsatia.zgxy.api.utils.ApiConstants;
import com.velsatia.zgxy.base.app.BaseFragmentWithList;
import com.velsatia.zgxy.core.mine.IMineActionImpl;
import com.velsatia.zgxy.mine.adapter.MineRelationAdapter;
import com.velsatia.zgxy.model.api.MineAttentionApiResponse;
import com.velsatia.zgxy.model.app.mine.MineRelationEntity;
import com.velsatia.zgxy.utils.IntentJumpUtil;
import com.velsatia.zgxy.utils.util.StrUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The people of one attention kind (ApiConstants.API_MINE_ATTENTION_*, "STRANGE" for people not
 * followed), those whose name matches the keyword when there is one; a row opens the person,
 * its button follows or unfollows.
 */
public class MineAttentionFragment extends BaseFragmentWithList {

    /**
     * Argument keys. Both are read on every request, so the fragment must be created through
     * newInstance; otherwise getArguments returns null.
     */
    private static final String ARG_KEYWORD = "keyword";
    private static final String ARG_TYPE = "type";

    private final List<MineRelationEntity> mList = new ArrayList<>();
    private MineRelationAdapter mAdapter;
    private IMineActionImpl mActionImpl;

    public static MineAttentionFragment newInstance(String keyword, String type) {
        MineAttentionFragment fragment = new MineAttentionFragment();
        Bundle args = new Bundle();
        args.putString(ARG_KEYWORD, keyword);
        args.putString(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        String type = getArguments().getString(ARG_TYPE);
        mActionImpl = new IMineActionImpl(getContext());
        // in the lists of followed people an unfollowed person leaves the list
        mAdapter = new MineRelationAdapter(getContext(), mList, ApiConstants.API_MINE_ATTENTION.equals(type)
                || ApiConstants.API_MINE_ATTENTION_FRIEND.equals(type));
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
        String keyword = getArguments().getString(ARG_KEYWORD);
        String type = getArguments().getString(ARG_TYPE);
        IApiCallbackListener<MineAttentionApiResponse> listener = new IApiCallbackListener<MineAttentionApiResponse>() {
            @Override
            public void onSuccess(MineAttentionApiResponse response) {
                refreshComplete();
                // refreshComplete runs first. A reply that arrives once mView is null then stops
                // before touching the content view or the adapter.
                if (mView == null) return;
                showContent();
                // A non-zero code keeps the current rows; showContent has already run, so the list
                // stays visible.
                if (response.getCode() != 0) return;
                // Page 1 replaces the rows, so a refresh does not duplicate people. A null list on
                // any page adds nothing.
                if (mActionImpl.page == 1) mList.clear();
                if (response.getRelationList() != null) mList.addAll(response.getRelationList());
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                refreshComplete();
            }
        };
        // An empty keyword loads the plain list of this type. A keyword such as "li" searches
        // within the same type instead.
        if (StrUtil.isEmpty(keyword)) {
            mActionImpl.getAttentionList(type, listener);
        } else {
            mActionImpl.getAttentionListForSearch(keyword, type, listener);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions include the list headers; subtracting their count maps the tap onto mList, and
        // taps outside the data are ignored.
        int index = position - mLoadMoreListView.getHeaderViewsCount();
        if (index >= 0 && index < mList.size()) {
            IntentJumpUtil.jumpPersonInfoIntent(getActivity(), mList.get(index).getUserId());
        }
    }
}
