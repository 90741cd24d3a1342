/*
 * List adapter, built on BaseListAdapter, that fills each survey row with the survey name, a
 * formatted end date and a status label. A status of "NOTSTART" shows the fill label and sets the
 * label selected. Any other status, including null, shows the submit label unselected.
 */
package com.velsatia.zgxy.examine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velsatia.zgxy.R;
import com.velsatia.zgxy.base.app.BaseListAdapter;
import com.velsatia.zgxy.model.app.examine.ExamineSurveyEntity;
import com.velsatia.zgxy.utils.util.DateUtil;
import com.velsatia.zgxy.utils.util.StrUtil;

import java.util.List;

/**
 * 调查问卷的适配器
 */
public class ExamineSurveyAdapter extends BaseListAdapter<ExamineSurveyEntity> {

    public ExamineSurveyAdapter(Context context, List<ExamineSurveyEntity> list) {
        super(context, list);
    }

    @Override
    protected int getLayout() {
        return R.layout.examine_adp_survey;
    }

    @Override
    protected ExamineSurveyAdapter.ViewHolder getViewHolder(View view) {
        return new ExamineSurveyAdapter.ViewHolder(view);
    }

    @Override
    protected void initializeViews(final ExamineSurveyEntity examineSurveyEntity, BaseListAdapter.ViewHolder holder, final int position) {
        // Any exception while filling the row is caught and ignored, leaving the views as they
        // were.
        try {
            ExamineSurveyAdapter.ViewHolder viewHolder = (ExamineSurveyAdapter.ViewHolder) holder;

            String qnName = examineSurveyEntity.getQnName();
            viewHolder.tvSurveyName.setText(qnName);
            String endD = examineSurveyEntity.getEndDate();
            // An empty end date shows "--". Otherwise DateUtil formats the value as "yyyy-MM-dd
            // HH:mm".
            endD = (StrUtil.isEmpty(endD)) ? "--" : DateUtil.getStringByFormat(endD, "yyyy-MM-dd HH:mm");

            String date = context.getString(R.string.examine_survey_date, endD);
            viewHolder.tvSurveyDate.setText(date);

            //问卷的状态
            final String qnStatus = examineSurveyEntity.getQnStatus();
            // Comparing from the literal side makes a null status give false, so it takes the
            // submit branch.
            boolean isSurvey = "NOTSTART".equals(qnStatus);
            if (isSurvey) {//填写
                viewHolder.tvSurveyStatus.setText(R.string.examine_survey_fill);
            } else {
                viewHolder.tvSurveyStatus.setText(R.string.examine_survey_submit);
            }
            // The selected state lets the label's drawables and colors mark surveys that are still
            // to be filled.
            viewHolder.tvSurveyStatus.setSelected(isSurvey);
        }catch (Exception e){}
    }

    static class ViewHolder extends BaseListAdapter.ViewHolder {
        ViewHolder(View view) {
            ButterKnife.bind(this, view);

        }

        @Bind(R.id.tv_survey_name  ) TextView tvSurveyName;
        @Bind(R.id.tv_survey_date  ) TextView tvSurveyDate;
        @Bind(R.id.tv_survey_status) TextView tvSurveyStatus;
    }
}
