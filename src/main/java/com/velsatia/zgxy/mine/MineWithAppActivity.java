package com.velsatia.zgxy.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velsatia.zgxy.R;
import com.velsatia.zgxy.api.imageload.ImageLoad;
import com.velsatia.zgxy.api.utils.ApiConstants;
import com.velsatia.zgxy.base.app.BaseActivityWithTop;
import com.velsatia.zgxy.download.UpdateAPK;
import com.velsatia.zgxy.okhttp.OkHttpUtils;
import com.velsatia.zgxy.utils.util.AppUtil;

import java.util.Calendar;

/**
 * @Description: 我的-关于app
 */
public class MineWithAppActivity extends BaseActivityWithTop {

	@Bind(R.id.tv_version)
	TextView tvVersion;
	@Bind(R.id.tv_mine_app_copyright)
	TextView tvCopyRight;
	@Bind(R.id.iv_mine_app_download)
	ImageView ivDownloadImageview;
	private UpdateAPK updateAPK;
	/**
	 * Joined to ApiConstants.API_URL by plain string concatenation.
	 */
	String DOWNLOADIMAGEURL="newstyle/images/erweima.jpg";

	@Override
	public void initWidget() {
		tvVersion.setText(getString(R.string.mine_with_version,AppUtil.getVersionName(this)));
	}

	@Override
	public void initData() {
		setTopBarBackText(getResources().getString(R.string.main_back));
		setTopBarTitle(getResources().getString(R.string.mine_with_sunMobile));
		Calendar calendar=Calendar.getInstance();
		int year=calendar.get(Calendar.YEAR);
		// The year comes from the device clock when the screen is built.
		tvCopyRight.setText(getResources().getString(R.string.mine_app_copyright,year));

		String url=ApiConstants.API_URL+DOWNLOADIMAGEURL;
		// The same drawable is passed for both fallback images.
		ImageLoad.getInstance().displayImageWithoutCache(OkHttpUtils.getContext(), ivDownloadImageview,url,
				R.drawable.include_course_default,R.drawable.include_course_default);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Binding happens right after super.onCreate, so the @Bind fields are set only from this
		// point on.
		ButterKnife.bind(this);
	}
	@Override
	protected int getLayoutId() {
		return R.layout.mine_act_with_app;
	}

	@Override
	protected int getTopBarId() {
		return R.layout.include_topbar_left;
	}

	@Override
	public void onWidgetClick(View v) {
	}

}
