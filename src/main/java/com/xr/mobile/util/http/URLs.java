/*
 * Collects the HTTP endpoint addresses the app calls as static strings that callers read directly.
 * Nearly all are built by appending a path to URL_API_HOST, which joins the HTTP scheme with HOST,
 * so pointing them at another server means editing HOST alone. A few addresses use other hosts or
 * carry no scheme. Three non-final static fields hold process-wide values that any class may read
 * or set.
 */
package com.xr.mobile.util.http;

public class URLs {

    /**
     * Non-final, so any class can change it at run time, and every reader sees the one shared
     * value; it starts false.
     */
    public static boolean NET = false;
	public static boolean DEBUG = false;
    /**
     * Starts null, so readers must handle null until some code assigns it.
     */
    public static String ZHANGHAO = null;
    public static final String HTTP = "http://";
	/**
	 * Host and port only, with no scheme. HTTP and HOST are constant strings, so URL_API_HOST and
	 * every path built on it are compile-time constants that javac copies into calling classes.
	 * Changing HOST therefore also requires recompiling those callers.
	 */
	public static final String HOST = "203.0.113.10:8020";
	public final static String URL_API_HOST = HTTP + HOST;
	/**
	 * No other constant here uses this; every path constant below is built on URL_API_HOST, so
	 * this alternate base applies only where a caller names it explicitly.
	 */
	public final static String URL_API_HOST_test = HTTP + "192.168.2.106:8080";
	/**
	 * Repeats the host of URL_API_HOST_test without the scheme, so the two must be edited together
	 * to stay in step.
	 */
	public static final String HOST_test = "192.168.2.106:8080";
	/**
	 * Paths begin with a slash because URL_API_HOST ends at the port with none, so concatenation
	 * yields exactly one separator.
	 */
	public final static String GET_VCODE = URL_API_HOST + "/get_sms_code";//获取验证码
	public final static String REST_PASSWORD = URL_API_HOST + "/setPass";//重置密码
	public final static String VALIDATE_VCODE = URL_API_HOST + "/validate_sms_code";//验证验证码
	public final static String LOGIN_VALIDATE_HTTP = URL_API_HOST + "/login_validate";//login
	public final static String REGISTER = URL_API_HOST + "/register";//注册
	public final static String PUBLIC_KEY = URL_API_HOST + "/public_key";//公钥
	/**
	 * Math.random() is not a constant expression, so this string is built once when the class
	 * initializes and stays the same for the rest of the process. It already contains a query
	 * string, so extra parameters must be appended with an ampersand, for example MEMBER_INFO +
	 * "&id=5".
	 */
	public final static String MEMBER_INFO = URL_API_HOST + "/member/info?r="+Math.random();//用户信息，随机参数避免缓存
	public final static String FILE_UPLOAD = URL_API_HOST + "/file/upload";//文件上传
	public final static String ASS_LIST = URL_API_HOST + "/associations/list";//社团列表
	public final static String ASS_DETAILE = URL_API_HOST + "/associations/get";//社团详情
	public final static String ASS_FIND_ASS_BYPHONE = URL_API_HOST + "/associations/findAssByPhone";//通过手机号找社团
	public final static String ASS_ADD_MEMBER = URL_API_HOST + "/ass_member/add";//添加社团成员
	public final static String ASS_ASS_MEMBER_GET = URL_API_HOST + "/ass_member/getAssMember";//跟着手機號查询數據庫
	public final static String ASS_ADD_ACTIVITY_MEMBER = URL_API_HOST + "/ass_activity_member/add";//添加活动报名人
	public final static String ADD_ASS = URL_API_HOST + "/associations/add";//添加社团接口
	public final static String ASS_ACTIVITY_LIST = URL_API_HOST + "/ass_activity/list";//获取活动列表
	public final static String ASS_ACTIVITY_MEMBER_LIST = URL_API_HOST + "/ass_activity_member/list";//获取活动报名人
	public final static String ASS_ACTIVITY_MEMBER_LIST_COUNT = URL_API_HOST + "/ass_activity_member/list_count";//获取活动报名人数
	public final static String ASS_ACTIVITY_HOT_LIST = URL_API_HOST + "/ass_activity/hot_list";//获取首頁热门活动
	public final static String ASS_ACTIVITY_ADD = URL_API_HOST + "/ass_activity/add";//添加活动申请
	public final static String ASS_MEMBER = URL_API_HOST + "/ass_member/list";//所有社团内的小伙伴
	/**
	 * Points at a static JSON file on the API host rather than a service path, yet it still moves
	 * whenever HOST changes.
	 */
	public final static String HOME_LIST_GET = URL_API_HOST + "/statics/2.0img/data.json";//获取首页
	/**
	 * A bare host with no scheme and not built on HTTP, so callers must add a scheme themselves if
	 * they need a full URL.
	 */
	public static final String Bas = "www.189.cn";
	/**
	 * Also lacks a scheme. It ends with a question mark, so callers append query parameters
	 * directly, as in Portal + "a=1".
	 */
	public static final String Portal = "203.0.113.20:8080/wf.do?";

