/*
 * Base class for navigator adapters. A subclass supplies the tab count, the title views and an
 * optional indicator, and can weight titles, which default to 1 each. Registered observers are
 * told of changes only when notifyDataSetChanged is called, so a subclass must call it after
 * changing its data.
 */
package app.indicator;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;

public abstract class NavigatorAdapter {
    private final DataSetObservable observable = new DataSetObservable();

    public abstract int getCount();

    public abstract PagerTitleView getTitleView(Context context, int index);

    public abstract PagerIndicator getIndicator(Context context);

    /**
     * Relative width share of each title; returning the same value for all titles gives equal
     * widths.
     */
    public float getTitleWeight(Context context, int index) {
        return 1;
    }

    /**
     * DataSetObservable throws IllegalStateException when an observer is registered twice or when
     * one that is not registered is removed, so registration must be paired exactly.
     */
    public final void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    public final void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }

    public final void notifyDataSetChanged() {
        observable.notifyChanged();
    }
}
