/*
 * Holds the integer result codes the app names: 200 for success, 20000 for a system error, 40001
 * for an account error, and the 5xxxx values for an expired token, an illegal login and a missing
 * permission.
 */
package app.util;

public class ResultCodes {

    /**
     * 成功返回Code
     */
    public static final int SUCCESS_CODE = 200;

    /**
     * 系统错误Code
     */
    public static final int SERVER_ERROR_CODE = 20000;

    /**
     * 账号错误
     */
    public static final int ACCOUNT_ERROR_CODE = 40001;

    /**
     * Token过期
     */
    public static final int TOKEN_EXPIRED_CODE = 50008;

    /**
     * 非法登录
     */
    public static final int LOGIN_ERROR_CODE = 50012;

    /**
     * 无权限错误
     */
    public static final int PERMISSION_ERROR_CODE = 50014;
}
