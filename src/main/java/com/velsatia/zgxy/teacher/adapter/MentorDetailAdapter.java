/*
 * Binds each mentoring item of a list as a title row plus one inflated child view per plan-detail
 * record. Each child's action label is worked out from its dates and evaluation flags by
 * getMentorStateText. That label depends on mIdentity, which the owner sets through setIdentity
 * and which is 0 until then. Tapping a label reads the text back and, after a confirm dialog for
 * start and end, reports the item's layout position, the child's index and the record ids to the
 * MentorClickListener.
 */
package com.velsatia.zgxy.teacher.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velsatia.zgxy.R;
import com.velsatia.zgxy.model.app.teacher.MentorContentEntity;
import com.velsatia.zgxy.model.app.teacher.MentorItemDetailEntity;
import com.velsatia.zgxy.teacher.MentorDetailActivity;
import com.velsatia.zgxy.teacher.dialog.MentorConfirmDialog;
import com.velsatia.zgxy.utils.util.StrUtil;

import java.util.List;

/**
 * <pre>
 *     desc  : 带教明细内容列表
 * </pre>
 */

public class MentorDetailAdapter extends BaseQuickAdapter<MentorContentEntity,BaseViewHolder> {

    private int                 mIdentity;
    /**
     * Used only for its fragment manager, to show the confirm dialogs.
     */
    private MentorDetailActivity mActivity;
    /**
     * May be null; every call on it is guarded.
     */
    private MentorClickListener mMentorClickListener;

    /**
     * The data list may be null, as its annotation allows.
     */
    public MentorDetailAdapter(MentorDetailActivity activity, @Nullable List<MentorContentEntity> data, MentorClickListener listener) {
        super(R.layout.mentordetail_adp_item, data);
        mActivity = activity;
        mMentorClickListener = listener;
    }

    public void setIdentity(int identity) {
        mIdentity = identity;
    }

