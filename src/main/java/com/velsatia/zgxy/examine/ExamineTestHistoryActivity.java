/*
 * Shows a paged list of past exam attempts for one module or test, with a header that animates the
 * latest score on a ring. initData reads the intent extras, gives the adapter the row list and
 * asks for page 1; onRefresh and onLoadMore set the page counter before calling requestData, whose
 * callback clears or appends rows and rebuilds the header. The ring animation loops between a
 * Handler-posted runnable and a main-thread EventBus subscriber that share a progress counter.
 * Tapping a row checks permission and status before fetching answers and opening the answer
 * screen.
 */
package com.velsatia.zgxy.examine;

import android.content.Intent;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;

import com.velsatia.zgxy.R;
import com.velsatia.zgxy.api.IApiCallbackListener;
import com.velsatia.zgxy.base.app.BaseActivityWithTopList;
import com.velsatia.zgxy.core.examine.ExamineActionImpl;
import com.velsatia.zgxy.examine.adapter.ExamineTestHistoryAdapter;
import com.velsatia.zgxy.model.api.ExamineTestAnswerApiResponse;
import com.velsatia.zgxy.model.api.ExamineTestHistoryApiResponse;
import com.velsatia.zgxy.model.app.examine.ExamineResultEntity;
import com.velsatia.zgxy.model.app.examine.ExamineResultHistoryEntity;
import com.velsatia.zgxy.utils.AppConstants;
import com.velsatia.zgxy.utils.ColorArgbConstants;
import com.velsatia.zgxy.utils.eventbus.ExamineProgressEvent;
import com.velsatia.zgxy.utils.log.MyLog;
import com.velsatia.zgxy.utils.util.StrUtil;
import com.velsatia.zgxy.utils.util.ToastUtil;
import com.velsatia.zgxy.utils.widget.RingProgressBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：考试记录界面
 */
public class ExamineTestHistoryActivity extends BaseActivityWithTopList implements AdapterView.OnItemClickListener 
{
	@Bind(R.id.tv_title)
	TextView tvTitle;
	@Bind(R.id.tv_score_type)
	TextView tvScoreType;
	@Bind(R.id.tv_final_score)
	TextView tvFinalScore;
	@Bind(R.id.tv_hint_score)
	TextView tvHintScore;
	@Bind(R.id.pb_test_score)
	RingProgressBar pbTestScore;
	@Bind(R.id.tv_user_info)
	TextView tvUserInfo;
	
	private ExamineTestHistoryAdapter mAdapter;
	private List<ExamineResultHistoryEntity> mHistoryList;
	private ExamineActionImpl mActionImpl;
	/**
	 * Set from the result entity's flag, where only 1 means true; it stays false until a load
	 * carries an entity, so rows tapped before then are refused.
	 */
	private boolean allowEnter;
	
	/**
	 * -1 means the extra was absent; requestData skips the network only when both ids are -1,
	 * while the answer lookup needs mModuleId alone.
	 */
	private int mModuleId = -1;
	private int mActTestAttId = -1;
	/**
	 * Page number of the next request: onRefresh resets it to 1, onLoadMore adds one, and a failed
	 * or refused page above 1 is stepped back.
	 */
	private int page=1;

	@Override
	protected int getLayoutId() 
	{
		return R.layout.examine_act_history;
	}

	@Override
	protected int getTopBarId() 
	{
		return R.layout.include_topbar_left;
	}
	
	@Override
	public void initData()
	{
		registerEventBus();
		setTopBarTitle(R.string.examine_history_title);
		mModuleId = getIntent().getIntExtra("moduleId", -1);
		mActTestAttId = getIntent().getIntExtra("actTestAttId", -1);
		String examTitle = getIntent().getStringExtra("title");
		if(StrUtil.isEmpty(examTitle))
		{
			tvTitle.setVisibility(View.GONE);
		}
		else 
		{
			tvTitle.setText(examTitle);
		}
		
		mActionImpl = new ExamineActionImpl(getApplicationContext());
		
		// 设置ListView
		mHistoryList = new ArrayList<>();
		// The adapter is given mHistoryList, which the request callback later clears and appends
		// to in place before calling notifyDataSetChanged.
		mAdapter = new ExamineTestHistoryAdapter(getApplicationContext(), mHistoryList);
		mLoadMoreListView.setAdapter(mAdapter);
		mLoadMoreListView.setBackgroundResource(R.color.color_FFFFFF);
		requestData();
		mLoadMoreListView.setOnItemClickListener(this);
	}
	
