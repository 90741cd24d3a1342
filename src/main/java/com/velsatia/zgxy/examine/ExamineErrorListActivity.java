/*
 * Shows one exam's details and the wrong answers recorded for it, and lets the user select some of
 * those questions and delete them. initData reads moduleId and position from the intent, attaches
 * the adapter, and starts two separate requests: the exam detail fills the header text views, and
 * the error answer list is flattened across its categories into mExamineQuestionList for the
 * adapter. The top-right button switches between check and edit mode, which shows or hides the
 * bottom bar and changes the adapter's mode. A deletion passes through a confirmation dialog and
 * then a server call, and on success an UpdateListMsgEvent tells ExamineErrorTestFragment to lower
 * its count for this module.
 */
package com.velsatia.zgxy.examine;

import android.annotation.SuppressLint;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.velsatia.zgxy.R;
import com.velsatia.zgxy.api.IApiCallbackListener;
import com.velsatia.zgxy.base.ITopClickListener;
import com.velsatia.zgxy.base.app.BaseActivityWithTop;
import com.velsatia.zgxy.base.app.FullyLinearLayoutManager;
import com.velsatia.zgxy.core.examine.ExamineActionImpl;
import com.velsatia.zgxy.examine.adapter.ExamineErrorAnswerAdapter;
import com.velsatia.zgxy.model.api.ApiResponse;
import com.velsatia.zgxy.model.api.ExamineErrorTestAnswerApiResponse;
import com.velsatia.zgxy.model.api.ExamineTestDetailApiResponse;
import com.velsatia.zgxy.model.app.examine.ExamineCategoryEntity;
import com.velsatia.zgxy.model.app.examine.ExamineChopOptionEntity;
import com.velsatia.zgxy.model.app.examine.ExamineDetailEntity;
import com.velsatia.zgxy.model.app.examine.ExamineQuestionEntity;
import com.velsatia.zgxy.utils.eventbus.UpdateListMsgEvent;
import com.velsatia.zgxy.utils.log.MyLog;
import com.velsatia.zgxy.utils.util.DateUtil;
import com.velsatia.zgxy.utils.util.StrUtil;
import com.velsatia.zgxy.utils.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ExamineErrorListActivity extends BaseActivityWithTop implements ExamineErrorAnswerAdapter.OnItemClickListener {


    FullyLinearLayoutManager mLayoutManager= new FullyLinearLayoutManager(this);
    @Bind(R.id.ll_errortest)
    LinearLayout mLlErrortest;
    @Bind(R.id.tv_examine_name)
    TextView mTvExamineName;
    @Bind(R.id.tv_examine_count)
    TextView mTvExamineCount;
    @Bind(R.id.tv_examine_duration)
    TextView mTvExamineDuration;
    @Bind(R.id.tv_examine_total_score)
    TextView mTvExamineTotalScore;
    @Bind(R.id.tv_examine_pass_score)
    TextView mTvExaminePassScore;
    @Bind(R.id.tv_examine_start_time)
    TextView mTvExamineStartTime;
    @Bind(R.id.tv_examine_end_time)
    TextView mTvExamineEndTime;
    @Bind(R.id.rcy_errortest)
    RecyclerView mRcyExamineErrorTest;
    @Bind(R.id.ll_bottom_dialog)
    LinearLayout mLlBottomDialog;
    @Bind(R.id.tv_errortest_selectall)
    TextView mTvSelectAll;
    @Bind(R.id.tv_errortest_delete)
    TextView mTvDelete;

    private ExamineActionImpl mActionImpl;
    /**
     * This is the index of this module's row in ExamineErrorTestFragment's list. It is read from
     * the intent, defaults to -1, and is sent back unchanged in the delete event.
     */
    private int position;
    /**
     * -1 means the intent carried no module id, and then requestData, requestAccessTest and
     * requestTestAnswer all return without sending a request.
     */
    private int mModuleId = -1;
    /**
     * Set from the detail response in updateUI(entity) and passed to deleteErrorQuestion. It
     * remains -1 until a successful detail response arrives.
     */
    private int mExamActivityId = -1;
    private int mTestTotalCount = 0;

    private ExamineErrorAnswerAdapter mAdapter;
    List<ExamineQuestionEntity> mExamineQuestionList;

    /**
     * Holds MODE_CHECK or MODE_EDIT. The screen starts in check mode, so the first top-right click
     * turns editing on.
     */
    private int mEditMode = 0;
    private static final int MODE_CHECK = 0;
    private static final int MODE_EDIT = 1;
    private ExamineDetailEntity mExamineDetailEntity;

    //选择全部按钮状态
    private boolean isSelectAll = false;
    //编辑状态
    private boolean editorStatus = false;

    /**
     * Captured from the adapter when the confirmation opens. The delete callback reuses this
     * stored number for the event data and for the finish check.
     */
    private int selectCount = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.examine_act_errortest_detail;
    }

    @Override
    public void initWidget() {
        setTopBarTitle(R.string.examine_errortest_title);
        setTopRight1Text(R.string.examine_errortest_edit);
        mTvSelectAll.setOnClickListener(this);
        mTvDelete.setOnClickListener(this);
    }

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_right;
    }

    @Override
    protected ITopClickListener getTopRight1Listener() {
        return new ITopClickListener() {
            @Override
            public void onTopClickListener() {
                updateUI();
            }
        };
    }

    private void updateUI() {

        // MODE_CHECK (0) becomes MODE_EDIT (1) and any other value becomes MODE_CHECK, so repeated
        // calls alternate between the two modes.
        mEditMode = mEditMode == MODE_CHECK ? MODE_EDIT : MODE_CHECK;

        // In check mode the bar is set to INVISIBLE rather than GONE, so it still keeps its space
        // in the layout.
        mLlBottomDialog.setVisibility(mEditMode == MODE_EDIT ? View.VISIBLE : View.INVISIBLE);
        String editText=mEditMode == MODE_EDIT ? "取消" : "批量编辑";
        setTopRight1Text(editText);

        // mAdapter is only created in initData, so this check covers a toggle that happens before
        // then.
        if(mAdapter!=null){
            mAdapter.setEditMode(mEditMode);
        }
    }

    @Override
    public void initData() {

        mModuleId = getIntent().getIntExtra("moduleId", -1);
        position = getIntent().getIntExtra("position", -1);
        mExamineQuestionList=new ArrayList<>();
        mActionImpl = new ExamineActionImpl(getBaseContext());

        // The layout manager, adapter and item listener are attached only once, even if initData
        // runs again.
        if (mAdapter == null) {
            mRcyExamineErrorTest.setLayoutManager(mLayoutManager);
            mAdapter = new ExamineErrorAnswerAdapter(this);
            mAdapter.setOnItemClickListener(this);
            mRcyExamineErrorTest.setAdapter(mAdapter);
        }

        // The detail request and the error-list request do not depend on each other. Each callback
        // fills its own part of the screen and dismisses the progress dialog.
        requestData();

        requestAccessTest();
    }

    private void requestData() {
        if (mModuleId == -1) {
            return;
        }
        showProgressDialog(R.string.alert_load_ing);
        mActionImpl.getExamineTestDetail(mModuleId, new IApiCallbackListener<ExamineTestDetailApiResponse>() {
            @Override
            public void onSuccess(ExamineTestDetailApiResponse response) {
                // Only code 0 counts as success. Any other code leaves the header untouched and
                // just closes the dialog.
                if (response.getCode() == 0) {
                    mExamineDetailEntity = response.getExamActivityEntity();
                    if (mExamineDetailEntity == null) {
                        return;
                    }
                    updateUI(mExamineDetailEntity);
                }
                dismissDialog();
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                dismissDialog();
            }
        });
    }

    @SuppressLint("StringFormatMatches")
    private void updateUI(ExamineDetailEntity entity) {
        if (entity == null) {
            return;
        }
        mExamActivityId = entity.getExamActivityId();
        mTvExamineName.setText(entity.getExamActivityName());
        mAdapter.setExamTitle(entity.getExamActivityName());
        // When the remaining attempt count is 99, the unlimited text is shown instead of a number.
        if (entity.getRestAttemptCounts() == 99)
            mTvExamineCount.setText(R.string.examine_content_unlimited);
        else
            mTvExamineCount.setText(getString(R.string.examine_content_attemptCounts, entity.getRestAttemptCounts()));

        int time = entity.getAnswerTime();
        // An answer time of 0 shows the infinite-duration text, and any other value is formatted
        // into examine_test_duration.
        if (time == 0) {
            mTvExamineDuration.setText(getString(R.string.examine_infinite_duration));
        } else {
            mTvExamineDuration.setText(getString(R.string.examine_test_duration, time));
        }

        // Math.rint rounds to the nearest whole number and sends ties to the even one before the
        // int cast. For example, 59.5 gives 60 and 60.5 also gives 60.
        mTvExamineTotalScore.setText(getString(R.string.examine_final_score, (int) Math.rint(entity.getScore())));
        mTvExaminePassScore.setText(getString(R.string.examine_final_score, (int) Math.rint(entity.getPassingScore())));

        String startTime = entity.getExamStartDate();
        String endTime = entity.getExamEndDate();

        // An empty date is shown as "--". Any other date string is passed to DateUtil to be
        // formatted with the pattern yyyy-MM-dd HH:mm.
        startTime = StrUtil.isEmpty(startTime) ? "--" : DateUtil.getStringByFormat(startTime, "yyyy-MM-dd HH:mm");
        endTime = StrUtil.isEmpty(endTime) ? "--" : DateUtil.getStringByFormat(endTime, "yyyy-MM-dd HH:mm");

        mTvExamineStartTime.setText(startTime);
        mTvExamineEndTime.setText(endTime);

    }

    /**
     * Shows the progress dialog and then starts requestTestAnswer, whose callbacks close the
     * dialog again.
     */
    private void requestAccessTest() {
        if (mModuleId == -1) {
            return;
        }
        showProgressDialog(R.string.alert_load_ing);
        requestTestAnswer();
    }

    private void requestTestAnswer() {
        if (mModuleId == -1) {
            return;
        }
        mActionImpl.getErrorAnswerList(mModuleId, new IApiCallbackListener<ExamineErrorTestAnswerApiResponse>() {
            @Override
            public void onSuccess(ExamineErrorTestAnswerApiResponse response) {
                if (response.getCode() == 0) {
                    List<ExamineCategoryEntity> categoryList = response.getQuestionList().getCategoryList();
                    if (categoryList != null) {
                        // i numbers the questions across all categories rather than within each
                        // one. With three questions in the first category and two in the second,
                        // they get 0, 1, 2 and then 3, 4.
                        int i = 0;
                        for (ExamineCategoryEntity examineCategoryEntity : categoryList) {
                            if (examineCategoryEntity != null && examineCategoryEntity.getQuestionList() != null) {
                                String title = examineCategoryEntity.getCategoryTitle();
                                for (ExamineQuestionEntity entity : examineCategoryEntity.getQuestionList()) {
                                    entity.setNumberTest(i);
                                    entity.setCategoryTitle(title);
                                    // For the choice types S, M, N and J, every option whose
                                    // isChopChecked is true also gets its selected flag set. Type
                                    // F and any unlisted type are left exactly as they arrived.
                                    switch (entity.getQuestionType()) {
                                        //单选
                                        case "S":
                                        case "M":
                                        case "N":
                                            for (ExamineChopOptionEntity chopEntity : entity.getChopOptionList()) {
                                                if (chopEntity.isChopChecked()) {
                                                    chopEntity.setSelected(true);
                                                }
                                            }
                                            break;
                                        case "J":
                                            for (ExamineChopOptionEntity chopEntity : entity.getChopOptionList()) {
                                                if (chopEntity.isChopChecked()) {
                                                    chopEntity.setSelected(true);
                                                }
                                            }
                                            break;
                                        //填空
                                        case "F":

                                            break;
                                    }
                                    // Every question that reaches this point is numbered and added
                                    // to the list, whatever its type.
                                    i++;
                                    mExamineQuestionList.add(entity);
                                }
                            }
                        }
                    }
                    // mExamineQuestionList is recreated in initData and only appended to here, so
                    // its size is the number of questions from this response.
                    mTestTotalCount = mExamineQuestionList.size();
                    MyLog.i("试卷一共有" + mTestTotalCount + "题");
                    mAdapter.notifyAdapter(mExamineQuestionList,false);
                }
                dismissDialog();
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                dismissDialog();
            }
        });
    }

    @Override
    public void onWidgetClick(View view) {
        switch (view.getId()) {
            case R.id.tv_errortest_selectall:
                deleteQuestion();
                break;
            case R.id.tv_errortest_delete:
                updateUI();
                break;
        }
    }


    /**
     * Reads how many items the adapter has selected and, if there is at least one, opens a
     * confirmation dialog built on examine_act_pop_user. Nothing is sent to the server until the
     * dialog's confirm button runs delQuestion.
     */
    public void deleteQuestion() {
        if (mAdapter == null) {
            return;
        }
        selectCount = mAdapter.getSelectCount();
        if (selectCount <= 0) {
            ToastUtil.showToast(getApplicationContext(), "请选择需要删除的错题");
            return;
        }

        //删除对话框显示期间禁用该按钮
        mTvSelectAll.setEnabled(false);
        // The dialog is shown first, and then its window content is replaced by the custom layout,
        // so tv_msg and both buttons are looked up inside that layout.
        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        dlg.show();
        Window window = dlg.getWindow();
        if (window == null) {
            return;
        }
        // 设置窗口里的布局
        window.setContentView(R.layout.examine_act_pop_user);

        TextView tvMsg = dlg.findViewById(R.id.tv_msg);
        Button btnCancle = dlg.findViewById(R.id.btn_cancle);
        Button btnSure = dlg.findViewById(R.id.btn_sure);

        if (tvMsg != null && btnCancle != null && btnSure != null) {
            // A single selected item gets the singular message. Three selected items, for example,
            // produce a message that names 3 entries.
            if (selectCount == 1) {
                tvMsg.setText("删除后不可恢复，是否删除该条目？");
            } else {
                tvMsg.setText("删除后不可恢复，是否删除这" + selectCount + "个条目？");
            }
            btnCancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancelling re-enables the button that was disabled above. The mode is passed
                    // to the adapter again only when the screen is already back in check mode.
                    dlg.dismiss();
                    mTvSelectAll.setEnabled(true);
                    if (mEditMode == MODE_CHECK) {
                        mAdapter.setEditMode(mEditMode);
                    }

                }
            });
            btnSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirming hands the work to delQuestion, which re-enables the button either
                    // in its request callbacks or when the id string is empty.
                    delQuestion();
                    dlg.dismiss();
                }
            });
        }
    }

    /**
     * Sends the adapter's selected submit ids to the server, together with this module and exam
     * activity. The button disabled in deleteQuestion is enabled again on every path through this
     * method.
     */
    private void delQuestion() {
        String questionSubmitId = mAdapter.getSelectSubmitId();
        if (StrUtil.isEmpty(questionSubmitId)) {
            mTvSelectAll.setEnabled(true);
            ToastUtil.showToast(getApplicationContext(), "请选择需要删除的错题");
            return;
        }

        mActionImpl.deleteErrorQuestion(mModuleId, mExamActivityId, questionSubmitId, new IApiCallbackListener<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse response) {
                mTvSelectAll.setEnabled(true);
                if (response.getCode() == 0) {
                    // Type 5 tells ExamineErrorTestFragment to subtract selectCount from the error total
                    // of the row at position, provided that row still has this moduleId.
                    EventBus.getDefault().post(new UpdateListMsgEvent().setPosition(position).setType(5).setData(selectCount).setId(mModuleId));
                    ToastUtil.showToast(getBaseContext(),"删除成功");
                    // When the number deleted equals the adapter's item count, nothing remains and
                    // the activity finishes. removeItem is still called on the adapter before the
                    // activity closes.
                    if (selectCount == mAdapter.getItemCount())
                        finish();
                    mAdapter.removeItem();
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                // On failure the adapter is not touched, so the list and its selection stay as
                // they were.
                mTvSelectAll.setEnabled(true);
                ToastUtil.showToast(getBaseContext(),"删除失败");
            }
        });

    }

    @Override
    public void onItemClickListener(int itemPosition, List<ExamineQuestionEntity> list) {

    }
}
