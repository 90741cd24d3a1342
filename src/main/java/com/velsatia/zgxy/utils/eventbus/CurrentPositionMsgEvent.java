package com.velsatia.zgxy.utils.eventbus;

/** Posted by the video player when the user leaves it: where playback stopped, and the length. */
public class CurrentPositionMsgEvent {
    private final int playPosition;
    private final int duration;

    public CurrentPositionMsgEvent(int playPosition, int duration) {
        this.playPosition = playPosition;
        this.duration = duration;
    }

    public int getPlayPosition() { return playPosition; }
    public int getDuration() { return duration; }
}
