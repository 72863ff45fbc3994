/*
 * Holds the shared int codes and string keys for the ticket screens. These cover ticket and
 * voucher types, admission, certificate and visitor-limit types, sort orders, request codes,
 * handler message numbers, and the names of stored values and server interfaces. Every member is a
 * static final literal, so the compiler inlines it into callers, and changing a value means
 * recompiling everything that uses it. Values repeat across groups: 2 is a ticket type, a voucher
 * type, an admission type, a request code and a sort code. A code must therefore be matched only
 * against constants of its own group.
 */
package com.lorvotix.app.util;

public class TicketsConstants {
	public final static int TYPE_FOR_ALL = 0;
	public final static int TYPE_FOR_PAYING = 1;
	public final static int TYPE_FOR_COMMENTING = 2;
	public final static int TYPE_FOR_TRAVELING = 3;

	/**
	 * At -1 this lies outside the 0 to 3 range of the type codes above, so it can never equal one
	 * of them.
	 */
	public final static int TYPE_FOR_DEFAULT = -1;

	// 现金券     
	public final static int TYPE_FOR_CASH_VOUCHAR = 2;
	// 代金券
	public final static int TYPE_FOR_TRAVEL_VOUCHAR = 32;
	// 优惠券     
	public final static int TYPE_FOR_CONPON_VOUCHAR = 512;
	
	
	/**
	 * These string constants are names, not values: a reader and a writer must use the same
	 * constant, because any other spelling yields a different key.
	 */
	public final static String UUID="uuid";
	public final static String LONGITUDE="longitude";
	public final static String LATITUDE="latitude";
	public final static int PRE_BOOK_ACTIVITY=3;
	public final static int COMMENT_ACTIVITY=768;
	public final static int IMAGE_ACTIVITY=51;
	public final static int INTRODUCE_ACTIVITY=48;
	public final static int HOME_ACTIVTY=13107;    
	public final static String CLASSTOINDEX="index";
	public final static String CLASSTOMYTICKETS="mytickets";
	public final static String ISLOGIN="isLogin";
	public final static String CITYNAME="cityName";
	public final static String USER_NAME="username";
	public final static String USER_PASSWORD="password";
	public final static String UNIQUE_KEY="YOUR_UNIQUE_KEY";
	public final static String REALNAME="realName";
	public final static String TEL="tel";
	public final static String EMAIL="email";
	public final static String PRIVATE_CODE="private_code";
	public final static String SCENICID="scenicId";
	public final static String STARTTO="startTo";
	public final static String SCENICNAME="scenicName";
	public final static String HASREAD="has_read";
	public final static String INTERFACE_ADDUSERSURVEY="addUserSurvey";
	public final static String INTERFACE_GETTICKETKEYWORDS="getTicketKeywords";
	public final static String INTERFACE_SEARCHTICKETPLACE="searchTicketPlace";
	/**
	 * Request codes are told apart only by value, so this 1 and REQUEST_CODE_PAY's 2 must stay
	 * distinct, and a new one needs an unused number.
	 */
	public static final int REQUEST_CODE_CHOOSE_CALENDAR = 1;
	public static final String REGIONID="regionId";
	public static final String KEYWORD="keyword";
	public static final int PARTNERID=12217;
	/**
	 * These are int flag values, unlike ISLOGIN above, which is a string name.
	 */
	public static final int IS_NOT_LOGIN=0;
	public static final int IS_LOGIN=1;
	public final static String INTERFACE_GETRECOMMENDAPPLIST="getRecommendAppList";
	public final static String INTERFACE_RECHARGECOUPON="rechargeCoupon";
	public final static String INTERFACE_RECHARGETRAVELCOUPON="rechargeTravelCoupon";
	public final static int REQUEST_CODE_PAY =2;
	/**
	 * Admission types run 1 to 6 across this constant and the five that follow it.
	 */
	public final static int TICKET_ADMISSION_TYPE_SMS =1;
	// 短信和二维码
	public final static int TICKET_ADMISSION_TYPE_SMS_QRCODE =2;
	// 有效证件ID
	public final static int TICKET_ADMISSION_EFFECTIVE_ID =3;
	public final static int TICKET_ADMISSION_EMAIL =4;
	// 导游
	public final static int TICKET_ADMISSION_GUIDE =5;
	// 电话确认
	public final static int TICKET_ADMISSION_PHONE =6;
	//纸质小票---中文身份证
	public static final int TICKET_CERTIFICATE_IDENTIFICATION=1;
	//纸质小票---护照（中国内地）
	public static final int TICKET_PRIVATE_PASSPORT=2;
	//纸质小票---军官证
	public static final int TICKET_CERTIFICATE_OFFICER=3;
	//纸质小票---港澳通行证
	public static final int TICKET_HK_MACAU_LAISSEZ_PASSER=4;
	//纸质小票---有效证件ID
	public static final int TICKET_CERTIFICATE_EFFICIENCY=7;
	/**
	 * Visitor-limit types run 1 to 4, and 1 is the value for no limit.
	 */
	public final static int TICKET_LIMIT_TYPE_NONE=1;
	public final static int TICKET_LIMIT_TYPE_VISITOR_NAME=2;
	public final static int TICKET_LIMIT_TYPE_VISITOE_ID_AND_NAME=3;
	public final static int TICKET_LIMIT_TYPE_GETTER_ID=4;
    /**
     * 第三方实体票
     */
	public final static int TICKET_TYPE_THIRD_ENTITY=10;
	
	/**
     *  自营实体票
     */
	public final static int TICKET_TYPE_TUNIU_ENTITY=1;
	/**
     *  电子票-在线支付
     */
	public final static int TICKET_TYPE_ELECTRONIC_ONLINE_PAY=8;
	/**
     *  电子票-景区现付
     */
	public final static int TICKET_TYPE_ELECTRONIC_SCENIC_PAY=9;
	 //handler标准值
    public final static int MSG_ONE=1;
    /**
     * With MSG_ONE above, these run 1 to 14 consecutively, each equal to its spelled-out number.
     */
    public final static int MSG_TWO=2;
    public final static int MSG_THREE=3;
    public final static int MSG_FOUR=4;
    public final static int MSG_FIVE=5;
    public final static int MSG_SIX=6;
    public final static int MSG_SEVEN=7;
    public final static int MSG_EIGHT=8;
    public final static int MSG_NINE=9;
    public final static int MSG_TEN=10;
    public final static int MSG_ELEVEN=11;
    public final static int MSG_TWELVE=12;
    public final static int MSG_THIRTEEN=13;
    public final static int MSG_FOURTEEN=14;
	/**
	 * Sort codes skip values (0, 2, 4, 6, 7), and price order alone has two codes, one for each
	 * direction.
	 */
	public final static int  ORDER_HOT_TYPE=0;//热图标识符
    public final static int  ORDER_SALES_TYPE=2;//销量图标识符
    public final static int  ORDER_SATISFACTION_TYPE=4;//满意度图标识符
    public final static int  ORDER_PRICE_LOW_TYPE=6;//价格从低到高排序
    public final static int  ORDER_PRICE_HIGH_TYPE=7;//价格从高到低排序
    /**
     * Although it sits here, this belongs with the activity identifiers declared after LATITUDE.
     */
    public final static int CONSULT_ACTIVITY=12288;

}
