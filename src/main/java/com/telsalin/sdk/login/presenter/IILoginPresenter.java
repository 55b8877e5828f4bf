/*
 * Presenter contract: take a login result and build a login address, with binding optional.
 */
package com.telsalin.sdk.login.presenter;

import android.content.Context;

public interface IILoginPresenter {
    void loginCallback(boolean result, String msg);
    void generateLoginUrl(boolean isBind, Context context);
}
