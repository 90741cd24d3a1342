/*
 * Fills each row of an exam list with the exam name, a start-to-end date range and a status label.
 * A start or end date that is null or empty shows as "--", and the others are reformatted as
 * year-month-day hour:minute. initExamineState maps the status code to a label and colour, and
 * hides the label for codes it does not know.
 */
package com.velsatia.zgxy.examine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velsatia.zgxy.R;
import com.velsatia.zgxy.base.app.BaseListAdapter;
import com.velsatia.zgxy.model.app.examine.ExamineTestEntity;
import com.velsatia.zgxy.utils.ColorArgbConstants;
import com.velsatia.zgxy.utils.util.DateUtil;
import com.velsatia.zgxy.utils.util.StrUtil;

import java.util.List;

public class NewExamineTestAdapter extends BaseListAdapter<ExamineTestEntity> {

    public NewExamineTestAdapter(Context context, List<ExamineTestEntity> lists) {
        super(context, lists);
    }

    @Override
    protected int getLayout() {
        return R.layout.newexamine_adp_test;
    }

    @Override
    protected ViewHolder getViewHolder(View convertView) {
        return new ViewHolder(convertView);
    }

    @Override
    protected void initializeViews(ExamineTestEntity examineTestEntity, BaseListAdapter.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;

        //考试名称
        String examineTopic = examineTestEntity.getExamineTopic();
        viewHolder.tvExamineName.setText(examineTopic);

        //考试时间
        String startDate = examineTestEntity.getExamStartDate();
        String sdStr;
        // An empty or null date is shown as "--" and never passed to the formatter.
        if (StrUtil.isEmpty(startDate)) {
            sdStr = "--";
        } else {
            sdStr = DateUtil.getStringByFormat(startDate, "yyyy-MM-dd HH:mm");
        }

        //结束时间
        String endDate = examineTestEntity.getExamEndDate();
        String edStr;
        if (StrUtil.isEmpty(endDate)) {
            edStr = "--";
        } else {
            edStr = DateUtil.getStringByFormat(endDate, "yyyy-MM-dd HH:mm");
        }

        // Both parts go into the train_detail_date format. For example, a missing end date gives
        // the formatted start date with "--" as the end.
        String during = context.getString(R.string.train_detail_date, sdStr, edStr);
        viewHolder.tvExamineDate.setText(during);
        //考试状态
        String examState = examineTestEntity.getExamStatus();
        initExamineState(viewHolder.tvExamineState, examState);
    }

    /**
     * 更新考试状态
     */
    private void initExamineState(TextView tvExamineState, String examFlag) {

        int state;
        int stateColor;
        if (examFlag != null) {
            switch (examFlag) {
                // NOTSTART and P get green labels; F, NOTCOMMIT_TEST and ASSESSING get red ones.
                case "NOTSTART":
                    //未考试

                    state = R.string.examine_state_not_answer;
                    stateColor = ColorArgbConstants.COLOR_46BC62;

                    break;
                case "P":
                //通过

                    state = R.string.examine_state_pass;
                    stateColor = ColorArgbConstants.COLOR_46BC62;
                    break;
                case "F":
                //未通过

                    state = R.string.examine_state_not_pass;
                    stateColor = ColorArgbConstants.COLOR_EE524D;
                    break;
                case "NOTCOMMIT_TEST":
            //未提交

                    state = R.string.examine_state_not_submit;
                    stateColor = ColorArgbConstants.COLOR_EE524D;
                    break;
                case "ASSESSING":
                    //评估中...

                    state = R.string.examine_state_assessing;
                    stateColor = ColorArgbConstants.COLOR_EE524D;
                    break;
                default:
                    // -1 stands for an unknown code, and a null code is handled the same way.
                    state = -1;
                    stateColor = -1;
                    break;
            }
        } else {
            state = -1;
            stateColor = -1;
        }

        // Visibility is set on every bind, because a reused row may carry a hidden or shown label
        // from an earlier exam.
        if (state == -1 || stateColor == -1) {
            tvExamineState.setVisibility(View.GONE);
        } else {
            tvExamineState.setVisibility(View.VISIBLE);
            tvExamineState.setTextColor(stateColor);
            tvExamineState.setText(state);
        }
    }

    /**
     * Holds the three views of the newexamine_adp_test row layout, bound by ButterKnife in the
     * constructor.
     */
    static class ViewHolder extends BaseListAdapter.ViewHolder {
        @Bind(R.id.tv_examine_name)
        TextView tvExamineName;
        @Bind(R.id.tv_examine_date)
        TextView tvExamineDate;
        @Bind(R.id.tv_examine_state)
        TextView tvExamineState;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
