/*
 * Connects TrainClassDetailActivity's view fields to its layout: bind looks up each view by its
 * resource id on the given source and stores it in the matching field of the target, and unbind
 * clears the same eight fields. findRequiredView fails when an id is missing, using the quoted
 * field name in its message, so every bound view must exist in the layout. bind must run before
 * the activity touches these fields, and after unbind they are null again.
 */
package com.velsatia.zgxy.train;

import android.view.View;

import butterknife.ButterKnife;

import com.velsatia.zgxy.R;

public class TrainClassDetailActivity$$ViewBinder<T extends TrainClassDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_parent_train, "field 'mRlParentTrain'");
    target.mRlParentTrain = finder.castView(view, R.id.rl_parent_train, "field 'mRlParentTrain'");
    view = finder.findRequiredView(source, R.id.coordinatorlayout, "field 'mCoordinatorlayout'");
    target.mCoordinatorlayout = finder.castView(view, R.id.coordinatorlayout, "field 'mCoordinatorlayout'");
    view = finder.findRequiredView(source, R.id.appbarlayout, "field 'mAppbarlayout'");
    target.mAppbarlayout = finder.castView(view, R.id.appbarlayout, "field 'mAppbarlayout'");
    view = finder.findRequiredView(source, R.id.tv_name_train, "field 'mTvNameTrain'");
    target.mTvNameTrain = finder.castView(view, R.id.tv_name_train, "field 'mTvNameTrain'");
    view = finder.findRequiredView(source, R.id.iv_train_img, "field 'mIvTrainImg'");
    target.mIvTrainImg = finder.castView(view, R.id.iv_train_img, "field 'mIvTrainImg'");
    view = finder.findRequiredView(source, R.id.pager_tabs, "field 'mTabPagerTrain'");
    target.mTabPagerTrain = finder.castView(view, R.id.pager_tabs, "field 'mTabPagerTrain'");
    view = finder.findRequiredView(source, R.id.vp_context, "field 'mVpContentTrain'");
    target.mVpContentTrain = finder.castView(view, R.id.vp_context, "field 'mVpContentTrain'");
    view = finder.findRequiredView(source, R.id.commentButton, "field 'commentButton'");
    // commentButton is declared as a plain View, so it is stored without going through castView.
    target.commentButton = view;
  }

  /**
   * Nulls every field that bind set, so the activity no longer holds its views.
   */
  @Override public void unbind(T target) {
    target.mRlParentTrain = null;
    target.mCoordinatorlayout = null;
    target.mAppbarlayout = null;
    target.mTvNameTrain = null;
    target.mIvTrainImg = null;
    target.mTabPagerTrain = null;
    target.mVpContentTrain = null;
    target.commentButton = null;
  }
}
