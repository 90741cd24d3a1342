/*
 * Turns study, profile, edit and question actions into screen launches. Before a media path is
 * used, a path starting with "resources" gets ApiConstants.API_URL prefixed; paths starting with
 * "http", and any other values, pass through unchanged. The video overloads pass the path to
 * VideoPlayerActivity's configuration builder. studyResWatchIntent picks a web, PDF or document
 * viewer from the resource type. jumpAskInfoIntent waits for question details to load before
 * opening AskInfoActivity. getJumpParam builds the Bundle that getJumpEditIntent adds to the
 * PublicEditActivity Intent.
 */
package com.velsatia.zgxy.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.velsatia.zgxy.R;
import com.velsatia.zgxy.api.utils.ApiConstants;
import com.velsatia.zgxy.ask.AskInfoActivity;
import com.velsatia.zgxy.core.IActionCallbackListener;
import com.velsatia.zgxy.core.ask.AskActionImpl;
import com.velsatia.zgxy.mine.MineInfoActivity;
import com.velsatia.zgxy.mine.MineOtherInfoActivity;
import com.velsatia.zgxy.mine.PublicEditActivity;
import com.velsatia.zgxy.model.app.ask.KnowQuestionDetailEntity;
import com.velsatia.zgxy.model.app.ask.KnowQuestionEntity;
import com.velsatia.zgxy.model.app.study.CourseResEntity;
import com.velsatia.zgxy.player.VideoPlayerActivity;
import com.velsatia.zgxy.study.StudyResPDFActivity;
import com.velsatia.zgxy.study.StudyResWebActivity;
import com.velsatia.zgxy.study.TbsReaderActivity;
import com.velsatia.zgxy.utils.util.StrUtil;
import com.velsatia.zgxy.utils.util.ToastUtil;

public class IntentJumpUtil {

    /**
     * Plays filePath with fitParent scaling and full-screen-only mode under the given title,
     * starting from the beginning because no position is set.
     */
    public static void studyVideoIntent(Context context, String title, String filePath, boolean isFullScreen) {

        // An empty path launches nothing.
        if (StrUtil.isEmpty(filePath)) {
            return;
        }

        // Example: "resources/v/a.mp4" becomes API_URL followed by "resources/v/a.mp4". A value
        // starting with "http" is left as is, and so is any other string, such as a local path
        // like "/sdcard/a.mp4".
        if (filePath.startsWith("http") || filePath.startsWith("resources")) {
            if (filePath.startsWith("resources")) {
                filePath = ApiConstants.API_URL + filePath;
            }
        }

        if (!isFullScreen) {
            VideoPlayerActivity.configPlayer(context)
                    .setScaleType("fitParent")
                    .setFullScreenOnly(true)
                    .setTitle(title)
                    .play(filePath);
        } else {
            VideoPlayerActivity.configPlayer(context)
                    .setScaleType("fitParent")
                    .setFullScreenOnly(true)
                    .setTitle(title)
                    .play(filePath);
        }

    }

    // 跳转至视频界面
    public static void studyVideoIntent(Context context, String title, String filePath, int position, boolean isFullScreen, int finish) {

        if (StrUtil.isEmpty(filePath)) {
            return;
        }

        if (filePath.startsWith("http") || filePath.startsWith("resources")) {
            if (filePath.startsWith("resources")) {
                filePath = ApiConstants.API_URL + filePath;
            }
        }

        // The resume point is position unless finish is non-zero; in that case playback restarts
        // at 0. For example, position 120000 with finish 0 starts at 120000, while finish 1 starts
        // at 0. finish is also passed on as the completed flag.
        int start = 0;
        if (!isFullScreen) {
            start = position;
            if (finish != 0) {
                start = 0;
            }
            VideoPlayerActivity.configPlayer(context)
                    .setScaleType("fitParent")
                    .setFullScreenOnly(true)
                    .setTitle(title)
                    .setCurrentPositon(start)
                    .setCompletedFlag(finish)
                    .play(filePath);
        } else {
            start = position;
            if (finish != 0) {
                start = 0;
            }
            VideoPlayerActivity.configPlayer(context)
                    .setScaleType("fitParent")
                    .setFullScreenOnly(true)
                    .setTitle(title)
                    .setCurrentPositon(start)
                    .setCompletedFlag(finish)
                    .play(filePath);
        }

    }

