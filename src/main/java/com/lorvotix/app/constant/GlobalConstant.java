package com.lorvotix.app.constant;

/**
 * Global constants.
 */
public class GlobalConstant {

    /**
     * Same numbers as SelectConstant.SELECT and SelectConstant.UNSELECT.
     */
    public static final int SELECTED = 1;
    public static final int UNSELECTED = 0;
    public static final int EXPAND_GROUP_TO_CHILD = 100;
    /**
     * The product is computed in int and only then widened to long. 72 * 60 * 60 * 1000 =
     * 259,200,000 ms, which fits in an int. Int arithmetic holds up to about 24.8 days
     * (2,147,483,647 ms). A 30-day value (2,592,000,000) would overflow, so longer spans need a
     * long literal such as 1000L.
     */
    public static final long CACHE_THREE_DAYS = 72 * 60 * 60 * 1000;
    /**
     * 7 * 24 * 60 * 60 * 1000 = 604,800,000 ms, still within int range because the multiplication
     * happens before widening. Adding a factor that pushes past 2,147,483,647 would wrap to a
     * wrong, possibly negative, value.
     */
    public static final long CACHE_ONE_WEEK = 7 * 24 * 60 * 60 * 1000;
    public static final int THOUSAND = 1000;
    public static final String DEFAULT_PHONE_NUM = "4001234567";
    /**
     * LIMIT and UNLIMIT are int flags, 1 and 0. The same name in ParamsConstant and
     * ProductConstant holds a request parameter name instead.
     */
    public static final int LIMIT = 1;
    public static final int UNLIMIT = 0;
    public static final int DES_HISTORY_MAX_COUNT = 6;
    public static final int CITY_CODE_SHANGHAI = 2500;
    public static final int DEFAULT_NIGHT_COUNT = 1;

    public interface CityState {
        /**
         * city unknown
         */
        int CITY_UNKNOWN = 0;
        /**
         * city loading
         */
        int CITY_LOADDING = 1;
        /**
         * city load success
         */
        int CITY_LOAD_SUCCESS = 2;
        /**
         * city load fail
         */
        int CITY_LOAD_FAIL = 3;
    }

    public interface DeviceConstant {
        /*
         * Android device
         */
        int ANDROID = 1;
    }

    /**
     * Codes 0 to 8 are distinct, and each must stay unique among the codes one screen waits on so
     * results are told apart. A request code started through a support FragmentActivity must fit
     * in 16 bits (at most 0xffff).
     */
    public interface RequestCodeConstant {
        /**
         * request result for selecting start city
         */
        int REQUESTCODE_SWITCH_CITY = 0;
        /**
         * request result for product order page
         */
        int REQUESTCODE_PRODUCT_ORDER = 1;
        /**
         * request result for login page
         */
        int REQUESTCODE_LOGIN = 2;
        /**
         * request result for selecting organize
         */
        int REQUESTCODE_ORGANIZE_ID = 3;
        /**
         * request result for selecting hotel start city
         */
        int REQUESTCODE_CHECK_IN_CITY = 4;
        /**
         * request result for selecting hotel check in date
         */
        int REQUESTCODE_CHECK_IN_DATE = 5;
        /**
         * request result for selecting key word
         */
        int REQUESTCODE_KEY_WORD = 6;
        /**
         * request result for hotel fill order page
         */
        int REQUESTCODE_HOTEL_FILL_ORDER = 7;
        /**
         * request result for selecting date
         */
        int REQUESTCODE_DATE = 8;
    }

    /**
     * LIMIT inside this interface is the String "limit" and hides the int GlobalConstant.LIMIT.
     * Inside this interface, an unqualified LIMIT means the string, and ParamsConstant.LIMIT is
     * never the 1/0 flag.
     */
    public interface ParamsConstant {
        /**
         * params StartDate, use to filter the search date
         */
        String STARTDATE = "startDate";
        /**
         * params EndDate, use to filter the search date
         */
        String ENDDATE = "endDate";
        /**
         * params StartCity, use to filter the search startcity
         */
        String STARTCITY = "startCity";
        /**
         * userId
         */
        String USERID = "userId";
        /**
         * password
         */
        String PASSWORD = "password";
        /**
         * name
         */
        String NAME = "name";
        /**
         * telephone
         */
        String TELEPHONE = "telephone";
        /**
         * params ProductType, use to filter the search type
         */
        String PRODUCTTYPE = "productType";
        /**
         * params TravelDaysKey, use to filter the travel days
         */
        String TRAVELDAYSKEY = "travelDaysKey";
        /**
         * params GroupCost, use to filter the travel group cost
         */
        String GROUPCOST = "groupCost";
        /**
         * params IsVIP
         */
        String ISVIP = "isVIP";
        /**
         * params SortKey,use to sort the results
         */
        String SORTKEY = "sortKey";
        /**
         * params AdultNum, use to filter the adult number
         */
        String ADULTNUM = "adultNum";
        /**
         * params KidNum, use to filter the kid number
         */
        String KIDNUM = "kidNum";
        /**
         * params Page, use to page turning
         */
        String PAGE = "page";
        /**
         * params Limit, use to page turning
         */
        String LIMIT = "limit";
        /**
         * params ProductId group or travel
         */
        String PRODUCTID = "productId";
        /**
         * params ClassificationId
         */
        String CLASSIFICATIONID = "classificationId";

