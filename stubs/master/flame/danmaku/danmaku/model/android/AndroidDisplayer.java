/* Stand-in for DanmakuFlameMaster (master.flame.danmaku, not served): drawing settings handed to the cache stuffer. */
package master.flame.danmaku.danmaku.model.android;

public class AndroidDisplayer {

    public static class DisplayerConfig {
        public float scaleTextSize = 1f;
    }
}
