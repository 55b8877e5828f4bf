/*
 * Holds the SDK's constants: identity values sent with backend requests, message texts, and Adjust
 * event tokens. BaseAction.getCommonMap reads os, language and gameCode, and Event passes tokens
 * such as add_to_cart or purchase straight to AdjustEvent. getStringKeyMap maps event names to
 * tokens, so a caller holding a name string can look up its token; names missing from the map give
 * null.
 */
package com.telsalin.sdk.event;

import java.util.HashMap;
import java.util.Map;

public class StringKey {

    //是否对接商务
    public static final boolean isHzw = false;

    //本地错误和提醒的文案
    public static final String os = "android";
    /**
     * language, os and gameCode are copied into each map built by BaseAction.getCommonMap.
     */
    public static final String language = "TW";
    public static final String gameCode = "FZHF";
    public static final String siteCode = "FZHFANDROID";
    /**
     * Fixed message texts, some in English and some in Traditional Chinese; nothing here picks
     * between them.
     */
    public static final String image_resubmit = "Image upload error, please resubmit";
    public static final String sure_to_delete = "Do you confirm to delete it?";
    public static final String sp_upload_error = "圖片上傳有誤，請重新提交";
    public static final String downding = "下載中";
    public static final String intall_xqb_confirm = "確認";
    public static final String intall_xqb_cancel = "取消";
    public static final String intall_xqb_tip = "請安裝支付插件後返回遊戲儲值";
    public static final String pay_query_failure = "充值異常,請聯繫客服.";
    public static final String try_again_later = "請稍後再試.";
    public static final String sp_issues_text = "反饋";

    public static final String appToken   = "YOUR_ADJUST_APP_TOKEN";
    //adjust事件
    //客戶端統計
    public static final String pull_version = "npzfg3";//拉取版本号(点击了登陆按钮)
    // CMSSDK_cdn_30
    public static final String cdn_30 = "ln13kf";//(补丁更新30M/s)
    // CMSSDK_cdn_90
    public static final String cdn_90 = "3iv1rk";
    public static final String cdn_finish = "2po0di";//(补丁更新)
    public static final String ch_get_server_list = "629jgy";//(登录后查询服务器列表)
    public static final String ch_click_start_game = "f7knn5";//(点击开始游戏)
    public static final String register_role = "vwo6n8";//注册角色
    public static final String start_cdn = "y1a6pc";//(补丁开始下载)

    /**
     * Exposed in getStringKeyMap under keys 1_lel to 6_lel and 10_lel; there are no keys for 7 to
     * 9.
     */
    public static final String lel1 = "aoorik";
    public static final String lel2 = "r1h91b";
    public static final String lel3 = "j2edw5";
    public static final String lel4 = "12t463";
    public static final String lel5 = "5ebq05";
    public static final String lel6 = "kxjbxi";
    public static final String lel10 = "zh62r8";

    //首次充值意图

    public static final String first_pay_intention = "l3miqd";
    public static final String first_pay_achieve = "stis4l";

    /**
     * Not final, unlike most tokens, so it can be reassigned; getStringKeyMap reads its current
     * value at each call.
     */
    public static String register_success = "7ns6io";//注册成功

    public static final String lqSdkLogin = "4myq8q";//登陆成功

    public static final String platform_success = "j76uvf";//平台登陆成功

    public static String retrieve_password = "d3zpnv";//找回密码

    public static final String click_login  =  "e09cyf";//登陆点击

    public static final String click_platform = "analt3";//平台登陆点击数

    public static final String click_fb =   "xuypl7";//FB 登录

    public static final String click_guest = "c78oi3";//游客登录点击

    public static final String guest_success = "lnjl43";//游客登录

    public static final String fb_success = "o9tss9";//facebook注册成功

    public static String  XQBControlActivity_onCreated =   "t52wgw";

    public static final String click_register = "cn256q";//注册按鈕點擊

    /**
     * Builds a new HashMap per call, so callers may change it freely. Only the entries below are
     * in it, so get("click_login") returns null even though click_login is a field.
     */
    public static Map<String,String> getStringKeyMap(){
        Map<String,String> map = new HashMap<>();
        map.put("pull_version",StringKey.pull_version);
        map.put("cdn_30",StringKey.cdn_30);
        map.put("cdn_90",StringKey.cdn_90);
        map.put("cdn_finish",StringKey.cdn_finish);
        map.put("ch_get_server_list",StringKey.ch_get_server_list);
        map.put("ch_click_start_game",StringKey.ch_click_start_game);
        map.put("register_role",StringKey.register_role);

        // Keys put the number first: "3_lel" maps to lel3.
        map.put("1_lel",StringKey.lel1);
        map.put("2_lel",StringKey.lel2);
        map.put("3_lel",StringKey.lel3);
        map.put("4_lel",StringKey.lel4);
        map.put("5_lel",StringKey.lel5);
        map.put("6_lel",StringKey.lel6);
        map.put("10_lel",StringKey.lel10);

        map.put("first_pay_intention",StringKey.first_pay_intention);
        map.put("first_pay_achieve",StringKey.first_pay_achieve);

        map.put("register_success",StringKey.register_success);
        map.put("platform_success",StringKey.platform_success);

        // Same field as StringKey.XQBControlActivity_onCreated, read without the class prefix; it
        // is also non-final, so its current value is used.
        map.put("XQBControlActivity_onCreated",XQBControlActivity_onCreated);

        map.put("click_register",StringKey.click_register);
        map.put("retrieve_password",StringKey.retrieve_password);
        return map;
    }


    /**
     * The tokens from here through purchase are passed directly to AdjustEvent by the fixed
     * methods in Event, for example adAddToCart and adPurchase, not through getStringKeyMap.
     */
    public static final String add_to_cart = "s3eusr";//加入購物車
    public static final String role_login = "2fu77n";//角色登錄
    public static final String level_up = "czlsuu";//角色等級提升
    public static final String register = "tau13v";//賬號注冊成功
    public static final String unique_register = "6emu8r";//賬號注冊成功
    public static final String tutorial_complete = "lctgpx";//完成新手教學
    public static final String login_success = "12npfm";//賬號登錄成功
    public static final String purchase    = "97km20";//用戶充值

    public static final String cdn_error   = "";

    public static final String issues_empty = "請描述這個問題";

    /**
     * Registration tokens, one overall and one per source; none of them is in getStringKeyMap.
     */
    public static final String login_platform_registration = "7mtgm4";//账号注册

    public static final String login_platform_registration_source_facebook = "7wf5ig";//账号注册-FB

    public static final String login_platform_registration_source_platform = "xhv0ki";//账号注册-PLATFORM

    public static final String login_platform_registration_source_guest = "imy3o9";//账号注册-GUEST

    public static final String back_passport = "qd7yad";//返回通行证

    /**
     * The issues_* and send_* values are display texts, not event tokens.
     */
    public static final String issues_commit = "提交";//提交

    public static final String issues_content = "問題內容";//问题内容

    public static final String send_reply = "發送";//发送

    public static final String send_msg_error = "圖片上傳有誤，請重新提交";//图片上传错误

    public static final String issues_list_text = "紀錄&回復";//紀錄&回復

    public static final String issues_type = "請選擇一個問題類型";//问题类型



}
