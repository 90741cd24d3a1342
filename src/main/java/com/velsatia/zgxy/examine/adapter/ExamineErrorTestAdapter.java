/*
 * List adapter, built on BaseListAdapter, for error-test entries. Each row shows the activity
 * name, the start–end dates, the error and question totals and a colored status label. Tapping a
 * row's delete icon opens a confirm popup. On confirm, deleteErrorTest sends the delete through
 * mActionImpl and removes the row when the server reports success. setActionImpl must be called
 * before any delete is confirmed. checkView is the one piece of state shared between a tap and its
 * request callbacks.
 */
package com.velsatia.zgxy.examine.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velsatia.zgxy.R;
import com.velsatia.zgxy.api.IApiCallbackListener;
import com.velsatia.zgxy.base.app.AppPopupWindow;
import com.velsatia.zgxy.base.app.BaseListAdapter;
import com.velsatia.zgxy.core.examine.ExamineActionImpl;
import com.velsatia.zgxy.examine.ExamineErrorTestFragment;
import com.velsatia.zgxy.model.api.ApiResponse;
import com.velsatia.zgxy.model.app.examine.ExamineErrorTestEntity;
import com.velsatia.zgxy.utils.ColorArgbConstants;
import com.velsatia.zgxy.utils.util.ToastUtil;

import java.util.List;

/**
 * 错题测试的适配器
 */
public class ExamineErrorTestAdapter extends BaseListAdapter<ExamineErrorTestEntity> {

    public ExamineErrorTestAdapter(Activity context, List<ExamineErrorTestEntity> list) {
        super(context, list);
    }

    @Override
    protected int getLayout() {
        return R.layout.examine_adp_errortest;
    }

    @Override
    protected ExamineErrorTestAdapter.ViewHolder getViewHolder(View view) {
        return new ExamineErrorTestAdapter.ViewHolder(view);
    }

