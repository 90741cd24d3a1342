/*
 * Binds the views of the training class intro screen to the activity's fields and clears them
 * again. bind looks up each id in source and casts the view to its field's type; unbind sets the
 * same nine fields back to null.
 */
package com.velsatia.zgxy.train;

import android.view.View;

import butterknife.ButterKnife;

import com.velsatia.zgxy.R;

/**
 * T is TrainClassIntroActivity or a subclass, and the fields set here must be reachable from this
 * package, so they cannot be private.
 */
public class TrainClassIntroActivity$$ViewBinder<T extends com.velsatia.zgxy.train.TrainClassIntroActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails if an id is missing from the layout, and its error names the quoted
   * field text. castView then casts the view to the field's declared type, so each field type must
   * match its view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_train_img, "field 'mIvTrainImg'");
    target.mIvTrainImg = finder.castView(view, R.id.iv_train_img, "field 'mIvTrainImg'");
    view = finder.findRequiredView(source, R.id.iv_position_train, "field 'mIvPositionTrain'");
    target.mIvPositionTrain = finder.castView(view, R.id.iv_position_train, "field 'mIvPositionTrain'");
    view = finder.findRequiredView(source, R.id.iv_date_train, "field 'mTvDateTrain'");
    target.mTvDateTrain = finder.castView(view, R.id.iv_date_train, "field 'mTvDateTrain'");
    view = finder.findRequiredView(source, R.id.tv_name_train, "field 'mTvNameTrain'");
    target.mTvNameTrain = finder.castView(view, R.id.tv_name_train, "field 'mTvNameTrain'");
    view = finder.findRequiredView(source, R.id.tv_address_train, "field 'mTvAddressTrain'");
    target.mTvAddressTrain = finder.castView(view, R.id.tv_address_train, "field 'mTvAddressTrain'");
    view = finder.findRequiredView(source, R.id.tv_detail_address_train, "field 'mTvDetailAddressTrain'");
    target.mTvDetailAddressTrain = finder.castView(view, R.id.tv_detail_address_train, "field 'mTvDetailAddressTrain'");
    view = finder.findRequiredView(source, R.id.tv_number_train, "field 'mTvNumberTrain'");
    target.mTvNumberTrain = finder.castView(view, R.id.tv_number_train, "field 'mTvNumberTrain'");
    view = finder.findRequiredView(source, R.id.tv_intro_train, "field 'mTvIntroTrain'");
    target.mTvIntroTrain = finder.castView(view, R.id.tv_intro_train, "field 'mTvIntroTrain'");
    view = finder.findRequiredView(source, R.id.tv_enroll_train, "field 'mTvEnrollTrain'");
    target.mTvEnrollTrain = finder.castView(view, R.id.tv_enroll_train, "field 'mTvEnrollTrain'");
  }

  /**
   * Dropping the references lets the views be freed once the target is unbound; bind must run
   * again before any of these fields is used.
   */
  @Override public void unbind(T target) {
    target.mIvTrainImg = null;
    target.mIvPositionTrain = null;
    target.mTvDateTrain = null;
    target.mTvNameTrain = null;
    target.mTvAddressTrain = null;
    target.mTvDetailAddressTrain = null;
    target.mTvNumberTrain = null;
    target.mTvIntroTrain = null;
    target.mTvEnrollTrain = null;
  }
}
