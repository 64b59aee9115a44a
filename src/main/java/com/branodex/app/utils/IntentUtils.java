/*
 * Static helpers that open the app's screens and one service. Each builds an explicit Intent for a
 * target class and attaches the extras that the target reads. The home and login helpers clear the
 * existing task so that the target becomes its only screen, while the rest push onto the caller's
 * stack. Extra keys are plain strings or AppConstant values, and they must match the key and value
 * type that the receiving component reads.
 */
package com.branodex.app.utils;

import android.content.Context;
import android.content.Intent;

import com.branodex.app.activity.AboutUsActivity;
import com.branodex.app.activity.ChangePasswordActivity;
import com.branodex.app.activity.DrewFrontDotActivity;
import com.branodex.app.activity.DrewRightDotActivity;
import com.branodex.app.activity.EvaluationRecordActivity;
import com.branodex.app.activity.EvaluationResultActivity;
import com.branodex.app.activity.EvalutionHintActivity;
import com.branodex.app.activity.FeedBackActivity;
import com.branodex.app.activity.ForgetPasswordActivity;
import com.branodex.app.activity.HomeActivity;
import com.branodex.app.activity.IntegralActivity;
import com.branodex.app.activity.LoginActivity;
import com.branodex.app.activity.MyMessageActivity;
import com.branodex.app.activity.PersonalInfomationActivity;
import com.branodex.app.activity.RegisterActivity;
import com.branodex.app.activity.RegisterInformationActivity;
import com.branodex.app.activity.ReportActivity;
import com.branodex.app.activity.ReportDetailActivity;
import com.branodex.app.activity.SettingActivity;
import com.branodex.app.activity.StartEvaluationActivity;
import com.branodex.app.activity.SymptomActivity;
import com.branodex.app.activity.UpdateActivity;
import com.branodex.app.activity.VedioDetailActivity;
import com.branodex.app.activity.WikiDetailActivity;
import com.branodex.app.constants.AppConstant;
import com.branodex.app.service.UpdateIntentService;
import com.branodex.app.service.entity.AndroidDetailEntity;
import com.branodex.app.service.entity.EvaluationVedioPracticesEntity;

import java.io.Serializable;
import java.util.List;

public class IntentUtils {

    public static void jumpHomeActivity(Context activity) {
        Intent intent = new Intent(activity, HomeActivity.class);
        // NEW_TASK together with CLEAR_TASK finishes every Activity in the task before Home opens,
        // so Back cannot return to earlier screens. This pair also lets a non-Activity Context
        // start it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    public static void jumpLoginActivity(Context activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        // Clears the task the same way as jumpHomeActivity, so the login screen opens with nothing
        // behind it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    public static void jumpRegisterActivity(Context activity) {
        // This helper and the later ones add no FLAG_ACTIVITY_NEW_TASK, so they expect an Activity
        // context. Android may reject a plain application Context here.
        Intent intent = new Intent(activity, RegisterActivity.class);
        activity.startActivity(intent);
    }

    public static void jumpRegisterInformationActivity(Context activity, String phoneString) {
        Intent intent = new Intent(activity, RegisterInformationActivity.class);
        // The receiver reads the phone number under the key "phoneString".
        intent.putExtra("phoneString", phoneString);
        activity.startActivity(intent);
    }

    public static void jumpIntegralActivity(Context activity) {
        Intent intent = new Intent(activity, IntegralActivity.class);
        activity.startActivity(intent);
    }

    public static void jumpEvaluationRecordActivity(Context activity) {
        Intent intent = new Intent(activity, EvaluationRecordActivity.class);
        activity.startActivity(intent);
    }

    public static void jumpMyMessageActivity(Context activity) {
        Intent intent = new Intent(activity, MyMessageActivity.class);
        activity.startActivity(intent);
    }

    public static void jumpChangePasswordActivity(Context activity) {
        Intent intent = new Intent(activity, ChangePasswordActivity.class);
        activity.startActivity(intent);
    }

