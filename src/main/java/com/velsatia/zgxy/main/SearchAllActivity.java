/*
 * Search screen with a category picker: the title shows the current category, and tapping it opens
 * a popup listing six categories. Choosing a category sets searchType and the title text.
 * Submitting non-empty text, with the search button or the keyboard's search action, builds a list
 * fragment for that category and keyword and swaps it into the content frame. The title, the popup
 * and the type switch all read the labels from search_key_arr in one index order: 0 course, 1
 * exam, 2 train, 3 question, 4 person, 5 note.
 */
package com.velsatia.zgxy.main;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velsatia.zgxy.R;
import com.velsatia.zgxy.api.utils.ApiConstants;
import com.velsatia.zgxy.ask.AskListFragment;
import com.velsatia.zgxy.autolayout.utils.AutoUtils;
import com.velsatia.zgxy.base.app.BaseActivity;
import com.velsatia.zgxy.examine.ExamineTestFragment;
import com.velsatia.zgxy.mine.frag.MineAttentionFragment;
import com.velsatia.zgxy.mine.frag.MineNoteListFragment;
import com.velsatia.zgxy.study.StudyCourseListFragment;
import com.velsatia.zgxy.train.TrainClassListFragment;
import com.velsatia.zgxy.utils.AppConstants;
import com.velsatia.zgxy.utils.util.DrawableUtil;
import com.velsatia.zgxy.utils.util.StrUtil;

public class SearchAllActivity extends BaseActivity {

	@Bind(R.id.search_tv_cancel)
	TextView searchTvCancel;
	@Bind(R.id.search_et)
	EditText searchEt;
	@Bind(R.id.search_tv)
	TextView searchTv;
	@Bind(R.id.search_ll)
	LinearLayout searchLl;
	@Bind(R.id.search_tv_title)
	TextView searchTvTitle;
	@Bind(R.id.include_content_fl)
	FrameLayout includeContentFl;
	private Fragment mContentFragment;
	/**
	 * Starts as course search, which matches the title set from keyArr[0] in initWidget.
	 */
	private int searchType = AppConstants.INTENT_SEARCH_STUDY;
	private PopupWindow mGroupPopup;
	/**
	 * Indexes 0 to 5 are read directly, so the array needs at least six entries.
	 */
	private String[] keyArr;

	@Override
	protected void initContentView() {
		setContentView(getLayoutId());
	}

	@Override
	protected int getLayoutId() {
		return R.layout.main_act_searchall;
	}

	@Override
	public void initData() {

	}

	@Override
	public void showContent() {
		// initWidget uses the bound views, so this binding has to run before it.
		ButterKnife.bind(this);
	}

