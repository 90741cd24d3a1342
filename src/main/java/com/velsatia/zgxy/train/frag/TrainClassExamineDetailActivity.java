/*
 * Shows one exam's topic, content, score, start and end time, and place. initData reads the typeID
 * extra. When it is 0, the exam comes serialized in the Intent together with the isOffineExamine
 * flag and is shown at once. Otherwise requestData fetches it through TrainActionImpl and shows it
 * after a successful reply. Both paths end in showData, which reads mOfflineExamine and
 * isOffineExamine, so both fields must be set before it runs.
 */
package com.velsatia.zgxy.train.frag;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.velsatia.zgxy.R;
import com.velsatia.zgxy.api.IApiCallbackListener;
import com.velsatia.zgxy.base.app.BaseActivityWithTop;
import com.velsatia.zgxy.core.train.TrainActionImpl;
import com.velsatia.zgxy.model.api.TrainClassExamineDetailApiResponse;
import com.velsatia.zgxy.model.app.train.OfflineExamineEntity;

public class TrainClassExamineDetailActivity extends BaseActivityWithTop {
    @Bind(R.id.tv_examinedetail_topic_content)
    protected TextView examineTopic;
    @Bind(R.id.ll_examinecontent)
    LinearLayout llExamineContent;
    @Bind(R.id.tv_examinedetail_content)
    protected TextView examineContenttext;
    @Bind(R.id.tv_examinedetail_score_content)
    protected TextView examineScore;
    @Bind(R.id.tv_examinedetail_starttime_content)
    protected TextView examineStartTime;
    @Bind(R.id.tv_examinedetail_endtime_content)
    protected TextView examineEndTime;
    @Bind(R.id.tv_examinedetail_place_content)
    protected TextView examinePlace;

    /**
     * The exam on screen. It stays null until it comes from the Intent or from a successful
     * request, and showData does nothing while it is null.
     */
    private OfflineExamineEntity mOfflineExamine;
    /**
     * When true, the content row is left as the layout defines it and the online exam title is
     * used; the request path always sets it to false.
     */
    private boolean isOffineExamine;
    private int mTypeId = 0;


    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_right;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.train_act_examine_detail;
    }

    @Override
    public void initWidget() {

    }

    @Override
    public void initData() {
        // A missing typeID reads as 0, which selects the Intent path.
        mTypeId = getIntent().getIntExtra("typeID", 0);

        if (mTypeId == 0) { //数据随 Intent 传入
            mOfflineExamine = (OfflineExamineEntity) getIntent().getSerializableExtra("SerializableEntity");
            isOffineExamine = getIntent().getBooleanExtra("isOffineExamine", false);
            // Without an entity the method returns before setting the top bar, so the screen keeps
            // its layout defaults.
            if (mOfflineExamine == null) return;

            setTopBarBackText(R.string.main_back); // 返回
            if (isOffineExamine) {
                setTopBarTitle(R.string.TrainClass_onlineexamine_title);
            } else {
                setTopBarTitle(R.string.TrainClass_examine_title);//考试
            }
            showData();

        } else { //按 typeID 请求接口
            setTopBarTitle(R.string.TrainClass_examine_title);//考试
            isOffineExamine = false;
            requestData();
        }

    }

    /**
     * 网络请求
     */
    private void requestData() {
        showProgressDialog(R.string.alert_load_ing);//加载数据中...
        TrainActionImpl trainActionImpl = new TrainActionImpl(getApplication());
        trainActionImpl.getTrainClassExamineDetail(mTypeId, new IApiCallbackListener<TrainClassExamineDetailApiResponse>() {
            @Override
            public void onSuccess(TrainClassExamineDetailApiResponse response) { //请求接口成功
                // Only code 0 fills in the exam; any other code leaves the fields empty. The
                // progress dialog is dismissed on both outcomes.
                if (response.getCode() == 0) {
                    mOfflineExamine = response.getOfflineExamineEntity();
                    showData();
                }
                dismissDialog();
            }

            @Override
            public void onFailure(String errorCode, String msg) { //请求接口失败
                dismissDialog();
            }
        });
    }

    /**
     * 展示数据
     */
    private void showData() {
        if (mOfflineExamine == null) return;
        examineTopic.setText(mOfflineExamine.getExamineTopic());
        if (!isOffineExamine) {
            llExamineContent.setVisibility(View.VISIBLE);
            examineContenttext.setText(mOfflineExamine.getExamineContent());
        }
        double dScore = mOfflineExamine.getExamineScore();
        // A negative score shows as "-". A non-negative score prints through String.valueOf, so 85
        // shows as 85.0 and 0 as 0.0. NaN fails the test and also shows "-".
        if (dScore >= 0){
            examineScore.setText(String.valueOf(dScore));
        }else{
            examineScore.setText("-");
        }

        examineStartTime.setText(mOfflineExamine.getExamineStartTime());
        examineEndTime.setText(mOfflineExamine.getExamineEndTime());
        examinePlace.setText(mOfflineExamine.getExaminePlace());
    }

    @Override
    public void onWidgetClick(View view) {

    }

}