        /**
         * params CityCode
         */
        String CITYCODE = "cityCode";

        /**
         * params productPlanDatesList
         */
        String PRODUCTPLANDATESLIST = "productPlanDatesList";

        /**
         * params StartCityCode
         */
        String STARTCITYCODE = "startCityCode";

        /**
         * params min price
         */
        String MINPRICE = "minPrice";

        /**
         * params max price
         */
        String MAXPRICE = "maxPrice";
    }

    /**
     * The codes below are positive. DESTINATION_HOT is -1, outside that range, so it can't clash
     * with a real destination code.
     */
    public interface DestinationCode {

        int Thailand = 2046;
        int Maldives = 1845;
        int HongKong = 138;
        int America = 154;
        int Europe = 143;
        /** 热门目的地 */
        int DESTINATION_HOT = -1;
    }

    /**
     * The values are Intent extra keys, matched exactly and case-sensitively by the sender and the
     * receiver. Changing a string breaks any pair still using the old text.
     */
    public interface IntentConstant {
        String PRODUCTID = "productId";
        String CLASSIFICATIONID = "classificationId";
        String PRODUCTDETAILURL = "productDetailUrl";
        String PRODUCTDETAILTITLE = "productDetailTitle";
        String PRODUCTTYPE = "productType";
        String CITYCODE = "cityCode";
        String PRODUCTNAME = "productName";
        String PRODUCTADULTNUM = "productAdultNum";
        String PRODUCTCHILDNUM = "productChildNum";
        String PRODUCTPLANDATE = "productPlanDate";
        String PRODUCTPRICE = "productprice";
        /**
         * PRODUCTSOURCE ("productSource") and PRODUCT_SOURCE ("product_source") are different
         * keys. A value stored under one is not found under the other.
         */
        String PRODUCTSOURCE = "productSource";
        String PRODUCTORDER = "productOrder";
        String PRODUCT_SOURCE = "product_source";
        String TICKET = "ticket";
        String VISAID = "visaId";
        String TICKETID = "ticketId";
        String GROUPID = "groupId";
        String DESTINATIONNAME = "destinationName";
        String SCENICID = "scenicId";
        /**
         * BOOKID and BOOK_ID are both "bookId", so an extra put with one can be read with the
         * other.
         */
        String BOOKID = "bookId";
        String ROOM_ID = "room_id";
        String ROUTEID = "routeId";

        // if it's from notification, pass into product detail page
        String PRODUCT_DETAIL_FROM_NOTIFICATION = "productdetailfromnotification";
        // if it's from notification, pass into h5 page
        String H5_FROM_NOTIFICATION = "h5fromnotification";
        // if it's from notification, pass into last minute page
        String LAST_MINUTE_FROM_NOTIFICATION = "lastminutefromnotification";

        String CHECK_IN_CITY_NAME = "check_in_city_name";
        String CHECK_IN_CITY_CODE = "check_in_city_code";
        String CHECK_IN_DATE = "check_in_date";
        /**
         * This key is upper-case while its neighbours are lower-case. Only the exact string
         * matters, so both sides must use this constant rather than retyping the text.
         */
        String CHECK_OUT_DATE = "CHECK_OUT_DATE";
        String CHECK_IN_NIGHTS = "check_in_nights";
        String KEY_WORD = "key_word";
        String ROOM_COUNT = "room_count";

        String BOOKER = "booker";
        String INVOICE = "invoice";
        String CONTENT = "content";
        String SEARCHKEYWORD = "searchKeyWord";

        String PRODUCT_IMAGE = "productImage";
        String PRODUCT_ADULT_PRICE = "productAdultPrice";
        String PRODUCT_CHILD_PRICE = "productChildPrice";
        String LAST_MINUTE_LEFT_TIME = "lastMinuteLeftTime";
        String LAST_MINUTE_LEFT_COUNT = "lastMinuteLeftCount";
        String LAST_MINUTE_ADULT_ONLY = "lastMinuteAdultOnly";
        String INSURANCE_DETAIL_URL = "insurance_detail_url";
        String MOBILE_PREFERENTIAL = "mobile_preferential";

