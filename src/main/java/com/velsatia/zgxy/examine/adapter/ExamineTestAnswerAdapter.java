/*
 * Lists the options of one question and keeps the user's answer on the option objects themselves.
 * For type F each row shows a numbered input whose text is written back to its option as it
 * changes; for other types a row shows label and text, and while editing is allowed a tap goes
 * through choose, which updates the checked flags and redraws. getSaveUserAnswerList reads those
 * flags or texts into a list, except for type Q, whose answer comes from the question.
 */
package com.velsatia.zgxy.examine.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.velsatia.zgxy.R;
import com.velsatia.zgxy.examine.ExamineTestAnswerFragment;
import com.velsatia.zgxy.model.app.examine.ExamineChopOptionEntity;
import com.velsatia.zgxy.model.app.examine.ExamineQuestionEntity;

import java.util.ArrayList;

/**
 * 一道题的选项：单选、判断点选一项，多选、不定项可选多项，填空题每个空一个输入框
 */
public class ExamineTestAnswerAdapter extends BaseAdapter {

    /**
     * Used only for its context when rows are inflated.
     */
    private final ExamineTestAnswerFragment mFragment;
    /**
     * Held as passed in: choose and the text watcher change these option objects, and
     * getSaveUserAnswerList reads them back.
     */
    private final ArrayList<ExamineChopOptionEntity> mOptions;
    private final ExamineQuestionEntity mQuestion;
    /**
     * When false, blanks are disabled and option rows get a null click listener, so a tap changes
     * nothing.
     */
    private boolean isEditAnswer = true;
    /**
     * 作答结果，每次 getSaveUserAnswerList 时按选项重建
     */
    private final ArrayList<Object> mSaveUserAnswer = new ArrayList<>();

    public ExamineTestAnswerAdapter(ExamineTestAnswerFragment fragment, ArrayList<ExamineChopOptionEntity> options,
                                    ExamineQuestionEntity question, boolean isSurvey) {
        mFragment = fragment;
        mOptions = options;
        mQuestion = question;
    }

    /**
     * @param editAnswer false 只读
     */
    public void setEditAnswer(boolean editAnswer) {
        isEditAnswer = editAnswer;
    }

    @Override
    public int getCount() {
        return mOptions.size();
    }

    @Override
    public Object getItem(int position) {
        return mOptions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Rows are recycled: the holder, with its text watcher, is created once per inflated view
        // and kept in the view's tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mFragment.getContext()).inflate(R.layout.examine_adp_test_answer, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The holder must point at the current option before setText: the watcher writes into
        // holder.option, so filling a reused blank stores this option's own answer back into it
        // rather than into the option the row showed before.
        holder.option = mOptions.get(position);
        if ("F".equals(mQuestion.getQuestionType())) {
            holder.tvLabel.setText((position + 1) + "、");
            holder.tvText.setVisibility(View.GONE);
            holder.etBlank.setVisibility(View.VISIBLE);
            holder.etBlank.setText(holder.option.getChopUserAnswer());
            holder.etBlank.setEnabled(isEditAnswer);
        } else {
            holder.tvLabel.setText(holder.option.getChopLabel());
            holder.tvText.setText(holder.option.getChopText());
            // The checked flag is shown through the activated state, set on every bind so a
            // recycled row does not keep the previous option's look.
            convertView.setActivated(holder.option.isChopChecked());
            convertView.setOnClickListener(isEditAnswer ? new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    choose(holder.option);
                }
            } : null);
        }
        return convertView;
    }

    /**
     * 单选、判断只留所点的一项；多选、不定项切换所点的一项
     */
    private void choose(ExamineChopOptionEntity chosen) {
        // Types S and J count as single choice; any other type toggles. With A checked, tapping B
        // on an S question leaves only B checked; on another type A and B are both checked, and
        // tapping B again unchecks it.
        boolean single = "S".equals(mQuestion.getQuestionType()) || "J".equals(mQuestion.getQuestionType());
        for (ExamineChopOptionEntity option : mOptions) {
            if (option == chosen) {
                option.setChopChecked(single || !option.isChopChecked());
            } else if (single) {
                option.setChopChecked(false);
            }
            // selected is kept equal to the checked flag on every option, not only the tapped one.
            option.setSelected(option.isChopChecked());
        }
        // Redraw so each row's activated state follows the new flags.
        notifyDataSetChanged();
    }

    /**
     * 用户作答：选择题为选中选项的ID，填空题为每个空的答案，问答题为输入框写入的答案
     */
    public ArrayList<Object> getSaveUserAnswerList() {
        // Type Q returns the question's own list and leaves mSaveUserAnswer untouched.
        if ("Q".equals(mQuestion.getQuestionType())) {
            return mQuestion.getUserAnswer();
        }
        // The same list is cleared and refilled on each call, so a list returned by an earlier
        // call changes too.
        mSaveUserAnswer.clear();
        for (ExamineChopOptionEntity option : mOptions) {
            // Type F adds one entry per blank in option order, filled or not; other types add only
            // the ids of checked options, so nothing checked gives an empty list.
            if ("F".equals(mQuestion.getQuestionType())) {
                mSaveUserAnswer.add(option.getChopUserAnswer());
            } else if (option.isChopChecked()) {
                mSaveUserAnswer.add(option.getChopId());
            }
        }
        return mSaveUserAnswer;
    }

    private static class ViewHolder {
        final TextView tvLabel;
        final TextView tvText;
        final EditText etBlank;
        ExamineChopOptionEntity option;

        ViewHolder(View view) {
            tvLabel = view.findViewById(R.id.tv_answer_label);
            tvText = view.findViewById(R.id.tv_answer_text);
            etBlank = view.findViewById(R.id.et_answer_blank);
            // Attached once per holder; it writes to whichever option the holder points at when
            // the text changes.
            etBlank.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // option is null until getView first assigns it, and text changes before then
                    // are skipped.
                    if (option != null) option.setChopUserAnswer(s.toString());
                }
            });
        }
    }
}
