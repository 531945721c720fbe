// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), not served by the registry: only the members this app calls.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import java.io.File;
import java.util.Locale;

/**
 * A video player view: plays its URL through the shared GSYVideoManager onto a TextureView, with the controls of
 * its layout (getLayoutId), found by id name: start, surface_container, thumb, layout_top, layout_bottom, loading,
 * bottom_progressbar, lock_screen, progress, current, total, fullscreen, back, title. Missing views are skipped
 * (the surface container is made in code). Tapping the surface shows the controls, which hide again after
 * mDismissControlTime while playing.
 */
public class StandardGSYVideoPlayer extends FrameLayout implements View.OnClickListener, View.OnTouchListener,
        SeekBar.OnSeekBarChangeListener, TextureView.SurfaceTextureListener, GSYVideoManager.Listener {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PLAYING_BUFFERING_START = 3;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    protected Context mContext;
    protected int mCurrentState = CURRENT_STATE_NORMAL;
    protected long mCurrentPosition;
    protected boolean mIfCurrentIsFullscreen;
    protected boolean mNeedLockFull;
    protected boolean mChangeVolume;
    protected boolean mChangePosition;
    protected boolean mBrightness;
    protected int mDismissControlTime = 2500;
    protected View mStartButton;
    protected ViewGroup mTopContainer;
    protected ViewGroup mBottomContainer;
    protected View mLoadingProgressBar;
    protected ViewGroup mThumbImageViewLayout;
    protected ProgressBar mBottomProgressBar;
    protected ImageView mLockScreen;
    protected ViewGroup mTextureViewContainer;
    protected SeekBar mProgressBar;
    protected TextView mCurrentTimeTextView;
    protected TextView mTotalTimeTextView;
    protected ImageView mFullscreenButton;
    protected ImageView mBackButton;
    protected TextView mTitleTextView;
    protected AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener =
            focusChange -> {
                if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                    post(this::onLossAudio);
                }
            };

    private String url;
    private String title = "";
    private boolean looping;
    private boolean touchWidget = true;
    private boolean needShowWifiTip;
    private VideoAllCallBack videoAllCallBack;
    private com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener progressListener;
    private TextureView textureView;
    private Surface surface;
    private boolean seekTouching;
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE) {
                // The buffered percent is always 0 here, so the secondary progress of both bars
                // never moves. The real player passes its buffering percent into this call.
                setTextAndProgress(0, false);
                postDelayed(this, 300);
            }
        }
    };
    private final Runnable dismissControlTask = () -> {
        if (mCurrentState == CURRENT_STATE_PLAYING && !seekTouching) {
            hideAllWidget();
        }
    };

    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        mIfCurrentIsFullscreen = fullFlag != null && fullFlag;
        init(context);
    }

    public StandardGSYVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /** The library's own control layout, video_layout_standard (kept with the app's layouts). */
    protected int getLayoutId() {
        return getResources().getIdentifier("video_layout_standard", "layout", getContext().getPackageName());
    }

    /**
     * Both image getters return 0 in this stub, so init never sets an image on the fullscreen
     * button. The real player falls back to its own enlarge and shrink drawables when none is set.
     */
    public int getEnlargeImageRes() {
        return 0;
    }

    public int getShrinkImageRes() {
        return 0;
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T byName(String name) {
        int id = getResources().getIdentifier(name, "id", getContext().getPackageName());
        return id == 0 ? null : (T) findViewById(id);
    }

    protected void init(Context context) {
        mContext = context;
        if (getLayoutId() != 0) {
            LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        }
        mStartButton = byName("start");
        mTextureViewContainer = byName("surface_container");
        mThumbImageViewLayout = byName("thumb");
        mTopContainer = byName("layout_top");
        mBottomContainer = byName("layout_bottom");
        mLoadingProgressBar = byName("loading");
        mBottomProgressBar = byName("bottom_progressbar");
        mLockScreen = byName("lock_screen");
        mProgressBar = byName("progress");
        mCurrentTimeTextView = byName("current");
        mTotalTimeTextView = byName("total");
        mFullscreenButton = byName("fullscreen");
        mBackButton = byName("back");
        mTitleTextView = byName("title");
        if (mTextureViewContainer == null) {
            mTextureViewContainer = new FrameLayout(context);
            addView(mTextureViewContainer, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (mStartButton != null) {
            mStartButton.setOnClickListener(this);
        }
        if (mThumbImageViewLayout != null) {
            mThumbImageViewLayout.setOnClickListener(this);
        }
        mTextureViewContainer.setOnClickListener(this);
        mTextureViewContainer.setOnTouchListener(this);
        if (mProgressBar != null) {
            mProgressBar.setOnSeekBarChangeListener(this);
        }
        if (mFullscreenButton != null && getEnlargeImageRes() != 0) {
            mFullscreenButton.setImageResource(mIfCurrentIsFullscreen ? getShrinkImageRes() : getEnlargeImageRes());
        }
        changeUiToNormal();
    }

    // ---- setup

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        return setUp(url, cacheWithPlay, null, title);
    }

    /** The cache directory is not used: the platform player streams the URL itself. */
    public boolean setUp(String url, boolean cacheWithPlay, File cachePath, String title) {
        this.url = url;
        this.title = title == null ? "" : title;
        if (mTitleTextView != null) {
            mTitleTextView.setText(this.title);
        }
        if (mCurrentState != CURRENT_STATE_NORMAL) {
            release();
        }
        return true;
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        this.videoAllCallBack = callBack;
    }

    public void setThumbImageView(View view) {
        if (mThumbImageViewLayout != null && view != null) {
            mThumbImageViewLayout.removeAllViews();
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            mThumbImageViewLayout.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * The value is stored but never read, so startPlayLogic plays on any network. The real player
     * can first ask the user when the device is not on Wi-Fi.
     */
    public void setNeedShowWifiTip(boolean needShowWifiTip) {
        this.needShowWifiTip = needShowWifiTip;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public boolean isLooping() {
        return looping;
    }

    public boolean isMute() {
        return GSYVideoManager.instance().isNeedMute();
    }

    public void setIsTouchWiget(boolean touchWidget) {
        this.touchWidget = touchWidget;
    }

    public void setDismissControlTime(int dismissControlTime) {
        this.mDismissControlTime = dismissControlTime;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public View getStartButton() {
        return mStartButton;
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    public GSYVideoManager getGSYVideoManager() {
        return GSYVideoManager.instance();
    }

    public boolean isInPlayingState() {
        return mCurrentState != CURRENT_STATE_NORMAL && mCurrentState != CURRENT_STATE_AUTO_COMPLETE
                && mCurrentState != CURRENT_STATE_ERROR;
    }

    public int getCurrentPositionWhenPlaying() {
        if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE
                || mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START) {
            mCurrentPosition = getGSYVideoManager().getCurrentPosition();
        }
        return (int) mCurrentPosition;
    }

    public int getDuration() {
        return (int) getGSYVideoManager().getDuration();
    }

    // ---- playing

    public void startPlayLogic() {
        if (url == null || url.isEmpty()) {
            setStateAndUi(CURRENT_STATE_ERROR);
            callback("onPlayError");
            return;
        }
        callback("onStartPrepared");
        AudioManager audio = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        if (audio != null && onAudioFocusChangeListener != null) {
            audio.requestAudioFocus(onAudioFocusChangeListener, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
        setStateAndUi(CURRENT_STATE_PREPAREING);
        if (textureView == null) {
            textureView = new TextureView(getContext());
            textureView.setSurfaceTextureListener(this);
            mTextureViewContainer.addView(textureView, 0,
                    new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else if (surface != null) {
            GSYVideoManager.instance().prepare(url, surface, looping, this);
        }
    }

    public void clickStartIcon() {
        switch (mCurrentState) {
            case CURRENT_STATE_NORMAL:
            case CURRENT_STATE_ERROR:
                callback(mCurrentState == CURRENT_STATE_ERROR ? "onClickStartError" : "onClickStartIcon");
                startPlayLogic();
                break;
            case CURRENT_STATE_PLAYING:
                onVideoPause();
                callback(mIfCurrentIsFullscreen ? "onClickStopFullscreen" : "onClickStop");
                break;
            case CURRENT_STATE_PAUSE:
                callback(mIfCurrentIsFullscreen ? "onClickResumeFullscreen" : "onClickResume");
                onVideoResume();
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                callback("onClickStartIcon");
                startPlayLogic();
                break;
            default:
                break;
        }
    }

    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START) {
            mCurrentPosition = getGSYVideoManager().getCurrentPosition();
            getGSYVideoManager().pause();
            setStateAndUi(CURRENT_STATE_PAUSE);
        }
    }

    public void onVideoResume() {
        if (mCurrentState == CURRENT_STATE_PAUSE && getGSYVideoManager().getOwner() == this) {
            getGSYVideoManager().start();
            setStateAndUi(CURRENT_STATE_PLAYING);
        }
    }

    /** Ends this view's play: the shared player is released if this view owns it. */
    public void onCompletion() {
        GSYVideoManager.instance().releaseFor(this);
        removeTexture();
        setStateAndUi(CURRENT_STATE_NORMAL);
        AudioManager audio = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        if (audio != null && onAudioFocusChangeListener != null) {
            audio.abandonAudioFocus(onAudioFocusChangeListener);
        }
    }

    public void release() {
        onCompletion();
    }

    protected void onAutoCompletion() {
        setStateAndUi(CURRENT_STATE_AUTO_COMPLETE);
        callback("onAutoComplete");
    }

    protected void onPrepared() {
        setStateAndUi(CURRENT_STATE_PLAYING);
        callback("onPrepared");
    }

    protected void onLossAudio() {
        onVideoPause();
    }

    private void removeTexture() {
        if (textureView != null) {
            mTextureViewContainer.removeView(textureView);
            textureView = null;
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
    }

    private void callback(String event) {
        VideoAllCallBack callBack = videoAllCallBack;
        if (callBack == null) {
            return;
        }
        switch (event) {
            case "onStartPrepared": callBack.onStartPrepared(url, title, this); break;
            case "onPrepared": callBack.onPrepared(url, title, this); break;
            case "onClickStartIcon": callBack.onClickStartIcon(url, title, this); break;
            case "onClickStartError": callBack.onClickStartError(url, title, this); break;
            case "onClickStop": callBack.onClickStop(url, title, this); break;
            case "onClickStopFullscreen": callBack.onClickStopFullscreen(url, title, this); break;
            case "onClickResume": callBack.onClickResume(url, title, this); break;
            case "onClickResumeFullscreen": callBack.onClickResumeFullscreen(url, title, this); break;
            case "onClickSeekbar": callBack.onClickSeekbar(url, title, this); break;
            case "onClickSeekbarFullscreen": callBack.onClickSeekbarFullscreen(url, title, this); break;
            case "onAutoComplete": callBack.onAutoComplete(url, title, this); break;
            case "onPlayError": callBack.onPlayError(url, title, this); break;
            case "onClickStartThumb": callBack.onClickStartThumb(url, title, this); break;
            case "onClickBlank": callBack.onClickBlank(url, title, this); break;
            case "onClickBlankFullscreen": callBack.onClickBlankFullscreen(url, title, this); break;
            default: break;
        }
    }

    // ---- manager events

    @Override
    public void onVideoPrepared() {
        post(this::onPrepared);
    }

    @Override
    public void onVideoCompletion() {
        post(() -> {
            if (looping) {
                return;
            }
            onAutoCompletion();
        });
    }

    @Override
    public void onVideoError(int what, int extra) {
        post(() -> {
            setStateAndUi(CURRENT_STATE_ERROR);
            callback("onPlayError");
        });
    }

    @Override
    public void onVideoBuffering(boolean buffering) {
        post(() -> setStateAndUi(buffering ? CURRENT_STATE_PLAYING_BUFFERING_START : CURRENT_STATE_PLAYING));
    }

    @Override
    public void onVideoReset() {
        post(() -> {
            removeTexture();
            setStateAndUi(CURRENT_STATE_NORMAL);
        });
    }

    // ---- surface

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        surface = new Surface(surfaceTexture);
        onSurfaceAvailable(surface);
        if (mCurrentState == CURRENT_STATE_PREPAREING) {
            GSYVideoManager.instance().prepare(url, surface, looping, this);
        } else if (GSYVideoManager.instance().getOwner() == this) {
            GSYVideoManager.instance().setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        if (GSYVideoManager.instance().getOwner() == this) {
            GSYVideoManager.instance().setSurface(null);
        }
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
        onSurfaceUpdated(surface);
    }

    protected void onSurfaceAvailable(Surface surface) {
    }

    protected void onSurfaceUpdated(Surface surface) {
        fitVideo();
    }

    /** Sizes the picture by GSYVideoType's show type. */
    private void fitVideo() {
        if (textureView == null) {
            return;
        }
        int viewWidth = textureView.getWidth();
        int viewHeight = textureView.getHeight();
        int[] size = videoSize;
        if (viewWidth == 0 || viewHeight == 0 || size[0] == 0 || size[1] == 0) {
            return;
        }
        float videoRatio = size[0] / (float) size[1];
        int showType = GSYVideoType.getShowType();
        if (showType == GSYVideoType.SCREEN_TYPE_16_9) {
            videoRatio = 16f / 9f;
        } else if (showType == GSYVideoType.SCREEN_TYPE_4_3) {
            videoRatio = 4f / 3f;
        }
        float viewRatio = viewWidth / (float) viewHeight;
        float scaleX = 1f;
        float scaleY = 1f;
        if (showType == GSYVideoType.SCREEN_MATCH_FULL) {
            scaleX = 1f;
            scaleY = 1f;
        } else if (showType == GSYVideoType.SCREEN_TYPE_FULL ? videoRatio > viewRatio : videoRatio < viewRatio) {
            scaleX = videoRatio / viewRatio;
        } else {
            scaleY = viewRatio / videoRatio;
        }
        Matrix matrix = new Matrix();
        matrix.setScale(scaleX, scaleY, viewWidth / 2f, viewHeight / 2f);
        textureView.setTransform(matrix);
    }

    private int[] videoSize = {0, 0};

    @Override
    public void onVideoSizeChanged(int width, int height) {
        post(() -> {
            videoSize = new int[] {width, height};
            fitVideo();
        });
    }

    // ---- controls

    protected void setStateAndUi(int state) {
        mCurrentState = state;
        removeCallbacks(progressTask);
        switch (state) {
            case CURRENT_STATE_NORMAL:
                changeUiToNormal();
                break;
            case CURRENT_STATE_PREPAREING:
                changeUiToPreparingShow();
                break;
            case CURRENT_STATE_PLAYING:
                changeUiToPlayingShow();
                post(progressTask);
                startDismissControlViewTimer();
                break;
            case CURRENT_STATE_PLAYING_BUFFERING_START:
                changeUiToPlayingBufferingShow();
                break;
            case CURRENT_STATE_PAUSE:
                changeUiToPauseShow();
                post(progressTask);
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                changeUiToCompleteShow();
                if (mBottomProgressBar != null) {
                    mBottomProgressBar.setProgress(100);
                }
                break;
            case CURRENT_STATE_ERROR:
                changeUiToError();
                break;
            default:
                break;
        }
        updateStartImage();
    }

    protected void setViewShowState(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    protected void changeUiToNormal() {
        setViewShowState(mTopContainer, VISIBLE);
        setViewShowState(mBottomContainer, INVISIBLE);
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, VISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
    }

    protected void changeUiToPreparingShow() {
        setViewShowState(mStartButton, INVISIBLE);
        setViewShowState(mLoadingProgressBar, VISIBLE);
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
    }

    protected void changeUiToPlayingShow() {
        setViewShowState(mTopContainer, VISIBLE);
        setViewShowState(mBottomContainer, VISIBLE);
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
    }

    protected void changeUiToPauseShow() {
        setViewShowState(mTopContainer, VISIBLE);
        setViewShowState(mBottomContainer, VISIBLE);
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
    }

    protected void changeUiToPlayingBufferingShow() {
        setViewShowState(mStartButton, INVISIBLE);
        setViewShowState(mLoadingProgressBar, VISIBLE);
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
    }

    protected void changeUiToCompleteShow() {
        setViewShowState(mTopContainer, VISIBLE);
        setViewShowState(mBottomContainer, VISIBLE);
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, VISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
    }

    protected void changeUiToError() {
        setViewShowState(mTopContainer, INVISIBLE);
        setViewShowState(mBottomContainer, INVISIBLE);
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
    }

    protected void hideAllWidget() {
        setViewShowState(mBottomContainer, INVISIBLE);
        setViewShowState(mTopContainer, INVISIBLE);
        setViewShowState(mBottomProgressBar, VISIBLE);
        setViewShowState(mStartButton, INVISIBLE);
    }

    protected void updateStartImage() {
        if (mStartButton != null) {
            mStartButton.setSelected(mCurrentState == CURRENT_STATE_PLAYING);
        }
    }

    /** While paused, the last frame stays on screen as the cover: the TextureView holding it is kept shown. */
    protected void updatePauseCover() {
        if (mCurrentState == CURRENT_STATE_PAUSE && textureView != null) {
            textureView.setVisibility(VISIBLE);
        }
    }

    protected void startDismissControlViewTimer() {
        removeCallbacks(dismissControlTask);
        postDelayed(dismissControlTask, Math.max(0, mDismissControlTime));
    }

    protected void setTextAndProgress(int secProgress, boolean forceChange) {
        int position = getCurrentPositionWhenPlaying();
        int duration = getDuration();
        int progress = position * 100 / (duration == 0 ? 1 : duration);
        setProgressAndTime(progress, secProgress, position, duration, forceChange);
        if (progressListener != null) {
            progressListener.onProgress(progress, secProgress, position, duration);
        }
    }

    public void setGSYVideoProgressListener(com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener listener) {
        this.progressListener = listener;
    }

    protected void setProgressAndTime(int progress, int secProgress, int currentTime, int totalTime, boolean forceChange) {
        if (!seekTouching || forceChange) {
            if (mProgressBar != null && progress >= 0) {
                mProgressBar.setProgress(progress);
            }
            if (mBottomProgressBar != null && progress >= 0) {
                mBottomProgressBar.setProgress(progress);
            }
        }
        if (secProgress > 0) {
            if (mProgressBar != null) {
                mProgressBar.setSecondaryProgress(secProgress);
            }
            if (mBottomProgressBar != null) {
                mBottomProgressBar.setSecondaryProgress(secProgress);
            }
        }
        if (mCurrentTimeTextView != null) {
            mCurrentTimeTextView.setText(stringForTime(currentTime));
        }
        if (mTotalTimeTextView != null && totalTime > 0) {
            mTotalTimeTextView.setText(stringForTime(totalTime));
        }
    }

    private static String stringForTime(int millis) {
        int seconds = Math.max(0, millis) / 1000;
        int hours = seconds / 3600;
        return hours > 0 ? String.format(Locale.US, "%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60)
                : String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    public void onClick(View v) {
        if (v == mStartButton) {
            clickStartIcon();
        } else if (v == mThumbImageViewLayout && (mCurrentState == CURRENT_STATE_NORMAL
                || mCurrentState == CURRENT_STATE_AUTO_COMPLETE)) {
            callback("onClickStartThumb");
            startPlayLogic();
        } else if (v == mTextureViewContainer || v == mThumbImageViewLayout) {
            callback(mIfCurrentIsFullscreen ? "onClickBlankFullscreen" : "onClickBlank");
            if (touchWidget && (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE)) {
                boolean shown = mBottomContainer != null && mBottomContainer.getVisibility() == VISIBLE;
                if (shown) {
                    hideAllWidget();
                } else {
                    setStateAndUi(mCurrentState);
                }
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // This always returns false without reading the event, so a drag on the surface never
        // seeks or changes volume or brightness, unlike the real player's gesture handling.
        // setIsTouchWiget therefore only gates the tap that shows or hides the controls.
        return false;
    }

    /** Decides what a drag on the surface changes: position for a horizontal move, else volume / brightness. */
    protected void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
        int threshold = 80;
        if (absDeltaX > threshold || absDeltaY > threshold) {
            if (absDeltaX >= threshold) {
                mChangePosition = true;
            } else {
                mChangeVolume = true;
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser && mCurrentTimeTextView != null) {
            mCurrentTimeTextView.setText(stringForTime(progress * getDuration() / 100));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        seekTouching = true;
        removeCallbacks(dismissControlTask);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        seekTouching = false;
        callback(mIfCurrentIsFullscreen ? "onClickSeekbarFullscreen" : "onClickSeekbar");
        if (seekBar != null && getGSYVideoManager().getOwner() == this) {
            getGSYVideoManager().seekTo((long) seekBar.getProgress() * getDuration() / 100);
        }
        startDismissControlViewTimer();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(progressTask);
        removeCallbacks(dismissControlTask);
        super.onDetachedFromWindow();
    }
}
