/*
 * Runs the settings screen: it shows the logged-in account and cache size, two persisted switches
 * (voice and mobile-network downloads) and rows for password change, update check, the about page
 * and logout. The cache size is computed on a background thread and posted as a sticky EventBus
 * event, which onEventMainThread applies to the text view on the main thread. initWidget wires
 * listeners and creates the action object that the password-row check and logout() both use.
 * initData fills in the stored values and starts the first cache read.
 */
package com.velsatia.zgxy.mine;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.velsatia.zgxy.R;
import com.velsatia.zgxy.api.IApiCallbackListener;
import com.velsatia.zgxy.base.ITopClickListener;
import com.velsatia.zgxy.base.app.BaseActivityWithTop;
import com.velsatia.zgxy.core.IActionCallbackListener;
import com.velsatia.zgxy.core.download.DownloadTaskManager;
import com.velsatia.zgxy.core.mine.IMineActionImpl;
import com.velsatia.zgxy.main.LoginActivity;
import com.velsatia.zgxy.update.UploadDialogView;
import com.velsatia.zgxy.utils.AppConstants;
import com.velsatia.zgxy.utils.DataCleanManager;
import com.velsatia.zgxy.utils.eventbus.MineSettingEvent;
import com.velsatia.zgxy.utils.log.MyLog;
import com.velsatia.zgxy.utils.util.AppManager;
import com.velsatia.zgxy.utils.util.Network;
import com.velsatia.zgxy.utils.util.ToastUtil;
import com.velsatia.zgxy.utils.widget.SwitchButton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description: 我的-设置
 */
public class MineSettingActivity extends BaseActivityWithTop {
	
	@Bind(R.id.tv_user_account)
	TextView mTvUserAccount;
	@Bind(R.id.tv_cache_size)
	TextView mTvCacheSize;
	@Bind(R.id.tv_cancel_login)
	TextView mTvCancelLogin;
	@Bind(R.id.btn_set_wifi)
	SwitchButton mBtnSetWifi;
	@Bind(R.id.btn_set_voice)
	SwitchButton mBtnSetVoice;
	@Bind(R.id.ll_modified_password)
	LinearLayout mLlModifiedPassword;
	@Bind(R.id.ll_checkupdate_with)
	LinearLayout mLlCheckWith;
	@Bind(R.id.ll_clear_cache)
	LinearLayout mLlClearCache;
	@Bind(R.id.ll_set_with)
	LinearLayout mLlSetWith;
	/**
	 * Created on the first update-check click and reused on later clicks.
	 */
	private UploadDialogView mDialogView;//apk升级
	@Bind(R.id.iv_dot)
	ImageView ivDot;

	private IMineActionImpl action;
	
