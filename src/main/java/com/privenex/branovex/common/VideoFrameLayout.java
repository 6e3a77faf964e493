/*
 * Overlays a video player on a rectangle of the displayed document page, using either a
 * MediaPlayer that draws into a SurfaceView or a VideoView, picked at each branch by
 * FeatureConfig.usesSurfaceVideoPlayer(). playVideo asks EngineBase for the video path and
 * rectangle, sizes a black holder layout to that rectangle, attaches listeners and hands the path
 * to the player. The prepared callback then fits the view to the video's aspect ratio and starts
 * playback. Taps toggle pause, while drags, completion, errors and, in status 2 or 3, touches that
 * are not a tap on the video lead to removeVideoCtrl, which hides the views on a posted runnable
 * and notifies the fragment. mIsLoadedVideo, mStatusVideo and mLoadGeneration are shared by all
 * these paths, and setFragment must be called before any path that sends commands, events or
 * dialogs.
 */
package com.privenex.branovex.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.fragment.app.Fragment;

import com.privenex.office.baseframe.EvBaseViewerFragment;
import com.privenex.office.evengine.EngineBase;
import com.privenex.branovex.R;
import com.privenex.porting.FeatureConfig;
import com.privenex.util.CMLog;
import com.branovex.enterprise.dialog.BaseAlertDialogFragment;

import java.io.File;

import unnamed.DocumentEvent;
import unnamed.FragmentAware;
import unnamed.LocalFile;
import unnamed.PageControllerBase;
import unnamed.ToastHelper;
import unnamed.ViewCommand;

/**
 * Implements SurfaceHolder.Callback so the surface mode can attach and detach the MediaPlayer
 * display as the surface comes and goes; the callback is registered only in that mode.
 */
public class VideoFrameLayout extends FrameLayout implements FragmentAware, SurfaceHolder.Callback {

    private final String mTag = "VideoFrameLayout";
    /**
     * Obtained by casting the constructor context, so every constructor needs an Activity context
     * and throws ClassCastException otherwise.
     */
    private final Activity mActivity;
    /**
     * Stays null until setFragment is called; sendSlideCommand, the deferred step of
     * removeVideoCtrl and showPlayErrorDialog all dereference it.
     */
    private EvBaseViewerFragment mFragment = null;

    private VideoView mVideoView = null;
    /**
     * Created only in surface mode; in VideoView mode it stays null and mVideoView is used
     * instead, so each access sits behind the same FeatureConfig check.
     */
    private MediaPlayer mMediaPlayer;
    /* Video View와 재생 버튼을 담는 상위 Layer */
    private FrameLayout mHolderLayout;
    private ImageView mPlayButton = null;
    private SurfaceView mSurfaceView;

    /**
     * Video area from the engine in this layout's coordinates: it sets the holder's margins and
     * size in playVideo, bounds the tap test in onTouchEvent and is the target box for
     * resizeVideoView. Null until loadSelectedVideoInfo runs.
     */
    private Rect mRcVideo = null;
    /**
     * Position of the last ACTION_DOWN; (-100, -100) marks no pending press and is restored after
     * every touch that is not a tap.
     */
    private Point mPtStartTouch = new Point(-100, -100);

    /* if Video is open, make it true. */
    private boolean mIsLoadedVideo = false;
    /* Counts video loads, so a deferred removal only acts on the load it was posted for. */
    private int mLoadGeneration = 0;
    private String mVideoPath = null;

    /**
     * Pixel size reported by the prepared player; resizeVideoView divides by these, so it is
     * reached only after both are checked nonzero.
     */
    private int mVideoWidth;
    private int mVideoHeight;

    /**
     * Whether PageControllerBase was active when playback began; if so, the deferred removal also
     * sends the timer-recovery event to the fragment.
     */
    private boolean resetTimer = false;

    /**
     * Set to 0 after removal, 1 while loading, 2 once started and 3 when paused; stopVideo and
     * stopVideoKeepControls act only in 2 or 3, and the loading dialog's cancel handler checks for
     * 1.
     */
    private int mStatusVideo = 0;

    /**
     * Running sum of file lengths accepted by addFileSize; nothing in this class lowers or resets
     * it.
     */
    private long mTotalSizeForVideo = 0;

    private ProgressDialog mProgressLoad = null;
    /**
     * When true, completion reloads the same path instead of removing the video.
     */
    private boolean mIsRepeatPlay = false;


