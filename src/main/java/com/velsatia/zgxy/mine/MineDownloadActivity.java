/*
 * Lists the courses held by the download task manager in a swipe list, where swiping a row reveals
 * a red delete button and tapping a row opens the course details in download mode. initData sets
 * up the swipe menu, then reads the course list through updateAdapter before it creates the
 * adapter over that list. When a download task ends, OnTaskEndListener reads the list again from
 * the manager and replaces the adapter. onResume only asks the current adapter to redraw.
 */
package com.velsatia.zgxy.mine;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.velsatia.zgxy.R;
import com.velsatia.zgxy.base.app.BaseActivityWithTop;
import com.velsatia.zgxy.core.download.DownloadTaskEndListaner;
import com.velsatia.zgxy.core.download.DownloadTaskManager;
import com.velsatia.zgxy.mine.adapter.MineDownloadAdapter;
import com.velsatia.zgxy.model.app.study.CourseEntity;
import com.velsatia.zgxy.study.StudyInfoActivity;
import com.velsatia.zgxy.utils.log.MyLog;
import com.velsatia.zgxy.utils.util.DisplayUtil;
import com.velsatia.zgxy.utils.widget.ptr.PtrClassicFrameLayout;
import com.velsatia.zgxy.utils.widget.swipemenu.SwipeListView;
import com.velsatia.zgxy.utils.widget.swipemenu.SwipeMenu;
import com.velsatia.zgxy.utils.widget.swipemenu.SwipeMenuCreator;
import com.velsatia.zgxy.utils.widget.swipemenu.SwipeMenuItem;

import java.util.List;

public class MineDownloadActivity extends BaseActivityWithTop implements
        DownloadTaskEndListaner {
    /**
     * Replaced by each updateAdapter call. Row taps read courses from this list, while deletes go
     * through the adapter.
     */
    private List<CourseEntity> mCourseEntityList;
    private MineDownloadAdapter mAdapter;

    @Bind(R.id.include_loadmore_ptr)
    PtrClassicFrameLayout mPtrFrameLayout;
    @Bind(R.id.lv_loadmore_swipe)
    SwipeListView mLoadMoreListView;
    @Bind(R.id.include_title_rl)
    RelativeLayout mRlTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_list;
    }


    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_left;
    }

    @Override
    public void initWidget() {
        mRlTitle.setVisibility(View.GONE);

        // Keeps the pull header visible during a refresh. Horizontal drags do not start a pull, so
        // the sideways swipe that opens the delete menu is not taken by the pull-to-refresh frame.
        mPtrFrameLayout.setKeepHeaderWhenRefresh(true);
        mPtrFrameLayout.disableWhenHorizontalMove(true);
    }

    @Override
    public void initData() {
        this.setTopBarTitle(R.string.mine_download);

        initSwipeMenu();
        this.updateAdapter();
        mAdapter = new MineDownloadAdapter(this, mCourseEntityList);
        mLoadMoreListView.setAdapter(mAdapter);
    }

    @Override
    public void onWidgetClick(View view) {

    }

    private void updateAdapter() {
        // Reads the course list again from the download task manager and picks the screen state: a
        // null or empty list shows the loading state, and one or more courses show the content.
        mCourseEntityList = DownloadTaskManager.getImpl(MineDownloadActivity.this).getCourseList();

        if (mCourseEntityList == null || mCourseEntityList.size() == 0) {
            showLoading();
        } else {
            showContent();
        }
    }

    /**
     * 初始化侧滑菜单
     */
    private void initSwipeMenu() {
        // step 1. create a MenuCreator
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            // Called for each row, and every row gets the same single delete item: 88 dp converted
            // to pixels, a white title of size 17, on an opaque red background (alpha 255).
            @Override
            public void create(SwipeMenu menu, Object item, int position) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item width
                deleteItem.setWidth(DisplayUtil.dip2px(getApplicationContext(), 88));
                // set item title
                deleteItem.setTitle("删除");
                // set item title fontsize
                deleteItem.setTitleSize(17);
                // set item title font color
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem, new ColorDrawable(Color.argb(255, 255, 59, 48)));

            }
        };

        // set creator
        mLoadMoreListView.setSwipeEnable(true);
        mLoadMoreListView.setMenuCreator(creator);

        // step 2. listener item click event "删除的点击事件"
        mLoadMoreListView.setOnMenuItemClickListener(new SwipeListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu,
                                        Object item, int index) {
                // delete task
                CourseEntity entity = mAdapter.getItem(position);

                // The row leaves the adapter only when the manager reports the task deleted, so a
                // failed delete leaves the list as it was.
                if (DownloadTaskManager.getImpl().deleteCourseTask(entity))
                    mAdapter.removeItem(position);
            }
        });

        mLoadMoreListView.setOnItemClickListener(new SwipeListView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos,
                                    long id) {
                // Taps are ignored while there is no adapter or it holds no rows.
                if (mAdapter == null || mAdapter.getCount() <= 0)
                    return;

                // The tapped course is sent under the key Course, with isDownload set to true.
                Intent intent = new Intent(getApplicationContext(), StudyInfoActivity.class);
                intent.putExtra("Course", mCourseEntityList.get(pos));
                intent.putExtra("isDownload", true);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Redraws rows only when the base class flag isPermissionGranted is set and initData has
        // built the adapter. The course list itself is not read again here.
        if (isPermissionGranted && mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        DownloadTaskManager.getImpl(this);
    }

    @Override
    public void OnTaskEndListener() {
        MyLog.e("OnTaskEndListener");
        // Returns early while the list view is unbound, because the new adapter is attached to it.
        if (mLoadMoreListView == null) {
            return;
        }

        // A new adapter is built rather than notifying the old one, because updateAdapter assigns
        // a new list object to mCourseEntityList.
        this.updateAdapter();
        mAdapter = new MineDownloadAdapter(this, mCourseEntityList);
        mLoadMoreListView.setAdapter(mAdapter);
    }

}
