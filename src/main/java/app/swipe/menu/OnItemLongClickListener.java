package app.swipe.menu;

import android.view.View;

public interface OnItemLongClickListener {

    /**
     * Callback to items on long click.
     */
    void onItemLongClick(View view, int adapterPosition);
}
