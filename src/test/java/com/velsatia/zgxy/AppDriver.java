package com.velsatia.zgxy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.litesuits.orm.LiteOrm;
import com.velsatia.zgxy.api.utils.ApiConstants;
import com.velsatia.zgxy.core.db.DBHelper;
import com.velsatia.zgxy.core.download.DownloadTaskManager;
import com.velsatia.zgxy.core.utils.CoreConstants;
import com.velsatia.zgxy.okhttp.OkHttpUtils;
import com.velsatia.zgxy.utils.AppConstants;
import com.velsatia.zgxy.utils.util.AppUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * Runs the app as the system would, for the tests and for AppHost: the replacement server on a
 * free loopback port, activities started by intent and kept on a stack, permission requests
 * answered as a user who allows, and the main looper run until the network replies have arrived.
 */
public class AppDriver {

    public final StubServer server = new StubServer();
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    public boolean grantPermissions = true;
    /** Intents for other apps (the permission prompt, settings, a browser), in order. */
    public final List<Intent> external = new ArrayList<>();

    /** Starts the server; the app's static state is reset, as in a new process. */
    public AppDriver start() throws Exception {
        ApiConstants.API_URL = "http://127.0.0.1:" + server.start() + "/";
        CoreConstants.TOKEN = null;
        AppConstants.loginUserEntity = null;
        Field lastClickTime = AppUtil.class.getDeclaredField("lastClickTime");
        lastClickTime.setAccessible(true);
        lastClickTime.setLong(null, 0);
        // the database of this run's app, and no download task of an earlier run
        Field orm = DBHelper.class.getDeclaredField("liteOrm");
        orm.setAccessible(true);
        ((LiteOrm) orm.get(null)).close();
        orm.set(null, null);
        DBHelper.getLiteOrm(app(), true);
        Field downloads = DownloadTaskManager.class.getDeclaredField("impl");
        downloads.setAccessible(true);
        downloads.set(null, null);
        return this;
    }

    public void stop() {
        for (int i = stack.size() - 1; i >= 0; i--) destroy(stack.get(i));
        stack.clear();
        server.stop();
    }

    public Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts an activity by intent, as the launcher or another app would. */
    public Activity launch(Intent intent) {
        ActivityController<? extends Activity> top = top();
        if (top != null) top.pause();
        ActivityController<? extends Activity> controller;
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            controller = Robolectric.buildActivity(cls, intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException(e);
        }
        stack.add(controller);
        controller.setup();
        if (top != null && !top.get().isFinishing()) top.stop();
        if (grantPermissions) answerPermissions(controller.get(), PackageManager.PERMISSION_GRANTED);
        settle();
        return current();
    }

    public Activity launch(Class<? extends Activity> cls) {
        return launch(new Intent(app(), cls));
    }