	public final static String MEMBER_EDIT_LOGO= URL_API_HOST + "/member/edit_logo";				//个人logo
	public final static String MEMBER_EDIT_NICKNAME = URL_API_HOST + "/member/edit_nickname"; //昵称
	public final static String MEMBER_EDIT_UNIVERSITY = URL_API_HOST + "/member/edit_university";//学校
	public final static String MEMBER_EDIT_SEX = URL_API_HOST + "/member/edit_sex"; //性别
	public final static String MEMBER_EDIT_MOON = URL_API_HOST + "/member/edit_moon"; //爱情状况
	public final static String MEMBER_EDIT_HOMETOWN = URL_API_HOST + "/member/edit_hometown"; //家乡
	public final static String MEMBER_EDIT_CLASS_NAME = URL_API_HOST + "/member/edit_class_name"; //班级
	public final static String MEMBER_EDIT_CLASS_LEVEL = URL_API_HOST + "/member/edit_class_level"; //级别
	public final static String MEMBER_EDIT_QQ = URL_API_HOST + "/member/edit_qq"; //QQ
	public final static String UNIVERSITY_LIST = URL_API_HOST + "/university/list";
	public final static String CAMPUS_ACTION_LIST = URL_API_HOST + "/activity/list";//校园活动
	public final static String AD_LIST = URL_API_HOST + "/ad/list";//广告轮播
	public final static String ARTICLE_LIST = URL_API_HOST + "/article/list";//话题列表
	public final static String PRODUCT_LIST_TOP = URL_API_HOST + "/product/list";//商品列表
	public final static String ARTICLE_LIST_TOP = URL_API_HOST + "/article/top";//话题列表
	public final static String ARTICLE_LIST_TWO_TOP = URL_API_HOST + "/article/topTwo";//首页话题列表
	public final static String FELLOW_LIST = URL_API_HOST + "/fellow/list";//我系同学
	public final static String MEMBER_EDIT_CALL_SEE = URL_API_HOST + "/member/edit_can_see"; //电话是否能看
	public final static String UNIVERSITY_CLUB_LIST=URL_API_HOST+"/universityClub/list";//我的大学社团列表
	public final static String UNIVERSITY_CLUBACTIVE_PASSLIST=URL_API_HOST+"/ass_activity/pass_list";//大学社团活动通过的列表
	public final static String UNIVERSITY_CLUBACTIVE_ACTIVEPASSFIX=URL_API_HOST+"/ass_activity/edit_isPass";//大学社团活动ispass修改活动
	public final static String LOCAL_HOT_ACTIVE= URL_API_HOST + "/hotActive/list";
	public final static String LOCAL_ASSACTIVE_UNPASSRESULT= URL_API_HOST + "/ass_activity/edit_unPassMsg";
	public final static String LOCAL_FINDASS_BYMEMBERANDTYPE=URL_API_HOST + "/ass_member/getAssId";
	public final static String LOCAL_FINDASS_GETLIVEBYMEMBER=URL_API_HOST + "/ass_member/getAssIdBylive";		//活动根根据人去ID去获取社团的status
	public final static String LOCAL_PRODUCT_SAVE= URL_API_HOST + "/localProduct/save";							//保存商品，可更新
	public final static String LOCAL_PRODUCT_ME= URL_API_HOST + "/localProduct/me";									//我的商品分类
	public final static String LOCAL_PRODUCT_LIST= URL_API_HOST + "/localProduct/list";							//本地商品列表
	public final static String LOCAL_PRODUCT_EDIT_MARKETABLE = URL_API_HOST + "/localProduct/edit_marketable"; //商品是否上架
	public final static String LOCAL_TICKET_BOOKING = URL_API_HOST + "/ticketer/add";								//预定票
	public final static String LOCAL_EDIT_TICKETCOUNT = URL_API_HOST + "/ticketinfo/edit_ticketCount";			//设置票数
	public final static String LOCAL_EDIT_TICKETERSTATE= URL_API_HOST + "/ticketer/edit_isApply";
	public final static String LOCAL_MY_BACK= URL_API_HOST + "/usersinfo/back";
	public final static String LOCAL_TICKETER_ISUSED = URL_API_HOST + "/ticketer/edit_isuse";					//票数是否使用了
	public final static String LOCAL_TICKET_INFO= URL_API_HOST + "/ticketinfo/info";								//根据活动ID，获取票的剩余张数
	public final static String LOCAL_TICKETER_INFO= URL_API_HOST + "/ticketer/info";									//根据电话号码拿到用户的情况
	public final static String LOCAL_TICKETER_QRCODE= URL_API_HOST + "/ticketer/qr_code";							//核对
	public final static String LOCAL_TICKET_INFOBYID= URL_API_HOST + "/ticketinfo/infoById";
	public final static String LOCAL_TICKET_BOOKING_REPEAT = URL_API_HOST + "/ticketer/again";					//再次购买
	public final static String LOCAL_MY_DEVICES= URL_API_HOST + "/devices/add";										//是否首次登录
	public final static String LOCAL_MY_URLS = URL_API_HOST + "/singer/getInfo";									//获取背景图片和专辑名字
	public final static String LOCAL_MY_USER = URL_API_HOST + "/usersinfo/info";									//获取信息
	public final static String LOCAL_SCHOOL_SONG= URL_API_HOST + "/singer/add";										//我要点歌
	public final static String LOCAL_SCHOOL_SONGER_COUNT= URL_API_HOST + "/singer/listCount";						//校园之歌点歌人数
	public final static String LOCAL_MY_ACTIVE= URL_API_HOST + "/activity_reg/getMyActive";							//我的活动
	public final static String LOCAL_TICKET_CHECKET= URL_API_HOST + "/check_phone/phone";							//核对手机号码是否是管理员或是合时


