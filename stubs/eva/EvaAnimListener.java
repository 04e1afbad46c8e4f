/* Stand-in for YYEVA's animation listener (truncated package eva, library not served). */
package eva;

import evaconfig.EvaAnimConfig;

public interface EvaAnimListener {
    void onVideoStart(boolean isRestart);

    void onVideoRender(int frameIndex, EvaAnimConfig config);

    boolean onVideoConfigReady(EvaAnimConfig config);

    void onVideoRestart();

    void onVideoComplete(boolean lastFrame);

    void onFailed(int errorType, String errorMsg);

    void onVideoDestroy();
}