	/**
	 * 请求数据
	 */
	private void requestData() {
		// With neither id there is nothing to ask for, so the refresh state is ended without
		// showing a dialog.
		if (mModuleId == -1 && mActTestAttId==-1) 
		{
			refreshComplete();
			return;
		}
		
		showProgressDialog(R.string.alert_load_ing);
		// The page travels in a field of the action object, not a parameter, so it must be set
		// before each call.
		mActionImpl.page=page;
		mActionImpl.getTestHistoryList(mModuleId, mActTestAttId,
				new IApiCallbackListener<ExamineTestHistoryApiResponse>() 
		{

					@Override
					public void onSuccess(ExamineTestHistoryApiResponse tData) 
					{
						refreshComplete();
						
						if (tData.getCode() == 0) 
						{
							// Only a first-page response replaces the rows; later pages append.
							if(page==1)
							{
								mHistoryList.clear();
							}
							// The header is rebuilt on every successful page, load-more pages
							// included.
							initHeader(tData.getExamResultEntity());
							if (tData.getExamResultEntity() != null)
								allowEnter = tData.getExamResultEntity().getAllowEnter()==1? true:false;	//是否允许查看
							List<ExamineResultHistoryEntity> list = tData.getHistoryList();
							// An empty or null page adds nothing; a cleared first page is redrawn.
							if (list!=null && list.size()>0)
							{
								mHistoryList.addAll(list);
								showContent();
							}
							mAdapter.notifyDataSetChanged();
						}
						// A refused load-more asks for the same page next time.
						else if (page > 1) page--;

						dismissDialog();
					}

					@Override
					public void onFailure(String eCode, String errMsg) 
					{
						dismissDialog();
						refreshComplete();
						// A failed load-more asks for the same page next time.
						if (page > 1) page--;
					}
					

				});
	}

	/**
	 * 初始化头部
	 * 
	 * @param entity
	 */
	private void initHeader(ExamineResultEntity entity) 
	{
		if (entity == null) 
		{
			return;
		}
		// Kept for the subscriber, which redraws the score green once the pass percent is reached;
		// it is first drawn red.
		mFinalScore = entity.getFinalScore();
		setFinalScore(mFinalScore, false);
		
		String userInfo = AppConstants.loginUserEntity.getUserName() + " "
		+ AppConstants.loginUserEntity.getUserAccount();
		tvUserInfo.setText(userInfo);
		
		if(tvHintScore!=null)
		{
			// A score equal to the passing score counts as a pass.
			if(mFinalScore >= entity.getPassingScore())
			{
				tvHintScore.setText(R.string.examine_test_pass);
			}
			else 
			{
				tvHintScore.setText(R.string.examine_test_not_pass);
			}
		}
		// Percents are truncated to int, e.g. final 72, passing 54, total 90 give mTotalProgress
		// 80 and mPassProgress 60. A total of zero or less skips the animation and its division.
		// Otherwise the ring is reset to 0 and the first tick runs 20 ms later.
		if(entity.getScore()>0)
		{
			mTotalProgress = (int) (entity.getFinalScore() * 100/entity.getScore());
			mPassProgress = (int) (entity.getPassingScore() * 100/entity.getScore());
			pbTestScore.setProgress(0);
			mRunnable =  new ProgressRunnable();
			handler.postDelayed(mRunnable, 20);
		}
		
		int scoreTypeId = 0;
		String scorePolicy = entity.getScorePolicy();
		// Any other code leaves scoreTypeId at 0, so the score type text is left unchanged.
		switch (scorePolicy)
		{
        case "M":
        	scoreTypeId = R.string.examine_result_mode_M;
        	break;
        case "F":
        	scoreTypeId = R.string.examine_result_mode_F;
        	break;
        case "L":
        	scoreTypeId = R.string.examine_result_mode_L;
        	break;
        case "A":
        	scoreTypeId = R.string.examine_result_mode_A;
        	break;
        default:
			break;
		}
		
		if (scoreTypeId != 0) 
		{
			tvScoreType.setText(scoreTypeId);
		}
	}
	
	/**
	 * Created when the activity is constructed and bound to that thread; it runs the animation
	 * ticks.
	 */
	Handler handler = new Handler();
	private int mCurrentProgress;
	private int mTotalProgress;
	private int mPassProgress;
	private double mFinalScore;
	private ProgressRunnable mRunnable;
	/**
	 * Each run adds 2 to the shared counter and posts one reused event carrying it. It does not
	 * repost itself; the subscriber schedules the next run.
	 */
	class ProgressRunnable implements Runnable
	{
        private ExamineProgressEvent event = new ExamineProgressEvent(mCurrentProgress);
        
