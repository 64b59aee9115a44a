/*
 * Builds a screen where the user marks ten points on the front image from the shared
 * TakePictureEntity, with a tip image guiding each tap, then turns the marked pairs into five tilt
 * angles. onCreate builds the root layout, and initView adds the header, the dot layer, a help
 * button that opens a popup of five intro images, and two tip image views. The dot layer reports
 * its point count, and that count picks the tip bitmap to show. The header's back action removes
 * the last point. The header's menu action needs all ten points, computes the angles, saves a
 * snapshot of the dot layer and, only if the save succeeds, opens the right-side dot screen with
 * the angles and the id.
 */
package com.branodex.app.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.branodex.app.constants.AppConstant;
import com.branodex.app.common.HZSApplication;
import com.branodex.app.service.entity.TakePictureEntity;
import com.branodex.app.utils.IntentUtils;
import com.branodex.app.utils.ToastUtil;
import com.branodex.app.widget.DrawFrontDotFrameLayout;
import com.branodex.app.widget.HeaderWidget;
import com.branodex.app.widget.HitGroupWidget;
import com.branodex.app.widget.PointView;
import com.branodex.com.R;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class DrewFrontDotActivity extends BaseActivity implements View.OnClickListener{
	
	private static final int UPHIT = 201;
	private static final int BOTTOMHIT = 201;
	/**
	 * View ids used as RelativeLayout anchors; HEADERWIDGET is the target of each BELOW rule in
	 * initView.
	 */
	private static final int HEADERWIDGET = 200;
	private static final  int HITIMG = 201;
	private RelativeLayout rootLayout;
	private ImageView uphitImageView;
	private ImageView bottomhitImageView;
	private HZSApplication app;
	private HeaderWidget headerWidget;
	
	/**
	 * Read from the launching intent's extras and passed on unchanged to the next screen.
	 */
	private int id;
	 
	private DrawFrontDotFrameLayout mDotFrontFrameLayout;
	private PopupWindow mPopupWindow;
	
	/**
	 * Frees the tip bitmaps decoded in initView. The list stays null when initView returned early
	 * for a missing picture entity, and recycle errors are swallowed so the remaining bitmaps
	 * still get freed.
	 */
	@Override
	protected void onDestroy(){
		super.onDestroy();
		if (tipBitmapList == null)
			return;
		for (Bitmap bmp : tipBitmapList) {
		
			try {
				bmp.recycle();
			} catch (Throwable e) {
			}
		}
		tipBitmapList.clear();
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 id = getIntent().getExtras().getInt("id");
		rootLayout = new RelativeLayout(this);
		rootLayout.setBackgroundColor(Color.rgb(243, 244, 245));
		RelativeLayout.LayoutParams rootLayoutParams= new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		rootLayout.setLayoutParams(rootLayoutParams);
		setContentView(rootLayout);
		app = (HZSApplication) this.getApplication();
		initView();
		
		
	}
	

	
	private void initView(){
		headerWidget = new HeaderWidget(this, AppConstant.HeaderTypes.DREW_FRONT_DOT,
				headerCallback);
		headerWidget.setId(HEADERWIDGET);
		rootLayout.addView(headerWidget);

		RelativeLayout.LayoutParams headerAttr = (RelativeLayout.LayoutParams) headerWidget
				.getLayoutParams();
		// Pins the header to the top; the dot layer, the help button and the upper tip view are
		// placed below it through its id.
		headerAttr.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		
		TakePictureEntity takePictureEntity = app.getTakePictureEntity();
		// Without a picture entity nothing below is built, so the dot layer, popup and tip list
		// stay null; menuAction, backAction and onDestroy check for that.
		if(takePictureEntity==null)
			return;
		
		mDotFrontFrameLayout = new DrawFrontDotFrameLayout(this, takePictureEntity.getFront());
		RelativeLayout.LayoutParams mDotFrameLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		mDotFrameLayoutParams.addRule(RelativeLayout.BELOW, HEADERWIDGET);
		mDotFrontFrameLayout.setLayoutParams(mDotFrameLayoutParams);
		rootLayout.addView(mDotFrontFrameLayout);
		
		ImageView hitImg = new ImageView(this);
		hitImg.setId(HITIMG);
		hitImg.setBackgroundResource(R.drawable.hand_hit);
		RelativeLayout.LayoutParams hitImgParams = new RelativeLayout.LayoutParams(resolution.px2dp2pxWidth(60), resolution.px2dp2pxWidth(60));
		hitImgParams.addRule(RelativeLayout.BELOW, HEADERWIDGET);
		hitImgParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		hitImgParams.topMargin = resolution.px2dp2pxHeight(40);
		hitImgParams.rightMargin = resolution.px2dp2pxWidth(40);
		hitImg.setLayoutParams(hitImgParams);
		rootLayout.addView(hitImg);
		hitImg.setOnClickListener(this);
		
		uphitImageView = new ImageView(this);
		uphitImageView.setId(UPHIT);
		RelativeLayout.LayoutParams uphitImageViewParams = new RelativeLayout.LayoutParams(resolution.px2dp2pxWidth(250), resolution.px2dp2pxWidth(250));
		uphitImageViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		uphitImageViewParams.addRule(RelativeLayout.BELOW, HEADERWIDGET);
		uphitImageViewParams.topMargin = resolution.px2dp2pxHeight(180);
		uphitImageView.setLayoutParams(uphitImageViewParams);
		rootLayout.addView(uphitImageView);
		
		bottomhitImageView = new ImageView(this);
		bottomhitImageView.setId(BOTTOMHIT);
		// Shows the first tip before any point is placed, matching index 0 of images for a point
		// count of zero.
		bottomhitImageView.setBackgroundResource(R.drawable.head_left);
		RelativeLayout.LayoutParams bottomhitImageViewParams = new RelativeLayout.LayoutParams(resolution.px2dp2pxWidth(250), resolution.px2dp2pxWidth(250));
		bottomhitImageViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		bottomhitImageViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bottomhitImageView.setLayoutParams(bottomhitImageViewParams);
		rootLayout.addView(bottomhitImageView);
		
		
		tipBitmapList = new ArrayList<Bitmap>();
		
		// Decodes one bitmap per entry of images, so index n holds the tip for the point placed
		// after n existing points.
		for (int i : images) {
			tipBitmapList.add(BitmapFactory.decodeResource(getResources(), i));
			
			mDotFrontFrameLayout.setOnPointListSizeChangeListener(new DrawFrontDotFrameLayout.OnPointListSizeChangeListener() {

				@Override
				public void onPointListSizeChange(int size) {
					if (size < 8) {
						uphitImageView.setVisibility(View.INVISIBLE);
						bottomhitImageView.setVisibility(View.VISIBLE);
						bottomhitImageView.setImageBitmap(tipBitmapList.get(size));
					}
					if (size == 8) {
						uphitImageView.setVisibility(View.INVISIBLE);
						bottomhitImageView.setVisibility(View.VISIBLE);
						bottomhitImageView.setImageBitmap(tipBitmapList.get(size));
					} 
					if (size == 9) {
						uphitImageView.setVisibility(View.VISIBLE);
						bottomhitImageView.setVisibility(View.INVISIBLE);
						uphitImageView.setImageBitmap(tipBitmapList.get(size));
					}
					if(size > 9) {
						uphitImageView.setVisibility(View.INVISIBLE);
						bottomhitImageView.setVisibility(View.INVISIBLE);
					}
				}
				
			});
		}
		
		HitGroupWidget mHitGroupWidget = new HitGroupWidget(this, backActionCallback);
		RelativeLayout.LayoutParams mHitGroupWidgetParams = new RelativeLayout.LayoutParams(resolution.px2dp2pxWidth(720), resolution.px2dp2pxWidth(1080));
		mHitGroupWidget.setLayoutParams(mHitGroupWidgetParams);
		List<Integer> dataSource = new ArrayList<Integer>();
		dataSource.add(R.drawable.front_intr1);
		dataSource.add(R.drawable.front_intr2);
		dataSource.add(R.drawable.front_intr3);
		dataSource.add(R.drawable.front_intr4);
		dataSource.add(R.drawable.front_intr5);
		mHitGroupWidget.setSourceData(dataSource);
		
		// The fourth argument makes the popup focusable. It is shown from onClick and dismissed
		// through backActionCallback.
		mPopupWindow = new PopupWindow(mHitGroupWidget, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT, true);
		
	}

	private List<Bitmap> tipBitmapList;
	/**
	 * Tip images in the order the points must be placed: left then right for head, should, midle,
	 * leg and feet. menuAction reads the points in the same pair order.
	 */
	private static final int[] images = new int[] {R.drawable.head_left, R.drawable.head_right, 
		R.drawable.should_left, R.drawable.should_right, R.drawable.midle_left, R.drawable.midle_right,
		R.drawable.leg_left, R.drawable.leg_right, R.drawable.feet_left, R.drawable.feet_right};
	private List<Double> angleList;
	private HeaderWidget.HeaderCallback headerCallback = new HeaderWidget.HeaderCallback() {

		@Override
		public void menuAction() {
			// Exactly ten points are required, because the five angles come from the index pairs
			// 0-1, 2-3, 4-5, 6-7 and 8-9.
			if(mDotFrontFrameLayout == null || mDotFrontFrameLayout.pointList.size()!=10){
				ToastUtil.showShortToast(DrewFrontDotActivity.this, "为了准确评估,请按需求描完所有点");
				return;
			}
			//保存前根据两点的高低判断角度是负值还是正值
			angleList = new ArrayList<Double>();
			PointView pointA = mDotFrontFrameLayout.pointList.get(0);
			PointView pointB = mDotFrontFrameLayout.pointList.get(1);
			double head = 0.0;
		    // Screen y grows downward, so a smaller y means point A sits higher. The head angle is
		    // positive when A is higher, while the next two pairs use the opposite sign.
		    if(pointA.getCenterPoint().y < pointB.getCenterPoint().y) {
		        head= getAngle(pointA, pointB);
		        angleList.add(head);
		    } else {
		        head= 0-getAngle(pointA, pointB);
		        angleList.add(head);
		    }
	 
		    pointA = mDotFrontFrameLayout.pointList.get(2);
		    pointB = mDotFrontFrameLayout.pointList.get(3);
		    double highowShoulder = 0.0;
		    if(pointA.getCenterPoint().y < pointB.getCenterPoint().y) {
		        highowShoulder =  0-getAngle(pointA, pointB);
		        angleList.add(highowShoulder);
		    } else {
		        highowShoulder = getAngle(pointA, pointB);
		        angleList.add(highowShoulder);
		    }
	 
		    pointA = mDotFrontFrameLayout.pointList.get(4);
		    pointB = mDotFrontFrameLayout.pointList.get(5);
		    double guPenRot = 0.0;
		    if(pointA.getCenterPoint().y < pointB.getCenterPoint().y) {
		        guPenRot = 0-getAngle(pointA, pointB);
		        angleList.add(guPenRot);
		    } else {
		        guPenRot = getAngle(pointA, pointB);
		        angleList.add(guPenRot);
		    }
	 
		    PointView pointC = mDotFrontFrameLayout.pointList.get(6);
		    PointView pointD = mDotFrontFrameLayout.pointList.get(7);
	 
		    // The last two pairs keep the unsigned angle from getAngle, between 0 and 90 degrees.
		    angleList.add(getAngle(pointC, pointD));
	 
		    pointA = mDotFrontFrameLayout.pointList.get(8);
		    pointB = mDotFrontFrameLayout.pointList.get(9);
		   
		    angleList.add(getAngle(pointA, pointB));
			
            Log.d("tag","angleList"+angleList);
			// The next screen opens only if the snapshot was written, with angleList in the order
			// head, shoulder, then the three later pairs.
			if(shootFront()){
				IntentUtils.jumpDrewRightDotActivity(DrewFrontDotActivity.this, angleList,id);
			}
		}

		@Override
		public void backAction() {
			// Undoes the most recent point; the dot layer then reports the new count, which
			// updates the tip views.
			if (mDotFrontFrameLayout != null)
				mDotFrontFrameLayout.removeLastView();
			
		}
		
	};
	private HitGroupWidget.BackActionCallback backActionCallback = new HitGroupWidget.BackActionCallback() {

		@Override
		public void back() {
			
			// Dismisses only a popup that is showing, so repeated back callbacks do nothing.
			if(mPopupWindow != null && mPopupWindow.isShowing()) {
				mPopupWindow.dismiss();
				
			}
		}
		
	};
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case HITIMG:
			// Centres the intro popup over the whole window, using the decor view as anchor.
			mPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, -2,
					-2);
			break;
		}
		
	}
	
	/**
	 * Returns the slope of the line through the two point centres in degrees, from 0 for level to
	 * 90 for vertical. Both differences are absolute, so direction is ignored, and callers add the
	 * sign themselves. For example, centres (0,0) and (10,10) give atan2(10,10), which is 45
	 * degrees, while equal centres give atan2(0,0), which is 0.
	 */
	public static double getAngle(PointView a, PointView b){
        double yDiff = Math.abs(a.getCenterPoint().y - b.getCenterPoint().y);
        double xDiff = Math.abs(a.getCenterPoint().x - b.getCenterPoint().x);
        double angle = Math.toDegrees(Math.atan2(yDiff, xDiff));
        return angle;
    }
	
	
	/**
	 * Renders the dot layer with its drawn points through the drawing cache and writes it as PNG
	 * to front.jpg at the external storage root. The quality argument of 100 has no effect for
	 * PNG. The method returns false and shows a toast when the cache is null or when writing
	 * throws; otherwise it returns true.
	 */
	private boolean shootFront(){
		boolean result = true;
		String filePath = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/front.jpg";
		try {
        	View view = mDotFrontFrameLayout;
			view.setDrawingCacheEnabled(true);
			view.buildDrawingCache();
			Bitmap bitmap = view.getDrawingCache();
			if (bitmap != null) {
				FileOutputStream out = new FileOutputStream(filePath);

				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				out.close();

				System.out.println("file" + filePath + "outputdone.");
			} else {
				ToastUtil.showShortToast(DrewFrontDotActivity.this,"截取图片失败,请重新描点.");
				result = false;
			}
        } catch (Exception e) {
        	
			ToastUtil.showShortToast(DrewFrontDotActivity.this, e.getMessage());
			result = false;
		}
		
		return result;
	}

	
	
	
}
