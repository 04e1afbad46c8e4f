/*
 * Shows a small popup menu of post actions as a vertical list. Each item is an integer code (10,
 * 11 or 12) that is drawn as a label. Tapping an item reports its code together with the source
 * position and type the caller stored, then closes the window. The constructor inflates the layout
 * and creates an empty list adapter. The caller then sets the items, the listener, the source
 * fields and the arrow visibility before showing the window.
 */
package app.dialog2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlarel.momi.R;

import app.ui.presenter.ThrottledClickListener700;

import java.util.ArrayList;
import java.util.List;

public class PostsPopupWindow extends PopupWindow {

    /**
     * Stored only so they can be passed back to the listener. sourceType goes into the listener's
     * long uid parameter.
     */
    private int sourcePosition, sourceType;

    private RecyclerView recyclerView;
    private ImageView topArrow, bottomArrow;

    private MenuAdapter adapter;

    private ItemSelectListener listener;

    private Context context;

    public PostsPopupWindow(Context context) {
        super(context);
        this.context = context;
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Outside-touchable and focusable, so a tap outside the window or the back key can close
        // it. The transparent background lets only the inflated layout's own drawing show.
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Inflated without a parent, so the window's own WRAP_CONTENT size decides how it is laid
        // out.
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_posts_popupwindow, null, false);
        setContentView(contentView);
        initViews(contentView);
    }

    private void initViews(View rootView) {
        recyclerView = rootView.findViewById(R.id.recyclerView);
        topArrow = rootView.findViewById(R.id.iv_top);
        bottomArrow = rootView.findViewById(R.id.iv_bottom);

        // Starts with an empty list that setItems replaces later.
        adapter = new MenuAdapter(new ArrayList<>());
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    // 1 hides the top arrow, 2 hides the bottom arrow
    public void setArrowVisibility(int head) {
        // Only 1 and 2 hide an arrow. Any other value, such as 0, shows both arrows.
        if (head == 1) {
            topArrow.setVisibility(View.GONE);
        } else {
            topArrow.setVisibility(View.VISIBLE);
        }

        if (head == 2) {
            bottomArrow.setVisibility(View.GONE);
        } else {
            bottomArrow.setVisibility(View.VISIBLE);
        }

    }

    public void setItems(List<Integer> items) {
        // Replaces the adapter's whole list and refreshes the rows.
        adapter.setNewData(items);
    }

    public void setListener(ItemSelectListener listener) {
        this.listener = listener;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setSourcePosition(int sourcePosition) {
        this.sourcePosition = sourcePosition;
    }

    private class MenuAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

        public MenuAdapter(@Nullable List<Integer> data) {
            super(R.layout.layout_textview, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Integer item) {
            // Code 10 is drawn as delete, 11 as pin, and 12 as unpin, all in white text. Any other
            // code keeps the layout's default text.
            if (item == 10) {
                ((TextView) helper.getView(R.id.tv_textview)).setText(R.string.txt_shanchu);
                ((TextView) helper.getView(R.id.tv_textview)).setTextColor(context.getResources().getColor(R.color.white));
            } else if (item == 11) {
                ((TextView) helper.getView(R.id.tv_textview)).setText(R.string.txt_zhiding);
                ((TextView) helper.getView(R.id.tv_textview)).setTextColor(context.getResources().getColor(R.color.white));
            } else if (item == 12) {
                ((TextView) helper.getView(R.id.tv_textview)).setText(R.string.txt_quxiaozhiding);
                ((TextView) helper.getView(R.id.tv_textview)).setTextColor(context.getResources().getColor(R.color.white));
            }
            helper.getView(R.id.tv_textview).setOnClickListener(new ThrottledClickListener700() {
                @Override
                public void onThrottledClick(View v) {
                    // With no listener set, a tap neither reports anything nor closes the window.
                    if (listener != null) {
                        listener.onItemSelected(item, sourcePosition, sourceType);
                        PostsPopupWindow.this.dismiss();
                    }
                }
            });

        }
    }

    public interface ItemSelectListener {
        /**
         * item is the menu code, data receives sourcePosition, and uid receives sourceType.
         */
        void onItemSelected(int item, int data, long uid);
    }
}