        // 旅游券是否可用
        String PAY_FROM_TRAVEL_COUPON = "pay_from_travel_coupon";

        String PAY_USE_NO_PREFERENTIAL = "pay_use_no_preferential";

        String IS_SETTING_TO_ABOUT = "is_setting_to_about";

        // 用户名称
        String USER_NAME = "user_name";
        // 用户联系方式
        String USER_MOBILE = "user_mobile";
        int INTENT_CODE_BOOK_FAILED = 0;
        String HOME_SCREEN_NEEDED_ENTER_ANIM = "home_needed_anim";

        // 预订成功页面信息传递
        String BOOK_SUCCESS_EXTRAS = "bookSuccessExtrasInfor";
        // 预订流程帮助web页面URL传递
        String BOOK_HELP_URL = "bookHelpUrl";

        // 旅游券-手机支付优惠共同的code
        int INTENT_CODE_TRAVEL_COUPON_PAY = 1;
        int INTENT_CODE_MOBILE_PAY_LIMIT = 2;
        int INTENT_CODE_MOBILE_PAY = 3;
        int INTENT_CODE_SPECIAL_PEOPLE_CANNOT_PAY = 4;
        int INTENT_CODE_OTHER_CANNOT_PAY = 5;
        String IS_AROUND = "isAround";
        String ONLINE = "online";
        String SEARCH_TYPE = "search_type";
        String BOOK_INPUT_INFO = "book_input_info";
        String POSITION = "position";
        String BOOK_ID = "bookId";
        /* 出行人列表 */
        String TOURIST_LIST = "touristList";
        String PRODUCTPLANDATES = "productPlanDates";

        String TITLE = "title";

        String ORGANIZE = "organize";
        String ORGANIZE_ID = "organizeId";

        String UP_GRADE = "upGrade";
        String PAYMENT = "payment";

        /**
         * 酒店相关
         */
        String HOTEL_DURING = "hotel_during";
        String HOTEL_FILL_ORDER_DATA = "hotel_fill_order_data";
        String HOTEL_PEOPLE_NAME_LIST = "hotel_people_name_list";

        /** Search For NearBy */
        String POI_NAME = "poi_name";
        String POI_KEY = "poi_key";

        /**
         * 我的行程列表
         */
        String ORDER_ID = "order_id";
        String ORDER_TYPE = "order_type";
        String ORDER_PRICE = "order_price";
        String ORDER_LIST = "order_list";
        String ORDER_STATUS = "order_status";
        String ORDER_LAST_MINUTE = "order_last_minute";

        String DESTINATION_DATA_LIST = "destinationDataList";
        String PLANDATE = "planDate";

        String GROUPNAME = "groupName";

    }

    public interface NotificationConstant {
        int TYPE_ORDER = 1;
        int TYPE_LAST_MINUTE = 2;
        int TYPE_ACTIVITY = 3;
    }

    public interface WebToActivityConstant {
        /* 商品详情 */
        String ACTIVITY_TYPE_PRODUCT_DETAILS = "productdetail";
    }

    public interface UserConstant {
        /* Phone Register */
        int TYPE_PHONE = 0;
        /** Email Register */
        int TYPE_EMAIL = 1;
    }

    public interface AppRelatedConstant {
        int CLIENT_TYPE_ANDROID = 21;
    }

    public interface TeleActivityConstant {
        int TELE_TRAFFIC_ACTIVITY_ID = 3001;
    }

    /**
     * These strings are the names and keys under which preferences are stored on the device.
     * Renaming a value leaves earlier stored data under the old key, and existing installs then
     * read the default. The value, not the constant name, is what gets stored.
     */
    public interface SharedPreferenceConstant {
        /**
         * SharedPreference name
         */
        String PREFERENCE_NAME = "TuniuApp";
        /**
         * SharedPreference name for shortcut
         */
        String PREFERENCE_SHORT_CUT = "shortcut";
        /**
         * KEY, whether shortcut has been created
         */
        String KEY_SHORT_CUT_CREATED = "shortcut_created";
        /**
         * KEY, Session ID
         */
        String KEY_SESSION_ID = "tuniuabc";

        /**
         * KEY, Token
         */
        String KEY_TOKEN = "token";
        /**
         * KEY, user phone number
         */
        String KEY_TUNIU_PHONE_NUMBER = "tuniu_phone_number";
        /**
         * KEY, Real user name
         */
        String KEY_REAL_NAME = "real_name";
        /**
         * KEY, phone number ever to login
         */
        String KEY_PHONE_NUMBER = "phone_number";

