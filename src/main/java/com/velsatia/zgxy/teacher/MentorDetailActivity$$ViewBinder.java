/*
 * Fills and clears the view fields of MentorDetailActivity through ButterKnife. bind looks up each
 * required view by resource id in the source, casts it, and stores it in the matching field of the
 * target. unbind sets the same four fields back to null. bind must run before the activity uses
 * these fields, because initWidget calls methods on the refresh layout and the list.
 */
package com.velsatia.zgxy.teacher;

import android.view.View;

import butterknife.ButterKnife;

import com.velsatia.zgxy.R;

public class MentorDetailActivity$$ViewBinder<T extends MentorDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails when the id is missing from the layout. The quoted field name is
        // the one reported in that error.
        View view = finder.findRequiredView(source, R.id.mentor_refresh, "field 'mMentorRefreshLayout'");
        target.mMentorRefreshLayout = finder.castView(view, R.id.mentor_refresh, "field 'mMentorRefreshLayout'");
        view = finder.findRequiredView(source, R.id.mentor_rv, "field 'mMentorRv'");
        target.mMentorRv = finder.castView(view, R.id.mentor_rv, "field 'mMentorRv'");
        view = finder.findRequiredView(source, R.id.mentor_tv_learner_score, "field 'mLearnerScore'");
        target.mLearnerScore = finder.castView(view, R.id.mentor_tv_learner_score, "field 'mLearnerScore'");
        view = finder.findRequiredView(source, R.id.mentor_tv_master_score, "field 'mMasterScore'");
        target.mMasterScore = finder.castView(view, R.id.mentor_tv_master_score, "field 'mMasterScore'");
    }

    @Override
    public void unbind(T target) {
        // Once the fields are cleared, the activity no longer holds references to its views.
        target.mMentorRefreshLayout = null;
        target.mMentorRv = null;
        target.mLearnerScore = null;
        target.mMasterScore = null;
    }
}
