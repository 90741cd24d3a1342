/*
 * Shows the comment thread for one target, an id plus a resource type read from the launching
 * intent, and lets the user post a top-level comment or a reply from a single input box. Pages of
 * comments are loaded into mCommentList through AppActionImpl. A row click or an adapter callback
 * calls updateUI, which records the reply target in rootId, parentId, parentUserId, mIsComment,
 * mPosition and mBeiReplyUser. The publish button passes that state to saveCommentReply, which
 * merges a saved item into the local list without reloading and then falls back to plain-comment
 * mode. A refresh resets the page to 1 and replaces the list; load-more increments the page and
 * appends.
 */
package com.velsatia.zgxy.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.velsatia.zgxy.R;
import com.velsatia.zgxy.api.IApiCallbackListener;
import com.velsatia.zgxy.api.utils.ApiConstants;
import com.velsatia.zgxy.base.CommentType;
import com.velsatia.zgxy.base.OnClickReplyCallback;
import com.velsatia.zgxy.base.app.BaseActivityWithTopList;
import com.velsatia.zgxy.core.app.AppActionImpl;
import com.velsatia.zgxy.main.adapter.PublicCommentAdapter;
import com.velsatia.zgxy.model.api.CommentApiResponse;
import com.velsatia.zgxy.model.api.CommentListApiResponse;
import com.velsatia.zgxy.model.app.CommentReplyEntity;
import com.velsatia.zgxy.model.app.UserEntity;
import com.velsatia.zgxy.model.app.home.CommentEntity;
import com.velsatia.zgxy.utils.AppConstants;
import com.velsatia.zgxy.utils.log.MyLog;
import com.velsatia.zgxy.utils.util.StrUtil;
import com.velsatia.zgxy.utils.util.StringTextWatcher;
import com.velsatia.zgxy.utils.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the adapter's OnClickReplyCallback, so adapter rows can switch the input into reply mode
 * through updateUI.
 */
public class PublicCommentActivity extends BaseActivityWithTopList	implements OnClickReplyCallback{
	@Bind(R.id.rl_content)
	RelativeLayout rlContent;
	@Bind(R.id.et_content_reply)
	EditText mEtContentReply;
	@Bind(R.id.tv_publish_reply)
	TextView mTvPublishReply;

	private PublicCommentAdapter mAdapter;
	private int mPager = 1;
	private AppActionImpl mActionImpl;
	/**
	 * Stays -1 until initData reads the intent; while it is negative, isParamsPass and
	 * saveCommentReply send nothing to the server.
	 */
	private int mTargetId = -1;
	private String mTargetType;				// 资源类型
	private int rootId = 0;					// 树根ID
	private int parentId = 0;				// 父ID
	/**
	 * -1 blocks saving; initCommentParams sets it to 0 for a top-level comment, and updateUI sets
	 * it to the answered user's id.
	 */
	private int parentUserId = AppConstants.loginUserEntity.getUserId();			// 父用户ID，只针对回复
	private List<CommentEntity> mCommentList;

