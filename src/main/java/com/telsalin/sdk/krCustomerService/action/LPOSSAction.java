/*
 * Uploads photos in two stages. uploadFile posts fixed game fields and the player's uid to the key
 * endpoint. When checkResponse accepts the reply with "1000", it parses temporary credentials and
 * hands them to a worker thread. upload puts each picture into the bucket in turn and collects the
 * URLs. It then posts either the URL array to callbackResult or an error toast through handler.
 * The loading indicator shown before the thread starts is dismissed in both cases.
 */
package com.telsalin.sdk.krCustomerService.action;

import android.app.Activity;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.google.gson.Gson;
import com.telsalin.sdk.event.StringKey;
import com.telsalin.sdk.krCustomerService.LPKFKRConfig;
import com.telsalin.sdk.krCustomerService.bean.KeyBean;
import com.telsalin.sdk.krCustomerService.net.LPHTTPConstantKR;
import com.telsalin.sdk.krCustomerService.net.LPHttp;
import com.telsalin.sdk.krCustomerService.net.LPHttpBody;
import com.telsalin.sdk.model.UserInfoEntity;

import org.json.JSONArray;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Uploads the chosen photos to object storage with a temporary key from URL_GET_OSS_KEY and hands
 * the listener a JSONArray of their URLs (scheme + bucket + endpoint + object key).
 */
public class LPOSSAction extends LPBaseActionKR {
    private static final String TAG = "LPOSSAction";

    public LPOSSAction(Activity activity) {
        super(activity);
    }

    /**
     * Replaces the activity used by later calls and returns this, so calls can be chained.
     */
    public LPOSSAction init(Activity activity) {
        mActivity = activity;
        return this;
    }

    public LPOSSAction uploadFile(final List<String> uris) {
        Map<String, String> header = new HashMap<>();
        header.put("gameCode", "FZHF");
        header.put("packageName", mActivity.getPackageName());
        header.put("os", "android");
        header.put("language", "TW");
        header.put("passport", UserInfoEntity.getUid());
        post(new LPHttpBody.Builder().setUrl(LPHTTPConstantKR.URL_GET_OSS_KEY).setBodyMap(header).setShowLoading(true).build(), new LPHttp.LPHttpCallback() {
            @Override
            public void onSuccess(int httpCode, String data, String... args) {
                // Anything checkResponse rejects ends the flow here; the listener then gets no
                // result.
                if (!checkResponse(data, "1000")) {
                    return;
                }
                final KeyBean key = new Gson().fromJson(data, KeyBean.class);
                // The worker below calls dismissLoading on both its success path and its failure
                // path.
                showLoading();
                // putObject blocks until the upload finishes, so the uploads run on their own
                // thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        upload(key, uris);
                    }
                }).start();
            }

            @Override
            public void onException(int httpCode, String errorMsg) {
            }
        });
        return this;
    }

    private void upload(KeyBean key, List<String> uris) {
        // An endpoint sent without a scheme gets LPKFKRConfig.OSS_SCHEME as a prefix. The check on
        // "http" also matches "https".
        String endpoint = key.getOSS_ENDPOINT().startsWith("http") ? key.getOSS_ENDPOINT() : LPKFKRConfig.OSS_SCHEME + key.getOSS_ENDPOINT();
        // Signs requests with the temporary STS key id, secret and token from KeyBean.
        OSS oss = new OSSClient(mActivity.getApplicationContext(), endpoint,
                new OSSStsTokenCredentialProvider(key.getAccessKeyId(), key.getAccessKeySecret(), key.getSecurityToken()),
                new ClientConfiguration());
        final JSONArray urls = new JSONArray();
        try {
            for (int i = 0; i < uris.size(); i++) {
                // Built from the uid, the current millis and the list index, for example
                // kf/<uid>_<millis>_0 and then _1. The index keeps two keys distinct when they
                // share a millisecond.
                String objectKey = "kf/" + UserInfoEntity.getUid() + "_" + System.currentTimeMillis() + "_" + i;
                oss.putObject(new PutObjectRequest(key.getOSS_BUCKET_NAME(), objectKey, Uri.parse(uris.get(i))));
                // URLs are appended in upload order, so urls.get(i) belongs to uris.get(i).
                urls.put(oss.presignPublicObjectURL(key.getOSS_BUCKET_NAME(), objectKey));
            }
        } catch (Exception e) {
            Log.e(TAG, "upload failed: " + e.getMessage());
            dismissLoading();
            // The toast is posted through handler rather than shown from this worker thread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mActivity, StringKey.sp_upload_error, Toast.LENGTH_SHORT).show();
                }
            });
            return;
        }
        dismissLoading();
        handler.post(new Runnable() {
            @Override
            public void run() {
                callbackResult(urls);
            }
        });
    }
}
