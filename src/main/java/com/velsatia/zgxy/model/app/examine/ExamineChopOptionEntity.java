/*
 * One option of a question, carrying both the server's data and the user's local state. Only the
 * checked, selected and user-answer fields have setters, so those are what change while the exam
 * is being answered.
 */
package com.velsatia.zgxy.model.app.examine;

import java.io.Serializable;

/**
 * 试题选项；填空题每个空也是一个选项
 */
public class ExamineChopOptionEntity implements Serializable {

    private int chopId;
    private String chopLabel;
    private String chopText;
    /**
     * chopChecked and selected are kept apart, so the stored answer and the on-screen highlight
     * can differ.
     */
    private boolean chopChecked;     //用户是否选中
    private boolean selected;        //界面选中状态
    private boolean chopCorrect;     //是否正确选项
    /**
     * Initialised to "", so a blank that has not been filled reads as empty rather than null,
     * unless the setter is later given null.
     */
    private String chopUserAnswer = ""; //填空题用户的答案
    private String chopCorrectAnswer;   //填空题正确答案

    public int getChopId() {
        return chopId;
    }

    public String getChopLabel() {
        return chopLabel;
    }

    public String getChopText() {
        return chopText;
    }

    public boolean isChopChecked() {
        return chopChecked;
    }

    public void setChopChecked(boolean chopChecked) {
        this.chopChecked = chopChecked;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isChopCorrect() {
        return chopCorrect;
    }

    public String getChopUserAnswer() {
        return chopUserAnswer;
    }

    public void setChopUserAnswer(String chopUserAnswer) {
        this.chopUserAnswer = chopUserAnswer;
    }

    public String getChopCorrectAnswer() {
        return chopCorrectAnswer;
    }
}
