/*
 * A DialogFragment with two modes, chosen by the factory used. With a title it asks for a plain
 * confirmation. Without one it shows a score field whose label depends on identity, and it
 * corrects typed text toward a whole number up to 100. onStart sizes the window, and onViewCreated
 * picks the mode from the arguments. Confirm dismisses the dialog, then calls whichever callback
 * was set, passing the parsed score in score mode. The callbacks are held in fields, not in the
 * arguments bundle.
 */
package com.velsatia.zgxy.teacher.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velsatia.zgxy.R;
import com.velsatia.zgxy.utils.util.DisplayUtil;
import com.velsatia.zgxy.utils.util.ToastUtil;
import com.velsatia.zgxy.utils.util.StrUtil;

import java.util.regex.Pattern;

public class MentorConfirmDialog extends DialogFragment {

    private MentorConfirmCallBack mMentorConfirmCallBack;
    private MentorConfirmScoreCallBack mMentorConfirmScoreCallBack;
    private EditText mScoreEditText;
    /**
     * Matches one or two digits, or exactly 100. "0", "07", "99" and "100" pass. "101", "150" and
     * "" fail.
     */
    private Pattern mScorePattern = Pattern.compile("^(([0-9]\\d?)|100)$");

    public static MentorConfirmDialog newInstance(String title, MentorConfirmCallBack callBack) {
        Bundle args = new Bundle();
        args.putString("title", title);
        MentorConfirmDialog fragment = new MentorConfirmDialog();
        fragment.setCallBack(callBack);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * No title is stored, which steers onViewCreated into the score branch.
     */
    public static MentorConfirmDialog newInstance(int identity, MentorConfirmScoreCallBack callBack) {
        Bundle args = new Bundle();
        args.putInt("identity", identity);
        MentorConfirmDialog fragment = new MentorConfirmDialog();
        fragment.setScoreCallBack(callBack);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Runs from onStart, when the dialog window exists. The width is 80% of the screen, so a 1080
     * px screen gives 864 px.
     */
    private void initDialog() {
        if (getDialog().getWindow() != null) {
            WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
            params.width = (int) (DisplayUtil.getScreenWidth(getActivity()) * 0.8);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.CENTER;
            getDialog().getWindow().setAttributes(params);
        }
    }

    public void setCallBack(MentorConfirmCallBack callBack) {
        mMentorConfirmCallBack = callBack;
    }

    public void setScoreCallBack(MentorConfirmScoreCallBack callBack) {
        mMentorConfirmScoreCallBack = callBack;
    }

    @Override
    public void onStart() {
        super.onStart();
        initDialog();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_mentor_confirm, container);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A non-empty title selects confirmation mode. Otherwise the score section is shown.
        String title = getArguments().getString("title");
        if (!StrUtil.isEmpty(title)) {
            TextView titleView = view.findViewById(R.id.mentor_tv_title);
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        } else {
            // An identity of 1 selects the label for rating the apprentice's study project. Any
            // other value selects the label for rating the master's teaching.
            int identity = getArguments().getInt("identity");
            LinearLayout linearLayout = view.findViewById(R.id.ll_mentor_tv_score);
            linearLayout.setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.mentor_tv_score_title)).setText(identity == 1 ? "徒弟本次学习项目评分：" : "师傅本次带教评分：");
            mScoreEditText = ((EditText) view.findViewById(R.id.mentor_et_score));
            mScoreEditText.addTextChangedListener(new TextWatcher() {
                // Holds the text from just before each edit, so rejected input can be reverted.
                String beforeText = "0";

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    beforeText = s.toString();
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    String value = s.toString();
                    // Only non-empty text that fails the pattern is corrected. Example: "005"
                    // loses one leading zero to "05" and is set. That re-triggers this watcher,
                    // and "05" passes the pattern, so the recursion stops.
                    if (!mScorePattern.matcher(value).find() && !StrUtil.isEmpty(value)) {
                        if (value.startsWith("0")) {
                            // Drops only the first character, so "012" becomes "12".
                            value = value.substring(1, value.length());
                        }
                        // Example: typing "3" after "12" gives "123", which is out of range, so
                        // the field reverts to "12" and shows a toast. "0101" strips to "101" and
                        // is also reverted.
                        if (Double.valueOf(value) > 0 && Double.valueOf(value) < 101) {
                            mScoreEditText.setText(value);
                            mScoreEditText.setSelection(value.length());
                        } else {
                            mScoreEditText.setText(beforeText);
                            // Moves the cursor to the end of the restored text.
                            mScoreEditText.setSelection(mScoreEditText.getText().toString().length());
                            ToastUtil.showToast(getContext(), "分数不能大于100");
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }

        view.findViewById(R.id.mentor_tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.mentor_tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before either callback runs.
                dismiss();
                if (mMentorConfirmCallBack != null) {
                    mMentorConfirmCallBack.confirm();
                }
                // mScoreEditText is only set in score mode. An empty field shows a toast instead
                // of calling back, but the dialog has already been dismissed.
                if (mMentorConfirmScoreCallBack != null && mScoreEditText != null) {
                    if (!TextUtils.isEmpty(mScoreEditText.getText().toString())) {
                        // Parses the field text, so "85" is reported as 85.0.
                        mMentorConfirmScoreCallBack.score(Double.valueOf(mScoreEditText.getText().toString()));
                    } else {
                        ToastUtil.showToast(getContext(), "请输入有效1-100内的有效分数");
                    }

                }
            }
        });
    }


    /**
     * Used in title mode, called on confirm.
     */
    public interface MentorConfirmCallBack {

        void confirm();
    }

    /**
     * Used in score mode, receives the entered score on confirm.
     */
    public interface MentorConfirmScoreCallBack {
        void score(double score);
    }
}
