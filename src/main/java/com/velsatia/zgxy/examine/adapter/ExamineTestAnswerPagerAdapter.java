/*
 * Backs a swipeable exam page with one answer fragment per question, and later gathers the answers
 * from those fragments. getItem builds each fragment on first request and caches it by position in
 * mFragmentMap. getUserAnswerParam then walks that map and asks each cached fragment for its saved
 * answers, falling back to the question's own answer list. It writes the result into the question
 * entity and counts the questions that have at least one non-empty entry. Only positions that
 * getItem has built are in the map, so getUserAnswerParam collects nothing for a page that was
 * never requested.
 */
package com.velsatia.zgxy.examine.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.velsatia.zgxy.examine.ExamineTestAnswerFragment;
import com.velsatia.zgxy.model.app.examine.ExamineChopOptionEntity;
import com.velsatia.zgxy.model.app.examine.ExamineQuestionEntity;
import com.velsatia.zgxy.utils.util.StrUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unchecked")
public class ExamineTestAnswerPagerAdapter extends FragmentPagerAdapter {

    private List<ExamineQuestionEntity> mExamineTestAnswer;
    private List<Fragment> fragments;
    /**
     * Keyed by page position; filled only by getItem. It is the source of positions for
     * getUserAnswerParam.
     */
    private Map<Integer,ExamineTestAnswerFragment> mFragmentMap = new HashMap<>();
    private boolean isShowAnswer;
    private boolean isTest;
    private boolean isSurvey;
    private int mTestTotalCount;
    /**
     * Each getUserAnswer(int, String) call starts this list anew and returns it.
     */
    private ArrayList<Object> userAnswer = new ArrayList<>();

    public ExamineTestAnswerPagerAdapter(FragmentManager fm, List<ExamineQuestionEntity> examineTestAnswer,boolean isShowAnswer, boolean isTest, boolean isSurvey) {
        super(fm);
        this.mExamineTestAnswer = examineTestAnswer;
        this.isShowAnswer = isShowAnswer;
        this.isTest = isTest;
        this.isSurvey = isSurvey;
    }

    @Override
    public int getCount() {
        // One page per question; the list passed to the constructor must be non-null.
        return mExamineTestAnswer.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the cached instance, so the fragment that holds a page's answers is the same one
        // later read by getUserAnswer(int).
        if (mFragmentMap.containsKey(position)){
            return mFragmentMap.get(position);
        }
       ExamineTestAnswerFragment examineTestAnswerFragment = ExamineTestAnswerFragment.newInstance(mExamineTestAnswer.get(position), isShowAnswer, isTest, isSurvey);

        mFragmentMap.put(position,examineTestAnswerFragment);
        return examineTestAnswerFragment;
    }

    private ArrayList<Object> HistoryAnswer;
    private ArrayList<Object> TotalHistoryAnswer;
    public ArrayList<Object> getUserAnswer(int size,String questionType){
        // A new list on every call, so a list returned earlier is not changed by later calls. For
        // type "F" it is pre-filled with one empty string per option, e.g. size 3 gives three
        // slots. Every other type starts empty.
        userAnswer = new ArrayList<>();
        if ("F".equals(questionType)){
            for (int i = 0; i < size; i++) {
                userAnswer.add("");
            }
        }
        return userAnswer;
    }

    /**
     * Rebuilds a question's answer from its option states. For the choice types, the chopId of
     * each checked option is added in option order, e.g. checked options with ids 2 and 4 give [2,
     * 4].
     */
    private ArrayList<Object> HistoryAnswerList(ExamineQuestionEntity question){
        List<ExamineChopOptionEntity> chopOptionList = question.getChopOptionList();
        //试题类型
        String questionType = question.getQuestionType();
        HistoryAnswer = getUserAnswer(chopOptionList.size(),questionType);
        switch (questionType){
            //单选题、多选题、判断题、不定项
            case "S":
            case "M":
            case "J":
            case "N":
                for (ExamineChopOptionEntity chopOption : chopOptionList) {
                    if (chopOption.isChopChecked()) {
                        HistoryAnswer.add(Integer.valueOf(chopOption.getChopId()));
                    }
                }
                break;
            //填空题
            case "F":
                // i is the option's index, used as the slot position for that option's answer.
                int i = 0;
                for (ExamineChopOptionEntity chopOption : chopOptionList) {
                    String chopUserAnswer = chopOption.getChopUserAnswer();
                    if (chopUserAnswer.equals("") && chopUserAnswer!=null){
                        HistoryAnswer.add(i,chopOption.getChopUserAnswer());
                    }
                    i++;
                }
                break;
            default:
                break;
        }
        return HistoryAnswer;
    }


    //获取用户点击了建几道,返回答题内容
    public int getUserAnswerParam(){
        // HashMap key order is not position order. Each question is handled on its own, so the
        // count does not depend on that order.
        Iterator<Integer> iterator = mFragmentMap.keySet().iterator();
        int questionCount = 0;
        while (iterator.hasNext()){
            int i = iterator.next();
            ArrayList<Object> answerList = getUserAnswer(i);
            ExamineQuestionEntity examineQuestionEntity = mExamineTestAnswer.get(i);
            // A question counts once, at its first element whose toString is non-empty. For
            // example, ["", "B", ""] adds 1 and marks it correct. Elements must be non-null
            // because toString is called on each.
            if (answerList != null && answerList.size() > 0){
                //题目是否答对
                for (Object o : answerList) {
                    if (!StrUtil.isEmpty(o.toString())){
                        examineQuestionEntity.setQuestionCorrect(true);
                        questionCount++;
                        break;
                    }
                }
                examineQuestionEntity.setUserAnswer(answerList);
            }else {
                // A null or empty list marks the question as not correct and leaves its user
                // answer as it was.
                examineQuestionEntity.setQuestionCorrect(false);
            }
            examineQuestionEntity.setNumberTest(i);
        }
        return questionCount;
    }

    /**
     * The fragment's saved answer wins whenever it is non-null. A fragment must exist at i, which
     * holds when i comes from mFragmentMap's keys.
     */
    private ArrayList<Object> getUserAnswer(int i) {
        ExamineTestAnswerFragment examineTestAnswerFragment = mFragmentMap.get(i);
        ArrayList<Object> answerList = examineTestAnswerFragment.getSaveUserAnswer();
        if (answerList != null){
            return answerList;
        }
        ExamineQuestionEntity examineQuestionEntity = mExamineTestAnswer.get(i);
        return examineQuestionEntity.getNewUserAnswer();
    }
}
