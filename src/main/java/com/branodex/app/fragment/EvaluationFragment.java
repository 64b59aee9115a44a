/*
 * Builds an evaluation screen in code and fills it through a chain of network calls, each started
 * only from the previous call's success callback. onActivityCreated fetches the participant count,
 * then LoginStateAction either reuses the application's user, logs in again from saved
 * preferences, or skips straight to the list of people to evaluate. A logged-in user's last
 * evaluation is then loaded; its complete flag picks between the exercise-video widget and that
 * person list, and either widget is added into evaluationdynamicLayout. The progress dialog shown
 * at the start stays up across the chain and is dismissed only by the last callback or by an error
 * path.
 */
package com.branodex.app.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.branodex.app.constants.ApiConstant;
import com.branodex.app.constants.AppConstant;
import com.branodex.app.common.HZSApplication;
import com.branodex.app.service.entity.ApiResult;
import com.branodex.app.service.entity.EvaluationPersonEntity;
import com.branodex.app.service.entity.EvaluationVedioEntity;
import com.branodex.app.service.entity.LastEvaluationEntity;
import com.branodex.app.service.entity.UserInfoEntity;
import com.branodex.app.service.exception.ServiceException;
import com.branodex.app.service.parser.EvaluationPersonParser;
import com.branodex.app.service.parser.EvaluationVedioParser;
import com.branodex.app.service.parser.EvalutionCountParser;
import com.branodex.app.service.parser.LastEvaluationParser;
import com.branodex.app.service.parser.LoginParser;
import com.branodex.app.service.volley.VolleyController;
import com.branodex.app.utils.DialogUtils;
import com.branodex.app.utils.IntentUtils;
import com.branodex.app.utils.LoginPreference;
import com.branodex.app.utils.ProgressDialogUtil;
import com.branodex.app.utils.StringUtils;
import com.branodex.app.utils.ToastUtil;
import com.branodex.app.widget.AlertDialogWidget;
import com.branodex.app.widget.HeaderWidget;
import com.branodex.app.widget.PostureExerciseWidget;
import com.branodex.app.widget.ProgressViewWidget;
import com.branodex.app.widget.UserEvaluationWidget;
import com.branodex.com.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A fragment that lays out its views programmatically and handles clicks on its three buttons
 * itself, switching on the view ids declared below.
 */
public class EvaluationFragment extends BaseFragment implements View.OnClickListener {

    /**
     * View ids for the programmatically created views; onClick switches on them and RelativeLayout
     * rules such as BELOW and RIGHT_OF find anchors by them, so they must stay distinct.
     */
    private final static int HEADERWIDGET = 300;
    private final static int EVALUATIONLAYOUT = 301;
    private final static int SCOREDREW = 302;
    private final static int EVALUATIONBT = 303;
    private final static int EVALUTIONRESULT = 501;
    private final static int POSTUREEXERCISE = 307;
    private final static int BEATTV = 308;
    private final static int PEOPLEJOIN = 309;
    private final static int LINEIMG = 400;
    private final static int INSTRUCTTV1 = 401;
    private final static int DYNAMIC = 402;
    private final static int EVALUATIONBODYLAYOUT = 305;

    private RelativeLayout rootLayout;
    private HeaderWidget headerWidget;
    private ProgressViewWidget progressview;
    private TextView scoreTv;
    private TextView scoreintTv;
    private TextView peoplejoinTv;
    private TextView beatTv;
    private TextView evaluationBT;
    /**
     * Container below the grey divider; it starts empty, and either a UserEvaluationWidget or a
     * PostureExerciseWidget is added to it once the last-evaluation response decides which one
     * applies.
     */
    private RelativeLayout evaluationdynamicLayout;
    private PostureExerciseWidget postureexerciseWidget;
    private UserEvaluationWidget userEvaluationWidget;
    List<String> dataLists;
    private TextView instruct1Tv;
    private TextView viewresultBT;
    private TextView postureexerciseBT;
    /**
     * Id of the last evaluation, set in setLastEvalutionData and later used by the view-result
     * button and the video request URL; it stays 0 until that response arrives.
     */
    private int pid;
    /**
     * Application object holding the current user; assigned in onActivityCreated before any
     * request starts, so every callback can read it.
     */
    private HZSApplication app;


