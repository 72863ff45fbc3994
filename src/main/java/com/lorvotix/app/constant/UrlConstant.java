package com.lorvotix.app.constant;

import com.lorvotix.app.config.AppConfig;
import com.lorvotix.app.http.webservice.HttpMethod;

/**
 * Instances are used like enum values: the catalogue is the public static fields, and callers may
 * compare entries by reference. Two constructors are protected rather than private, so a subclass
 * can add entries built the same way.
 */
public class UrlConstant {
    protected String mUrl;// 服务器接口地址

    /**
     * Stored unchanged from the constructor argument. SUBMIT_EVENT and COMPLETE_BOOK_SECOND_STEP
     * pass POST, and the other entries here pass GET.
     */
    private HttpMethod mHttpMethod;// 请求方式

    /**
     * Holds DEFAULT_TIME_OUT unless the entry was built through the int-taking overload, which the
     * entries here use with 30 * 1000, 60 * 1000 or 120 * 1000.
     */
    private int mTimeout;// 请求超时时间

    /**
     * Decides which AppConfig root goes into mUrl. It is kept so that callers can still tell which
     * root an entry uses after the URL has been built.
     */
    private boolean mIsDynamic;// 是否是动态接口

    /**
     * The path exactly as passed, with its leading slash but without the host or the
     * "/iapi/appserver/view" prefix. For example, ADD_ORDER keeps "/addOrder".
     */
    private String mRelativePath;// 相对地址

    /**
     * Every overload except the four-argument one forces this to true. Among the entries here,
     * only COUPON_ACTIVITY_AVALIABLE passes false.
     */
    private boolean mWithExtendParams;// 是否带拓展参数

    /**
     * Evaluates to 15000. It is a compile-time constant, so its value is in place before any
     * static instance is constructed, whatever the declaration order.
     */
    private static final int DEFAULT_TIME_OUT = 15 * 1000;// 默认请求超时时间

    // 得到出发城市接口
    public static final UrlConstant ALL_DEPARTURE_CITIES = new UrlConstant(
            "/AllDepartureCities", HttpMethod.GET, false);

    // 得到客户所属城市
    public static final UrlConstant CLIENT_CITY = new UrlConstant(
            "/ClientCity", HttpMethod.GET);

    // 产品列表
    public static final UrlConstant CAT_PRODUCT_LIST = new UrlConstant(
            "/catProductListV330", HttpMethod.GET, false);

    // 产品详情
    public static final UrlConstant PRODUCT_DETAIL = new UrlConstant(
            "/productDetailV371", HttpMethod.GET, false);

    // 邮轮产品详情
    public static final UrlConstant CRUISE_SHIP_DETAIL = new UrlConstant(
            "/cruiseShipDetail", HttpMethod.GET, false);

    // 判断用户是否注册
    public static final UrlConstant IS_USER_REGISTERED = new UrlConstant(
            "/isUserRegistered", HttpMethod.GET);

    // 生成定制订单
    public static final UrlConstant ADD_ORDER = new UrlConstant("/addOrder",
            HttpMethod.GET, 30 * 1000);

    // 生成邮轮订单
    public static final UrlConstant ADD_CRUISE_SHIP_ORDER = new UrlConstant(
            "/addCruiseShipOrder", HttpMethod.GET, 30 * 1000);

    // 查询个人订单
    public static final UrlConstant QUERY_MY_ORDERS = new UrlConstant(
            "/queryMyOrdersV340", HttpMethod.GET);
    // 新查询个人订单 ，以订单类型区分
    public static final UrlConstant QUERY_MY_ORDERS_NEW = new UrlConstant(
            "/queryMyOrdersByType", HttpMethod.GET);

    // 添加收藏
    public static final UrlConstant ADD_FAVORITE_V330 = new UrlConstant(
            "/addFavoriteV330", HttpMethod.GET);

    // 取消收藏
    public static final UrlConstant REMOVE_FAVORITE = new UrlConstant(
            "/removeFavorite", HttpMethod.GET);

    // 收藏列表
    public static final UrlConstant FAVORITE_LIST = new UrlConstant(
            "/favoriteListV330", HttpMethod.GET);

    // 判断产品是否被收藏
    public static final UrlConstant IS_FAVORITE = new UrlConstant("/isFavorite",
            HttpMethod.GET);

