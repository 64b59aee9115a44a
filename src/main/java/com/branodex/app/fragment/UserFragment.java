/*
 * Builds the user-centre screen entirely in code and keeps it in step with the login state held by
 * the application object. onCreateView lays out a header widget, a white strip with avatar,
 * nickname and edit icon, a five-row settings list, and two bars anchored to the same bottom slot:
 * a login prompt and a logout bar. onActivityCreated attaches the list adapter, and it and
 * onResume call setDatas whenever app.getUserEntity() is non-null, filling in the avatar and
 * nickname and swapping the bottom bars. Taps go through onClick or mOnItemClickListener, which
 * send the user to the login screen while no user entity is set. Confirming logout clears the
 * saved login state and the user entity before opening the login screen.
 */
package com.branodex.app.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.branodex.app.adapter.SettingListAdapter;
import com.branodex.app.constants.AppConstant;
import com.branodex.app.common.HZSApplication;
import com.branodex.app.utils.DialogUtils;
import com.branodex.app.utils.IntentUtils;
import com.branodex.app.utils.LoginPreference;
import com.branodex.app.widget.AlertDialogWidget;
import com.branodex.app.widget.HeaderWidget;
import com.branodex.app.widget.imageloader.CircleImageViewLoadView;
import com.branodex.com.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Name: UserFragment.
 * <p/>
 * Description: 個人中心
 */