	public static final String NEWVERSION = URL_API_HOST+"/update/check";//新版本
	/**
	 * Resolves to a file path on the API host, so the shared download address follows HOST.
	 */
	public final static String APP_SHARE_URL = URL_API_HOST+"/hu.apk";//APP分享地址
	/**
	 * Built on HTTP but with a separate host, so it does not change when HOST changes; DOWLOAD_URL
	 * uses that same host.
	 */
	public static final String UPD_URL  = HTTP + "download.example/ckUpd";

	public static final String DOWLOAD_URL  = HTTP + "download.example/HBZD.apk";

	/**
	 * Uses its own host, independent of HOST and of the test constants, so it has to be updated
	 * separately.
	 */
	public static final String ScanCode  = HTTP + "192.168.3.55/cms_jdh/servlet/CheckService";


	//分期购
	public final static String AREA_LIST = URL_API_HOST + "/area/getJsonArea";							//地区列表
	/**
	 * The installment and part-time groups still append to URL_API_HOST, so they share the main
	 * server with the endpoints above.
	 */
	public final static String FQG_PRODUCT_LIST = URL_API_HOST + "/fqgProduct/list";							//分期购商品列表
	
	//兼职
	public final static String PART_TIME_LIST = URL_API_HOST + "/partTime/list";						//兼职列表

}