    /**
     * The holder is always this adapter's ViewHolder because getViewHolder creates it.
     */
    @Override
    protected void initializeViews(final ExamineErrorTestEntity examineErrorTestEntity, BaseListAdapter.ViewHolder holder, final int position) {
        ExamineErrorTestAdapter.ViewHolder viewHolder = (ExamineErrorTestAdapter.ViewHolder)holder;

        viewHolder.tvExamineName      .setText(examineErrorTestEntity.getExamActivityName());

        String beginD = examineErrorTestEntity.getExamStartDate();
        String endD = examineErrorTestEntity.getExamEndDate();

        // The raw start and end strings fill the two placeholders of train_detail_date without any
        // reformatting.
        String date = context.getString(R.string.train_detail_date, beginD, endD);
        viewHolder.tvExamineDate      .setText(date);
        viewHolder.tvExamineErrorTotal.setText(context.getString(R.string.examine_errortotal, String.valueOf(examineErrorTestEntity.getErrorTotal())));
        viewHolder.tvExamineTestTotal .setText(context.getString(R.string.examine_testtotal, String.valueOf(examineErrorTestEntity.getQuestionsTotal())));

        final String examine_status = examineErrorTestEntity.getExamStatus();
        initExamineState(viewHolder.tvExamineState, examine_status);

        // Rows are reused, so this resets an icon that checkView may have left disabled.
        viewHolder.ivExamineDelete.setEnabled(true);

        viewHolder.ivExamineDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the tapped icon so the request callbacks can disable and re-enable it.
                // It is a single field, so only the most recent tap is tracked.
                checkView = v;

                delete(examineErrorTestEntity.getExamActivityId(), position);
            }
        });
    }

    /**
     * Maps a status code to a label and color; -1 marks "no match". For example "P" shows
     * examine_state_pass in COLOR_46BC62, while null or any other code hides the label with GONE.
     */
    private void initExamineState(TextView tvExaminState, String examine_state) {
        int strId = -1;
        int color = -1;
        if(examine_state != null) {
            switch (examine_state) {
                case "NOTSTART"://未开始测试
                    strId = R.string.examine_state_not_answer;
                    color = ColorArgbConstants.COLOR_46BC62;
                    break;
                case "F"://测试不通过
                    strId = R.string.examine_state_not_pass;
                    color = ColorArgbConstants.COLOR_EE524D;
                    break;
                case "ASSESSING"://正在考核中
                    strId = R.string.examine_state_assessing;
                    color = ColorArgbConstants.COLOR_EE524D;
                    break;
                case "P"://测试通过
                    strId = R.string.examine_state_pass;
                    color = ColorArgbConstants.COLOR_46BC62;
                    break;
            }
        }

        if(strId != -1 && color != -1) {
            tvExaminState.setVisibility(View.VISIBLE);
            tvExaminState.setTextColor(color);
            tvExaminState.setText(strId);
        }else{
            tvExaminState.setVisibility(View.GONE);
        }
    }

    static class ViewHolder extends BaseListAdapter.ViewHolder {
        ViewHolder(View view) {
            ButterKnife.bind(this, view);

        }

        @Bind(R.id.tv_examine_name)       TextView tvExamineName;
        @Bind(R.id.tv_examine_state)      TextView tvExamineState;
        @Bind(R.id.iv_examine_delete)     ImageView ivExamineDelete;
        @Bind(R.id.tv_examine_date)       TextView tvExamineDate;
        @Bind(R.id.tv_examine_errortotal) TextView tvExamineErrorTotal;
        @Bind(R.id.tv_examine_testtotal)  TextView tvExamineTestTotal;
    }

    private View checkView;

    /**
     * Confirm dialog for one delete. Cancel only dismisses the popup. Any exception thrown while
     * starting the delete is caught, reported by a toast and followed by a full redraw. The
     * context is cast to Activity to get the window for the popup.
     */
    private void delete(final int examActivityId, final int position){
        final AppPopupWindow popupWindow = new AppPopupWindow();
        popupWindow.setListener(new AppPopupWindow.OnClickPopupListener() {
            @Override
            public void onCancelClick(View v) {
                popupWindow.dismiss();
            }

            @Override
            public void onSureClick(View v, String... data) {
                try {
                    deleteErrorTest(examActivityId, position);
                }catch (Exception e){
                    ToastUtil.showToast(context, "删除出错，请重新删除");
                    notifyDataSetChanged();
                }
            }

        });
        popupWindow.showJudgePopupContent(((Activity) context).getWindow(), R.string.examine_del_test);
    }

    private void deleteErrorTest(int activityId, final int position){
        // The entity is captured before the request, so the success callback removes it by
        // identity rather than by index. An out-of-range position throws here and ends in the
        // toast in onSureClick.
        final ExamineErrorTestEntity entity = mList.get(position);
        if(checkView!=null)checkView.setEnabled(false);
        // Needs mActionImpl from setActionImpl. The icon stays disabled until either callback
        // runs.
        mActionImpl.deleteErrorTest(activityId, new IApiCallbackListener<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse result) {
                if(checkView!=null)checkView.setEnabled(true);
                // The row is removed only on code 0 and only while the tapped entry is still in
                // the list, wherever an earlier delete moved it. Any other result leaves the list
                // unchanged without a message.
                if (result.getCode()==0 && mList!=null && mList.contains(entity)) {
                    mList.remove(entity);
                    notifyDataSetChanged();
                    ToastUtil.showToast(context, result.getCodeDesc());
                }
            }

            @Override
            public void onFailure(String msgCode, String errorMsg) {
                // A failure re-enables the icon and leaves the list unchanged, with no message.
                if(checkView!=null)checkView.setEnabled(true);
            }
        });
    }

    private ExamineErrorTestFragment fragment;
    private ExamineActionImpl mActionImpl;

    public void setActionImpl(ExamineActionImpl actionImpl) {
        this.mActionImpl = actionImpl;
    }
}
