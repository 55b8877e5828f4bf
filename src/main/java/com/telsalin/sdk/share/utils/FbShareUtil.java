/*
 * Shares to Facebook through ShareDialog: shareImage decodes a local file into a Bitmap and shows
 * a photo share, and shareLink shows a link share. Image read failures are reported through
 * ShareListener.onError and end the share before any dialog appears. Both methods call the static
 * ShareDialog.show with the given activity.
 */
package com.telsalin.sdk.share.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.telsalin.sdk.listener.ShareListener;

import java.io.File;
import java.io.FileInputStream;

public class FbShareUtil {
    //分享图片
    public void shareImage(final Activity context, String path, final ShareDialog dialog, final ShareListener shareListener){
        // A null result means onError has already been called.
        Bitmap bitmap = getBitmapFromPath(path, shareListener);
        if (bitmap == null) {
            // the listener has heard why
            return;
        }
        SharePhoto photo = new SharePhoto.Builder()
                .setBitmap(bitmap)
                .build();
        SharePhotoContent content = new SharePhotoContent.Builder()
                .addPhoto(photo)
                .build();
        // The listener is not attached to the dialog, so share success or cancellation is not
        // reported here.
        ShareDialog.show(context, content);

    }

    //分享链接
    public void shareLink(Activity context, String url, ShareDialog dialog) {
        // Uri.parse does not validate, so a malformed url reaches the dialog unchanged.
        ShareLinkContent linkContent = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(url))
                .build();
        ShareDialog.show(context,linkContent);

    }

    //从本地路径读取图片
    public Bitmap getBitmapFromPath(String path, ShareListener shareListener) {
        File file = new File(path);
        if (!file.exists()){
            if (shareListener != null) {
                shareListener.onError("file not exists");
            }
            return null;
        }
        // try-with-resources closes the stream on the success, null and exception paths.
        try (FileInputStream fis = new FileInputStream(path)) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // ARGB_8888 takes 4 bytes per pixel. Example: a 4000x3000 photo needs 4000*3000*4 =
            // 48,000,000 bytes.
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            // the whole file is decoded, however large
            Bitmap bitmap = BitmapFactory.decodeStream(fis, null, options);
            if (bitmap == null && shareListener != null) {
                shareListener.onError("file not decoded");
            }
            return bitmap;

        } catch (Exception e) {
            e.printStackTrace();
            if (shareListener != null) {
                shareListener.onError(e.toString());
            }
        }
        return null;
    }
}
