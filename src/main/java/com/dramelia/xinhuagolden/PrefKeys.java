/*
 * Holds the key names for values kept in SpUtils' single preferences file, and UserUtils reads
 * most of them through these constants. Each constant is only the stored key, so changing one here
 * means values saved under the old name are no longer found.
 */
package com.dramelia.xinhuagolden;

/**
 * SpUtils 的键。
 */
public class PrefKeys {

    // 登录状态：登录、退出、接口返回 noLogin、修改密码、忘记手势密码
    public static final String IS_LOGIN = "is_login";

    // 登录凭证：退出、修改密码、忘记手势密码时清空
    public static final String AUTHORIZATION = "authorization";

    // 用户名即手机号：注册、登录、忘记密码第一步写入
    public static final String USERNAME = "username";

    // 密码流程的来源："newLogin"、"newPwd"、"newPwds"、"forgetPayPwd"
    public static final String LOGIN_SOURCE = "login_source";

    // 忘记手势密码后重新登录，登录成功回首页
    public static final String JUMP_HOME = "jump_home";

    // 登录后首页刷新一次
    public static final String NEED_REFRESH_HOME = "need_refresh_home";

    // 投资成功后产品列表刷新一次
    public static final String NEED_REFRESH_PRODUCT = "need_refresh_product";

    // 手势密码
    public static final String GESTURE_ENABLED = "gesture_enabled";
    /**
     * Read by UserUtils.isLockOn as a boolean, which is false until it is saved.
     */
    public static final String LOCK_ON = "lock_on";
    // 设置手势密码的用户
    public static final String LOCK_USER = "lock_user";
    // 手势密码图案（LockPatternUtils）
    public static final String LOCK_PATTERN = "lock_pattern";

    // 已读的系统消息 id，逗号分隔
    public static final String READ_MESSAGE_IDS = "read_message_ids";

    // 系统消息、活动数量；查看公告时的消息数量
    public static final String XITONG_NUM = "xitong_num";
    /**
     * Read by UserUtils.getLastHuodongNum with a null default, unlike most keys, which default to
     * the empty string.
     */
    public static final String HUODONG_NUM = "huodong_num";
    public static final String NOTICE_NUM = "notice_num";

    public static final String INVITE_ID = "invite_id";
    public static final String REMEMBER_PASSWORD = "remember_password";
    public static final String LAST_USERNAME = "last_username";
    /**
     * Read by UserUtils.isFirstLogin as a boolean.
     */
    public static final String IS_NEW_USER = "is_new_user";
    public static final String IS_SET_PASSWORD = "is_set_password";
    public static final String NEED_REFRESH_MINE = "need_refresh_mine";
    public static final String LOGIN_CHECKED = "login_checked";
    public static final String IS_LOGOUT = "is_logout";
    public static final String IS_NO_LOGIN_DIALOG = "is_no_login_dialog";
    public static final String IS_ALIAS_SET = "is_alias_set";
    public static final String COUPON_STATE = "coupon_state";
    public static final String BIND_STATE = "bind_state";
    /**
     * Read as a string by UserUtils.getShareBaseUrl.
     */
    public static final String ICON_52_URL = "icon_52_url";
    /**
     * Read as a string by UserUtils.getRegisterType.
     */
    public static final String TYPE = "type";

}
