/*
 * Holds the app's network addresses as companion-object members, so callers read them as
 * UrlConstant.NAME without creating an instance. Relative endpoint paths carry no leading slash,
 * and the UHOME base URLs end in a slash, so joining a base with a path gives exactly one
 * separator. Full H5 page addresses are kept beside them for pages that are opened as whole URLs.
 * Most members are compile-time constants; the house-related entries are mutable.
 */
package com.galdarix.healthywater.global

//全局URL  防止URL在代码中提现
class UrlConstant {

    /**
     * Members are static-like, so there is no per-instance state. A const val is inlined at every
     * call site, while a plain val with a getter is read at run time.
     */
    companion object {



        /**
         * Every relative path here is only the tail of a request. It works only after being
         * appended to one of the base URLs below.
         */
        const val APP_VERSION = "household/secuag/v1/solution/appVersion"                      //是否需要更新

        /**
         * The custom getter has no backing field and returns the same literal on every read.
         * Unlike const, the value is not inlined into callers.
         */
        val UHOME_DEBUG_BASE_URL: String
            get() = "http://203.0.113.10:6000/commonapp/"
        //用于资源验证的接口地址
        val UHOME_DEBUG_VERIFY_BASE_URL: String
            get() = "http://203.0.113.13:6000/commonapp/"
        //UHOME 预生产环境
        val UHOME_PRE_PRODUCT_BASE_RUL: String
            get() = "http://203.0.113.14:6000/commonapp/"
        //UHOME 生产环境
        val UHOME_PRODUCT_BASE_RUL: String
            get() = "http://platform.example:6000/commonapp/"
        //调试环境的域名
        const val DEBUG_URL = "https://203.0.113.10"
        //用于资源升级地址验证的地址
        const val DEBUG_VERIFY_URL = "https://203.0.113.11"
        //预生产环境的域名
        const val PRE_PRODUCT_URL = "https://203.0.113.12"
        //生产环境的域名
        const val PRODUCT_URL = "https://platform.example"
        /**
         * Unlike the other domain constants, this one ends with a slash, so a relative path can be
         * appended without adding a separator.
         */
        const val PRODUCT_UWS_URL = "https://websvc.example/"

        //分配资源地址
        const val ASSIGN_URI = "resources/{useType}/assignUri"

        //远程登录的host与port
        const val REMOTE_LOGIN_HOST = "gateway.example"
        /**
         * The port is kept as an Int, separate from the host string, so the two must be combined
         * by the caller.
         */
        const val REMOTE_LOGIN_PORT = 56811

        const val QUERY_ROTATION_IMG = "household/secuag/v1/solution/getRotationImg"          //首页汇总列表

        const val QUERY_HEADLINE = "household/secuag/v1/solution/getHeadlineCategory"                  //标题分类
        const val QUERY_ARTICLE_BY_CATEGORY = "household/secuag/v1/solution/getHeadlineByCategory"     //根据标题类别，获取详细信息

        const val PRAISE_ARTICLE_BY_ID = "household/secuag/v1/solution/likeHeadline"          //点赞
        const val QUERY_ARTICLE_BY_ID = "household/secuag/v1/solution/getHeadlineDetailsById"  //获取头条详细信息

        const val QUERY_ALL_REGIONS = "household/secuag/v1/solution/getAllRegions"             //查询地区


        const val APPLY_ACTIVE = "household/secuag/v1/solution/activitySign"                   //活动报名

        const val QUERY_ACTIVE_INFO = "household/secuag/v1/solution/getActivityDetailsById"    //查询活动信息

        /**
         * Paths fall into groups by prefix: household/secuag/v1 above, household/v1 from here, and
         * uds/v1 for the device-side calls.
         */
        const val COUNT_UNREAD_MESSAGE = "household/v1/solution/countUnreadMessage"           //统计信息数量

        const val SMS_SEND = "household/v1/solution/smsSend"                                //发送注册短信
        const val SMS_AND_PROJECT = "household/v1/solution/smsValidate"                        //验证短信



        const val QUERY_MESSAGE = "household/v1/solution/getMessage"                           //根据用户ID，查询未删除
        const val QUERY_MESSAGE_BY_ID = "household/v1/solution/getMessageByMsgId"              //根据信息ID，查询详情
        const val UPDATE_MESSAGE = "household/v1/solution/updateMessage"                       //消息状态更新
        const val DELETE_MESSAGE = "household/v1/solution/deleteMessage"                       //消息删除



        const val QUERY_DEVICE_CONFIG_INFO = "household/secuag/v1/solution/getDevInfoAndConfigSteps" //查询设备帮助和配置信息

        const val QUERY_DEVICES = "household/v1/solution/getMyDevices"                       //查询设备列表
        const val QUERY_Water_STATICS = "household/v1/solution/getMainPageWaterVolume"        //查询用水量统计信息
        const val QUERY_Water_STATICS_BY_TIME = "household/v1/solution/getWaterVolumeInfoByTime"  //根据时间查询用水量
        const val QUERY_FILTER_INFO_BY_ID = "household/v1/solution/getFilterInfoByDeviceID"        //查询滤芯信息

        const val BIND_DEVICE = "household/v1/solution/deviceBindOriResult"                    //设备绑定
        /**
         * The path contains a {deviceId} placeholder, as ALIAS_DEVICE_NAME does. Both need the
         * device id substituted per call.
         */
        const val UNBIND_DEVICE = "uds/v1/protected/{deviceId}/unbindDevice"                   //设备解绑
        /**
         * Updates stored device information. The path segment is spelled as it stands and must
         * match the server's route exactly.
         */
        const val UPDATE_DEVICE_INFO = "household/v1/solution/updateDevlInfo"
        const val ALIAS_DEVICE_NAME = "uds/v1/protected/{deviceId}/aliasName"                  //设备别名

        const val QUERY_USER_INFO = "household/v1/solution/getUserInfo"                        //查询用户信息
        const val UPDATE_USER_INFO = "household/v1/solution/updateUserInfo"                    //更新用户信息

        const val QUERY_SPECIFY_ORDER = "household/v1/solution/getAppointment"                 //根据省市地区查询代理点信息
        const val ONE_KEY_REERVATION = "household/v1/solution/onekeyReservation"                //一键预约
        const val QUERY_SERVICE_ORDER = "household/v1/solution/myReservation"                  //查询服务工单列表
        const val QUERY_DEVICES_TYPE_INFO = "household/v1/solution/getDevTypeInfo"              //查询设备型号信息
        const val QUERY_MODEL_BY_BRAND = "household/v1/solution/getDevTypeInfoByBrand"         //按品牌查询出型号
        const val BIND_HOUSE_PROJECT = "household/v1/solution/contractBind"                     //工程单绑定




        /**
         * This is a complete absolute address, not a path to join with a base URL.
         */
        const val H5_WATER_REPORT_URL = "http://report.example/householdcms/H5/web/report/report.html"

        //水小二
        const val H5_HAIERSHUI_URL ="https://auth.example/api/api/open/v3/user/login"
        //商城
        const val H5_MALL_URL="http://mall.example"
        //水立净
        const val H5_LEJIA_URL="http://shop.example/mall/views/index.html"
        //订单
        const val H5_USER_ORDER_URL="http://mall.example/mobile/order/orderList.html?iQueryType=0"
        //水生活
        const val H5_WATER_QUERY_URL="http://mall.example/watercube/"
        //帮助
        const val H5_HELP_WIKI="http://url.cn/5tlea01"
        const val H5_HELP_COURSE="https://mp.weixin.qq.com/mp/homepage?__biz=MzAwNzU4MjM5NQ%3D%3D&hid=2&sn=3d89952f0c3930a35f8c8fb5a28e98ca"
        const val H5_HELP_DEVICE="https://mp.weixin.qq.com/mp/homepage?__biz=MzAwNzU4MjM5NQ%3D%3D&hid=3&sn=b277d610400feb88e997b59768037802"


        /**
         * These three are var, not const. URL_HOUSE_INTRODUCE and URL_HOUSE_PROJECT are built
         * once, when the companion is initialized, so reassigning URL_HOUSE_BASE later leaves them
         * unchanged.
         */
        var URL_HOUSE_BASE = "https://house.example"
        var URL_HOUSE_INTRODUCE = URL_HOUSE_BASE + "/html5/indexPhone2.html?source=ysApp"
        /**
         * The URL ends with an empty conNo= parameter, so the contract number is appended
         * directly. For example, adding "123" gives ".../progress.html?conNo=123".
         */
        var URL_HOUSE_PROJECT = URL_HOUSE_BASE + "/yshtml5/progress.html?conNo="



    }
}
