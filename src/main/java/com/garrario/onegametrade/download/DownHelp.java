/*
 * Static wrappers around Aria's download API. A caller registers an object so that it receives
 * task callbacks, starts a download to get back a task id, and later stops, resumes or cancels the
 * task by that id. The query methods return Aria's stored entities for all tasks, for finished
 * tasks or for unfinished tasks.
 */
package com.garrario.onegametrade.download;

import android.content.Context;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadEntity;
import com.garrario.library.utils.PathUtil;

import java.util.List;

public class DownHelp {

    /**
     * The object must be registered before Aria delivers task callbacks to it. Pair each
     * registration with unRegister when the object is torn down.
     */
    public static void registerAria(Object obj){
        Aria.download(obj).register();
    }
    public static void unRegister(Object obj){
        Aria.download(obj).unRegister();
    }
    /**
     * Saves to the APK directory as name plus ".apk", so the name "game" gives a path ending in
     * "game.apk". Str is stored as the task's extend field and can be read back later through
     * getStr. The returned value is the task id that create assigns.
     */
    public static long startDownload(Context mContext, String url, String name, String str) {


        return Aria.download(mContext)
                .load(url)     //读取下载地址
                .setFilePath(PathUtil.getApkDirectorPath()+ name +".apk").setExtendField(str) //设置保存地址
                .create();     //启动下载

    }

    public static void stopDownload(Context mContext, long taskId) {
        Aria.download(mContext).load(taskId).stop();

    }

    public static void resumeDownload(Context mContext, long taskId) {
        Aria.download(mContext).load(taskId).resume();

    }

    public static DownloadEntity getTaskForUrl(Context mContext, String url) {

        return Aria.download(mContext).getFirstDownloadEntity(url);

    }

    public static List<DownloadEntity> getTaskList(Context mContext) {

        return Aria.download(mContext).getTaskList();

    }

    public static List<DownloadEntity> getAllCompleteTask(Context mContext) {

        return Aria.download(mContext).getAllCompleteTask();

    }

    public static List<DownloadEntity> getAllNotCompleteTask(Context mContext) {

        return Aria.download(mContext).getAllNotCompleteTask();

    }

    /**
     * Passing true for deleteFIle also removes the downloaded file, not just the task record.
     */
    public static void cancel(Context mContext, long taskId, boolean deleteFIle) {
        Aria.download(mContext).load(taskId).cancel(deleteFIle);

    }
}
