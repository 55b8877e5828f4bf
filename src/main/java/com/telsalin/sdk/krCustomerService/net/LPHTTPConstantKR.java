/*
 * Collects the request code and endpoint URLs used by the krCustomerService network code. Each URL
 * is fixed when the interface loads by appending a path to a host string from IHostConfig:
 * IHostConfig.kfHost for all URLs but one, and IHostConfig.LOGIN_HOST for the passport session
 * lookup.
 */
package com.telsalin.sdk.krCustomerService.net;

import com.telsalin.sdk.network.IHostConfig;

public interface LPHTTPConstantKR {


    int CODE_REQUEST_GET_SESSION_ID_BY_PASSPORT = 0;//获取sessionId

    String URL_GET_OSS_KEY = IHostConfig.kfHost + "pGc/getPropi.do";

    String URL_GET_TYPE_LIST = IHostConfig.kfHost + "clientGc/getTypeList.do";//获取问题类型列表

    String URL_SUBMIT_ISSUES = IHostConfig.kfHost + "clientGc/submit.do";//提交问题

    String URL_GET_QUESTION_LIST = IHostConfig.kfHost + "clientGc/getQuestionList.do";//获取问题列表

    String URL_QUESTION_DEL = IHostConfig.kfHost + "clientGc/del.do";//删除问题

    String URL_GET_QUESTION_DETAIL = IHostConfig.kfHost + "clientGc/getQuestionDetail.do";//获取问题详情

    String URL_REPLY_QUESTION = IHostConfig.kfHost + "clientGc/replyQuestion.do";//提交回复

    String URL_GO_START = IHostConfig.kfHost + "clientGc/goStart.do";

    /**
     * This is the only URL built on LOGIN_HOST, so changing kfHost leaves this URL untouched.
     */
    String URL_GET_SESSION_ID_BY_PASSPORT = IHostConfig.LOGIN_HOST + "login/userPassportLogin.do";//获取sessionId
}
