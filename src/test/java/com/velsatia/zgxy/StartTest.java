/*
 * Checks the app's start and session handling: the launcher screen, login, the stored token, reuse
 * of the token, logout on an expired token, a lost connection and the permission gate before the
 * login screen works. setUp starts the driver without logging in, so each test decides whether and
 * how to log in. Session state lives both in shared preferences and in the static
 * CoreConstants.TOKEN and AppConstants.loginUserEntity, and the tests check or clear each of
 * these.
 */
package com.velsatia.zgxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.velsatia.zgxy.core.IActionCallbackListener;
import com.velsatia.zgxy.core.mine.IMineActionImpl;
import com.velsatia.zgxy.core.utils.CoreConstants;
import com.velsatia.zgxy.main.LoginActivity;
import com.velsatia.zgxy.main.MainActivity;
import com.velsatia.zgxy.utils.AppConstants;
import com.velsatia.zgxy.utils.util.SharedpreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The start, login, the stored session, expiry and the permission gate. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private final AppDriver app = new AppDriver();

    @Before
    public void setUp() throws Exception {
        app.start();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void startOpensLoginScreen() {
        // The package's launcher intent resolves to LoginActivity.
        Activity first = app.launch(app.app().getPackageManager().getLaunchIntentForPackage(app.app().getPackageName()));
        assertTrue(first instanceof LoginActivity);
        assertTrue(app.shows("登录"));
    }

    @Test
    public void loginStoresSessionAndOpensMain() {
        assertTrue(app.login("zhangsan", "123456") instanceof MainActivity);
        // A successful login stores the token in shared preferences and also in
        // CoreConstants.TOKEN.
        String token = SharedpreferencesUtil.readString(app.app(), "SP_TOKEN", "SP_TOKEN_NAME");
        assertFalse(token.isEmpty());
        assertEquals(token, CoreConstants.TOKEN);
        AppConstants.loginUserEntity = null;
        // With the in-memory user cleared, getLoginUserEntity reads the user back from storage.
        assertEquals("小张", AppConstants.getLoginUserEntity(app.app()).getNickName());
    }

    @Test
    public void wrongPasswordShowsServerMessage() {
        assertTrue(app.login("zhangsan", "000000") instanceof LoginActivity);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyFieldSendsNoRequest() {
        assertTrue(app.login("zhangsan", "") instanceof LoginActivity);
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        app.type(R.id.et_login_account, " ");
        app.tap(R.id.tv_login);
        assertEquals("账号不能为空", ShadowToast.getTextOfLatestToast());
        // Both empty-field checks happen on the device, so no request reaches the server.
        assertTrue(app.server.requests.isEmpty());
    }

    @Test
    public void storedTokenSkipsLogin() {
        app.login("zhangsan", "123456");
        app.stop();
        // The in-memory session is cleared after the driver stops. Launching the login screen then
        // finds only the stored token, goes straight to MainActivity and restores TOKEN from
        // storage.
        CoreConstants.TOKEN = null;
        AppConstants.loginUserEntity = null;
        assertTrue(app.launch(LoginActivity.class) instanceof MainActivity);
        assertEquals(SharedpreferencesUtil.readString(app.app(), "SP_TOKEN", "SP_TOKEN_NAME"), CoreConstants.TOKEN);
    }

    @Test
    public void expiredTokenLogsOut() {
        app.login("zhangsan", "123456");
        CoreConstants.TOKEN = "expired";
        // Any authenticated request works here. The callbacks do nothing, because the logout is
        // the app's own reaction to the bad token: it returns to the login screen and clears the
        // stored token, TOKEN and the user.
        new IMineActionImpl(app.app()).isChangePasswordHide(new IActionCallbackListener<Boolean>() {
            @Override
            public void onSuccess(Boolean result, Object... others) {
            }

            @Override
            public void onFailure(String errorEvent, String message) {
            }
        });
        app.settle();
        assertTrue(app.current() instanceof LoginActivity);
        assertTrue(SharedpreferencesUtil.readString(app.app(), "SP_TOKEN", "SP_TOKEN_NAME").isEmpty());
        assertNull(CoreConstants.TOKEN);
        assertNull(AppConstants.loginUserEntity);
    }

    @Test
    public void lostConnectionShowsNetworkWarning() {
        // With the server stopped, login stays on its screen and shows the network warning.
        app.server.stop();
        app.login("zhangsan", "123456");
        assertTrue(app.current() instanceof LoginActivity);
        assertTrue(app.shows("网络连接失败，请检查网络"));
    }

    @Test
    public void contentWaitsForAllPermissions() {
        app.grantPermissions = false;
        Activity login = app.launch(LoginActivity.class);
        // With automatic granting off, the login button has no click listener until every
        // permission has been answered as granted.
        assertFalse(login.findViewById(R.id.tv_login).hasOnClickListeners());
        app.answerPermissions(login, PackageManager.PERMISSION_GRANTED);
        assertTrue(login.findViewById(R.id.tv_login).hasOnClickListeners());
    }

    @Test
    public void deniedPermissionAsksAgainOrSendsToSettings() {
        app.grantPermissions = false;
        Activity login = app.launch(LoginActivity.class);
        // When the rationale flag is true, a denial brings up the retry dialog, and confirming it
        // asks again.
        shadowOf(app.app().getPackageManager()).setShouldShowRequestPermissionRationale(android.Manifest.permission.READ_PHONE_STATE, true);
        app.answerPermissions(login, PackageManager.PERMISSION_DENIED);
        assertTrue(app.shows("你必须通过所有必要的手机权限，才可以正常使用系统"));
        assertTrue(app.shows("重试"));
        app.tap(R.id.tv_sure_dialog);
        app.answerPermissions(login, PackageManager.PERMISSION_GRANTED);
        assertTrue(login.findViewById(R.id.tv_login).hasOnClickListeners());

        // When the rationale flag is false, a denial brings up the settings dialog, and cancelling
        // it finishes the screen.
        shadowOf(app.app().getPackageManager()).setShouldShowRequestPermissionRationale(android.Manifest.permission.READ_PHONE_STATE, false);
        Activity other = app.launch(LoginActivity.class);
        app.answerPermissions(other, PackageManager.PERMISSION_DENIED);
        assertTrue(app.shows("去设置"));
        app.tap(R.id.tv_cancel_dialog);
        assertTrue(other.isFinishing());
    }
}
