/*
 * Carries one offline exam's details through plain getters and setters with no checks: its sign-up
 * and entry flags, dates, times, place, content and score. It implements Serializable so an
 * instance can be written out and read back whole, which requires every field to stay
 * serializable. All of them here are primitives or strings.
 */
package com.velsatia.zgxy.model.app.train;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape. Adding or
 * removing a field therefore makes previously serialized instances fail to read back.
 */
public class OfflineExamineEntity implements Serializable {
	private int allowEnter;
	private int alreadySign;
	private int completedFlag;// 完成标识：1 已完成，0 未完成

	public int getCompletedFlag() {
		return completedFlag;
	}

	public void setCompletedFlag(int completedFlag) {
		this.completedFlag = completedFlag;
	}

	private String examEndDate;
	private String examStartDate;
	private String examineTopic;
	private String examineContent;
	private double examineScore;
	private String examinePlace;
	private String examineStartTime;
	private String examineEndTime;

	public String getExamEndDate() {
		return examEndDate;
	}

	public void setExamEndDate(String examEndDate) {
		this.examEndDate = examEndDate;
	}

	public String getExamStartDate() {
		return examStartDate;
	}

	public void setExamStartDate(String examStartDate) {
		this.examStartDate = examStartDate;
	}

	public String getExamineTopic() {
		return examineTopic;
	}

	public void setExamineTopic(String examineTopic) {
		this.examineTopic = examineTopic;
	}

	public String getExamineContent() {
		return examineContent;
	}

	public void setExamineContent(String examineContent) {
		this.examineContent = examineContent;
	}

	/**
	 * Returns the score as a double, so a fractional mark such as 87.5 is kept. An unset score
	 * reads as 0.0, which looks the same as a real zero.
	 */
	public double getExamineScore() {
		return examineScore;
	}

	public void setExamineScore(double examineScore) {
		this.examineScore = examineScore;
	}

	public String getExaminePlace() {
		return examinePlace;
	}

	public void setExaminePlace(String examinePlace) {
		this.examinePlace = examinePlace;
	}

	public String getExamineStartTime() {
		return examineStartTime;
	}

	public void setExamineStartTime(String examineStartTime) {
		this.examineStartTime = examineStartTime;
	}

	public String getExamineEndTime() {
		return examineEndTime;
	}

	public void setExamineEndTime(String examineEndTime) {
		this.examineEndTime = examineEndTime;
	}

	public int getAllowEnter() {
		return allowEnter;
	}

	public void setAllowEnter(int allowEnter) {
		this.allowEnter = allowEnter;
	}

	public int getAlreadySign() {
		return alreadySign;
	}

	public void setAlreadySign(int alreadySign) {
		this.alreadySign = alreadySign;
	}

}
