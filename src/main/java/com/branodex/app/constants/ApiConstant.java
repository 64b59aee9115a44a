/*
 * Collects every server endpoint as a string made of BASE_URL plus a path, all fixed when the
 * class is first loaded. Some URLs carry %s slots that are filled with String.format. Others end
 * in a slash so the caller can append an id. Two response code strings sit alongside them.
 */
package com.branodex.app.constants;

/**
 * Class Describe:应用服务接口
 */
public class ApiConstant {
    /**
     * Read once at class load, so setting the property later changes none of the URLs below.
     */
    public static final String BASE_URL = System.getProperty("app.base_url", "https://api.app.example"); // app.base_url points the app at another server
    public static final String API_URL_LOGIN = BASE_URL + "/v3/user/login"; //登录
    public static final String API_URL_REGISTER = BASE_URL + "/v3/user"; //注册
    /**
     * Same string as API_URL_REGISTER.
     */
    public static final String API_URL_PERSONAL = BASE_URL + "/v3/user"; // 个人信息设置
    public static final String API_URL_GETCODE = BASE_URL + "/v3/sms"; // 获取验证码
    public static final String API_URL_FORGOT_PASSWORD = BASE_URL + "/v3/user/forge"; // 忘记密码提交数据
    public static final String API_URL_RESET_PASSWORD = BASE_URL + "/v3/user/reset"; // 忘记密码 重置提交数据
    public static final String API_URL_AVATAR = BASE_URL + "/v3/user/avatar"; //  上传头像固化
    public static final String API_URL_FILE_UPLOAD = BASE_URL + "/v3/user/upload"; // 图片上传
    /**
     * Ends in a slash, unlike API_URL_PERSONAL, so an id can be appended directly.
     */
    public static final String API_URL_INFORMATION = BASE_URL + "/v3/user/"; // 个人信息
    public static final String API_URL_CHANGE_PASSWORD = BASE_URL + "/v3/sms/reset"; //修改密码获取验证码
    public static final String API_URL_FORGET_PASSWORD = BASE_URL + "/v3/sms/forge"; //忘记密码发送验证码
    /**
     * Takes type, then page: String.format(API_WIKI_LIST_STRING, 1, 2) gives BASE_URL +
     * "/v3/wiki?type=1&page=2".
     */
    public static final String API_WIKI_LIST_STRING = BASE_URL + "/v3/wiki?type=%s&page=%s"; //获取百科列表信息
    public static final String API_WIKI_DETAIL_STRING = BASE_URL + "/v3/wiki/"; //百科详情
    public static final String API_URL_GET_JOB = BASE_URL + "/v3/job";
    /******************************************** 测评接口 ******************************************************************/
    public static final String API_URL_EVALUATION_PAIN = BASE_URL + "/v3/evaluate-pain";// 提交疼痛数据
    public static final String API_URL_EVALUATION_ANGLE = BASE_URL + "/v3/evaluate-angle";// 提交角度数据
    /**
     * Same path as API_URL_EVALUATION_ANGLE, with a trailing slash for an appended id.
     */
    public static final String API_URL_EVALUATION_INFO = BASE_URL + "/v3/evaluate-angle/";// 获取鉴别建议
    /**
     * One %s for the page number.
     */
    public static final String API_URL_EVALUATION_RECORD = BASE_URL + "/v3/evaluate-data?page=%s";// 获取测评列表
    public static final String API_URL_EVALUATION_PIC = BASE_URL + "/v3/evaluate-picture";// 提交图片
    public static final String API_WIKI_HEALTHIMG = BASE_URL + "/v3/image?type=%s"; //百科健康小贴士
    public static final String API_URL_RRPORT = BASE_URL + "/v3/report/";// 测评报告
    public static final String API_URL_EVALUATION_VEDIO = BASE_URL + "/v3/evaluate-scheme/";// 获取视频列表
    public static final String API_FINISH_VEDIO = BASE_URL + "/v3/scheme-log";
    public static final String API_URL_ANDROID_DETAIL = BASE_URL + "/v3/version"; //查看版本更新内容
    public static final String OTHER_SUCCESS_CODE = "201";
    /**
     * Both codes are strings; "201" starts with "20", so a prefix test against SUCCESS_CODE also
     * accepts OTHER_SUCCESS_CODE.
     */
    public static final String SUCCESS_CODE = "20";
    public static final String API_URL_FEEDBACK = BASE_URL + "/v3/feedback"; //意见反馈
    public static final String API_ADD_EVALUATION = BASE_URL + "/v3/evaluate-data"; //增加评测记录
    public static final String API_URL_LAST_EVALUATE = BASE_URL + "/v3/evaluate-data/new"; //获取最新的评测记录
    public static final String API_EVALUTION_PERSON=BASE_URL+"/v3/evaluate-data/list";// 检测的时候发送用户信息
    /**
     * A fixed URL with no placeholder, unlike API_URL_EVALUATION_RECORD on the same evaluate-data
     * path.
     */
    public static final String API_PEOPLE_JOIN=BASE_URL+"/v3/evaluate-data/count";// 人群



}