    // APP 打开时首先调用此接口
    public static final UrlConstant BEGIN_SESSION = new UrlConstant(
            "/beginSession", HttpMethod.GET);

    // 判断用户是否登陆
    public static final UrlConstant IS_LOGIN = new UrlConstant("/isLogin",
            HttpMethod.GET);

    // 用户登陆
    public static final UrlConstant LOGIN = new UrlConstant("/login",
            HttpMethod.GET);

    // 修改密码
    public static final UrlConstant CHANGE_PASSWORD = new UrlConstant(
            "/changePassword", HttpMethod.GET);

    // 注册前的判断
    public static final UrlConstant PRE_REGISTER = new UrlConstant(
            "/preRegister", HttpMethod.GET);
    // 注册
    public static final UrlConstant REGISTER = new UrlConstant("/register",
            HttpMethod.GET);

    // 重置密码
    public static final UrlConstant RESET_PASSWORD = new UrlConstant(
            "/resetPassword", HttpMethod.GET);

    // 出发城市V2
    public static final UrlConstant ALL_DEPARTURE_CITIES_V2 = new UrlConstant(
            "/allDepartureCitiesV2", HttpMethod.GET, false);

    // 搜索
    public static final UrlConstant SEARCH = new UrlConstant("/searchV400",
            HttpMethod.GET, false);

    // 搜索关键词
    public static final UrlConstant SEARCH_HOT_KEYWORDS = new UrlConstant("/hotSearchKeywords",
            HttpMethod.GET, false);

    // 根据产品ID搜索
    public static final UrlConstant SEARCH_BY_ID = new UrlConstant("/searchById",
            HttpMethod.GET, false);

    // 我的 展示页面
    public static final UrlConstant MY_ACCOUNT = new UrlConstant(
            "/myAccountInfoV2", HttpMethod.GET);

    // 助力券充值
    public static final UrlConstant COUPON_CHARGE = new UrlConstant(
            "/couponCharge", HttpMethod.GET);

    // 真寸券充值
    public static final UrlConstant TRAVEL_COUPON_CHARGE = new UrlConstant(
            "/travelCouponCharge", HttpMethod.GET);

    // 意见反馈
    public static final UrlConstant FEEDBACK = new UrlConstant("/addAdvice",
            HttpMethod.GET);

    // APP升级
    public static final UrlConstant CHECK_UPGRADE = new UrlConstant(
            "/checkUpgradeV382", HttpMethod.GET);

    // 邮轮首页
    public static final UrlConstant CRUISE_SHIP_LIST = new UrlConstant(
            "/cruiseShipListV330", HttpMethod.GET, false);

    // 登出
    public static final UrlConstant LOGOUT = new UrlConstant("/Logout",
            HttpMethod.GET);

    // 产品备注
    public static final UrlConstant PRODUCT_REMARK = new UrlConstant(
            "/remarkInfoV400", HttpMethod.GET, false);

    // 提问
    public static final UrlConstant ASK = new UrlConstant("/ask",
            HttpMethod.GET, false);

    // 行程说明
    public static final UrlConstant SCHEDULED_NOTES = new UrlConstant(
            "/notice", HttpMethod.GET, false);

    // 费用说明
    public static final UrlConstant FEE_DESCRIPTION = new UrlConstant("/fee",
            HttpMethod.GET, false);

    // 离出行时间
    public static final UrlConstant DEPARTURE = new UrlConstant("/departure",
            HttpMethod.GET, false);

    // 老版本的行程安排获取 定制和邮轮
    public static final UrlConstant STROKE_OLD = new UrlConstant("/strokeOld",
            HttpMethod.GET, false);

    // 新版本的行程安排获取 跟团邮轮
    public static final UrlConstant PACKAGE_STROKE_NEW = new UrlConstant("/strokeNew",
            HttpMethod.GET, false);

    /**
     * The false third argument selects the boolean overload, which gives the static root, a 15000
     * timeout and extension parameters on.
     */
    public static final UrlConstant RECOMMEND_PRODUCT_LIST = new UrlConstant(
            "/recommendedProductList", HttpMethod.GET, false);

    /**
     * Static root, default timeout and extension parameters on, the same as the other entries that
     * pass false.
     */
    public static final UrlConstant HOT_CAT_LIST = new UrlConstant("/hotCatList",
            HttpMethod.GET, false);