        /**
         * KEY, is user login
         */
        String KEY_IS_LOGIN = "tuniudef";

        /**
         * KEY, calendar date
         */
        String KEY_CALENDAR_DAY = "calendar_day";
        /**
         * KEY, calendar year
         */
        String KEY_CALENDAR_YEAR = "calendar_year";

        String KEY_COUPON_ACTIVITY_AVALIABLE = "coupon_activity_avaliable";
        String KEY_COUPON_ACTIVITY_NAME = "coupon_activity_name";
        String KEY_COUPON_ACTIVITY_PRICE = "coupon_activity_price";

        /**
         * KEY, message center updated time
         */
        String KEY_MESSAGE_CENTER_UPDATE_TIME = "message_center_update_time";

        /**
         * KEY, user center updated time
         */
        String KEY_USER_CENTER_UPDATE_TIME = "user_center_update_time";

        /**
         * KEY, app push tag
         */
        String KEY_APP_PUSH_TAG = "app_push_tag";

        /**
         * KEY, app server static
         */
        String KEY_APP_SERVER_STATIC = "app_server_static";

        /**
         * KEY, app server dynamic or not
         */
        String KEY_APP_SERVER_DYNAMIC = "app_server_dynamic";

        /**
         * KEY, current city
         */
        String PROPERTY_CURRENT_CITY = "current_city";

        /**
         * KEY, latest version
         */
        String PROPERTY_LATEST_VERSION = "latest_version";

        /**
         * KEY, current city code
         */
        String PROPERTY_CURRENT_CITY_CODE = "current_city_code";

        /**
         * KEY, default city
         */
        String PROPERTY_DEFAULT_CITY = "default_city";

        /**
         * KEY, default city code
         */
        String PROPERTY_DEFAULT_CITY_CODE = "default_city_code";

        /**
         * KEY, property of the splash
         */
        String SPLASH = "splash";

        /** 首次预订须知 */
        String PROPERTY_IS_FIRST_BOOK_NOTICE = "is_first_book_notice";

        /** 首次打开应用 */
        String PROPERTY_IS_FIRST_LAUNCH = "is_first_launch";

        String KEY_ACTIVATE_TIMES = "session_input_info_activate_time";

        /** KEY SPLASH BACKGROUD IMAGE URL */
        String PROPERTY_BANNER_URL = "banner_url";

        /** KEY THE PARTNER ID */
        String PROPERTY_PARTNER = "partner";

        /** THE PARTNER NAME */
        String PROPERTY_PARTNER_NAME = "partner_name";

        /** KEY VERSION CODE */
        String PROPERTY_VERSION_CODE = "version_code";

        /** KEY CLASSIFY ID */
        String PROPERTY_CLASSIFY_ID = "classify_id";

        /** KEY CLASSIFY NAME */
        String PROPERTY_CLASSIFY_NAME = "classify_name";

        String PREFERENCE_APP_ACTIVATION = "app_activation";
        /** Has app been activated before */
        String KEY_APP_ACTIVATION = "is_app_activation";
        /** Has the activation by sdk cloud log been sent on app launch */
        String KEY_APP_ACTIVATION_LAUNCH = "is_app_activation_launch";
        /**
         * Has the activation by sdk cloud log been sent for three minute short
         * action
         */
        String KEY_APP_ACTIVATION_THREE_MINUTE = "is_app_activation_three_minute";
        /** Has the activation by sdk cloud log been sent for login action */
        String KEY_APP_ACTIVATION_LOGIN = "is_app_activation_login";
        /**
         * Has the activation by sdk cloud log been sent for two minute short
         * action
         */
        String KEY_APP_ACTIVATION_TWO_MINUTE = "is_app_activation_two_minute";
        /**
         * Has the activation by sdk cloud log been sent for register action
         */
        String KEY_APP_ACTIVATION_REGISTER = "is_app_activation_register";

        /** 日活跃激活是否已上报 */
        String KEY_APP_ACTIVATION_DAY_REMAIN = "is_app_activation_day_remain";
        /** 日活跃激活上报的时间 */
        String KEY_APP_ACTIVATION_DAY_REMAIN_TIME = "is_app_activation_day_remain_time";

        /** Do not show ad in these activities */
        String KEY_AD_PROHIBIT_LIST = "ad_prohibit_list";

        /** Do not show ad in these activities */
        String KEY_AD_PROHIBIT_ACTIVITY_LIST = "ad_prohibit_activity_list";

        /** 目的地数据过期时间 */
        String PROPERTY_DESTINATION_OUT_OF_DATE_TIME = "destination_out_of_date_time";

    }

