/*
 * Shows the details of one certificate whose id comes in the launching intent, along with an
 * integer type read under "typeId". initWidget stores both values, builds the action object and
 * calls requestData. requestData shows a progress dialog and asks for the detail. A reply with
 * code 0 goes to setDetail, which formats each field into its labelled TextView and then adds one
 * tappable image row per certificate picture. A null reply, a non-zero code or a failed request
 * only closes the dialog, so the screen keeps its layout defaults.
 */
package com.velsatia.zgxy.mine.newmine;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.velsatia.zgxy.R;
import com.velsatia.zgxy.api.IApiCallbackListener;
import com.velsatia.zgxy.api.imageload.ImageLoad;
import com.velsatia.zgxy.api.utils.ApiConstants;
import com.velsatia.zgxy.base.app.BaseActivityWithTop;
import com.velsatia.zgxy.core.mine.IMineActionImpl;
import com.velsatia.zgxy.model.app.mine.CertificateDetailEntity;
import com.velsatia.zgxy.photopicker.PhotoPreview;
import com.velsatia.zgxy.utils.AppConstants;
import com.velsatia.zgxy.utils.util.StrUtil;

import java.util.ArrayList;
import java.util.List;

public class CertificateDetailActivity extends BaseActivityWithTop{
	@Bind(R.id.certificate_tv_name)TextView mCertificateName;
	@Bind(R.id.certificate_tv_gettime_detail)TextView mCertificateGettime;
	@Bind(R.id.certificate_tv_number)TextView mCertificateNumber;
	@Bind(R.id.certificate_tv_pperformance)TextView mCertificatePPerformance;
	@Bind(R.id.certificate_tv_tperformance)TextView mCertificateTPerformance;
	@Bind(R.id.certificate_tv_cperformance)TextView mCertificateCPerformance;
	@Bind(R.id.certificate_tv_reviewtime)TextView mCertificateReviewtime;
	@Bind(R.id.certificate_tv_state)TextView mCertificateState;
	@Bind(R.id.certificate_img_ll)LinearLayout mCertificateImglist;

	private IMineActionImpl mActionImpl;
	/**
	 * Certificate id passed to getCertificateDetail; it is null when the extra is missing.
	 */
	private String mId;
	/**
	 * A value of 1 adds the C performance line and hides the review time. Any other value keeps
	 * the base layout, including the default 0 when the extra is absent.
	 */
	private int mTypeId = 0;

	@Override
	protected int getLayoutId() {
		return R.layout.mine_act_certificate_detail;
	}

	@Override
	protected int getTopBarId() {
		return R.layout.include_topbar_right;
	}
	
	@Override
	public void initWidget() {
		setTopBarBackText(R.string.main_back);
		setTopBarTitle(R.string.mine_certificate_detail);
		mId = getIntent().getStringExtra(AppConstants.ACTIVITY_Ctf_ID);
		mTypeId = getIntent().getIntExtra("typeId", 0);
		mActionImpl = new IMineActionImpl(getApplicationContext());
		requestData();
	}

	@Override
	public void initData() {
	}

	@Override
	public void onWidgetClick(View view) {
	}

	private void requestData(){
		showProgressDialog(R.string.alert_load_ing);
		mActionImpl.getCertificateDetail(mId, new IApiCallbackListener<CertificateDetailEntity>() {
			@Override
			public void onSuccess(CertificateDetailEntity entity) {
				// A null entity or a non-zero code is routed to onFailure, which only closes the
				// dialog. Both arguments become null when the entity itself is null.
				if (entity == null || entity.getCode() != 0){
					onFailure(entity == null ? null : String.valueOf(entity.getCode()),
							entity == null ? null : entity.getCodeDesc());
				}else {
					setDetail(entity);
					dismissDialog();
				}
			}

			@Override
			public void onFailure(String errorCode, String errorMessage) {
				dismissDialog();
			}
		});
	}

	private void setDetail(CertificateDetailEntity entity){
		// Without a name or an issue time, the method returns before touching any view, so neither
		// text nor images are shown.
		if (null == entity.getCertificateName() || null == entity.getGetTime()){
			return;
		}
		mCertificateName.setText(getBaseContext().getString(R.string.mine_certificate_title,entity.getCertificateName()));
		mCertificateGettime.setText(getBaseContext().getString(R.string.mine_certificate_gettime,entity.getGetTime()));
		mCertificateNumber.setText(getBaseContext().getString(R.string.mine_certificate_number,entity.getCertificateNumber()));
		mCertificatePPerformance.setText(getBaseContext().getString(R.string.mine_certificate_PPerformance,entity.getPPerformance()));
		mCertificateTPerformance.setText(getBaseContext().getString(R.string.mine_certificate_TPerformance,entity.getTPerformance()));
		mCertificateReviewtime.setText(getBaseContext().getString(R.string.mine_certificate_reviewTime,entity.getReviewTime()));
		mCertificateState.setText(getBaseContext().getString(R.string.mine_certificate_certificateState,entity.getCertificateState()));
		// Type 1 certificates show the C performance line in place of the review time.
		if (mTypeId == 1){
			mCertificateCPerformance.setVisibility(View.VISIBLE);
			mCertificateReviewtime.setVisibility(View.GONE);
			mCertificateCPerformance.setText(getBaseContext().getString(R.string.mine_certificate_CPerformance,entity.getCPerformance()));
		}
		setCertificateImg(entity.getCertificateImgList());
	}

	private void setCertificateImg(List<String> list){
		// A null list counts as empty, so no rows are added.
		int size = list == null ? 0 : list.size();
		final ArrayList<String> imgUrl = new ArrayList<>();
		// Every entry is resolved before any row is built. One empty entry makes the method
		// return, so ["resources/a.jpg", ""] adds zero rows.
		for (int i =0;i<size;i++){
			String url = getUrl(list.get(i));
			if (StrUtil.isEmpty(url)){
				return;
			}
			imgUrl.add(url);
		}
		for (int i =0;i<size;i++){
			// Each picture gets a full-width ImageView, 600 pixels tall and centred horizontally
			// in the container.
			ImageView imageView = new ImageView(this);
			LinearLayout.LayoutParams layoutParams =
					new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 600);
			layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
			imageView.setLayoutParams(layoutParams);
			// Copied into a final local so the anonymous listener captures the index of its own
			// image.
			final int finalI = i;
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Opens the preview over the whole resolved list, starting at the tapped
					// picture.
					PhotoPreview.builder()
							.setPhotos(imgUrl)
							.setCurrentItem(finalI)
							.setShowDeleteButton(true)
							.start(CertificateDetailActivity.this);
				}
			});
			mCertificateImglist.addView(imageView);
			// The same default drawable is given for both drawable arguments of the loader.
			ImageLoad.getInstance().displayImage(this, imageView, list.get(i), R.drawable.include_course_default, R.drawable.include_course_default);
		}
	}

	/**
	 * Turns a stored image path into a URL. Null or empty input gives "". A path starting with
	 * "resources" gets ApiConstants.API_URL prepended, so "resources/c1.jpg" becomes API_URL
	 * followed by "resources/c1.jpg". Anything else, including "http" URLs, is returned unchanged.
	 */
	private String getUrl(String url){
		if (StrUtil.isEmpty(url)){
			return "";
		}
		// The outer test admits both prefixes, but only the "resources" branch changes the value.
		if (url.startsWith("http") || url.startsWith("resources")){
			if (url.startsWith("resources")){
				url = ApiConstants.API_URL + url;
			}
		}
		return url;
	}

}
