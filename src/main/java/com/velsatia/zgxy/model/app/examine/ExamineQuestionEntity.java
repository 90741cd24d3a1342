/*
 * Models one exam question together with the user's answer to it, and turns that answer into the
 * string sent on submit and the text shown as the correct answer. The option list chopOptionList
 * drives everything: checked flags give choice answers, each option's user text gives fill-in
 * answers, and userAnswerText gives the written answer. getUserAnswer(String) fills userAnswer
 * from the options only while that list is empty and then keeps it, whereas getNewUserAnswer
 * rebuilds the separate newUserAnswer list from scratch on every call. submitUserAnswer joins the
 * question number, the ids of every option and the joined answers with '~'.
 */
package com.velsatia.zgxy.model.app.examine;

import com.velsatia.zgxy.utils.log.MyLog;
import com.velsatia.zgxy.utils.util.StrUtil;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 试题实体类
 */
public class ExamineQuestionEntity implements Serializable {

    /**
     * Public as well as wrapped by isSelect() and setSelect(), so it can be read or changed
     * without the accessors. No other method in this class reads it.
     */
    public boolean isSelect;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    private String categoryTitle;//题目所属分类标题

    private String viewPoint;//解析

    /**
     * 题目标识
     * <p>
     * "questionId": 60
     */
    private int questionId;

    /**
     * 参考答案
     */
    private String questionAnswer;

    /**
     * 题目网址，一般用于演示性题目
     * <p>
     * "questionUrl": ""
     */
    private String questionUrl;

    /**
     * 题目是否为html
     * <p>
     * "isHtml": "N"
     */
    private boolean questionHtml;

    /**
     * 题目分值
     * <p>
     * "score": 0
     */
    private double questionScore;

    /**
     * 问题对象，是否正确
     * <p>
     * "correct": true
     */
    private boolean questionCorrect;

    /**
     * Returns whatever chopIds was set to from outside. submitUserAnswer does not read this field;
     * it builds its id list with getSubmitQuestionId instead.
     */
    public String getChopIds() {
        return chopIds;
    }

    public void setChopIds(String chopIds) {
        this.chopIds = chopIds;
    }

    /**
     * 用户作答答案的chopId
     */
    private String chopIds;

    /**
     * 题目描述
     * <p>
     * "questionText": "<p><img src=\"/ncms/image/S07IMT/test/탭시스템구현_안드로이드.png\" ></p>\r\n<p>상기 등록소스에서 추가되는 동영상 리소스를 등록하기 위해서 [탭추가] 버튼을 통해 추가할 수 있다.</p>",
     */
    private String questionText;

    /**
     * 用户作答的文字题目答案
     * textAnswer
     */
    private String userAnswerText;

    /**
     * 题目类型
     * <p>
     * "questionType": "S"
     */

    private String questionType;

    /**
     * 题目最终分值
     * <p>
     * "finalScore": ""
     */
    private double questionFinalScore;

    /**
     * 题目附加图片
     * <p>
     * questionImgPath: null
     */
    private ArrayList<?> questionImgList;

    /**
     * 题目选项
     */
    private ArrayList<ExamineChopOptionEntity> chopOptionList;

    /**
     * 用户作答答案
     */

    private ArrayList<Object> userAnswer = new ArrayList<Object>();

    /**
     * 重新生成的用户作答答案，每次获取时按当前选项状态重建
     */
    private ArrayList<Object> newUserAnswer = new ArrayList<Object>();

    /**
     * Stored for callers only; submitUserAnswer takes the question number as a parameter rather
     * than reading this field.
     */
    private int numberTest;       //对应题号

    /**
     * Clears newUserAnswer and refills it, then returns that same list object, so a reference kept
     * from an earlier call changes on the next call. Types S, M, N and J collect the ids of
     * checked options, F gives one entry per blank and Q gives the written text. Any other type
     * returns an empty list, and a null type throws NullPointerException at the switch.
     */
    public ArrayList<Object> getNewUserAnswer() {
        //按题型从 chopOptionList 中重新收集用户的作答答案
        newUserAnswer.clear();
        if (newUserAnswer.size() == 0) {
            String questionType = getQuestionType();
            switch (questionType) {
                case "S":     //单选题
                    initNewSingleOption();
                    break;
                case "M":      //多选题
                    initNewSingleOption();
                    break;
                case "N":  //多选题
                    initNewSingleOption();
                    break;
                case "J":         //判断题
                    initNewSingleOption();
                    break;
                case "F":         //填空题
                    initNewFillBlankOption();
                    break;
                case "Q":         //文字题目
                    initNewWordOption();
                    break;
                default:
                    break;
            }
        }
        return newUserAnswer;
    }

