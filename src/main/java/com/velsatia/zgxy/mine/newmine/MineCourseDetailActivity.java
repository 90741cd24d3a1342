/*
 * Lists the courses recorded for one month, passed as a "month" extra, in a paged list whose rows
 * open the course's study screen. The page number is kept on the shared action object. onRefresh
 * sets it to 1 and onLoadMore increments it. getData's callback clears the rows on page 1 before
 * appending the returned courses. A failed request steps the page back, so the same page is asked
 * for again.
 */
package com.velsatia.zgxy.mine.newmine;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.velsatia.zgxy.R;
import com.velsatia.zgxy.api.IApiCallbackListener;
import com.velsatia.zgxy.base.app.BaseActivityWithTopList;
import com.velsatia.zgxy.core.mine.IMineActionImpl;
import com.velsatia.zgxy.model.api.StudyCourseListApiResponse;
import com.velsatia.zgxy.model.app.study.CourseEntity;
import com.velsatia.zgxy.study.StudyInfoActivity;
import com.velsatia.zgxy.study.adapter.StudyCourseListAdapter;
import com.velsatia.zgxy.utils.util.StrUtil;

import java.util.ArrayList;
import java.util.List;

public class MineCourseDetailActivity extends BaseActivityWithTopList {

    public static final int RESULT_STATE_CODE = 401;
    /**
     * Fixed screen title passed straight to setTopBarTitle.
     */
    String mTitle = "我的课程";
    public String mMonth = "";
    private StudyCourseListAdapter mAdapter;
    private IMineActionImpl mMineAction;
    private List<CourseEntity> mCourseEntityList;

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_right;
    }

    @Override
    public void onWidgetClick(View v) {

    }

    @Override
    public void initData()
    {
        setTopBarBackText(R.string.main_back);
        setTopBarTitle(mTitle);

        // The content view is shown before the first response arrives, so the list area is visible
        // while loading.
        showContent();
        mMonth = getIntent().getStringExtra("month");
        // A missing or empty month becomes "", so getFileCourseList never receives null.
        if (StrUtil.isEmpty(mMonth)){
            mMonth = "";
        }
        mMineAction = new IMineActionImpl(getApplicationContext());
        mCourseEntityList = new ArrayList<>();
        mLoadMoreListView.setDividerHeight(2);
        mAdapter = new StudyCourseListAdapter(this, mCourseEntityList);
        setAdapter(mAdapter);
        getData();
    }

    @Override
    public void onRefresh()
    {
        mMineAction.page = 1;
        getData();
    }

    @Override
    public void onLoadMore()
    {
        mMineAction.page++;
        getData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Positions past the data, such as an extra footer row, are ignored instead of failing in
        // get.
        if (position >= mCourseEntityList.size())
        {
            return;
        }
        Intent listIntent = new Intent(this, StudyInfoActivity.class);
        // The whole entity travels as the "Course" extra, so CourseEntity must be Serializable or
        // Parcelable for this putExtra call.
        listIntent.putExtra("Course", mCourseEntityList.get(position));
        this.startActivity(listIntent);
    }

    private void getData()
    {
        showProgressDialog(R.string.alert_load_ing);
        mMineAction.getFileCourseList(mMonth, new IApiCallbackListener<StudyCourseListApiResponse>(){
            @Override
            public void onSuccess(StudyCourseListApiResponse entity){

                refreshComplete();
                // On page 1 the rows are cleared even when the reply is null or empty, so a
                // refresh that returns nothing leaves an empty list.
                if (mMineAction.page == 1)
                {
                    mCourseEntityList.clear();
                }

                // A null response or course list adds nothing, but the adapter is still notified.
                if (entity != null && entity.getCourseList() != null && entity.getCourseList().size() > 0)
                {
                    mCourseEntityList.addAll(entity.getCourseList());
                }

                mAdapter.notifyDataSetChanged();
                refreshComplete();
                // Both branches call showContent, so an empty result still shows the content view
                // rather than another state.
                if (mCourseEntityList.size() > 0)
                {
                    showContent();
                }
                else
                {
                    showContent();
                }
                dismissDialog();
            }

            @Override
            public void onFailure(String errorCode, String errorMessage)
            {
                // A failed load of page 4 returns the page to 3, while page 1 stays at 1, so the
                // next load-more retries the same page.
                if (mMineAction.page > 1)
                {
                    mMineAction.page--;
                }
                refreshComplete();
                dismissDialog();
            }
        });
    }


}
