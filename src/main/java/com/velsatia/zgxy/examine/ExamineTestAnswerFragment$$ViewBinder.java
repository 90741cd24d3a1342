/*
 * Finds the lv_content_examine view in the source and stores it in the fragment's
 * mLvContentExamine field; the lookup is required, so a missing view stops binding with an error
 * naming the field, and unbind clears the field.
 */
package com.velsatia.zgxy.examine;

import android.view.View;

import butterknife.ButterKnife;

import com.velsatia.zgxy.R;

public class ExamineTestAnswerFragment$$ViewBinder<T extends ExamineTestAnswerFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_content_examine, "field 'mLvContentExamine'");
    target.mLvContentExamine = finder.castView(view, R.id.lv_content_examine, "field 'mLvContentExamine'");
  }

  @Override public void unbind(T target) {
    target.mLvContentExamine = null;
  }
}
