/*
 * RecyclerView adapter that lists question entries, each row with a question text, a type label
 * and a delete or select control. The rows read and write one shared piece of state, the isSelect
 * flag on each entity. Tapping the control in MODE_CHECK marks the entry and asks the host
 * ExamineErrorListActivity to delete it. In any other mode the tap marks the entry as a radio
 * selection. getSelectCount, getSelectSubmitId and removeItem then act on whichever entries are
 * flagged. Tapping the question text opens ExamineTestErrorAnswerActivity with the whole list, and
 * tapping the row reports to OnItemClickListener.
 */
package com.velsatia.zgxy.examine.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velsatia.zgxy.R;
import com.velsatia.zgxy.examine.ExamineErrorListActivity;
import com.velsatia.zgxy.examine.ExamineTestErrorAnswerActivity;
import com.velsatia.zgxy.model.app.examine.ExamineQuestionEntity;
import com.velsatia.zgxy.utils.util.StrUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 测试的适配器
 */
public class ExamineErrorAnswerAdapter extends RecyclerView.Adapter {

    /**
     * Set through setOnItemClickListener. The row click handler calls it directly with the current
     * adapter position.
     */
    private OnItemClickListener mOnItemClickListener;

    /**
     * Backing list for every row. After a replacing notifyAdapter it is the caller's own list
     * object, so the adapter's edits also change that caller's list.
     */
    private List<ExamineQuestionEntity> mQuestionList;
    private Activity context;

    public ExamineErrorAnswerAdapter(Activity context){
        this.context = context;
        mQuestionList = new ArrayList<ExamineQuestionEntity>();
    }

    private String examTitle;

	public String getExamTitle() {
		return examTitle;
	}

	public void setExamTitle(String examTitle) {
		this.examTitle = examTitle;
	}

	/**
	 * When isAdd is false, the given list replaces the current one by reference. When it is true,
	 * the entries are appended to the current list. Either way every row is redrawn.
	 */
	public void notifyAdapter(List<ExamineQuestionEntity> questionList, boolean isAdd){
        if(!isAdd){
            this.mQuestionList = questionList;
        }else{
            this.mQuestionList.addAll(questionList);
        }

        notifyDataSetChanged();
    }

    /**
     * Creates an empty list if the field is null, so the selection methods always get a list to
     * iterate. getItemCount and initializeViews read the field directly.
     */
    public List<ExamineQuestionEntity> getQuestionList() {
        if(mQuestionList == null){
            mQuestionList = new ArrayList<ExamineQuestionEntity>();
        }
        return mQuestionList;
    }

    static class QuestionViewHolder extends RecyclerView.ViewHolder {

        public QuestionViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }

