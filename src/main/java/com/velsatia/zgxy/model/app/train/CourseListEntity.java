/*
 * Plain data holder for one course entry in a list. Each field is set and read through its own
 * getter and setter, with no validation, derived values or shared state, so every field stays at
 * zero or null until something assigns it. Resource counts are kept as text while like counts and
 * ids are integers, so code that compares progress has to convert the two resource strings first.
 */
package com.velsatia.zgxy.model.app.train;

public class CourseListEntity {

	private String courseIntroduction;

	/**
	 * Returns the course type exactly as last set. The class gives no meaning to particular
	 * values, and an unset instance reports zero.
	 */
	public int getCoursetype() {
		return coursetype;
	}

	public void setCourseIntroduction(String courseIntroduction) {
		this.courseIntroduction = courseIntroduction;
	}

	public String getCourseIntroduction() {
		return courseIntroduction;
	}

	public void setCoursetype(int coursetype) {
		this.coursetype = coursetype;
	}

	/**
	 * 课程类型
	 */
	private int coursetype;
	/**
	 * 课程id
	 */
	private int courseId;

	/**
	 * 课程封面图片地址
	 */
	private String courseImg;

	/**
	 * 课程标题
	 */
	private String courseName;

	/**
	 * 课程资源总数
	 */
	private String resTotal;

	/**
	 * 学员已完成课程资源数
	 */
	private String resComplete;

	/**
	 * 课程点赞总数
	 */
	private int zanTotal;

	/**
	 * 记录ID
	 */
	private int zanId;

	/**
	 * 当前登录用户 是否点赞，0 未点赞，1 已点赞
	 */
	private int alreadyZan;

	/**
	 * 报名状态
	 */
	private String enrollStatus;
	/**
	 * 开始时间
	 */
	private String startDate;

	/**
	 * 结束时间
	 */
	private String endDate;

	/**
	 * 课程地址
	 */
	private String courseAddress;

	public String getEnrollStatus() {
		return enrollStatus;
	}

	public void setEnrollStatus(String enrollStatus) {
		this.enrollStatus = enrollStatus;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getCourseAddress() {
		return courseAddress;
	}

	public void setCourseAddress(String courseAddress) {
		this.courseAddress = courseAddress;
	}

	public int getZanId() {
		return zanId;
	}

	public void setZanId(int zanId) {
		this.zanId = zanId;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public int getAlreadyZan() {
		return alreadyZan;
	}

	public void setAlreadyZan(int alreadyZan) {
		this.alreadyZan = alreadyZan;
	}

	public int getCourseId() {
		return courseId;
	}

	public void setCourseId(int courseId) {
		this.courseId = courseId;
	}

	public int getZanTotal() {
		return zanTotal;
	}

	public void setZanTotal(int zanTotal) {
		this.zanTotal = zanTotal;
	}

	public String getCourseImg() {
		return courseImg;
	}

	public void setCourseImg(String courseImg) {
		this.courseImg = courseImg;
	}

	public String getCourseName() {
		return courseName;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	/**
	 * Returns the total resource count as a string, which may be null. A progress ratio built from
	 * this and getResComplete needs a null check and parsing before dividing: for example, "4" and
	 * "3" give 3/4.
	 */
	public String getResTotal() {
		return resTotal;
	}

	public void setResTotal(String resTotal) {
		this.resTotal = resTotal;
	}

	public String getResComplete() {
		return resComplete;
	}

	public void setResComplete(String resComplete) {
		this.resComplete = resComplete;
	}

}