    /**
     * Each constructor creates the holder and exactly one player view for the current mode before
     * initViews, which expects them to exist.
     */
    public VideoFrameLayout(Context context) {
        super(context);
        mHolderLayout = new FrameLayout(context);
        mActivity = (Activity)context;
        if(FeatureConfig.usesSurfaceVideoPlayer()){
            mMediaPlayer = new MediaPlayer();
            mSurfaceView = new SurfaceView(context);
        }else{
            mVideoView = new VideoView(context);
        }
        initViews();
    }

    public VideoFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHolderLayout = new FrameLayout(context, attrs);
        mActivity = (Activity)context;
        if(FeatureConfig.usesSurfaceVideoPlayer()){
            mMediaPlayer = new MediaPlayer();
            mSurfaceView = new SurfaceView(context, attrs);
        }else{
            mVideoView = new VideoView(context, attrs);
        }
        initViews();
    }

    public VideoFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mHolderLayout = new FrameLayout(context, attrs, defStyle);
        mActivity = (Activity)context;
        if(FeatureConfig.usesSurfaceVideoPlayer()){
            mMediaPlayer = new MediaPlayer();
            mSurfaceView = new SurfaceView(context, attrs, defStyle);
        }else{
            mVideoView = new VideoView(context, attrs, defStyle);
        }
        initViews();
    }

    /**
     * Builds holder → player view at index 0 with the play button added last so it draws on top;
     * the holder starts at 1×1 and gets its real size and position in playVideo.
     */
    public void initViews(){
        if(mHolderLayout != null) {
            mHolderLayout.setLayoutParams(new FrameLayout.LayoutParams(1, 1));
            mHolderLayout.setBackgroundColor(Color.BLACK);
            this.addView(mHolderLayout, 0);
            if (FeatureConfig.usesSurfaceVideoPlayer()) {
                mSurfaceView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                        Gravity.CENTER));
                // Puts the surface in the media-overlay layer, above ordinary SurfaceViews in the
                // window but still behind the window itself.
                mSurfaceView.setZOrderMediaOverlay(true);
                mHolderLayout.addView(mSurfaceView, 0);
                // Without this registration surfaceCreated never hands the holder to mMediaPlayer
                // and the player has no display; releasePlayer removes it again.
                mSurfaceView.getHolder().addCallback(this);
            } else {
                if (mVideoView != null) {
                    mVideoView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                            Gravity.CENTER));
                    mVideoView.setZOrderMediaOverlay(true);
                    mHolderLayout.addView(mVideoView, 0);
                }
            }
            // Shown only while paused by togglePlayPause and hidden on load and start; it has no
            // listener of its own.
            mPlayButton = new ImageView(mActivity);
            mPlayButton.setImageDrawable(AppCompatResources.getDrawable(mActivity, R.drawable.p7_ed_btn_play));
            mPlayButton.setVisibility(View.GONE);
            mPlayButton.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER));
            mHolderLayout.addView(mPlayButton);
        }
    }

    /**
     * A playing MediaPlayer is stopped before it is released. The holder and views are dropped
     * afterwards, so this view cannot play again after this call.
     */
    public void releasePlayer(){
        // The player, surface and callback are torn down only in surface mode, but mHolderLayout
        // is nulled in both modes, which makes onTouchEvent return false from then on.
        if(FeatureConfig.usesSurfaceVideoPlayer()){
            if (mMediaPlayer.isPlaying())
                mMediaPlayer.stop();
            mMediaPlayer.release();
            mSurfaceView.getHolder().removeCallback(this);
            mSurfaceView.getHolder().getSurface().release();
            mHolderLayout.removeView(mSurfaceView);
            mMediaPlayer = null;
            mSurfaceView = null;
        }
        mHolderLayout = null;
        mVideoView = null;
        mProgressLoad = null;
    }
    /**
     * @brief togglePlayPause Function
     * onClick VideoView, Controller start end
     */
    public void togglePlayPause() {
        // Ignored while the player view is hidden. Pausing sets status 3, shows the play button,
        // sends false and returns early; each start path falls through to set status 2, hide the
        // button and send true.
        if(FeatureConfig.usesSurfaceVideoPlayer()){
            if(mSurfaceView.getVisibility() != View.VISIBLE)
                return;

            if(mMediaPlayer.isPlaying()){
                mMediaPlayer.pause();
                setVideoStatus(3);
                mPlayButton.setVisibility(View.VISIBLE);
                sendSlideCommand(false);
                return;
            }else{
                mMediaPlayer.start();
            }
        }else{
            if(mVideoView.getVisibility() != View.VISIBLE)
                return;

            if(mVideoView.isPlaying()){
                if(!mVideoView.canPause())
                    return;

                mVideoView.pause();
                setVideoStatus(3);
                mPlayButton.setVisibility(View.VISIBLE);
                sendSlideCommand(false);
                return;
            }else{
                // When the VideoView is neither playing nor able to pause, the video is removed
                // instead of started, and no status 2 or slide command follows.
                if(!mVideoView.canPause()) {

                    removeVideoCtrl();
                    return;
                } else {

                    mVideoView.start();
                }
            }
        }
        setVideoStatus(2);
        mPlayButton.setVisibility(View.GONE);
        sendSlideCommand(true);
    }

    @Override
    public void setFragment(Fragment fragment) {
        // The cast requires an EvBaseViewerFragment; any other Fragment throws ClassCastException.
        mFragment = (EvBaseViewerFragment)fragment;

    }

    /**
     * @brief onPlayVideo Function
     * Selected Video File Open
     * Not Selected Video  Not Work
     */
    public boolean playVideo() {
        // Returns true once the player has been handed the path, not when playback starts. False
        // means no usable path or rectangle, or a missing file, and in each case the loading
        // dialog has been dismissed and a toast shown.
        CMLog.e(mTag, "onPlayVideo");

        // Check the video path and area
        if (loadSelectedVideoInfo()) {

            if(!checkVideoFileExists())
                return false;

            /*Resume Timer */
            resetTimer = PageControllerBase.getInstance().isActive();
            // The holder is placed by margins, so mRcVideo must use this FrameLayout's
            // coordinates; e.g. a rect (100, 50, 500, 350) gives a 400×300 holder at left 100, top
            // 50.
            FrameLayout.LayoutParams LayoutParams = (FrameLayout.LayoutParams) mHolderLayout.getLayoutParams();
            LayoutParams.width = mRcVideo.width();
            LayoutParams.height = mRcVideo.height();
            LayoutParams.leftMargin = mRcVideo.left;
            LayoutParams.topMargin = mRcVideo.top;
            CMLog.e(mTag, "Holder W " + LayoutParams.width + " Holder H " + LayoutParams.height);
            CMLog.e(mTag, "Holder X " + mHolderLayout.getX() + " Holder Y " + mHolderLayout.getY());
            mHolderLayout.setLayoutParams(LayoutParams);

            if(FeatureConfig.usesSurfaceVideoPlayer()){
                mSurfaceView.setVisibility(View.VISIBLE);
            }else{
                mVideoView.setVisibility(View.VISIBLE);
            }
            mHolderLayout.setVisibility(View.VISIBLE);
            setVisibility(View.VISIBLE);
            mPlayButton.setVisibility(View.GONE);
            // Must be set before setupMediaListeners, which attaches nothing while it is false;
            // the generation bump makes removals posted for an earlier load skip their deferred
            // step.
            mIsLoadedVideo = true;
            mLoadGeneration++;
            // Add Listener
            setupMediaListeners();

            // In surface mode prepare runs synchronously inside prepareMedia; an exception from
            // setDataSource is only logged, so prepare then throws in the idle state and
            // prepareMedia removes the video and shows the error dialog.
            if(FeatureConfig.usesSurfaceVideoPlayer()){
                mMediaPlayer.reset();
                prepareMedia(new Runnable() {
                    @Override
                    public void run() {
                        if(mIsLoadedVideo){
                            try {
                                mMediaPlayer.setDataSource(mVideoPath);
                            } catch (Exception e) {
                                CMLog.trace(e.getStackTrace());
                            }
                        }
                    }
                });
            }else{
                // The path is set on a posted runnable that rechecks mIsLoadedVideo, so a removal
                // that runs first cancels the load; the VideoView then prepares and reports
                // through the listeners attached above.
                mVideoView.post(new Runnable() {
                    @Override
                    public void run() {
                        if(mIsLoadedVideo)
                            mVideoView.setVideoPath(mVideoPath);
                    }
                });
            }
        } else {

            if (mProgressLoad != null && mProgressLoad.isShowing())
                mProgressLoad.dismiss();
            if (FeatureConfig.hasSecureFileObject())
                ToastHelper.INSTANCE.showToast(mActivity, mActivity.getString(R.string.string_not_support_playing_video));
            else
                ToastHelper.INSTANCE.showToast(mActivity, R.string.string_video_cannot_find_file);
            return false;
        }

        return true;
    }

    /**
     * @brief stopVideo Function
     * Stop the Video Play
     */
    public void stopVideo() {
        // Does nothing unless the current mode's player exists, a video is loaded and the status
        // is 2 or 3; a load still at status 1 is removed only by cancelling the loading dialog.
        CMLog.e(mTag, "onStopVideo");
        if(FeatureConfig.usesSurfaceVideoPlayer()){
            if(mMediaPlayer == null)
                return;
        }else{
            if(mVideoView == null)
                return;
        }

        if(!mIsLoadedVideo)
            return;

        if( mStatusVideo == 2 || mStatusVideo == 3 )
            removeVideoCtrl();
    }

    /**
     * Same guards as stopVideo, but goes through hideVideoControls, which sends no play-end or
     * timer event and does not compare load generations.
     */
    public void stopVideoKeepControls(){

        CMLog.e(mTag, "onStopVideoWithOutRemoveCtrl");
        if(FeatureConfig.usesSurfaceVideoPlayer()){
            if(mMediaPlayer == null)
                return;
        }else{
            if(mVideoView == null)
                return;
        }

        if(!mIsLoadedVideo)
            return;

        if( mStatusVideo == 2 || mStatusVideo == 3 ) {
            hideVideoControls();
        }
    }

    /**
     * Stops playback and clears listeners at once through resetVideoState, then hides on a
     * runnable queued with new Handler() on the calling thread's Looper. The runnable acts only if
     * a video is still loaded, the views exist and mLoadGeneration is unchanged; e.g. generation 3
     * is captured, playVideo makes it 4 before the runnable runs, so the new video stays visible.
     */
    public void removeVideoCtrl() {

        CMLog.e(mTag, "removeVideoCtrl");
        resetVideoState();

        final int generation = mLoadGeneration;
        new Handler().post(new Runnable() {
            public void run() {
                if( (FeatureConfig.usesSurfaceVideoPlayer() ? mSurfaceView != null : mVideoView != null)
                        && mHolderLayout != null && mIsLoadedVideo && generation == mLoadGeneration )
                {
                    if(FeatureConfig.usesSurfaceVideoPlayer()){
                        mSurfaceView.setVisibility(View.GONE);
                    }else{
                        mVideoView.setVisibility(View.GONE);
                    }
                    mHolderLayout.setVisibility(View.GONE);
                    mIsLoadedVideo = false;
                    setVideoStatus(0);

                    // The play-end event always goes to mFragment, and the timer-recovery event
                    // follows only when resetTimer was true at start.
                    if (mActivity != null && EngineBase.getInstance() != null) {
                        // send play end command
                        mFragment.onActivityEvent(DocumentEvent.ON_RESULT_SLIDE_VIDEO_PLAY, 0, 0, 0, 0);
                        // reset the timer
                        if( resetTimer )
                            mFragment.onActivityEvent(DocumentEvent.ON_RECOVERY_RESET_TIMER, 0, 0, 0, 0);
                    }
                }
            }
        });
        if(FeatureConfig.usesSurfaceVideoPlayer()){
            mSurfaceView.setOnClickListener(null);
            mMediaPlayer.setOnCompletionListener(null);
            mMediaPlayer.setOnPreparedListener(null);
        }else{
            mVideoView.setOnClickListener(null);
            mVideoView.setOnCompletionListener(null);
            mVideoView.setOnPreparedListener(null);
        }
    }

    /**
     * @brief loadSelectedVideoInfo Function
     * Get the video path and rect from the engine
     * @return true : success, false : fail
     */
    public boolean loadSelectedVideoInfo() {
        // Side effects come first: a loaded video that is playing, or a VideoView that cannot
        // pause, is removed, status becomes 1 and the loading dialog shows. These stay in place
        // when false is returned, leaving playVideo to dismiss the dialog.
        CMLog.d(mTag, "setSelectedVideoInfo");
        /*
         * Video를 재생하려고 한 경우 Playing중인 상태인지 아닌지에 대해서
         * 판단을 해서 후속 처리를 한다.
         */
        if (mIsLoadedVideo) {
            if (FeatureConfig.usesSurfaceVideoPlayer() && mMediaPlayer != null) {
                if(mMediaPlayer.isPlaying()){
                    removeVideoCtrl();
                }
            } else if (mVideoView != null && (mVideoView.isPlaying() || !mVideoView.canPause()))
                removeVideoCtrl();
        }

        setVideoStatus(1);
        showLoading( true );

        if (EngineBase.getInstance() == null) {
            return false;
        }

        // The FeatureConfig flag is passed to getVideoPath unchanged; a null or empty result fails
        // the load.
        boolean isShared = FeatureConfig.usesVideoPlayInMemory();
        mVideoPath = EngineBase.getInstance().getVideoPath(isShared);
        if(mVideoPath == null)
            return false;
        else if(mVideoPath.length() == 0)
            return false;
        CMLog.e(mTag, "EngineGetVideoPath" + mVideoPath);
        mRcVideo = new Rect();

        // The engine fills the rect in place; Rect.isEmpty is true for zero or negative width or
        // height, so a true return guarantees both are positive.
        EngineBase.getInstance().IGetVideoRect(mRcVideo);
        // get rect information
        if (mRcVideo.isEmpty()) {
            return false;
        } else if (mRcVideo.height() == 0 || mRcVideo.width() == 0) {
            return false;
        }
        CMLog.e(mTag, "mRcVideo L " + mRcVideo.left + "T " + mRcVideo.top + "R " + mRcVideo.right + "B " + mRcVideo.bottom);

        return true;
    }

    /**
     * Runs reset, the given data-source step, then prepare. Any exception is logged, the video is
     * removed and an error dialog is shown.
     */
    private void prepareMedia(Runnable doSetDataSource){
        try {
            mMediaPlayer.reset();
            doSetDataSource.run();
            // The stream type goes after the data source and before prepare, which is when
            // MediaPlayer applies it.
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.prepare();
        } catch (Exception e) {
            CMLog.trace(e.getStackTrace());
            removeVideoCtrl();
            showPlayErrorDialog();
        }
    }

    /**
     * Dismisses the loading dialog, clears the loaded flag and status when the current mode's
     * player objects are missing, stops any playback with a false slide command, and detaches
     * completion, prepared and click listeners. It calls into the current mode's player directly,
     * so those objects must be non-null.
     */
    private void resetVideoState(){

        CMLog.e(mTag, "checkRemoveVideo");
        if (mProgressLoad != null && mProgressLoad.isShowing()) {
            mProgressLoad.dismiss();
        }

        if(!FeatureConfig.usesSurfaceVideoPlayer()){
            // With a video loaded and the holder present, only mVideoView being null clears the
            // state; otherwise the surface-mode objects are tested, and since mMediaPlayer is null
            // in this mode the flag and status are cleared.
            if( mIsLoadedVideo && mHolderLayout != null ? mVideoView == null : (mMediaPlayer == null || mSurfaceView == null) ) {
                mIsLoadedVideo = false;
                setVideoStatus(0);
            }
        }else{
            if(mMediaPlayer == null || mSurfaceView == null){
                mIsLoadedVideo = false;
                setVideoStatus(0);
            }
        }

        if(FeatureConfig.usesSurfaceVideoPlayer()){
            if( mMediaPlayer.isPlaying() == true ){
                mMediaPlayer.stop();
                sendSlideCommand(false);
            }
        }else{
            if( mVideoView.isPlaying() == true ){
                mVideoView.stopPlayback();
                sendSlideCommand(false);
            }
        }
        if(FeatureConfig.usesSurfaceVideoPlayer()){
            mSurfaceView.setOnClickListener(null);
            mMediaPlayer.setOnCompletionListener(null);
            mMediaPlayer.setOnPreparedListener(null);
        }else{
            mVideoView.setOnClickListener(null);
            mVideoView.setOnCompletionListener(null);
            mVideoView.setOnPreparedListener(null);
        }
    }

    /**
     * Sends SLIDE_VIDEO_BUTTON with "on" equal to isPlay: true after a start, false after a pause
     * or stop.
     */
    private void sendSlideCommand(boolean isPlay){
        Bundle bundle = new Bundle();
        bundle.putBoolean("slide-video-button", true);
        bundle.putBoolean("on", isPlay);
        mFragment.onCommand(ViewCommand.SLIDE_VIDEO_BUTTON, bundle);
    }
    /**
     * @brief setLoading Function
     * Show the Loading Progress Bar
     */
    public void showLoading( boolean bshow ){

        // The dialog is created once and reused. Its cancel handler removes a video still at
        // status 1 and otherwise calls stopVideo, which acts only in status 2 or 3.
        if(mProgressLoad == null) {
            mProgressLoad = DialogFactory.getInstance().createProgressDialog(mActivity, ProgressDialog.STYLE_SPINNER,
                    R.string.dm_progress_loading, R.style.PolarisAlertDialogTheme_Slide);
            mProgressLoad.setIndeterminate(true);

            mProgressLoad.setOnCancelListener(new DialogInterface.OnCancelListener(){

                @Override
                public void onCancel(DialogInterface dialog) {
                    if (mIsLoadedVideo && mStatusVideo == 1)
                        removeVideoCtrl();
                    else
                        stopVideo();
                    dialog.dismiss();
                }
            });
        }

        if( mProgressLoad != null ) {
            if (bshow) {
                if (!mProgressLoad.isShowing()) {
                    mProgressLoad.show();
                }
            } else {
                mProgressLoad.dismiss();
            }
        }
    }


    /**
     * @brief checkVideoFileExists Function
     * Check that the video file exists, otherwise show a toast
     * @return true : exists, false : not found
     */
    public boolean checkVideoFileExists() {
        // Checks mVideoPath from the last loadSelectedVideoInfo; on a miss it dismisses the
        // loading dialog itself, so playVideo can simply return false.
        LocalFile reader = new LocalFile(mVideoPath);
        if(reader.exists())
            return true;

        if( mProgressLoad != null && mProgressLoad.isShowing() )
            mProgressLoad.dismiss();

        if (FeatureConfig.hasSecureFileObject()) {
            ToastHelper.INSTANCE.showToast(mActivity,mActivity.getString(R.string.string_not_support_playing_video));
        }else {
            ToastHelper.INSTANCE.showToast(mActivity,mActivity.getString(R.string.string_video_cannot_find_file));
        }
        return false;
    }


    /**
     * @param videoSize : Size of the selected video
     * @brief checkFileSizeLimit Function
     * @return false : under the limit and added to the total, true : otherwise
     */
    public boolean checkFileSizeLimit(long videoSize, String videoPath) {

        // True means rejected: either the given size is not below 52428800 or addFileSize refused.
        // The first test uses the caller's videoSize, while addFileSize measures the file at
        // videoPath; e.g. a total of 45,000,000 plus a 10,000,000-byte file makes 55,000,000,
        // which is not below the limit, so nothing is added and true is returned.
        if(videoSize < 52428800L) {

            boolean bAdded = addFileSize(videoPath);

            if(bAdded) {
                return false;
            }
            else {
                return true;
            }
        } else
            return true;

    }


    /**
     * @param FilePath  : Selected File full path
     * @brief addFileSize Function
     * Add the file size to the total if the total stays under the maximum size
     * @return true : added, false : file not found or over the maximum size
     */
    public boolean addFileSize(String FilePath) {

        // The comparison is strict, so a sum exactly equal to 52428800 is refused, and the total
        // changes only on success; e.g. from 0 a 52,428,799-byte file is accepted.
        File file = new LocalFile(FilePath);

        if(!file.exists())
            return false;

        long filesize = file.length();

        if(mTotalSizeForVideo + filesize < 52428800L)
            mTotalSizeForVideo += filesize;
        else
            return false;

        return true;
    }

    /**
     * Stops and detaches at once like removeVideoCtrl, but its posted step checks only
     * mIsLoadedVideo, so mHolderLayout and the current player view must still be non-null when it
     * runs.
     */
    public void hideVideoControls() {

        resetVideoState();

        new Handler().post(new Runnable() {
            public void run() {
                if( mIsLoadedVideo )
                {
                    if(FeatureConfig.usesSurfaceVideoPlayer()){
                        mSurfaceView.setVisibility(View.GONE);
                    }else{
                        mVideoView.setVisibility(View.GONE);
                    }
                    mHolderLayout.setVisibility(View.GONE);
                    mIsLoadedVideo = false;
                    setVideoStatus(0);
                }
            }
        });
    }

    // VideoView Size Control
    public void resizeVideoView() {

        // Needs mRcVideo from a successful load and nonzero mVideoWidth and mVideoHeight, since
        // both branches divide by them.
        int viewWidth = mRcVideo.width();
        int viewHeight = mRcVideo.height();
        int actPlayerWidth = viewWidth;
        int actPlayerHeight = viewHeight;

        // Cross-multiplication compares aspect ratios in integers. E.g. area 400×300 and video
        // 1920×1080: 400·1080 = 432000 is not greater than 300·1920 = 576000, so height becomes
        // 400·1080/1920 = 225 and the view is 400×225.
        if ((viewWidth * mVideoHeight) > (viewHeight * mVideoWidth)) {
            actPlayerWidth = (viewHeight * mVideoWidth) / mVideoHeight;
        }
        else {
            actPlayerHeight = (viewWidth * mVideoHeight) / mVideoWidth;
        }

        // The existing params keep Gravity.CENTER from initViews, so the fitted view stays
        // centered in the holder.
        final ViewGroup.LayoutParams params;
        if( FeatureConfig.usesSurfaceVideoPlayer())
            params = mSurfaceView.getLayoutParams();
        else
            params = mVideoView.getLayoutParams();
        params.width = actPlayerWidth;
        params.height = actPlayerHeight;

        // setLayoutParams is posted and runs only if a video is still loaded at that point.
        new Handler().post(new Runnable() {
            public void run() {
                if( mIsLoadedVideo )
                {
                    if(FeatureConfig.usesSurfaceVideoPlayer()){
                        mSurfaceView.setLayoutParams(params);
                    }else{
                        mVideoView.setLayoutParams(params);
                    }
                }
            }
        });
    }

    /**
     * Returns false without attaching anything when the current player objects are missing or no
     * video is loaded; playVideo ignores the result. Each branch attaches the same seven:
     * prepared, focus, touch, drag, click, completion and error.
     */
    public boolean setupMediaListeners() {

        if(FeatureConfig.usesSurfaceVideoPlayer()){
            if(mSurfaceView == null || mMediaPlayer == null)
                return false;
        }else{
            if(mVideoView == null)
                return false;
        }

        if (!mIsLoadedVideo) {

            return false;
        }

        if(!FeatureConfig.usesSurfaceVideoPlayer()){
            mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer mp) {
                    CMLog.e(mTag, "onPrepared");
                    // Dimensions of 0 mean there is no video track. In that case the video is
                    // removed and an error dialog is shown.
                    if (!mIsLoadedVideo) {

                        return;
                    }
                    mVideoWidth = mp.getVideoWidth();
                    mVideoHeight = mp.getVideoHeight();

                    if (mVideoWidth != 0 && mVideoHeight != 0) {
                        resizeVideoView();
                        showLoading(false);

                        mVideoView.start();

                        // Status 2 is set only when the activity and engine exist, although
                        // playback has already started by this point.
                        if (mActivity != null && EngineBase.getInstance() != null) {
                            resetTimer = PageControllerBase.getInstance().isActive();

                            setVideoStatus(2);
                        }
                    } else {
                        removeVideoCtrl();
                        showPlayErrorDialog();
                    }
                }
            });

            mVideoView.setOnFocusChangeListener(new OnFocusChangeListener() {
                public void onFocusChange(View v, boolean hasFocus) {
                }

            });

            // ACTION_UP toggles playback, and every touch is consumed even while hidden, so
            // neither the empty click listener nor this layout's onTouchEvent receives it.
            mVideoView.setOnTouchListener(new OnTouchListener() {

                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (mVideoView.getVisibility() != View.VISIBLE)
                        return true;

                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        togglePlayPause();
                    }

                    return true;
                }

            });

            // Any drag event over the player removes the video; returning false declines the drag.
            mVideoView.setOnDragListener(new OnDragListener() {
                public boolean onDrag(View v, DragEvent event) {
                    removeVideoCtrl();
                    return false;
                }
            });

            mVideoView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                }
            });

            mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    // With repetition on, the path is set again on a posted runnable, which makes
                    // the VideoView prepare anew so onPrepared starts it again; otherwise the
                    // video is removed.
                    if (mIsRepeatPlay) {
                        mVideoView.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mIsLoadedVideo)
                                    mVideoView.setVideoPath(mVideoPath);
                            }
                        });

                        return;
                    }
                    removeVideoCtrl();
                }
            });

            // Returning true marks the error handled, so VideoView shows no default error dialog
            // and does not go on to the completion listener.
            mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    CMLog.e(mTag, "onError");
                    if (!mIsLoadedVideo) {

                        return true;
                    }
                    removeVideoCtrl();
                    showPlayErrorDialog();

                    return true;
                }
            });
        }else{
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer mp) {
                    CMLog.e(mTag, "onPrepared");
                    // The loading dialog is dismissed before the loaded check; status 2 is set
                    // before start, and a 0 dimension leaves the player prepared but not started.
                    showLoading(false);

                    if (!mIsLoadedVideo) {

                        return;
                    }
                    mVideoWidth = mp.getVideoWidth();
                    mVideoHeight = mp.getVideoHeight();

                    if (mVideoWidth != 0 && mVideoHeight != 0) {
                        resizeVideoView();

                        setVideoStatus(2);
                        mMediaPlayer.start();

                        if (mActivity != null && EngineBase.getInstance() != null) {
                            resetTimer = PageControllerBase.getInstance().isActive();
                        }
                    }
                }
            });

            mSurfaceView.setOnFocusChangeListener(new OnFocusChangeListener() {
                public void onFocusChange(View v, boolean hasFocus) {
                }

            });

            mSurfaceView.setOnTouchListener(new OnTouchListener() {

                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (mSurfaceView.getVisibility() != View.VISIBLE)
                        return true;

                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        togglePlayPause();
                    }

                    return true;
                }

            });

            mSurfaceView.setOnDragListener(new OnDragListener() {
                public boolean onDrag(View v, DragEvent event) {
                    removeVideoCtrl();
                    return false;
                }
            });

            mSurfaceView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                }
            });

            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Repetition resets and prepares the same path again through prepareMedia,
                    // whose failure removes the video and shows the error dialog.
                    if (mIsRepeatPlay) {
                        mMediaPlayer.reset();
                        prepareMedia(new Runnable() {
                            @Override
                            public void run() {
                                if (mIsLoadedVideo){
                                    try {
                                        mMediaPlayer.setDataSource(mVideoPath);
                                    } catch (Exception e) {
                                        CMLog.trace(e.getStackTrace());
                                    }
                                }
                            }
                        });
                        return;
                    }
                    removeVideoCtrl();
                }
            });

            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    CMLog.e(mTag, "onError");
                    if (!mIsLoadedVideo) {

                        return true;
                    }
                    removeVideoCtrl();
                    showPlayErrorDialog();

                    return true;
                }
            });
        }
        return true;
    }

    /**
     * Shown through mFragment's parent fragment manager, so the fragment must be set and attached
     * when playback fails.
     */
    private void showPlayErrorDialog(){
        BaseAlertDialogFragment dialog = new BaseAlertDialogFragment(R.style.PolarisAlertDialogTheme_Slide);
        int[] resId = new int[]{R.string.dialog_video_title, R.string.string_video_play_error, R.string.cm_btn_ok, 0, 0};
        dialog.setResId(resId);
        dialog.show(mFragment.getParentFragmentManager(), null);
    }

    public String getVideoRealPath() {
        if (mVideoPath == null)
            return null;

        return mVideoPath;
    }

    public int getVideoStatus() {
        return this.mStatusVideo;
    }

    public void setVideoStatus(int status) {
        this.mStatusVideo = status;
    }

    /**
     * A tap inside the video area toggles playback; other touches stop the video.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns false, so the touch goes unhandled, unless a video is loaded and the holder and
        // current player view exist.
        if (mHolderLayout == null || (FeatureConfig.usesSurfaceVideoPlayer() ? mSurfaceView == null : mVideoView == null) || mIsLoadedVideo == false) {
            return false;
        }

        int x = (int) event.getX();
        int y = (int) event.getY();
        Rect rcEvent = new Rect();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {

                mPtStartTouch.set(x, y);
                return true;
            }
            // A move returns false without stopping the video or clearing the press point.
            case MotionEvent.ACTION_MOVE: {

                return false;
            }
            case MotionEvent.ACTION_UP: {
                // A tap counts when the release is within 10 px of the press on each axis and
                // inside mRcVideo; e.g. press (100,100) and release (105,95) give the box
                // (95,85,115,105), which contains the press. A failed test falls through the
                // default case to stopVideo.
                rcEvent.set(x - 10, y - 10, x + 10, y + 10);

                if (rcEvent.contains(mPtStartTouch.x, mPtStartTouch.y) && mRcVideo.contains(x, y)) {

                    togglePlayPause();
                    return true;
                }
            }
            default:
                break;
        }
        // Reached by a release that is not a tap on the video and by any action other than DOWN,
        // MOVE or UP, such as ACTION_CANCEL.
        stopVideo();
        mPtStartTouch.set(-100, -100);

        return true;
    }

    /**
     * Takes effect at the next completion, since both completion listeners read the flag only
     * then.
     */
    public void setRepetition(boolean isRepeatPlay) {
        this.mIsRepeatPlay = isRepeatPlay;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Setting the display on both create and change keeps the player on the current surface,
        // and clearing it on destroy detaches the player before the surface goes away.
        if(mMediaPlayer != null)
            mMediaPlayer.setDisplay(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if(mMediaPlayer != null)
            mMediaPlayer.setDisplay(holder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if(mMediaPlayer != null)
            mMediaPlayer.setDisplay(null);
    }
}