        @Override
        public void run() 
        {
        	mCurrentProgress = mCurrentProgress + 2;
        	event.setProgress(mCurrentProgress);
        	EventBus.getDefault().post(event);
        }
    }

	
	/**
	 * Spans start at index 0 and cover strScore.length() characters, so the number alone gets 28sp
	 * and green or red only when the format string puts it first. The rest gets 20sp. A span range
	 * that does not fit is logged and leaves the text unchanged.
	 */
	private void setFinalScore(double score, boolean isPass)
	{
		// String.valueOf(double) yields the same text as Double.toString, so this length matches
		// the number inserted below.
		String strScore = Double.toString(score);
		String strFinaleScore = getString(R.string.examine_final_score, String.valueOf(score));
		SpannableString ss = new SpannableString(strFinaleScore);
		try
		{
			ss.setSpan(new TextAppearanceSpan(getApplicationContext(), R.style.style_text_size_28sp), 
					0, strScore.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			if(isPass)
			{
				ss.setSpan(new ForegroundColorSpan(ColorArgbConstants.COLOR_46BC62), 0, strScore.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			}
			else 
			{
				ss.setSpan(new ForegroundColorSpan(ColorArgbConstants.COLOR_EE524D), 0, strScore.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			}
			
			ss.setSpan(new TextAppearanceSpan(getApplicationContext(), R.style.style_text_size_20sp), 
					strScore.length(), ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			tvFinalScore.setText(ss, TextView.BufferType.SPANNABLE);
		}
		catch(Exception e)
		{
			MyLog.e(e);
		}
	}

	/**
	 * Runs on the main thread once per tick. When the counter passes the target, the ring is
	 * pinned at the target and pending ticks are removed; otherwise the event's value is drawn,
	 * ring and score turn green at or above the pass percent, and the next tick is posted. E.g.
	 * target 80, pass 60: values 2 to 80 are drawn, green from 60, and the run that makes 82 ends
	 * the loop.
	 */
	@Subscribe(threadMode= ThreadMode.MAIN)
    public void onUpdateProgressEventMain( ExamineProgressEvent event ){
		if(mCurrentProgress>mTotalProgress)
		{
    		pbTestScore.setProgress(mTotalProgress);
    		handler.removeCallbacks(mRunnable);
		}
		else 	
		{
    		pbTestScore.setProgress(event.getProgress());
    		if(event.getProgress()>=mPassProgress)
    		{
    			pbTestScore.setCricleProgressColor(ColorArgbConstants.COLOR_46BC62);
    			setFinalScore(mFinalScore, true);
    		}
    		handler.postDelayed(mRunnable, 20);
		}
		MyLog.a("当前进度："+event.getProgress() + "  总进度 = "+mTotalProgress);
    }
	
	@Override
	protected void onDestroy()
	{
		// Unregistering before the superclass teardown stops tick events from reaching this
		// screen.
		unregisterEventBus();
		super.onDestroy();
	}
	
	@Override
	public void onWidgetClick(View widget) 
	{
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	{
		// Header rows are ignored, and the position is shifted by the header count to index the
		// row list.
		if (position < mLoadMoreListView.getHeaderViewsCount()) // 点击的头部
		{
			return;
		}
		ExamineResultHistoryEntity examineResultHistoryEntity = mHistoryList.get(position - mLoadMoreListView.getHeaderViewsCount());
		// Checks run in order: viewing disallowed, then under assessment, then not submitted;
		// answers are fetched only when all three pass.
		if(!allowEnter)
		{
			ToastUtil.showToast(getApplicationContext(), "当前不允许查看");
		}
		else if ("ASSESSING".equals(examineResultHistoryEntity.getHistoryStatus()))		//评阅中
		{
			ToastUtil.showToast(getApplicationContext(), R.string.hint_examine_assessing);
		} 
		else if (examineResultHistoryEntity.getIsSubmit() == 0)	//未提交
		{	
			ToastUtil.showToast(getApplicationContext(), R.string.hint_examine_not_submit);
		}
		else	//允许点击查看
		{	
			requestTestHasAnswer(examineResultHistoryEntity.getActTestHistoryId());
		}
	}
	
	/**
	 * 请求考试答案
	 */
	private void requestTestHasAnswer(final int actTestHistoryId) 
	{
		// Without a module id, the answer request is skipped with no message, even when the list
		// was loaded by test id alone.
		if (mModuleId == -1) 
		{
			return;
		}
		
		showProgressDialog(R.string.alert_load_ing);
		mActionImpl.getAnswerList(mModuleId, actTestHistoryId, new IApiCallbackListener<ExamineTestAnswerApiResponse>() 
		{
			@Override
			public void onSuccess(ExamineTestAnswerApiResponse tData) 
			{
				// A nonzero code only closes the dialog, with no navigation or message.
				if (tData.getCode() == 0) 
				{
					jumpTestAnswer(tData);
				}
				dismissDialog();
			}
			@Override
			public void onFailure(String eCode, String errMsg) 
			{
				dismissDialog();
			}
			
		});
	}

	
	/**
	 * 跳转考试答案页面
	 */
	private void jumpTestAnswer(ExamineTestAnswerApiResponse tData) 
	{
		Intent intent = new Intent(getApplicationContext(), ExamineTestAnswerActivity.class);
		intent.putExtra("isTest", false);
		// The whole response goes in as an extra, and the title is forwarded from this screen's
		// own intent.
		intent.putExtra("testAnswer",tData);
		intent.putExtra("title", getIntent().getStringExtra("title"));
		startActivity(intent);
	}

	@Override
	public void onRefresh() 
	{
		// Page 1 makes the callback clear the list before adding rows.
		page=1;
		requestData();
	}

	@Override
	public void onLoadMore() 
	{
		// Incremented before the request; requestData's failure paths step it back.
		page+=1;
		requestData();
	}
}