    public void setUserAnswer(ArrayList<Object> userAnswer) {
        this.userAnswer = userAnswer;
    }

    public int getNumberTest() {
        return numberTest;
    }

    public void setNumberTest(int numberTest) {
        this.numberTest = numberTest;
    }

    /**
     * 收集用户的考题答案，用于提交
     * 格式是： 题号~选项ID列表~答案1,答案2,答案3
     */
    public String submitUserAnswer(int testNumber, String questionType) {
        MyLog.i("试卷题目编号 = " + testNumber);
        // getSubmitQuestionId is empty only when there are no options, and then the id part and
        // its '~' are dropped, giving e.g. "3~12". Example with options: testNumber 3, option ids
        // 11, 12 and 13, option 12 checked and type S give "3~11,12,13~12".
        if (StrUtil.isEmpty(getSubmitQuestionId())) {
            return testNumber + "~" + getUserAnswer(questionType);
        } else {
            return testNumber + "~" + getSubmitQuestionId() + "~" + getUserAnswer(questionType);
        }
    }

    /**
     * 根据选择的选项，拼接答案提交字符串
     */
    private String getUserAnswer(String questionType) {
        // Returns "" when userAnswer is null. questionType is the question type code, and a null
        // value throws NullPointerException at the switch.
        String userAnswer = "";

        if (this.userAnswer != null) {
            int size = this.userAnswer.size();

            // The list is filled from the options only while it is empty. Once filled, it is kept,
            // so later option changes are not seen here unless the list is emptied or replaced. If
            // nothing was checked, the list stays empty and the next call scans the options again.
            if (size == 0) {
                switch (questionType) {
                    case "S":     //单选题
                        initSingleOption();
                        break;
                    case "M":      //多选题
                        initSingleOption();
                        break;
                    case "N":      //多选题
                        initSingleOption();
                        break;
                    case "J":         //判断题
                        initSingleOption();
                        break;
                    case "F":         //填空题
                        initFillBlankOption();
                        break;
                    case "Q":         //文字题目
                        initWordOption();
                        break;
                    default:
                        break;
                }
                // Read again because the init methods appended to the list.
                size = this.userAnswer.size();
            }

            // Items are joined in list order, and the last one gets no separator after it. For F,
            // each item is paired with the option at the same index: ids 5 and 6 with answers "a"
            // and "" give "5@a||6@". Other types give e.g. "12,14".
            for (int i = 0; i < size; i++) {
                try {
                    if ("F".equals(questionType)) {
                        userAnswer += chopOptionList.get(i).getChopId() + "@" + this.userAnswer.get(i).toString();
                        if (i != this.userAnswer.size() - 1) {
                            userAnswer += "||";
                        } else {
                            break;
                        }
                    } else {
                        userAnswer += this.userAnswer.get(i).toString();
                        if (i != this.userAnswer.size() - 1) {
                            userAnswer += ",";
                        } else {
                            break;
                        }
                    }
                } catch (Exception e) {
                    // A failing item, such as a null entry or an index past the end of
                    // chopOptionList, is logged and left out, together with the separator it would
                    // have added.
                    MyLog.d("这里抛出了异常");
                }
            }
        }
        MyLog.i("用户作答的答案 = " + userAnswer);
        return userAnswer;
    }

