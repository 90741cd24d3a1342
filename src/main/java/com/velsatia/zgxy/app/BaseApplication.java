/*
 * Sets up process-wide services when the application starts. It stores itself in a static context,
 * then creates the location service and vibrator and initializes the map SDK. It then initializes
 * logging, crash reporting, the database, networking, file encryption, the loading layout and the
 * X5 web core, in that order. Other classes can reach the Application through CONTEXT once
 * onCreate has run.
 */
package com.velsatia.zgxy.app;

import android.app.Application;
import android.content.Context;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.Log;

import com.baidu.mapapi.SDKInitializer;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;
import com.velsatia.zgxy.R;
import com.velsatia.zgxy.core.db.DBHelper;
import com.velsatia.zgxy.okhttp.OkHttpUtils;
import com.velsatia.zgxy.utils.LocationService;
import com.velsatia.zgxy.utils.log.MyLog;
import com.velsatia.zgxy.utils.util.FileEncryptUtil;
import com.velsatia.zgxy.utils.widget.loadandretry.LoadingAndRetryManager;

/**
 * 基础 Application
 */
public class BaseApplication extends Application {

    /**
     * Static handle to this Application; null until onCreate assigns it.
     */
    public static Context CONTEXT;
    /**
     * Device id, upper-cased; set in onCreate.
     */
    public String androidID;

    public Vibrator mVibrator;
    public LocationService locationService;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so it is already set when the initializers below run.
        CONTEXT = this;

        locationInit();
        MyLog.init(false); // 自定义 Log 打印
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true); // bugly 初始化
        DBHelper.getLiteOrm(this, true); // 数据库初始化
        OkHttpUtils.init(this); // 网络初始化
        FileEncryptUtil.init(this); // 加密初始化

        // 用于加载中布局的显示
        LoadingAndRetryManager.BASE_LOADING_LAYOUT_ID = R.layout.include_loading;

        // 获得设备的 ID
        androidID = Settings.System.getString(getContentResolver(), Settings.Secure.ANDROID_ID).toUpperCase();

        // 初始化X5内核
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {

            @Override
            public void onViewInitFinished(boolean isX5Core) {
                // x5內核初始化完成的回调，为true表示x5内核加载成功
                Log.d("app", " onViewInitFinished is " + isX5Core);
            }

            @Override
            public void onCoreInitFinished() {
            }
        };

        // x5内核初始化接口
        QbSdk.initX5Environment(getApplicationContext(), cb);
    }

    /**
     * 初始化定位 SDK
     */
    private void locationInit(){
        // Runs before the remaining SDK setup in onCreate, so these public fields are filled
        // early.
        locationService = new LocationService(getApplicationContext());
        mVibrator =(Vibrator)getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
        SDKInitializer.initialize(getApplicationContext());
    }

}