    // 定制订单详情
    public static final UrlConstant ORDER_DETAIL = new UrlConstant(
            "/orderDetailV3", HttpMethod.GET);

    // 门票订单详情接口
    public static final UrlConstant TICKET_ORDER_DETAIL = new UrlConstant(
            "/ticketOrderDetail", HttpMethod.GET);

    // 统计接口
    public static final UrlConstant SUBMIT_EVENT = new UrlConstant(
            "/submitEvent", HttpMethod.POST);

    // 获取最后一分钟产品详情的地址
    public static final UrlConstant LAST_MINUTE_DETAIL = new UrlConstant(
            "/lastMinuteDetail", HttpMethod.GET);

    // 生成最后一分钟订单
    public static final UrlConstant ADD_LAST_MINUTE_ORDER = new UrlConstant(
            "/addLastMinuteOrder", HttpMethod.GET, 30 * 1000);

    // 查询我的最后一分钟
    public static final UrlConstant QUERY_MY_LAST_MINUTE = new
            UrlConstant("/queryMyLastMinute"
            , HttpMethod.GET);

    /**
     * Shares the path "/lastMinuteSubscribe" with SUBSCRIBE_DESTINATION_SUBMIT_REQUEST, so both
     * build the same URL. They are still separate objects, so a reference comparison tells them
     * apart.
     */
    public static final UrlConstant GET_LAST_MINUTE_SUBSCRIBE = new UrlConstant(
            "/lastMinuteSubscribe", HttpMethod.GET);

    /**
     * The two-argument form gives the dynamic root, 15000 and extension parameters on.
     */
    public static final UrlConstant CHECK_LAST_MINUTE_SUBSCRIBED = new UrlConstant(
            "/lastMinuteIsSubscribed", HttpMethod.GET);

    // 最后一分钟列表（按条件）
    public static final UrlConstant LAST_MINUTE_LIST_ON_CONDITION = new UrlConstant(
            "/lastMinuteListV400", HttpMethod.GET);

    /**
     * Dynamic root with defaults, like the other last-minute entries that do not pass a flag.
     */
    public static final UrlConstant SUBSCRIBE_CITIES = new UrlConstant(
            "/lastMinuteSubscribeCities", HttpMethod.GET);

    /**
     * Dynamic root with defaults.
     */
    public static final UrlConstant DO_SUBSCRIBE_CITIES = new UrlConstant(
            "/lastMinuteDoSubscribe", HttpMethod.GET);

    /**
     * Dynamic root with defaults.
     */
    public static final UrlConstant LAST_MINUTE_LEFT_COUNT = new UrlConstant(
            "/getLastMinuteLeftCount", HttpMethod.GET);

    /**
     * Dynamic root with defaults.
     */
    public static final UrlConstant HOME_HOT = new UrlConstant(
            "/homeHot", HttpMethod.GET);

    /**
     * Static root, unlike the neighbouring last-minute entries that use the two-argument form.
     */
    public static final UrlConstant MAIN_PAGE_LAST_MINUTE_LIST = new UrlConstant(
            "/mainPageLastMinuteList", HttpMethod.GET, false);

    /**
     * Static root. Its path differs from PRODUCT__CLASSIFICATION_V400 only in the suffix, so the
     * two are separate URLs on the same root.
     */
    public static final UrlConstant PRODUCT_CLASSIFICATION = new UrlConstant(
            "/productClassificationV381", HttpMethod.GET, false
    );

    /**
     * Static root with defaults, the same configuration as PRODUCT_CLASSIFICATION.
     */
    public static final UrlConstant PRODUCT__CLASSIFICATION_V400 = new UrlConstant(
            "/productClassificationV400", HttpMethod.GET, false
    );

    /**
     * Dynamic root with defaults.
     */
    public static final UrlConstant ORDER_CANCEL = new UrlConstant(
            "/cancelOrder", HttpMethod.GET
    );

    public static final UrlConstant ORDER_PAY_TYPE = new UrlConstant(
            "/orderPayTypes", HttpMethod.GET
    );

    /**
     * Dynamic root with defaults. The timeout stays at 15000, because this entry does not use the
     * int overload.
     */
    public static final UrlConstant ORDER_PAY = new UrlConstant(
            "/orderPayV392", HttpMethod.GET
    );

