/*
 * Starts VideoView playback of a URL passed in an intent built by the nested PlayerConfig.
 * initWidget applies the title, orientation and sizing, and decides whether a MediaController, and
 * so seeking, is attached. initData registers the player listeners and sets the path; onPrepared
 * then seeks to the start second and plays. The listeners set mPrepared and mCompleted, and
 * onPause reads them to report the final position only when the screen is finishing.
 */
package com.velsatia.zgxy.player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import com.velsatia.zgxy.R;
import com.velsatia.zgxy.base.app.BaseActivityWithTop;
import com.velsatia.zgxy.utils.eventbus.CurrentPositionMsgEvent;
import com.velsatia.zgxy.utils.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Plays one video with Android's VideoView, from a start position (seconds). Seeking is allowed
 * unless the caller forbids it for a video not yet completed. Leaving the screen after the video
 * became ready posts where playback stopped and the length (seconds) as a
 * {@link CurrentPositionMsgEvent}.
 */
public class VideoPlayerActivity extends BaseActivityWithTop {

    /**
     * Intent extra keys: PlayerConfig writes them, and initWidget and initData read them.
     */
    private static final String EXTRA_URL = "url";
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_SCALE_TYPE = "scaleType";
    private static final String EXTRA_FULL_SCREEN_ONLY = "fullScreenOnly";
    private static final String EXTRA_POSITION = "position";
    private static final String EXTRA_COMPLETED = "completedFlag";
    private static final String EXTRA_CONTROL = "control";

    private VideoView mVideoView;
    /**
     * True if the caller marked the video completed or playback reached the end on this screen; in
     * either case the reported position is the full length.
     */
    private boolean mCompleted;
    /**
     * Set once the player is ready; before that, position and duration are not meaningful.
     */
    private boolean mPrepared;

    /** Starts configuring the player for one video; {@link PlayerConfig#play} opens it. */
    public static PlayerConfig configPlayer(Context context) {
        return new PlayerConfig(context);
    }

    public static class PlayerConfig {
        private final Context mContext;
        private final Intent mIntent;

        PlayerConfig(Context context) {
            mContext = context;
            mIntent = new Intent(context, VideoPlayerActivity.class);
        }

        /** "fitParent" stretches the video to the screen; anything else keeps its own size. */
        public PlayerConfig setScaleType(String scaleType) {
            mIntent.putExtra(EXTRA_SCALE_TYPE, scaleType);
            return this;
        }

        public PlayerConfig setFullScreenOnly(boolean fullScreenOnly) {
            mIntent.putExtra(EXTRA_FULL_SCREEN_ONLY, fullScreenOnly);
            return this;
        }

        public PlayerConfig setTitle(String title) {
            mIntent.putExtra(EXTRA_TITLE, title);
            return this;
        }

        /** Where playback starts, in seconds. */
        public PlayerConfig setCurrentPositon(int position) {
            mIntent.putExtra(EXTRA_POSITION, position);
            return this;
        }

        /** Nonzero: the video was watched to the end before. */
        public PlayerConfig setCompletedFlag(int completedFlag) {
            mIntent.putExtra(EXTRA_COMPLETED, completedFlag);
            return this;
        }

        /** false: no seeking until the video has been completed once. */
        public PlayerConfig setControl(Boolean control) {
            // null leaves the extra unset, which initWidget reads as true, so seeking stays
            // allowed.
            if (control != null) mIntent.putExtra(EXTRA_CONTROL, control.booleanValue());
            return this;
        }

        public void play(String url) {
            mIntent.putExtra(EXTRA_URL, url);
            // Starting an activity from a non-Activity context requires the new-task flag, or
            // Android refuses the start.
            if (!(mContext instanceof Activity)) mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(mIntent);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.player_act_video;
    }

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_left;
    }

    @Override
    public void initWidget() {
        Intent intent = getIntent();
        setTopBarTitle(intent.getStringExtra(EXTRA_TITLE) == null ? "" : intent.getStringExtra(EXTRA_TITLE));
        if (intent.getBooleanExtra(EXTRA_FULL_SCREEN_ONLY, false)) {
            // Sensor landscape lets the user hold the device in either landscape direction.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        mVideoView = findViewById(R.id.player_video_view);
        if ("fitParent".equals(intent.getStringExtra(EXTRA_SCALE_TYPE))) {
            mVideoView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        }
        mCompleted = intent.getIntExtra(EXTRA_COMPLETED, 0) != 0;
        // The controller is the only seek UI here. It is attached when the video was completed
        // before, or when control is true or missing. Example: completedFlag 0 with control false
        // gives no controller.
        if (mCompleted || intent.getBooleanExtra(EXTRA_CONTROL, true)) {
            MediaController controller = new MediaController(this);
            controller.setAnchorView(mVideoView);
            mVideoView.setMediaController(controller);
        }
    }

    @Override
    public void initData() {
        final int start = getIntent().getIntExtra(EXTRA_POSITION, 0);
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mPrepared = true;
                // The start position is in seconds and seekTo takes milliseconds, so 90 becomes
                // 90000. A start of 0 or less plays from the beginning.
                if (start > 0) mVideoView.seekTo(start * 1000);
                mVideoView.start();
            }
        });
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mCompleted = true;
            }
        });
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                ToastUtil.showToast(getApplicationContext(), R.string.viewer_video_error);
                // Returning true marks the error as handled, so the completion listener is not
                // called because of it.
                return true;
            }
        });
        mVideoView.setVideoPath(getIntent().getStringExtra(EXTRA_URL));
    }

    @Override
    public void onWidgetClick(View v) {
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only a finishing screen reports; a pause for another screen leaves the player as it is.
        if (isFinishing() && mVideoView != null) {
            // getDuration is negative when the length is unknown, so it is clamped to 0 here.
            // Milliseconds become whole seconds, e.g. 125400 becomes 125.
            int duration = Math.max(mVideoView.getDuration(), 0) / 1000;
            int position = mCompleted ? duration : mVideoView.getCurrentPosition() / 1000;
            // Position and duration are read first because stopping releases the player.
            mVideoView.stopPlayback();
            // a player that never became ready has no position: the stored one stays
            if (mPrepared) EventBus.getDefault().post(new CurrentPositionMsgEvent(position, duration));
        }
    }
}