    /**
     * Creates the whole view tree by hand: a white root with the header on top, a centred body
     * holding the score dial, texts and buttons, then a divider and the dynamic area below it.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootLayout = new RelativeLayout(getActivity());
        RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rootLayout.setBackgroundColor(Color.WHITE);
        rootLayout.setLayoutParams(rootLayoutParams);

        // The header forwards its back and menu actions to headerCallback below.
        headerWidget = new HeaderWidget(getActivity(), AppConstant.HeaderTypes.HEADER_EVALUATION, headerCallback);
        headerWidget.setId(HEADERWIDGET);
        rootLayout.addView(headerWidget);

        // A full-size wrapper under the header whose only job is to centre the wrap-content body
        // layout horizontally.
        RelativeLayout evaluationLayout = new RelativeLayout(getActivity());
        evaluationLayout.setId(EVALUATIONLAYOUT);
        RelativeLayout.LayoutParams evaluationLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        evaluationLayoutParams.addRule(RelativeLayout.BELOW, HEADERWIDGET);
        evaluationLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        evaluationLayout.setLayoutParams(evaluationLayoutParams);
        rootLayout.addView(evaluationLayout);

        // Every child of this body is centred horizontally and placed vertically by its own
        // topMargin, so the stacking order follows the margins: dial 50, score label 200, score
        // 350, participant count 600, beat text 680, instruction 800, buttons 880.
        RelativeLayout evaluationbodyLayout = new RelativeLayout(getActivity());
        evaluationbodyLayout.setId(EVALUATIONBODYLAYOUT);
        RelativeLayout.LayoutParams evaluationbodyLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        evaluationbodyLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        evaluationbodyLayout.setLayoutParams(evaluationbodyLayoutParams);
        evaluationLayout.addView(evaluationbodyLayout);

        // Circular progress view 900 by 900 in design units; setProgress later feeds it the last
        // score as a float.
        progressview = new ProgressViewWidget(getActivity());
        progressview.setId(SCOREDREW);
        RelativeLayout.LayoutParams progressviewParams = new RelativeLayout.LayoutParams(resolution.px2dp2pxWidth(900), resolution.px2dp2pxHeight(900));
        progressviewParams.addRule(RelativeLayout.BELOW, HEADERWIDGET);
        progressviewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        progressviewParams.topMargin = resolution.px2dp2pxHeight(50);
        progressview.setLayoutParams(progressviewParams);
        evaluationbodyLayout.addView(progressview);

        // Static label that stays above the numeric score.
        scoreTv = new TextView(getActivity());
        scoreTv.setText(getString(R.string.score));
        scoreTv.setTextColor(Color.GRAY);
        scoreTv.setTextSize(resolution.px2sp2px(70));
        RelativeLayout.LayoutParams scoreTvParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        scoreTvParams.addRule(RelativeLayout.BELOW, HEADERWIDGET);
        scoreTvParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        scoreTvParams.topMargin = resolution.px2dp2pxHeight(200);
        scoreTv.setLayoutParams(scoreTvParams);
        evaluationbodyLayout.addView(scoreTv);

        // Starts at "0" and is replaced by the score string from the last evaluation, if there is
        // one.
        scoreintTv = new TextView(getActivity());
        scoreintTv.setText("0");
        scoreintTv.setTextColor(Color.GREEN);
        scoreintTv.setTextSize(resolution.px2sp2px(150));
        RelativeLayout.LayoutParams scoreintTvParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        scoreintTvParams.addRule(RelativeLayout.BELOW, HEADERWIDGET);
        scoreintTvParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        scoreintTvParams.topMargin = resolution.px2dp2pxHeight(350);
        scoreintTv.setLayoutParams(scoreintTvParams);
        evaluationbodyLayout.addView(scoreintTv);

        peoplejoinTv = new TextView(getActivity());
        peoplejoinTv.setId(PEOPLEJOIN);
        peoplejoinTv.setText(getString(R.string.peoplejoin));
        peoplejoinTv.setTextColor(Color.GRAY);
        peoplejoinTv.setTextSize(resolution.px2sp2px(30));
        RelativeLayout.LayoutParams peoplejoinTvParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        peoplejoinTvParams.addRule(RelativeLayout.BELOW, HEADERWIDGET);
        peoplejoinTvParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        peoplejoinTvParams.topMargin = resolution.px2dp2pxHeight(600);
        peoplejoinTv.setLayoutParams(peoplejoinTvParams);
        evaluationbodyLayout.addView(peoplejoinTv);

        beatTv = new TextView(getActivity());
        beatTv.setId(BEATTV);
        beatTv.setBackgroundResource(R.drawable.beat_background);
        beatTv.setText(getString(R.string.beat));
        beatTv.setTextColor(Color.RED);
        beatTv.setTextSize(resolution.px2sp2px(40));
        RelativeLayout.LayoutParams beatTvParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        beatTvParams.addRule(RelativeLayout.BELOW, HEADERWIDGET);
        beatTvParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        beatTvParams.topMargin = resolution.px2dp2pxHeight(680);
        beatTv.setLayoutParams(beatTvParams);
        evaluationbodyLayout.addView(beatTv);

        instruct1Tv = new TextView(getActivity());
        instruct1Tv.setId(INSTRUCTTV1);
        instruct1Tv.setText(getString(R.string.instruct));
        instruct1Tv.setTextColor(Color.GRAY);
        instruct1Tv.setTextSize(resolution.px2sp2px(35));
        RelativeLayout.LayoutParams instruct1TvParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        instruct1TvParams.addRule(RelativeLayout.BELOW, HEADERWIDGET);
        instruct1TvParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        instruct1TvParams.topMargin = resolution.px2dp2pxHeight(800);
        instruct1Tv.setLayoutParams(instruct1TvParams);
        evaluationbodyLayout.addView(instruct1Tv);

        // Main start button, 880 wide; it is hidden when the last evaluation is complete and the
        // two 440-wide buttons below take its place on the same row.
        evaluationBT = new TextView(getActivity());
        evaluationBT.setBackgroundResource(R.drawable.evaluation_lijiceping_selector);
        evaluationBT.setId(EVALUATIONBT);
        evaluationBT.setTextColor(Color.WHITE);
        evaluationBT.setTextSize(resolution.px2sp2px(45));
        evaluationBT.setText(getString(R.string.lijipingce));
        evaluationBT.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams evaluatBTParams = new RelativeLayout.LayoutParams(resolution.px2dp2pxWidth(880), resolution.px2dp2pxHeight(150));
        evaluatBTParams.addRule(RelativeLayout.BELOW, HEADERWIDGET);
        evaluatBTParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        evaluatBTParams.topMargin = resolution.px2dp2pxHeight(880);
        evaluatBTParams.leftMargin = resolution.px2dp2pxHeight(50);
        evaluatBTParams.rightMargin = resolution.px2dp2pxHeight(50);
        evaluationBT.setLayoutParams(evaluatBTParams);
        evaluationbodyLayout.addView(evaluationBT);
        evaluationBT.setOnClickListener(this);

        // View-result button, hidden until watchComplate sees a finished evaluation; it carries
        // pid into the result screen.
        viewresultBT = new TextView(getActivity());
        viewresultBT.setBackgroundResource(R.drawable.evaluation_chakanjieguo_selector);
        viewresultBT.setId(EVALUTIONRESULT);
        viewresultBT.setTextColor(Color.WHITE);
        viewresultBT.setTextSize(resolution.px2sp2px(45));
        viewresultBT.setText(getString(R.string.chakanjieguo));
        viewresultBT.setGravity(Gravity.CENTER);
        viewresultBT.setVisibility(View.GONE);
        RelativeLayout.LayoutParams viewresultBTParams = new RelativeLayout.LayoutParams(resolution.px2dp2pxWidth(440), resolution.px2dp2pxHeight(150));
        viewresultBTParams.addRule(RelativeLayout.BELOW, HEADERWIDGET);
        viewresultBTParams.topMargin = resolution.px2dp2pxHeight(880);
        viewresultBTParams.leftMargin = resolution.px2dp2pxHeight(20);
        viewresultBT.setLayoutParams(viewresultBTParams);
        evaluationbodyLayout.addView(viewresultBT);
        viewresultBT.setOnClickListener(this);

        // Retest button, hidden like the view-result button and shown together with it.
        postureexerciseBT = new TextView(getActivity());
        postureexerciseBT.setBackgroundResource(R.drawable.evaluation_chongce_selector);
        postureexerciseBT.setId(POSTUREEXERCISE);
        postureexerciseBT.setTextColor(Color.WHITE);
        postureexerciseBT.setTextSize(resolution.px2sp2px(45));
        postureexerciseBT.setText(getString(R.string.chongxinceshi));
        postureexerciseBT.setGravity(Gravity.CENTER);
        postureexerciseBT.setVisibility(View.GONE);
        RelativeLayout.LayoutParams postureexerciseBTParams = new RelativeLayout.LayoutParams(resolution.px2dp2pxWidth(440), resolution.px2dp2pxHeight(150));
        postureexerciseBTParams.addRule(RelativeLayout.BELOW, HEADERWIDGET);
        // Placed right of the view-result button, so 440 plus 440 fills the row the 880-wide start
        // button used.
        postureexerciseBTParams.addRule(RelativeLayout.RIGHT_OF, EVALUTIONRESULT);
        postureexerciseBTParams.topMargin = resolution.px2dp2pxHeight(880);
        postureexerciseBT.setLayoutParams(postureexerciseBTParams);
        evaluationbodyLayout.addView(postureexerciseBT);
        postureexerciseBT.setOnClickListener(this);

        // Grey divider 20 units high, added to the root rather than the body, placed 1100 units
        // below the header; the dynamic area is anchored below it.
        ImageView lineImg = new ImageView(getActivity());
        lineImg.setId(LINEIMG);
        lineImg.setBackgroundResource(R.color.line_grey);
        RelativeLayout.LayoutParams lineImgParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(20));
        lineImgParams.addRule(RelativeLayout.BELOW, HEADERWIDGET);
        lineImgParams.topMargin = resolution.px2dp2pxHeight(1100);
        lineImg.setLayoutParams(lineImgParams);
        rootLayout.addView(lineImg);

        // Fills all space under the divider; widgets chosen by the network responses are added
        // here.
        evaluationdynamicLayout = new RelativeLayout(getActivity());
        evaluationdynamicLayout.setId(DYNAMIC);
        RelativeLayout.LayoutParams evaluationdynamicLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        evaluationdynamicLayoutParams.addRule(RelativeLayout.BELOW, LINEIMG);
        evaluationdynamicLayout.setLayoutParams(evaluationdynamicLayoutParams);
        rootLayout.addView(evaluationdynamicLayout);

        return rootLayout;
    }

    /**
     * Starts the request chain once the activity exists; the views from onCreateView are already
     * built by then, so callbacks can update them.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must happen before getEvalutaionCount, because the callbacks in the chain read app.
        app = (HZSApplication) getActivity().getApplication();

        getEvalutaionCount();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Creates a new widget for the given people and adds it to the dynamic area before handing
     * over the data.
     */
    public void setUnEvaluationData(List<EvaluationPersonEntity> itemList) {
        userEvaluationWidget = new UserEvaluationWidget(getActivity());
        evaluationdynamicLayout.addView(userEvaluationWidget);
        userEvaluationWidget.setDataSource(itemList);
    }

