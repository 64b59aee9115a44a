/*
 * Shows one evaluation's outcome as two switchable tabs, a result fragment and a practice
 * fragment, under a coloured header that also holds a home link and a share button. The evaluation
 * id comes from the launching intent and is passed to both fragments when they are constructed.
 * initView adds the result fragment already shown, while the practice fragment is added to the
 * container only on its first selection. defalutTab names the fragment currently shown, and
 * onClick hides it and shows the chosen one. Share opens a ShareSDK one-key share sheet, and home
 * jumps to the home screen without changing tabs.
 */
package com.branodex.app.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.branodex.app.fragment.BaseFragment;
import com.branodex.app.fragment.PractiseFragment;
import com.branodex.app.fragment.ResultFragment;
import com.branodex.app.utils.IntentUtils;
import com.branodex.com.R;

public class EvaluationResultActivity extends BaseActivity implements
        View.OnClickListener {
    /**
     * View ids used both in layout rules and as the switch cases in onClick, so each clickable
     * view's id must match its case there.
     */
    private static final int HEADERLAOUT = 200;
    private static final int RESULT = 204;
    private static final int PRACTISE = 205;
    private static final int BACKTOHOME = 202;
    private static final int SHAREBT = 203;
    private static final int CONTAINERLAYOUT = 208;

    private RelativeLayout headerLayout;
    private RelativeLayout rootLayout;
    private RelativeLayout containerLayout;
    private TextView result_tv;
    private TextView practise_tv;
    private ResultFragment resultFragment;
    private PractiseFragment practiseFragment;
    private BaseFragment defalutTab;
    /**
     * Defaults to -1 when the intent carries no evaluationID extra; the same value reaches both
     * fragments.
     */
    private int evaluationID;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // No fragments are restored: initView adds the tabs afresh each time.
        super.onCreate(null);
        // The result fragment is created before the layout is built so that initView can add it
        // straight into the container.
        resultFragment=new ResultFragment(getIntent().getIntExtra("evaluationID", -1));
        evaluationID=getIntent().getIntExtra("evaluationID", -1);
       
        rootLayout = new RelativeLayout(this);
        rootLayout.setBackgroundColor(Color.rgb(236, 237, 238));
        LayoutParams rootLayoutParams = new LayoutParams(android.widget.RelativeLayout.LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(rootLayoutParams);
        setContentView(rootLayout);
        initView();
    }

    private void initView() {
        headerLayout = new RelativeLayout(this);
        headerLayout.setId(HEADERLAOUT);
        headerLayout.setBackgroundColor(Color.rgb(61, 147, 231));
        RelativeLayout.LayoutParams headerLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(140));
        headerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        headerLayout.setLayoutParams(headerLayoutParams);
        rootLayout.addView(headerLayout);
        
        // Text-only home link at the left of the header; its BACKTOHOME id sends taps to the home
        // jump in onClick.
        TextView header_tv = new TextView(this);
        header_tv.setText(R.string.home);
        header_tv.setId(BACKTOHOME);
        header_tv.setTextSize(resolution.px2sp2px(50));
        header_tv.setTextColor(Color.WHITE);
        RelativeLayout.LayoutParams header_tvparams = new LayoutParams(
                resolution.px2dp2pxWidth(160), LayoutParams.WRAP_CONTENT);
        header_tvparams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        header_tvparams.addRule(RelativeLayout.CENTER_VERTICAL);
        header_tvparams.leftMargin = resolution.px2dp2pxWidth(20);
        header_tv.setLayoutParams(header_tvparams);
        header_tv.setOnClickListener(this);
        headerLayout.addView(header_tv);
        
        // The result tab is a fixed-size clickable box offset from the left edge, mirroring the
        // practice tab, which is offset by the same amount from the right edge.
        LinearLayout resultLayout = new LinearLayout(this);
        resultLayout.setId(RESULT);
        resultLayout.setOrientation(LinearLayout.VERTICAL);
        resultLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        RelativeLayout.LayoutParams resultLayoutParams = new LayoutParams(
                resolution.px2dp2pxWidth(160), resolution.px2dp2pxHeight(80));
        resultLayoutParams.topMargin = resolution.px2dp2pxHeight(40);
        resultLayoutParams.leftMargin = resolution.px2dp2pxWidth(350);
        resultLayout.setLayoutParams(resultLayoutParams);
        headerLayout.addView(resultLayout);
        resultLayout.setOnClickListener(this);

        result_tv = new TextView(this);
        result_tv.setText(R.string.result);
        result_tv.setTextSize(resolution.px2sp2px(60));
        result_tv.setTextColor(Color.WHITE);
        RelativeLayout.LayoutParams result_tvparams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        result_tvparams.leftMargin = resolution.px2dp2pxWidth(350);
        result_tv.setLayoutParams(result_tvparams);
        resultLayout.addView(result_tv);

        LinearLayout practiseLayout = new LinearLayout(this);
        practiseLayout.setId(PRACTISE);
        practiseLayout.setOrientation(LinearLayout.VERTICAL);
        practiseLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        RelativeLayout.LayoutParams practiseLayoutParams = new LayoutParams( resolution.px2dp2pxWidth(160), resolution.px2dp2pxHeight(80));
        practiseLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        practiseLayoutParams.topMargin = resolution.px2dp2pxHeight(40);
        practiseLayoutParams.rightMargin = resolution.px2dp2pxWidth(350);
        practiseLayout.setLayoutParams(practiseLayoutParams);
        headerLayout.addView(practiseLayout);
        practiseLayout.setOnClickListener(this);

        practise_tv = new TextView(this);
        practise_tv.setText(R.string.practise);
        practise_tv.setTextSize(resolution.px2sp2px(60));
        practise_tv.setTextColor(Color.WHITE);
        RelativeLayout.LayoutParams practise_tvparams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        practise_tvparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        practise_tvparams.rightMargin = resolution.px2dp2pxWidth(350);
        practise_tv.setLayoutParams(practise_tvparams);
        practiseLayout.addView(practise_tv);

        // The share button is added to the root, not the header, and aligned to the top right.
        RelativeLayout shareLayout = new RelativeLayout(this);
        shareLayout.setId(SHAREBT);
        LayoutParams shareLayoutParams = new LayoutParams(
                resolution.px2dp2pxWidth(80), resolution.px2dp2pxHeight(80));
        shareLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        shareLayoutParams.topMargin = resolution.px2dp2pxWidth(30);
        shareLayoutParams.rightMargin = resolution.px2dp2pxWidth(20);
        shareLayout.setLayoutParams(shareLayoutParams);
        rootLayout.addView(shareLayout);
        shareLayout.setOnClickListener(this);
        
        ImageView shareImageView=new ImageView(this);
        shareImageView.setImageResource(R.drawable.share_bt);
        shareImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        LayoutParams shareImageViewParams=new LayoutParams(resolution.px2dp2pxWidth(70), resolution.px2dp2pxHeight(70));
        shareImageViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        shareImageView.setLayoutParams(shareImageViewParams);
        shareLayout.addView(shareImageView);

        //  show fragment
        containerLayout = new RelativeLayout(this);
	    // All fragment transactions in this class target this container through the
	    // CONTAINERLAYOUT id.
	    containerLayout.setId(CONTAINERLAYOUT);
	    LayoutParams containerLayoutParams=new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	    containerLayoutParams.addRule(RelativeLayout.BELOW, HEADERLAOUT);
	    containerLayout.setLayoutParams(containerLayoutParams);
	    rootLayout.addView(containerLayout);

        // The practice fragment is only constructed here; onClick adds it to the container the
        // first time its tab is chosen.
        practiseFragment=new PractiseFragment(evaluationID);
        // Adding the result fragment as shown also records it in defalutTab, the fragment onClick
        // hides when the tab changes.
        addFragment(resultFragment, true);
        resultSelected();
    }

    // result 选中的颜色
    private void resultSelected() {
        // The selected tab's text is white and the other tab's is pale blue.
        result_tv.setTextColor(Color.rgb(255, 255, 255));
        practise_tv.setTextColor(Color.rgb(175, 206, 245));
    }

    // practise选中的颜色
    private void practiseSelected() {
        result_tv.setTextColor(Color.rgb(175, 206, 245));
        practise_tv.setTextColor(Color.rgb(255, 255, 255));
    }

    /**
     * Adds the fragment to the container, shown or hidden, commits the transaction and records the
     * fragment as defalutTab.
     */
    private void addFragment(BaseFragment fragment, boolean isShow) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(CONTAINERLAYOUT, fragment);
        if (isShow) {
            ft.show(fragment);
        } else {
            ft.hide(fragment);
        }
        ft.commit();
        defalutTab = fragment;
    }

    @Override
    public void onClick(View v) {
        // indexTab stays null for share, home and unknown ids, which leaves the current tab in
        // place.
        BaseFragment indexTab = null;
        switch (v.getId()) {
        case RESULT:
            indexTab=resultFragment;
            resultSelected();
           break;
        case PRACTISE:
            indexTab = practiseFragment;
            practiseSelected();
            break;
        case SHAREBT:
            indexTab=null;
            showShare();
            break;
        case BACKTOHOME:
            indexTab = null;
            IntentUtils.jumpHomeActivity(EvaluationResultActivity.this);
            break;
        default:
            break;
        }
        // Choosing the tab already shown skips the transaction. For share and home indexTab is
        // null, so the hide is staged but never committed, because commit runs only in the
        // non-null branch, and an uncommitted transaction changes nothing.
        if (indexTab != defalutTab) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.hide(defalutTab);
            if (indexTab != null) {
                // A fragment is added on its first selection only; later selections just show it
                // again, so its view is kept in the container between switches.
                if (!indexTab.isAdded()) {
                    ft.add(CONTAINERLAYOUT, indexTab);
                }
                ft.show(indexTab).commit();
                defalutTab = indexTab;
            }
        }
        
    }

    private void showShare() {
        // The SDK is initialised on each share tap, before the share sheet is built.
        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题
        oks.setTitle("很喜欢这个APP,可以精准评测...");
        // titleUrl是标题的网络链接
        oks.setTitleUrl("http://www.app.example");
        // text是分享文本
        oks.setText("好姿势APP是示例公司开发的核心产...");
        // The image path and the image URL both point at the same web image.
        oks.setImagePath("http://f.hiphotos.baidu.com/baike/g%3D0%3Bw%3D268/sign=ed5fe384bca1cd1115b6772bce2ffaca/8644ebf81a4c510fcc7ae5ae6659252dd52aa5c3.jpg");
        // imageUrl是图片的网络路径
        oks.setImageUrl("http://f.hiphotos.baidu.com/baike/g%3D0%3Bw%3D268/sign=ed5fe384bca1cd1115b6772bce2ffaca/8644ebf81a4c510fcc7ae5ae6659252dd52aa5c3.jpg");
        oks.setUrl("http://www.app.example");
        // comment是我对这条分享的评论
        oks.setComment("好姿势,好身体");
        // site是分享此内容的网站名称
        oks.setSite(EvaluationResultActivity.this.getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl("http://www.app.example");
        // show opens the share menu using the values set above.
        oks.show(this);
    }
}
