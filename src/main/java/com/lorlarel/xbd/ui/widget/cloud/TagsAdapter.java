/*
 * Base for the source of a TagCloudView's children. notifyDataSetChanged rebuilds the attached
 * cloud, and does nothing before setAdapter has attached it.
 */
package com.lorlarel.xbd.ui.widget.cloud;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies the views (tags) of a TagCloudView.
 */
public abstract class TagsAdapter {
    private TagCloudView cloudView;

    public abstract int getCount();

    public abstract View getView(Context context, int position, ViewGroup parent);

    public abstract Object getItem(int position);

    /**
     * By default every position has popularity 1.
     */
    public int getPopularity(int position) {
        return 1;
    }

    void attach(TagCloudView view) {
        cloudView = view;
    }

    public final void notifyDataSetChanged() {
        if (cloudView != null) {
            cloudView.reload();
        }
    }
}