    public interface OrderTypeConstant {
        int ALL = 0;
        int TO_DEAL = 1;
        int TO_TRAVEL = 2;
        int TO_COMMENT = 3;
    }

    public interface OrderStatusConstant {
        int TYPE_ALL = 0;
        int TYPE_PROGRESS = 1;
        int TYPE_TO_TRAVEL = 2;
        int TYPE_TO_COMMENT = 3;
        int TYPE_TO_PAY = 4;
        int TYPE_OVER = 5;
        int TYPE_CANCEL = 6;
        int TYPE_IN_TRAVEL = 7;
    }

    public interface OrderMethodTypeConstant {
        int CAN_NOT_PURCHASE = 0;
        int ONLY_CALL = 1;
        int ONLY_ONLINE = 2;
        int BOTH_CALL_ONLINE = 3;
    }

    /**
     * Several unrelated enumerations share this interface and reuse the same numbers.
     * PRODUCT_PAGE, INFO_IMPERFECT, DATE_NOT_CHOOSED and PHONE_CALL are all 1. A value only means
     * something together with the context it was recorded in, and two names from different
     * contexts can't both be case labels in one switch.
     */
    public interface DotConstant {
        int OTHERS = 0;
        int PRODUCT_PAGE = 1;
        int INFO_IMPERFECT = 1;
        int NEW_REGISTER = 2;
        int NOT_LOGIN = 3;
        int LOGIN = 4;
        int DATE_NOT_CHOOSED = 1;
        int DATE_CHOOSED = 2;
        int DATE_PRICE = 3;
        int BOOK_NOW = 2;
        int FILL_ORDER = 4;
        int BOOK_SURE = 5;
        int BOOK_SUCCESS = 6;
        int BOOK_FAILED = 7;
        int PHONE_CALL = 1;
    }

    public interface NewUserOrderState {
        int UNKNOWN = 0;
        int OLD_USER = 1;
        int WARNED_AND_NOT_SELECTED = 2;
        int WARNED_AND_SELECTED = 3;
    }

    /**
     * Two independent flag pairs, each using 0 and 1. AROUND and ONLINE are the same number, so
     * the field a value came from decides its meaning.
     */
    public interface OnlineConstant {
        int NOT_AROUND = 0;
        int AROUND = 1;
        int NOT_ONLINE = 0;
        int ONLINE = 1;
    }

    /**
     * SORT_KEY_DEFAULT and SORT_KEY_SALES are both 2, so the default sort is sales. Changing one
     * without the other changes what "default" means. PAGE_LIMIT and FIRST_PAGE together give page
     * n covering items (n - 1) * 10 + 1 to n * 10, so page 3 holds items 21 to 30.
     */
    public interface ProductConstant {
        /** 默认的排序字段，按销量排序 */
        int SORT_KEY_DEFAULT = 2;
        /** 销量 */
        int SORT_KEY_SALES = 2;
        /** 满意度 */
        int SORT_KEY_SATISFACTION = 3;
        /** 价格从高到低 */
        int SORT_KEY_PRICE_DESC = 4;
        /** 价格从低到高 */
        int SORT_KEY_PRICE_ASC = 5;

        /** 商品类型——全部 */
        int PRODUCT_TYPE_ALL = 0;
        /** 商品类型——跟团游 */
        int PRODUCT_TYPE_GROUP = 1;
        /** 商品类型——自助游 */
        int PRODUCT_TYPE_SELFHELP = 2;
        /** 商品类型——游轮 */
        int PRODUCT_TYPE_CRUISE = 3;
        /** 商品类型——门票 */
        int PRODUCT_TYPE_TICKET = 4;
        /** 商品类型——目的地 */
        int PRODUCT_TYPE_DESTINATION = 4;
        /** 商品类型——酒店 */
        int PRODUCT_TYPE_HOTEL = 6;
        /** 商品类型——签证 */
        int PRODUCT_TYPE_VISA = 9;
        /** 商品类型——跟团及自助 */
        int PRODUCT_TYPE_PT_AND_DIY = 12;
        /** 商品类型 服务（一日游） */
        int PRODUCT_TYPE_ONE = 101;
        /** 商品类型——Wifi */
        int PRODUCT_TYPE_WIFI = 10;
        /** 商品类型：自驾 */
        int PRODUCT_TYPE_DRIVE = 8;
        /** 商品类型：尾单 */
        int PRODUCT_TYPE_LAST_MINUTE = 7;

        /** 目标地全部类型 */
        int DESTINATION_ALL = 0;
        /** 景点全部类型 */
        int SCENIC_TYPE_ALL = 0;
        /** 价格上限默认值 */
        int DEFAULT_MAX_PRICE = -1;
        /** 价格下限默认值 */
        int DEFAULT_MIN_PRICE = 0;

