/*
 * Binds each question entity to an ask_adp_question row, with a holder that caches the row's three
 * text views.
 */
package com.velsatia.zgxy.ask.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velsatia.zgxy.R;
import com.velsatia.zgxy.base.app.BaseListAdapter;
import com.velsatia.zgxy.model.app.ask.KnowQuestionEntity;
import com.velsatia.zgxy.utils.AppConstants;

import java.util.List;

/** One row: the title, who asked and when with the number of answers, solved or not. */
public class AskListAdapter extends BaseListAdapter<KnowQuestionEntity> {

    public AskListAdapter(Context context, List<KnowQuestionEntity> list) {
        super(context, list);
    }

    @Override
    protected int getLayout() {
        return R.layout.ask_adp_question;
    }

    @Override
    protected ViewHolder getViewHolder(View convertView) {
        return new Holder(convertView);
    }

    @Override
    protected void initializeViews(KnowQuestionEntity item, BaseListAdapter.ViewHolder holder, int position) {
        Holder h = (Holder) holder;
        h.title.setText(item.getTitle());
        // One format string takes the nickname, the date and the answer count, filling its
        // placeholders in that order.
        h.info.setText(context.getString(R.string.ask_list_info, item.getNickName(), item.getCreateDate(), item.getAnswerTotal()));
        // The status is compared from the constant's side, so a null status shows as pending. Only
        // the exact solved value shows as solved.
        h.status.setText(AppConstants.ASK_TYPE_SOLVED.equals(item.getStatus()) ? R.string.ask_status_solved : R.string.ask_status_pending);
    }

    static class Holder extends BaseListAdapter.ViewHolder {
        final TextView title;
        final TextView info;
        final TextView status;

        /**
         * The views are looked up once, when the row is created, and reused for every item the row
         * shows.
         */
        Holder(View view) {
            title = view.findViewById(R.id.tv_question_title);
            info = view.findViewById(R.id.tv_question_info);
            status = view.findViewById(R.id.tv_question_status);
        }
    }
}
