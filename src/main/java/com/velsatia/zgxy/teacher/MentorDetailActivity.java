/*
 * Loads one mentoring relationship, picked by the teachmst id in the launch intent, and shows its
 * plan items, the master's overall score and an end button in the top bar. requestData fetches the
 * detail through TeacherActionImpl and refills a list that the adapter shares. Adapter clicks
 * reach mMentorClickListener, which stores the item position and the plan ids in fields. The score
 * dialog and updateMentorItemDetailData later read those fields, so they must be set before either
 * runs. When an item changes or the relationship ends, a MentorStatusRefreshEvent is posted so
 * that MentorListActivity reloads.
 */
package com.velsatia.zgxy.teacher;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.velsatia.zgxy.R;
import com.velsatia.zgxy.api.IApiCallbackListener;
import com.velsatia.zgxy.base.ITopClickListener;
import com.velsatia.zgxy.base.app.BaseActivityWithTop;
import com.velsatia.zgxy.core.teacher.TeacherActionImpl;
import com.velsatia.zgxy.model.api.MentorEndApiResponse;
import com.velsatia.zgxy.model.api.MentorItemApiResponse;
import com.velsatia.zgxy.model.app.teacher.MentorContentDetalEntity;
import com.velsatia.zgxy.model.app.teacher.MentorContentEntity;
import com.velsatia.zgxy.model.app.teacher.MentorItemDetailEntity;
import com.velsatia.zgxy.teacher.adapter.MentorDetailAdapter;
import com.velsatia.zgxy.teacher.dialog.MentorConfirmDialog;
import com.velsatia.zgxy.utils.eventbus.MentorStatusRefreshEvent;
import com.velsatia.zgxy.utils.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 带教详情
 *
 */
public class MentorDetailActivity extends BaseActivityWithTop {// 带教详情


    /**
     * Created lazily in requestData. The click listener calls it directly, which works only
     * because the first requestData in initWidget has already created it.
     */
    private TeacherActionImpl mActionImpl;
    private MentorDetailAdapter mMentorDetailAdapter;


    @Bind(R.id.mentor_refresh)
    SwipeRefreshLayout mMentorRefreshLayout;
    @Bind(R.id.mentor_rv)
    RecyclerView mMentorRv;
    @Bind(R.id.mentor_tv_learner_score)
    TextView mLearnerScore;
    @Bind(R.id.mentor_tv_master_score)
    TextView mMasterScore;


    /*数据源*/
    private List<MentorContentEntity> mMentorContentEntity;
    /**
     * Holds the latest plan state taken from the detail response or the end response. It is sent
     * back to the server when the relationship is ended.
     */
    private int mTeachPlanState = 0;
    /**
     * mItemPosition and mItemContentPosition pick the adapter row and the entry inside that row's
     * history. updateMentorItemDetailData edits the entry they point to.
     */
    private int mItemPosition;// 单项Item点击后确定其位置然后刷新item数据用
    private int mItemContentPosition;
    /**
     * These ids are sent as strings with the content and score requests. Both are 0 for the
     * overall rating.
     */
    private int mPlanDetailId;
    private int mPlanDetailHisId;
    private int mIdentity;//  0,学徒; 1, 师傅
    /**
     * This is -1 when the intent carries no id.
     */
    private int mTeachmstId;
    /**
     * The label also gates the button: the end dialog opens only while the label equals "结束带教".
     */
    private String mTitleRightText = "结束带教";