        /** 行程天数全部类型 */
        int PRODUCT_DAY_ALL = 0;

        /** 分页的第一页 */
        int FIRST_PAGE = 1;

        /** 每页列表中产品数目，用于分页 */
        int PAGE_LIMIT = 10;

        // 列表模块推荐筛选 Request Params
        /** 特色推荐 */
        int PRODUCT_RECOMMEND_FEATURE = 1;
        /** 特价特惠 */
        int PRODUCT_RECOMMEND_SPECIAL_PREFERENTIAL = 2;
        /** 重要提示 */
        int PRODUCT_RECOMMEND_IMPORTANT_NOTICE = 3;
        /** 交通信息 */
        int PRODUCT_RECOMMEND_TRAFFICE_INFO = 4;

        /** 产品来源——默认 */
        int PRODUCT_SOURCE_TUNIU = 1;
        /** 产品来源——零售 */
        int PRODUCT_SOURCE_RETAIL = 2;

        /* 尾单列表模块的产品来源 请求参数 */
        /** 产品来源：普通 */
        int PRODUCT_SOURCE_COMMON = 1;
        /** 产品来源：尾单 */
        int PRODUCT_SOURCE_LAST_MINUTE = 2;

        /* 下单环节各个商品选择的优惠 */
        /** 优惠类型——默认 */
        int PRODUCT_PREFERENTIAL_TYPE_STAND_BY = 1;
        /** 早订优惠 */
        int PRODUCT_PREFERENTIAL_TYPE_EARLY_MUCH = 2;
        /** 手机支付优惠 */
        int PRODUCT_PREFERENTIAL_TYPE_MOBILE = 3;
        /** 优惠券 */
        int PRODUCT_PREFERENTIAL_TYPE_COUPON = 4;
    }

    public interface TopCategoryType {
        int ALL = 0;
        int NEAR_BY = 26;
        int DOMESTIC = 27;
        int ABROAD = 28;
    }

    public interface LastMinuteSubscribeConstant {
        int SUBSCRIBE_ALL = -1;
        int SUBSCRIBE = 1;
        int UNSUBSCRIBE = 2;

        /**
         * These product-type numbers differ from ProductConstant: group is 2 here but 1 there, and
         * self-help is 3 here but 2 there. A type from one set must not be passed where the other
         * is expected.
         */
        int PRODUCT_TYPE_GROUP = 2;
        int PRODUCT_TYPE_SELFHELP = 3;

        /** 目的地 */
        int DESTINATION = 1;
    }

    public interface TicketConstant {
        int PROCESSTYPE_CHOOSEDATE = 0;
        int PROCESSTYPE_FILLORDER = 1;
        int PROCESSTYPE_PAYMOBILE = 2;
        int PROCESSTYPE_FINISH = 3;
        int PAYMENT_SPOT = 1;
        int PAYMENT_NET = 2;
        /** 身份证件 */
        int CERTIFICATE_OF_IDENTIFICATION = 1;

    }

    public interface TicketFragmentConstant {
        /** 预订界面 */
        int FRAGMENT_BOOK = 0;
        /** 介绍界面 */
        int FRAGMENT_SUMMARY = 1;
        /** 点评界面 */
        int FRAGMENT_COMMENT = 2;
        /** 问答界面 */
        int FRAGMENT_QA = 3;
        /** 图片界面 */
        int FRAGMENT_PICTURE = 4;

    }

    public interface TrafficTypeConstant {
        int CAR = 1;
        int BUS = 2;
    }

    public interface VisaConstant {

        int VISA_TYPE_ALL = 0;
        int VISA_TYPE_TRAVEL = 1;
        int VISA_TYPE_BUSINESS = 2;
        int VISA_TYPE_FAMILY = 3;
    }

    /**
     * Files and folders on disk carry these names, so renaming a value leaves anything written
     * under the old name unread. START_CITY_FOLDER and START_CITY_FILE_NAME share the text
     * "start_city", as do the two book-city names.
     */
    public interface FileConstant {
        String CACHE_FILE_SUFFIX = ".txt";
        String SPLASH = "splash";

        /** 出发 */
        String DEPARTURE = "departure";
        /** 出发城市文件夹 */
        String START_CITY_FOLDER = "start_city";
        /** 预订城市文件夹 */
        String BOOK_CITY_FOLDER = "book_city";
        /** 目的地文件夹 */
        String DESTINATION_FOLDER = "destination";
        /** 出发城市文件名 */
        String START_CITY_FILE_NAME = "start_city";
        /** 预订城市文件名 */
        String BOOK_START_CITY_FILE_NAME = "book_city";
        /* the start city folder of Hotel */
        String HOTEL_START_CITY_FOLDER = "hotel_start_city";
        /* the start city file name of Hotel */
        String HOTEL_START_CITY_FILE_NAME = "hotel_start_city";