    public static final UrlConstant ORDER_FINAL_PAYMENT = new UrlConstant(
            "/orderRestPayV382", HttpMethod.GET
    );

    public static final UrlConstant USER_REMARK_INFO = new UrlConstant(
            "/userRemarkInfoV400", HttpMethod.GET
    );

    public static final UrlConstant ORDER_COMMENT_INFOR_REQUEST = new UrlConstant(
            "/remarkInfoByOrderIdV400", HttpMethod.GET
    );

    /**
     * The argument list begins on the next line, but it is still the two-argument form: dynamic
     * root with defaults.
     */
    public static final UrlConstant ORDER_COMMENT_SUBMIT_REQUEST = new UrlConstant
            (
            "/writeRemarkV400", HttpMethod.GET
    );

    public static final UrlConstant LAST_MINUTE_SUBSCRIBED_PRODUCTS = new UrlConstant(
            "/lastMinuteSubscribedProducts", HttpMethod.GET
    );

    public static final UrlConstant SUBSCRIBE_DESTINATION_LIST_REQUEST = new UrlConstant(
            "/lastMinuteSubscribedCategories", HttpMethod.GET
    );

    /**
     * Same path as GET_LAST_MINUTE_SUBSCRIBE, giving an equal URL in a distinct instance.
     */
    public static final UrlConstant SUBSCRIBE_DESTINATION_SUBMIT_REQUEST = new UrlConstant(
            "/lastMinuteSubscribe", HttpMethod.GET
    );

    // APP中行程相关内容
    public static final UrlConstant PRODUCT_JOURNEY_CONTENT = new UrlConstant(
            "/productJourneyContentV351", HttpMethod.GET, false
    );

    // 行程中的锦囊列表
    public static final UrlConstant MULTI_JOURNEY_LIST = new UrlConstant(
            "/multiJourneyList", HttpMethod.GET, false
    );

    // 景点导览锦囊
    public static final UrlConstant SCENIC_DETAIL = new UrlConstant(
            "/scenicDetail", HttpMethod.GET, false
    );

    // 景点导览 景点跳转
    public static final UrlConstant SCENIC_INTRODUCTION = new UrlConstant(
            "/scenicIntroduction", HttpMethod.GET, false
    );

    /**
     * Static root, matching the other scenic entries that pass false.
     */
    public static final UrlConstant SCENIC_PICS = new UrlConstant(
            "/scenicPics", HttpMethod.GET, false
    );

    /**
     * The two-argument form puts this on the dynamic root, although the scenic entries just above
     * use the static one.
     */
    public static final UrlConstant NEARBY_SCENIC = new UrlConstant(
            "/ticketNearbyScenicsV400", HttpMethod.GET
    );

    // 绑定接口
    public static final UrlConstant SSO_BIND_REQUEST = new UrlConstant(
            "/bind", HttpMethod.GET, false
    );

    /**
     * Static root. These validation entries pass false, as SSO_BIND_REQUEST does.
     */
    public static final UrlConstant VALIDATE_MOBILE_REQUEST = new UrlConstant(
            "/validatePhoneNumber", HttpMethod.GET, false
    );

    public static final UrlConstant RESEND_VALIDATE_CODE_REQUEST = new UrlConstant(
            "/resendValidateCode", HttpMethod.GET, false
    );

    public static final UrlConstant CHECK_VALIDATE_CODE_REQUEST = new UrlConstant(
            "/checkValidateCode", HttpMethod.GET, false
    );

    /**
     * Static root with default timeout and extension parameters.
     */
    public static final UrlConstant BIND_LOGIN_PASSWORD = new UrlConstant(
            "/loginAndBind", HttpMethod.GET, false
    );

    // 社交分享接口
    public static final UrlConstant SOCIAL_SHARE_LOAD = new UrlConstant(
            "/shareProductInfoV340", HttpMethod.GET
    );

    // 福利活动签署合同协议
    public static final UrlConstant TO_SIGN_CONTRACT = new UrlConstant(
            "/toSignContract", HttpMethod.GET, false
    );

    /**
     * Static root, the same as TO_SIGN_CONTRACT.
     */
    public static final UrlConstant SIGN_CONTRACT = new UrlConstant(
            "/signContract", HttpMethod.GET, false
    );