    /** Answers the activity's last permission request: every permission granted or denied. */
    public void answerPermissions(Activity activity, int result) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null) return;
        // The system's prompt covers the screen: it is paused while the prompt shows and resumed after.
        ActivityController<? extends Activity> controller = null;
        for (ActivityController<? extends Activity> c : stack) if (c.get() == activity) controller = c;
        if (controller != null) controller.pause();
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, result);
        if (result == PackageManager.PERMISSION_GRANTED) {
            shadowOf(app()).grantPermissions(request.requestedPermissions);
        } else {
            shadowOf(app()).denyPermissions(request.requestedPermissions);
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        if (controller != null) controller.resume();
        idle();
    }

    /** The activity in front. */
    public Activity current() {
        ActivityController<? extends Activity> top = top();
        return top == null ? null : top.get();
    }

    private ActivityController<? extends Activity> top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    /** Runs the main looper until it is idle and no request is in flight. */
    public void idle() {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount() == 0
                    && shadowOf(Looper.getMainLooper()).isIdle()) {
                return;
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                return;
            }
        }
        throw new AssertionError("the app did not become idle");
    }

    /** Closes finished activities, opens the ones started since, until nothing changes. */
    public void settle() {
        idle();
        boolean changed = true;
        while (changed) {
            changed = false;
            for (ActivityController<? extends Activity> controller : new ArrayList<>(stack)) {
                if (controller.get().isFinishing()) {
                    boolean wasTop = controller == top();
                    destroy(controller);
                    int below = stack.indexOf(controller) - 1;
                    stack.remove(controller);
                    if (below >= 0) deliverResult(controller.get(), stack.get(below).get());
                    if (wasTop && top() != null) {
                        top().restart().resume();
                        idle();
                    }
                    changed = true;
                }
            }
            Intent next = shadowOf(app()).getNextStartedActivity();
            if (next != null) {
                if (next.getComponent() != null && next.getComponent().getPackageName().equals(app().getPackageName())) {
                    launch(next);
                } else {
                    external.add(next);
                }
                changed = true;
            }
        }
    }

    /** Hands a finished activity's result to the one that started it for a result. */
    private void deliverResult(Activity finished, Activity below) {
        try {
            shadowOf(below).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                    shadowOf(finished).getResultIntent());
        } catch (RuntimeException e) {
            // it was not started for a result
        }
    }

    /** Pulls the content of a pull-to-refresh frame down (refresh) or up (load more) and lets go. */
    public void pull(View frame, boolean down) {
        float x = frame.getWidth() / 2f;
        float y = frame.getHeight() / 2f;
        float to = y + (down ? 1 : -1) * 600 * frame.getResources().getDisplayMetrics().density;
        long time = android.os.SystemClock.uptimeMillis();
        frame.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        frame.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + 50, android.view.MotionEvent.ACTION_MOVE, x, to, 0));
        frame.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + 100, android.view.MotionEvent.ACTION_UP, x, to, 0));
        settle();
    }

    /** Drags a finger across a view horizontally (dx px, negative to the left), through its window. */
    public void swipe(View view, float dx) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() * 0.8f;
        float y = at[1] + view.getHeight() / 2f;
        long time = android.os.SystemClock.uptimeMillis();
        View root = view.getRootView();
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + 50, android.view.MotionEvent.ACTION_MOVE, x + dx / 2, y, 0));
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + 100, android.view.MotionEvent.ACTION_MOVE, x + dx, y, 0));
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + 150, android.view.MotionEvent.ACTION_UP, x + dx, y, 0));
        settle();
    }

    private void destroy(ActivityController<? extends Activity> controller) {
        try {
            controller.pause().stop().destroy();
        } catch (RuntimeException e) {
            // already destroyed
        }
    }

    /** Taps a view as a user would, at least half a second after the last tap. */
    public void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        if (!view.performClick()) throw new AssertionError("nothing happens on tapping " + view);
        settle();
    }

    public void tap(int id) {
        tap(find(id));
    }

    public void type(int id, String text) {
        type(find(id), text);
    }

    public void type(View field, String text) {
        ((TextView) field).setText(text);
        idle();
    }

    public void back() {
        current().onBackPressed();
        settle();
    }

    /** Recreates the activity in front as after a rotation, its state saved and restored. */
    public void recreate() {
        top().recreate();
        settle();
    }

    /** A view by id: in the dialog or popup in front, else in the activity in front. */
    @SuppressWarnings("unchecked")
    public <T extends View> T find(int id) {
        for (View root : roots()) {
            View view = root.findViewById(id);
            if (view != null) return (T) view;
        }
        throw new AssertionError("no view " + app().getResources().getResourceEntryName(id) + " on screen");
    }

    /** The text of a text view on the screen in front. */
    public String text(int id) {
        return ((TextView) find(id)).getText().toString();
    }

    /** Taps a list's row as a user would, at least half a second after the last tap. */
    public void clickRow(AdapterView<?> list, int position) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        shadowOf(list).performItemClick(position);
        settle();
    }

    /** The text a list's row shows in the view with the id. */
    public String rowText(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    /** The list of the screen's pull-to-refresh frame. */
    public ListView list() {
        return find(R.id.include_ptr_lv);
    }

    /** Scrolls the list of the screen's pull-to-refresh frame to its end and pulls up there (the next page). */
    public void pullUp() {
        pullUp(find(R.id.include_ptr_frame));
    }

    /** Scrolls the frame's list to its end and pulls up there. */
    public void pullUp(View frame) {
        for (int i = 0; i < ((ViewGroup) frame).getChildCount(); i++) {
            View child = ((ViewGroup) frame).getChildAt(i);
            if (child instanceof AdapterView) ((AdapterView<?>) child).setSelection(((AdapterView<?>) child).getCount() - 1);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        pull(frame, false);
    }

    /** Runs the steps while the server is down (their requests fail on the network), then starts it again. */
    public void offline(Runnable steps) throws java.io.IOException {
        int port = java.net.URI.create(ApiConstants.API_URL).getPort();
        server.stop();
        steps.run();
        server.start(port);
    }

    /** zhangsan's progress of a course resource module on the server, or null. */
    public JsonObject progress(int moduleId) {
        for (JsonElement e : server.data.getAsJsonObject("study").getAsJsonArray("progress")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("moduleId").getAsInt() == moduleId && p.get("userId").getAsInt() == 1) return p;
        }
        return null;
    }

    /** The visible view showing the text, the window in front first. */
    public View findText(String text) {
        for (View root : roots()) {
            View found = findText(root, text);
            if (found != null) return found;
        }
        throw new AssertionError("no visible text " + text);
    }

    /** The visible text view in the view showing the text, or null. */
    public View findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The visible views with the id (list rows repeat their ids), the window in front first. */
    @SuppressWarnings("unchecked")
    public <T extends View> List<T> all(int id) {
        List<View> found = new ArrayList<>();
        for (View root : roots()) collect(root, id, found);
        return (List<T>) found;
    }

    private void collect(View view, int id, List<View> found) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view.getId() == id) found.add(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), id, found);
        }
    }

    /** The visible windows, the one in front first. */
    public List<View> roots() {
        List<View> roots = new ArrayList<>();
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) roots.add(popup.getContentView());
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) roots.add(dialogs.get(i).getWindow().getDecorView());
        }
        if (current() != null) roots.add(current().getWindow().getDecorView());
        return roots;
    }

    /** The visible texts of the windows in front, each with its view id (or "-"). */
    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        for (View root : roots()) collect(root, texts);
        return texts;
    }

    private void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String id = view.getId() == View.NO_ID ? "-" : idName(view.getId());
            texts.add(id + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }

    private String idName(int id) {
        try {
            return app().getResources().getResourceEntryName(id);
        } catch (RuntimeException e) {
            return String.valueOf(id);
        }
    }

    /** A visible text on the screen in front. */
    public boolean shows(String text) {
        for (String line : texts()) {
            if (line.substring(line.indexOf(": ") + 2).contains(text)) return true;
        }
        return false;
    }

    /** Logs in through the login screen and returns the screen it leads to. */
    public Activity login(String account, String password) {
        launch(com.velsatia.zgxy.main.LoginActivity.class);
        type(R.id.et_login_account, account);
        type(R.id.et_login_password, password);
        tap(R.id.tv_login);
        return current();
    }
}
