/*
 * Shows the TeacherScoreEntity rows of one course and takes three scores, for course, organisation
 * and teacher, through a footer added below the list. initData builds the list, the footer and one
 * ScoreTextWatcher per score field, then calls requestData. The load callback fills the list; if
 * the course was already scored, it also puts the saved scores into the fields and hides the
 * submit button. Clicking submit parses the three fields and sends them through requestScore only
 * when all are non-zero. A successful save hides the button.
 */
package com.velsatia.zgxy.train;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velsatia.zgxy.R;
import com.velsatia.zgxy.api.IApiCallbackListener;
import com.velsatia.zgxy.base.app.BaseActivityWithTopList;
import com.velsatia.zgxy.core.train.TrainActionImpl;
import com.velsatia.zgxy.model.api.ApiResponse;
import com.velsatia.zgxy.model.api.TeacherScoreApiResponse;
import com.velsatia.zgxy.model.app.train.ScoreDetailEntity;
import com.velsatia.zgxy.model.app.train.TeacherScoreEntity;
import com.velsatia.zgxy.train.adapter.TrainTeacherScoreAdapter;
import com.velsatia.zgxy.utils.AppConstants;
import com.velsatia.zgxy.utils.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TrainTeacheActivity extends BaseActivityWithTopList{
    public static final int RESULT_STATE_CODE = 401;

    private View mFootView;
    /**
     * Holds the footer views that ButterKnife binds from mFootView. The load callback, the click
     * handler and the save callback all read them.
     */
    private ViewHolder mFootHolder;
    private TrainTeacherScoreAdapter mAdapter;
    private List<TeacherScoreEntity> mListData;
    private TrainActionImpl mActionImpl;

    /**
     * Read once from the intent, with -1 when the extra is missing, and sent with both the load
     * and the save request.
     */
    private int mCourseId;
    /**
     * These three hold the values parsed on the last submit click.
     */
    private int mTeacherScore;
    private int mCourseScore;
    private ScoreDetailEntity mScoreDetail;
    private boolean isScore = false;
    private int mOrgScore;

    @Override
    public void initData() {
        setTopBarBackText(R.string.main_back);
        mCourseId = getIntent().getIntExtra(AppConstants.ACTIVITY_ID, -1);
        setTopBarTitle("内训师评分");
        // The footer is inflated without a parent and only appears in the list once addFooterView
        // is called.
        mFootView = mInflater.inflate(R.layout.train_act_submit_score, null);
        mFootHolder = new ViewHolder(mFootView);

        mActionImpl = new TrainActionImpl(getApplicationContext());
        mListData = new ArrayList<TeacherScoreEntity>();

        mLoadMoreListView.setDividerHeight(0);
        mAdapter = new TrainTeacherScoreAdapter(this, mListData);
        mLoadMoreListView.setAdapter(mAdapter);
        //添加footView
        mLoadMoreListView.addFooterView(mFootView);
        //为控件设置监听事件
        mFootHolder.mTvScoreSubmit.setOnClickListener(this);
        //添加分数的监听事件
        ScoreTextWatcher coureWatcher = new ScoreTextWatcher(mFootHolder.mEtCourseScore);
        ScoreTextWatcher orgWatcher = new ScoreTextWatcher(mFootHolder.mEtOrgScore);
        ScoreTextWatcher teacWatcher = new ScoreTextWatcher(mFootHolder.mEtTeacherScore);
        mFootHolder.mEtCourseScore.addTextChangedListener(coureWatcher);
        mFootHolder.mEtOrgScore.addTextChangedListener(orgWatcher);
        mFootHolder.mEtTeacherScore.addTextChangedListener(teacWatcher);
        // The request comes last, so the list, the adapter and the footer fields already exist
        // when its callback fills them.
        requestData();
    }

    /**
     * 请求数据
     */
    private void requestData() {
        // The dialog is closed in both callbacks, so it never stays open after a reply.
        showProgressDialog(R.string.alert_load_ing);
        mActionImpl.getTrainClassScore(mCourseId,
                new IApiCallbackListener<TeacherScoreApiResponse>() {
                    @Override
                    public void onSuccess(TeacherScoreApiResponse response) {
                        // refreshComplete runs on success and on failure, so the pull-to-refresh
                        // indicator always stops.
                        refreshComplete();
                        if (response.getCode() == 0) {
                            // Page 1, set by onRefresh, replaces the list; any other page appends
                            // to it. The adapter is told either way, so an emptied list redraws.
                            if (mActionImpl.page == 1) {
                                mListData.clear();
                            }
                            List<TeacherScoreEntity> list = response.getTrainScoreMap();
                            if (list != null && list.size() > 0) {
                                mListData.addAll(list);
                                showContent();
                            }
                            mAdapter.notifyDataSetChanged();
                            // Setting the saved values runs each field's watcher. For example, a
                            // saved score of 0 becomes "0", and afterTextChanged then clears that
                            // field to "".
                            if(response.getIsScore() != 0){
                                mScoreDetail = response.getScoreDetail();
                                mFootHolder.mEtTeacherScore.setText(Integer.toString(mScoreDetail.getTeacherScore()));
                                mFootHolder.mEtOrgScore.setText(Integer.toString(mScoreDetail.getOrgScore()));
                                mFootHolder.mEtCourseScore.setText(Integer.toString(mScoreDetail.getCourseScore()));
                                mFootHolder.mTvScoreSubmit.setVisibility(View.GONE);
                            }
                        }
                        // Runs even when the code is non-zero, in which case the list and the
                        // footer are left as they were.
                        dismissDialog();
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMessage) {
                        refreshComplete();
                        dismissDialog();
                    }
                });
    }

    @Override
    public void onRefresh() {
        // Page 1 makes the next successful load clear the list before adding rows.
        mActionImpl.page = 1;
        requestData();
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_right;
    }

    @Override
    public void onWidgetClick(View view) {
        if (view.getId() == R.id.tv_score_train) {
            // Parse order matches requestScore's parameters: course, organisation, teacher.
            mCourseScore = parseScore(mFootHolder.mEtCourseScore);
            mOrgScore = parseScore(mFootHolder.mEtOrgScore);
            mTeacherScore = parseScore(mFootHolder.mEtTeacherScore);
            // An empty field counts as 0 and blocks the request. For example, 80, "" and 90 parse
            // to 80, 0 and 90, so the toast is shown instead of a request being sent.
            if(mCourseScore != 0 &&mOrgScore != 0&& mTeacherScore != 0)
                requestScore(mCourseScore,mOrgScore,mTeacherScore);
            else
            {
                ToastUtil.showToast(getBaseContext(),R.string.train_toast_isscore);
            }

        }
    }

    // 未填写的分数按0处理
    private int parseScore(EditText editText) {
        String text = editText.getText().toString().trim();
        // Surrounding spaces are trimmed before parsing, so " 85 " gives 85.
        return TextUtils.isEmpty(text) ? 0 : Integer.parseInt(text);
    }

    private void requestScore(int courseScore, int orgScore, int teacherScore) {
        // The save call takes the teacher score before the organisation score, which is the
        // opposite of this method's own parameter order.
        mActionImpl.getTrainClassSaveScore(mCourseId,
                courseScore,
                teacherScore,
                orgScore,
                new IApiCallbackListener<ApiResponse>() {
                    @Override
                    public void onSuccess(ApiResponse response) {
                        // Only code 0 hides the button and confirms. A reply with any other code
                        // shows nothing.
                        if (response.getCode() == 0) {
                            mFootHolder.mTvScoreSubmit.setVisibility(View.GONE);
                            ToastUtil.showToast(getBaseContext(), "提交成功");
                        }
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMessage) {
                        // The failure path shows the error message passed to onFailure.
                        ToastUtil.showToast(getBaseContext(), errorMessage);
                    }
                });
    }
    /**
     * Keeps one score field within the range the pattern allows. Before each change it remembers
     * the last two-digit value of 10 or more; an over-long entry is replaced by that value, and a
     * zero entry is cleared.
     */
    private class ScoreTextWatcher implements TextWatcher{
        private EditText editText;
        /**
         * Starts empty, so an invalid entry made before any two-digit value was seen is restored
         * to an empty field.
         */
        private String outStr = "";
        public ScoreTextWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            String text = s.toString();
            // Only values 10 through 99 are saved. For example, "95" is remembered, while "07"
            // parses to 7 and is not.
            if(text.length() == 2 && Integer.parseInt(text) >= 10){
                outStr = text;
            }
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String text = s.toString();
            if (!TextUtils.isEmpty(text)){
                // The pattern accepts 100, any two digits (including "05") and any single digit.
                Pattern pattern = Pattern.compile("^(100|[0-9]\\d|\\d)$");//正则表达式匹配,成绩在0-100分之间
                Matcher matcher = pattern.matcher(text);
                if (!matcher.find()&&!"".equals(text)){ //“不在0-100之间”并且“不等于空”
                    // setText runs this watcher again with the restored text. The cursor goes to
                    // the end of the restored value.
                    if (s.length() > 2){
                        editText.setText(outStr);
                        editText.setSelection(outStr.length());
                    }
                }
            }
        }
        @Override
        public void afterTextChanged(Editable s) {
            if (!TextUtils.isEmpty(s.toString())){
                // A value of zero, such as "0" or "00", is cleared. The re-entry caused by
                // setText("") sees empty text and stops there.
                if (Integer.parseInt(s.toString()) <= 0){
                    editText.setText("");
                }
            }
        }
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Footer views are bound by ButterKnife's generated ViewBinder when the holder is built from
     * the inflated footer.
     */
    static class ViewHolder {
        @Bind(R.id.teacherscore_et)
        EditText mEtTeacherScore;
        @Bind(R.id.coursescore_et)
        EditText mEtCourseScore;
        @Bind(R.id.orgscore_et)
        EditText mEtOrgScore;
        @Bind(R.id.teacherscore_tv)
        TextView mTvTeacherScore;
        @Bind(R.id.coursescore_tv)
        TextView mTvCourseScore;
        @Bind(R.id.orgscore_tv)
        TextView mTvOrgScore;

        @Bind(R.id.tv_score_train)
        TextView mTvScoreSubmit;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
