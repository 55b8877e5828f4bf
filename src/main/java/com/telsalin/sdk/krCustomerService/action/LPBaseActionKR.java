/*
 * Base for the customer-service network actions. It holds the activity, a main-thread Handler and
 * a ProgressDialog, and wraps LPHttp.post so the dialog is shown before a request and dismissed
 * when it ends. Subclasses pass the response to checkResponse, callbackResult or
 * checkResponseCode. These compare the JSON "code" field with an expected value, then either
 * forward to the OnResultListener or toast the server's "msg". A result only reaches the listener
 * that is set when it arrives.
 */
package com.telsalin.sdk.krCustomerService.action;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.telsalin.sdk.app.SPApp;
import com.telsalin.sdk.common.Utils;
import com.telsalin.sdk.krCustomerService.net.LPHttp;
import com.telsalin.sdk.krCustomerService.net.LPHttpBody;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class LPBaseActionKR {
    public Activity mActivity;
    /**
     * Bound to the main looper, so showing and dismissing the dialog run on the UI thread whatever
     * thread the HTTP callback uses.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    private static final String TAG = "LPBaseActionKR";
    private ProgressDialog mLoadingDialog;
    private OnTwoResultListener mOnTwoResultListener;
    private OnResultListener mOnResultListener;

    public LPBaseActionKR(Activity activity) {
        mActivity = activity;
        initDialog();
    }

    public void initDialog() {
        mLoadingDialog = new ProgressDialog(mActivity);
        // Not cancelable, so the back key can't dismiss the spinner while a request runs.
        mLoadingDialog.setCancelable(false);
    }

    public void showLoading() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The dialog is skipped if it is already visible or the activity is finishing,
                // since showing a dialog on a finishing activity can fail.
                if (mLoadingDialog != null && !mLoadingDialog.isShowing() && mActivity != null && !mActivity.isFinishing()) {
                    mLoadingDialog.show();
                }
            }
        });
    }

    public void dismissLoading() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                    // The dialog is dropped after its first dismissal. A later showLoading on the
                    // same instance finds null and shows nothing, so each action covers one
                    // loading cycle.
                    mLoadingDialog = null;
                }
            }
        });
    }

    public OnTwoResultListener getOnTwoResultListener() {
        return mOnTwoResultListener;
    }

    public void setOnTwoResultListener(OnTwoResultListener onTwoResultListener) {
        mOnTwoResultListener = onTwoResultListener;
    }

    public void setOnResultListener(OnResultListener onResultListener) {
        mOnResultListener = onResultListener;
    }

    public OnResultListener getOnResultListener() {
        return mOnResultListener;
    }

    /**
     * Uses the same code test as checkResponse, but on a match it hands the raw response straight
     * to the result listener. The msg lookup has no effect on the outcome.
     */
    public void checkResponseCode(String response, String rightCode) {
        String code = Utils.getKeyFormJsonString(response, "code");
        if (rightCode.equals(code)) {
            String msg = null;
            try {
                msg = new JSONObject(response).get("msg").toString();
            } catch (JSONException e) {
            }
            if (TextUtils.isEmpty(msg)) {

            } else {


            }
            if (getOnResultListener() != null) {
                getOnResultListener().OnResult(response);
            }
        } else {
            showErrorToast(response);
        }
    }

    /**
     * Example with rightCode "1000": a response with "code":"1000" reaches the listener as the raw
     * string. A response with "code":"2001" and "msg":"x" shows a toast of "x" and calls no
     * listener.
     */
    public void callbackResult(String response, String rightCode) {
        boolean success = checkResponse(response, rightCode);
        if (success) {
            callbackResult(response);
        }
    }

    public void callbackResult(Object object) {
        if (getOnResultListener() != null) {
            getOnResultListener().OnResult(object);
        }
    }

    /**
     * Returns true only when the extracted "code" equals rightCode. Calling equals on rightCode
     * means a null code simply fails rather than throwing.
     */
    public boolean checkResponse(String response, String rightCode) {
        String code = Utils.getKeyFormJsonString(response, "code");
        if (rightCode.equals(code)) {
            String msg = null;
            try {
                msg = new JSONObject(response).get("msg").toString();
            } catch (JSONException e) {
            }
            if (TextUtils.isEmpty(msg)) {

            } else {

            }
            return true;
        } else {
            showErrorToast(response);
        }
        return false;
    }

    /**
     * Prefers the JSON "msg" field. If the response isn't JSON or has no "msg", JSONException
     * leaves msg null and the whole raw response is toasted. The application context lets the
     * toast appear whatever state the activity is in.
     */
    private void showErrorToast(String response) {
        String msg = null;
        try {
            msg = new JSONObject(response).get("msg").toString();
        } catch (JSONException e) {
        }
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(SPApp.getApplicationInstance().getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(SPApp.getApplicationInstance().getApplicationContext(), response, Toast.LENGTH_SHORT).show();
        }
    }

    public void post(LPHttpBody body, LPHttp.LPHttpCallback callback) {
        // The dialog is shown only when the body asked for loading, as every subclass here does
        // with setShowLoading(true).
        if (body.isShowLoading()) {
            showLoading();
        }
        LPHttp.getInstance().post(body, new LPHttp.LPHttpCallback() {
            @Override
            public void onException(int httpCode, String errorMsg) {
                Log.e(TAG, "onException: " + errorMsg);
                if (body.isShowLoading()) {
                    dismissLoading();
                }
                callback.onException(httpCode, errorMsg);
            }

            @Override
            public void onSuccess(int httpCode, String data, String... args) {
                Log.e(TAG, "onSuccess: " + data);
                // On success the dialog is always dismissed; on failure only when loading was
                // requested. dismissLoading does nothing when the dialog isn't showing.
                dismissLoading();
                callback.onSuccess(httpCode, data, args);
            }
        });
    }

    public interface OnTwoResultListener<T> {
        void OnResultSuccess(T data);

        void OnResultError(T data);
    }

    public interface OnResultListener<T> {
        void OnResult(T data);
    }
}
