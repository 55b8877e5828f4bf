/*
 * Base activity offering a non-cancelable loading dialog, one pending runtime permission request
 * with a callback, a toast helper and opening a URL in an external browser. onCreate builds the
 * dialog before the loading helpers can use it, and both helpers post to a main-looper handler, so
 * they may be called from any thread. requestPermissions stores the callback and request code that
 * onRequestPermissionsResult later checks before it reports granted or denied.
 */
package com.telsalin.sdk.common.base;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

public class BaseActivity extends AppCompatActivity {

    //loading
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Null until initDialog runs from onCreate; the posted runnables check for that before
     * touching it.
     */
    private ProgressDialog mLoadingDialog;

    //  权限EEROR CODE
    public static final int CODE_GRANTED = 0;
    public static final int CODE_DENIED = 1;
    //read_write 权限
    protected static String[] PERMISSIONS_READ_WRITE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    //安卓权限控制
    private PermissionsCallback mOnPermissionsCallback;
    //请求code
    private int mRequestCode = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDialog();
    }

    public void initDialog() {
        mLoadingDialog = new ProgressDialog(this);
        mLoadingDialog.setCancelable(false);
    }

    //显示loading
    public void showLoading() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Checked when the runnable runs, not when it is posted, since the activity may
                // start finishing in between.
                if (mLoadingDialog != null && !mLoadingDialog.isShowing() && !isFinishing()) {
                    mLoadingDialog.show();
                }
            }
        });
    }

    //取消loading
    public void dismissLoading() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the last request code passed to requestPermissions is matched; results for any
        // other code go to the superclass.
        if (mRequestCode == requestCode) {
            // Only the first result decides: for PERMISSIONS_READ_WRITE with read granted and
            // write denied, CODE_GRANTED is reported. An empty results array counts as denied.
            if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                // Permission Denied
                handleRequestPermissionsCallback(requestCode, CODE_DENIED);
            } else {
                // Permission Granted
                handleRequestPermissionsCallback(requestCode, CODE_GRANTED);
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 请求权限
     */
    public void requestPermissions(PermissionsCallback callback, int requestCode, String[] permissions) {
        // A new call replaces any earlier callback and code, so only the latest request is
        // answered.
        this.mOnPermissionsCallback = callback;
        this.mRequestCode = requestCode;
        // Before API 23 permissions are granted at install, so the callback fires at once with
        // CODE_GRANTED and no prompt is shown.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            handleRequestPermissionsCallback(requestCode, CODE_GRANTED);
        } else {
            ActivityCompat.requestPermissions(this, permissions, requestCode);
        }
    }

    /**
     * 权限处理回调
     */
    public void handleRequestPermissionsCallback(int requestCode, int requestResult) {
        // With no callback set, the result is dropped.
        if (this.mOnPermissionsCallback != null) {
            this.mOnPermissionsCallback.onPermissionCallback(requestCode, requestResult);
        }
    }

    public void showTs(Context mAppContext, String msg) {
        Toast.makeText(mAppContext, msg, Toast.LENGTH_SHORT).show();
    }

    public interface PermissionsCallback {
        void onPermissionCallback(int requestCode, int requestResult);
    }

    /**
     * 外部浏览器打开
     */
    protected boolean gotoBrowser(String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setData(Uri.parse(url));
        try {
            startActivity(intent);
            return true;
        } catch (ActivityNotFoundException anfe) {
            anfe.printStackTrace();
            return false;
        }
    }
}