	@Override
	public void initWidget() {
		// Created before the calls below because isChangePasswordHide and later logout() both go
		// through this instance.
		action=new IMineActionImpl(getApplicationContext());
		
		// All five views share the activity as their click listener; onWidgetClick tells them
		// apart by view id.
		mLlClearCache.setOnClickListener(this);
		mLlModifiedPassword.setOnClickListener(this);
		mLlSetWith.setOnClickListener(this);
		mTvCancelLogin.setOnClickListener(this);
		mLlCheckWith.setOnClickListener(this);
		
		//语音
		mBtnSetVoice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// The voice choice is written to storage on every toggle, so the stored value is
				// what initData reads back next time.
				IMineActionImpl.setVoiceState(getApplicationContext(), isChecked);
			}
		});
		 //修改密码
		action.isChangePasswordHide(new IActionCallbackListener<Boolean>(){
			@Override
			public void onSuccess(Boolean isHidden, Object... other) {
				// The callback alone decides the password row's visibility; on failure nothing
				// changes and the row keeps whatever visibility the layout gives it.
				if(isHidden){
					mLlModifiedPassword.setVisibility(View.GONE);
				}else{
					mLlModifiedPassword.setVisibility(View.VISIBLE);
				}
			}
			@Override
			public void onFailure(String errorCode, String errorMessage) {
			}
		});
		//移动网络
		mBtnSetWifi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				IMineActionImpl.setWifiState(getApplicationContext(), isChecked);
				// The static flag is updated together with the stored value so both hold the same
				// setting.
				AppConstants.isWifiUseDownload=isChecked;
				// Only switching on acts on running downloads; switching off pauses and resumes
				// nothing.
				if (isChecked) {
		           int types = Network.getConnectedType(getApplicationContext());
		           // connection types 2 and 4 are mobile networks: pause downloads
		           if (types == Network.MOBILE || types == Network.MOBILE_4G) {
						DownloadTaskManager.getImpl().pauseAllTask();
						// Downloads are paused either way, but the toast appears only when at
						// least one task exists.
						if(DownloadTaskManager.getImpl().getAllTaskSize()>0){
							ToastUtil.showToast(getApplicationContext(), R.string.alert_network_mobile_minedownload);
						}
					}
				}
			}
		});
		// A null apkversion, meaning no version info is held, hides the dot just as a no-update
		// result does.
		if(UploadDialogView.apkversion!=null&&UploadDialogView.apkversion.isUpdate()){
			ivDot.setVisibility(View.VISIBLE);
		}else{
			ivDot.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected ITopClickListener getTopLeftListener() {
		return new ITopClickListener() {
			@Override
			public void onTopClickListener() {
				finish();
			}
		};
	}

	/**
	 * Being sticky, this still receives the last posted size if it was posted before registration;
	 * MAIN delivery makes the TextView update legal.
	 */
	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void onEventMainThread(MineSettingEvent event){
		mTvCacheSize.setText(event.getCacheSize());
	}
	@Override
	public void initData() {
		setTopBarBackText(getResources().getString(R.string.main_back));
		setTopBarTitle(getResources().getString(R.string.mine_setting));
		
		// Registration comes before readCacheSize so the posted event finds a subscriber, though
		// stickiness would deliver it later too.
		registerEventBus();
		
		readCacheSize();
		
		mTvUserAccount.setText(AppConstants.getLoginUserEntity(this).getUserAccount());
		
		boolean isOpen=IMineActionImpl.getWifiState(getApplicationContext());
		mBtnSetWifi.setChecked(isOpen);
		
		boolean isVoice=IMineActionImpl.getVoiceState(getApplicationContext());
		mBtnSetVoice.setChecked(isVoice);
	}

	
	private void readCacheSize(){
		// If computing the size throws, the error is only logged, no event is posted and the
		// previous size text stays.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try{
					EventBus.getDefault().postSticky(new MineSettingEvent(DataCleanManager.getTotalCacheSize(getApplicationContext())));
				}catch(Exception e){
					MyLog.e("Exception:", e);
				}
			}
		}).start();
	}

	@Override
	public void onWidgetClick(View v) {
		switch (v.getId()) {
			case R.id.ll_modified_password:				//修改密码
				Intent intent = new Intent(getApplicationContext(), ModifiedPasswordActivity.class);
				startActivity(intent);
				break;
			case R.id.ll_clear_cache:					//清空缓存
				DataCleanManager.clearAllCache(getApplicationContext());
				// Re-reading after clearing posts a new sticky event that replaces the old size on
				// screen.
				readCacheSize();
				break;
			case R.id.ll_checkupdate_with:
				// The first click builds the dialog with true; later clicks reuse the same
				// instance and call request(true) instead.
				if(mDialogView==null){
					mDialogView=new UploadDialogView(MineSettingActivity.this,true);
				}else{
					mDialogView.request(true);
				}
				break;
			case R.id.ll_set_with:
				Intent withAppIntent = new Intent(getApplicationContext(), MineWithAppActivity.class);
				startActivity(withAppIntent);
				break;
			case R.id.tv_cancel_login:					//退出登录
				// Steps run in order: the server logout is sent without waiting, downloads pause,
				// local login data is cleared, every activity is finished, and only then is the
				// login screen opened.
				logout(); 
				DownloadTaskManager.getImpl().pauseAllTask();
				IMineActionImpl.cancelLogin(getApplicationContext());
				AppManager.getAppManager().finishAllActivity();
				Intent loginIntent = new Intent(getApplicationContext(), LoginActivity.class);
				startActivity(loginIntent);
				break;
			default:
				break;
		}
	}
	
	/**
	 * 登出 
	 */
	private void logout() {
		// Both callbacks are empty, so the server's answer never changes what the logout click
		// does.
		action.logout(new IApiCallbackListener<Object>() {
			@Override
			public void onSuccess(Object apiResponse) {
			}

			@Override
			public void onFailure(String errorCode, String errorMessage) {
			}

		});
	}

	@Override
	protected int getLayoutId() {
		return R.layout.mine_act_setting;
	}

	@Override
	protected int getTopBarId() {
		return R.layout.include_topbar_left;
	}

}
