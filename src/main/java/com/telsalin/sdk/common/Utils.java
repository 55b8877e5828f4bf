/*
 * Static helpers with no shared state, grouped by task. They cover Gson and JSON conversion,
 * package and device lookups, and reading and writing text files. They also write a downloaded
 * response body with progress callbacks, build a half-hour timestamp, set up a WebView, and handle
 * AES-CBC encryption keyed from a SHA-256 hash of a passphrase. encrypt and decrypt share one byte
 * layout, IV first and ciphertext after, but they differ in encoding: encrypt returns raw bytes
 * while decrypt reads Base64 text.
 */
package com.telsalin.sdk.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;
import com.telsalin.sdk.listener.OnDownloadListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class Utils {

    /**
     * 将javabean转化为Map
     */
    public static Map bean2Map(Object keyValue) {
        // Round-trips through JSON, so only fields Gson serializes appear, nested objects become
        // nested maps and numbers come back as Double; for example, an int field 5 becomes 5.0.
        Gson gson = new Gson();
        //将对象转化为json字符串
        String jsonStr=gson.toJson(keyValue);
        Map map = new Gson().fromJson(jsonStr, Map.class);
        return map;
    }

    public static boolean checkPackage(Context ctx, String packageName ) {
        // A null or empty name returns false without a lookup.
        if (TextUtils.isEmpty(packageName))
            return false;
        try {
            // GET_UNINSTALLED_PACKAGES also matches apps uninstalled with their data kept; only
            // NameNotFoundException is caught, so other failures propagate.
            ctx.getPackageManager().getApplicationInfo(packageName,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String objectToJson(Object data) {
        Gson gson = new Gson();
        //将对象转化为json字符串
        String jsonStr=gson.toJson(data);
        return jsonStr;
    }

    public static File writeResponseBodyToDisk(ResponseBody body, String destPath, String fileName,OnDownloadListener onDownloadListener) {
        // Any existing file with that name is deleted first, so the download always starts from an
        // empty file.
        File file = new File(destPath, fileName);
        if (file.exists()) {
            file.delete();
        }
        InputStream is = null;
        byte[] buf = new byte[2048];
        int len = 0;
        FileOutputStream fos = null;
        try {
            // contentLength is -1 when the size is unknown; the total > 0 guard then skips
            // progress, and only success or failure is reported.
            long total = body.contentLength();
            long current = 0;
            is = body.byteStream();
            fos = new FileOutputStream(file);
            int mProgress = 0;
            while ((len = is.read(buf)) != -1) {
                current += len;
                if (total > 0) {
                    // Truncated percentage of bytes read: 250 of 1000 bytes gives 25, 999 of 1000
                    // gives 99, and the final chunk gives 100.
                    int contentProgress = (int) ((current * 1.0f / total) * 100);
                    Log.e("File","mProgress:"+mProgress+",contentProgress:"+contentProgress);
                    // Reports only when the percentage rises, so each whole percent is sent at
                    // most once even across many small reads.
                    if(contentProgress>mProgress){
                        Log.e("File","mProgress1:"+contentProgress+",contentProgress1:"+contentProgress);
                        onDownloadListener.onDownloading(contentProgress);
                        mProgress = contentProgress;
                    }
                }
                fos.write(buf, 0, len);
            }
            fos.flush();
            // Success is reported before the streams are closed in the finally block.
            onDownloadListener.onDownloadSuccess(file);
        } catch (IOException e) {
            // On failure the partial file stays on disk and is still returned.
            onDownloadListener.onDownloadFailed(e);
            e.printStackTrace();
        } finally {
            try {
                if (is != null)
                    is.close();
                if (fos != null)
                    fos.close();
            } catch (IOException e) {
            }
        }

        return file;
    }

    /**
     * 根据json key,返回value String
     */
    public static String getKeyFormJsonString(String jsonString,String key){
        String retString = null;
        // Returns null for empty input, invalid JSON or a missing key, since JSONObject.get throws
        // for a missing key. A JSON null comes back as the text "null", and numbers as their
        // string form.
        if(TextUtils.isEmpty(jsonString)|| TextUtils.isEmpty(key)) return null;
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            retString = jsonObject.get(key)+"";
        }catch (Exception e){
            e.printStackTrace();
        }
        return retString;
    }

    public static String unicodeToString(String unicode) {

        if(unicode==null) return null;
        String decUnicode = unicode;
        try {
            String utfString = new String(unicode.getBytes("UTF-8"), "UTF-8");
            // The UTF-8 round trip normally matches, so the input is then URL-decoded: "a%20b" and
            // "a+b" both become "a b". A malformed escape such as a lone "%" throws and yields
            // null.
            if(unicode.equals(utfString)){
                decUnicode= URLDecoder.decode(unicode,"UTF-8");
               }
        }catch (Exception e){
            e.printStackTrace();
            decUnicode = null;
        }

        return decUnicode;
    }


    /**
     * 获取当前应用程序的版本号
     * @return 返回当前应用程序的版本号
     */
    public static String getAppVersion(Context ctx) {
        int versionCode = 0;
        try {
            PackageManager pkManager = ctx.getPackageManager();
            PackageInfo pkInfo = pkManager.getPackageInfo(ctx.getPackageName(), 0);
            // This is versionCode, not versionName; "0" is returned if the lookup fails.
            versionCode = pkInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return String.valueOf(versionCode);
    }

    /**
     * 获取AndroidId
     */
    @SuppressLint("HardwareIds")
    public static String getAndroidID(Context context) {
        String androidID = "";
        try {
            // "" is returned if the lookup throws.
            androidID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }catch (Exception e){
            e.printStackTrace();
        }
        return androidID;
    }



    public static void gotoBrowser(Activity context, String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // CATEGORY_BROWSABLE limits matches to activities that accept browser links; with none
        // installed, the exception is logged and nothing opens.
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setData(Uri.parse(url));
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static String readFile(String path,String fileName){
        String retFileString = "";
        File qfile = new File(path+ File.separator+fileName);
        try (FileInputStream fis = new FileInputStream(qfile)) {
            // The buffer is sized from available(); a missing or unreadable file gives "".
            byte[] contentBytes = new byte[fis.available()];
            fis.read(contentBytes);
            retFileString = new String(contentBytes,"UTF-8");
        }catch (Exception e){
            e.printStackTrace();
        }
        return retFileString;
    }


    public static HashMap readFiles(String path){

        File qfile = new File(path);
        File[] files =qfile.listFiles();
        // Returns null when the path is not a directory, cannot be listed or is empty.
        if(files ==null   || files.length==0) return null;
        HashMap hashMap = new HashMap();
        for (File startFile :files) {
            // Subdirectories are skipped; each plain file is keyed by its name, with "" as the
            // value when it cannot be read.
            if (!startFile.isDirectory()) {
                String retFileString = "";
                try (FileInputStream fis = new FileInputStream(startFile)) {
                    byte[] contentBytes = new byte[fis.available()];
                    fis.read(contentBytes);
                    retFileString = new String(contentBytes,"UTF-8");
                }catch (Exception e){
                    e.printStackTrace();
                }
                hashMap.put(startFile.getName(),retFileString);
            }
        }
        return hashMap;

    }

    public static boolean fileIsExists(String path,String fileName){

        // path and fileName are joined with the platform separator, as in readFile and deleteFile.
        File qfile = new File(path+ File.separator+fileName);
        return qfile.exists();
    }

    public static void deleteFile(String path,String fileName){
        File qfile = new File(path+ File.separator+fileName);
        qfile.delete();
    }

    public static void saveStringToFile(String path, String fileName, String textContent ) throws IOException {
        File qfile = new File(path);
        // Missing parent directories are created, and an existing file is overwritten from the
        // start.
        if(!qfile.exists()){
            qfile.mkdirs();
        }
        File startFile = new File(path+File.separator+fileName);
        if(!startFile.exists()){
            startFile.createNewFile();
        }
        FileOutputStream fos = new FileOutputStream(startFile);
        // getBytes with no argument uses the platform default charset, while readFile decodes as
        // UTF-8.
        fos.write(textContent.getBytes());
        fos.close();


    }

    public static String DataFormat(){
        Date date = new Date(System.currentTimeMillis());

        SimpleDateFormat simpleDateFormat_YMH = new SimpleDateFormat("yyyyMMddHH");
        SimpleDateFormat simpleDateFormat_m = new SimpleDateFormat("mm");

        // 将日期格式化为指定格式的字符串
        String formattedDate_YMH = simpleDateFormat_YMH.format(date);
        String formattedDate_m = simpleDateFormat_m.format(date);
        Log.d("LUNQI","DataFormat: "+ Integer.parseInt(formattedDate_m));
        String minuteSuffix = "";

        // Minutes are rounded down to the half hour: minute 47 gives suffix "30" and minute 12
        // gives "00". The result is always 12 digits (year, month, day, hour, then 00 or 30) in
        // the device's default time zone.
        if (Integer.parseInt(formattedDate_m) >= 30) {
            minuteSuffix = "30";
        }else {
            minuteSuffix = "00";
        }
        Log.d("LUNQI","DataFormat: "+ formattedDate_YMH +minuteSuffix);
        return formattedDate_YMH + minuteSuffix;
    }

    public static void setWeb(WebView webView, String url) {
        // 设置能够解析Javascript
        WebSettings webSettings = webView.getSettings();
        // JavaScript, DOM storage, databases and file access are enabled, and both clients are
        // attached, before loadUrl, so the first page load already uses these settings and
        // callbacks.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setSupportZoom(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);

        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        webView.setInitialScale(100);
        webView.setFocusableInTouchMode(true);

        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setLoadsImagesAutomatically(true);

        initWebViewClient(webView);
        initWebChromeClient(webView);

        webView.loadUrl(url);

    }


    public static void initWebChromeClient(WebView webView){
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onCloseWindow(WebView window) {
                super.onCloseWindow(window);

            }
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    /**
     * webView初始化
     */
    public static void initWebViewClient(WebView webView){
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);

            }
            @Override
            public void onPageFinished(WebView view, String url) {
                // 页面加载完成后显示WebView
                if (!url.equals("about:blank")) {
                    webView.setVisibility(View.VISIBLE);
                }
                super.onPageFinished(view, url);
            }
        });
    }

    // 获取元数据值
    public static String getMetaDataValue(Context context, String key) {
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            if (metaData != null) {
                // Returns null when the key is absent or not a string, and "" when the app has no
                // metadata bundle or its package lookup fails.
                return metaData.getString(key);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 将字符串数据 加密 成byte[]
     */
    public static byte[] encrypt(String data, String key) throws Exception {
        // 使用SHA-256算法生成一个密钥的散列值
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        // The AES key is the first 16 bytes of the SHA-256 hash of the passphrase, giving AES-128;
        // any passphrase length works, and the same passphrase always yields the same key.
        byte[] hash = digest.digest(key.getBytes("UTF-8"));

        // 使用散列值的前16个字节作为AES密钥
        byte[] secretKey = new byte[16];
        System.arraycopy(hash, 0, secretKey, 0, 16);

        // 生成一个随机的向量作为IV
        byte[] iv = new byte[16];
        SecureRandom random = new SecureRandom();
        // A fresh random IV on each call means encrypting the same text twice gives different
        // output.
        random.nextBytes(iv);

        // 初始化AES加密器
        SecretKeySpec keySpec = new SecretKeySpec(secretKey, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, keySpec, new IvParameterSpec(iv));

        // 加密数据
        byte[] encryptedData = cipher.doFinal(data.getBytes("UTF-8"));

        // 将IV和加密数据拼接在一起
        byte[] result = new byte[iv.length + encryptedData.length];
        // Output is the 16-byte IV followed by the ciphertext. PKCS5 padding rounds the plaintext
        // up to the next multiple of 16, so 20 UTF-8 bytes give 32 ciphertext bytes and 48 bytes
        // in all. The result must be Base64-encoded before decrypt can read it.
        System.arraycopy(iv, 0, result, 0, iv.length);
        System.arraycopy(encryptedData, 0, result, iv.length, encryptedData.length);

        return result;
    }

    /**
     * 解密数据 按文本解密成文本
     */
    public static String decrypt(String encryptedData, String key) throws Exception {
        // 将Base64编码的数据转换为字节数组
        byte[] data = decodeBase64String(encryptedData);

        // 使用SHA-256算法生成一个密钥的散列值
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        byte[] hash = digest.digest(key.getBytes("UTF-8"));

        // 使用散列值的前16个字节作为AES密钥
        byte[] secretKey = new byte[16];
        System.arraycopy(hash, 0, secretKey, 0, 16);

        // 提取IV和加密数据
        byte[] iv = new byte[16];
        // The first 16 bytes are the IV and the rest the ciphertext, as encrypt lays them out.
        // Input shorter than 16 bytes fails here with a negative array size, and a wrong
        // passphrase usually fails in doFinal with a padding error.
        byte[] encrypted = new byte[data.length - 16];
        System.arraycopy(data, 0, iv, 0, 16);
        System.arraycopy(data, 16, encrypted, 0, encrypted.length);

        // 初始化AES解密器
        SecretKeySpec keySpec = new SecretKeySpec(secretKey, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, keySpec, new IvParameterSpec(iv));

        // 解密数据
        byte[] decryptedData = cipher.doFinal(encrypted);

        // 返回解密后的数据
        return new String(decryptedData, "UTF-8");
    }


    // 将Base64字符串解码为字节数组
    public static byte[] decodeBase64String(String encodedString) {
        // The basic decoder rejects URL-safe characters and line breaks with
        // IllegalArgumentException; java.util.Base64 requires Android API level 26.
        return Base64.getDecoder().decode(encodedString);
    }


}
