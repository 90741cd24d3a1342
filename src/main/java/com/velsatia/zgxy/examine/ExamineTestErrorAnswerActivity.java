/*
 * Shows the examine questions passed in the launching intent as swipeable pages, opening at a
 * requested question and keeping a 1-based counter, mIndex, in step with the pager. initData reads
 * the extras, attaches the pager adapter and page listener, and wires the previous, counter and
 * next buttons. Swipes, button clicks and results from the search screen all go through mIndex,
 * which updateCurrentItem turns into a page, a top-bar title and bottom button states. The counter
 * button opens ExamineTestSearchActivity with a per-question correct-flag list and jumps to the
 * index it returns.
 */
package com.velsatia.zgxy.examine;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.velsatia.zgxy.R;
import com.velsatia.zgxy.base.app.BaseActivityWithTop;
import com.velsatia.zgxy.examine.adapter.ExamineTestAnswerPagerAdapter;
import com.velsatia.zgxy.model.api.ExamineQuestionResultApiResponse;
import com.velsatia.zgxy.model.app.examine.ExamineQuestionEntity;
import com.velsatia.zgxy.model.app.examine.ExamineQuestionResultEntity;
import com.velsatia.zgxy.utils.ColorArgbConstants;
import com.velsatia.zgxy.utils.KeyBoardUtils;
import com.velsatia.zgxy.utils.log.MyLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ExamineTestErrorAnswerActivity extends BaseActivityWithTop{

    public static final String TAG = ExamineTestErrorAnswerActivity.class.getSimpleName();

    private ExamineTestAnswerPagerAdapter mAdapter;
    @Bind(R.id.tv_examine_title)
    TextView mTitleTv;
    @Bind(R.id.vp_content_test)
    ViewPager mVpContentTest;

    @Bind(R.id.btn_examine_last)
    TextView mBtnExamineLast;
    @Bind(R.id.btn_examine_current_item)
    TextView mBtnExamineCurrentItem;
    @Bind(R.id.btn_examine_next)
    TextView mBtnExamineNext;

    @Bind(R.id.tv_examine_username)
    TextView mTvExamineUserName;

    private ArrayList<ExamineQuestionEntity> mExamineQuestionList = new ArrayList<>();

    private boolean isTest, isSurvey;

    /**
     * mIndex is the shown question's 1-based number, so the pager item is mIndex - 1;
     * mTestTotalCount stays 0 when no testAnswer extra arrives, and then no page, title or button
     * update runs.
     */
    private int mIndex = 1, mTestTotalCount = 0;
    private List<ExamineQuestionEntity> mQuestionList;

    private ExamineQuestionResultApiResponse mTestCountQuestion;

    private ForegroundColorSpan mCurrentColorSpan = new ForegroundColorSpan(ColorArgbConstants.COLOR_46BC62);
    private ForegroundColorSpan mTotalColorSpan = new ForegroundColorSpan(ColorArgbConstants.COLOR_999999);
    private ForegroundColorSpan mNotColorSpan = new ForegroundColorSpan(ColorArgbConstants.COLOR_EE524D);

    private int position = -1;


    @Override
    protected int getLayoutId() {
        return R.layout.examine_act_test_answer;
    }

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_right;
    }

    @Bind(R.id.ll_examine_top_info)
    LinearLayout mLlExamineTopInfo;

    @Override
    public void initWidget() {

    }

    @Override
    public void initData() {
        mLlExamineTopInfo.setVisibility(View.GONE);

        initIntentParam();

        setTopBarBackVisible(true);
        setTopRight1Visible(false);

        //设置适配器
        mAdapter = new ExamineTestAnswerPagerAdapter(getSupportFragmentManager(), mExamineQuestionList, true, isTest, isSurvey);
        mVpContentTest.setAdapter(mAdapter);
        // A limit equal to the question count keeps every question page alive, so moving to
        // another question does not destroy the one left behind.
        mVpContentTest.setOffscreenPageLimit(mExamineQuestionList.size());

        //更新当前页数
        updateCurrentItem(true);

        //设置ViewPager选中监听器,设置当前页数
        mVpContentTest.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Converts the 0-based page back to the 1-based counter; the first
                // updateCurrentItem in initData runs before this listener is added, so that
                // initial jump does not come back through here.
                mIndex = position + 1;
                updateCurrentItem(false);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        //上一页，下一页
        mBtnExamineLast.setOnClickListener(this);
        mBtnExamineNext.setOnClickListener(this);
        mBtnExamineCurrentItem.setOnClickListener(this);
    }

    //更新当前项
    private void updateCurrentItem(boolean current) {
        // Returns with nothing updated when no questions arrived or mIndex is past the end, e.g.
        // testIndex 5 with 3 questions leaves the pager on its first page. With current true,
        // setCurrentItem also fires onPageSelected once the listener exists, which repeats the
        // title and button update with the same index.
        if (mTestTotalCount <= 0 || mTestTotalCount < mIndex) {
            return;
        }
        setTopTitle(mIndex - 1);

        if (current) {
            mVpContentTest.setCurrentItem(mIndex - 1);
        }
        //设置底部导航的状态
        setBottomBtnStatus();
    }

    //更新上导航栏标题
    private void setTopTitle(int index) {
        if (index <= 0 && index > mTestTotalCount) {
            return;
        }
        // index is 0-based here; the title falls back to an empty string when the question has no
        // category title.
        String categoryTitle = mExamineQuestionList.get(index).getCategoryTitle();
        setTopBarTitle(categoryTitle == null ? "" : categoryTitle);
    }

    //初始化传递的参数
    @SuppressWarnings("unchecked")
	private void initIntentParam() {
        Intent intent = getIntent();

        mTitleTv.setText(intent.getStringExtra("title"));

        isTest = intent.getBooleanExtra("isTest", true);
        isSurvey = intent.getBooleanExtra("isSurvey", false);
        position = intent.getIntExtra("position",1);

        Serializable testAnswer = intent.getSerializableExtra("testAnswer");

        if (testAnswer != null) {
            mExamineQuestionList = (ArrayList<ExamineQuestionEntity>) testAnswer;
            mTestTotalCount = mExamineQuestionList.size();
            MyLog.i("试卷一共有" + mTestTotalCount + "题");
        }
        // mIndex takes testIndex, else position, else 1; for example position 4 without testIndex
        // opens the fourth question, pager item 3.
        mIndex = intent.getIntExtra("testIndex", position);

    }

    @Override
    public void onWidgetClick(View v) {
        switch (v.getId()) {
            case R.id.btn_examine_last: //上一题
                KeyBoardUtils.closeKeybord(this);
                if (mIndex - 1 < 1) { //小于第一题，直接返回。
                    return;
                }
                mIndex--;
                updateCurrentItem(true);

                break;

            case R.id.btn_examine_current_item: //跳转页

                KeyBoardUtils.closeKeybord(this);
                jumpTestSearch();
                break;

            case R.id.btn_examine_next: //下一题
                KeyBoardUtils.closeKeybord(this);
                // On the last question mIndex + 1 exceeds the total, so the click changes nothing;
                // with 10 questions and mIndex 10 it returns at once.
                if (mIndex + 1 > mTestTotalCount) { //大于等于最后一条，直接返回。
                    return;
                }
                mIndex++;
                updateCurrentItem(true);
                break;
        }
    }

    //跳转试题搜索界面
    private void jumpTestSearch() {
        // The response object is built once and kept; outside test mode its result list is filled
        // only on this first jump and reused afterwards.
        if (mTestCountQuestion == null) {
            mTestCountQuestion = new ExamineQuestionResultApiResponse();
            if (!isTest) { //如果不是考试，直接转化
                mTestCountQuestion.setQuestionResultList(getQuestionResultList());
            }
        }

        // In test mode the adapter's getUserAnswerParam runs and the result list is rebuilt on
        // every jump, so each search screen gets a list made just before it opens.
        if (isTest) {
            mAdapter.getUserAnswerParam();
            mTestCountQuestion.setQuestionResultList(getQuestionResultList());
        }

        Intent intent = new Intent(getApplicationContext(), ExamineTestSearchActivity.class);
        intent.putExtra("ExamineQuestionResultApiResponse", mTestCountQuestion);
        startActivityForResult(intent, RESULT_STATE_CODE);
    }

    //获取试题结果集合
    private ArrayList<ExamineQuestionResultEntity> getQuestionResultList() {
        ArrayList<ExamineQuestionResultEntity> resultEntityList = new ArrayList<>();
        // One result per question in list order, with isCorrect 1 or 0 from isQuestionCorrect plus
        // the question id.
        for (ExamineQuestionEntity examineEntity : mExamineQuestionList) {
            ExamineQuestionResultEntity resultEntity = new ExamineQuestionResultEntity();
            resultEntity.setIsCorrect((examineEntity.isQuestionCorrect() ? 1 : 0));
            resultEntity.setQuestionId(examineEntity.getQuestionId());
            resultEntityList.add(resultEntity);
        }

        return resultEntityList;
    }

    //设置底部按钮状态
    private void setBottomBtnStatus() {
        // The previous button is selected on the first question and the next button on the last;
        // with a single question both are selected.
        mBtnExamineLast.setSelected((mIndex == 1));
        mBtnExamineNext.setSelected((mIndex == mTestTotalCount));

        //设置中间标题，颜色状态
        String examineCurrentText = Integer.toString(mIndex);

        String examineTotalText = getString(R.string.examine_btn_current_item, examineCurrentText, Integer.toString(mTestTotalCount));

        SpannableString spanStr = new SpannableString(examineTotalText);
        // The green span covers the first examineCurrentText.length() characters, so it colours
        // the current number only if the formatted text starts with it; for mIndex 12 it covers
        // two characters and grey covers the rest.
        spanStr.setSpan(mCurrentColorSpan, 0, examineCurrentText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spanStr.setSpan(mTotalColorSpan, examineCurrentText.length(), examineTotalText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        mBtnExamineCurrentItem.setText(spanStr);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results whose result code equals RESULT_STATE_CODE and that carry data are used;
        // the request code is not checked, and a missing testIndex extra means question 1.
        if (resultCode == RESULT_STATE_CODE && data != null) {
            int newIndex = data.getIntExtra("testIndex", 1);

            if (newIndex >= 1 && mIndex <= mTestTotalCount) {
                //更新当前页数
                mVpContentTest.setCurrentItem(newIndex - 1);
                // setCurrentItem above fires onPageSelected when the page changes, which sets
                // mIndex and refreshes title and buttons; this assignment also sets mIndex when
                // the page stays the same.
                mIndex = newIndex;
            }
        }
    }

    /**
     * Serves both as the request code for the search screen and as the result code it must return.
     */
    public static final int RESULT_STATE_CODE = 2001;

}
