/*
 * Builds a semi-transparent bottom bar with a play/pause button on the left, a full/half-screen
 * toggle on the right, and a progress bar above a current/total time label between them. The
 * buttons carry fixed view ids, which both onClick and the layout rules use. setMediaSources
 * attaches a player: it sizes the bar to the duration and starts a handler loop that refreshes the
 * label and progress once a second until a null player is passed. The screen button flips a
 * fullScreen flag and reports each change through the ScreenCallback supplied by the owning view.
 */
package com.branodex.app.player;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.branodex.app.utils.ResolutionUtil;
import com.branodex.app.utils.StringUtils;
import com.branodex.com.R;

/**
 * @ClassName: PlayerController
 * @Description: 点播播放器控制布局
 * 
 */
public class PlayerController extends RelativeLayout implements
		View.OnClickListener {

	private RelativeLayout rootLayout;
	private ImageView pauseOrPlayImg, screenImg;
	private SeekBar mSeekBar;
	private boolean fullScreen;// 用于标记全屏还是非全屏的状态
	/**
	 * Shared with the owning view; it stays null until a prepared player is passed in, and is set
	 * back to null after release.
	 */
	private MediaPlayer mMediaPlayer;
	private ScreenCallback callback;
	private TextView timeTitle;
	private ResolutionUtil resolution;
	/**
	 * These view ids are matched in onClick and referenced by the RIGHT_OF and LEFT_OF rules that
	 * place the progress layout between the two buttons.
	 */
	private final static int PAUSEORPLAYIMG = 200;
	private final static int SCREENIMG = 201;
	/**
	 * Refresh interval for the time label and progress, in milliseconds.
	 */
	private final static int DELAYTIME = 1000;
	private final static int CHANGE_DATA = 202;
	/**
	 * Each CHANGE_DATA tick first removes any queued duplicates and then reposts itself, so at
	 * most one refresh stays pending. A failed read is printed and the loop keeps going. Only
	 * setMediaSources(null) stops it. The bar's max is the duration in ms, so a position of 30000
	 * out of 120000 fills a quarter of it.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case CHANGE_DATA:
				removeMessages(CHANGE_DATA);
				try {
					timeTitle.setText(StringUtils.timeString(mMediaPlayer
							.getCurrentPosition())
							+ "/"
							+ StringUtils.timeString(mMediaPlayer
									.getDuration()));
					mSeekBar.setProgress(mMediaPlayer.getCurrentPosition());
				} catch (Exception e) {
					e.printStackTrace();
				}
				sendEmptyMessageDelayed(CHANGE_DATA, DELAYTIME);
				break;
			default:
				break;
			}
		};
	};

	public PlayerController(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PlayerController(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public PlayerController(Context context, ScreenCallback callback) {
		super(context);
		this.callback = callback;
		init();
	}

	private void init() {
		resolution = new ResolutionUtil(getContext());// 设计图尺寸
		rootLayout = new RelativeLayout(getContext());
		// An alpha of 130 out of 255 gives a roughly half-opaque black bar.
		rootLayout.setBackgroundColor(Color.argb(130, 0, 0, 0));
		RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(120));
		rootLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		rootLayout.setLayoutParams(rootLayoutParams);
		addView(rootLayout);

		pauseOrPlayImg = new ImageView(getContext());
		pauseOrPlayImg.setId(PAUSEORPLAYIMG);
		pauseOrPlayImg.setBackgroundResource(R.drawable.pause);
		RelativeLayout.LayoutParams pauseOrPlayImgParams = new RelativeLayout.LayoutParams(
				resolution.px2dp2pxWidth(80), resolution.px2dp2pxWidth(80));
		pauseOrPlayImgParams.addRule(RelativeLayout.CENTER_VERTICAL);
		pauseOrPlayImgParams.leftMargin = resolution.px2dp2pxWidth(30);
		pauseOrPlayImg.setLayoutParams(pauseOrPlayImgParams);
		rootLayout.addView(pauseOrPlayImg);
		pauseOrPlayImg.setOnClickListener(this);

		screenImg = new ImageView(getContext());
		screenImg.setId(SCREENIMG);
		screenImg.setBackgroundResource(R.drawable.full_screen);
		RelativeLayout.LayoutParams screenImgParams = new RelativeLayout.LayoutParams(
				resolution.px2dp2pxWidth(60), resolution.px2dp2pxWidth(60));
		screenImgParams.addRule(RelativeLayout.CENTER_VERTICAL);
		screenImgParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		screenImgParams.rightMargin = resolution.px2dp2pxWidth(30);
		screenImg.setLayoutParams(screenImgParams);
		rootLayout.addView(screenImg);
		screenImg.setOnClickListener(this);
		LinearLayout seekLayout = new LinearLayout(getContext());
		seekLayout.setOrientation(LinearLayout.VERTICAL);
		LayoutParams seekLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		seekLayoutParams.addRule(RelativeLayout.RIGHT_OF, PAUSEORPLAYIMG);
		seekLayoutParams.addRule(RelativeLayout.LEFT_OF, SCREENIMG);
		seekLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		seekLayoutParams.leftMargin = resolution.px2dp2pxWidth(20);
		seekLayoutParams.rightMargin = resolution.px2dp2pxWidth(20);
		seekLayout.setLayoutParams(seekLayoutParams);
		rootLayout.addView(seekLayout);

		mSeekBar = new SeekBar(getContext());
		// The transparent thumb and the missing change listener make the bar a display only; its
		// progress comes solely from the handler.
		mSeekBar.setFocusable(false);
		mSeekBar.setThumb(new ColorDrawable(Color.TRANSPARENT));
		mSeekBar.setProgressDrawable(getResources().getDrawable(
				R.drawable.generous_style_progressbar));
		LinearLayout.LayoutParams mSeekBarParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(20));
		mSeekBarParams.topMargin = resolution.px2dp2pxHeight(40);
		mSeekBar.setLayoutParams(mSeekBarParams);
		seekLayout.addView(mSeekBar);

		timeTitle = new TextView(getContext());
		timeTitle.setTextColor(Color.WHITE);
		timeTitle.setTextSize(resolution.px2sp2px(30));
		LinearLayout.LayoutParams timeTitleParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		timeTitleParams.topMargin = resolution.px2dp2pxHeight(10);
		timeTitleParams.leftMargin = resolution.px2dp2pxWidth(30);
		timeTitle.setLayoutParams(timeTitleParams);
		seekLayout.addView(timeTitle);
		// Placeholder text and progress shown until a player is attached.
		timeTitle.setText("00:00:00/00:00:00");
		mSeekBar.setProgress(0);
	}

	/**
	 * A null player stops the ticker; the bar range and the ticker start only for a non-null one.
	 */
	public void setMediaSources(MediaPlayer mMediaPlayer) {
		this.mMediaPlayer = mMediaPlayer;
		if (mMediaPlayer != null) {
			initData();
		} else {
			mHandler.removeMessages(CHANGE_DATA);
		}
	}

	/**
	 * getDuration needs a prepared player, so this runs only from setMediaSources. If it is called
	 * twice, the two queued ticks collapse into one on the first refresh.
	 */
	private void initData() {
		mSeekBar.setMax(mMediaPlayer.getDuration());
		timeTitle.setText(StringUtils.timeString(mMediaPlayer
				.getCurrentPosition())
				+ "/"
				+ StringUtils.timeString(mMediaPlayer.getDuration()));
		mSeekBar.setProgress(mMediaPlayer.getCurrentPosition());
		mHandler.sendEmptyMessageDelayed(CHANGE_DATA, DELAYTIME);
	}

	@Override
	public void onClick(View view) {
		// The view id decides which button was tapped.
		switch (view.getId()) {
		case PAUSEORPLAYIMG:
			playerOrPause();
			break;
		case SCREENIMG:
			screenAction();
			break;

		default:
			break;
		}
	}

	/**
	 * The flag flips on every tap. The icon change and the callback happen only when a callback
	 * exists. In full screen the icon switches to half_screen, so it shows the mode the next tap
	 * will produce.
	 */
	private void screenAction() {
		fullScreen = !fullScreen;
		if (fullScreen) {
			if (callback != null) {
				screenImg.setBackgroundResource(R.drawable.half_screen);
				callback.onBigAction();
			}
		} else {
			if (callback != null) {
				screenImg.setBackgroundResource(R.drawable.full_screen);
				callback.onSimallAction();
			}
		}
	}

	/**
	 * isPlaying chooses the branch. The icon shows the action the next tap will take: play while
	 * paused, pause while playing. A tap does nothing before a player is attached.
	 */
	private void playerOrPause() {
		if (mMediaPlayer != null) {
			if (mMediaPlayer.isPlaying()) {
				mMediaPlayer.pause();
				pauseOrPlayImg.setBackgroundResource(R.drawable.play);
			} else {
				mMediaPlayer.start();
				pauseOrPlayImg.setBackgroundResource(R.drawable.pause);
			}
		}
	}

	/**
	 * Implemented by the owner of the player: onBigAction runs on entering full screen and
	 * onSimallAction on leaving it.
	 */
	public interface ScreenCallback {
		/**
		 * @Description: 屏幕变大
		 */
		void onBigAction();

		void onSimallAction();
	}
}