    /**
     * Dynamic root with defaults.
     */
    public static final UrlConstant TICKETS_PRODUCT_REQUEST = new UrlConstant(
            "/scenicListV400", HttpMethod.GET
    );

    public static final UrlConstant TICKETS_DESTINATION_REQUEST = new UrlConstant(
            "/scenicRegionTree", HttpMethod.GET
    );

    public static final UrlConstant TICKET_PLAN_DATES = new UrlConstant(
            "/ticketPlanDates", HttpMethod.GET
    );

    public static final UrlConstant TICKET_ORDER_REQUIREMENT = new UrlConstant(
            "/ticketOrderRequirement", HttpMethod.GET
    );

    public static final UrlConstant SEND_VALID_CODE = new UrlConstant(
            "/sendValidCode", HttpMethod.GET
    );

    public static final UrlConstant CHECK_VALID_CODE = new UrlConstant(
            "/checkValidCode", HttpMethod.GET
    );

    /**
     * The int third argument selects the timeout overload, which gives the dynamic root, 30 * 1000
     * = 30000 and extension parameters on.
     */
    public static final UrlConstant TICKET_ADD_ORDER = new UrlConstant(
            "/ticketAddOrder", HttpMethod.GET, 30 * 1000
    );

    public static final UrlConstant TICKET_ORDER_PRICE_INFO = new UrlConstant(
            "/ticketOrderPriceInfo", HttpMethod.GET
    );

    public static final UrlConstant CAN_FETCH_TICKET = new UrlConstant(
            "/canFetchVouchers", HttpMethod.GET
    );

    public static final UrlConstant GET_TICKET = new UrlConstant(
            "/getVouchers", HttpMethod.GET
    );

    /**
     * Dynamic root with defaults.
     */
    public static final UrlConstant BOOK_INFO = new UrlConstant("/bookInfo",
            HttpMethod.GET);

    public static final UrlConstant TRAFFIC_INFO = new UrlConstant(
            "/trafficInfo"
            , HttpMethod.GET);

    public static final UrlConstant BINDING_WECHAT = new UrlConstant(
            "/bindingWeChat", HttpMethod.GET
    );

    /**
     * The timeout overload with 60 * 1000 = 60000, which is four times the default; the dynamic
     * root and extension parameters come with it.
     */
    public static final UrlConstant VISA_ADD_ORDER = new UrlConstant(
            "/visaAddOrder", HttpMethod.GET, 60 * 1000
    );

    /**
     * Static root. VISA_TREE and VISA_ORDER_DETAIL_REQUEST also pass false, while the other visa
     * entries use the dynamic root.
     */
    public static final UrlConstant VISA_LIST = new UrlConstant(
            "/visaList", HttpMethod.GET, false
    );

    public static final UrlConstant VISA_TREE = new UrlConstant(
            "/visaTree", HttpMethod.GET, false
    );

    public static final UrlConstant VISA_MATERIAL_REQUEST = new UrlConstant(
            "/visaNeed", HttpMethod.GET
    );

    public static final UrlConstant VISA_NOTICE_REQUEST = new UrlConstant(
            "/visaNotice", HttpMethod.GET
    );

    /**
     * Static root, unlike VISA_DETAIL and the material and notice entries.
     */
    public static final UrlConstant VISA_ORDER_DETAIL_REQUEST = new UrlConstant(
            "/visaOrderDetail", HttpMethod.GET, false
    );

    public static final UrlConstant VISA_DETAIL = new UrlConstant(
            "/visaDetail", HttpMethod.GET
    );

    /**
     * Timeout overload with 60000 on the dynamic root.
     */
    public static final UrlConstant CHECK_ORDER_INFO = new UrlConstant(
            "/checkOrderInfo", HttpMethod.GET, 60 * 1000
    );

    /**
     * Timeout overload with 120 * 1000 = 120000, the largest timeout among the entries here.
     */
    public static final UrlConstant COMMIT_ORDER_INFO = new UrlConstant(
            "/commitOnlineOrder", HttpMethod.GET, 120 * 1000
    );

    /**
     * The argument list starts on the next line, but it is the two-argument form: dynamic root
     * with defaults.
     */
    public static final UrlConstant NEARBY_FILLORDER_BASIC = new UrlConstant
            (
                    "/onlineBookFirstStepInfo", HttpMethod.GET
            );

