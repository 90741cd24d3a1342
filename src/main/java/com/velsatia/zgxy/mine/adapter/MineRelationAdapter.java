/*
 * Shows one person per row with a button that flips following. toggle sends the person's id to
 * attentionOrCancelUser. On code 0 it stores the server's new state in the entity and redraws.
 * With removeOnCancel, a person the reply reports as not followed is also removed from mList, the
 * list the caller passed in. One IMineActionImpl, built from the application context, serves every
 * row.
 */
package com.velsatia.zgxy.mine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velsatia.zgxy.R;
import com.velsatia.zgxy.api.IApiCallbackListener;
import com.velsatia.zgxy.base.app.BaseListAdapter;
import com.velsatia.zgxy.core.mine.IMineActionImpl;
import com.velsatia.zgxy.model.api.MineAttentionApiResponse;
import com.velsatia.zgxy.model.app.mine.MineRelationEntity;
import com.velsatia.zgxy.utils.ViewUtils;
import com.velsatia.zgxy.utils.util.ToastUtil;
import com.velsatia.zgxy.utils.widget.CircleImageView;

import java.util.List;

/**
 * A person a row: avatar, nickname, department and post, and a button that follows or unfollows
 * the person. In a list of followed people (removeOnCancel) unfollowing removes the row.
 */
public class MineRelationAdapter extends BaseListAdapter<MineRelationEntity> {

    private final boolean mRemoveOnCancel;
    private final IMineActionImpl mActionImpl;

    public MineRelationAdapter(Context context, List<MineRelationEntity> list, boolean removeOnCancel) {
        super(context, list);
        mRemoveOnCancel = removeOnCancel;
        mActionImpl = new IMineActionImpl(context.getApplicationContext());
    }

    @Override
    protected int getLayout() {
        return R.layout.mine_adp_relation;
    }

    @Override
    protected ViewHolder getViewHolder(View convertView) {
        return new Holder(convertView);
    }

    @Override
    protected void initializeViews(final MineRelationEntity entity, BaseListAdapter.ViewHolder holder, int position) {
        Holder h = (Holder) holder;
        ViewUtils.setHeadImg(h.head, entity.getUserImg());
        h.name.setText(entity.getNickName());
        h.info.setText(entity.getDepartPosition());
        // The label and the selected state both come from isAttention, so a followed person shows
        // the cancel text with the button selected.
        h.attention.setText(entity.isAttention() ? R.string.people_attention_cancel : R.string.people_attention_add);
        h.attention.setSelected(entity.isAttention());
        // A new listener is set on each bind, so a reused button acts on the entity it now shows,
        // not the one it showed before.
        h.attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle(entity);
            }
        });
    }

    private void toggle(final MineRelationEntity entity) {
        // The same call both follows and unfollows. Only the user id is sent, and the new state is
        // taken from the reply.
        mActionImpl.attentionOrCancelUser(entity.getUserId(), new IApiCallbackListener<MineAttentionApiResponse>() {
            @Override
            public void onSuccess(MineAttentionApiResponse response) {
                if (response.getCode() != 0) {
                    ToastUtil.showToast(context, response.getCodeDesc());
                    return;
                }
                // The entity changes only from the server's answer and is never flipped locally,
                // so a refused or failed call leaves the row as it was.
                entity.setAttention(response.isAttention());
                // The entity itself is removed rather than a row position, since positions can
                // shift while the request is pending.
                if (mRemoveOnCancel && !response.isAttention()) mList.remove(entity);
                notifyDataSetChanged();
            }

            // A failed request changes nothing and shows nothing.
            @Override
            public void onFailure(String errorCode, String errorMessage) {
            }
        });
    }

    static class Holder extends BaseListAdapter.ViewHolder {
        final CircleImageView head;
        final TextView name;
        final TextView info;
        final TextView attention;

        Holder(View view) {
            head = view.findViewById(R.id.civ_relation_head);
            name = view.findViewById(R.id.tv_relation_name);
            info = view.findViewById(R.id.tv_relation_info);
            attention = view.findViewById(R.id.tv_relation_attention);
        }
    }
}
