/*
 * Shows one video: a black full-size layer holds a SurfaceView, a PlayerController overlay and a
 * spinning loading image in the centre, and one MediaPlayer drives them. Only the constructor that
 * takes a ScreenCallback calls init. setPlayAction resets the player and starts asynchronous
 * preparation. onPrepared then starts playback, hands the player to the controller, shows the
 * controls briefly and removes the spinner. The surface callbacks attach or pause the player, and
 * onStop, also reached from onError, releases it and detaches it from the controller.
 */
package com.branodex.app.player;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.branodex.app.player.PlayerController.ScreenCallback;
import com.branodex.app.utils.ResolutionUtil;
import com.branodex.app.utils.ToastUtil;
import com.branodex.com.R;

/**
 * @ClassName: MyPlayerItem
 * @Description: 点播的播放器
 * 
 */
public class MyPlayerItem extends RelativeLayout implements SurfaceHolder.Callback,
		MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

	private SurfaceHolder holder;
	private MediaPlayer mMediaPlayer;
	private SurfaceView mSurface;
	private PlayerController controller;
	private ScreenCallback callback;
	private RelativeLayout rootLayout;
	private ResolutionUtil resolution;
	/**
	 * Message code for hiding the controls, and the delay in milliseconds before that hide runs.
	 */
	private final static int DELATY_TAG = 300;
	private final static int DELATY_TIME = 5000;
	private ImageView loadImg;
	/**
	 * A DELATY_TAG message hides the controls. It is posted 5000 ms after a tap or after
	 * preparation, so the overlay disappears five seconds later.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case DELATY_TAG:
				removeCallbacksAndMessages(null);
				controller.setVisibility(View.GONE);
				break;

			default:
				break;
			}
		};
	};

	public MyPlayerItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyPlayerItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyPlayerItem(Context context, ScreenCallback callback) {
		super(context);
		// The callback must be stored before init, because init passes it to the PlayerController
		// it creates.
		this.callback = callback;
		init();
	}

	/**
	 * Children are added in drawing order: surface first, then controller, then spinner, so both
	 * overlays draw above the video. initMediaplayer runs last because it needs mSurface's holder.
	 */
	private void init() {
		resolution = new ResolutionUtil(getContext());// 设计图尺寸
		rootLayout = new RelativeLayout(getContext());
		rootLayout.setBackgroundColor(Color.BLACK);
		RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		rootLayout.setLayoutParams(rootLayoutParams);
		addView(rootLayout);
		mSurface = new SurfaceView(getContext());
		RelativeLayout.LayoutParams mSurfaceParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mSurface.setLayoutParams(mSurfaceParams);
		rootLayout.addView(mSurface);
		controller = new PlayerController(getContext(), callback);
		rootLayout.addView(controller);
		controller.setVisibility(View.GONE);

		loadImg = new ImageView(getContext());
		loadImg.setBackgroundResource(R.drawable.pull_down_fresh);
		RelativeLayout.LayoutParams loadImgParams = new RelativeLayout.LayoutParams(
				resolution.px2dp2pxWidth(63), resolution.px2dp2pxWidth(63));
		loadImgParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		loadImg.setLayoutParams(loadImgParams);
		rootLayout.addView(loadImg);
		Animation operatingAnim = AnimationUtils.loadAnimation(getContext(),
				R.anim.rotat_load_anim);
		loadImg.startAnimation(operatingAnim);

		initMediaplayer();
	}

	/**
	 * Clearing pending messages before posting restarts the five-second timer, so repeated taps
	 * keep the controls up instead of hiding them early.
	 */
	public void onClickAction() {
		controller.setVisibility(View.VISIBLE);
		mHandler.removeCallbacksAndMessages(null);
		mHandler.sendEmptyMessageDelayed(DELATY_TAG, DELATY_TIME);
	}

	public void setPlayAction(String path) {
		try {
			// reset returns the player to its idle state, so a new source can be set even if one
			// was already loaded.
			mMediaPlayer.reset();
			mMediaPlayer.setDataSource(path); // 设置数据源
			// prepareAsync returns at once; playback begins only in onPrepared. If any call here
			// throws, the exception is printed, onPrepared never runs and the spinner keeps
			// turning.
			mMediaPlayer.prepareAsync(); // prepare自动播放
			holder.setKeepScreenOn(true);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * SURFACE_TYPE_PUSH_BUFFERS is required for video on older platform versions and ignored on
	 * newer ones. Registering this view as the holder callback lets surfaceCreated attach the
	 * display.
	 */
	private void initMediaplayer() {
		mMediaPlayer = new MediaPlayer();
		mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC); // 设置音频流
		holder = mSurface.getHolder();
		holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		holder.addCallback(this);
		initListener();
	}

	private void initListener() {
		mMediaPlayer.setOnPreparedListener(this);
		mMediaPlayer.setOnCompletionListener(this);
		mMediaPlayer.setOnErrorListener(this);// 发生错误
	}

	/**
	 * stop and release end the player for good. Passing null to the controller also stops its
	 * once-a-second progress refresh.
	 */
	public void onStop() {
		if (mMediaPlayer != null) {
			mMediaPlayer.stop();
			mMediaPlayer.release();
			// Nulled after release so later calls here and in the surface callbacks skip the
			// released player, and the controls stop reading it.
			mMediaPlayer = null;
			controller.setMediaSources(null);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// this.holder is the holder of mSurface, so the display attaches to this view's own
		// surface.
		if (mMediaPlayer != null)
			mMediaPlayer.setDisplay(this.holder);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Surface gone: pause playback.
		if (mMediaPlayer != null) {
			// Only a pause happens here; surfaceCreated later reattaches the display but does not
			// resume playback.
			mMediaPlayer.pause();
		}
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		onStop();// 出现错误的时候，释放播放器
		// Handled: the player is released, so no completion follows.
		return true;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// Seeking back to 0 leaves the player paused at the start, so the play button replays from
		// the beginning.
		mMediaPlayer.seekTo(0);
		ToastUtil.showShortToast(getContext(), "视频播放完成");
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// The player is started before it is handed to the controller, so the controller reads a
		// prepared player's duration. The hide message is posted without clearing earlier ones.
		mMediaPlayer.start();
		controller.setMediaSources(mMediaPlayer);
		controller.setVisibility(View.VISIBLE);
		mHandler.sendEmptyMessageDelayed(DELATY_TAG, DELATY_TIME);
		loadImg.setVisibility(View.GONE);
		loadImg.clearAnimation();
	}
}
