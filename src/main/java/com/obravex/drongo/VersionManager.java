/*
 * Keeps per-path MD5 records for local and remote resources in two maps. getAssetState compares
 * them to decide whether a file must be fetched, kept or removed, and the local map is persisted
 * as manifest.txt. updateVersion copies a remote entry into the local map and marks the manifest
 * dirty. A Timer thread checks that flag every 30 seconds and writes the file, and MainActivity
 * also writes it on exit. The singleton's maps and flag are shared between the caller's thread and
 * the timer thread.
 */
package com.obravex.drongo;

import android.util.Log;

import com.obravex.drongo.utils.FileUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class VersionManager {
    /**
     * Keyed by resource path, the same string passed to putVersion and getAssetState.
     */
    public HashMap<String, VersionInfo> localVersions = new HashMap<String, VersionInfo>();
    public HashMap<String, VersionInfo> remoteVersions = new HashMap<String, VersionInfo>();
    public int localVersion;
    public int remoteVersion;


    /**
     * Holder idiom: the JVM builds the instance, and so starts the timer, on the first call to
     * single(), and class initialisation makes that thread-safe.
     */
    private static class VersionManagerClassInstance {
        private static final VersionManager instance = new VersionManager();
    }

    public static VersionManager single() {
        //支持多线程访问.
        return VersionManagerClassInstance.instance;
    }

    /**
     * Set by updateVersion when a local entry changes. save2Local clears it only after a
     * successful write.
     */
    private boolean needSave2Local = false;
    private Timer timer = new Timer();

    private TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            if (needSave2Local) {
                save2Local();
            }
        }
    };

    private VersionManager() {
        // The first check runs 30 s after the first single() call, then every 30 s on the Timer's
        // own non-daemon thread.
        timer.schedule(timerTask, 30000, 30000); //30秒后每隔30秒回调一次
    }

    /**
     * Only remoteVersion is reset; localVersion keeps its value.
     */
    public void clear() {
        this.remoteVersion = -1;
        this.localVersions.clear();
        this.remoteVersions.clear();

    }

    /**
     * An existing VersionInfo for the path is updated in place rather than replaced, so a
     * duplicate path just overwrites its md5.
     */
    public void putVersion(String path, String md5, HashMap<String, VersionInfo> versions) {

        VersionInfo vInfo = versions.get(path);
        if (vInfo == null) {
            vInfo = new VersionInfo();
        }

        vInfo.path = path;
        vInfo.md5 = md5;
        versions.put(path, vInfo);

    }

    /**
     * Precondition: path must be in remoteVersions, because rVersion is dereferenced. Example:
     * local "a" and remote "b" sets local to "b" and marks the manifest dirty; if both are "a" the
     * method returns without marking.
     */
    public void updateVersion(String path) {
        VersionInfo rVersion = this.remoteVersions.get(path);
        VersionInfo lVersion = this.localVersions.get(path);
        if (lVersion == null) {
            lVersion = new VersionInfo();
            lVersion.path = rVersion.path;
            lVersion.md5 = rVersion.md5;

            this.localVersions.put(path, lVersion);
        } else {
            if (lVersion.md5.equals(rVersion.md5)) {
                return;
            }

            lVersion.path = rVersion.path;
            lVersion.md5 = rVersion.md5;
        }
        needSave2Local = true;
    }

    public void save2Local() {
        // Resolves to <cache path>/bin/manifest.txt with the default assetRoot, and needs
        // MainActivity.mainActivity to be set.
        File localVersionFile = new File(FileUtils.getCachePath(MainActivity.mainActivity) + File.separator +
                MainActivity.mainActivity.assetRoot + File.separator +
                "manifest.txt");
        // a failed write stays due, so the timer tries it again
        needSave2Local = !saveManifest(localVersionFile, this.localVersions);
    }

    /**
     * Writes one "md5 path" line per entry, for example "abc123 res/a.png", in HashMap iteration
     * order. Any exception, including a null entry value or a failed write, makes it return false.
     */
    public boolean saveManifest(File localVersionFile, HashMap<String, VersionInfo> manifest) {
        try {
            StringBuilder content = new StringBuilder();
            Iterator<Map.Entry<String, VersionInfo>> iterator = manifest.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, VersionInfo> vInfo = iterator.next();
                VersionInfo value = vInfo.getValue();
                content.append(value.md5);
                content.append(' ');
                content.append(value.path);
                content.append('\n');
            }
            FileUtils.writeFile(localVersionFile, content.toString().getBytes());
            Log.i("VersionManager", "写入版本信息成功！");
            return true;
        } catch (Exception e) {
            Log.e("VersionManager", "写入版本信息失败！");
            return false;
        }
    }

    /**
     * Example: with remote "x" and no local entry the result is 2; with both "x" it is 1; with a
     * local entry only it is -1. When both maps are empty, every path gives -1.
     */
    public int getAssetState(String totalPath, boolean isRemote) {
        //-1 远程不存在，本地存在则需要删除
        //1 本地存在无需更新
        //2 远程存在，本地不存在，本地的md5和远程不一致，都需要更新
        if (this.remoteVersions.size() == 0 && this.localVersions.size() == 0) {
            return -1;
        }

        VersionInfo remoteVersion = this.remoteVersions.get(totalPath);
        VersionInfo localVersion = this.localVersions.get(totalPath);
        if (remoteVersion == null && localVersion == null) {
            return -1;
        }
        if (remoteVersion != null) {
            if (localVersion == null || !remoteVersion.md5.equals(localVersion.md5)) {
                return 2;
            } else {
                Log.d("TAG", "remoteVersion.md5.equals(localVersion.md5");
                return 1;
            }
        } else {
            return -1;
        }
    }


}
