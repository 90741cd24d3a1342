/*
 * Shows a paged list of courses fetched by type and keyword through StudyActionImpl, whose public
 * page field this fragment sets before each request: 1 on refresh, one more on load-more. Each
 * reply either replaces the list (page 1) or is appended to it. The same list backs the adapter
 * directly, so notifyDataSetChanged is all that is needed to redraw.
 */
package com.velsatia.zgxy.study;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.velsatia.zgxy.base.app.BaseFragmentWithList;
import com.velsatia.zgxy.core.IActionCallbackListener;
import com.velsatia.zgxy.core.study.StudyActionImpl;
import com.velsatia.zgxy.model.api.StudyCourseListApiResponse;
import com.velsatia.zgxy.model.app.study.CourseEntity;
import com.velsatia.zgxy.study.adapter.StudyCourseListAdapter;
import com.velsatia.zgxy.utils.util.StrUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Courses of a list type found by a keyword, page by page; a row opens the course. As a search
 * result (isSearch) an empty keyword finds nothing and sends no request.
 */
public class StudyCourseListFragment extends BaseFragmentWithList {

    private String mType;
    private String mKeyword;
    private boolean isSearch;
    private StudyActionImpl mStudyAction;
    private final List<CourseEntity> mCourseList = new ArrayList<>();
    private StudyCourseListAdapter mAdapter;

    public static StudyCourseListFragment newInstance(String type, String keyword, boolean isSearch) {
        StudyCourseListFragment fragment = new StudyCourseListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("keyword", keyword);
        bundle.putBoolean("isSearch", isSearch);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData() {
        mType = getArguments().getString("type");
        mKeyword = getArguments().getString("keyword");
        isSearch = getArguments().getBoolean("isSearch");
        mStudyAction = new StudyActionImpl(getContext());
        mAdapter = new StudyCourseListAdapter(getContext(), mCourseList);
        setAdapter(mAdapter);
        // The list shows at once and stays empty until the first reply arrives.
        showContent();
        if (!isSearch || !StrUtil.isEmpty(mKeyword)) {
            getData();
        }
    }

    private void getData() {
        mStudyAction.getCourseList(mType, mKeyword, new IActionCallbackListener<StudyCourseListApiResponse>() {
            @Override
            public void onSuccess(StudyCourseListApiResponse result, Object... others) {
                refreshComplete();
                // The list is cleared when the first page's reply arrives, not when refresh
                // starts, so old rows stay visible in the meantime.
                if (mStudyAction.page == 1) {
                    mCourseList.clear();
                }
                if (result.getCourseList() != null && result.getCourseList().size() > 0) {
                    mCourseList.addAll(result.getCourseList());
                } else if (mStudyAction.page > 1) {
                    // An empty later page means there is no more data; stepping the page back
                    // makes the next load-more ask for the same page again. Example: page 3 comes
                    // back empty, page becomes 2, and the next load-more requests 3 again.
                    mStudyAction.page--;
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String errorEvent, String message) {
                // Only the loading indicator is stopped; the list and the page number stay as they
                // are.
                refreshComplete();
            }
        });
    }

    @Override
    public void onRefresh() {
        mStudyAction.page = 1;
        getData();
    }

    @Override
    public void onLoadMore() {
        mStudyAction.page++;
        getData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions at or beyond the number of course rows open nothing.
        if (position >= mCourseList.size()) {
            return;
        }
        Intent intent = new Intent(getContext(), StudyInfoActivity.class);
        intent.putExtra("Course", mCourseList.get(position));
        startActivity(intent);
    }
}
