/*
 * Lists the user's certificates in a paged list and opens a detail screen chosen by each row's
 * certificate type. The page number lives in the shared action object. onRefresh resets it to 1
 * and onLoadMore increments it. requestData's callback then reads it to decide whether to replace
 * or append rows. When a request fails or returns a non-zero code, the page is stepped back, so
 * the next load-more asks for the same page again.
 */
package com.velsatia.zgxy.mine.newmine;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.velsatia.zgxy.R;
import com.velsatia.zgxy.api.IApiCallbackListener;
import com.velsatia.zgxy.base.app.BaseActivityWithTopList;
import com.velsatia.zgxy.core.mine.IMineActionImpl;
import com.velsatia.zgxy.mine.adapter.CertificateListAdapter;
import com.velsatia.zgxy.model.api.MyCertificateListApiResponse;
import com.velsatia.zgxy.model.app.mine.CertificateEntity;
import com.velsatia.zgxy.utils.AppConstants;

import java.util.ArrayList;
import java.util.List;

public class CertificateListActivity extends BaseActivityWithTopList {

	private IMineActionImpl mActionImpl;
	public static final int RESULT_STATE_CODE = 401;
	private CertificateListAdapter mAdapter;
	/**
	 * The backing list is shared with the adapter. It is changed in place and followed by
	 * notifyDataSetChanged, so the adapter keeps seeing the same instance.
	 */
	private List<CertificateEntity> mListData;

	/**
	 * These type ids are compared against each row's certificateTypeId in onItemClick.
	 */
	private int POSTS = 1;//岗位证
	private int MAJOR = 2;//专业证
	private int FORCE = 3;//强制证
	private int OTHER = 4;//其他证

	@Override
	public void onLoadMore()
	{
		// The page is bumped before the request; the callback undoes this if the load does not
		// succeed.
		mActionImpl.page++;
		requestData();
	}

	@Override
	public void onRefresh()
	{
		mActionImpl.page = 1;
		requestData();
	}

	@Override
	public void initData() {
		setTopBarBackText(R.string.main_back);
		setTopBarTitle(R.string.mine_file);
		mActionImpl = new IMineActionImpl(getApplicationContext());
		mListData = new ArrayList<>();
		mLoadMoreListView.setDividerHeight(0);
		mAdapter = new CertificateListAdapter(this,mListData);
		mLoadMoreListView.setAdapter(mAdapter);
		requestData();
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		CertificateEntity entity = mListData.get(i);
		int typeId = mListData.get(i).getCertificateTypeId();
		// Types 1 and 2, and also 0 or negative values, open the general detail screen with the
		// type under the literal key "typeId". Type 3 opens the mandatory screen. Everything else,
		// for example 4, opens the other-certificate screen. Both of those receive the type under
		// ACTIVITY_Ctf_TYPE_ID.
		if (typeId <= MAJOR){
			Intent intent = new Intent(getApplicationContext(), CertificateDetailActivity.class);
			intent.putExtra(AppConstants.ACTIVITY_Ctf_ID,entity.getCertificateId());
			intent.putExtra("typeId",typeId);
			startActivity(intent);
		}else if (typeId == FORCE){
			Intent intent = new Intent(getApplicationContext(), MandatoryCertificateDetailActivity.class);
			intent.putExtra(AppConstants.ACTIVITY_Ctf_ID,entity.getCertificateId());
			intent.putExtra(AppConstants.ACTIVITY_Ctf_TYPE_ID, typeId);
			startActivity(intent);
		}else {
			Intent intent = new Intent(getApplicationContext(), OtherCertificateDetailActivity.class);
			intent.putExtra(AppConstants.ACTIVITY_Ctf_ID,entity.getCertificateId());
			intent.putExtra(AppConstants.ACTIVITY_Ctf_TYPE_ID, typeId);
			startActivity(intent);
		}
	}

	@Override
	protected int getTopBarId() {
		return R.layout.include_topbar_right;
	}

	@Override
	public void onWidgetClick(View view) {
	}

	private void requestData(){
		showProgressDialog(R.string.alert_load_ing);
		mActionImpl.getCertificateList(new IApiCallbackListener<MyCertificateListApiResponse>() {
			@Override
			public void onSuccess(MyCertificateListApiResponse entity) {
				// Ends the refresh or load-more indicator before the reply body is inspected.
				refreshComplete();
				if (entity.getCode() == 0){
					// Page 1 replaces the rows; later pages append to them.
					if (mActionImpl.page == 1) {
						mListData.clear();
					}
					List<CertificateEntity> list = entity.getCertifitateList();
					// A null or empty page adds no rows and leaves the content state untouched.
					if (list != null && list.size() > 0) {
						mListData.addAll(list);
						showContent();
					}
					mAdapter.notifyDataSetChanged();
				} else if (mActionImpl.page > 1) {
					mActionImpl.page--;
				}
				dismissDialog();
			}

			@Override
			public void onFailure(String errorCode, String errorMessage) {
				// The same rollback as for a non-zero code, so a failed load-more can be retried
				// without skipping a page.
				if (mActionImpl.page > 1) {
					mActionImpl.page--;
				}
				refreshComplete();
				dismissDialog();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

}