    /**
     * 填空题
     */
    private void initFillBlankOption() {
        // Assumes userAnswer is empty, which getUserAnswer ensures before calling. In that case
        // add(i, …) lands at the end just as add(…) does, giving one entry per blank in option
        // order. A null chopUserAnswer is not equal to "" and so is stored as null.
        int size = chopOptionList.size(); //获取当前填空题的填空个数 chopOptionList 用于保存 用户输入的各个填空答案
        for (int i = 0; i < size; i++) {
            if (!"".equals(chopOptionList.get(i).getChopUserAnswer())) { // 只要 当前填空中用户输入了答案，chopUserAnswer 就不等于空
                userAnswer.add(i, chopOptionList.get(i).getChopUserAnswer());
            } else {
                userAnswer.add("");
            }
        }
    }


    /**
     * 填空题
     */
    private void initNewFillBlankOption() {
        // Works like initFillBlankOption but writes into newUserAnswer, which getNewUserAnswer has
        // just cleared, so the same empty-list assumption holds.
        int size = chopOptionList.size(); //获取当前填空题的填空个数 chopOptionList 用于保存 用户输入的各个填空答案
        for (int i = 0; i < size; i++) {
            if (!"".equals(chopOptionList.get(i).getChopUserAnswer())) { // 只要 当前填空中用户输入了答案，chopUserAnswer 就不等于空
                newUserAnswer.add(i, chopOptionList.get(i).getChopUserAnswer());
            } else {
                newUserAnswer.add("");
            }
        }
    }


    /**
     * 单选题，多选题，判断题
     */
    private void initSingleOption() {
        //只需要过滤出 选择的选项 然后将选项 按照顺序  追加到   userAnswer 对象里面 用于构建作答参数
        for (ExamineChopOptionEntity chopOptionEntity : chopOptionList) {
            // Unchecked options are skipped and checked ones keep option order, so ids 12, 13 and
            // 14 with 12 and 14 checked give [12, 14]. Integer.valueOf turns each chopId into an
            // Integer.
            if (chopOptionEntity.isChopChecked()) {
                userAnswer.add(Integer.valueOf(chopOptionEntity.getChopId()));
            }
        }
    }

    /**
     * 单选题，多选题，判断题
     */
    private void initNewSingleOption() {
        //只需要过滤出 选择的选项 然后将选项 按照顺序  追加到   newUserAnswer 对象里面 用于构建作答参数
        for (ExamineChopOptionEntity chopOptionEntity : chopOptionList) {
            // Uses the same selection as initSingleOption but writes into newUserAnswer.
            if (chopOptionEntity.isChopChecked()) {
                newUserAnswer.add(Integer.valueOf(chopOptionEntity.getChopId()));
            }
        }
    }

    /**
     * 文字若试题作答
     */
    private void initWordOption() {
        // Adds the text even when it is null. For a null text, getUserAnswer(String) then fails on
        // toString for that item and logs it.
        userAnswer.add(getUserAnswerText());
    }

    /**
     * 文字若试题作答
     */
    private void initNewWordOption() {
        newUserAnswer.add(getUserAnswerText());
    }


    public ExamineQuestionEntity() {
    }

    public String getCategoryTitle() {
        return categoryTitle;
    }

    public void setCategoryTitle(String categoryTitle) {
        this.categoryTitle = categoryTitle;
    }

    public String getViewPoint() {
        return viewPoint;
    }

    public void setViewPoint(String viewPoint) {
        this.viewPoint = viewPoint;
    }

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public String getQuestionAnswer() {
        return questionAnswer;
    }

    public void setQuestionAnswer(String questionAnswer) {
        this.questionAnswer = questionAnswer;
    }

    public String getQuestionUrl() {
        return questionUrl;
    }

    public void setQuestionUrl(String questionUrl) {
        this.questionUrl = questionUrl;
    }

    public boolean isQuestionHtml() {
        return questionHtml;
    }

    public void setQuestionHtml(boolean questionHtml) {
        this.questionHtml = questionHtml;
    }

    public double getQuestionScore() {
        return questionScore;
    }

    public void setQuestionScore(double questionScore) {
        this.questionScore = questionScore;
    }

    public boolean isQuestionCorrect() {
        return questionCorrect;
    }

    public void setQuestionCorrect(boolean questionCorrect) {
        this.questionCorrect = questionCorrect;
    }

    public String getQuestionText() {
        return questionText;
    }

    public void setQuestionText(String questionText) {
        this.questionText = questionText;
    }