    // 根据在线预约的第一步的到第二步网页H5的URL
    public static final UrlConstant NEARBY_FILLORDER_BASIC_SUBMIT = new
            UrlConstant("/complateBookFirstStep"
            , HttpMethod.GET);

    // 获取在线预约第二步网页H5
    public static final UrlConstant ONLINE_BOOK_SECOND_STEP_INFO =
            new UrlConstant("/OnlineBookSecondStepInfo"
                    , HttpMethod.GET
            );

    // 发送真寸券验证码 aporderid
    public static final UrlConstant SEND_TRAVEL_COUPON_VERIFICATION =
            new UrlConstant("/SendTravelCouponVerification"
                    , HttpMethod.GET
            );

    // 真寸券的验证
    public static final UrlConstant TRAVEL_COUPON_VERIFICATION_CONFIRM
            = new UrlConstant("/TravelCouponVerificationConfirm",
            HttpMethod.GET);

    // 提交第二步
    public static final UrlConstant COMPLETE_BOOK_SECOND_STEP =
            new UrlConstant("/completeBookSecondStep"
                    , HttpMethod.POST
            );

    // 根据orderId获取onlinebookId 获取在线预约抵用券 接口
    public static final UrlConstant ONLINE_BOOKID =
            new UrlConstant("/onlineBookId"
                    , HttpMethod.GET
            );

    // 在线预约 页面使用登录
    public static final UrlConstant REGISTER_AND_LOGIN = new UrlConstant
            ("/registerAndLogin", HttpMethod.GET);

    // 在线预约 获取支付信息
    public static final UrlConstant ONLINE_BOOK_PAYINFO = new UrlConstant
            ("/onlineBookPayInfo", HttpMethod.GET, false);

    // 在线预约后续步骤接口获取用户及联系人信息接口
    public static final UrlConstant BOOK_USER_INFO =
            new UrlConstant("/bookUserInfo"
                    , HttpMethod.GET
            );

    /**
     * Static root with defaults.
     */
    public static final UrlConstant WIFI_LIST =
            new UrlConstant("/wifiList"
                    , HttpMethod.GET, false
            );

    /**
     * The hotel entries up to HOTEL_REMARK pass false and use the static root, while the list,
     * order and tip entries below use the dynamic root.
     */
    public static final UrlConstant HOTEL_CITIES =
            new UrlConstant("/hotelCities", HttpMethod.GET, false);

    public static final UrlConstant HOTEL_CURRENT_CITY =
            new UrlConstant("/hotelCurrentCity", HttpMethod.GET, false);

    public static final UrlConstant HOTEL_DETAIL =
            new UrlConstant("/hotelDetail", HttpMethod.GET, false);

    public static final UrlConstant HOTEL_INTRODUCE =
            new UrlConstant("/hotelIntroduce", HttpMethod.GET, false);

    public static final UrlConstant HOTEL_REMARK =
            new UrlConstant("/hotelRemark", HttpMethod.GET, false);

    // 酒店列表
    public static final UrlConstant HOTEL_LIST =
            new UrlConstant("/catHotelList"
                    , HttpMethod.GET
            );

    // 酒店订单详情页面地址
    public static final UrlConstant HOTEL_ORDER_DETAIL =
            new UrlConstant("/hotelOrderDetail"
                    , HttpMethod.GET
            );

    // 酒店订单的提示信息
    public static final UrlConstant HOTEL_ORDER_TIP_INFO = new UrlConstant(
            "/hotelOrderTipInfo", HttpMethod.GET
    );

    // 提交酒店订单
    public static final UrlConstant HOTEL_ADD_ORDER =
            new UrlConstant("/hotelAddOrder"
                    , HttpMethod.GET, 30 * 1000
            );

    // 酒店页面搜索关键词
    public static final UrlConstant HOTEL_KEYWORDS =
            new UrlConstant("/hotelKeywords"
                    , HttpMethod.GET, false
            );

    /**
     * Static root with defaults.
     */
    public static final UrlConstant PHONE_NUM =
            new UrlConstant("/phoneNum"
                    , HttpMethod.GET, false
            );

    public static final UrlConstant PHONE_CALLED =
            new UrlConstant("/called"
                    , HttpMethod.GET, false
            );

