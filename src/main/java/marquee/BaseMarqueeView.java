/*
 * Keeps the item list and the child views in step: setItems stops flipping, clears both, then adds
 * one view per item in order, so each child index equals its item index. getCurrentItem relies on
 * that to map the displayed child back to its item.
 */
package marquee;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical marquee: each item E is turned into a view T by the factory and the views roll one
 * after another.
 */
public class BaseMarqueeView<T extends View, E> extends ViewFlipper {

    public interface ItemFactory<T extends View, E> {
        T createView(Context context, E item, int position);
    }

    private static final int DEFAULT_INTERVAL = 3000;

    private final List<E> items = new ArrayList<>();

    public BaseMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(DEFAULT_INTERVAL);
        setInAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_in));
        setOutAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_out));
    }

    public void setItems(List<E> data, ItemFactory<T, E> factory) {
        stopFlipping();
        removeAllViews();
        items.clear();
        if (data == null || factory == null) {
            return;
        }
        items.addAll(data);
        for (int i = 0; i < items.size(); i++) {
            addView(factory.createView(getContext(), items.get(i), i));
        }
        // A single item is shown without flipping, and a null list or factory leaves the view
        // empty and stopped.
        if (items.size() > 1) {
            startFlipping();
        }
    }

    public List<E> getItems() {
        return items;
    }

    public E getCurrentItem() {
        int index = getDisplayedChild();
        // Null when no child is displayed or the index falls outside the list, as with an empty
        // marquee.
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }
}
