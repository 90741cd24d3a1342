/*
 * Builds the profile tab. It fills the header with the logged-in user's avatar, background, name,
 * praise count and signature, and fills a column of menu rows with icons and labels taken from two
 * resource arrays. The background, the avatar, the praise count, three shortcut labels and each
 * menu row register this fragment for clicks, and onWidgetClick picks the screen to open from the
 * clicked view's id. initUser runs from initData and again on every onStart. On destroy, any paths
 * held in mFilePath are deleted.
 */
package com.velsatia.zgxy.mine;

import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.velsatia.zgxy.R;
import com.velsatia.zgxy.api.imageload.ImageLoad;
import com.velsatia.zgxy.base.app.AppPopupWindow;
import com.velsatia.zgxy.base.app.BaseFragment;
import com.velsatia.zgxy.examine.ExamineErrorTestListActivity;
import com.velsatia.zgxy.examine.ExamineMyListActivity;
import com.velsatia.zgxy.mine.newmine.CertificateListActivity;
import com.velsatia.zgxy.mine.newmine.MineCourseDetailActivity;
import com.velsatia.zgxy.mine.newmine.MineFindFriendActivity;
import com.velsatia.zgxy.mine.newmine.MineMyFriendActivity;
import com.velsatia.zgxy.model.app.UserEntity;
import com.velsatia.zgxy.teacher.MentorListActivity;
import com.velsatia.zgxy.utils.AppConstants;
import com.velsatia.zgxy.utils.ViewUtils;
import com.velsatia.zgxy.utils.util.FileUtils;
import com.velsatia.zgxy.utils.util.StrUtil;
import com.velsatia.zgxy.utils.widget.CircleImageView;

import java.util.List;

/**
 * 主页我的
 */
public class MineFragment extends BaseFragment {

    /**
     * The full path of the picture
     */
    String filePath = null;

    /**
     * When filePath is set, initUser draws the background from filePath and this bitmap instead of
     * loading the user's background image.
     */
    Bitmap bitmap = null;

    public static final int RESULT_STATE_CODE = 401;

    private UserEntity mUserEntity;

    private AppPopupWindow mCameraPopup;

    @Bind(R.id.mine_bj_iv)
    ImageView mIvBackground;

    @Bind(R.id.mine_head_img_civ)
    CircleImageView mCivMineHeadImg;

    @Bind(R.id.mine_nickname_sex_tv)
    TextView mTvNickSex;

    @Bind(R.id.tv_praise_user)
    TextView mTvPraiseUser;

    @Bind(R.id.mine_autograph_tv)
    TextView mTvAutograph;

    @Bind(R.id.mine_examine_tv)
    TextView mTvExamine;

    @Bind(R.id.mine_train_tv)
    TextView mTvTrain;

    @Bind(R.id.mine_mycourse_tv)
    TextView mTvMycourse;

    @Bind(R.id.mine_ll)
    LinearLayout mLinearLayout;

    private String[] mNameId;
    private int[] mDrawableId;

    /**
     * Each path is deleted as a file in onDestroy; a null list skips the cleanup.
     */
    private List<String> mFilePath;


