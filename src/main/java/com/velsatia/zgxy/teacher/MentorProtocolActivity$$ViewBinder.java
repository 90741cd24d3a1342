/*
 * Looks up the protocol text view in the given source by its id, stores it on the activity's
 * field, and clears that field again on unbind.
 */
package com.velsatia.zgxy.teacher;

import android.view.View;

import butterknife.ButterKnife;

import com.velsatia.zgxy.R;

public class MentorProtocolActivity$$ViewBinder<T extends com.velsatia.zgxy.teacher.MentorProtocolActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mentor_detail_protocol, "field 'mProtocolContentView'");
    target.mProtocolContentView = finder.castView(view, R.id.mentor_detail_protocol, "field 'mProtocolContentView'");
  }

  @Override
  public void unbind(T target) {
    // Dropping the reference means the activity no longer holds the view after unbinding.
    target.mProtocolContentView = null;
  }
}
