/*
 * Gathers the app's fixed keys and codes: request and extra field names, header type codes, page
 * and tab numbers, timer lengths and photo file names. The constants are grouped in nested
 * interfaces, whose fields are implicitly public static final. Callers therefore refer to them as
 * AppConstant.Group.NAME, and nothing is computed at run time.
 */
package com.branodex.app.constants;

/**
 * Class Describe:存放数据常量表
 */
public class AppConstant {

    public static final int ACTIVITYRESOLUT_SUCCESS = 10; //android 页面跳转带数据
    public static final String EVALUATIONID = "evaluationID"; //id
    public static final String ID = "id"; //id
    public static final String USERNAME = "username";
    public static final String PASSWORD = "password";
    public static final String CONFIRMPASSWORD = "confirm_password";
    public static final String MOBILE = "mobile";
    /**
     * Same value as USERNAME, so a phone number sent under PHONE lands in the username field.
     */
    public static final String PHONE = "username";
    public static final String VERIFICATION = "verification";
    /**
     * Differs from MOBILE, so the two keys are not interchangeable.
     */
    public static final String PHONENUM = "phone";
    public static final String AVATAR = "avatar";

    public interface Version {
        public String APPNAME = "hzs.apk";// 安装包名
    }

    /**
     * Front is 1 and right is 2; no other value is defined.
     */
    public interface FontOrRightValue {//正面、右面标志
        public int FONT = 1; //正面
        public int RIGHT = 2;// 右面
    }

    public interface PageValues {
        /**
         * Paging starts at 1, not 0.
         */
        public int START_PAGE_NUM = 1;
        public String FROM_SEQ = "from_seq";
        public String PAGE_SIZE = "page_size";
        /**
         * Same value as the outer ID field.
         */
        public String ID = "id";
    }

    /**
     * Named digits only; each name equals its number.
     */
    public interface MATH {
        int NO_0 = 0;
        int NO_1 = 1;
        int NO_2 = 2;
        int NO_3 = 3;
        int NO_4 = 4;
        int NO_5 = 5;
        int NO_6 = 6;
        int NO_7 = 7;
        int NO_8 = 8;
        int NO_9 = 9;
    }

    public interface SplashValues {
        /**
         * Differs from LoginValue.IS_START_APP, so the two keys name separate entries.
         */
        public String ISSTART = "ISSTART";//判断是否第一次进入APP
    }

    public interface RegisterValues {
        public String PASSWORD = "password";
        public String FLAG = "flag";   //是否是来自忘记密码界面
        /**
         * Holds the same 60 seconds as sendCodeValue.TOTAL_TIME but is a separate constant, so
         * changing one leaves the other as it is.
         */
        public int GETCODETIME = 60;// 验证码等待时间
    }

    public interface HomeValues {
        public int HOME_FOCUS = 1;     //首页
        public int BAIKE_FOCUS = 2; //百科
        public int USER_FOCUS = 3;  //个人中心
    }

    /**
     * The codes cover 8 through 30 once each with no repeats, so a new header type needs 31 or
     * above to stay distinct.
     */
    public interface HeaderTypes {// 头部类型
        public int HEADER_EVALUATION = 11; // 开始评测
        public int HEADER_LOGIN = 9;// 登录
        public int HEADER_REGISTER = 10; // 注册
        public int EVALUTION_HINT = 21; // 测评提示信息
        public int START_EVALUATION = 22; // 开始测量
        public int FORGETPASSWORD = 20; // 忘记密码
        public int ABOUT_US = 18; // 关于我们
        public int FEED_BACK = 19; // 反馈信息
        public int SETTING = 17;  // 设置
        public int HEADER_USER = 8; // 个人中心
        public int HEADER_BAIKE = 12; // 百科
        public int CHANGE_PASSWORD = 16; // 修改密码
        public int MY_MESSAGE = 15; // 消息
        public int EVALUTION_RECORD = 14; // 评测记录
        public int INTEGRAL_TYPE = 13; // 积分
        public int REPORT = 30; // 测评报告
        public int VEDIODETAIL = 29; // 视频详情
        public int WIKIDETAIL = 28; // 百科详情
        public int DREW_RIGHT_DOT = 24; // 续点右面
        public int DREW_FRONT_DOT = 23; // 续点正面
        public int PERSONAL_INFORMATION = 25; // 个人信息
        public int POSTURE_EXERCISE = 26; // 选择姿势
        public int SYMPTOM = 27; // 症状表
    }