    public String getUserAnswerText() {
        return userAnswerText;
    }

    public void setUserAnswerText(String userAnswerText) {
        this.userAnswerText = userAnswerText;
    }

    public String getQuestionType() {
        return questionType;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    public double getQuestionFinalScore() {
        return questionFinalScore;
    }

    public void setQuestionFinalScore(double questionFinalScore) {
        this.questionFinalScore = questionFinalScore;
    }


    public ArrayList<?> getQuestionImgList() {
        return questionImgList;
    }

    public void setQuestionImgList(ArrayList<?> questionImgList) {
        this.questionImgList = questionImgList;
    }

    public ArrayList<ExamineChopOptionEntity> getChopOptionList() {
        return chopOptionList;
    }

    public void setChopOptionList(ArrayList<ExamineChopOptionEntity> chopOptionList) {
        this.chopOptionList = chopOptionList;
    }

    public ArrayList<Object> getUserAnswer() {
        // For fill-blank questions the stored list is padded with "" up to one entry per blank
        // before it is returned; entries already there stay.
        if ("F".equals(questionType)) {// 如果是填空题的话 按填空个数向 userAnswer 追加空答案
            // Needs chopOptionList to be set when the type is F. When there is at least one blank,
            // the padding leaves the list non-empty, so a later submit joins these entries as they
            // are instead of reading each blank's chopUserAnswer.
            int size = chopOptionList.size();
            for (int i = userAnswer.size(); i < size; i++) {
                userAnswer.add("");
            }
        }
        return userAnswer;
    }

    /**
     * 获取题目的提交ID
     */
    public String getSubmitQuestionId() {
        // Joins the ids of all options, checked or not, with commas and no trailing comma: ids 11,
        // 12 and 13 give "11,12,13". A null or empty list gives "".
        String chopId = "";

        if (chopOptionList == null || chopOptionList.size() <= 0) {
            return chopId;
        }

        int size = chopOptionList.size();
        for (int i = 0; i < size; i++) {
            chopId += chopOptionList.get(i).getChopId();
            if (i == size - 1) {
                break;
            } else {
                chopId += ",";
            }
        }
        return chopId;
    }

    /**
     * 获取正确答案内容
     */
    public String getTrueAnswer() {
        // A null option list returns "" straight away, even for type Q, so the reference answer
        // below is added only when the list is non-null. Null options are skipped.
        if (chopOptionList == null) {
            return "";
        }
        String answer = "";// 每个正确答案之间使用空格间隔
        int size = chopOptionList.size();
        for (int i = 0; i < size; i++) {
            ExamineChopOptionEntity chopOptionEntity = chopOptionList.get(i);
            if (chopOptionEntity == null) {
                continue;
            }
            String chopCorrectAnswer = chopOptionEntity.getChopCorrectAnswer();

            // Choice types add the label of each correct option followed by two spaces, e.g. "A  C
            // ". J adds the correct option's text in the same way, and types not listed add
            // nothing. A null questionType throws NullPointerException here once a non-null option
            // is reached.
            switch (questionType) {
                case "S":// 单选
                case "N":// 组合选择
                case "M":// 多选
                    if (chopOptionEntity.isChopCorrect()) {
                        answer += chopOptionEntity.getChopLabel() + "  ";
                    }
                    break;

                case "J":// 判断

                    if (chopOptionEntity.isChopCorrect()) {
                        answer += chopOptionEntity.getChopText() + "  ";
                    }

                    break;

                case "F":// 填空
                    // This continue moves on to the next option. Numbering comes from the option
                    // index, so correct answers "a", null and "c" give "\n\r1、a\n\r3、c", with 2
                    // missing.
                    if (chopCorrectAnswer == null) {
                        continue;
                    } else {
                        answer += "\n\r" + (i + 1) + "、" + chopCorrectAnswer;
                    }
                    break;
                case "Q":
                    //文字题目在循环结束后追加参考答案
                    break;
            }
        }
        // Q adds the reference answer once, after the loop and behind a "\n\r" break. A null
        // questionAnswer is appended as the text "null".
        if ("Q".equals(questionType)) {
            answer += "\n\r" + questionAnswer;
        }
        return answer;
    }
}
