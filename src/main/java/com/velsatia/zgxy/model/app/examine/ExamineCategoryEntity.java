/*
 * Groups one category's questions and builds the submission pieces for them. getSubmitQuestionId
 * joins the question ids, and getSubmitUserAnswer asks each question for its answer string,
 * numbering the questions from an offset the caller supplies.
 */
package com.velsatia.zgxy.model.app.examine;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 试卷分类：一组同题型的题目
 */
public class ExamineCategoryEntity implements Serializable {

    private int categoryId;
    private String categoryTitle;
    /**
     * 题型：S 单选, M 多选, N 不定项, J 判断, F 填空, Q 问答
     */
    private String categoryType;
    private List<ExamineQuestionEntity> questionList;

    public int getCategoryId() {
        return categoryId;
    }

    public String getCategoryTitle() {
        return categoryTitle;
    }

    public String getCategoryType() {
        return categoryType;
    }

    public List<ExamineQuestionEntity> getQuestionList() {
        return questionList;
    }

    /**
     * 本分类的题目ID，每个ID后跟“~”，如 "11~12~"
     */
    public String getSubmitQuestionId() {
        // Built by repeated string concatenation; an empty questionList yields "", and a null list
        // throws NullPointerException.
        String ids = "";
        for (ExamineQuestionEntity question : questionList) {
            ids += question.getQuestionId() + "~";
        }
        return ids;
    }

    /**
     * 本分类每道题的作答：键为题目ID，值为 题号~选项ID列表~答案
     *
     * @param firstNumber 本分类第一题在整张试卷中的题号（从1开始）
     */
    public Map<String, String> getSubmitUserAnswer(int firstNumber) {
        Map<String, String> result = new HashMap<>();
        // Question numbers run on from firstNumber: with firstNumber 6 and three questions, they
        // are 6, 7 and 8. Keys are the ids as strings, so a repeated id keeps only the last
        // question's answer.
        for (int i = 0; i < questionList.size(); i++) {
            ExamineQuestionEntity question = questionList.get(i);
            result.put(String.valueOf(question.getQuestionId()),
                    question.submitUserAnswer(firstNumber + i, question.getQuestionType()));
        }
        return result;
    }
}