    public interface LoginValue {
        public String USER_LOGIN = "USER_LOGIN"; // 是否登陆
        public String USER_FLAG = "USER_FLAG"; //登录 注册
        public String USER_LOGIN_STATE = "USER_LOGIN_STATE"; // 当前状态
        /**
         * The keys mix cases: the first three and IS_START_APP are upper case and the rest lower
         * case. A lookup must use exactly the same string.
         */
        public String USER_ID = "user_id"; // 获取当前用户id
        public String USER_NAME = "user_name"; // 获取当前用户名称
        public String USER_BANK_CARD_ID = "user_bank_card_id"; // 获取银行卡id
        public String USER_PASSWORD = "user_password"; // 获取当前密码
        public String IS_START_APP = "IS_START_APP";
    }

    public interface WikiValue {
        public int HEALTH_TYPE = 1; //百科中小贴士类型
        public int POSTURE_TYPE = 2; //百科中体位类型
        public int SPORT_TYPE = 3; //百科中锻炼类型
    }

    public interface DepartMentValues {
        public String DEPARTMENTTYPE = "DEPARTMENTTYPE"; //科室类型

    }

    public interface ShowDetailValues {
        public String TYPE = "DETAILTYPE"; //描述信息的类型
        public String CONTENT = "DETAILCONTENT"; //描述信息的内容

        /**
         * The int codes here run from 1 to 7 with no gaps.
         */
        public int ADEPTTYPE = 1; //擅长描述
        public int INTROTYPE = 2;  //介绍描述
        public int SYMPTOMTYPE = 3;  //常见症状 的描述
        public int APPOINTMENTDATETYPE = 4;  //预约时间的描述
        public int DIAGNOSETYPE = 5;  //诊疗安排  的描述
        public int ATTENDTYPE = 6;  //出诊信息  的描述
        public int DIAGNOSETYPE_END = 7;  //诊疗结束  的描述
    }

    public interface SymptomDetailValues {
        public String SYMPTOMDETAIL_CONTENT = "SYMPTOMDETAIL_CONTENT"; //症状详情内容
        public String SYMPTOMDETAIL_TITLE = "SYMPTOMDETAIL_TITLE"; //症状详情（标题）
    }

    public interface PhotoFileLoaction {
        /**
         * Each name starts with a slash, so joining it to a directory that already ends in one,
         * such as Constants.IMGS, gives a double slash.
         */
        String PHOTO_STRING = "/photo.jpg";
        String FRONTLOCATION = "/front.jpg";
        String RIGHTLOCATION = "/right.jpg";

    }

    public interface sendCodeValue {
        public int TOTAL_TIME = 60; // 倒计时时间
    }

    /************************************************* 预约挂号信息**************************************************************************/
    public interface DiscribeValues {
        public String GENDER = "gender"; //性别
        public String CONTENT = "content"; //内容
        public String NAME = "name"; //姓名
        public String HEIGHT = "height"; //身高
        public String WEIGHT = "weight"; //体重
        public String MOUTH = "mouth"; //月份
        public String DAY = "day"; //日期
        public String YEAR = "year"; //增加年份
        public String EMAIL = "email"; //邮箱
        public String JOB = "job";
        public String ORDERID = "orderId"; //出诊ID
        /**
         * Some keys repeat values defined above: USERNAME matches the outer USERNAME, while
         * CONTENT differs from ShowDetailValues.CONTENT.
         */
        public String USERNAME = "username";
        public String PAIN = "pain"; //疼痛度
        public String DOCTORDETAILENTITY = "doctorDetailEntity"; //出诊信息
        public String HAS_ESCORT = "has_escort"; //是否需要陪同
    }
}
