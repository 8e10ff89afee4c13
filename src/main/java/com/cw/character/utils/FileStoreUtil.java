/*
 * Returns a local path for a remote file keyed by id, downloading only when FilePathManager's
 * shared path map has no existing file for that id. loadFile prunes entries whose files are gone
 * and then either answers at once or calls download. download fetches into the cache through
 * DownloadHelper, copies the file into the app documents directory, records and saves that path,
 * then notifies. The listener lives in a field, so a second loadFile on the same instance before a
 * download ends changes who is told.
 */
package com.cw.character.utils;

import android.content.Context;

import com.basis.utils.FilePathManager;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.StringUtils;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class FileStoreUtil {

    Context context;

    public FileStoreUtil(Context context) {
        this.context = context;
    }

    public interface LoadFileListener {
        void onLoadFileSucess(String docPath);
    }

    private LoadFileListener loadFileListener;

    /**
     * 先查询本地有没有缓存，有则直接返回本地路径；没有则进行下载，下载成功后存储路径并返回
     */
    public void loadFile(long id, String url, LoadFileListener loadFileListener) {
        this.loadFileListener = loadFileListener;

        // Pruning edits the shared map in place; this method itself does not save the result.
        HashMap<Long, String> pathHashMap = FilePathManager.get().getHashMap();
        //字典剔除无效path
        Set<Map.Entry<Long, String>> entries = pathHashMap.entrySet();
        Iterator<Map.Entry<Long, String>> iterator = entries.iterator();
        while (iterator.hasNext()) {
            String value = iterator.next().getValue();
            if (!FileUtils.isFileExists(value)) {
                iterator.remove();
            }
        }

        String localPath = null;
        if (pathHashMap.size() > 0) {
            localPath = pathHashMap.get(id);
        }

        if (StringUtils.isEmpty(localPath)) {
            download(id, url);
        } else {
            if (loadFileListener != null) loadFileListener.onLoadFileSucess(localPath);
        }
    }

    public void download(long id, String url) {

        if (url == null || url.length() == 0)
            return;
        // The file name is the text after the last '/', or the whole url when it has no '/';
        // taskEnd rebuilds the cache path from the same name.
        String fileName = url.substring(url.lastIndexOf("/") + 1);

        DownloadHelper downloadHelper = new DownloadHelper();
        LogUtils.e("开始下载");
        downloadHelper.Down(url, fileName, new DownloadHelper.OkDownloadListener() {
            @Override
            public void taskEnd(DownloadTask task, EndCause cause, Exception realCause) {
                // Any end cause other than COMPLETED is only logged, and the listener is not
                // called.
                if (cause != EndCause.COMPLETED) {
                    LogUtils.e("Down - " + url + " end : " + cause);
                    return;
                }
                String cacheFilePath = DownloadHelper.getCacheFilePath(fileName);
                String docFilePath = DownloadHelper.getDocFilePath(context, fileName);
                LogUtils.e("下载成功 Down - " + url + " success : \n" + cacheFilePath);
                // The documents-directory copy, not the cache file, is the path stored for the id
                // and passed on.
                FileUtils.copy(DownloadHelper.getCacheFilePath(fileName), docFilePath);

                FilePathManager.get().getHashMap().put(id, docFilePath);
                LogUtils.e("FileStoreUtil 本地路径存储到hashMap: " + docFilePath);
                FilePathManager.saveCurrent();

                if (loadFileListener != null) {
                    loadFileListener.onLoadFileSucess(docFilePath);
                }
            }
        });
    }

    public static void openFile(Context context, String filePath) {
        File file = new File(filePath);
        LogUtils.e("filePath: -------------------" + filePath + "\nexists  : -------------------" + file.exists());
        FileOpenHelper.openFile(context, file);
    }


}