    // 跳转至视频界面
    public static void studyVideoIntent(Context context, String title, String filePath, int position, boolean isFullScreen, int finish, Boolean control) {

        // Same flow as the previous overload, with control also passed to setControl. Because
        // control is a boxed Boolean, a null value is passed through unchanged.
        if (StrUtil.isEmpty(filePath)) {
            return;
        }

        if (filePath.startsWith("http") || filePath.startsWith("resources")) {
            if (filePath.startsWith("resources")) {
                filePath = ApiConstants.API_URL + filePath;
            }
        }

        int start = 0;
        if (!isFullScreen) {
            start = position;
            if (finish != 0) {
                start = 0;
            }
            VideoPlayerActivity.configPlayer(context)
                    .setScaleType("fitParent")
                    .setFullScreenOnly(true)
                    .setTitle(title)
                    .setCurrentPositon(start)
                    .setCompletedFlag(finish)
                    .setControl(control)
                    .play(filePath);
        } else {
            start = position;
            if (finish != 0) {
                start = 0;
            }
            VideoPlayerActivity.configPlayer(context)
                    .setScaleType("fitParent")
                    .setFullScreenOnly(true)
                    .setTitle(title)
                    .setCurrentPositon(start)
                    .setCompletedFlag(finish)
                    .setControl(control)
                    .play(filePath);
        }

    }

    /**
     * Chooses the viewer and URL from type. ARTICLE keeps the url argument and opens
     * StudyResWebActivity as HTML. WEBFILE opens the entity's file path as a URL. PDF uses the
     * entity's resPath. OFFICE first tries a non-empty pdfFilePath, then a filePath ending in
     * ".pdf" in any letter case, both in the PDF viewer; otherwise it opens filePath in
     * TbsReaderActivity. Any other type returns silently. Every type except ARTICLE reads from
     * courseResEntity, so it must be non-null for them.
     */
    public static void studyResWatchIntent(Activity activity, String type, String url, CourseResEntity courseResEntity) {

        if (activity == null) {
            return;
        }

        // URL is the default urlType for every branch except ARTICLE.
        String urlType = AppConstants.STUDY_WEBTYPE_URL;
        Intent intent = new Intent();

        if (AppConstants.STUDY_RESCODE_ARTICLE.equals(type)) {
            urlType = AppConstants.STUDY_WEBTYPE_HTML;
            intent.setClass(activity, StudyResWebActivity.class);
        } else if (AppConstants.STUDY_RESCODE_WEBFILE.equals(type)) {
            urlType = AppConstants.STUDY_WEBTYPE_URL;
            intent.setClass(activity, StudyResWebActivity.class);
            url = courseResEntity.getFilePath();
        } else if (AppConstants.STUDY_RESCODE_PDF.equals(type)) {
            intent.setClass(activity, StudyResPDFActivity.class);
            url = courseResEntity.getResPath();
        } else if (AppConstants.STUDY_RESCODE_OFFICE.equals(type)) {
            if (!TextUtils.isEmpty(courseResEntity.getPdfFilePath())) {
                intent.setClass(activity, StudyResPDFActivity.class);
                url = courseResEntity.getPdfFilePath();
            } else {
                // A missing file path goes on to the null check below.
                if (courseResEntity.getFilePath() != null && courseResEntity.getFilePath().toLowerCase().endsWith(".pdf")) {
                    intent.setClass(activity, StudyResPDFActivity.class);
                    url = courseResEntity.getFilePath();
                } else {
                    intent.setClass(activity, TbsReaderActivity.class);
                    url = courseResEntity.getFilePath();
                }
            }
        } else {
            return;
        }

        // A null url, whether it came from the argument or an entity getter, shows the
        // missing-resource toast instead of opening a viewer. An empty string is not caught here.
        if (null == url) {
            ToastUtil.showToast(activity.getApplicationContext(), activity.getString(R.string.hint_resource_exit));
            return;
        }

        if (url.startsWith("http") || url.startsWith("resources")) {
            if (url.startsWith("resources")) {
                url = ApiConstants.API_URL + url;
            }
        }

        // The extras use the literal keys "urlType" and "url" rather than AppConstants keys, so
        // readers must use the same literals.
        intent.putExtra("urlType", urlType);
        intent.putExtra("url", url);
        activity.startActivity(intent);

    }

