/*
 * Wires the mentor list row holder to its layout: bind looks up the item, content and state text
 * views by id and casts them into the holder's fields, and unbind sets those three fields back to
 * null.
 */
package com.velsatia.zgxy.teacher.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velsatia.zgxy.R;

public class MentorListRecycleAdapter$ViewHolder$$ViewBinder<T extends MentorListRecycleAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a missing or mistyped view fails here with the quoted field
    // description instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.mentor_tv_item, "field 'mentorItemTv'");
    target.mentorItemTv = finder.castView(view, R.id.mentor_tv_item, "field 'mentorItemTv'");
    view = finder.findRequiredView(source, R.id.mentor_tv_content, "field 'mentorContentTv'");
    target.mentorContentTv = finder.castView(view, R.id.mentor_tv_content, "field 'mentorContentTv'");
    view = finder.findRequiredView(source, R.id.mentor_tv_state, "field 'mentorStateTv'");
    target.mentorStateTv = finder.castView(view, R.id.mentor_tv_state, "field 'mentorStateTv'");
  }

  @Override
  public void unbind(T target) {
    target.mentorItemTv = null;
    target.mentorContentTv = null;
    target.mentorStateTv = null;
  }
}
