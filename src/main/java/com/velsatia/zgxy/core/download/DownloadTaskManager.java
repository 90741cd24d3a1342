package com.velsatia.zgxy.core.download;

import java.util.ArrayList;
import java.util.List;

/**
 * Downloads of course resources. The download feature itself joins with its own issue; until
 * then no task is added, and pausing finds none.
 */
public class DownloadTaskManager {

    private static DownloadTaskManager impl;

    private final List<Task> taskList = new ArrayList<>();

    static class Task {
        boolean paused;
    }

    public static synchronized DownloadTaskManager getImpl() {
        if (impl == null) {
            impl = new DownloadTaskManager();
        }
        return impl;
    }

    public void pauseAllTask() {
        for (Task task : taskList) {
            task.paused = true;
        }
    }

    public int getAllTaskSize() {
        return taskList.size();
    }
}