    /**
     * Opens the own-profile screen when userId matches the logged-in user's id, otherwise the
     * other-user screen. The id goes under ACTIVITY_ID. getLoginUserEntity must return a user
     * here, because its result is used directly.
     */
    public static void jumpPersonInfoIntent(Context context, int userId) {
        Intent intent = new Intent();

        if (userId == AppConstants.getLoginUserEntity(context).getUserId()) {
            intent.setClass(context, MineInfoActivity.class);
        } else {
            intent.setClass(context, MineOtherInfoActivity.class);
        }

        intent.putExtra(AppConstants.ACTIVITY_ID, userId);
        // FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an Activity, such as
        // the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Extras are added only when both context and bundle are non-null; otherwise the bare
     * PublicEditActivity Intent is returned. putExtras runs after type and isNet are set, so a
     * bundle entry named "type" or "isNet" would replace them.
     */
    public static Intent getJumpEditIntent(Context context, int type, Bundle bundle, boolean isNet) {
        Intent mIntent = new Intent(context, PublicEditActivity.class);

        if (context != null && bundle != null) {
            mIntent.putExtra(AppConstants.ACTIVITY_TYPE, type);
            mIntent.putExtra(AppConstants.ACTIVITY_IS_NET, isNet);
            mIntent.putExtras(bundle);
        }

        return mIntent;
    }

    /**
     * Packs the edit screen's arguments for use as the bundle argument of getJumpEditIntent.
     * inputLength uses a literal key rather than an AppConstants constant.
     */
    public static Bundle getJumpParam(int id, int inputLength, String title, String content, String hint) {
        Bundle bundle = new Bundle();

        bundle.putInt(AppConstants.ACTIVITY_ID, id);
        bundle.putInt("inputLength", inputLength);
        bundle.putString(AppConstants.ACTIVITY_ET_CONTENT, content);
        bundle.putString(AppConstants.ACTIVITY_TITLE, title);
        bundle.putString(AppConstants.ACTIVITY_ET_HINT, hint);

        return bundle;
    }

    /**
     * A null entity does nothing. Otherwise details are requested by question id, and
     * AskInfoActivity opens only from onSuccess when the detail code is 0, carrying both the list
     * entity and the details. Any other code, and any failure, end without a message. The launch
     * happens after the request returns, so context must still be usable at that point.
     */
    public static void jumpAskInfoIntent(Context context, final KnowQuestionEntity entity) {
        if (entity != null) {
            AskActionImpl askAction = new AskActionImpl(context);
            askAction.getKnowQuestionDetails(entity.getKnowQuestionId(), new IActionCallbackListener<KnowQuestionDetailEntity>() {
                @Override
                public void onSuccess(KnowQuestionDetailEntity mDetailEntity, Object... others) {
                    if (mDetailEntity.getCode() != 0) {
                        return;
                    }
                    Intent intent = new Intent(context, AskInfoActivity.class);
                    intent.putExtra("KnowQuestion", entity);
                    intent.putExtra("KnowQuestionDetailEntity", mDetailEntity);
                    context.startActivity(intent);
                }

                @Override
                public void onFailure(String errorEvent, String message) {

                }
            });
        }
    }

}
