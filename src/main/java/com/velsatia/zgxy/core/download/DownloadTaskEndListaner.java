package com.velsatia.zgxy.core.download;

/**
 * Told by {@link DownloadTaskManager} when its download tasks have ended (finished, failed or
 * paused) and none runs any more.
 */
public interface DownloadTaskEndListaner {

    void OnTaskEndListener();
}
