/*
 * View callback that receives the login address LoginPresenterImpl builds.
 */
package com.telsalin.sdk.login.view;

public interface ILoginView {

    void generateLoginUrl(String url);
}
