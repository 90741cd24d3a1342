/*
 * Shows one question's detail, which arrives whole through the intent as a serialized entity, so
 * nothing is fetched here. initData fills the title, the text and the asker line, then the invitee
 * names and the answer count. Last, it inflates one row for each answer into the answers
 * container.
 */
package com.velsatia.zgxy.ask;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velsatia.zgxy.R;
import com.velsatia.zgxy.base.app.BaseActivityWithTop;
import com.velsatia.zgxy.model.app.ask.KnowAnswerEntity;
import com.velsatia.zgxy.model.app.ask.KnowQuestionDetailEntity;
import com.velsatia.zgxy.model.app.mine.MineRelationEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 问题详情: the question ("KnowQuestion") with what the server gave for it
 * ("KnowQuestionDetailEntity"): its text, who asked it, the invited people and the answers.
 */
public class AskInfoActivity extends BaseActivityWithTop {

    @Override
    protected int getLayoutId() {
        return R.layout.ask_act_info;
    }

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_left;
    }

    @Override
    public void initWidget() {
        setTopBarTitle(R.string.ask_info_title);
    }

    @Override
    public void initData() {
        // The extra's key is the entity class name. Without the extra, the screen keeps its
        // layout's texts and adds no rows.
        KnowQuestionDetailEntity detail = (KnowQuestionDetailEntity) getIntent().getSerializableExtra("KnowQuestionDetailEntity");
        if (detail == null) return;
        setText(R.id.tv_ask_info_title, detail.getTitle());
        setText(R.id.tv_ask_info_content, detail.getContent());
        setText(R.id.tv_ask_info_user, getString(R.string.ask_info_user, detail.getNickName(), detail.getCreateDate()));

        List<String> names = new ArrayList<>();
        // A null invitee list counts as empty. Two invitees named A and B give "A、B" inside the
        // ask_info_invite format; none gives an empty line.
        if (detail.getInviteList() != null) {
            for (MineRelationEntity invitee : detail.getInviteList()) names.add(invitee.getNickName());
        }
        setText(R.id.tv_ask_info_invite, names.isEmpty() ? "" : getString(R.string.ask_info_invite, android.text.TextUtils.join("、", names)));

        // A null answer list becomes an empty one, which shows the no-answer text instead of a
        // count of zero.
        List<KnowAnswerEntity> answers = detail.getAnswerList() == null ? new ArrayList<KnowAnswerEntity>() : detail.getAnswerList();
        setText(R.id.tv_ask_info_answer_total, answers.isEmpty() ? getString(R.string.ask_info_no_answer)
                : getString(R.string.ask_info_answer_total, answers.size()));
        ViewGroup answerViews = findViewById(R.id.ll_ask_info_answers);
        for (KnowAnswerEntity answer : answers) {
            // With attachToRoot false, the row gets the container's layout parameters but is added
            // only by the addView below.
            View row = mInflater.inflate(R.layout.ask_adp_answer, answerViews, false);
            ((TextView) row.findViewById(R.id.tv_answer_user)).setText(answer.getNickName());
            ((TextView) row.findViewById(R.id.tv_answer_content)).setText(answer.getContent());
            ((TextView) row.findViewById(R.id.tv_answer_date)).setText(answer.getCreateDate());
            answerViews.addView(row);
        }
    }

    /**
     * A null text from the entity is shown as empty.
     */
    private void setText(int id, String text) {
        ((TextView) findViewById(id)).setText(text == null ? "" : text);
    }

    @Override
    public void onWidgetClick(View v) {
    }
}
