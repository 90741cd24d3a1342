/*
 * Response model whose single detail field holds a DetailBean of start and end dates, scores and
 * two evaluation flags. Gson SerializedName annotations map JSON keys onto differently named
 * fields, so the wire names must be read from the annotations rather than the field names. The
 * flags are stored as ints and exposed as booleans, and every DetailBean setter returns the bean
 * so calls can be chained.
 */
package com.velsatia.zgxy.model.api;

import com.google.gson.annotations.SerializedName;

public class TeachmsScoreResponse extends ApiResponse {

    private DetailBean detail;

    public DetailBean getDetail() {
        return detail;
    }

    public void setDetail(DetailBean detail) {
        this.detail = detail;
    }

    public static class DetailBean {
        /**
         * The JSON key planDetailHisId fills id, and the learner and master date keys fill the
         * student and teacher time fields below.
         */
        @SerializedName("planDetailHisId")
        private int id;
        @SerializedName("learnerStartDate")
        private String studentStartTime;
        @SerializedName("learnerEndDate")
        private String learnerEndDate;
        @SerializedName("masterStartDate")
        private String teacherStartTime;
        @SerializedName("masterEndDate")
        private String teacherEndTime;
        /**
         * The score keeps fractions as a double, while teacherScore, filled from mScore, is an
         * int.
         */
        @SerializedName("score")
        private double studentScore;
        /**
         * misScore fills isStudentEvaluated and isScore fills isTeacherEvaluated. Both are raw
         * ints that are read only through the boolean accessors below.
         */
        @SerializedName("misScore")
        private int isStudentEvaluated;
        @SerializedName("isScore")
        private int isTeacherEvaluated;
        @SerializedName("mScore")
        private int teacherScore;

        public int getId() {
            return id;
        }

        public DetailBean setId(int id) {
            this.id = id;
            return this;
        }

        public String getTeacherStartTime() {
            return teacherStartTime;
        }

        public DetailBean setTeacherStartTime(String teacherStartTime) {
            this.teacherStartTime = teacherStartTime;
            return this;
        }

        public String getTeacherEndTime() {
            return teacherEndTime;
        }

        public DetailBean setTeacherEndTime(String teacherEndTime) {
            this.teacherEndTime = teacherEndTime;
            return this;
        }

        public String getStudentStartTime() {
            return studentStartTime;
        }

        public DetailBean setStudentStartTime(String studentStartTime) {
            this.studentStartTime = studentStartTime;
            return this;
        }

        public String getLearnerEndDate() {
            return learnerEndDate;
        }

        public DetailBean setLearnerEndDate(String learnerEndDate) {
            this.learnerEndDate = learnerEndDate;
            return this;
        }

        public double getStudentScore() {
            return studentScore;
        }

        public DetailBean setStudentScore(double studentScore) {
            this.studentScore = studentScore;
            return this;
        }

        /**
         * Only the value 1 counts as evaluated; 0, 2 or any other stored number reads as false.
         */
        public boolean isTeacherEvaluated() {
            return isTeacherEvaluated == 1;
        }

        /**
         * Writes 1 for true and 0 for false, the same encoding the getter tests, so
         * setTeacherEvaluated(true) then isTeacherEvaluated() gives true.
         */
        public DetailBean setTeacherEvaluated(boolean teacherEvaluated) {
            if (teacherEvaluated) {
                this.isTeacherEvaluated = 1;
            } else {
                this.isTeacherEvaluated = 0;
            }
            return this;
        }

        public int getTeacherScore() {
            return teacherScore;
        }

        public DetailBean setTeacherScore(int teacherScore) {
            this.teacherScore = teacherScore;
            return this;
        }

        /**
         * Uses the same rule as isTeacherEvaluated: only a stored 1 reads as true.
         */
        public boolean isStudentEvaluated() {
            return isStudentEvaluated == 1;
        }

        public DetailBean setStudentEvaluated(boolean studentEvaluated) {
            if (studentEvaluated) {
                this.isStudentEvaluated = 1;
            } else {
                this.isStudentEvaluated = 0;
            }
            return this;
        }
    }
}