	@Override
	public void initWidget() {
		keyArr = getResources().getStringArray(R.array.search_key_arr);

		searchTvTitle.setText(keyArr[0]);
		changeTitlePull(false);
		searchTvTitle.setOnClickListener(this);
		searchTvCancel.setOnClickListener(this);
		searchTv.setOnClickListener(this);
		searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH){
					//利用InputMethodManager来控制键盘的消失和显示，当键盘status为显示时，点击搜索后键盘消失。
					InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					if (imm.isActive()) {
						imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
					}
					if (!StrUtil.isEmpty(v.getText().toString()))
						changeShowFragment(searchType, v.getText().toString());
					return true;
				}
				return false;
			}
		});
	}

	// 切换标题右侧的上/下箭头
	private void changeTitlePull(boolean up) {
		// The arrow points up while the popup is open and down otherwise; the dismiss listener
		// turns it down whichever way the popup closes.
		DrawableUtil.setControlsDrawable(this, searchTvTitle, up ? R.drawable.main_turnup : R.drawable.main_turndown,
				AutoUtils.getPercentHeightSize(AutoUtils.getPercentWidthSize(14)),
				AutoUtils.getPercentHeightSize(AutoUtils.getPercentWidthSize(8)),
				5,
				AutoUtils.getPercentWidthSize(AutoUtils.getPercentWidthSize(10)));
	}

	@Override
	public void onWidgetClick(View v) {
		switch (v.getId()) {
			case R.id.search_tv_title:
				changeTitlePull(true);
				showPopupWindow();
				break;
			case R.id.search_tv_cancel:
				finish();
				break;
			case R.id.search_tv:
				if (!StrUtil.isEmpty(searchEt.getText().toString())){
					changeShowFragment(searchType, searchEt.getText().toString());
				}
				break;
			// Each option runs the same four steps with its own label index and type: arrow down,
			// title, searchType, and closing the popup if it is open. A new choice affects only
			// the next search, not the results already shown.
			case R.id.tv_popup_course:
				changeTitlePull(false);
				searchTvTitle.setText(keyArr[0]);
				searchType = AppConstants.INTENT_SEARCH_STUDY;
				if (mGroupPopup != null && mGroupPopup.isShowing()) {
					mGroupPopup.dismiss();
				}
				break;
			case R.id.tv_popup_train:
				changeTitlePull(false);
				searchTvTitle.setText(keyArr[2]);
				searchType = AppConstants.INTENT_SEARCH_TRAIN;
				if (mGroupPopup != null && mGroupPopup.isShowing()) {
					mGroupPopup.dismiss();
				}
				break;
			case R.id.tv_popup_question:
				changeTitlePull(false);
				searchTvTitle.setText(keyArr[3]);
				searchType = AppConstants.INTENT_SEARCH_ASK;
				if (mGroupPopup != null && mGroupPopup.isShowing()) {
					mGroupPopup.dismiss();
				}
				break;
			case R.id.tv_popup_person:
				changeTitlePull(false);
				searchTvTitle.setText(keyArr[4]);
				searchType = AppConstants.INTENT_SEARCH_PERSON;
				if (mGroupPopup != null && mGroupPopup.isShowing()) {
					mGroupPopup.dismiss();
				}
				break;
			case R.id.tv_popup_note:
				changeTitlePull(false);
				searchTvTitle.setText(keyArr[5]);
				searchType = AppConstants.INTENT_SEARCH_NOTE;
				if (mGroupPopup != null && mGroupPopup.isShowing()) {
					mGroupPopup.dismiss();
				}
				break;
			case R.id.tv_popup_exam:
				changeTitlePull(false);
				searchTvTitle.setText(keyArr[1]);
				searchType = AppConstants.INTENT_SEARCH_EXAMINE;
				if (mGroupPopup != null && mGroupPopup.isShowing()) {
					mGroupPopup.dismiss();
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Each search builds a new fragment and replaces whatever is in include_content_fl, so earlier
	 * results are discarded.
	 */
	private void changeShowFragment(int searchType, String keyWord) {
		switch (searchType) {
			case AppConstants.INTENT_SEARCH_STUDY:
				mContentFragment = StudyCourseListFragment.newInstance(AppConstants.INTENT_STUDY_SEARCH, keyWord, true);
				break;
			case AppConstants.INTENT_SEARCH_ASK:
				mContentFragment = AskListFragment.newInstance(AppConstants.ASK_TYPE_SEARCH, keyWord);
				break;
			case AppConstants.INTENT_SEARCH_PERSON:
				mContentFragment = MineAttentionFragment.newInstance(keyWord, ApiConstants.API_MINE_STRANGE);
				break;
			case AppConstants.INTENT_SEARCH_TRAIN:
				mContentFragment = TrainClassListFragment.newInstance(keyWord);
				break;
			case AppConstants.INTENT_SEARCH_NOTE:
				mContentFragment = MineNoteListFragment.newInstance(keyWord);
				break;
			case AppConstants.INTENT_SEARCH_EXAMINE:
				mContentFragment = ExamineTestFragment.newInstance(keyWord);
				break;
		}
		if (mContentFragment != null) {
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.replace(R.id.include_content_fl, mContentFragment);
			ft.show(mContentFragment);
			ft.commit();
		}

	}

	private void showPopupWindow() {
		// The popup is built once and reused; the ViewHolder gives its options this activity as
		// click listener, and the option cases in onWidgetClick handle them.
		if (null == mGroupPopup) {
			View popupView = getLayoutInflater().inflate(R.layout.main_pop_search, null);
			new ViewHolder(popupView ,keyArr, this);
			mGroupPopup = new PopupWindow(popupView,
					RadioGroup.LayoutParams.WRAP_CONTENT,
					RadioGroup.LayoutParams.WRAP_CONTENT, true);
			mGroupPopup.setFocusable(true); //获取焦点
			// A non-null background lets the focusable popup close on touches outside it and on
			// the back key.
			mGroupPopup.setBackgroundDrawable(new BitmapDrawable());

			mGroupPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					changeTitlePull(false);
				}
			});
		}

		Rect frame = new Rect();
		SearchAllActivity.this.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		// Places the popup under the search bar, using the visible frame's top as the status bar
		// height; for example, a top of 60, a bar height of 120 and a scaled gap of 30 give y =
		// 210.
		int statusBarHeight = frame.top;

		mGroupPopup.showAtLocation(searchLl, Gravity.TOP | Gravity.LEFT,
				getResources().getDimensionPixelOffset(R.dimen.common_measure_12dp),
				statusBarHeight + searchLl.getHeight() + AutoUtils.getPercentHeightSize(AutoUtils.getPercentWidthSize(20)));
	}

	/**
	 * Labels the six popup options with the same array indexes as the titles set in onWidgetClick,
	 * and gives them one shared click listener; the instance is not kept, because the views hold
	 * that listener.
	 */
	static class ViewHolder {
		@Bind(R.id.tv_popup_course)
		TextView tvPopupCourse;
		@Bind(R.id.tv_popup_question)
		TextView tvPopupQuestion;
		@Bind(R.id.tv_popup_person)
		TextView tvPopupPerson;
		@Bind(R.id.tv_popup_train)
		TextView tvPopupTrain;
		@Bind(R.id.tv_popup_note)
		TextView tvPopupNote;
		@Bind(R.id.tv_popup_exam)
		TextView tvPopupExam;

		ViewHolder(View v, String[] strArr, View.OnClickListener listener) {
			ButterKnife.bind(this, v);
			tvPopupCourse.setText(strArr[0]);
			tvPopupQuestion.setText(strArr[3]);
			tvPopupPerson.setText(strArr[4]);
			tvPopupTrain.setText(strArr[2]);
			tvPopupNote.setText(strArr[5]);
			tvPopupExam.setText(strArr[1]);
			tvPopupCourse.setOnClickListener(listener);
			tvPopupExam.setOnClickListener(listener);
			tvPopupQuestion.setOnClickListener(listener);
			tvPopupPerson.setOnClickListener(listener);
			tvPopupTrain.setOnClickListener(listener);
			tvPopupNote.setOnClickListener(listener);
		}
	}


}
