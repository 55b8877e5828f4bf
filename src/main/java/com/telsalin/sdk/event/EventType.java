/*
 * Readable event-name constants, each commented with the user action it marks. Some values, such
 * as pull_version, cdn_30, cdn_finish and click_register, are also keys in
 * StringKey.getStringKeyMap, which turns them into Adjust tokens.
 */
package com.telsalin.sdk.event;

public class EventType {
    /**
     * Values are plain names, not the Adjust tokens held by the fields of the same names in
     * StringKey.
     */
    public static final String PULL_VERSION = "pull_version";//拉取版本号(点击了登陆按钮)
    public static final String CLICK_LOGIN = "click_login";//平台登陆(点击了登录按钮)
    public static final String CLICK_GUEST = "click_guest";//访客登陆(点击了登录按钮)
    public static final String CLICK_FB = "click_fb";//点击了facebook登录按钮(点击了登录按钮)
    public static final String CLICK_PLATFORM = "click_platform";//点击了平台登录按钮(点击了登录按钮)
    public static final String CLICK_REGISTER = "click_register";//注册按鈕點擊(點擊了注册按钮)
    public static final String PULL_GAMESHOW = "pull_gameShow";//拉取公告(点击了游戏公告)
    public static final String CLICK_OK = "click_ok";//(点击了'好'补丁更新)
    public static final String CDN_30 = "cdn_30";//(补丁更新30M/s)
    public static final String CDN_60 = "cdn_60";//(补丁更新60M/s)
    public static final String CDN_FINISH = "cdn_finish";//(补丁更新)
    public static final String START_GAME = "start_game";//(补丁隐藏200ms到游戏运行中)
    public static final String START_CDN = "start_cdn";//(补丁开始下载)
    public static final String PURCHASE = "purchase";//充值
    public static final String NOTNETWORK_CLICK = "notNetwork_click";//无网或其它点击事件
    /**
     * The value matches the StringKey field name lqSdkLogin, but getStringKeyMap has no entry for
     * it.
     */
    public static final String LQSDKLOGIN = "lqSdkLogin";
}
