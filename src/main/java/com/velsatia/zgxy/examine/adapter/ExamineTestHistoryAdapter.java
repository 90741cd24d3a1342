/*
 * Fills each row of an exam-history list with the submit time, a two-style score line and a status
 * label. initializeViews formats the date and builds the score text. Rows with isSubmit equal to 1
 * then go to initExamineState, which maps the history status code to a label, a colour and the
 * jump arrow's visibility. Any other row shows a red not-submitted label with the arrow. Each
 * branch sets visibility explicitly, because row views are reused and may keep a previous row's
 * state.
 */
package com.velsatia.zgxy.examine.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velsatia.zgxy.R;
import com.velsatia.zgxy.base.app.BaseListAdapter;
import com.velsatia.zgxy.model.app.examine.ExamineResultHistoryEntity;
import com.velsatia.zgxy.utils.ColorArgbConstants;
import com.velsatia.zgxy.utils.util.DateUtil;

import java.util.List;

public class ExamineTestHistoryAdapter extends BaseListAdapter<ExamineResultHistoryEntity> {

    /**
     * Score digits are drawn green and large; the text after them is dark gray and small. The span
     * objects are shared by all rows.
     */
    private ForegroundColorSpan mIntColorSpan = new ForegroundColorSpan(ColorArgbConstants.COLOR_46BC62);
    private ForegroundColorSpan mStringColorSpan = new ForegroundColorSpan(ColorArgbConstants.COLOR_323232);
    private TextAppearanceSpan mIntScoreSpan;
    private TextAppearanceSpan mStringScoreSpan;

    public ExamineTestHistoryAdapter(Context context, List<ExamineResultHistoryEntity> examineResultList) {
        super(context, examineResultList);
        // TextAppearanceSpan needs a Context to resolve the style, so these spans are created here
        // rather than at their declaration.
        mIntScoreSpan = new TextAppearanceSpan(context, R.style.style_text_size_20sp);
        mStringScoreSpan = new TextAppearanceSpan(context, R.style.style_text_size_14sp);
    }

    @Override
    protected int getLayout() {
        return R.layout.examine_adp_test_history;
    }

    @Override
    protected ViewHolder getViewHolder(View convertView) {
        return new ViewHolder(convertView);
    }

    @Override
    protected void initializeViews(ExamineResultHistoryEntity examineResultHistoryEntity, BaseListAdapter.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        //完成时间
        String endTime = examineResultHistoryEntity.getSubmitDate();
        String etStr = DateUtil.getStringByFormat(endTime, "yyyy-MM-dd HH:mm");

        viewHolder.tvTestDate.setText(etStr);
        // Double.toString always shows a decimal, e.g. 85 becomes "85.0". While the status is
        // ASSESSING, "--" is shown instead.
        String strScore = Double.toString(examineResultHistoryEntity.getHistoryFinalScore());
        if ("ASSESSING".equals(examineResultHistoryEntity.getHistoryStatus())) {
            strScore = "--";
        }
        // The split at strScore.length() assumes examine_final_score starts with the score. With
        // "85.0", characters 0 to 4 get the large green style and everything after gets the small
        // gray style.
        SpannableString span = new SpannableString(context.getResources().getString(R.string.examine_final_score, strScore));
        span.setSpan(mIntScoreSpan,0,strScore.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(mIntColorSpan, 0, strScore.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(mStringScoreSpan,strScore.length(),span.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(mStringColorSpan, strScore.length(), span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        viewHolder.tvTestFinalScore.setText(span, TextView.BufferType.SPANNABLE);
        // Only 1 counts as submitted; any other value takes the not-submitted branch.
        int isSubmit = examineResultHistoryEntity.getIsSubmit();
        if (isSubmit == 1) {
            initExamineState(viewHolder.tvTestStatus, viewHolder.ivTestJump, examineResultHistoryEntity.getHistoryStatus());
        }else {
            // Both views are made visible again, since a reused row may have hidden them in
            // initExamineState.
            viewHolder.ivTestJump.setVisibility(View.VISIBLE);
            viewHolder.tvTestStatus.setVisibility(View.VISIBLE);
            viewHolder.tvTestStatus.setText(context.getResources().getString(R.string.examine_state_not_submit));
            viewHolder.tvTestStatus.setTextColor(ColorArgbConstants.COLOR_EE524D);
        }
    }

    /**
     * 初始化考试状态
     */
    private void initExamineState(TextView tvExamineState,ImageView ivJump, String examFlag) {

        int state;
        int stateColor;
        // The arrow defaults to visible and only ASSESSING hides it. Setting it on every bind
        // undoes a hide left by a reused row.
        ivJump.setVisibility(View.VISIBLE);
        if (examFlag != null) {
            switch (examFlag) {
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
                case "ASSESSING":
                    //评估中...
                    state = R.string.examine_state_assessing;
                    stateColor = ColorArgbConstants.COLOR_EE524D;
                    ivJump.setVisibility(View.GONE);
                    break;
                default:
                    // -1 marks a code with no label, and a null code falls into the same case. The
                    // check below then hides the status view.
                    state = -1;
                    stateColor = -1;
                    break;
            }
        } else {
            state = -1;
            stateColor = -1;
        }

        if (state == -1 || stateColor == -1) {
            tvExamineState.setVisibility(View.GONE);
        } else {
            tvExamineState.setVisibility(View.VISIBLE);
            tvExamineState.setTextColor(stateColor);
            tvExamineState.setText(state);
        }
    }

    /**
     * Fields are bound by ButterKnife from the examine_adp_test_history row layout when the holder
     * is created.
     */
    static class ViewHolder extends BaseListAdapter.ViewHolder {
        @Bind(R.id.tv_test_date)
        TextView tvTestDate;
        @Bind(R.id.tv_test_final_score)
        TextView tvTestFinalScore;
        @Bind(R.id.tv_test_status)
        TextView tvTestStatus;
        @Bind(R.id.iv_test_jump)
        ImageView ivTestJump;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