        String HOT_WORDS_FOLDER = "hot_words";
        String TICKET_HOME_DATA = "ticket_home_data";
        String TICKET_DETAIL = "ticket_detail";
        String TICKET_COMMENT = "ticket_comment";
        String HOTEL_LIST = "hotel_list";
        String SCHEDULED_NOTES = "scheduled_notes";
        String TICKET_SUMMARY = "ticket_summary";// 简介
        String DESTINATION_TREE_FOLDER = "destination_tree";// 资源树数据打包文件
        String ONE_DETAIL = "one_detail";
        String FEE_DESCRIPTION = "fee_description";// 费用说明
        String PRODUCT_JOURNEY = "product_journey";// 产品行程
        /** 热门类别列表 */
        String HOT_CAT_LIST = "hot_cat_list";
        String HOTEL_KEY_WORD_LIST = "hotel_key_word_list";
        String CUSTOMEREVALUATION = "customer_evaluation"; // 酒店点评
        String HOT_SEARCH_KEYWORD = "hot_search_keyword";
        String TICKET_PRODUCT_FOLDER = "ticket_product";
        String HOT_SEARCH_FOLDER = "hot_search";
        String HOTEL_LIST_NEARBY = "hotel_list_nearby";
        String HOT_PRODUCT_FOLDER = "hot_product";
        String DIY_PRODUCT_FOLDER = "diy_product";
        String GROUP_PRODUCT_FOLDER = "group_product";
        String WIFI_PRODUCT_FOLDER = "wifi_product";
        String CRUISE_PRODUCT_FOLDER = "cruise_product";
        String VISA_PRODUCT_FOLDER = "visa_product";
        String LAST_MINUTE_FOLDER = "lastminute_product";
        String VISA_TREE_FOLDER = "visa_tree";// 签证资源树数据打包文件
        /** 订单合同详情 */
        String ORDER_CONTRACT_DETAIL = "order_contract_detail";
        /** 签证预订须知 */
        String VISA_BOOK_NOTICE = "visa_book_notice";
        /** 领票方式 */
        String FETCH_VOUCHER_FOLDER = "fetch_voucher";
        /** 签证Material */
        String VISA_MATERIAL = "visa_material";
        /** 景点图片 */
        String TICKET_PICTURE = "ticket_picture";
        /** 线路产品 */
        String PACKAGE_STROKE_NEW = "package_stroke_new";
        String STROKEOLD = "stroke_old";

        // push的tag
        String PUSH_TAG = "push_tag";
        String PUSH_TAG_FOLDER = "push_tag_folder";

        // 通知
        String NOTIFICATION_FOLDER = "notification";

        /** 我的预订 */
        String ORDER_DETAIL = "order_detail";
        String QA_ONLINE = "qa_online";// 在线问答

        // 可以领票的介绍
        String CAN_FETCH_VOUCHER_FOLDER = "can_fetch_voucher";

        String RECOMMEND_PRODUCT_LIST = "recommend_product_list";
        String HOME_DATA = "home_data";
        String HOME_HOT = "home_hot";
        String HOME_WEEKEND = "home_weekend";
        String PRODUCT_DETAIL = "product_detail";
    }

    /**
     * Hotel
     */
    public interface HotelSearchType {
        /* 搜索类型——关键词 */
        int SEARCHTYPE_KEYWORD = 1;
        /* 搜索类型——地标 */
        int SEARCHTYPE_POIID = 2;
        /* 搜索类型——附近 */
        int SEARCHTYPE_NEARBY = 3;
    }

    public interface HomeFragmentConstant {
        String INTENT_HOME_FRAGMENT = "home_fragment";
        String INTENT_HOME_LOGIN = "home_login";
    }

    public interface ContentType {
        /** Related to transmite files */
        String MULTIPART_FORM_DATA = "multipart/form-data";
        String TEXT_PLAIN = "text/plain";
        String TEXT_XML = "text/xml";
        String TEXT_HTML = "text/html";
        /** HTTP header for response's content type */
        String ACCEPT = "Accept";
        String APPLICATION_JSON = "application/json";
        String APPLICATION_OCTET_STREAM = "application/octet-stream";
        /** HTTP header value for sending form data */
        String APPLICATION_FORM_URLENCODED = "application/x-www-form-urlencoded";
        /** HTTP header value for sending XML data */
        String APPLICATION_XML = "application/xml";
        /**
         * APPLICATION_XML_TYPE has the same value as APPLICATION_XML, so the two are
         * interchangeable.
         */
        String APPLICATION_XML_TYPE = "application/xml";

