/*
 * Binds each related user to a row in the ask flow's user picker, and the mode depends on the
 * searchType given at construction. In the "already chosen" mode a delete icon removes the user
 * from AskQuestionActivity.mAlreadyMap and from this list. In any other mode, tapping the row adds
 * the user to that map and shows a toast. That static map is shared state, and the pager adapter
 * reads it to fill its last tab.
 */
package com.velsatia.zgxy.ask.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velsatia.zgxy.R;
import com.velsatia.zgxy.api.utils.ApiConstants;
import com.velsatia.zgxy.ask.AskQuestionActivity;
import com.velsatia.zgxy.base.app.BaseListAdapter;
import com.velsatia.zgxy.model.app.mine.MineRelationEntity;
import com.velsatia.zgxy.utils.IntentJumpUtil;
import com.velsatia.zgxy.utils.ViewUtils;
import com.velsatia.zgxy.utils.util.ToastUtil;
import com.velsatia.zgxy.utils.widget.CircleImageView;

import java.util.List;

/**
 * 提问中选择人适配器
 */
public class AskUserAdapter extends BaseListAdapter<MineRelationEntity> {

    /**
     * Compared with ApiConstants.API_MINE_ATTENTION_ALREADY to choose between removing and
     * choosing users; fixed for the adapter's lifetime.
     */
    private String searchType;

    public AskUserAdapter(Context context, List<MineRelationEntity> list, String searchType) {
        super(context, list);
        this.searchType = searchType;
    }

    @Override
    protected ViewHolder getViewHolder(View convertView) {
        return new ViewHolder(convertView);
    }

    @Override
    protected void initializeViews(final MineRelationEntity attentionEntity, BaseListAdapter.ViewHolder
            holder, final int position) {
        // The cast relies on getViewHolder returning this subclass.
        final ViewHolder viewHolder = (ViewHolder) holder;

        // Any exception while binding is swallowed, so the row may be left partly bound.
        try {
            ViewUtils.setHeadImg(viewHolder.civHeadImg, attentionEntity.getUserImg());
            viewHolder.tvNameMine.setText(attentionEntity.getNickName());
            viewHolder.civHeadImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In both modes, tapping the avatar opens the profile for this user id.
                    IntentJumpUtil.jumpPersonInfoIntent(context, attentionEntity.getUserId());
                }
            });
            viewHolder.tvUserInfo.setText(attentionEntity.getDepartPosition());

            if (ApiConstants.API_MINE_ATTENTION_ALREADY.equals(searchType)) {
                viewHolder.ivChoiceSelect.setImageResource(R.drawable.ask_user_delete);
                viewHolder.ivChoiceSelect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Keys are Integer user ids, matching the put in the other branch.
                        AskQuestionActivity.mAlreadyMap.remove(Integer.valueOf(attentionEntity.getUserId()));
                        // The position is the one captured at bind time, and the rebind below
                        // refreshes it. For example, removing row 1 of 3 moves the old row 2 to
                        // index 1, and its new listener gets position 1.
                        mList.remove(position);
                        // 刷新列表
                        notifyDataSetChanged();
                    }
                });
            } else {
                // In choosing mode the whole row becomes the tap target instead of the icon.
                viewHolder.ivChoiceSelect.setVisibility(View.GONE);
                viewHolder.askRlUser.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Putting the same user id again replaces the earlier entry, so choosing a
                        // user twice keeps one entry.
                        AskQuestionActivity.mAlreadyMap.put(attentionEntity.getUserId(), attentionEntity);
                        ToastUtil.showToast(context, R.string.ask_already_choice);
                    }
                });
            }
        } catch (Exception e) {
        }
    }


    @Override
    protected int getLayout() {
        return R.layout.ask_adp_user;
    }

    /**
     * Child views are looked up by ButterKnife from the row layout when the holder is built.
     */
    protected class ViewHolder extends BaseListAdapter.ViewHolder {
        @Bind(R.id.civ_head_img)
        CircleImageView civHeadImg;
        @Bind(R.id.iv_choice_select)
        ImageView ivChoiceSelect;
        @Bind(R.id.tv_name_mine)
        TextView tvNameMine;
        @Bind(R.id.tv_user_info)
        TextView tvUserInfo;
        @Bind(R.id.ask_rl_user)
        RelativeLayout askRlUser;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
