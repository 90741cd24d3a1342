/*
 * Binds and releases the three reply views of PublicCommentActivity: bind looks each one up by id
 * in the source view and casts it into its field, and unbind sets those fields back to null.
 */
package com.velsatia.zgxy.main;

import android.view.View;

import butterknife.ButterKnife;

import com.velsatia.zgxy.R;
import com.velsatia.zgxy.base.app.BaseActivityWithTopList$$ViewBinder;

public class PublicCommentActivity$$ViewBinder<T extends com.velsatia.zgxy.main.PublicCommentActivity> extends BaseActivityWithTopList$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent binder runs first so the list and pull-to-refresh frame are bound before these
    // fields.
    super.bind(finder, target, source);
    View view;
    // Since the screen's layout is added as the list header, these ids are found there; a missing
    // id makes findRequiredView fail, naming the field.
    view = finder.findRequiredView(source, R.id.rl_content, "field 'rlContent'");
    target.rlContent = finder.castView(view, R.id.rl_content, "field 'rlContent'");
    view = finder.findRequiredView(source, R.id.et_content_reply, "field 'mEtContentReply'");
    target.mEtContentReply = finder.castView(view, R.id.et_content_reply, "field 'mEtContentReply'");
    view = finder.findRequiredView(source, R.id.tv_publish_reply, "field 'mTvPublishReply'");
    target.mTvPublishReply = finder.castView(view, R.id.tv_publish_reply, "field 'mTvPublishReply'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);
    target.rlContent = null;
    target.mEtContentReply = null;
    target.mTvPublishReply = null;
  }
}
