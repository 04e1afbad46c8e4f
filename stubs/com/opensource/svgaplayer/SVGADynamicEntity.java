// Stand-in for SVGAPlayer-Android (com.opensource.svgaplayer.SVGADynamicEntity): images, texts and click areas put into an animation's keys.
package com.opensource.svgaplayer;

import android.graphics.Bitmap;
import android.text.StaticLayout;
import android.text.TextPaint;

import java.util.HashMap;
import java.util.HashSet;

public class SVGADynamicEntity {
    public final HashMap<String, Bitmap> dynamicImage = new HashMap<>();
    public final HashMap<String, String> dynamicImageUrl = new HashMap<>();
    public final HashMap<String, String> dynamicText = new HashMap<>();
    public final HashMap<String, TextPaint> dynamicTextPaint = new HashMap<>();
    public final HashMap<String, StaticLayout> dynamicStaticLayoutText = new HashMap<>();
    public final HashMap<String, Boolean> dynamicHidden = new HashMap<>();
    public final HashSet<String> clickKeys = new HashSet<>();

    public void setHidden(boolean value, String forKey) {
        dynamicHidden.put(forKey, value);
    }

    public void setDynamicImage(Bitmap bitmap, String forKey) {
        dynamicImage.put(forKey, bitmap);
    }

    /**
     * Only records the URL in this stub; the library downloads the image in the background and
     * then sets it as the key's bitmap.
     */
    public void setDynamicImage(String url, String forKey) {
        dynamicImageUrl.put(forKey, url);
    }

    public void setDynamicText(String text, TextPaint textPaint, String forKey) {
        dynamicText.put(forKey, text);
        dynamicTextPaint.put(forKey, textPaint);
    }

    public void setDynamicText(StaticLayout layoutText, String forKey) {
        dynamicStaticLayoutText.put(forKey, layoutText);
    }

    public void setClickArea(String clickKey) {
        clickKeys.add(clickKey);
    }

    public void clearDynamicObjects() {
        dynamicImage.clear();
        dynamicImageUrl.clear();
        dynamicText.clear();
        dynamicTextPaint.clear();
        dynamicStaticLayoutText.clear();
        dynamicHidden.clear();
        clickKeys.clear();
    }
}