	private int mPosition = 0;
	/**
	 * Used as the author of a new local comment or as the answered user of a new reply; reset to
	 * the logged-in user after each successful save.
	 */
	private UserEntity mBeiReplyUser = AppConstants.loginUserEntity;		// 被回复者
	/**
	 * Selects the merge path in saveCommentReply: true prepends a new comment, false appends a
	 * reply to the entry at mPosition.
	 */
	private boolean mIsComment = true;					// 当前是否被评论/回复

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		// Set before super.onCreate: the keyboard stays hidden on entry, and the window resizes
		// when the keyboard opens, so the input is not covered.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		super.onCreate(savedInstanceState);
	}

	protected void initContentView() {
		initTopBar();
		if (getLayoutId() != 0) {
			initRootView();
			initEmptyView();

			// init loadmorelistview space
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);

			// A height of 0 with weight 1 lets the empty view take the space left over in the
			// root, and index 0 places it before the layout's own children.
			mEmptyView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
			((ViewGroup) mRootView).addView(mEmptyView, 0);

			mRootView.setLayoutParams(params);

			mTopContentView.addView(mRootView);
		}
	}

	/**
	 * These two states exclude each other: exactly one of the empty view and rlContent is visible.
	 */
	public void showLoading() {
		mEmptyView.setVisibility(View.VISIBLE);
		rlContent.setVisibility(View.GONE);
	}

	public void showContent() {
		mEmptyView.setVisibility(View.GONE);
		rlContent.setVisibility(View.VISIBLE);
	}

	public void initData() {
		Intent intent = getIntent();

		/**
		 * 目标对象ID
		 */
		mTargetId = intent.getIntExtra(AppConstants.ACTIVITY_ID, -1);

		/**
		 * 目标对象
		 */
		mTargetType = intent.getStringExtra(AppConstants.ACTIVITY_TYPE);
		String actTitle = intent.getStringExtra(AppConstants.ACTIVITY_TITLE);

		if (!StrUtil.isEmpty(actTitle)) {
			setTopBarTitle(actTitle);
		}

		mTvPublishReply.setOnClickListener(this);
		mActionImpl = new AppActionImpl(getApplicationContext());
		mCommentList = new ArrayList<>();
		// The adapter is given mCommentList itself, so each change to the list followed by
		// notifyDataSetChanged appears on screen.
		mAdapter = new PublicCommentAdapter(this, mCommentList, mActionImpl, mTargetId, mTargetType);
		mAdapter.setCallback(this);
		mLoadMoreListView.setAdapter(mAdapter);

		mLoadMoreListView.setSelector(new ColorDrawable(Color.WHITE));
		mLoadMoreListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Clicking a row prepares a reply to that comment: the hint names its author, and
				// updateUI's COMMENT_REPLY case makes the comment id both root and parent.
				String hint = getString(R.string.hint_comment_reply_input, mCommentList.get(position).getUserEntity().getNickName());
				updateUI(hint, position, mCommentList.get(position)
						.getCommentId(), mCommentList.get(position)
						.getUserEntity(), CommentType.COMMENT_REPLY);
				view.clearFocus();
			}
		});

		//最大限字数并提示
		StringTextWatcher topicWatcher = new StringTextWatcher(mEtContentReply, 250);
		// The watcher built above gets 250 as its limit and this string as the message shown when
		// the limit is exceeded.
		topicWatcher.setHint(getResources().getString(R.string.hint_comment_reply_beyond));
		mEtContentReply.addTextChangedListener(topicWatcher);

		requestData();
		// Runs after the first request is sent and moves parentUserId from -1 to 0, so the first
		// publish is saved as a top-level comment.
		initCommentParams();
	}

	private void initCommentParams(){
		rootId = 0;					// 树根ID
		parentId = 0;				// 父ID
		parentUserId = 0;										// 父用户ID
		mIsComment = true;
		mBeiReplyUser = AppConstants.loginUserEntity;			// 默认是自己
	}


	@Override
	protected int getTopBarId() {
		return R.layout.include_topbar_left;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	/**
	 * Takes the trimmed input and the mode and position recorded by updateUI; saveCommentReply
	 * rejects empty text.
	 */
	@Override
	public void onWidgetClick(View v) {
		if(v.getId() == R.id.tv_publish_reply){
			String content = mEtContentReply.getText().toString().trim();
			if (mAdapter != null){
				mAdapter.notifyDataSetChanged();

				if (mCommentList != null){
					saveCommentReply(content, mIsComment, mPosition);
				}
			}
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.group_act_topic_detail;
	}

	@Override
	public void onRefresh() {
		// With page 1, the success handler in requestData clears the list before adding, so a
		// refresh replaces the list instead of appending.
		mActionImpl.page = 1;
		requestData();
	}

	@Override
	public void onLoadMore() {
		// The page counter is kept on mActionImpl, so the next request fetches the following page,
		// which is appended.
		mActionImpl.page ++;
		requestData();
	}

	private void requestData() {

		// Even without a valid target, the refresh or load-more state is ended so the list does
		// not stay in its loading state.
		if (!isParamsPass()){
			refreshComplete();
			return;
		}

		showProgressDialog(R.string.alert_load_ing);

		mActionImpl.getCommentReplyList(mTargetId, mTargetType, new IApiCallbackListener<CommentListApiResponse>() {
			@Override
			public void onSuccess(CommentListApiResponse response) {
				if (response.getCode() == 0) {
					// For example, a refresh drops the 20 shown entries before adding the new
					// page, while page 2 adds its entries after the existing ones.
					if (mActionImpl.page == 1){
						mCommentList.clear();
					}

					// Content
					List<CommentEntity> commentList = response.getCommentList();
					// A missing or empty page leaves the views unchanged, so an empty first load
					// keeps the empty view visible.
					if (commentList != null && commentList.size() > 0) {
						mCommentList.addAll(commentList);
						showContent();

					}
				}
				mAdapter.notifyDataSetChanged();

				refreshComplete();
				dismissDialog();
			}

			@Override
			public void onFailure(String errorCode, String errorMessage) {
				refreshComplete();
				dismissDialog();
			}
		});
	}



	/**
	 * Accepts only a non-negative target id whose type matches one of the four comment kinds from
	 * ApiConstants: course, topic, announce or dynamic.
	 */
	private boolean isParamsPass(){
		boolean isAccept = ApiConstants.API_PRAISE_COMMENT_COURSE.equals(mTargetType) || ApiConstants.API_PRAISE_COMMENT_TOPIC.equals(mTargetType) || ApiConstants.API_PRAISE_COMMENT_ANNOUNCE.equals(mTargetType) || ApiConstants.API_PRAISE_COMMENT_DYNAMIC.equals(mTargetType);
		if (mTargetId < 0 || !isAccept){
			return false;
		}
		return true;
	}

	/**
	 * 往服务器保存评论和回复的信息
	 */
	private void saveCommentReply(final String content, final boolean isComment, final int position) {
		// Sends nothing without a target id or text, or while parentUserId is -1, which is left by
		// an updateUI call that matched no case.
		if (mTargetId == -1 || StrUtil.isEmpty(content) || parentUserId == -1) {
			return;
		}
		// The input is cleared before the request; a failed or refused save puts the text back.
		mEtContentReply.setText("");
		mEtContentReply.clearFocus();
		// The mode, position and answered user are captured now because initCommentParams resets
		// the fields at the end of this method; the callback uses only the captured values.
		final UserEntity userEntity = mBeiReplyUser;
		mActionImpl.saveCommentReply(mTargetId, rootId, parentId, parentUserId, mTargetType,
				content, new IApiCallbackListener<CommentApiResponse>() {
			@Override
			public void onSuccess(CommentApiResponse response) {
				// When the server refuses the save, its description is shown and the text is
				// restored; the list and the reply state are left unchanged.
				if (response.getCode() != 0) {
					ToastUtil.showToast(getApplicationContext(), response.getCodeDesc());
					mEtContentReply.setText(content);
					return;
				}
				if (isComment){
					CommentEntity commentEntity = new CommentEntity();
					commentEntity.setUserEntity(userEntity);
					commentEntity.setContent(content);
					commentEntity.setAlreadyZan(0);
					commentEntity.setCreateDate(response.getCommentTime());
					commentEntity.setCommentId(response.getCommentId());
					// A new top-level comment goes first, built from the id and time returned by
					// the server, with zero likes.
					mCommentList.add(0, commentEntity);	// 加在最前面
				} else {

					/**
					 * 绑定数据异常，跟第一次请求服务器得到的不同
					 */
					CommentEntity beReplyed = null;
					// The position was recorded when reply mode began; if the list has shrunk
					// since then, for example after a refresh, the reply is dropped with a toast.
					try {
						beReplyed = mCommentList
								.get(position);
					} catch (Exception e) {
						ToastUtil.showToast(getBaseContext(), "无法回复");
						return;
					}
					// For example, a comment that shows 2 replies now shows 3, and the new reply
					// is appended after the existing ones.
					beReplyed.setReplyTotal(beReplyed.getReplyTotal() + 1);

					List<CommentReplyEntity> replys = beReplyed.getReplyList();
					// A comment that has no replies yet gets a new list stored on the entry, so
					// the reply is kept.
					if (replys == null) {
						replys = new ArrayList<CommentReplyEntity>();
						mCommentList
								.get(position)
								.setReplyList(replys);
					}
					//自己回复
					CommentReplyEntity commentReply = new CommentReplyEntity();
					commentReply
							.setReplyNickName(AppConstants.loginUserEntity.getNickName());
					commentReply.setReplyContent(content);
					// The reply names the logged-in user as the replier and the captured user as
					// the one answered.
					commentReply.setIsAuthor(1); //是作者的回复
					commentReply.setCreateDate(response.getCommentTime());
					commentReply.setReplyId(response.getCommentId());

					commentReply.setBeReplyNickName(userEntity
							.getNickName());
					commentReply.setBeReplyUserId(userEntity
							.getUserId());

					// 刚才的回复插入
					replys.add(commentReply);
				}
				// After a successful save, the input returns to plain-comment mode for the next
				// publish.
				mIsComment = true;
				mBeiReplyUser = AppConstants.loginUserEntity;

				if (mCommentList.size() > 0){
					showContent();
				}

				mAdapter.notifyDataSetChanged();
			}

			@Override
			public void onFailure(String errorCode, String errorMessage) {
				// On failure only the text is restored, so the user can press publish again.
				mEtContentReply.setText(content);
			}
		});

		// Runs right after the request is sent, not in the callback, so the next publish defaults
		// to a top-level comment whatever the result.
		initCommentParams();
	}

	/**
	 * The parameters shadow the fields of the same names: rootId here is the clicked comment or
	 * reply id, and mBeiReplyUser is the user being answered; the fields are written only through
	 * this.
	 */
	@Override
	public void updateUI(String hint, int mPosition, int rootId, UserEntity mBeiReplyUser, CommentType type) {
		mEtContentReply.setHint(hint);

		// The defaults leave parentUserId at -1, which blocks saving until a case below sets it:
		// 0 for a comment, the answered user for a reply.
		this.rootId = 0;
		this.parentId = 0;
		this.parentUserId = -1;

		switch (type){
			case COMMENT:
				mIsComment = true;
				this.rootId = 0;
				this.parentId = 0;
				this.parentUserId = 0;
				break;
			// Replying to a comment makes it both root and parent; for example, comment 57 by user
			// 9 gives rootId 57, parentId 57 and parentUserId 9.
			case COMMENT_REPLY:
				showInputMethod();
				mIsComment = false;
				this.rootId = rootId;
				this.parentId = rootId;
				this.parentUserId = mBeiReplyUser.getUserId();

				break;
			// Replying inside a thread takes the root from the comment at mPosition and uses the
			// passed id as parent; for example, position 2 holding comment 40 and reply 57 by user
			// 9 give rootId 40, parentId 57 and parentUserId 9.
			case REPLY:
				showInputMethod();
				mIsComment = false;
				this.rootId = mCommentList.get(mPosition).getCommentId();
				this.parentId = rootId;
				this.parentUserId = mBeiReplyUser.getUserId();
				break;
		}

		MyLog.e("UserId=" + mBeiReplyUser.getUserId() + ", MyId=" + AppConstants.loginUserEntity.getUserId());

		// Stored for saveCommentReply, which uses them once the reply is saved.
		this.mPosition = mPosition;
		this.mBeiReplyUser = mBeiReplyUser;
	}

	/**
	 * Focus is requested first so the keyboard opens for the reply box; toggleSoftInput switches
	 * the keyboard state, so a keyboard that is already open closes.
	 */
	private void showInputMethod(){
		mEtContentReply.requestFocus(); //在show之前执行，弹出键盘
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

	}
}
