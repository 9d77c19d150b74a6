/*
 * Collects the string keys the app shares: names for values passed between screens (user and
 * device entities, profile and address fields, dialog and web-page settings), event-bus message
 * tags and a cache key. As compile-time constants in a companion object they are read as
 * KeyConst.X with no instance. A sender and its receiver match only because both use the same
 * constant, so changing a value's text changes what every user of that key reads or writes.
 */
package com.galdarix.healthywater.global

/**
 * 定义数据的key
 */
class KeyConst {
    companion object {

        //请求密钥、
        const val SECRET_KEY_RRS = "YOUR_RRS_SECRET_KEY"

        //传递的参数key

        //实体
        const val KEY_USER_INFO = "key_user_info"
        const val KEY_DEVICE_INFO = "key_deviceInfo"

        //资料
        const val KEY_USER_ID = "key_user_id"
        const val KEY_TOKEN = "key_token"
        const val KEY_USER_PHONE = "key_user_phone"
        /**
         * Unlike the key_-prefixed entries, these profile keys are bare field names, so their
         * exact text must match wherever the same name is read.
         */
        const val KEY_AGE = "age"
        const val KEY_GENDER = "gender"
        const val KEY_HEAMDER_URL = "headImgUrl"
        const val KEY_NICK_NAME = "nickName"
        const val KEY_WEB_TITLE = "key_web_title"
        const val KEY_WEB_URL = "key_web_url"
        const val KEY_DEFAULT = "key_default"
        //设备
        const val KEY_MODEL_TYPE = "key_model_type"
        const val KEY_DEVICE_TYPE_VERSION = "key_device_type_version"
        const val KEY_MAC = "key_mac"
        const val KEY_CLIENT_ID = "key_client_id"
        const val KEY_TYPE = "key_type"
        const val KEY_HAS_OPEN = "key_has_open"
        const val KEY_IS_SINGLE_DEVICE = "key_is_single_device"
        /**
         * Address and registration keys go back to bare field names; KEY_AREA_CODE maps to
         * addressCode, not to a string with its own name.
         */
        const val KEY_AREA_CODE = "addressCode"
        const val KEY_AREA = "area"
        const val KEY_CITY = "city"
        const val KEY_PROVINCE = "province"
        const val KEY_ADDRESS = "address"
        const val KEY_DEVICE_NAME = "deviceName"
        const val KEY_REAL_NAME = "realName"
        const val KEY_WATER_USERS = "waterUserNumber"

        const val KEY_OPEN_TYPE = "key_open_type"
        const val KEY_MAX_LENGTH = "key_max_length"
        const val KEY_TITLE = "key_title"
        const val KEY_HINT = "key_hint"
        const val KEY_CONTENT = "key_content"
        const val KEY_CONFIRM = "key_confirm"
        const val KEY_CANCEL = "key_cancel"
        const val KEY_URL = "key_url"
        const val KEY_DELETE = "key_delete"
        const val KEY_DEVICE_SOURCE_DATA = "key_device_source_data"
        const val KEY_ID = "key_id"

        //EventBus 通用
        const val KEY_BUS_UPDATE_INFO = "key_bus_update_info"

        const val KEY_BUS_LOGIN = "key_bus_login"

        const val KEY_BUS_PRAISE_ARTICLE = "key_bus_praise_article"

        const val KEY_BUS_APPLY_ACTIVE = "key_bus_apply_active"

        //绑定设备用
        const val KEY_BUS_BIND_SUCCESS = "key_bus_bind_success"
        const val KEY_BUS_BIND_PROJECT_SUCCESS = "key_bus_bind_project_success"
        const val KEY_BUS_DEVICE_CHANGE = "key_bus_device_change"
        const val KEY_BUS_DEVICE_LIST = "key_bus_device_list"

        //缓存用
        const val KEY_CACHE_LANDED = "key_cache_landed"
    }
}
