/*
 * Holds one mutable progress value; setProgress lets the same event object carry a new value.
 */
package com.velsatia.zgxy.utils.eventbus;

/**
 * 成绩圆环动画的当前进度
 */
public class ExamineProgressEvent {

    private int progress;

    public ExamineProgressEvent(int progress) {
        this.progress = progress;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
