/*
 * Callbacks a DownloadTask's volatile listener receives across one download. They cover task start
 * and end, the trial connection, per-block connection, fetch start, progress and end, and whether
 * the download resumes from a breakpoint or starts from the beginning. taskEnd carries both the
 * DownloadError cause and the underlying exception.
 */
package download;

import sdk.download.core.model.cause.DownloadError;
import sdk.download.core.model.cause.ResumeError;

import java.util.List;
import java.util.Map;

import breakpoint.ResponseInfo2;

public interface DownloadListener {
    void connectEnd(DownloadTask task, ResponseInfo2 info);

    void connectStart(DownloadTask task, int blockIndex, int contentLength, Map<String, List<String>> requestHeader);

    void connectTrialEnd(DownloadTask task, int responseCode, Map<String, List<String>> responseHeaders);

    void connectTrialStart(DownloadTask task, int blockIndex, Map<String, List<String>> requestHeaders);


    void downloadFromBeginning(DownloadTask task, Map<String, List<String>> responseHeaders);

    void downloadFromBreakpoint(DownloadTask task, ResponseInfo2 info, ResumeError resumeError);

    void fetchEnd(DownloadTask task, int blockIndex, long contentLength);

    void fetchProgress(DownloadTask task, int blockIndex, long increaseBytes);

    void fetchStart(DownloadTask task, int blockIndex, long contentLength);

    void taskEnd(DownloadTask task, DownloadError cause, Exception realCause);

    void taskStart(DownloadTask task);
}
