package com.velsatia.zgxy.core.download;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A row that shows the download of its resource; {@link DownloadTaskManager} calls it while the
 * row is bound to a task. Progress is in percent.
 */
public abstract class DownloadItemViewHolder extends RecyclerView.ViewHolder {

    /** The row's position in its list, kept by the adapter that binds it. */
    public int position;

    public DownloadItemViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void updateDownloadProgress(int progress);

    public abstract void updateDownloadPaused(int progress);

    public abstract void onFinish();

    public abstract void onError();
}
