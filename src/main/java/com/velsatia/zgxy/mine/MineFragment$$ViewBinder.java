/*
 * Binds MineFragment's nine view fields to views found by id in source, and releases them again.
 * For each field, findRequiredView looks the view up and castView casts it to the field's declared
 * type. The quoted field name is used only in the error raised when the id is absent or the view
 * has another type. unbind nulls the same nine fields, so the fragment stops keeping the views
 * alive, and any use of them before the next bind meets null.
 */
package com.velsatia.zgxy.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.velsatia.zgxy.R;

public class MineFragment$$ViewBinder<T extends MineFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The one local view is reused for every lookup; only the field assignments keep each view.
    view = finder.findRequiredView(source, R.id.mine_bj_iv, "field 'mIvBackground'");
    target.mIvBackground = finder.castView(view, R.id.mine_bj_iv, "field 'mIvBackground'");
    view = finder.findRequiredView(source, R.id.mine_head_img_civ, "field 'mCivMineHeadImg'");
    target.mCivMineHeadImg = finder.castView(view, R.id.mine_head_img_civ, "field 'mCivMineHeadImg'");
    view = finder.findRequiredView(source, R.id.mine_nickname_sex_tv, "field 'mTvNickSex'");
    target.mTvNickSex = finder.castView(view, R.id.mine_nickname_sex_tv, "field 'mTvNickSex'");
    view = finder.findRequiredView(source, R.id.tv_praise_user, "field 'mTvPraiseUser'");
    target.mTvPraiseUser = finder.castView(view, R.id.tv_praise_user, "field 'mTvPraiseUser'");
    view = finder.findRequiredView(source, R.id.mine_autograph_tv, "field 'mTvAutograph'");
    target.mTvAutograph = finder.castView(view, R.id.mine_autograph_tv, "field 'mTvAutograph'");
    view = finder.findRequiredView(source, R.id.mine_examine_tv, "field 'mTvExamine'");
    target.mTvExamine = finder.castView(view, R.id.mine_examine_tv, "field 'mTvExamine'");
    view = finder.findRequiredView(source, R.id.mine_train_tv, "field 'mTvTrain'");
    target.mTvTrain = finder.castView(view, R.id.mine_train_tv, "field 'mTvTrain'");
    view = finder.findRequiredView(source, R.id.mine_mycourse_tv, "field 'mTvMycourse'");
    target.mTvMycourse = finder.castView(view, R.id.mine_mycourse_tv, "field 'mTvMycourse'");
    view = finder.findRequiredView(source, R.id.mine_ll, "field 'mLinearLayout'");
    target.mLinearLayout = finder.castView(view, R.id.mine_ll, "field 'mLinearLayout'");
  }

  /**
   * Must clear exactly the fields that bind sets; a field bound above but not cleared here would
   * keep pointing at the old view.
   */
  @Override public void unbind(T target) {
    target.mIvBackground = null;
    target.mCivMineHeadImg = null;
    target.mTvNickSex = null;
    target.mTvPraiseUser = null;
    target.mTvAutograph = null;
    target.mTvExamine = null;
    target.mTvTrain = null;
    target.mTvMycourse = null;
    target.mLinearLayout = null;
  }
}
