/*
 * Shows one list of people at a time, picked by five kind tabs, and pages through it. A tab click
 * reaches selectKind, which clears the field filter, marks the tab and empties the field row; for
 * experts and talents it also loads the fields. Then onRefresh sets the page counter of the shared
 * IMineActionImpl to 1, and requestData sends the request that matches the current kind. Each
 * reply is dropped if the kind changed since it was sent; page 1 replaces the list and later pages
 * append to it. A field chip sets mSearchId and refreshes.
 */
package com.velsatia.zgxy.mine.newmine;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.velsatia.zgxy.R;
import com.velsatia.zgxy.api.IApiCallbackListener;
import com.velsatia.zgxy.api.utils.ApiConstants;
import com.velsatia.zgxy.base.app.BaseActivityWithTopList;
import com.velsatia.zgxy.core.mine.IMineActionImpl;
import com.velsatia.zgxy.mine.adapter.MineRelationAdapter;
import com.velsatia.zgxy.model.api.MineAttentionApiResponse;
import com.velsatia.zgxy.model.api.MineTypeApiResponse;
import com.velsatia.zgxy.model.app.mine.MineRelationEntity;
import com.velsatia.zgxy.model.app.mine.MineTypeEntity;
import com.velsatia.zgxy.utils.IntentJumpUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 查找好友: people of my department, of my post, the experts and the talents (either narrowed to
 * one field), and the recommended talents; a row opens the person, its button follows.
 */
public class MineFindFriendActivity extends BaseActivityWithTopList {

    /**
     * A page that comes back with exactly this many rows means more may follow; see loadMoreFinish
     * below.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * A local marker, not a server constant: requestData sends this kind to the recommended talent
     * request, and it never allows loading more.
     */
    private static final String RECOMMEND = "RECOMMEND";
    /**
     * Parallel to KINDS: the tab at index i selects KINDS[i], so both arrays must keep the same
     * order and length.
     */
    private static final int[] KIND_VIEWS = {R.id.tv_find_depart, R.id.tv_find_post, R.id.tv_find_expert,
            R.id.tv_find_talent, R.id.tv_find_recommend};
    private static final String[] KINDS = {ApiConstants.API_MINE_ATTENTION_DEPARTMENT, ApiConstants.API_MINE_ATTENTION_POST,
            ApiConstants.API_MINE_ATTENTION_EXPERT, ApiConstants.API_MINE_ATTENTION_TALENT, RECOMMEND};

    private final List<MineRelationEntity> mList = new ArrayList<>();
    private MineRelationAdapter mAdapter;
    private IMineActionImpl mActionImpl;
    private ViewGroup mTypes;
    /**
     * Starts at the department kind; replies compare against it to drop results of a kind the user
     * has already left.
     */
    private String mKind = KINDS[0];
    /**
     * Empty means no field is chosen; only the expert and talent requests send it.
     */
    private String mSearchId = "";