    // 读你的接口
    public static final UrlConstant ONE_DETAIL =
            new UrlConstant("/oneDetail"
                    , HttpMethod.GET, false
            );

    /**
     * Dynamic root, whereas ONE_DETAIL above passes false and uses the static root.
     */
    public static final UrlConstant ONE_LIKE = new UrlConstant("/likeOne", HttpMethod.GET);

    public static final UrlConstant ONE_LIKE_STATE = new UrlConstant("/oneLikeState", HttpMethod.GET);

    /**
     * Static root with defaults.
     */
    public static final UrlConstant MARK_DOT = new UrlConstant("/markDot", HttpMethod.GET, false);

    // 判断是否要显示手机通知的提示
    public static final UrlConstant NOTIFICATION_STATE = new UrlConstant("/notificationState", HttpMethod.GET);

    // 获取通知列表
    public static final UrlConstant NOTIFICATION_LIST = new UrlConstant(
            "/notificationList"
            , HttpMethod.GET);

    // 申请开启通知
    public static final UrlConstant OPEN_NOTIFICATION = new UrlConstant
            (
                    "/openNotification", HttpMethod.GET
            );

    // 检查优惠券活动是否可用，不带拓展参数
    public static final UrlConstant COUPON_ACTIVITY_AVALIABLE = new
            UrlConstant("/couponActivityAvaliable"
            , HttpMethod.GET, true, false);

    /**
     * Dynamic root with defaults.
     */
    public static final UrlConstant CREATE_TICKET_VOUCHER = new UrlConstant
            (
                    "/createTicketVoucher", HttpMethod.GET
            );

    // 获取订单合同详情
    public static final UrlConstant ORDER_CONTRACT_INFO = new UrlConstant(
            "/orderContractInfo", HttpMethod.GET
    );

    // 提交已签字合同
    public static final UrlConstant ORDER_CONTRACT_SUBMIT = new UrlConstant(
            "/orderContractSubmit", HttpMethod.GET
    );

    // 线上预约的出发城市
    public static final UrlConstant ALL_BOOK_CITIES =
            new UrlConstant("/allDepartureCitiesV381"
                    , HttpMethod.GET
                    , false
            );

    /**
     * Dynamic root with defaults.
     */
    public static final UrlConstant CHECK_ORDER_REPEATABILITY =
            new UrlConstant("/checkOrderRepeatability"
                    , HttpMethod.GET
            );

    //热门关键词的联想
    public static final UrlConstant KEYWORD_RELATED =
            new UrlConstant("/keyWordAssociateV390"
                    , HttpMethod.GET
            );

    /**
     * Dynamic root with defaults.
     */
    public static final UrlConstant LOG_ACTIVATION =
            new UrlConstant("/logActivation"
                    , HttpMethod.GET
            );

    // 推送统计
    public static final UrlConstant PUSH_STATISTICS =
            new UrlConstant("/statisticWithNotification"
                    , HttpMethod.GET
            );

    /**
     * Passing true explicitly gives the same configuration as the two-argument form: dynamic root,
     * 15000 and extension parameters on.
     */
    public static final UrlConstant CURRENT_BOOKABLE_CITY =
            new UrlConstant("/bookCity", HttpMethod.GET, true);

    // 获取门票首页数据
    public static final UrlConstant GET_TICKET_HOMEDATA =
            new UrlConstant("/getTicketHomeData"
                    , HttpMethod.GET, true
            );

    /**
     * The HttpMethod.GET reference is split across two lines, but it is an ordinary two-argument
     * construction.
     */
    public static final UrlConstant GET_ORDER_PAID_INFO = new UrlConstant("/orderPayInfo", HttpMethod
            .GET);

    /**
     * Dynamic root with defaults.
     */
    public static final UrlConstant TRAFFIC_ACTIVITY = new UrlConstant("/trafficActivity", HttpMethod
            .GET);

    /**
     * 上传推送标签信息
     */
    public final static UrlConstant PUSH_TAG = new UrlConstant("/pushTagInfo", HttpMethod.GET);

    /**
     * 获取拼接团接口
     */
    public final static UrlConstant HOME_WEEK_END = new UrlConstant("/homeWeekEnd", HttpMethod.GET, false);

    /**
     * 拼接团产品列表
     */
    public final static UrlConstant WEEKEND_PRODUCT_LIST = new UrlConstant("/weekEndList", HttpMethod.GET);

