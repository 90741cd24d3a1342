/*
 * Shows a course evaluation form for one training item and submits the answers. navTo passes
 * topId, and initWidget reads it and fetches the evaluation. On success, each question group
 * becomes a title row followed by one input row per question in containerLayout. Edits keep
 * answerMap current, keyed by question id, while answerTypeMap records each question's mode.
 * submit checks that no answer is empty, then sends both maps. When the evaluation was already
 * done, rows are disabled and the submit button is hidden.
 */
package com.velsatia.zgxy.train;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.velsatia.zgxy.R;
import com.velsatia.zgxy.base.app.BaseActivityWithTop;
import com.velsatia.zgxy.core.IActionCallbackListener;
import com.velsatia.zgxy.core.train.TrainActionImpl;
import com.velsatia.zgxy.model.app.train.TrainEvaluation;
import com.velsatia.zgxy.utils.util.ToastUtil;
import com.velsatia.zgxy.utils.widget.sweetalert.SweetAlertDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 类描述：课程评价
 */
public class TrainEvaluationActivity extends BaseActivityWithTop {

    @Bind(R.id.containerLayout)
    LinearLayout containerLayout;
    @Bind(R.id.hintTitleTextView)
    TextView hintTitleTextView;
    @Bind(R.id.hintContentTextView)
    TextView hintContentTextView;
    @Bind(R.id.submitButton)
    Button submitButton;

    private TrainActionImpl mApi;
    private LayoutInflater inflater;
    /**
     * Both maps are keyed by question id and filled together in addQuestion; a repeated id
     * overwrites the earlier entry. submit sends them as a pair.
     */
    private SparseArray<String> answerMap = new SparseArray<>();//答案Map
    private SparseIntArray answerTypeMap = new SparseIntArray();//类型Map
    /**
     * Must be set before any rows are built, because addTitle and addQuestion read it to enable or
     * disable each row.
     */
    private boolean isEvaluated = false;
    private int topId;