        @Bind(R.id.tv_question_name) TextView tvQuestionName;
        @Bind(R.id.tv_question_type) TextView tvQuestionType;
        @Bind(R.id.iv_question_del)  ImageView ivQuestionDel;
        @Bind(R.id.ll_question_del)  RelativeLayout llQuestionDel;
        /**
         * The bind position stored for this holder; it is overwritten on each bind.
         */
        int position;
    }

    protected void initializeViews(final QuestionViewHolder viewHolder, final int position) {
        // The entity comes from getAdapterPosition, while the text click extras use the position
        // passed in.
        final ExamineQuestionEntity examineQuestionEntity = mQuestionList.get(viewHolder.getAdapterPosition());
        viewHolder.position = position;

        // Converts the HTML to plain text, then strips the literal CSS text IMG_WIDTH_STYLE wherever it
        // remains.
        String questionText = String.valueOf(Html.fromHtml(examineQuestionEntity.getQuestionText())).replace(IMG_WIDTH_STYLE, "");

        viewHolder.tvQuestionName.setText(questionText);
        String questionType = getQuestionTypeName(examineQuestionEntity.getQuestionType());
        // An unknown type code yields an empty label, so the category title is shown instead. For
        // example "S" shows 单选, and "X" falls back to getCategoryTitle().
        viewHolder.tvQuestionType.setText((StrUtil.isEmpty(questionType))?examineQuestionEntity.getCategoryTitle():questionType);
        viewHolder.tvQuestionName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ExamineTestErrorAnswerActivity.class);
                intent.putExtra("isTest",false);
                // The whole list is passed, and "position" is 1-based: the first row sends 1.
                intent.putExtra("testAnswer",(Serializable)mQuestionList);
                intent.putExtra("position",(position +1));
				intent.putExtra("title", examTitle);
				context.startActivity(intent);
            }
        });

        // In MODE_CHECK every row shows the delete icon whatever its flag. In other modes the
        // radio image follows isSelect.
        viewHolder.ivQuestionDel.setBackgroundResource((mEditMode == MODE_CHECK)?R.drawable.delete_2x:
                ((examineQuestionEntity.isSelect())?R.drawable.select_radio_s:R.drawable.select_radio_n));

        viewHolder.llQuestionDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // In check mode the entry is flagged first, so the host's delete can find it
                // through the selection methods. This branch does nothing when the context is not
                // ExamineErrorListActivity.
                if(mEditMode == MODE_CHECK) {
                    if(context instanceof ExamineErrorListActivity){

                        examineQuestionEntity.isSelect = true;

                        ((ExamineErrorListActivity)context).deleteQuestion();
                    }
                }else {
                    // A tap only sets the flag to true. Flags are cleared in setEditMode when it
                    // returns to MODE_CHECK.
                    examineQuestionEntity.isSelect = true;

                    notifyDataSetChanged();
                }
            }
        });

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				mOnItemClickListener.onItemClickListener(viewHolder.getAdapterPosition(), mQuestionList);
            }
        });
    }

    /**
     * Maps a one-letter type code to its label, and unknown codes give "". A null type throws,
     * because switch on a String dereferences it.
     */
    protected String getQuestionTypeName(String type) {
        String content = "";
        switch (type) {
            case "S"://单选
                content = "单选";
                break;
            case "M"://多选
                content = "多选";
                break;
            case "N"://不定项
                content = "不定项";
                break;
            case "F"://填空
                content = "填空";
                break;
            case "J"://判断
                content = "判断";
                break;
            case "Q"://问答
                content = "问答";
                break;
            default:
                break;
        }
        return content;
    }

    private static final String IMG_WIDTH_STYLE = "img{width:100%;}";
    private static final String REGEX_STYLE = "]*?>[\\s\\S]*?<\\/style>";              // 定义style的正则表达式

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.examine_adp_errortest_question, parent, false);
        return new QuestionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The cast holds because onCreateViewHolder only creates QuestionViewHolder.
		initializeViews((QuestionViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return mQuestionList.size();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener){
        this.mOnItemClickListener = itemClickListener;
    }

    // 列表项点击回调
    public interface OnItemClickListener {
        void onItemClickListener(int position, List<ExamineQuestionEntity> questionList);
    }

    /**
     * Starts in MODE_CHECK (0). Any other value is treated as selection mode by initializeViews
     * and the delete click handler.
     */
    int mEditMode = MODE_CHECK;
    private static final int MODE_CHECK = 0;
    /** 设置编辑模式，切回查看模式时清除所有选中 */
    public void setEditMode(int editMode) {
        this.mEditMode = editMode;

        // Only the return to MODE_CHECK clears the flags. Switching into another mode keeps
        // earlier selections.
        if(mEditMode == MODE_CHECK) {

            for (ExamineQuestionEntity e : getQuestionList()) {
                e.isSelect = false;
            }
        }

        this.notifyDataSetChanged();
    }

    /**
     * Counts flagged entries. An empty list gives 0.
     */
    public int getSelectCount() {
        List<ExamineQuestionEntity> questionEntities = getQuestionList();
        int i = 0;
        for (ExamineQuestionEntity e : questionEntities) {
            if (e.isSelect) {
                i++;
            }

        }
        return i;
    }
    /**
     * Joins the ids of flagged entries with "~" in list order. For ids 12 and 7 it returns "12~7".
     * With nothing selected it returns "". The counter i skips the separator before the first id.
     */
    public String getSelectSubmitId(){
        List<ExamineQuestionEntity> questionEntities = getQuestionList();
        StringBuilder builder = new StringBuilder();

        int i = 0;
        for (ExamineQuestionEntity e : questionEntities) {
            if (e.isSelect) {
                if(i != 0) {
                    builder.append("~");
                }

                String  questionId = String.valueOf(e.getQuestionId());
                builder.append(questionId);
                i++;
            }
        }

        return builder.toString();
    }


    /**
     * Keeps only unflagged entries. The shared list is cleared and refilled in place, so anyone
     * holding the same list object sees the removal. For example [A selected, B, C selected]
     * becomes [B].
     */
    public void removeItem() {

        List<ExamineQuestionEntity> keptList = new ArrayList<>();

        List<ExamineQuestionEntity> questionEntities = getQuestionList();

        for (ExamineQuestionEntity e : questionEntities) {
            if (!e.isSelect) {
                keptList.add(e);
            }
        }
        getQuestionList().clear();
        getQuestionList().addAll(keptList);
        notifyDataSetChanged();
    }
}
