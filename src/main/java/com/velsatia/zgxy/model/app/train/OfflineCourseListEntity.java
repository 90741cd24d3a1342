/*
 * Holds one offline training class as read from JSON through Gson, with getters and setters over
 * the fields and no logic of its own. Two fields take their values from the JSON keys named in
 * their SerializedName annotations rather than from their field names. Three setters return the
 * instance so they can be chained, while the rest return nothing.
 */
package com.velsatia.zgxy.model.app.train;

import com.google.gson.annotations.SerializedName;

public class OfflineCourseListEntity {
	private int allowEnter;
	private int alreadySign;
	private int completedFlag;// 完成标识：1 已完成 0 未完成
	private String teacher;
	private String traningEndTime;
	private String traningPlace;
	private String traningStartTime;// 培训班开始时间
	private String traningTopic;
	private int traningId;
	private int isScore;
	/**
	 * Gson fills typeCode from the key calsstype, so renaming the field is harmless but changing
	 * this key breaks the mapping. A missing key leaves the field at zero.
	 */
	@SerializedName("calsstype")
	private int typeCode;
	@SerializedName("classtypename")
	private String typeName;

	public String getTypeName() {
		return typeName;
	}

	public int getAlreadySign() {
		return alreadySign;
	}

	public int getTypeCode() {
		return typeCode;
	}

	/**
	 * Returns this so calls like setTypeCode(2).setTypeName(name) can be chained. A chain can't
	 * continue through the void setters such as setIsScore.
	 */
	public OfflineCourseListEntity setTypeCode(int typeCode) {
		this.typeCode = typeCode;
		return this;
	}

	public OfflineCourseListEntity setTypeName(String typeName) {
		this.typeName = typeName;
		return this;
	}

	public int getIsScore() {
		return isScore;
	}

	public void setIsScore(int isScore) {
		this.isScore = isScore;
	}

	public int getCompletedFlag() {
		return completedFlag;
	}

	public void setCompletedFlag(int completedFlag) {
		this.completedFlag = completedFlag;
	}

	public void setAlreadySign(int alreadySign) {
		this.alreadySign = alreadySign;
	}

	public int getAllowEnter() {
		return allowEnter;
	}

	public void setAllowEnter(int allowEnter) {
		this.allowEnter = allowEnter;
	}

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

	/**
	 * 是否允许学习
	 */
	private String noAllowGrade;

	/**
	 * Returns the value as text, or null when it was never set or was absent from the JSON, so
	 * callers test it as a string rather than as a flag.
	 */
	public String getNoAllowGrade() {
		return noAllowGrade;
	}

	public OfflineCourseListEntity setNoAllowGrade(String noAllowGrade) {
		this.noAllowGrade = noAllowGrade;
		return this;
	}
}