    public static void jumpSettingActivity(Context activity) {
        Intent intent = new Intent(activity, SettingActivity.class);
        activity.startActivity(intent);
    }

    public static void jumpAboutUsActivity(Context activity) {
        Intent intent = new Intent(activity, AboutUsActivity.class);
        activity.startActivity(intent);
    }

    public static void jumpFeedBackActivity(Context activity) {
        Intent intent = new Intent(activity, FeedBackActivity.class);
        activity.startActivity(intent);
    }

    public static void jumpEvalutionHintActivity(Context activity) {
        Intent intent = new Intent(activity, EvalutionHintActivity.class);
        activity.startActivity(intent);
    }

    public static void jumpStartEvaluationActivity(Context activity) {
        Intent intent = new Intent(activity, StartEvaluationActivity.class);
        activity.startActivity(intent);
    }

    public static void jumpEvaluationResultActivity(Context activity, int pid) {
        Intent intent = new Intent(activity, EvaluationResultActivity.class);
        // The evaluation id travels as an int under AppConstant.EVALUATIONID, unlike the "id" and
        // "pid" keys used by the other helpers.
        intent.putExtra(AppConstant.EVALUATIONID, pid);
        activity.startActivity(intent);
    }

    public static void jumpPersonalInformationActivity(Context activity) {
        Intent intent = new Intent(activity, PersonalInfomationActivity.class);
        activity.startActivity(intent);
    }

    public static void jumpDrewFrontDotActivity(Context activity, int id) {
        Intent intent = new Intent(activity, DrewFrontDotActivity.class);
        // Stored as an int. jumpWikiDetailActivity puts a String under the same "id" key, so each
        // receiver must read it with the matching getter.
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }

    public static void jumpDrewRightDotActivity(Context activity, List<Double> angleList, int id) {
        Intent intent = new Intent(activity, DrewRightDotActivity.class);
        // The cast to Serializable compiles for any List. It throws ClassCastException at run time
        // if angleList is not a Serializable implementation such as ArrayList.
        intent.putExtra("List", (Serializable) angleList);
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }

    public static void jumpSymptomActivity(Context activity, int id) {
        Intent intent = new Intent(activity, SymptomActivity.class);
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }

    public static void jumpWikiDetailActivity(Context activity, String id) {
        Intent intent = new Intent(activity, WikiDetailActivity.class);
        // Unlike the other "id" extras, this one is a String.
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }

    public static void jumpForgetPasswordActivity(Context activity) {
        Intent intent = new Intent(activity, ForgetPasswordActivity.class);
        activity.startActivity(intent);
    }

    public static void jumpUpdateActivity(Context activity, String updateUrl) {
        Intent intent = new Intent(activity, UpdateActivity.class);
        // The receiving screen gets the update URL under "updateUrl".
        intent.putExtra("updateUrl", updateUrl);
        activity.startActivity(intent);
    }

    public static void jumpVedioDetailActivity(Context activity, EvaluationVedioPracticesEntity item) {
        Intent intent = new Intent(activity, VedioDetailActivity.class);
        // The entity goes in through whichever putExtra overload its type matches, so that type
        // must stay Serializable or Parcelable.
        intent.putExtra("vedioitem", item);
        activity.startActivity(intent);
    }

    public static void jumpReportActivity(Context activity, int pid) {
        Intent intent = new Intent(activity, ReportActivity.class);
        // ReportActivity and ReportDetailActivity both read "pid" as an int.
        intent.putExtra("pid", pid);
        activity.startActivity(intent);
    }

    public static void jumpReportDetailActivity(Context activity, int pid) {
        Intent intent = new Intent(activity, ReportDetailActivity.class);
        intent.putExtra("pid", pid);
        activity.startActivity(intent);
    }

    public static void StartUpdateIntentService(Context activity, AndroidDetailEntity item) {

        // Unlike the other helpers, this one starts a service rather than an Activity. It passes
        // the version details under "versionItem" and sets no task flags.
        Intent intent = new Intent(activity, UpdateIntentService.class);
        intent.putExtra("versionItem", item);
        activity.startService(intent);


    }
}
