package com.velsatia.zgxy.utils.eventbus;

/** Posted by a course's fragments when they show: which tab (0 resources, 1 description) is in front. */
public class StudyInfoDownloadMsgEvent {
    private final int position;

    public StudyInfoDownloadMsgEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