    /**
     * 交叉推荐
     */
    public final static UrlConstant CROSS_RECOMMEND = new UrlConstant("/crossRecommendV400", HttpMethod.GET);

    /**
     * 获取门票首页推荐
     */
    public final static UrlConstant HOME_RECOMMEND = new UrlConstant("/ticketHomeRecommendV210", HttpMethod.GET);

    /**
     * 门票排行榜接口
     */
    public final static UrlConstant RANKING_DATA = new UrlConstant("/topTickets", HttpMethod.GET);


    /**
     * Delegates with isDynamic true, so the result is the dynamic root, DEFAULT_TIME_OUT and
     * extension parameters on.
     */
    private UrlConstant(String uri, HttpMethod httpMethod) {
        this(uri, httpMethod, true);
    }

    /**
     * Java picks this overload when the third argument is an int such as 30 * 1000, and picks the
     * boolean one for true or false. As a result, a custom timeout can only be paired with the
     * dynamic root and extension parameters on.
     */
    private UrlConstant(String uri, HttpMethod httpMethod, int timeout) {
        this(uri, httpMethod, true, timeout, true);
    }

    /**
     * Used by every entry that passes a boolean third argument. With false the URL uses the static
     * root, and the timeout and extension flag take their defaults.
     */
    protected UrlConstant(String uri, HttpMethod httpMethod, boolean isDynamic) {
        this(uri, httpMethod, isDynamic, DEFAULT_TIME_OUT, true);
    }

    /**
     * The only overload that lets extension parameters be turned off. The timeout stays at
     * DEFAULT_TIME_OUT.
     */
    protected UrlConstant(String uri, HttpMethod httpMethod, boolean isDynamic, boolean
            withExtendParams) {
        this(uri, httpMethod, isDynamic, DEFAULT_TIME_OUT, withExtendParams);
    }

    /**
     * Every overload ends here, so this is the single place where fields are set. Example trace
     * for COUPON_ACTIVITY_AVALIABLE: isDynamic is true, so the dynamic root is used, the timeout
     * is 15000 and mWithExtendParams is false.
     */
    private UrlConstant(String uri, HttpMethod httpMethod, boolean isDynamic, int timeout, boolean
            withExtendParams) {
        mRelativePath = uri;
        mHttpMethod = httpMethod;
        mIsDynamic = isDynamic;
        StringBuilder mUrlBuilder = new StringBuilder("http://");
        // AppConfig is queried while the static fields are being initialised, once per entry.
        // Whatever it returns at that moment is fixed into mUrl for the life of the class.
        if (isDynamic) {
            mUrlBuilder.append(AppConfig.getAppServerDynamic());// 动态根目录地址

        } else {
            mUrlBuilder.append(AppConfig.getAppServerStatic());// 静态根目录地址
        }
        // Nothing inserts a separator between the prefix and the path, so the path must start with
        // "/". For example, "/login" becomes "/iapi/appserver/view/login", while "login" would
        // produce "/iapi/appserver/viewlogin".
        mUrlBuilder.append("/iapi/appserver/view").append(uri);
        // The builder is a local variable despite its m prefix; only the finished string is
        // stored.
        mUrl = mUrlBuilder.toString();
        mTimeout = timeout;
        mWithExtendParams = withExtendParams;
    }

    /**
     * Returns the method passed at construction, which the request layer reads to choose GET or
     * POST.
     */
    public HttpMethod getHttpMethod() {
        return mHttpMethod;
    }

    /**
     * Returns the full absolute address built in the constructor.
     */
    public String getUrl() {
        return mUrl;
    }

    /**
     * Returns the bare path without host or prefix, for example "/addOrder".
     */
    public String getRelativePath() {
        return mRelativePath;
    }

    /**
     * True when mUrl was built on AppConfig's dynamic root.
     */
    public boolean isDynamic() {
        return mIsDynamic;
    }

    /**
     * Returns DEFAULT_TIME_OUT, or the value given to the int overload. The getter name keeps the
     * field's m prefix.
     */
    public int getmTimeout() {
        return mTimeout;
    }

    /**
     * Returns false only where the four-argument overload passed false; every other construction
     * path sets it to true.
     */
    public boolean isWithExtendParams() {
        return mWithExtendParams;
    }
}
