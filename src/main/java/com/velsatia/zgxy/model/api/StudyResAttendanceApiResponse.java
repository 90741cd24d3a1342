package com.velsatia.zgxy.model.api;

/**
 * The attendance of one resource: when this study started (server time, ms), the history record
 * that positions and periods are saved to, whether the resource is completed and where playback
 * stopped last.
 */
public class StudyResAttendanceApiResponse extends ApiResponse {

    private long startTimestamp;
    private int actResAttHistoryId;
    private int completedFlag;
    private int playPosition;

    public long getStartTimestamp() {
        return startTimestamp;
    }

    public int getActResAttHistoryId() {
        return actResAttHistoryId;
    }

    public int getCompletedFlag() {
        return completedFlag;
    }

    public int getPlayPosition() {
        return playPosition;
    }
}