    @Override
    protected void convert(final BaseViewHolder helper, MentorContentEntity item) {
        // Hides the separator under the last row. The other branch is needed because a recycled
        // holder may still carry the hidden state.
        if (helper.getLayoutPosition() == getData().size() - 1) {
            helper.getView(R.id.line).setVisibility(View.INVISIBLE);
        } else {
            helper.getView(R.id.line).setVisibility(View.VISIBLE);
        }

        ((TextView) helper.getView(R.id.mentor_tv_item)).setText(item.getItem());

        LinearLayout linearLayout = helper.getView(R.id.mentor_ll_content);
        // Holders are reused, so old child views must be removed before new ones are added, or
        // children would pile up in the row.
        linearLayout.removeAllViews();
        // 遍历生成子视图
        int position = 0;
        for (final MentorItemDetailEntity planDetailHis : item.getPlanDetailHis()) {
            // Inflated without a parent; the view is attached by addView at the end of the loop.
            final View contentView = View.inflate(mContext, R.layout.mentor_detail_item_content, null);
            // The child's index doubles as its view id and is passed back as childViewId; for
            // example, the third record's view gets id 2.
            contentView.setId(position);

            // 内部类ViewHolder
            final MentorContentDetailViewHolder mentorContentDetailViewHolder = new MentorContentDetailViewHolder(contentView);
            // No divider below the last child of an item.
            mentorContentDetailViewHolder.mLineView.setVisibility(position == item.getPlanDetailHis().size() - 1 ? View.GONE : View.VISIBLE);

            mentorContentDetailViewHolder.mMentorContent.setText(mContext.getString(R.string.mentor_detail_content, planDetailHis.getContent()));
            mentorContentDetailViewHolder.mMentorTarget.setText(mContext.getString(R.string.mentor_detail_goal, planDetailHis.getGoal()));
            mentorContentDetailViewHolder.mMentorMasterDate.setText(mContext.getString(R.string.mentor_detail_master_date,
                    planDetailHis.getMasterStartDate(), planDetailHis.getMasterEndDate()));
            mentorContentDetailViewHolder.mMentorLearnerDate.setText(mContext.getString(R.string.mentor_detail_learner_date,
                    planDetailHis.getLearnerStartDate(), planDetailHis.getLearnerEndDate()));
            // If the score has a fraction, the int cast drops it, so 4.8 shows as 4.
            int learnerScore = (int) planDetailHis.getScore();
            // The learner score line is gated by getIsScore, while the master score line below
            // uses getIsStudentEvaluated; a flag of 0 shows "暂无评分".
            mentorContentDetailViewHolder.mMentorLearnerScore.setText(mContext.getString(R.string.mentor_detail_learner_score,
                    planDetailHis.getIsScore() == 0 ? "暂无评分" : Integer.toString(learnerScore)));
            int masterScore = (int) planDetailHis.getTeacherScore();
            mentorContentDetailViewHolder.mMentorMasterScore.setText(mContext.getString(R.string.mentor_detail_master_score,
                    planDetailHis.getIsStudentEvaluated() == 0 ? "暂无评分" : Integer.toString(masterScore)));
            mentorContentDetailViewHolder.mMentorState.setText(getMentorStateText(planDetailHis));
            // Each child gets its own listener, which captures this record, its view and its
            // holder.
            mentorContentDetailViewHolder.mMentorState.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Decides by the label currently on screen, not by re-reading the record.
                    String state = mentorContentDetailViewHolder.mMentorState.getText().toString();
                    switch (state) {
                        case "带教开始":
                            MentorConfirmDialog.newInstance("请确认带教是否开始?", new MentorConfirmDialog.MentorConfirmCallBack() {
                                @Override
                                public void confirm() {
                                    if (mMentorClickListener != null) {
                                        // "0" marks a start; the layout position is read when the
                                        // dialog is confirmed, not when the row was bound.
                                        mMentorClickListener.onMentor(helper.getLayoutPosition(), contentView.getId(),
                                                planDetailHis.getPlanDetailId(), planDetailHis.getPlanDetailHisId(), "0");
                                    }
                                }
                            }).show(mActivity.getSupportFragmentManager(), "mentor_start");
                            break;

                        case "带教结束":
                            MentorConfirmDialog.newInstance("请确认带教是否结束?", new MentorConfirmDialog.MentorConfirmCallBack() {
                                @Override
                                public void confirm() {
                                    if (mMentorClickListener != null) {
                                        // "1" marks an end.
                                        mMentorClickListener.onMentor(helper.getLayoutPosition(), contentView.getId(),
                                                planDetailHis.getPlanDetailId(), planDetailHis.getPlanDetailHisId(), "1");
                                    }
                                }
                            }).show(mActivity.getSupportFragmentManager(), "mentor_end");
                            break;

                        // Scoring skips the confirm dialog; the labels "单方结束" and "双方结束" match no
                        // case and do nothing.
                        case "师傅评分":
                        case "徒弟评分":
                            if (mMentorClickListener != null) {
                                mMentorClickListener.scoreMentor(helper.getLayoutPosition(), contentView.getId(),
                                        planDetailHis.getPlanDetailId(), planDetailHis.getPlanDetailHisId());
                            }
                            break;
                    }
                }
            });

            // 将子View添加到内容布局中
            linearLayout.addView(contentView);
            position++;
        }
    }

    /**
     * A date counts as unset when StrUtil.isEmpty holds or when it is "--". For identity 0, the
     * learner dates drive start and end, and the master end date decides between "单方结束" and the
     * final step; identity 1 mirrors this with the roles swapped. Example: identity 1 with master
     * start set and master end "--" gives "带教结束"; with both ends set and getIsScore 0, it gives
     * "师傅评分".
     */
    private String getMentorStateText(MentorItemDetailEntity planDetailHis) {
        String masterStartDate = planDetailHis.getMasterStartDate();
        String masterEndDate = planDetailHis.getMasterEndDate();
        String learnerStartDate = planDetailHis.getLearnerStartDate();
        String learnerEndDate = planDetailHis.getLearnerEndDate();

        if (mIdentity == 0) {
            if ((StrUtil.isEmpty(learnerStartDate) || learnerStartDate.equals("--")) &&
                    (StrUtil.isEmpty(learnerEndDate) || learnerEndDate.equals("--"))) {
                return "带教开始";
            } else if (!StrUtil.isEmpty(learnerStartDate) && !learnerStartDate.equals("--") &&
                    (StrUtil.isEmpty(learnerEndDate) || learnerEndDate.equals("--"))) {
                return "带教结束";
            } else if (!StrUtil.isEmpty(learnerEndDate) && !learnerEndDate.equals("--") &&
                    (StrUtil.isEmpty(masterEndDate) || masterEndDate.equals("--"))) {
                return "单方结束";
            } else if (!StrUtil.isEmpty(learnerEndDate) && !learnerEndDate.equals("--") &&
                    !StrUtil.isEmpty(masterEndDate) && !masterEndDate.equals("--")) {
                // Once both ends are set, identity 0 waits on getIsStudentEvaluated before showing
                // "双方结束".
                if (planDetailHis.getIsStudentEvaluated() == 0) {
                    return "徒弟评分";
                } else {
                    return "双方结束";
                }
            }
        } else if (mIdentity == 1) {
            if ((StrUtil.isEmpty(masterStartDate) || masterStartDate.equals("--")) &&
                    (StrUtil.isEmpty(masterEndDate) || masterEndDate.equals("--"))) {
                return "带教开始";
            } else if (!StrUtil.isEmpty(masterStartDate) && !masterStartDate.equals("--") &&
                    (StrUtil.isEmpty(masterEndDate) || masterEndDate.equals("--"))) {
                return "带教结束";
            } else if (!StrUtil.isEmpty(masterEndDate) && !masterEndDate.equals("--") &&
                    (StrUtil.isEmpty(learnerEndDate) || learnerEndDate.equals("--"))) {
                return "单方结束";
            } else if (!StrUtil.isEmpty(masterEndDate) && !masterEndDate.equals("--") &&
                    !StrUtil.isEmpty(learnerEndDate) && !learnerEndDate.equals("--")) {
                // Identity 1 waits on getIsScore instead.
                if (planDetailHis.getIsScore() == 0) {
                    return "师傅评分";
                } else {
                    return "双方结束";
                }
            }
        }

        // Each identity's four branches cover every combination of its own end date, so this line
        // is reached only when mIdentity is neither 0 nor 1.
        return "带教开始";
    }


    /**
     * Holds the views of one inflated child, so each view is looked up once per child.
     */
    class MentorContentDetailViewHolder {
        final TextView mMentorContent;
        final TextView mMentorTarget;
        final TextView mMentorMasterDate;
        final TextView mMentorLearnerDate;
        final TextView mMentorLearnerScore;
        final TextView mMentorMasterScore;
        final TextView mMentorState;
        final View mLineView;

        public MentorContentDetailViewHolder(View item) {
            mMentorContent = item.findViewById(R.id.mentor_tv_content);
            mMentorTarget = item.findViewById(R.id.mentor_tv_target);
            mMentorMasterDate = item.findViewById(R.id.mentor_tv_master_date);
            mMentorLearnerDate = item.findViewById(R.id.mentor_tv_learner_date);
            mMentorLearnerScore = item.findViewById(R.id.mentor_tv_learner_score);
            mMentorMasterScore = item.findViewById(R.id.mentor_tv_master_score);
            mMentorState = item.findViewById(R.id.mentor_tv_state);
            mLineView = item.findViewById(R.id.line);
        }
    }

    /**
     * Implemented by the owner to run the actual requests; helperPosition and childViewId together
     * locate the record on screen.
     */
    public interface MentorClickListener {
        /**
         * isComplete is "0" for a start and "1" for an end.
         */
        void onMentor(int helperPosition, int childViewId, int planDetailId, int detailHisId, String isComplete);
        void scoreMentor(int helperPosition, int childViewId, int planDetailId, int detailHisId);
    }


}