    @Override
    public void initWidget() {
        setTopBarTitle("师徒带教");
        // With a missing extra this is -1. setTitleRightText then treats the user like a master,
        // because it only checks for 0.
        mIdentity = getIntent().getIntExtra("identity", -1);
        mTeachmstId = getIntent().getIntExtra("teachmstId", -1);// 详情接口用

        setTopRight1Text(mTitleRightText);
        setTopRight2Text("带教协议");
        setTopRight2Visible(true);

        mMentorContentEntity = new ArrayList<>();
        // The adapter is given the same list instance, so clearing or appending to
        // mMentorContentEntity changes what the adapter shows.
        mMentorDetailAdapter = new MentorDetailAdapter(this, mMentorContentEntity, mMentorClickListener);
        mMentorDetailAdapter.setIdentity(mIdentity);
        mMentorRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting page to 1 makes the success handler clear the old items before it
                // appends the new ones.
                mActionImpl.page = 1;
                requestData();
            }
        });
        mMentorRv.setLayoutManager(new LinearLayoutManager(this));
        mMentorRv.setAdapter(mMentorDetailAdapter);


        requestData();
    }

    @Override
    public void refreshComplete() {
        super.refreshComplete();
        // Stops the pull spinner only when it is running. The success path calls this method
        // twice.
        if(mMentorRefreshLayout.isRefreshing())
            mMentorRefreshLayout.setRefreshing(false);
    }

    /**
     * Package-private so that MentorRefreshResultListener can trigger a reload.
     */
    final void requestData(){
        if(mActionImpl==null)
            mActionImpl = new TeacherActionImpl(getApplication());

        // Both the progress dialog and the spinner are shown here. Each callback path clears the
        // spinner, and each path also dismisses the dialog.
        showProgressDialog(R.string.alert_load_ing);
        mMentorRefreshLayout.setRefreshing(true);
        // 获取带教详情
        mActionImpl.getTechmstDetail(mTeachmstId, new IApiCallbackListener<MentorItemApiResponse>() {
            @Override
            public void onSuccess(MentorItemApiResponse response) {
                refreshComplete();
                // With a non-zero code the list and the score are left as they were, and only the
                // dialog is closed.
                if(response.getCode()==0){

                    if(response.getPlanDetail()!=null){
                        setTitleRightText(response.getPlanDetail().getTeachPlanState());


                        mMasterScore.setVisibility(View.VISIBLE);
                        // isScore 0 means no rating yet. For example, isScore 1 with score 85
                        // shows "85.0".
                        String score = response.getPlanDetail().getIsScore()==0?"暂无评分":String.valueOf(response.getPlanDetail().getScore());
                        // The string resource formats the score text into the master score line.
                        mMasterScore.setText(getString(R.string.mentor_detail_master_score, score));

                        // Only a learner (identity 0) whose plan is in state 3 and still unscored
                        // gets the rating dialog automatically. Ids 0/0 mark the overall rating,
                        // which belongs to no single entry.
                        if((response.getPlanDetail().getTeachPlanState()==3)&&(response.getPlanDetail().getIsScore()==0)&&(mIdentity==0)){
                            mPlanDetailId = mPlanDetailHisId = 0;
                            showScoreMentorDialog();
                        }
                        else
                            mLearnerScore.setVisibility(View.GONE);
                    }

                    List<MentorContentEntity> contents = response.getTeachPlanItemList();
                    if(mActionImpl.page==1)
                        mMentorContentEntity.clear();
                    if(contents!=null&&contents.size()>0)
                        mMentorContentEntity.addAll(contents);

                    // The adapter receives the list it already holds, and this call asks it to
                    // redraw.
                    mMentorDetailAdapter.setNewData(mMentorContentEntity);
                    refreshComplete();
                    // When the list is empty, showContent is never called.
                    if(mMentorContentEntity.size()>0)
                        showContent();
                }
                dismissDialog();
            }

            @Override
            public void onFailure(String code, String message) {
                refreshComplete();
                dismissDialog();
            }
        });
    }


    /**
     * Maps the plan state and the identity to the button label. In state 1 a learner sees "结束带教"
     * and a master sees "单方结束". In state 2 the labels are swapped, and in state 3 both sides see
     * "双方结束". Any other state keeps the previous label. For example, state 2 with identity 1 gives
     * "结束带教", so the master can end the relationship.
     */
    private void setTitleRightText(int teachPlanState){
        mTeachPlanState = teachPlanState;
        switch (teachPlanState){
            case 1:
                mTitleRightText = mIdentity==0?"结束带教":"单方结束";// mIdentity==0?学徒，可结束;  mIdentity!=0? 师傅, 此时单方结束
                break;
            case 2:
                mTitleRightText = mIdentity==0?"单方结束":"结束带教";// mIdentity==0?学徒，单方结束;  mIdentity!=0? 师傅, 可结束
                break;
            case 3:
                mTitleRightText = "双方结束";
                break;
        }
        // The new label is pushed to the top bar even when the switch matched no case.
        setTopRight1Text(mTitleRightText);
    }

    @Override
    public void onWidgetClick(View v) {
        v.getId();
    }


    /**
     * onMentor records the clicked entry and asks the server to open that content. On success it
     * copies the returned dates and ids into the entry and notifies other screens. scoreMentor
     * records the entry and opens the rating dialog.
     */
    private MentorDetailAdapter.MentorClickListener mMentorClickListener = new MentorDetailAdapter.MentorClickListener() {
        @Override
        public void onMentor(int position, int contentPosition, int planDetailId, int planDetailHisId, String planContentId) {
            mPlanDetailId = planDetailId;
            mPlanDetailHisId = planDetailHisId;
            mItemPosition = position;
            mItemContentPosition = contentPosition;
            mActionImpl.getTeachmstContent(
                    planContentId,
                    String.valueOf(mPlanDetailId),
                    String.valueOf(mPlanDetailHisId),
                    mIdentity,
                    new IApiCallbackListener<MentorItemApiResponse>() {
                        @Override
                        public void onSuccess(MentorItemApiResponse response) {
                            if(response.getCode()==0){
                                updateMentorItemDetailData(response.getDetail(), false);
                                // MentorListActivity reloads its relationship list when it
                                // receives this event.
                                EventBus.getDefault().post(new MentorStatusRefreshEvent());
                            }

                        }

                        @Override
                        public void onFailure(String code, String message) {
                            ToastUtil.showToast(MentorDetailActivity.this, message);
                        }
                    });
        }

        @Override
        public void scoreMentor(int position, int contentPosition, int planDetailId, int planDetailHisId) {
            // These values are stored before the dialog opens because its callback reads them only
            // when the user confirms.
            mPlanDetailId = planDetailId;
            mPlanDetailHisId = planDetailHisId;

            mItemPosition = position;
            mItemContentPosition = contentPosition;

            showScoreMentorDialog();// 弹框评分
        }
    };


    /**
     * 弹出结束师徒弹框
     */
    private void showEndMentorDialog(){
        // The end request is sent only after the user confirms in this dialog.
        MentorConfirmDialog.newInstance("确认结束带教关系?", new MentorConfirmDialog.MentorConfirmCallBack() {
            @Override
            public void confirm() {

                mActionImpl.getTeachmstEnd(mTeachmstId,
                        mTeachPlanState,
                        mIdentity,
                        new IApiCallbackListener<MentorEndApiResponse>() {
                            @Override
                            public void onSuccess(MentorEndApiResponse response) {
                                if(response.getCode()==0){
                                    // The label is recomputed from the state the server returns.
                                    // That recomputation also stores the new state.
                                    setTitleRightText(response.getTeachPlanState());

                                    EventBus.getDefault().post(new MentorStatusRefreshEvent());
                                    // The whole detail is reloaded only once both sides have
                                    // ended.
                                    if(mTitleRightText.equals("双方结束"))
                                        requestData();// 双方结束后刷新数据
                                }
                            }

                            @Override
                            public void onFailure(String code, String message) {
                                ToastUtil.showToast(MentorDetailActivity.this, message);
                            }
                        });
            }
        }).show(getSupportFragmentManager(), "mentor_all_end");
    }

    //更新学生或者师傅的综合评价
    final void updateMentorItemDetailData(MentorContentDetalEntity entity, boolean refreshScore){
        //  接口mentorDetailEntity里面有单条数据返回的时间，需要更新， 以及石更新对方的相应时间

        MentorContentEntity contentEntity = mMentorDetailAdapter.getItem(mItemPosition);
        // Skips rows that have no history. get(mItemContentPosition) also requires the stored
        // index to fall inside that history list.
        if(contentEntity!=null&&contentEntity.getPlanDetailHis()!= null&&contentEntity.getPlanDetailHis().size()>0){
            MentorItemDetailEntity mentorDetailEntity = contentEntity.getPlanDetailHis().get(mItemContentPosition);
            // A content refresh copies the four start and end dates and the history id from the
            // response.
            if(!refreshScore){// 非评分刷新
                mentorDetailEntity.setMasterStartDate(entity.getMasterStartDate());
                mentorDetailEntity.setMasterEndDate(entity.getMasterEndDate());
                mentorDetailEntity.setLearnerStartDate(entity.getLearnerStartDate());
                mentorDetailEntity.setLearnerEndDate(entity.getLearnerEndDate());

                mentorDetailEntity.setPlanDetailHisId(entity.getPlanDetailHisId());
            }
            else{
                // A score refresh marks only the caller's own rating as done. A master sets
                // isScore, and any other identity sets isStudentEvaluated.
                if(mIdentity==1){// 师傅，更新自身评价状态
                    mentorDetailEntity.setIsScore(1);
                }else {
                    mentorDetailEntity.setIsStudentEvaluated(1);
                }

            }

            // Both kinds of refresh copy the two score values. The response's mScore goes into
            // teacherScore.
            mentorDetailEntity.setScore(entity.getScore());
            mentorDetailEntity.setTeacherScore(entity.getmScore());
        }
        // The row is redrawn even when the guard above skipped the update.
        mMentorDetailAdapter.notifyItemChanged(mItemPosition);
    }

    /**
     * 弹出评分弹框
     */
    private void showScoreMentorDialog(){
        // The dialog is built for the current identity. Its callback submits the score using the
        // ids stored by the last click, or 0/0 for the overall rating.
        MentorConfirmDialog.newInstance(mIdentity, new MentorConfirmDialog.MentorConfirmScoreCallBack() {
            @Override
            public void score(final double score) {
                mActionImpl.getTeachmstContentScore(
                        String.valueOf(mPlanDetailId),
                        String.valueOf(mPlanDetailHisId), mIdentity, score, new IApiCallbackListener<MentorItemApiResponse>() {
                    @Override
                    public void onSuccess(MentorItemApiResponse response) {
                        if(response.getCode()==0){
                            // The else belongs to the inner if, so both branches run only for
                            // scores below 60. The submitted value, truncated, replaces the
                            // learner score (identity 1, the master rates the learner) or the
                            // master score. For example, 59.7 becomes 59.
                            if(score<60.0)
                                if(mIdentity==1)
                                    response.getDetail().setScore((int)score);
                                else
                                    response.getDetail().setmScore((int)score);

                            if(mPlanDetailHisId!=0)// 综合评分不更新单条内容
                                updateMentorItemDetailData(response.getDetail(), true);// 评分
                        }
                        // The server's description is shown for every response code, not only for
                        // success.
                        ToastUtil.showToast(MentorDetailActivity.this, response.getCodeDesc());
                    }

                    @Override
                    public void onFailure(String code, String message) {
                        ToastUtil.showToast(MentorDetailActivity.this, message);
                    }
                });
            }
        }).show(getSupportFragmentManager(), "mentor_score");
    }

    @Override
    protected int getLayoutId() {
        // This layout must contain the four ids that the view binder looks up.
        return R.layout.mentordetail_act_list;
    }

    @Override
    protected int getTopBarId() {
        // This top-bar layout provides the two right-side buttons that initWidget labels.
        return R.layout.include_topbar_right;
    }

    @Override
    public void initData() {

    }


    /**
     * 右边按钮功能
     */
    @Override
    protected ITopClickListener getTopRight1Listener() {
        // Labels other than "结束带教" make the tap do nothing. One example is "单方结束", which a master
        // sees in state 1.
        return new ITopClickListener() {
            @Override
            public void onTopClickListener() {
                //非结束带教状态,点击无效
                if(!mTitleRightText.equals("结束带教"))
                    return;

                // 弹出结束师徒关系确认框
                showEndMentorDialog();
            }
        };
    }
    /**
     * 右边按钮功能
     */
    @Override
    protected ITopClickListener getTopRight2Listener() {
        return new ITopClickListener() {
            @Override
            public void onTopClickListener() {
                // 跳转协议界面
                Intent intent = new Intent(MentorDetailActivity.this, MentorProtocolActivity.class);
                // Sends the same two extras that this screen itself reads on launch.
                intent.putExtra("identity", mIdentity);
                intent.putExtra("teachmstId", mTeachmstId);
                startActivity(intent);
            }
        };
    }
}
