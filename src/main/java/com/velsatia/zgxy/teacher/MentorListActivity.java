/*
 * Loads the user's mentoring relationships page by page with getTeachmstRelation and shows them in
 * a load-more list. Tapping a row opens the detail screen if the protocol state is 3, and the
 * protocol screen otherwise. Coming back from the protocol screen, or receiving a
 * MentorStatusRefreshEvent, reloads the list from page 1. An empty MentorListEntity is appended as
 * an end row once the last page has been reached.
 */
package com.velsatia.zgxy.teacher;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.velsatia.zgxy.R;
import com.velsatia.zgxy.api.IApiCallbackListener;
import com.velsatia.zgxy.base.app.BaseActivityWithTopList;
import com.velsatia.zgxy.core.teacher.TeacherActionImpl;
import com.velsatia.zgxy.model.api.MentorListApiResponse;
import com.velsatia.zgxy.model.app.teacher.MentorListEntity;
import com.velsatia.zgxy.teacher.adapter.MentorListAdapter;
import com.velsatia.zgxy.utils.eventbus.MentorStatusRefreshEvent;
import com.velsatia.zgxy.utils.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 师徒带教列表
 *
 */
public class MentorListActivity extends BaseActivityWithTopList {// 带教列表



    /**
     * The adapter holds this same list, so changes to it show after notifyDataSetChanged.
     */
    private List<MentorListEntity> mMentorList;
    private MentorListAdapter mMentorListAdapter;
    private MentorListEntity mMentorListEntity;
    private TeacherActionImpl mActionImpl;


    /**
     * Increased before a load-more request and decreased again if that request fails, so the next
     * load-more asks for the same page.
     */
    private int page = 1;
    /**
     * Set when the protocol screen is opened and cleared in onResume, where it triggers a single
     * reload.
     */
    private boolean isProtocolBack = false;


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps that come too quickly one after another are ignored.
        if (AppUtil.isFastClick()) {
            return;
        }
        // Guards against taps before data loads. The appended empty end row (teachmstId -1) opens
        // nothing.
        if (mMentorList.size() > 0) {

            if (position < mMentorList.size() && mMentorList.get(position).getTeachmstId() != -1) {
                mMentorListEntity = mMentorList.get(position);

                // Signing state 3 opens the detail screen. Any other state opens the protocol
                // screen first.
                if(mMentorListEntity.getSignProtocol()==3)
                    startMentorScreen(MentorDetailActivity.class);//goto 详情
                else {
                    // 跳转协议页, 返回时刷新列表
                    isProtocolBack = true;
                    startMentorScreen(MentorProtocolActivity.class);//goto 协议
                }
            }
        }
    }

    /**
     * Both target screens read the identity and the teachmstId from these extras. Nothing starts
     * when no row has been picked.
     */
    private void startMentorScreen(Class<?> cls){
        if(mMentorListEntity!=null){
            Intent intent = new Intent(MentorListActivity.this, cls);
            intent.putExtra("identity", mMentorListEntity.getIdentity());
            intent.putExtra("teachmstId", mMentorListEntity.getTeachmstId());
            startActivity(intent);
        }
    }


    @Override
    public void onRefresh() {
        page = 1;
        requestData();
    }

    @Override
    public void onLoadMore() {
        page++;
        requestData();
    }

    @Override
    public void initData() {
        setTopBarTitle("我的带教");
        mActionImpl = new TeacherActionImpl(getApplicationContext());

        mMentorList = new ArrayList<>();
        mMentorListAdapter = new MentorListAdapter(this, mMentorList);

        mLoadMoreListView.setDividerHeight(0);
        mLoadMoreListView.setAdapter(mMentorListAdapter); // 设置数据源

        requestData();
    }


    @Override
    protected void onResume() {
        super.onResume();
        if(isProtocolBack){
            isProtocolBack = false;
            onRefresh();
        }
    }

    private void requestData(){

        if(mActionImpl==null)
            mActionImpl = new TeacherActionImpl(getApplication());
        // The action object reads the page number from its own field, so it must be copied before
        // the request.
        mActionImpl.page = page;

        showProgressDialog(R.string.alert_load_ing);//全局菊花

        mActionImpl.getTeachmstRelation(new IApiCallbackListener<MentorListApiResponse>() {
            @Override
            public void onSuccess(MentorListApiResponse response) {
                refreshComplete();// 下拉刷新结束
                if(response.getCode()==0){
                    List<MentorListEntity> listTemp = response.getTeachmstList();
                    if(page==1){
                        mMentorList.clear();
                        refreshComplete();
                    }

                    if(listTemp!=null&&listTemp.size()>0)
                        mMentorList.addAll(listTemp);

                    // A short page marks the end. Page 1 with fewer than 10 items gets the end row
                    // and passes false. On later pages a total that is not a multiple of 10 does
                    // the same; for example, 10 plus 5 gives 15, and 15 % 10 = 5. A full page
                    // passes true instead.
                    if(page==1&&mMentorList.size() < 10){
                        mMentorList.add(new MentorListEntity());
                        loadMoreFinish(false);
                    }
                    else if(page>1&&mMentorList.size()%10>0){
                        mMentorList.add(new MentorListEntity());
                        loadMoreFinish(false);
                    }
                    else
                        loadMoreFinish(true);//上拉加载结束

                    mMentorListAdapter.notifyDataSetChanged();
                    if(mMentorList.size()>0)
                        showContent();
                }
                else if(page>1)
                    page--;
                dismissDialog();
            }

            @Override
            public void onFailure(String code, String message) {
                // Undoes the page increase, so the next pull-up retries the same page.
                if(page>1)
                    page--;
                refreshComplete();// 下拉刷新失败
                dismissDialog();
            }
        });
    }




    //Event回调函数必须是public
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMentorEndEventMain(MentorStatusRefreshEvent msg) {//主线程
        // Reloads from page 1, which replaces the list.
        onRefresh();
    }

    @Override
    public void onWidgetClick(View v) {

    }

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_right;
    }
}
