/*
 * Fills each row of a comment list with the author's nickname, the date and the text, then builds
 * one TextView per reply inside the row's reply container. Tapping a reply hands the callback a
 * hint text, the row position, the reply id, the reply's author and CommentType.REPLY, so the
 * screen that set the callback can start a reply to that reply. Rows are recycled, so every bind
 * rebuilds the reply views from scratch.
 */
package com.velsatia.zgxy.main.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velsatia.zgxy.R;
import com.velsatia.zgxy.base.CommentType;
import com.velsatia.zgxy.base.OnClickReplyCallback;
import com.velsatia.zgxy.base.app.BaseListAdapter;
import com.velsatia.zgxy.core.app.AppActionImpl;
import com.velsatia.zgxy.model.app.CommentReplyEntity;
import com.velsatia.zgxy.model.app.UserEntity;
import com.velsatia.zgxy.model.app.home.CommentEntity;
import com.velsatia.zgxy.utils.AppConstants;

import java.util.List;

/**
 * 评论列表：每条评论的作者、时间、内容，下面是它的回复；点一条回复即回复它的作者（REPLY）
 */
public class PublicCommentAdapter extends BaseListAdapter<CommentEntity> {

    /**
     * Null until setCallback is called, and reply taps do nothing while it is null. The listener
     * reads this field at tap time, so a later setCallback also reaches rows that are already
     * bound.
     */
    private OnClickReplyCallback mCallback;

    public PublicCommentAdapter(Context context, List<CommentEntity> list, AppActionImpl actionImpl,
                                int targetId, String targetType) {
        super(context, list);
    }

    public void setCallback(OnClickReplyCallback callback) {
        mCallback = callback;
    }

    @Override
    protected int getLayout() {
        return R.layout.main_adp_comment;
    }

    @Override
    protected BaseListAdapter.ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void initializeViews(CommentEntity comment, BaseListAdapter.ViewHolder h, final int position) {
        ViewHolder holder = (ViewHolder) h;
        UserEntity user = comment.getUserEntity();
        // A comment without a user shows an empty name instead of failing.
        holder.tvName.setText(user == null ? "" : user.getNickName());
        holder.tvDate.setText(comment.getCreateDate());
        holder.tvContent.setText(comment.getContent());
        // Cleared first because a recycled row still holds the reply views of the comment it
        // showed before.
        holder.llReply.removeAllViews();
        List<CommentReplyEntity> replys = comment.getReplyList();
        // Hidden for both a null and an empty reply list; for an empty list the loop below adds
        // nothing.
        holder.llReply.setVisibility(replys == null || replys.isEmpty() ? View.GONE : View.VISIBLE);
        if (replys == null) {
            return;
        }
        for (final CommentReplyEntity reply : replys) {
            TextView tvReply = new TextView(context);
            tvReply.setText(context.getString(R.string.comment_reply_item, reply.getReplyNickName(),
                    reply.getBeReplyNickName(), reply.getReplyContent()));
            tvReply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCallback == null) return;
                    // 自己的回复没有作者信息，作者就是当前用户
                    UserEntity author = reply.getIsAuthor() == 1 ? AppConstants.loginUserEntity : reply.getUserEntity();
                    mCallback.updateUI(context.getString(R.string.hint_comment_reply_input, reply.getReplyNickName()),
                            position, reply.getReplyId(), author, CommentType.REPLY);
                }
            });
            holder.llReply.addView(tvReply);
        }
    }

    static class ViewHolder extends BaseListAdapter.ViewHolder {
        TextView tvName;
        TextView tvDate;
        TextView tvContent;
        LinearLayout llReply;

        ViewHolder(View view) {
            tvName = view.findViewById(R.id.tv_comment_name);
            tvDate = view.findViewById(R.id.tv_comment_date);
            tvContent = view.findViewById(R.id.tv_comment_content);
            llReply = view.findViewById(R.id.ll_comment_reply);
        }
    }
}