    @Override
    protected int getLayoutId() {
        return R.layout.mine_act_find_friend;
    }

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_left;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        setTopBarTitle(R.string.people_find_title);
        // The tabs share the activity as listener, and onWidgetClick maps the clicked id back to
        // its index.
        for (int id : KIND_VIEWS) findViewById(id).setOnClickListener(this);
        mTypes = findViewById(R.id.ll_find_types);
    }

    @Override
    public void initData() {
        mActionImpl = new IMineActionImpl(getApplicationContext());
        mAdapter = new MineRelationAdapter(this, mList, false);
        setAdapter(mAdapter);
        // Selecting index 0 loads the first page of the department list when the screen opens.
        selectKind(0);
    }

    @Override
    public void onWidgetClick(View v) {
        for (int i = 0; i < KIND_VIEWS.length; i++) {
            if (KIND_VIEWS[i] == v.getId()) selectKind(i);
        }
    }

    /**
     * Clears the field filter and the field row before loading, so a field chosen under experts
     * never carries over to talents.
     */
    private void selectKind(int index) {
        mKind = KINDS[index];
        mSearchId = "";
        for (int i = 0; i < KIND_VIEWS.length; i++) findViewById(KIND_VIEWS[i]).setSelected(i == index);
        mTypes.removeAllViews();
        mTypes.setVisibility(View.GONE);
        if (ApiConstants.API_MINE_ATTENTION_EXPERT.equals(mKind) || ApiConstants.API_MINE_ATTENTION_TALENT.equals(mKind)) {
            requestTypes();
        }
        onRefresh();
    }

    /** The fields of the experts or talents, each narrowing the list to itself. */
    private void requestTypes() {
        final String kind = mKind;
        mActionImpl.getSearchTypeList(kind, new IApiCallbackListener<MineTypeApiResponse>() {
            @Override
            public void onSuccess(MineTypeApiResponse response) {
                // kind is captured when the request is sent; if the user switched tabs before the
                // reply, no chips are added, and a non-zero code or a missing list also leaves the
                // row hidden.
                if (response.getCode() != 0 || response.getTypeList() == null || !kind.equals(mKind)) return;
                for (final MineTypeEntity type : response.getTypeList()) {
                    TextView view = (TextView) mInflater.inflate(R.layout.mine_find_type, mTypes, false);
                    view.setText(type.getTypeName());
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            for (int i = 0; i < mTypes.getChildCount(); i++) mTypes.getChildAt(i).setSelected(mTypes.getChildAt(i) == v);
                            mSearchId = type.getTypeId();
                            onRefresh();
                        }
                    });
                    mTypes.addView(view);
                }
                mTypes.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
            }
        });
    }

    @Override
    public void onRefresh() {
        // The page counter lives on the shared IMineActionImpl, so setting it to 1 here is what
        // makes the next reply replace the list.
        mActionImpl.page = 1;
        requestData();
    }

    @Override
    public void onLoadMore() {
        // The counter is raised before the request, so the reply sees a page above 1 and appends.
        mActionImpl.page++;
        requestData();
    }

    private void requestData() {
        final String kind = mKind;
        IApiCallbackListener<MineAttentionApiResponse> listener = new IApiCallbackListener<MineAttentionApiResponse>() {
            @Override
            public void onSuccess(MineAttentionApiResponse response) {
                dismissDialog();
                // A reply for a kind no longer shown, or with a non-zero code, only ends the
                // refresh state and changes nothing.
                if (!kind.equals(mKind) || response.getCode() != 0) {
                    refreshComplete();
                    return;
                }
                List<MineRelationEntity> page = response.getRelationList() == null
                        ? new ArrayList<MineRelationEntity>() : response.getRelationList();
                // Page 1 replaces the rows and any other page appends; after loads of 10, 10 and 4
                // rows the list holds 24.
                if (mActionImpl.page == 1) mList.clear();
                mList.addAll(page);
                mAdapter.notifyDataSetChanged();
                // More may load only for non-recommend kinds whose page was full: 10 rows allows
                // another page, while 7 rows or the recommend list does not.
                loadMoreFinish(!RECOMMEND.equals(kind) && page.size() == PAGE_SIZE);
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                dismissDialog();
                refreshComplete();
            }
        };
        showProgressDialog(R.string.alert_load_ing);
        if (ApiConstants.API_MINE_ATTENTION_DEPARTMENT.equals(kind)) {
            mActionImpl.getFindDepartList(listener);
        } else if (ApiConstants.API_MINE_ATTENTION_POST.equals(kind)) {
            mActionImpl.getFindPostList(listener);
        } else if (ApiConstants.API_MINE_ATTENTION_EXPERT.equals(kind)) {
            mActionImpl.getFindExpertList(mSearchId, listener);
        } else if (ApiConstants.API_MINE_ATTENTION_TALENT.equals(kind)) {
            mActionImpl.getFindTalentList(mSearchId, listener);
        } else {
            mActionImpl.getRecommendTalentList(listener);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header rows shift the list positions, so the header count is subtracted; positions
        // outside the data range, such as the headers, are ignored.
        int index = position - mLoadMoreListView.getHeaderViewsCount();
        if (index >= 0 && index < mList.size()) {
            IntentJumpUtil.jumpPersonInfoIntent(this, mList.get(index).getUserId());
        }
    }
}
