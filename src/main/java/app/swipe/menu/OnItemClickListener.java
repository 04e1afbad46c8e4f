package app.swipe.menu;

import android.view.View;

public interface OnItemClickListener {

    /**
     * Callback to items on click.
     */
    void onItemClick(View view, int adapterPosition);
}
