/*
 * Shows the detail of a certificate, which the certificate list opens for type id 3. The data is
 * fetched through getOtherCertificateDetail with the id and type id from the launching intent.
 * initWidget starts the request with the callback field. A reply with code 0 goes to the private
 * onSuccess, which formats each field into its labelled TextView and appends one image per
 * picture. A non-zero code or a failed request shows a warning dialog carrying the message it
 * received. No progress dialog is shown while loading.
 */
package com.velsatia.zgxy.mine.newmine;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.velsatia.zgxy.R;
import com.velsatia.zgxy.api.IApiCallbackListener;
import com.velsatia.zgxy.api.imageload.ImageLoad;
import com.velsatia.zgxy.base.app.BaseActivityWithTop;
import com.velsatia.zgxy.core.mine.IMineActionImpl;
import com.velsatia.zgxy.model.app.mine.OtherCertificateDetailEntity;
import com.velsatia.zgxy.utils.AppConstants;
import com.velsatia.zgxy.utils.util.AlertUtil;

import java.util.List;

public class MandatoryCertificateDetailActivity extends BaseActivityWithTop {
	@Bind(R.id.certificate_name_tv)TextView mCertificateName;//证书名称
	@Bind(R.id.certificate_id_tv)TextView mCertificateNumber;//证书编号
	@Bind(R.id.certificate_state_tv)TextView mCertificateState;//证书状态
	@Bind(R.id.certificate_line_tv)TextView mCertificateLine;//线路组
	@Bind(R.id.certificate_class_team_tv)TextView mCertificateClassTeam;//班组
	@Bind(R.id.certificate_publish_time_tv)TextView mCertificateGettime;//发证时间
	@Bind(R.id.certificate_review_time_tv)TextView mCertificateReviewTime;//复审时间
	@Bind(R.id.certificate_end_time_tv)TextView mCertificateEndTime;//结束时间
	@Bind(R.id.certificate_authority_tv)TextView mCertificateAuthority;//发证机关
	@Bind(R.id.certificate_remarks_tv)TextView mCertificateRemark;//备注
	@Bind(R.id.other_certificate_img_ll)LinearLayout mCertificateImglist;

	private IMineActionImpl mActionImpl;
	private String mId;
	/**
	 * Read under ACTIVITY_Ctf_TYPE_ID and sent along with the id; it defaults to 0 when the extra
	 * is missing.
	 */
	private int mTypeId = 0;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_mine_mandatory_certificate_detail;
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
		mTypeId = getIntent().getIntExtra(AppConstants.ACTIVITY_Ctf_TYPE_ID, 0);
		mActionImpl = new IMineActionImpl(getApplicationContext());
		// callback is an instance field initialised when the activity is constructed, so it is
		// already set here even though it is declared further down.
		mActionImpl.getOtherCertificateDetail(mId,mTypeId,callback);
	}

	@Override
	public void initData() {
	}

	/**
	 * Runs only for replies with code 0. Apart from the number and the remark, each value is
	 * passed to its format string as received.
	 */
	private void onSuccess(OtherCertificateDetailEntity entity) {
		mCertificateName.setText(getBaseContext().getString(R.string.mine_certificate_title, entity.getCertificateName()));
		mCertificateGettime.setText(getBaseContext().getString(R.string.mine_certificate_publish_time, entity.getGetTime()));
		// A null or empty number hides the whole line instead of showing the label alone.
		if (!TextUtils.isEmpty(entity.getCertificateNumber())) {
			mCertificateNumber.setText(getBaseContext().getString(R.string.mine_certificate_number, entity.getCertificateNumber()));
		} else {
			mCertificateNumber.setVisibility(View.GONE);
		}
		mCertificateAuthority.setText(getBaseContext().getString(R.string.mine_certificate_authority, entity.getCertificateAuthority()));
		mCertificateState.setText(getString(R.string.mine_certificate_certificateState2, entity.getCertificateState()));
		mCertificateLine.setText(getString(R.string.mine_certificate_line, entity.getLine()));
		mCertificateClassTeam.setText(getString(R.string.mine_certificate_class_team, entity.getClassTeam()));
		mCertificateReviewTime.setText(getString(R.string.mine_certificate_reviewTime, entity.getReviewTime()));
		mCertificateEndTime.setText(getString(R.string.mine_certificate_end_time, entity.getExpireTime()));
		// A null remark is replaced with "", so null is never handed to the format string.
		mCertificateRemark.setText(getBaseContext().getString(R.string.mine_certificate_remarks, (entity.getRemark() == null ? "" : entity.getRemark())));

		// Images are added only for a non-empty list, which also keeps setCertificateImg from
		// receiving null.
		if (entity.getCertificateImgList()!=null && entity.getCertificateImgList().size()>0){
			setCertificateImg(entity.getCertificateImgList());
		}
	}

	@Override
	public void onWidgetClick(View view) {
	}

	/**
	 * Serves the single request started in initWidget. Non-zero codes are routed to its own
	 * onFailure, so both error paths end in the same warning dialog.
	 */
	private IApiCallbackListener callback = new IApiCallbackListener<OtherCertificateDetailEntity>() {
		@Override
		public void onSuccess(OtherCertificateDetailEntity entity) {
			if (entity.getCode() == 0){
				MandatoryCertificateDetailActivity.this.onSuccess(entity);
			}else {
				onFailure(String.valueOf(entity.getCode()), entity.getCodeDesc());
			}
		}

		@Override
		public void onFailure(String errorCode, String errorMessage) {
			// Shows the server's code description, or the failure message, with a fixed dismiss
			// label.
			AlertUtil.showWarningDialog(getDialog(), errorMessage, "知道了");
		}
	};

	/**
	 * Expects a non-null list. Each picture becomes a full-width ImageView, 600 pixels high, with
	 * 10-pixel top and bottom margins. The rows get no click handler, and each list entry goes to
	 * the loader unchanged.
	 */
	private void setCertificateImg(List<String> list){
		int size = list.size();
		for (int i =0;i<size;i++){
			ImageView imageView = new ImageView(this);
			LinearLayout.LayoutParams layoutParams =
					new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 600);
			layoutParams.setMargins(0,10,0,10);
			imageView.setLayoutParams(layoutParams);
			mCertificateImglist.addView(imageView);
			ImageLoad.getInstance().displayImage(this, imageView, list.get(i), R.drawable.include_course_default, R.drawable.include_course_default);
		}
	}
}
