/*
 * Builds six text rows describing one course (date range, credit hours, knowledge points,
 * completion conditions, objective and summary) and shows them in a vertical RecyclerView,
 * labelled from a string array. Data arrives through setCourseDetailEntity, which refills
 * mDescList and then creates the adapter on the first call or notifies it on later calls. The
 * adapter holds the same list instance, so changing mDescList in place is what updates the
 * display. When its activity is created, the fragment posts a StudyInfoDownloadMsgEvent carrying
 * 1.
 */
package com.velsatia.zgxy.study;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.velsatia.zgxy.R;
import com.velsatia.zgxy.base.app.BaseFragment;
import com.velsatia.zgxy.model.app.study.CompletedConditionEntity;
import com.velsatia.zgxy.model.app.study.CourseEntity;
import com.velsatia.zgxy.study.adapter.StudyInfoDescAdapter;
import com.velsatia.zgxy.utils.eventbus.StudyInfoDownloadMsgEvent;
import com.velsatia.zgxy.utils.util.DateUtil;
import com.velsatia.zgxy.utils.util.StrUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 课程信息
 */
public class StudyInfoDescFragment extends BaseFragment {

    @Bind(R.id.recyclerview)
    RecyclerView recyclerview;

    private RecyclerView.LayoutManager mLayoutManager;
    private StudyInfoDescAdapter mAdapter;

    /**
     * The adapter holds this exact list, so it is cleared and refilled but never replaced.
     */
    private List<String> mDescList = new ArrayList<>();

    private CourseEntity courseDetailEntity;

    @Override
    protected int getLayoutId() {
        return R.layout.study_frag_infores;
    }

    @Override
    public void initWidget() {
        showContent();
        mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(mLayoutManager);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The resource-list fragment posts the same event type with 0.
        EventBus.getDefault().post(new StudyInfoDownloadMsgEvent(1));
    }

    @Override
    public void initData() {

    }

    /**
     * A null entity is stored, but the rows and the view are left as they were. The view must
     * already be bound, because the first non-null call sets the adapter on recyclerview.
     */
    public void setCourseDetailEntity(CourseEntity detailEntity) {
        this.courseDetailEntity = detailEntity;
        if (this.courseDetailEntity != null) {
            initDetailData(detailEntity);
            updateListView();
        }
    }

    private void initDetailData(CourseEntity entity) {
        if (entity == null) {
            return;
        }
        // Without this clear, each call would append another six rows.
        mDescList.clear();
        String startDate = DateUtil.getStringByFormat(entity.getStartDate(), "yyyy-MM-dd");
        String endDate = DateUtil.getStringByFormat(entity.getEndDate(), "yyyy-MM-dd");
        // An empty formatted date shows as "--" in the date row.
        if (StrUtil.isEmpty(startDate)) {
            startDate = "--";
        }
        if (StrUtil.isEmpty(endDate)) {
            endDate = "--";
        }
        mDescList.add(getResources().getString(R.string.train_detail_date, startDate, endDate));//0. 培训日期
        mDescList.add(getResources().getString(R.string.study_info_hours, entity.getCreditHours()));//1. 学时
        if (entity.getKnowledgeList() != null) {
            // Each item is followed by two tabs, so ["A","B"] becomes "A\t\tB\t\t". The entity
            // stores the trimmed "A\t\tB", while the row gets the untrimmed text.
            StringBuilder sbKonwledge = new StringBuilder();
            for (String s : entity.getKnowledgeList()) {
                sbKonwledge.append(s + "\t\t");
            }
            // Once cached on the entity, the string can feed the else-if branch when the same
            // entity later has no list.
            entity.setKnowldgeStr(sbKonwledge.toString().trim());
            mDescList.add(sbKonwledge.toString());//2. 知识点
        } else if (!StrUtil.isEmpty(entity.getKnowldgeStr())) {
            mDescList.add(entity.getKnowldgeStr());//2. 知识点
        } else {
            //地区课程无知识点，默认添加空字符
            mDescList.add("");//2. 知识点
        }
        List<CompletedConditionEntity> completedConditionEntityList = entity.getCompletedConditionList();
        // Each condition is its trimmed toString. It is wrapped in the test-duration format when
        // its completed period is above 0, and lines are joined by "\r\n". The final trim removes
        // the trailing line break.
        if (completedConditionEntityList != null && completedConditionEntityList.size() > 0) {
            StringBuilder sbCondition = new StringBuilder();
            for (CompletedConditionEntity conditionEntity : completedConditionEntityList) {
                String conditionStr = conditionEntity.toString().trim();
                if (conditionEntity.getCompletedPeriod() > 0) {
                    conditionStr = getResources().getString(R.string.examine_test_duration, conditionStr);
                }
                sbCondition.append(conditionStr);
                sbCondition.append("\r\n");
            }
            entity.setCompletedConditionStr(sbCondition.toString().trim());
            mDescList.add(sbCondition.toString().trim());//3.完成条件
        } else if (!StrUtil.isEmpty(entity.getCompletedConditionStr())) {
            mDescList.add(entity.getCompletedConditionStr());//3.完成条件
        } else {
            //地区课程无完成条件，默认添加空字符
            mDescList.add("");//3.完成条件
        }
        // Objective and summary are added as they are and may be null. Every branch above adds
        // exactly one row, so the list always ends with six entries.
        mDescList.add(entity.getObjective());//4.学习目标
        mDescList.add(entity.getCourseDesc());//5.内容摘要
    }

    private void updateListView() {
        // The adapter is built only once; later calls refill mDescList and tell the adapter.
        if (mAdapter == null) {
            String[] labels = getResources().getStringArray(R.array.study_info_label);
            mAdapter = new StudyInfoDescAdapter(getActivity(), mDescList, labels);
            recyclerview.setAdapter(mAdapter);
            return;
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onWidgetClick(View view) {

    }
}
