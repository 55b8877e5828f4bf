/*
 * Writes a string map to a file on a background thread, then reports "complete" or "error" to
 * loadCallBack on the main thread through a Message whose obj is the file on success or null on
 * failure.
 */
package com.obravex.drongo.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class FileSaveTask {
    private File file;
    private HashMap<String, String> datas;
    public SimpleCallBack loadCallBack;

    /**
     * Bound to the main looper, so the callback runs on the UI thread whichever thread sends the
     * message.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (loadCallBack == null) {
                return;
            }
            // a null obj means the write failed
            if (msg.obj == null) {
                loadCallBack.simpleCallBackHandler(new SimpleCallBackData("error", null, null));
            }else {
                loadCallBack.simpleCallBackHandler(new SimpleCallBackData("complete", null, null));
            }
            // Cleared so a callback fires at most once; another save needs loadCallBack set again
            // to be notified.
            loadCallBack = null;
        }
    };

    public void save(File file, final HashMap<String, String> datas) {
        this.file = file;
        this.datas = datas;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = Message.obtain();
                message.obj = null;
                try {
                    StringBuilder sb = new StringBuilder();
                    for (Map.Entry<String, String> entry : datas.entrySet()) {
                        String key = entry.getKey();
                        String value = entry.getValue();
                        // Value comes before key, e.g. "ver"->"1.2" gives "1.2 ver \n"; line order
                        // follows HashMap iteration, so it is not fixed.
                        sb.append(value).append(" ").append(key).append(" ").append("\n");
                    }
                    FileUtils.writeFile(file, sb.toString().getBytes());
                    // Set only after writeFile returns, so an exception leaves obj null and
                    // reports "error".
                    message.obj = file;
                    Log.i(toString(), "写入版本信息成功！");
                }catch (Exception e) {
                    Log.e(toString(), "写入版本信息失败！");
                }
                handler.sendMessage(message);

            }
        }).start();
    }
}
