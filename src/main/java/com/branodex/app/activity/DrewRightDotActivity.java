/*
 * Turns the five points a user places on the right-side body photo into posture angles, then
 * uploads the photos and the angles and opens the next screen. The header's menu action checks
 * that all five points exist and merges three angles passed in by the intent with head, knee and
 * body angles computed from the points into angleMap. It then saves the point view as right.jpg,
 * shows a progress dialog and uploads front.jpg and right.jpg. Only after that upload parses
 * without error does it post angleMap as JSON. The id returned by that second request decides
 * which activity opens next.
 */
package com.branodex.app.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.branodex.app.constants.ApiConstant;
import com.branodex.app.constants.AppConstant;
import com.branodex.app.common.HZSApplication;
import com.branodex.app.service.entity.AngleEntity;
import com.branodex.app.service.entity.ApiResult;
import com.branodex.app.service.entity.PostAngleGetResultEntity;
import com.branodex.app.service.entity.TakePictureEntity;
import com.branodex.app.service.exception.ServiceException;
import com.branodex.app.service.parser.PostAngleGetResultParser;
import com.branodex.app.service.parser.PostPictureParser;
import com.branodex.app.service.volley.VolleyController;
import com.branodex.app.utils.IntentUtils;
import com.branodex.app.utils.ProgressDialogUtil;
import com.branodex.app.utils.StringUtils;
import com.branodex.app.utils.ToastUtil;
import com.branodex.app.widget.DrawRightDotFrameLayout;
import com.branodex.app.widget.HeaderWidget;
import com.branodex.app.widget.HitGroupWidget;
import com.branodex.app.widget.PointView;
import com.branodex.com.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DrewRightDotActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Value of the "id" intent extra; sent as "pid" with both the photo upload and the angle post.
	 */
	private int id;
	private static final int HEADERWIDGET = 200;
	private RelativeLayout rootLayout;
	private HeaderWidget headerWidget;
	private DrawRightDotFrameLayout mDotRightFrameLayout;
	private HZSApplication app;
	private static final int HITIMG = 201;
	private static final int UPHIT = 201;
	private static final int BOTTOMHIT = 201;
	private PopupWindow mPopupWindow;
	private ImageView uphitImageView, bottomhitImageView;
	
	

	/**
	 * Tip bitmaps decoded from images in the same order; the point-count listener indexes it with
	 * the current point count, so it must hold five entries.
	 */
	private List<Bitmap> tipBitmapList;

	/**
	 * Tip pictures in point order: entry n is shown while n points have been placed.
	 */
	private static final int[] images = { R.drawable.ear_left,
			R.drawable.neck_left, R.drawable.ass_left, R.drawable.knee_left,
			R.drawable.foot_left };

	List<Double> angleList = new ArrayList<Double>();

	/**
	 * Rebuilt on every menu action: keys 1 to 17 start at 0.0, a few are then overwritten, and one
	 * of 31 or 32 is added beyond that range.
	 */
	Map<Integer, Double> angleMap;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// tipBitmapList stays null when initView found no TakePictureEntity, so there is nothing
		// to release.
		if (tipBitmapList == null) {
			return;
		}
		for (Bitmap bmp : tipBitmapList) {
			try {
				// Any error from recycling one bitmap is swallowed so the remaining bitmaps are
				// still recycled.
				bmp.recycle();
			} catch (Throwable e) {
			}
		}
		tipBitmapList.clear();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requires the starting intent to carry extras; a missing "id" key reads as 0.
		id = getIntent().getExtras().getInt("id");
		rootLayout = new RelativeLayout(this);
		rootLayout.setBackgroundColor(Color.rgb(243, 244, 245));
		RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		rootLayout.setLayoutParams(rootLayoutParams);
		setContentView(rootLayout);
		app = (HZSApplication) getApplication();
		initView();

	}

	/**
	 * Header actions: the menu action validates the points and starts the upload chain, and the
	 * back action undoes the latest point.
	 */
	@SuppressLint("UseSparseArrays")
	HeaderWidget.HeaderCallback headerCallback = new HeaderWidget.HeaderCallback() {

		@Override
		public void menuAction() {
			// Proceeds only once exactly five points are placed; otherwise the else branch shows a
			// toast and nothing is sent.
			if (mDotRightFrameLayout != null && mDotRightFrameLayout.pointList.size() == 5) {
				
				// Expects a serializable list of at least three Doubles under "List"; indexes 0 to
				// 2 are read below.
				angleList = (List<Double>) getIntent()
				.getSerializableExtra("List");
				angleMap = new HashMap<Integer, Double>();
				for (int i = 1; i < 18; i++) {
					angleMap.put(i, 0.0);
				}

				angleMap.put(2, angleList.get(0));
				angleMap.put(3, angleList.get(1));
				angleMap.put(9, angleList.get(2));

				PointView a = mDotRightFrameLayout.pointList.get(0);
				PointView b = mDotRightFrameLayout.pointList.get(1);
				// Head angle from points 0 and 1 goes into key 1, with a different formula
				// depending on whether point 0 lies right of point 1.
				if (a.getCenterPoint().x > b.getCenterPoint().x) {
					Double headForward = 90 - DrewFrontDotActivity.getAngle(a, b);
					angleMap.put(1, headForward);
				} else {
					Double headBack = DrewFrontDotActivity.getAngle(a, b) - 90;
					angleMap.put(1, headBack);
				}
				a = mDotRightFrameLayout.pointList.get(2);
				b = mDotRightFrameLayout.pointList.get(3);
				PointView c = mDotRightFrameLayout.pointList.get(4);
				// The knee point (index 3) lying left of both hip (2) and foot (4) stores the
				// summed deviations under key 12, otherwise under key 13. Example: hip (100,0),
				// knee (90,100), foot (100,200) give 5.71 + 5.71 = 11.42 under key 12.
				if (b.getCenterPoint().x < a.getCenterPoint().x
						&& b.getCenterPoint().x < c.getCenterPoint().x) {
					Double kneeBack = getAngle(a, b, "") + getAngle(b, c, "");
					angleMap.put(12, kneeBack);

				}

				else {
					Double kneeFront = getAngle(a, b, "") + getAngle(b, c, "");
					angleList.add(kneeFront);
					angleMap.put(13, kneeFront);

				}
				// Trunk angle from points 1 and 4 goes into key 31 when point 1 is right of point
				// 4, otherwise into key 32.
				a = mDotRightFrameLayout.pointList.get(1);
				b = mDotRightFrameLayout.pointList.get(4);
				if (a.getCenterPoint().x > b.getCenterPoint().x) {
					Double BodyFront = 90 - DrewFrontDotActivity.getAngle(a, b);
					angleMap.put(31, BodyFront);
				} else {
					double Bodyback = 90 - DrewFrontDotActivity.getAngle(a, b);
					angleList.add(Bodyback);
					angleMap.put(32, Bodyback);

				}

				// Progress is shown and the upload started only if right.jpg was written; on
				// failure shootRight has already shown a toast.
				if (shootRight()) {
					ProgressDialogUtil.showProgress(
							DrewRightDotActivity.this,
							getString(R.string.load_data_str));
					postPicture();
				}

			} else {
				ToastUtil.showShortToast(DrewRightDotActivity.this,
						"为了准确评估,请按需求描完所有点");
			}
		}

		@Override
		public void backAction() {
			// Null when no TakePictureEntity existed at creation, in which case back does nothing.
			if (mDotRightFrameLayout != null) {
				mDotRightFrameLayout.removeLastView();
			}
		}
	};

	/**
	 * Always adds the header; everything else, including the popup and the tip views, is built
	 * only when the application holds a TakePictureEntity.
	 */
	private void initView() {
		headerWidget = new HeaderWidget(this, AppConstant.HeaderTypes.DREW_RIGHT_DOT,
				headerCallback);
		headerWidget.setId(HEADERWIDGET);
		rootLayout.addView(headerWidget);
		RelativeLayout.LayoutParams headerLayoutParams = (RelativeLayout.LayoutParams) headerWidget
				.getLayoutParams();
		headerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		TakePictureEntity takePictureEntity = app.getTakePictureEntity();
		if (takePictureEntity != null) {
			mDotRightFrameLayout = new DrawRightDotFrameLayout(this,
					takePictureEntity.getRight());
			RelativeLayout.LayoutParams mDotFrameLayoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);

			mDotFrameLayoutParams
					.addRule(RelativeLayout.BELOW, HEADERWIDGET);
			mDotRightFrameLayout.setLayoutParams(mDotFrameLayoutParams);
			rootLayout.addView(mDotRightFrameLayout);

			// 添加手勾的按钮
			ImageView hitImg = new ImageView(this);
			hitImg.setId(HITIMG);
			hitImg.setBackgroundResource(R.drawable.hand_hit);
			RelativeLayout.LayoutParams hitImgParams = new RelativeLayout.LayoutParams(
					resolution.px2dp2pxWidth(60F),
					resolution.px2dp2pxWidth(60F));
			hitImgParams.addRule(RelativeLayout.BELOW, HEADERWIDGET);
			hitImgParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			hitImgParams.topMargin = resolution.px2dp2pxHeight(40F);
			hitImgParams.rightMargin = resolution.px2dp2pxWidth(40F);
			hitImg.setLayoutParams(hitImgParams);
			rootLayout.addView(hitImg);
			hitImg.setOnClickListener(this);
			// uphitImageView is only ever set invisible by the listener below; bottomhitImageView
			// carries the tips.
			uphitImageView = new ImageView(this);
			uphitImageView.setId(UPHIT);

			RelativeLayout.LayoutParams uphitImageViewParams = new RelativeLayout.LayoutParams(
					resolution.px2dp2pxWidth(250F),
					resolution.px2dp2pxWidth(250F));
			uphitImageViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			uphitImageViewParams.addRule(RelativeLayout.BELOW, HEADERWIDGET);
			uphitImageViewParams.topMargin = resolution.px2dp2pxHeight(180F);
			uphitImageView.setLayoutParams(uphitImageViewParams);
			rootLayout.addView(uphitImageView);
			bottomhitImageView = new ImageView(this);
			bottomhitImageView.setId(BOTTOMHIT);
			bottomhitImageView.setBackgroundResource(R.drawable.ear_left);
			RelativeLayout.LayoutParams bottomhitImageViewParams = new RelativeLayout.LayoutParams(
					resolution.px2dp2pxWidth(250F),
					resolution.px2dp2pxWidth(250F));
			bottomhitImageViewParams
					.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			bottomhitImageViewParams
					.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			bottomhitImageView.setLayoutParams(bottomhitImageViewParams);
			rootLayout.addView(bottomhitImageView);
			// Each image resource is decoded once here; onDestroy recycles these bitmaps.
			tipBitmapList = new ArrayList<Bitmap>();
			for (int i : images) {
				tipBitmapList.add(BitmapFactory.decodeResource(getResources(),
						i));
				mDotRightFrameLayout
						.setOnPointListSizeChangeListenerRight(new DrawRightDotFrameLayout.OnPointListSizeChangeListener() {
							@Override
							public void onPointListSizeChange(int size) {
								
								// For sizes 0 to 4 the tip for the next point
								// (tipBitmapList.get(size)) is shown; a sixth tip would be out of
								// range, so larger sizes hide the view instead.
								if (size < 4) {
									uphitImageView.setVisibility(View.INVISIBLE);
									bottomhitImageView
											.setVisibility(View.VISIBLE);
									bottomhitImageView
											.setImageBitmap(tipBitmapList
													.get(size));
								}if(size == 4){
									uphitImageView.setVisibility(View.INVISIBLE);
									bottomhitImageView
									.setVisibility(View.VISIBLE);
									bottomhitImageView
									.setImageBitmap(tipBitmapList
											.get(size));

								}
								if (size > 4) {
									uphitImageView.setVisibility(View.INVISIBLE);
									bottomhitImageView
											.setVisibility(View.INVISIBLE);
								}
							}
						});
			}
			// The popup content pages through the five right_intr drawables; the widget's back
			// callback dismisses the popup.
			HitGroupWidget mHitGroupWidget = new HitGroupWidget(this,
					backActionCallback);
			RelativeLayout.LayoutParams mHitGroupWidgetParams = new RelativeLayout.LayoutParams(
					resolution.px2dp2pxWidth(720F),
					resolution.px2dp2pxWidth(1080F));

			mHitGroupWidget.setLayoutParams(mHitGroupWidgetParams);
			List<Integer> dataSource = new ArrayList<Integer>();
			dataSource.add(R.drawable.right_intr1);
			dataSource.add(R.drawable.right_intr2);
			dataSource.add(R.drawable.right_intr3);
			dataSource.add(R.drawable.right_intr4);
			dataSource.add(R.drawable.right_intr5);
			mHitGroupWidget.setSourceData(dataSource);
			// Passing true makes the popup focusable, so it receives touches while open.
			mPopupWindow = new PopupWindow(mHitGroupWidget,
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT, true);
		}
	}

	private HitGroupWidget.BackActionCallback backActionCallback = new HitGroupWidget.BackActionCallback() {
		@Override
		public void back() {
			if (mPopupWindow != null && mPopupWindow.isShowing()) {
				mPopupWindow.dismiss();
			}
		}
	};
	/**
	 * First step of the chain: a parsed upload response triggers postAngle. The progress dialog
	 * stays open on success and is dismissed only on failure.
	 */
	private VolleyController.VolleyCallback callback = new VolleyController.VolleyCallback() {
		@Override
		public void onResponse(int statusCode, String response) {
			try {
				PostPictureParser parser = new PostPictureParser();
				parser.executeToObject(response);
				postAngle();
			} catch (ServiceException e) {
				ProgressDialogUtil.dismiss();
				showErrorTitle(e.getMessage());
			}
		}

		@Override
		public void onErrorResponse(VolleyError error) {
			ProgressDialogUtil.dismiss();
			getVolleyErrorTitle(error);
		}
	};
	/**
	 * Second step: dismisses the progress dialog, then takes the id of the first parsed result
	 * entity and navigates with it.
	 */
	private VolleyController.VolleyCallback anglecallback = new VolleyController.VolleyCallback() {
		@Override
		public void onResponse(int statusCode, String response) {
			ProgressDialogUtil.dismiss();
			
			try {
				PostAngleGetResultParser parser = new PostAngleGetResultParser();
				ApiResult result = parser.executeToObject(response);
				// Uses element 0 of the parsed list, so the response must contain at least one
				// result.
				PostAngleGetResultEntity item = StringUtils.parserResultList(
						result, new PostAngleGetResultEntity()).get(0);
				
				jumpActivityAction(item.getId());
			} catch (ServiceException e) {
				showErrorTitle(e.getMessage());
			}
			
		}

		@Override
		public void onErrorResponse(VolleyError error) {
			ProgressDialogUtil.dismiss();
			getVolleyErrorTitle(error);
		}

	};

	/**
	 * Stores the evaluation id on the application, then opens the symptom screen when isShowPain
	 * is set, otherwise the evaluation result screen.
	 */
	private void jumpActivityAction(int id) {
		app.setPingCeId(id);
		if (app.isShowPain()) {
			IntentUtils.jumpSymptomActivity(this, id);
		} else {
			IntentUtils.jumpEvaluationResultActivity(this, id);
		}
	}

	/**
	 * Angle in degrees between the line a-b and the vertical; temp is unused.
	 */
	public double getAngle(PointView a, PointView b, String temp) {
		double y = Math.abs(a.getCenterPoint().y - b.getCenterPoint().y);
		double x = Math.abs(a.getCenterPoint().x - b.getCenterPoint().x);
		// Absolute differences keep the angle in 0..90 degrees regardless of point order. Example:
		// dx 30, dy 40 gives atan2 of 53.13, so the method returns 36.87.
		double angle = Math.toDegrees(Math.atan2(y, x));
		return 90 - angle;
	}

	/**
	 * Sends right.jpg as written by shootRight and front.jpg from the same external-storage
	 * directory; this activity never writes front.jpg.
	 */
	private void postPicture() {
		Map<String, String> bodyMap = new HashMap<String, String>();

		bodyMap.put("pid", "" + id);
		Map<String, File> fileParts = new HashMap<String, File>();
		fileParts
				.put("frontal_picture",
						new File(Environment.getExternalStorageDirectory()
								.getAbsolutePath() + "/front.jpg"));
		fileParts.put("side_picture",
				new File(Environment.getExternalStorageDirectory()
						.getAbsolutePath() + "/right.jpg"));
		requestUpLoadFile(ApiConstant.API_URL_EVALUATION_PIC, fileParts, bodyMap,
				null, callback);

	}

	/**
	 * Gson output is re-parsed into a JSONObject because requestJsonAction takes one; if parsing
	 * fails, jsonObject stays null and is still passed on.
	 */
	private void postAngle() {
		Gson gson = new Gson();
		AngleEntity angleEntity = new AngleEntity();
		angleEntity.setPid(id);
		angleEntity.setAngle(angleMap);
		String angleString = gson.toJson(angleEntity);
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(angleString);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		requestJsonAction(ApiConstant.API_URL_EVALUATION_ANGLE, jsonObject,
				anglecallback);

	}

	/**
	 * 截取侧面描点视图并保存为 right.jpg
	 */
	private boolean shootRight() {
		boolean result = true;
		String filePath = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/right.jpg";
		try {
			View view = mDotRightFrameLayout;
			view.setDrawingCacheEnabled(true);
			view.buildDrawingCache();
			// The drawing cache is taken from mDotRightFrameLayout, so the saved image includes
			// the photo with its placed points.
			Bitmap bitmap = view.getDrawingCache();
			if (bitmap != null) {
				FileOutputStream out = new FileOutputStream(filePath);
				// The bytes are PNG even though the file is named right.jpg.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				out.close();
				System.out.println("file" + filePath);
			} else {
				ToastUtil.showShortToast(this, "截取图片失败,请重新描点.");
				result = false;
			}
		} catch (Exception e) {
			ToastUtil.showShortToast(this, "截取图片失败,请重新描点.");
			result = false;
		}
		return result;
	}

	@Override
	public void onClick(View v) {
		// Only the hand button is handled; it shows the intro popup centered over the window.
		switch (v.getId()) {

		case HITIMG:
			mPopupWindow.showAtLocation(getWindow().getDecorView(),
					Gravity.CENTER, RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);

			break;
		}
	}
}
