/*
 * Bitmap drawable that counts cache and display references, and recycles its bitmap once both
 * counts are zero or less and it has been displayed at least once. Each setCached or setDisplayed
 * call with true should be balanced by one with false.
 */
package app.image;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import app.logging.AppLog;

public class RecyclingBitmapDrawable extends BitmapDrawable {

    private int displayRefCount;

    private int cacheRefCount;

    private boolean hasBeenDisplayed;

    private synchronized void recycleIfUnused() {
        // Example: displayed, then cached, then undisplayed leaves cache=1, so nothing happens;
        // uncaching then recycles it. A drawable that is never displayed is never recycled.
        if (this.cacheRefCount <= 0 && this.displayRefCount <= 0 && this.hasBeenDisplayed && this.hasValidBitmap()) {
            AppLog.verbose("No longer being used or cached so recycling. ");
            this.getBitmap().recycle();
        }
    }

    private synchronized boolean hasValidBitmap() {
        Bitmap bitmap = this.getBitmap();
        return bitmap != null && !bitmap.isRecycled();
    }

    public void setCached(boolean isCached) {
        synchronized (this) {
            if (isCached) {
                ++this.cacheRefCount;
            } else {
                --this.cacheRefCount;
            }
            this.recycleIfUnused();
        }
    }

    public void setDisplayed(boolean isDisplayed) {
        synchronized (this) {
            if (isDisplayed) {
                ++this.displayRefCount;
                this.hasBeenDisplayed = true;
            } else {
                --this.displayRefCount;
            }
            this.recycleIfUnused();
        }
    }
}
