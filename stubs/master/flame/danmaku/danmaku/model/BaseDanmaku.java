/* Stand-in for DanmakuFlameMaster (master.flame.danmaku, not served): one comment (danmaku) flying across the view; its look is measured and drawn by the cache stuffer. */
package master.flame.danmaku.danmaku.model;

public class BaseDanmaku {
    public static final int TYPE_SCROLL_RL = 1;

    public Object tag;
    public CharSequence text;
    public float paintWidth = -1;
    public float paintHeight = -1;
    public int padding;
    public byte priority;
    public boolean isLive;
    public int textColor;
    public float textSize;
    private final int type;
    private long time;
    float left = Float.NaN;
    float top;

    public BaseDanmaku(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public float getLeft() {
        return left;
    }

    public float getTop() {
        return top;
    }

    public boolean isMeasured() {
        return paintWidth >= 0 && paintHeight >= 0;
    }

    /** Places the danmaku (used by the view that shows it). */
    public void layout(float left, float top) {
        this.left = left;
        this.top = top;
    }
}