        String APPLICATION_ATOM_XML = "application/atom+xml";
        String APPLICATION_XHTML_XML = "application/xhtml+xml";
        String APPLICATION_SVG_XML = "application/svg+xml";
    }

    public interface PositionConstant {
        int LEFT_TOP = 1;
        int LEFT_BOTTOM = 2;
        int RIGHT_TOP = 3;
        int RIGHT_BOTTOM = 4;
    }

    /**
     * DEFAULT (-1) differs from both real states, so "never set" can be told from "unselected".
     * UNSELECT and SELECT equal the top-level UNSELECTED and SELECTED (0 and 1).
     */
    public interface SelectConstant {
        int DEFAULT = -1;
        int UNSELECT = 0;
        int SELECT = 1;
    }

    public interface PasswordConstant {
        int CHANGE_PASSWORD_SUCCESS = 1;
        int CHANGE_PASSWORD_FAILED = 0;
        int MIN_PASSWORD_LENGHT = 6;
        int MAX_PASSWORD_LENGHT = 16;
    }

    public interface HttpConstant {
        /**
         * Client-side failures are negative and server codes are six-digit 71xxxx values, so the
         * two ranges never collide. This constant and HTTP_DATA_NULL_ERROR both equal -1, so a
         * check against either one matches both.
         */
        int HTTP_UNKOWN_ERROR = -1;
        /**
         * Success is 710000, not 0. A test for zero, or for "non-negative means OK", would misread
         * every server error as success.
         */
        int ERROR_CODE_OK = 710000;
        int ERROR_CODE_PAREMETER_ERROR = 710002;
        int HTTP_DATA_NULL_ERROR = -1;
        int ERROR_CODE_REGISTER_FAILED = 711002;
        int ERROR_CODE_BOOK_END_TIME_EXPIRE = 711010;
        int ERROR_CODE_GROUP_TERM_NOT_EXIST = 711022;
        int ERROR_CODE_PRODUCT_OFF = 711009;
        /* 产品已不存在 */
        int ERROR_CODE_PRODUCT_NOT_EXIST = 710116;
        /* 限时抢购 */
        int ERROR_CODE_LAST_MINUTE_NOT_ENOUGH = 711007;
        int ERROR_CODE_LAST_MINUTE_SOLD_UP = 711006;

        int HTTP_CONNECT_TIMEOUT_EXCEPTION = -2;
        int HTTP_UNKNOWN_HOST_EXCEPTION = -3;
    }

    public interface AppActivationConstant {

        /**
         * These log types are not in minute order: ONE_MINUTE is 3, TWO_MINUTE is 4 and
         * THREE_MINUTE is 0. The number of minutes can't be derived from a type or compared by
         * size. Switch on the named constants.
         */
        int THREE_MINUTE_LOG_TYPE = 0;
        int LAUNCH_LOG_TYPE = 1;
        int LOGIN_LOG_TYPE = 2;
        int ONE_MINUTE_LOG_TYPE = 3;
        int TWO_MINUTE_LOG_TYPE = 4;
        int REGISTER_LOG_TYPE = 5;
        int DAY_LOG_TYPE = 6;

        /** 时间敏感消息激活埋点 **/
        int MESSAGE_LOG_ACTIVATION_ONE_MINUTE = 1;
        /**
         * Unlike the log types above, these three values equal their minute counts: 1, 2 and 3.
         */
        int MESSAGE_LOG_ACTIVATION_TWO_MINUTE = 2;
        int MESSAGE_LOG_ACTIVATION_THREE_MINUTE = 3;
    }

    public interface TravelTypeConstant {
        int DEFAULT = 0;
        int OTHER = 1;
        int FAMILY = 2;
        int FRIEND_COUPLE = 3;
        int ALONE = 4;
        /** 代订 */
        int BOOK_PROXY = 5;
        /** 旅游签证 */
        int VISA_TRAVEL = 6;
        /** 商务签证 */
        int VISA_BUSINESS = 7;
        /** 探亲访友签证 */
        int VISA_VISIT_RELATIVES = 8;

    }

    public interface SCENIC_CONTENT_TYPE {
        int IS_TEXT = 1;
        int IS_IMAGE = 2;
    }

    public interface SearchTypeConstant {
        int KEYWORD = 1;
        int DESTINATION = 2;
        int POI = 3;
    }

    public interface PartnerConstant {
        int PARTNER_TUNIU = 15701;
        int PARTNER_SAMSUNG = 14663;
        int PARTNER_360 = 13160;

    }

}