    /**
     * First step of the chain: shows the loading dialog, which is left open on success so later
     * steps can reuse it, then requests the participant total.
     */
    private void getEvalutaionCount() {
        ProgressDialogUtil.showProgress(getActivity(), getString(R.string.load_data_str));
        requestGetUrl(ApiConstant.API_PEOPLE_JOIN, evaluationCountCallback);
    }

    /**
     * Requests the list of people shown when there is no finished evaluation; its callback is the
     * one that closes the loading dialog.
     */
    private void getEvalutionperson() {
        requestGetUrl(ApiConstant.API_EVALUTION_PERSON, evalutionPersonCallback);
    }

    /**
     * Handles the participant-count response: on success it writes the total and moves on to the
     * login check without closing the progress dialog; on a parse or network failure it closes the
     * dialog and reports the error, ending the chain.
     */
    private VolleyController.VolleyCallback evaluationCountCallback = new VolleyController.VolleyCallback() {
        @Override
        public void onResponse(int statusCode, String response) {

            try {
                EvalutionCountParser parser = new EvalutionCountParser();
                ApiResult result = parser.executeToObject(response);

                setEvaluationCount(result.getTotal());

            } catch (ServiceException e) {
                // The chain stops here, so the dialog has to be closed in this branch.
                ProgressDialogUtil.dismiss();
                EvaluationFragment.this.showErrorTitle(e.getMessage());
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            ProgressDialogUtil.dismiss();
            ToastUtil.showShortToast(getActivity(), getVolleyErrorTitle(error));
        }
    };

    /**
     * Dispatches on the ids assigned in onCreateView; views without one of these ids fall through
     * with no action.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case EVALUATIONBT:
                // With no user in the application, the start button only shows an alert whose
                // confirm closes it and opens login; view and cancel do nothing.
                if (app.getUserEntity() == null) {
                    DialogUtils.showAlertDialog(getActivity(), "示例应用提示", "请先注册登录再进行评测", 1, null, -1, null, new AlertDialogWidget.ActionCallback() {
                        @Override
                        public void viewClick() {

                        }

                        @Override
                        public void confirm() {
                            DialogUtils.dismissDialog();
                            IntentUtils.jumpLoginActivity(getActivity());
                        }

                        @Override
                        public void cancle() {

                        }
                    });
                } else {
                    IntentUtils.jumpEvalutionHintActivity(getActivity());
                }
                break;
            // Uses pid from the last evaluation; this button becomes visible only after
            // setLastEvalutionData has set it.
            case EVALUTIONRESULT:
                IntentUtils.jumpEvaluationResultActivity(getActivity(), pid);
                break;
            // Opens the same hint screen as the start button without a user check; it is only
            // visible after a last evaluation loaded, which happens after a user was set.
            case POSTUREEXERCISE:
                IntentUtils.jumpEvalutionHintActivity(getActivity());
                break;
        }
    }

    /**
     * Pushes one last-evaluation record into the screen: stores its id in pid and in the
     * application, shows the score as text and on the dial, writes the beat percentage, then lets
     * the complete flag pick the next request.
     */
    private void setLastEvalutionData(LastEvaluationEntity item) {
        pid = item.getId();
        // The score is a string here and is parsed to a float only inside setProgress, so a
        // non-numeric score throws NumberFormatException there.
        scoreintTv.setText(item.getScore());
        setProgress(item.getScore());
        setBeatPeople(Double.valueOf(item.getRankscale()));
        app.setPingCeId(pid);
        // Must come after pid is set, because the completed branch appends pid to the video URL.
        watchComplate(item.getComplete());

    }

    /**
     * Converts the score string to float for the dial; for example "76" becomes 76.0f.
     */
    private void setProgress(String string) {//设置进度条
        progressview.setCurrentCount(Float.parseFloat(string));
    }

    /**
     * Writes the total into the participant text, then continues the chain with the login check.
     */
    private void setEvaluationCount(int total) {//设置评测人数
        peoplejoinTv.setText("已有" + total + "人参与评测");
        LoginStateAction();
    }

    /**
     * Turns a fraction into a percentage with one decimal: 0.8567 times 1000 is 856.7, rounds to
     * 857, divided by 10.0 gives 85.7.
     */
    private void setBeatPeople(double beatPeople) {//战胜多少人
        beatTv.setText("您击败了" + Math.round(beatPeople * 1000) / 10.0 + "%的人");

    }

    /**
     * A value of 2 counts as finished: the start button is swapped for the view-result and retest
     * buttons, the instruction text changes, and the exercise videos for pid are requested; any
     * other value loads the person list instead.
     */
    private void watchComplate(int complate) {//是否评测完成
        if (complate == 2) {
            evaluationBT.setVisibility(View.GONE);
            viewresultBT.setVisibility(View.VISIBLE);
            postureexerciseBT.setVisibility(View.VISIBLE);
            instruct1Tv.setText(R.string.instructed);
            // pid is appended directly to the base URL as a path or query tail.
            requestGetUrl(ApiConstant.API_URL_EVALUATION_VEDIO + pid, getvedioCallback);
        } else {
            getEvalutionperson();
        }
    }


    /**
     * Final step when no finished evaluation is shown: closes the loading dialog, then adds the
     * person widget only if the parsed list is non-null and non-empty, otherwise the dynamic area
     * stays blank.
     */
    private VolleyController.VolleyCallback evalutionPersonCallback = new VolleyController.VolleyCallback() {
        @Override
        public void onResponse(int statusCode, String response) {
            // Dismissed before parsing so the dialog closes on both success and ServiceException;
            // the second dismiss in the catch then has nothing left to close.
            ProgressDialogUtil.dismiss();
            try {
                EvaluationPersonParser parser = new EvaluationPersonParser();
                ApiResult result = parser.executeToObject(response);
                if (result.getDataList() != null && result.getDataList().size() != 0) {
                    List<EvaluationPersonEntity> itemList = StringUtils.parserResultList(result, new EvaluationPersonEntity());
                    setUnEvaluationData(itemList);
                }
            } catch (ServiceException e) {
                ProgressDialogUtil.dismiss();
                showErrorTitle(e.getMessage());
            }


        }

        @Override
        public void onErrorResponse(VolleyError error) {
            ProgressDialogUtil.dismiss();
            ToastUtil.showShortToast(getActivity(), getVolleyErrorTitle(error));
        }
    };

    /**
     * Final step for a finished evaluation: closes the loading dialog and, when the list has
     * entries, builds a PostureExerciseWidget from only the first entry's practice list and finish
     * data.
     */
    private VolleyController.VolleyCallback getvedioCallback = new VolleyController.VolleyCallback() {
        @Override
        public void onResponse(int statusCode, String response) {
            ProgressDialogUtil.dismiss();

            try {
                EvaluationVedioParser parser = new EvaluationVedioParser();
                ApiResult result = parser.executeToObject(response);
                if (result.getDataList() != null && result.getDataList().size() != 0) {
                    List<EvaluationVedioEntity> itemList = StringUtils.parserResultList(result, new EvaluationVedioEntity());
                    // Only the first element is used; later elements are ignored.
                    EvaluationVedioEntity vedioEntity = itemList.get(0);

                    // Practice list, time and progress are all set before the widget is added to
                    // the dynamic area.
                    postureexerciseWidget = new PostureExerciseWidget(getActivity());
                    postureexerciseWidget.setDataSoruces(vedioEntity.getPracticesList());
                    postureexerciseWidget.setTimeData(vedioEntity.getEvaluationVedioFinishEntity());  //时间
                    postureexerciseWidget.setprogress(vedioEntity.getEvaluationVedioFinishEntity());
                    evaluationdynamicLayout.addView(postureexerciseWidget);
                }
            } catch (ServiceException e) {
                ProgressDialogUtil.dismiss();
                showErrorTitle(e.getMessage());
            }

        }

        @Override
        public void onErrorResponse(VolleyError error) {
            ProgressDialogUtil.dismiss();
            ToastUtil.showShortToast(getActivity(), getVolleyErrorTitle(error));
        }
    };

    /**
     * Header actions: back does nothing here, and the menu opens the evaluation record screen for
     * a user or login when there is none.
     */
    private HeaderWidget.HeaderCallback headerCallback = new HeaderWidget.HeaderCallback() {
        @Override
        public void backAction() {

        }

        @Override
        public void menuAction() {
            if (app.getUserEntity() == null) {
                IntentUtils.jumpLoginActivity(getActivity());
            } else {
                IntentUtils.jumpEvaluationRecordActivity(getActivity());
            }
        }
    };
    /**
     * Handles the automatic login: takes the first user from the response, fills in account and
     * password from the saved preferences because they are stored locally, then continues as a
     * successful login.
     */
    private VolleyController.VolleyCallback loginCallback = new VolleyController.VolleyCallback() {
        @Override
        public void onResponse(int statusCode, String response) {
            try {
                LoginParser parser = new LoginParser();
                ApiResult result = parser.executeToObject(response);

                // Assumes at least one user in the parsed list; an empty list would make get(0)
                // throw IndexOutOfBoundsException, which this catch does not handle.
                List<UserInfoEntity> itemList = StringUtils.parserResultList(result, new UserInfoEntity());
                UserInfoEntity userEntity = itemList.get(0);
                LoginPreference.getInstance(getActivity());
                userEntity.setAccount(LoginPreference.getUserName());
                LoginPreference.getInstance(getActivity());
                userEntity.setPassword(LoginPreference.getUserPass());
                // On success the progress dialog is kept open, because the chain continues into
                // the last-evaluation request.
                setUserLoginSuccess(userEntity);

            } catch (ServiceException e) {
                ProgressDialogUtil.dismiss();
                showErrorTitle(e.getMessage());
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            ProgressDialogUtil.dismiss();
            ToastUtil.showShortToast(getActivity(), getVolleyErrorTitle(error));
        }
    };


    /**
     * Chooses how to continue after the count loads: with no saved login state it goes straight to
     * the person list; with saved state and no user in the application it logs in again from the
     * saved credentials; otherwise it reuses the existing user.
     */
    private void LoginStateAction() {
        LoginPreference.getInstance(getActivity());
        // Not logged in means there is no last evaluation to ask for, so the anonymous person list
        // is loaded.
        if (!LoginPreference.getUserLoginState()) {
            getEvalutionperson();
            return;
        }

        // The application can lose its user while the preference still says logged in, so the
        // stored username and password are replayed to rebuild it.
        if (app.getUserEntity() == null) {
            LoginPreference.getInstance(getActivity());
            String username = LoginPreference.getUserName();
            LoginPreference.getInstance(getActivity());
            String password = LoginPreference.getUserPass();
            startLoginAction(username, password);
        } else {
            setUserLoginSuccess(app.getUserEntity());
        }
    }


    /**
     * Posts the credentials as form fields "username" and "password" with no extra headers;
     * loginCallback handles the reply.
     */
    private void startLoginAction(String phone, String password) {
        String url = ApiConstant.API_URL_LOGIN;

        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("username", phone);
        bodyMap.put("password", password);

        requestPostUrl(url, bodyMap, null, loginCallback);
    }

    /**
     * Stores the user both in preferences and in the application so later screens and the click
     * checks see it, then asks for the last evaluation.
     */
    private void setUserLoginSuccess(UserInfoEntity userEntity) {
        LoginPreference.getInstance(getActivity()).setUserEntity(userEntity);

        app.setUserEntity(userEntity);

        getLastEvalution();

    }

    /**
     * Requests the current user's latest evaluation; it is only called after a user has been
     * stored.
     */
    private void getLastEvalution() {
        requestGetUrl(ApiConstant.API_URL_LAST_EVALUATE, getLastEvalutionCallback);
    }

    /**
     * An empty result means the user has no evaluation yet, so the person list is loaded as for an
     * anonymous user; a record leads into setLastEvalutionData.
     */
    private VolleyController.VolleyCallback getLastEvalutionCallback = new VolleyController.VolleyCallback() {
        @Override
        public void onResponse(int statusCode, String response) {
            try {
                LastEvaluationParser parser = new LastEvaluationParser();
                ApiResult result = parser.executeToObject(response);
                if (result.getDataList() != null && result.getDataList().size() != 0) {
                    List<LastEvaluationEntity> itemList = StringUtils.parserResultList(result, new LastEvaluationEntity());
                    LastEvaluationEntity item = itemList.get(0);
                    setLastEvalutionData(item);
                } else {
                    getEvalutionperson();
                }
            } catch (ServiceException e) {
                // A ServiceException here is handled as needing a fresh login: the dialog is
                // closed, the error title shown, and an alert offers to open the login screen on
                // confirm.
                ProgressDialogUtil.dismiss();
                showErrorTitle(e.getMessage());
                DialogUtils.showAlertDialog(getActivity(), "示例应用提示", "密钥失效,请重新登陆.", 1, null, -1, null, new AlertDialogWidget.ActionCallback() {

                            @Override
                            public void viewClick() {

                            }

                            @Override
                            public void confirm() {
                                DialogUtils.dismissDialog();
                                IntentUtils.jumpLoginActivity(getActivity());
                            }

                            @Override
                            public void cancle() {

                            }
                        }
                );
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            ProgressDialogUtil.dismiss();
            ToastUtil.showShortToast(getActivity(), getVolleyErrorTitle(error));
        }
    };
}