    @Override
    public void onWidgetClick(View view) {
        switch (view.getId()) {
            case R.id.mine_bj_iv:
                // The background is registered for clicks, but a click on it does nothing.
                break;
            case R.id.tv_praise_user:
                startActivity(new Intent(getContext(), MineZanUserListActivity.class));
                break;
            case R.id.mine_head_img_civ: //点击头像
                // 跳转个人界面
                if (mUserEntity == null)
                    return;
                // Opening the profile needs the login user's id, so the tap is dropped above while
                // no user is loaded. The screen title is passed from the mine_person_info string.
                Intent intent = new Intent(getActivity()
                        .getApplicationContext(), MineInfoActivity.class);
                intent.putExtra(AppConstants.ACTIVITY_ID, mUserEntity.getUserId());
                String topTitle = getResources().getString(
                        R.string.mine_person_info);
                intent.putExtra(AppConstants.ACTIVITY_TITLE, topTitle);
                startActivity(intent);
                break;

            case R.id.mine_mycourse_tv:  //我的课程
                intent = new Intent(getActivity().getApplicationContext(), MineCourseDetailActivity.class);
                startActivity(intent);
                break;

            case R.id.mine_train_tv:  //培训记录
                intent = new Intent(getActivity().getApplicationContext(), MineTrainHistoryActivity.class);
                startActivity(intent);
                break;

            case R.id.mine_examine_tv: //我的测试
                intent = new Intent(getActivity().getApplicationContext(), ExamineMyListActivity.class);
                startActivity(intent);
                break;
            case R.id.mine_errortest_ll: //错题集
                intent = new Intent(getActivity().getApplicationContext(), ExamineErrorTestListActivity.class);
                startActivity(intent);
                break;

            case R.id.mine_file_ll: //档案
                intent = new Intent(getActivity().getApplicationContext(), MineFileActivity.class);
                startActivity(intent);
                break;

            case R.id.mine_certificate_ll: //证书
                intent = new Intent(getActivity().getApplicationContext(), CertificateListActivity.class);
                startActivity(intent);
                break;

            case R.id.mine_findpeople_ll: //查找好友
                intent = new Intent(getActivity().getApplicationContext(), MineFindFriendActivity.class);
                startActivity(intent);
                break;
            case R.id.mine_myfriend_ll: //我的好友
                startActivity(new Intent(getContext(), MineMyFriendActivity.class));
                break;
            case R.id.mine_mentor_list_ll: //我的导师
                intent = new Intent(getActivity().getApplicationContext(), MentorListActivity.class);
                startActivity(intent);
                break;

            case R.id.mine_mypoints_ll:  //我的积分
                intent = new Intent(getActivity().getApplicationContext(), MineIntegralActivity.class);
                startActivity(intent);
                break;

            case R.id.mine_collect_ll: //我的收藏
                intent = new Intent(getActivity().getApplicationContext(), MineCollectActivity.class);
                startActivity(intent);
                break;

            case R.id.mine_notes_ll: //我的笔记
                intent = new Intent(getActivity().getApplicationContext(), MineNoteListActivity.class);
                startActivity(intent);
                break;

            case R.id.mine_set_ll: //设置
                intent = new Intent(getActivity().getApplicationContext(), MineSettingActivity.class);
                startActivity(intent);
                break;

            default:
                // Any other view that reaches this method only logs its id as a warning.
                Log.w("tag", "" + view.getId());
                break;
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.main_frag_mine;
    }

    @Override
    public void initWidget() {
        // The content state is shown at once, without waiting for any request.
        showContent();
        initEvent();

    }


    private void initEvent() {
        mIvBackground.setOnClickListener(this);
        mCivMineHeadImg.setOnClickListener(this);

        mTvExamine.setOnClickListener(this);
        mTvTrain.setOnClickListener(this);
        mTvMycourse.setOnClickListener(this);

        mTvPraiseUser.setOnClickListener(this);

    }

    @Override
    public void initData() {
        initUser();

        //从resources获取内容
        TypedArray ar = getResources().obtainTypedArray(R.array.mine_img_ll);
        // Each icon id is read with 0 as the fallback for an entry that is not a resource. The
        // TypedArray is recycled once it is copied, as the platform requires after use.
        int len = ar.length();
        mDrawableId = new int[len];
        for (int i = 0; i < len; i++) {
            mDrawableId[i] = ar.getResourceId(i, 0);
        }
        ar.recycle();
        mNameId = getResources().getStringArray(R.array.mine_string_ll);
        //获取LinearLayout每项的组件onClick
        int cnt = mLinearLayout.getChildCount();
        // num counts only LinearLayout children, so other children are skipped and the n-th
        // LinearLayout row takes the n-th icon and label. Both arrays need at least as many
        // entries as there are such rows, or the indexing throws.
        int num = 0;
        for (int i = 0; i < cnt; i++) {
            View v = mLinearLayout.getChildAt(i);
            if (v instanceof LinearLayout) {
                LinearLayout layout = (LinearLayout) v;
                // Each row must hold an inner LinearLayout whose child 0 is the icon ImageView and
                // whose child 1 is the label TextView; any other layout fails on these casts.
                LinearLayout llx = (LinearLayout) layout.getChildAt(0);
                ImageView iv = (ImageView) llx.getChildAt(0);
                iv.setImageResource(mDrawableId[num]);
                TextView tv = (TextView) llx.getChildAt(1);
                tv.setText(mNameId[num]);
                layout.setOnClickListener(this);
                num++;
            }
        }
    }


    private void initUser() {
        // 在 start 中处理
        mUserEntity = AppConstants.loginUserEntity;

        // With no login user, the header keeps whatever it showed before.
        if (mUserEntity == null)
            return;

        ViewUtils.setHeadImg(mCivMineHeadImg, mUserEntity.getUserImg());

        // Without a local file path, the user's background image is loaded, with mine_bj passed
        // for both fallback images.
        if (filePath == null) {
            ImageLoad.getInstance().displayImage(getActivity().getApplicationContext(), mIvBackground,
                    mUserEntity.getBgImg(), R.drawable.mine_bj,
                    R.drawable.mine_bj);
        } else
            ViewUtils.saveBackgroundImg(mIvBackground, filePath, bitmap);

        String nickName = "";
        // A non-empty sex fills the two-argument mine_nickname_and_sex format with the nickname
        // and the sex; otherwise only the nickname is shown. Both results are trimmed.
        if (!StrUtil.isEmpty(mUserEntity.getSex()))
            nickName = getString(R.string.mine_nickname_and_sex,
                    mUserEntity.getNickName(), mUserEntity.getSex()).trim();
        else
            nickName = mUserEntity.getNickName().trim();
        mTvNickSex.setText(nickName);

        // The praise count goes through String.valueOf because setText with an int would be read
        // as a string resource id.
        mTvPraiseUser.setText(String.valueOf(mUserEntity.getZanTotal()));

        mTvAutograph.setText(mUserEntity.getSign());
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs initUser again, so the header reflects the current AppConstants.loginUserEntity
        // each time the fragment starts.
        initUser();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mFilePath != null) {
            for (String path : mFilePath) {
                FileUtils.delFile(path, getContext());
            }
        }
    }
}
