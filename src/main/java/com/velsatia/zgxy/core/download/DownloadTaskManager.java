package com.velsatia.zgxy.core.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.velsatia.zgxy.api.utils.ApiConstants;
import com.velsatia.zgxy.app.BaseApplication;
import com.velsatia.zgxy.core.db.DBHelper;
import com.velsatia.zgxy.model.app.UserEntity;
import com.velsatia.zgxy.model.app.study.CourseEntity;
import com.velsatia.zgxy.model.app.study.CourseResEntity;
import com.velsatia.zgxy.okhttp.OkHttpUtils;
import com.velsatia.zgxy.utils.AppConstants;
import com.velsatia.zgxy.utils.log.MyLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads of courses for the logged-in user. A downloaded course and its resources are stored
 * with LiteOrm (the course under the user's id); each resource that has a file gets a task that
 * fetches it into the app's storage (files/download/&lt;user&gt;/). A task can be paused; when no
 * task runs any more the registered {@link DownloadTaskEndListaner} is told. Rows that show a
 * resource register their {@link DownloadItemViewHolder} to follow its task. Used on the main
 * thread; the transfers run on okhttp's threads.
 */
public class DownloadTaskManager {

    private static final int RUNNING = 1, PAUSED = 2, FINISHED = 3, ERROR = 4;

    private static DownloadTaskManager impl;

    /** The tasks of this process, by user and resource ("userId_resId"). */
    private final Map<String, Task> taskList = new LinkedHashMap<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private DownloadTaskEndListaner mEndListener;

    static class Task {
        CourseResEntity res;
        String url;
        File file;
        int progress;
        int status;
        Call call;
        DownloadItemViewHolder holder;
    }

    public static synchronized DownloadTaskManager getImpl() {
        if (impl == null) {
            impl = new DownloadTaskManager();
        }
        return impl;
    }

    /** The manager, with the screen to tell when the tasks have ended. */
    public static synchronized DownloadTaskManager getImpl(DownloadTaskEndListaner listener) {
        getImpl().mEndListener = listener;
        return impl;
    }

    private Context context() {
        return BaseApplication.CONTEXT;
    }

    private LiteOrm orm() {
        return DBHelper.getLiteOrm(context(), true);
    }

    private int userId() {
        UserEntity user = AppConstants.getLoginUserEntity(context());
        return user == null ? 0 : user.getUserId();
    }

    private String key(CourseResEntity res) {
        return userId() + "_" + res.getResId();
    }

    /** The downloaded courses of the logged-in user, the latest first, each with its resources. */
    public List<CourseEntity> getCourseList() {
        return orm().query(new QueryBuilder<>(CourseEntity.class)
                .whereEquals(CourseEntity.COL_USERID, userId())
                .appendOrderDescBy(CourseEntity.COL_DOWNLOADTIME));
    }

    /**
     * Keeps the course and its resources for the user and fetches every file not yet here;
     * resources already downloaded keep their file.
     */
    public void addCourseTask(CourseEntity course, List<CourseResEntity> resList) {
        course.setUserId(userId());
        course.setDbId(userId() + "_" + course.getCourseId());
        course.setDownloadTime(System.currentTimeMillis());
        CourseEntity stored = orm().queryById(course.getDbId(), CourseEntity.class);
        if (stored != null && stored.getDownloadResList() != null) {
            for (CourseResEntity old : stored.getDownloadResList()) {
                for (CourseResEntity res : resList) {
                    if (res.getResId() == old.getResId() && TextUtils.isEmpty(res.getLocalPath())) {
                        res.setLocalPath(old.getLocalPath());
                    }
                }
            }
        }
        course.setDownloadResList(new ArrayList<>(resList));
        orm().save(course);
        for (CourseResEntity res : resList) {
            String url = fileUrl(res);
            Task task = taskList.get(key(res));
            if (url == null || isDownloadFinish(res) || (task != null && task.status == RUNNING)) {
                continue;
            }
            if (task == null) {
                task = new Task();
                taskList.put(key(res), task);
            }
            task.res = res;
            task.url = url.startsWith("http") ? url : ApiConstants.API_URL + (url.startsWith("/") ? url.substring(1) : url);
            File dir = new File(context().getFilesDir(), "download/" + userId());
            dir.mkdirs();
            task.file = new File(dir, res.getResId() + "_" + url.substring(url.lastIndexOf('/') + 1));
            start(task);
        }
    }

    /** The file a viewer opens for the resource (as IntentJumpUtil picks it), or null when its content travels in the row. */
    private static String fileUrl(CourseResEntity res) {
        String url;
        switch (String.valueOf(res.getResType())) {
            case AppConstants.STUDY_RESCODE_VIDEO:
                url = TextUtils.isEmpty(res.getResPath()) ? res.getResUrl() : res.getResPath();
                break;
            case AppConstants.STUDY_RESCODE_PDF:
                url = res.getResPath();
                break;
            case AppConstants.STUDY_RESCODE_OFFICE:
                url = TextUtils.isEmpty(res.getPdfFilePath()) ? res.getFilePath() : res.getPdfFilePath();
                break;
            case AppConstants.STUDY_RESCODE_WEBFILE:
                url = res.getFilePath();
                break;
            default:
                url = null;
        }
        return TextUtils.isEmpty(url) ? null : url;
    }

    private void start(final Task task) {
        task.status = RUNNING;
        show(task);
        task.call = OkHttpUtils.getOkHttpClient().newCall(new Request.Builder().url(task.url).build());
        task.call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                end(task, call, null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                File part = new File(task.file.getPath() + ".part");
                try {
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                    long total = response.body().contentLength();
                    InputStream in = response.body().byteStream();
                    OutputStream out = new FileOutputStream(part);
                    try {
                        byte[] buffer = new byte[8192];
                        long done = 0;
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                            done += n;
                            if (total > 0) progress(task, (int) (done * 100 / total));
                        }
                    } finally {
                        out.close();
                        response.close();
                    }
                    end(task, call, part);
                } catch (IOException e) {
                    MyLog.e(e);
                    part.delete();
                    end(task, call, null);
                }
            }
        });
    }

    private void progress(final Task task, final int progress) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (task.status == RUNNING && progress != task.progress) {
                    task.progress = progress;
                    show(task);
                }
            }
        });
    }

    /**
     * On the main thread: a paused (or since restarted) task drops what this call fetched;
     * otherwise the file is kept (part != null) or the task failed.
     */
    private void end(final Task task, final Call call, final File part) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (task.status != RUNNING || task.call != call) {
                    if (part != null) part.delete();
                    return;
                }
                if (part != null && part.renameTo(task.file)) {
                    task.status = FINISHED;
                    task.progress = 100;
                    task.res.setLocalPath(task.file.getPath());
                    orm().save(task.res);
                } else {
                    task.status = ERROR;
                }
                show(task);
                taskEnded();
            }
        });
    }

    private void taskEnded() {
        for (Task task : taskList.values()) {
            if (task.status == RUNNING) return;
        }
        if (mEndListener != null) mEndListener.OnTaskEndListener();
    }

    private void show(Task task) {
        if (task.holder == null) return;
        switch (task.status) {
            case RUNNING:
                task.holder.updateDownloadProgress(task.progress);
                break;
            case PAUSED:
                task.holder.updateDownloadPaused(task.progress);
                break;
            case FINISHED:
                task.holder.onFinish();
                break;
            default:
                task.holder.onError();
        }
    }

    /** Whether the resource's file is here; fills in its local path from a finished task. */
    public boolean isDownloadFinish(CourseResEntity res) {
        Task task = taskList.get(key(res));
        if (TextUtils.isEmpty(res.getLocalPath()) && task != null && task.status == FINISHED) {
            res.setLocalPath(task.file.getPath());
        }
        return !TextUtils.isEmpty(res.getLocalPath()) && new File(res.getLocalPath()).exists();
    }

    /** Lets the row follow the resource's download (a finished file shows as finished). */
    public void setViewHolder(CourseResEntity res, DownloadItemViewHolder holder) {
        removeViewHolder(holder);
        Task task = taskList.get(key(res));
        if (task != null) {
            task.holder = holder;
            show(task);
        } else if (isDownloadFinish(res)) {
            holder.onFinish();
        }
    }

    public void removeViewHolder(DownloadItemViewHolder holder) {
        for (Task task : taskList.values()) {
            if (task.holder == holder) task.holder = null;
        }
    }

    /** Stops the running tasks; what they fetched so far is dropped. */
    public void pauseAllTask() {
        boolean paused = false;
        for (Task task : taskList.values()) {
            if (task.status == RUNNING) {
                task.status = PAUSED;
                task.call.cancel();
                show(task);
                paused = true;
            }
        }
        if (paused) taskEnded();
    }

    /** The tasks not finished (running, paused or failed). */
    public int getAllTaskSize() {
        int size = 0;
        for (Task task : taskList.values()) {
            if (task.status != FINISHED) size++;
        }
        return size;
    }

    /** Removes the downloaded course of the user: its tasks, its files and its rows. */
    public boolean deleteCourseTask(CourseEntity course) {
        if (course.getDownloadResList() != null) {
            for (CourseResEntity res : course.getDownloadResList()) {
                Task task = taskList.remove(key(res));
                if (task != null && task.status == RUNNING) {
                    task.status = PAUSED;
                    task.call.cancel();
                }
                if (!TextUtils.isEmpty(res.getLocalPath())) new File(res.getLocalPath()).delete();
            }
        }
        return orm().delete(course) > 0;
    }
}
