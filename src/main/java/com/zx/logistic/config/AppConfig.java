/*
 * Process-wide mutable state held in public static fields: server settings plus the current user's
 * login and profile flags. Any class can read or assign them directly, and the values last only as
 * long as the process.
 */
package com.zx.logistic.config;

/**
 * 全局配置与登录状态
 */
public class AppConfig {

	/** 服务器接口地址 */
	public static String serverUrl = "http://203.0.113.10/intf";

	/** 请求的固定 tokenId */
	public static final String apiKey = "ZX_LOGISTIC_ANDROID";

	/** 查询系统配置的接口编码 */
	public static final String configInCode = "10001";

	/**
	 * Starts at -1, alongside isLoggedIn set to false.
	 */
	public static long userId = -1L;

	/** 是否已登录 */
	public static boolean isLoggedIn = false;

	/** 资料是否完善 Y/N */
	public static String profileComplete = "N";

	/** 用户类型编码 */
	public static String userType = "";

	/** 手机号 */
	public static String userPhone = "";

	/** 联系人 */
	public static String contactName = "";

	/** 头像地址 */
	public static String photoUrl = "";

	/** 网络是否可用 */
	public static boolean isNetworkAvailable = false;
}
