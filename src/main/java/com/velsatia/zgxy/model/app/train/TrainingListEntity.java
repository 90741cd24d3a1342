/*
 * Plain holder for one training class in a list. Every field has a getter and setter, nothing is
 * validated or derived, and a new instance starts with ids and flags at zero and text fields null.
 */
package com.velsatia.zgxy.model.app.train;

public class TrainingListEntity {
	private int alreadySign;// 学员专属字段，是否已报名
	private int completedFlag;// 完成标识：1 已完成， 0 未完成

	public int getCompletedFlag() {
		return completedFlag;
	}

	public void setCompletedFlag(int completedFlag) {
		this.completedFlag = completedFlag;
	}

	private String teacher;// 教师
	private String traningEndTime;// 培训班结束时间
	private String traningPlace;// 开班地点
	private String traningStartTime;// 培训班开始时间
	private String traningTopic;// 培训班主题
	/**
	 * Identifies the class. Zero means it was never set, since the field has no other default.
	 */
	private int traningId;

	public String getTraningTopic() {
		return traningTopic;
	}

	public void setTraningTopic(String traningTopic) {
		this.traningTopic = traningTopic;
	}

	public String getTeacher() {
		return teacher;
	}

	public void setTeacher(String teacher) {
		this.teacher = teacher;
	}

	public String getTraningStartTime() {
		return traningStartTime;
	}

	public void setTraningStartTime(String traningStartTime) {
		this.traningStartTime = traningStartTime;
	}

	public String getTraningEndTime() {
		return traningEndTime;
	}

	public void setTraningEndTime(String traningEndTime) {
		this.traningEndTime = traningEndTime;
	}

	public String getTraningPlace() {
		return traningPlace;
	}

	public void setTraningPlace(String traningPlace) {
		this.traningPlace = traningPlace;
	}

	public int getTraningId() {
		return traningId;
	}

	public void setTraningId(int traningId) {
		this.traningId = traningId;
	}

	public int getAlreadySign() {
		return alreadySign;
	}

	/**
	 * Stores the sign-up flag unchecked; the class itself never limits it to 0 or 1.
	 */
	public void setAlreadySign(int alreadySign) {
		this.alreadySign = alreadySign;
	}

}
