/*
 * Callbacks for a task's start, progress as a long length, result path or failure text.
 */
package com.example.infoxmed_android.callback;

public interface DownloadListener {
    void onStart();

    void onProgress(long currentLength);

    void onFinish(String path);

    void onFail(String des);
}