    /**
     * Supplies topId, which initWidget requires to be non-zero.
     */
    public static void navTo(Context context, int topId) {
        context.startActivity(new Intent(context, TrainEvaluationActivity.class)
                .putExtra("topId", topId));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_train_evluation;
    }

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_right;
    }

    @Override
    public void initWidget() {
        setTopBarTitle("评分详情");
        hintTitleTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // showHint starts false, so the first tap shows the hint content with a down
                // arrow; the next tap hides it and shows an up arrow.
                showHint = !showHint;
                hintContentTextView.setVisibility(showHint ? View.VISIBLE : View.GONE);
                Drawable drawable = getDrawable(showHint ? R.drawable.ic_keyboard_arrow_down_black_24dp : R.drawable.ic_keyboard_arrow_up_black_24dp);
                // setCompoundDrawables draws nothing unless the drawable has bounds, so they are
                // set first.
                drawable.setBounds(0,0,drawable.getIntrinsicWidth(),drawable.getMinimumHeight());
                hintTitleTextView.setCompoundDrawables(null, null, drawable, null);
            }
        });
        inflater = LayoutInflater.from(this);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        // 0 is both the default for a missing extra and the rejected value, so any launch without
        // navTo fails here.
        this.topId = getIntent().getIntExtra("topId", 0);
        if (topId == 0)
            throw new IllegalArgumentException("访问TrainEvaluationActivity，必须通过navTo方法");
        mApi = new TrainActionImpl(this);
        mApi.getTrainEvaluation(topId, new IActionCallbackListener<TrainEvaluation>() {
            @Override
            public void onSuccess(TrainEvaluation trainEvaluation, Object... actionId) {
                onPullTrainEvaluationSuccess(trainEvaluation);
            }

            @Override
            public void onFailure(String code, String msg) {
                // The confirm listener is attached before the dialog is shown, so dismissing the
                // load error closes the activity.
                getDialog().setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        finish();
                    }
                });
                showErrorDialog(msg);
            }
        });
    }

    private void onPullTrainEvaluationSuccess(TrainEvaluation trainEvaluation) {
        // Assigned before the loop so every row built below sees the final state.
        isEvaluated = trainEvaluation.isEvaluated();
        hintContentTextView.setText(trainEvaluation.getHint());
        for (TrainEvaluation.QuestionGroup data : trainEvaluation.getList()) {
            addQuestionData(data);
        }
        if (trainEvaluation.isEvaluated()) {
            containerLayout.setEnabled(false);
            submitButton.setVisibility(View.GONE);
        }
    }

    /**
     * Formats maxScore with at most one decimal for the hint, e.g. 10.0 becomes "10" and 7.5 stays
     * "7.5".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("###.#");

    private void addQuestionData(TrainEvaluation.QuestionGroup data) {
        addTitle(data.getTitle());
        for (TrainEvaluation.Question question : data.getQuestions()) {
            addQuestion(question);
        }
    }

    private void addTitle(String title) {
        View view = inflater.inflate(R.layout.item_train_evaluation_title, containerLayout, false);
        TextView titleTextView = view.findViewById(R.id.titleTextView);
        titleTextView.setText(title);
        titleTextView.setEnabled(!isEvaluated);
        containerLayout.addView(view);
    }

    private void addQuestion(final TrainEvaluation.Question question) {
        final int id = question.getId();
        int mod = question.getMod();
        String title = question.getQuestion();
        String answer = question.getAnswer();
        // Mode 1 is a numeric score row; every other mode gets a free-text row.
        final boolean isScoreMode = mod == 1;
        int layoutId = isScoreMode ? R.layout.item_train_evaluation_score : R.layout.item_train_evaluation_text;
        View view = inflater.inflate(layoutId, containerLayout, false);
        TextView questionTextView = view.findViewById(R.id.questionTextView);
        questionTextView.setText(title);
        questionTextView.setEnabled(!isEvaluated);
        final EditText answerEditText = view.findViewById(R.id.answerEditText);
        answerEditText.setText(answer);
        answerEditText.setEnabled(!isEvaluated);
        // For maxScore 10 the hint reads "0-10分".
        if (isScoreMode)
            answerEditText.setHint("0-" + decimalFormat.format(question.getMaxScore()) + "分");
        // Seeding with the server's answer lets pre-filled rows pass submit's empty check. A row
        // with no answer blocks submission until it is edited.
        answerMap.put(id, answer);
        answerTypeMap.put(id, mod);
        answerEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // setText inside this method fires afterTextChanged again, so each branch rewrites
                // the text into a form no branch matches on the next pass. Traces: "05" becomes
                // "5", ".5" becomes "0.5", "1.25" becomes "1.2", and "" becomes "0".
                if (isScoreMode) {
                    // 小数点格式化
                    if (s.toString().startsWith("0") && s.length() > 1 && !s.toString().startsWith("0.")) {
                        String temp = s.toString().substring(1, s.length());
                        answerEditText.setText(temp);
                        answerEditText.setSelection(temp.length());
                    } else if (s.toString().startsWith(".")) {
                        answerEditText.setText("0" + s.toString());
                        answerEditText.setSelection(2);
                    } else if (s.toString().contains(".") && s.length() - 1 - s.toString().indexOf(".") > 1) {
                        String temp = s.toString().substring(0, s.toString().indexOf(".") + 2);
                        answerEditText.setText(temp);
                        answerEditText.setSelection(temp.length());
                    } else if (TextUtils.isEmpty(s)) {
                        answerEditText.setText("0");
                        answerEditText.setSelection(1);
                    }
                    // 判断是否超出最大值
                    float temp = Float.valueOf(answerEditText.getText().toString());
                    // Drops the last typed character when the value exceeds the maximum, e.g. with
                    // maxScore 10, "105" becomes "10". The return skips storing here, because the
                    // nested call from setText stores the trimmed value.
                    if (temp > question.getMaxScore()) {
                        ToastUtil.showToast(TrainEvaluationActivity.this, "不能超出最大值");
                        String temp2 = s.toString().substring(0, s.length() - 1);
                        answerEditText.setText(temp2);
                        answerEditText.setSelection(temp2.length());
                        return;
                    }
                    // Stores the float's string form, so a typed "7" is stored as "7.0".
                    answerMap.put(id, String.valueOf(temp));
                } else {
                    // Text rows store the raw input unchanged, including an empty string, which
                    // submit then rejects.
                    answerMap.put(id, s.toString());
                }
            }

        });
        // Disables the whole row, in addition to its title and input, when the evaluation already
        // exists.
        view.setEnabled(!isEvaluated);
        containerLayout.addView(view);
    }

    private boolean showHint = false;

    @Override
    public void initData() {
    }

    /**
     * Checks every stored answer by index. The first empty one shows a toast and stops before any
     * request is sent.
     */
    private void submit() {
        Log.d("课程评价", "共有题目：" + answerMap.size());
        for (int i = 0; i < answerMap.size(); i++) {
            if (TextUtils.isEmpty(answerMap.valueAt(i))) {
                ToastUtil.showToast(this, "请填写完整内容再提交");
                return;
            }
        }
        // On success the activity closes; on failure it stays open with the server message, so the
        // user can retry.
        mApi.submitTrainEvaluation(topId, answerMap, answerTypeMap,
                new IActionCallbackListener() {
                    @Override
                    public void onSuccess(Object o, Object... objects) {
                        ToastUtil.showToast(TrainEvaluationActivity.this, "提交成功");
                        finish();
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        ToastUtil.showToast(TrainEvaluationActivity.this, msg);
                    }
                });

    }

    @Override
    public void onWidgetClick(View v) {

    }

    /**
     * Builds a local sample of two groups with 7 and 10 questions, marked evaluated. It renders
     * through the same onPullTrainEvaluationSuccess path as server data.
     */
    private void fakerData() {
        TrainEvaluation trainEvaluation = new TrainEvaluation();
        trainEvaluation.setHint("这里是填写说明");
        ArrayList<TrainEvaluation.QuestionGroup> list = new ArrayList<>();
        list.add(fakerData(7));
        list.add(fakerData(10));
        trainEvaluation.setList(list);
        trainEvaluation.setEvaluated(true);
        onPullTrainEvaluationSuccess(trainEvaluation);
    }

    private TrainEvaluation.QuestionGroup fakerData(int count) {
        TrainEvaluation.QuestionGroup data = new TrainEvaluation.QuestionGroup();
        data.setTitle("项目名，共有题目：" + count);
        ArrayList<TrainEvaluation.Question> questions = new ArrayList<>();
        for (int i=0; i<count; i++) {
            questions.add(fakerQuestion(i));
        }
        data.setQuestions(questions);
        return data;
    }

    private TrainEvaluation.Question fakerQuestion(int id) {
        TrainEvaluation.Question question = new TrainEvaluation.Question();
        question.setId(id);
        question.setQuestion("您对本次培训的时间是否满意？");
        // Ids divisible by 3 get mode 2, a text row; all others get mode 1, a score row. For ids
        // 0–6, ids 0, 3 and 6 are text rows.
        question.setMod(id % 3 == 0 ? 2 : 1);
        return question;
    }
}
