/*
 * Shows one question: a header web view with the question HTML and an optional right/wrong icon,
 * option rows through ExamineTestAnswerAdapter, a fill-in footer for type "Q" and a correct-answer
 * footer. initData reads the arguments, builds the adapter on an empty list and adds the header.
 * Building the header posts message 1, and the handler later adds the footers, sets the adapter
 * and only then fills the option list. Fill-in text is written into the list from getUserAnswer,
 * while getSaveUserAnswer asks the adapter for the saved answers. Fragment visibility resumes and
 * pauses the header web view.
 */
package com.velsatia.zgxy.examine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velsatia.zgxy.R;
import com.velsatia.zgxy.base.app.BaseFragment;
import com.velsatia.zgxy.examine.adapter.ExamineTestAnswerAdapter;
import com.velsatia.zgxy.model.app.examine.ExamineChopOptionEntity;
import com.velsatia.zgxy.model.app.examine.ExamineQuestionEntity;
import com.velsatia.zgxy.utils.ColorArgbConstants;
import com.velsatia.zgxy.utils.log.MyLog;
import com.velsatia.zgxy.utils.widget.MerchantWebView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ExamineTestAnswerFragment extends BaseFragment {

	/**
	 * Left null when the argument is not an ExamineQuestionEntity; then no adapter or header is
	 * built and message 1 is never sent.
	 */
	private ExamineQuestionEntity mQuestionEntity;
	private boolean isShowAnswer;
	private boolean isTest;
	private boolean isSurvey;

	TestTitleViewHolder viewHolder;
	private ExamineTestAnswerAdapter mAdapter;
	/**
	 * Shared with the adapter; stays empty until the handler copies the question's options in.
	 */
	ArrayList<ExamineChopOptionEntity> mChopOptionList;

	@Bind(R.id.lv_content_examine)
	ListView mLvContentExamine;

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Skips the work if the list view is no longer bound when the message is handled.
				if (mLvContentExamine != null){
					if ("Q".equals(mQuestionEntity.getQuestionType())) {// 如果是填空题 添加FooterView
						// Footers are added before setAdapter, which older ListView versions
						// require.
						mLvContentExamine.addFooterView(getWordOption());
					}

					if (isShowAnswer) {// 如果显示答案 正确答案
						mLvContentExamine.addFooterView(getShowTrueAnswer());
					}

					mLvContentExamine.setAdapter(mAdapter);
					mChopOptionList.addAll(mQuestionEntity.getChopOptionList());
					mAdapter.notifyDataSetChanged();
				}
				break;
			}
		}
	};

	@Override
	protected void onVisible() {
		super.onVisible();
		// viewHolder is null until the header is built, so visibility changes before then do
		// nothing.
		if (viewHolder != null && viewHolder.csvTestTitle != null){
			viewHolder.csvTestTitle.onResume();
		}
	}

	@Override
	protected void onInvisible() {
		super.onInvisible();
		if (viewHolder != null && viewHolder.csvTestTitle != null){
			viewHolder.csvTestTitle.onPause();
		}
	}



	public static ExamineTestAnswerFragment newInstance(ExamineQuestionEntity questionEntity, boolean isShowAnswer, boolean isTest, boolean isSurvey) {
		ExamineTestAnswerFragment fragment = new ExamineTestAnswerFragment();
		Bundle args = new Bundle();
		args.putSerializable("ExamineQuestionEntity", questionEntity);
		args.putBoolean("isShowAnswer", isShowAnswer);
		args.putBoolean("isTest", isTest);
		args.putBoolean("isSurvey", isSurvey);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.examine_frag_test_answer;
	}

	@Override
	public void initWidget() {
		// The flag is set on the host activity's window, so it affects the whole screen, not only
		// this fragment.
		getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);// 保持屏幕常亮
		showContent();
		mLvContentExamine.setDividerHeight(0);
	}

	@Override
	public void initData() {
		Bundle arguments = getArguments();
		Serializable serializable = arguments.getSerializable("ExamineQuestionEntity");
		// A missing flag defaults to true.
		isShowAnswer = arguments.getBoolean("isShowAnswer", true);
		isTest = arguments.getBoolean("isTest", true);
		isSurvey = arguments.getBoolean("isSurvey", true);
		if (serializable instanceof ExamineQuestionEntity) {
			mQuestionEntity = (ExamineQuestionEntity) serializable;
			mChopOptionList = new ArrayList<ExamineChopOptionEntity>();

			mAdapter = new ExamineTestAnswerAdapter(this, mChopOptionList, mQuestionEntity,isSurvey);
			// isTest decides whether the adapter lets the user change answers.
			mAdapter.setEditAnswer(this.isTest);

			mLvContentExamine.addHeaderView(getTestTitleView());
		}
	}

	private View getTestTitleView() {
		View titleTestView = LayoutInflater.from(getContext()).inflate(R.layout.examine_test_header, null, false);
		viewHolder = new TestTitleViewHolder(titleTestView);
		// The message is handled on a later pass of the looper, after initData has added this
		// header, so the header precedes the adapter and footers.
		handler.sendEmptyMessage(1);
		if (isShowAnswer) {
			viewHolder.ivTestStatus.setVisibility(View.VISIBLE);
			// The selected state carries whether the question was answered correctly.
			viewHolder.ivTestStatus.setSelected(mQuestionEntity.isQuestionCorrect());
		}
		viewHolder.csvTestTitle.loadHtml(mQuestionEntity.getQuestionText());
		return titleTestView;
	}

	/*
	 * 问答题 获取填空Item
	 */
	private View getWordOption() {
		View view = LayoutInflater.from(getContext()).inflate(R.layout.examine_exam_word, null, false);
		final WordViewHolder viewHolder = new WordViewHolder(view);
		// In test mode the field is editable and tied to the list returned by getUserAnswer; its
		// first entry, if any, prefills the field.
		if (isTest) {
			final ArrayList userAnswer = mQuestionEntity.getUserAnswer();
			if (userAnswer.size() > 0) {
				viewHolder.etTestWord.setText(userAnswer.get(0).toString());
			}
			viewHolder.etTestWord.addTextChangedListener(new TextWatcher() {
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					String newstr=viewHolder.etTestWord.getText().toString();
					// Strip double and single quotes. For example, a"b becomes ab. The setText call
					// fires this watcher again, but the second pass finds nothing to change, so the
					// loop stops. Spaces stay while typing; the saved answer is trimmed.
					String speChatReg = "[\"']";//需要过滤掉的非法字符
					Pattern speChatPat = Pattern.compile(speChatReg);
					Matcher speChatMat = speChatPat.matcher(newstr);
					newstr= speChatMat.replaceAll("");
					if(!newstr.equals(viewHolder.etTestWord.getText().toString())){
						viewHolder.etTestWord.setText(newstr);
						viewHolder.etTestWord.setSelection(newstr.length());
					}
				}

				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				public void afterTextChanged(Editable edt) {
					// The field's text, not edt: after a quote was stripped, this call still gets
					// the replaced editable.
					userAnswer.clear();
					// The list ends with exactly one entry, which is what the prefill reads when
					// the footer is built again.
					userAnswer.add(viewHolder.etTestWord.getText().toString().trim());
					MyLog.e("文字体的答案：" + edt.toString());
				}
			});
		} else {
			// In review mode the stored answer text is shown and the field cannot take focus.
			viewHolder.etTestWord.setText(mQuestionEntity.getUserAnswerText());
			viewHolder.etTestWord.setFocusable(false);
		}
		return view;
	}

	/**
	 * 获取正确答案Item
	 */
	private View getShowTrueAnswer() {
		View view = LayoutInflater.from(getContext()).inflate(R.layout.examine_test_footer, null, false);
		TrueAnswerViewHolder viewHolder = new TrueAnswerViewHolder(view);
		String trueText = mQuestionEntity.getTrueAnswer();
		String fullText = getResources().getString(R.string.examine_answer_true, trueText);
		SpannableString spannableString = new SpannableString(fullText);
		// The split assumes the answer sits at the end of the resource string: with fullText of
		// length 10 and trueText "AB", the label span is 0–8 and the answer span 8–10.
		spannableString.setSpan(new ForegroundColorSpan(ColorArgbConstants.COLOR_323232), 0, fullText.length() - trueText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		spannableString.setSpan(new ForegroundColorSpan(ColorArgbConstants.COLOR_666666), fullText.length() - trueText.length(), fullText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		viewHolder.tvTestTrueAnswer.setText(spannableString);
		return view;
	}

	/**
	 * Returns null when initData built no adapter.
	 */
	public ArrayList<Object> getSaveUserAnswer() {
		// 获取答案的存储结果
		if (mAdapter != null) {
			return mAdapter.getSaveUserAnswerList();
		}

		return null;
	}

	/**
	 * Returning true from the long-click listener consumes the press, so the web view's own
	 * long-press handling does not run.
	 */
	static class TestTitleViewHolder {
		@Bind(R.id.csv_test_title)
		MerchantWebView csvTestTitle;

		@Bind(R.id.iv_test_status)
		ImageView ivTestStatus;

		TestTitleViewHolder(View view) {
			ButterKnife.bind(this, view);
			csvTestTitle.setLongClickable(false);
			csvTestTitle.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					return true;
				}
			});
		}
	}

	static class TrueAnswerViewHolder {
		@Bind(R.id.tv_test_true_answer)
		TextView tvTestTrueAnswer;

		TrueAnswerViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

	static class WordViewHolder {
		@Bind(R.id.et_test_qaetid)
		EditText etTestWord;

		WordViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

	@Override
	public void onWidgetClick(View view) {

	}
}
