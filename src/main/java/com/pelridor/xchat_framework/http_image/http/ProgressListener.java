/*
 * Callback interface that receives download progress snapshots as ProgressInfo objects.
 */
package com.pelridor.xchat_framework.http_image.http;

public interface ProgressListener {

    void onProgress(ProgressInfo progress);
}