public class UserFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Fixed view ids let RelativeLayout rules such as BELOW name sibling views and let onClick
     * switch on v.getId(). Each value must stay distinct within this view tree, or rules and click
     * dispatch would hit the wrong view.
     */
    private static final int HEADERLAYOUT  = 200;
    private static final int SUBSCRIBELAYOUT  = 201;
    private static final int SETTINGLIST = 202;
    private static final int HEADNAMEIMG = 205;
    private static final int CHANGNAMEIMG = 208;
    private static final int HEADERWIDGET = 207;
    private static final int LOGINLAYOUT = 209;


    private HeaderWidget headerWidget;//標題欄
    /**
     * Created in onCreateView and returned as the fragment's view. Its background colour is only
     * set later, in onActivityCreated.
     */
    private RelativeLayout rootLayout;
    private ListView settingList;
    private RelativeLayout subscribeLayout;
    private TextView subscribeTv;
    private CircleImageViewLoadView headnameImg ;
    private TextView headnameTv ;
    /**
     * Shares the bottom slot with subscribeLayout. It starts visible and subscribeLayout starts
     * GONE, until setDatas swaps the two.
     */
    private RelativeLayout loginLayout;
    private TextView loginTv;
    /**
     * Reassigned in onCreateView, onActivityCreated and onResume. Every login check in this class
     * reads app.getUserEntity().
     */
    private HZSApplication app;

    /**
     * Every view is created and sized here through the inherited resolution helper's px2dp2px* and
     * px2sp2px calls, given design values. onActivityCreated, onResume and the click handlers all
     * rely on the fields assigned here, so this must run before them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        app = (HZSApplication) getActivity().getApplication();

        rootLayout = new RelativeLayout(getActivity());
        RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(rootLayoutParams);

        // The header's id is set because headerLayout below is placed with a BELOW rule on
        // HEADERWIDGET.
        headerWidget = new HeaderWidget(getActivity(), AppConstant.HeaderTypes.HEADER_USER,null);
        headerWidget.setId(HEADERWIDGET);
        rootLayout.addView(headerWidget);

        RelativeLayout headerLayout = new RelativeLayout(getActivity());
        headerLayout.setId(HEADERLAYOUT);
        headerLayout.setBackgroundColor(Color.WHITE);
        // The strip is given a design height of 350 and, a few lines down, a top margin of 30. Its
        // id is set because the settings list is placed BELOW HEADERLAYOUT.
        RelativeLayout.LayoutParams headerLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(350));
        headerLayoutParams.addRule(RelativeLayout.BELOW,HEADERWIDGET);
        headerLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        headerLayoutParams.topMargin = resolution.px2dp2pxHeight(30);
        headerLayout.setLayoutParams(headerLayoutParams);
        rootLayout.addView(headerLayout);

        //頭像體
        LinearLayout headnameBodyLayout = new LinearLayout(getActivity());
        headnameBodyLayout.setOrientation(LinearLayout.HORIZONTAL);
        headnameBodyLayout.setGravity(Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams headnameBodyLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        headnameBodyLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        headnameBodyLayoutParams.leftMargin = resolution.px2dp2pxWidth(50);
        headnameBodyLayout.setLayoutParams(headnameBodyLayoutParams);
        headerLayout.addView(headnameBodyLayout);

        //頭像
        headnameImg = new CircleImageViewLoadView(getActivity());
        headnameImg.setId(HEADNAMEIMG);
        // This drawable stays as the avatar until setDatas finds a non-empty image href for the
        // logged-in user.
        headnameImg.setImageResource(R.drawable.head_name);
        LinearLayout.LayoutParams headnameImgParams = new LinearLayout.LayoutParams(resolution.px2dp2pxWidth(280), resolution.px2dp2pxHeight(280));
        headnameImg.setLayoutParams(headnameImgParams);
        headnameBodyLayout.addView(headnameImg);
        // Avatar taps reach onClick through the HEADNAMEIMG id and are handled the same way as the
        // edit icon.
        headnameImg.setOnClickListener(this);

        //昵称
        headnameTv = new TextView(getActivity());
        headnameTv.setText(getString(R.string.nickname));
        headnameTv.setTextSize(resolution.px2sp2px(50));
        LinearLayout.LayoutParams headnameTvParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        headerLayoutParams.addRule(RelativeLayout.RIGHT_OF, HEADNAMEIMG);
        headnameTv.setLayoutParams(headnameTvParams);
        // The margin is set after setLayoutParams but still takes effect, because the view keeps
        // this same params object and reads it at layout time. The same holds for the right margin
        // of the edit icon.
        headnameTvParams.leftMargin = resolution.px2dp2pxWidth(150);
        headnameBodyLayout.addView(headnameTv);


        //昵稱編輯按鈕
        ImageView changeImageView = new ImageView(getActivity());
        changeImageView.setId(CHANGNAMEIMG);
        changeImageView.setBackgroundResource(R.drawable.changesetting);
        RelativeLayout.LayoutParams changeImageViewParams = new RelativeLayout.LayoutParams(resolution.px2dp2pxWidth(70),resolution.px2dp2pxHeight(70));
        changeImageViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        changeImageViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
        changeImageView.setLayoutParams(changeImageViewParams);
        changeImageViewParams.rightMargin = resolution.px2dp2pxWidth(50);
        headerLayout.addView(changeImageView);
        // Routed to the shared HEADNAMEIMG / CHANGNAMEIMG case in onClick.
        changeImageView.setOnClickListener(this);


        settingList = new ListView(getActivity());
        // A selector of colour 0 (fully transparent) hides the row press highlight, and a divider
        // height of 0 removes the lines between rows.
        settingList.setSelector(new ColorDrawable(0));
        settingList.setId(SETTINGLIST);
        settingList.setDividerHeight(0);
        RelativeLayout.LayoutParams settingListParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        settingListParams.addRule(RelativeLayout.BELOW,HEADERLAYOUT);
        settingListParams.topMargin = resolution.px2dp2pxHeight(30);
        settingList.setLayoutParams(settingListParams);
        rootLayout.addView(settingList);


        subscribeLayout = new RelativeLayout(getActivity());
        subscribeLayout.setId(SUBSCRIBELAYOUT);
        // Hidden at first. setDatas makes it visible once a user entity exists, and a tap on it
        // opens the logout confirmation in onClick.
        subscribeLayout.setVisibility(View.GONE);
        subscribeLayout.setBackgroundResource(R.drawable.zrc_listview_bg);
        RelativeLayout.LayoutParams subscribeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(160));
        // Uses the same bottom alignment, height of 160 and bottom margin of 100 as loginLayout,
        // so whichever bar is visible fills one slot.
        subscribeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        subscribeLayoutParams.bottomMargin = resolution.px2dp2pxHeight(100);
        subscribeLayout.setLayoutParams(subscribeLayoutParams);
        rootLayout.addView(subscribeLayout);
        subscribeLayout.setOnClickListener(this);

        LinearLayout subscribeBodyLayout = new LinearLayout(getActivity());
        subscribeBodyLayout.setOrientation(LinearLayout.VERTICAL);
        subscribeBodyLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        RelativeLayout.LayoutParams subscribeBodyLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        subscribeBodyLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        subscribeBodyLayout.setLayoutParams(subscribeBodyLayoutParams);
        subscribeLayout.addView(subscribeBodyLayout);

        subscribeTv = new TextView(getActivity());
        subscribeTv.setText(getString(R.string.user_subscribe));
        subscribeTv.setTextColor(Color.rgb(0x24,0x24,0x24));
        subscribeTv.setTextSize(resolution.px2sp2px(45));
        LinearLayout.LayoutParams subscribeViewParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        subscribeTv.setLayoutParams(subscribeViewParams);
        subscribeBodyLayout.addView(subscribeTv);

        //離線登錄布局
        loginLayout = new RelativeLayout(getActivity());
        loginLayout.setId(LOGINLAYOUT);
        loginLayout.setBackgroundResource(R.drawable.zrc_listview_bg);
        RelativeLayout.LayoutParams loginLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(160));
        loginLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        loginLayoutParams.bottomMargin = resolution.px2dp2pxHeight(100);
        loginLayout.setLayoutParams(loginLayoutParams);
        rootLayout.addView(loginLayout);
        // Left visible by default, so a screen without a user shows the login prompt. A tap goes
        // straight to the login screen.
        loginLayout.setOnClickListener(this);

        //登錄提示
        LinearLayout loginBodyLayout = new LinearLayout(getActivity());
        loginBodyLayout.setOrientation(LinearLayout.VERTICAL);
        loginBodyLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        RelativeLayout.LayoutParams loginBodyLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        loginBodyLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        loginBodyLayout.setLayoutParams(loginBodyLayoutParams);
        loginLayout.addView(loginBodyLayout);

        loginTv = new TextView(getActivity());
        loginTv.setText(getString(R.string.login_title));
        loginTv.setTextColor(Color.rgb(0x24,0x24,0x24));
        loginTv.setTextSize(resolution.px2sp2px(45));
        LinearLayout.LayoutParams loginTvParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        loginTv.setLayoutParams(loginTvParams);
        loginBodyLayout.addView(loginTv);
        return rootLayout;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        rootLayout.setBackgroundColor(Color.rgb(0xf7, 0xf7, 0xf7));

        // The icon order matches cases 0 to 4 in mOnItemClickListener: evaluation records,
        // messages, password change, invitation, then settings.
        List<Integer> iconList = new ArrayList<>();
        iconList.add(R.drawable.icon_evaluation);
        iconList.add(R.drawable.icon_massage);
        iconList.add(R.drawable.icon_changepassword);
        iconList.add(R.drawable.icon_invitation);
        iconList.add(R.drawable.icon_settings);

        SettingListAdapter adapter = new SettingListAdapter(getActivity(), Arrays.asList(getActivity().getResources().getStringArray(R.array.user_setting_array)), iconList);
        settingList.setAdapter(adapter);
        settingList.setOnItemClickListener(mOnItemClickListener);

        // When a user is already present, the avatar, nickname and bottom bars are filled in
        // before the first resume.
        app = (HZSApplication) getActivity().getApplication();
        if (app.getUserEntity() != null) {
            setDatas();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        app = (HZSApplication) getActivity().getApplication();
        if (app.getUserEntity() != null) {
            setDatas();
        }
    }

    /**
     * Every row first checks app.getUserEntity(). When it is null the login screen opens instead
     * of the row's destination. Row 3 shares in place rather than opening a screen, and any
     * position outside 0 to 4 does nothing.
     */
    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            switch (position) {
                case 0://評測記錄
                    if (app.getUserEntity() == null) {
                        IntentUtils.jumpLoginActivity(getActivity());
                    } else {
                        IntentUtils.jumpEvaluationRecordActivity(getActivity());
                    }
                    break;
                case 1://我的消息
                    if (app.getUserEntity() == null) {
                        IntentUtils.jumpLoginActivity(getActivity());
                    } else {
                        IntentUtils.jumpMyMessageActivity(getActivity());
                    }
                    break;
                case 2://密碼修改
                    if (app.getUserEntity() == null) {
                        IntentUtils.jumpLoginActivity(getActivity());
                    } else {
                        IntentUtils.jumpChangePasswordActivity(getActivity());
                    }
                    break;
                case 3://推薦好友
                    if (app.getUserEntity() == null) {
                        IntentUtils.jumpLoginActivity(getActivity());
                    } else {
                        showShare();
                    }
                    break;
                case 4://設置
                    if (app.getUserEntity() == null) {
                        IntentUtils.jumpLoginActivity(getActivity());
                    } else {
                        IntentUtils.jumpSettingActivity(getActivity());
                    }
                    break;
            }
        }
    };

    /**
     * 退出應用
     */
    private void exitApp(){
        // getInstance is given the activity before the static clearUserLoginState call, which
        // takes no context of its own.
        LoginPreference.getInstance(getActivity());
        LoginPreference.clearUserLoginState();
        app.setUserEntity(null);//设置用户信息为空
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case SUBSCRIBELAYOUT:
                // Confirm logs the user out and leaves for the login screen. Cancel only closes
                // the dialog, and viewClick does nothing.
                DialogUtils.showAlertDialog(getActivity(), "好姿势提示", "确定要退出么", 2, null, -1, null,
                        new AlertDialogWidget.ActionCallback() {
                    @Override
                    public void viewClick() {

                    }
                    @Override
                    public void confirm() {
                        // exitApp runs before the jump, so the login screen opens with the user
                        // entity already null. MobclickAgent.onKillProcess then reports the exit
                        // to the Umeng analytics library.
                        exitApp();
                        MobclickAgent.onKillProcess(getActivity());
                        DialogUtils.dismissDialog();
                        IntentUtils.jumpLoginActivity(getActivity());
                    }
                    @Override
                    public void cancle() {
                        DialogUtils.dismissDialog();
                    }
                });

                break;
            // The avatar and the edit icon fall through to one case: the personal-information
            // screen when logged in, otherwise the login screen.
            case HEADNAMEIMG:
            case CHANGNAMEIMG://更改資料
                if (app.getUserEntity() == null) {
                    IntentUtils.jumpLoginActivity(getActivity());
                } else {
                    IntentUtils.jumpPersonalInformationActivity(getActivity());
                }
                break;
            case LOGINLAYOUT://登錄
                IntentUtils.jumpLoginActivity(getActivity());
                break;
            default:
                break;
        }
    }


    /**
     * Callers check only that app.getUserEntity() is non-null, yet this chain also needs the
     * links, header-image and message entities, the href and the username to be non-null. An empty
     * href or username keeps the default image or nickname text, and the "" + concatenation passes
     * a String. For example, an empty href with a username keeps the default picture but shows the
     * name.
     */
    private void setDatas(){
       //设置头像
        if(!app.getUserEntity().getUserLinksEntity().getUserHeaderImageEntity().getHref().equals("")){
            headnameImg.setImageUrl(""+app.getUserEntity().getUserLinksEntity().getUserHeaderImageEntity().getHref());
        }
        //设置昵称
        if(!app.getUserEntity().getUserMessageEntity().getUsername().equals("")){
            headnameTv.setText(""+app.getUserEntity().getUserMessageEntity().getUsername());
        }
        // Swaps the bottom bars so the logout bar replaces the login prompt in the same slot.
        loginLayout.setVisibility(View.GONE);
        subscribeLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 分享
     */
    private void showShare(){
        ShareSDK.initSDK(getActivity());
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setTitle("很喜欢这个APP,可以精准评测...");//标题
        oks.setTitleUrl("http://wap.posture.example/activity/download");//URL
        oks.setText("好姿势APP是示例公司开发的核心产...");//内容
        oks.setImagePath("http://f.hiphotos.baidu.com/baike/g%3D0%3Bw%3D268/sign=ed5fe384bca1cd1115b6772bce2ffaca/8644ebf81a4c510fcc7ae5ae6659252dd52aa5c3.jpg");
        oks.setImageUrl("http://f.hiphotos.baidu.com/baike/g%3D0%3Bw%3D268/sign=ed5fe384bca1cd1115b6772bce2ffaca/8644ebf81a4c510fcc7ae5ae6659252dd52aa5c3.jpg");
        oks.setUrl("http://wap.posture.example/activity/download");//网址
        oks.setComment("好姿势,好身体");//我对这条分享的评论
        oks.setSite(getString(R.string.app_name));//分享此内容的网站名称
        oks.setSiteUrl("http://www.posture.example");//分享此内容的网站地址
        // 启动分享GUI
        oks.show(getActivity());
    }
}
