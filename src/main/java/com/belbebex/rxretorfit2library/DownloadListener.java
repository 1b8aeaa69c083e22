/*
 * Callbacks for one file download: progress updates, then the finished file or an error message.
 */
package com.belbebex.rxretorfit2library;

import java.io.File;

public interface DownloadListener {
    void onProgress(float progress);//进度

    void onDownloadComplete(File file) throws Exception;//下载完成后调用

    void onError(String msg);
}
