/*
 * An evaluation form built from two nested types: groups of questions, each question carrying its
 * mode, text, any answer already given and a maximum score. Every field has a setter except answer
 * and maxScore, which are read-only.
 */
package com.velsatia.zgxy.model.app.train;

import java.util.List;

/**
 * 一次面授课的评价模板：说明、分组的题目（mod 1 打分，其他为文字）和已填写的答案
 */
public class TrainEvaluation {
    /**
     * evaluated is a plain flag set by callers; nothing here checks it against the answers held.
     */
    private boolean evaluated;
    private String hint;
    private List<QuestionGroup> list;

    public boolean isEvaluated() { return evaluated; }
    public void setEvaluated(boolean evaluated) { this.evaluated = evaluated; }
    public String getHint() { return hint; }
    public void setHint(String hint) { this.hint = hint; }
    public List<QuestionGroup> getList() { return list; }
    public void setList(List<QuestionGroup> list) { this.list = list; }

    /** 一组题目 */
    public static class QuestionGroup {
        private String title;
        private List<Question> questions;

        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public List<Question> getQuestions() { return questions; }
        public void setQuestions(List<Question> questions) { this.questions = questions; }
    }

    public static class Question {
        private int id;
        /**
         * mod selects the question form: 1 for a score, any other value for text.
         */
        private int mod;
        private String question;
        private String answer;
        private float maxScore;

        public int getId() { return id; }
        public void setId(int id) { this.id = id; }
        public int getMod() { return mod; }
        public void setMod(int mod) { this.mod = mod; }
        public String getQuestion() { return question; }
        public void setQuestion(String question) { this.question = question; }
        public String getAnswer() { return answer; }
        public float getMaxScore() { return maxScore; }
    }
}
