/*
 * Shows an answer card: a grid with one numbered cell per question result passed in the intent,
 * where a cell is highlighted when that result's isCorrect equals 1. Tapping a cell returns its
 * 1-based number as testIndex, with ExamineTestAnswerActivity.RESULT_STATE_CODE, and closes the
 * page.
 */
package com.velsatia.zgxy.examine;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.velsatia.zgxy.R;
import com.velsatia.zgxy.base.app.BaseActivityWithTop;
import com.velsatia.zgxy.model.api.ExamineQuestionResultApiResponse;
import com.velsatia.zgxy.model.app.examine.ExamineQuestionResultEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 答题卡：按题号列出全部题目，已答（查看时为答对）的题目高亮，点击题号返回该题
 */
public class ExamineTestSearchActivity extends BaseActivityWithTop implements AdapterView.OnItemClickListener {

    /**
     * Starts empty so the grid shows no cells when the intent brings no response or no result
     * list.
     */
    private List<ExamineQuestionResultEntity> mResultList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.examine_act_test_search;
    }

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_left;
    }

    @Override
    public void initWidget() {
        setTopBarTitle(R.string.examine_search_title);
    }

    @Override
    public void initData() {
        ExamineQuestionResultApiResponse response = (ExamineQuestionResultApiResponse)
                getIntent().getSerializableExtra("ExamineQuestionResultApiResponse");
        // Both checks keep the empty list when the response or its list is missing, so getCount
        // never reads null.
        if (response != null && response.getQuestionResultList() != null) {
            mResultList = response.getQuestionResultList();
        }
        GridView gridView = findViewById(R.id.gv_test_search);
        gridView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return mResultList.size();
            }

            @Override
            public Object getItem(int position) {
                return mResultList.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses a recycled cell when one is given; the inflated row is cast straight to
                // TextView, so examine_adp_test_search needs a TextView as its root.
                TextView cell = (TextView) (convertView != null ? convertView
                        : mInflater.inflate(R.layout.examine_adp_test_search, parent, false));
                cell.setText(String.valueOf(position + 1));
                // The activated state marks the cell: isCorrect 1 is highlighted, any other value
                // is shown plain.
                cell.setActivated(mResultList.get(position).getIsCorrect() == 1);
                return cell;
            }
        });
        gridView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 返回所选题号（从1开始）
        setResult(ExamineTestAnswerActivity.RESULT_STATE_CODE, new Intent().putExtra("testIndex", position + 1));
        // finish follows setResult so the caller receives testIndex; tapping the third cell,
        // position 2, returns 3.
        finish();
    }

    @Override
    public void onWidgetClick(View v) {
    }
}
