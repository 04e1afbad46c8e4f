/*
 * Shows a small popup with a horizontal row of tappable labels, one per integer action code, plus
 * three marker icons, and reports the tapped code to a listener. Callers obtain one shared window
 * through getInstance, fill it with setData, setFirstText, setSecondText, setExtra, setListener
 * and setIconVisibility, and then show it. A tap hands the code and the stored values to the
 * listener and closes the window. dismissInstance closes the shared window and forgets it, so the
 * next getInstance builds a new one.
 */
package com.lorlarel.xbd.ui.room.widget.dialog;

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

import app.ui.presenter.ThrottledClickListener700;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlarel.momi.R;

import java.util.ArrayList;
import java.util.List;

public class FunctionSettingsPopupWindow extends PopupWindow {
    private RecyclerView recyclerView;
    private ImageView leftIcon;
    private ImageView centerIcon;
    private ImageView rightIcon;
    private Context context;
    private FunctionAdapter adapter;
    private String firstText;
    private String secondText;
    private int extra;
    private OnItemSelectedListener listener;
    /**
     * Shared window handed out by getInstance; it lives until dismissInstance clears it.
     */
    private static FunctionSettingsPopupWindow instance;

    /**
     * The context is used only when no window is cached, so later calls with a different context
     * still get the window built with the first one.
     */
    public static FunctionSettingsPopupWindow getInstance(Context context){
        if(instance == null){
            instance = new FunctionSettingsPopupWindow(context);
        }
        return instance;
    }


    public FunctionSettingsPopupWindow(Context context) {
        super(context);
        // 初始化 PopupWindow 的一些属性
        this.context = context;
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // With focusable set and a non-null background drawable, a touch outside the popup closes
        // it.
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // 初始化 PopupWindow 布局文件
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_functionsettings_popupwindow, null, false);
        this.setContentView(contentView);

        // Runs after setContentView, so the views looked up here belong to the inflated layout.
        initViews(contentView);
    }

    private void initViews(View contentView) {
        recyclerView = contentView.findViewById(R.id.recyclerview);
        leftIcon = contentView.findViewById(R.id.iv_left);
        centerIcon = contentView.findViewById(R.id.iv_center);
        rightIcon = contentView.findViewById(R.id.iv_right);
        // Starts with an empty list; setData later replaces the contents.
        adapter = new FunctionAdapter(new ArrayList<>());
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Acts on the static window rather than on this object, and does nothing if none is cached.
     */
    public void dismissInstance(){
        if (instance != null) {
            instance.dismiss();
            instance = null;
        }
    }

    /**
     * Values 0, 1 and 2 show exactly one icon; any other value hides all three. INVISIBLE keeps
     * each icon's space, so the row layout does not shift.
     */
    public void setIconVisibility(int micPosition) {
        leftIcon.setVisibility(micPosition==0 ? View.VISIBLE : View.INVISIBLE);
        centerIcon.setVisibility(micPosition==1 ? View.VISIBLE : View.INVISIBLE);
        rightIcon.setVisibility(micPosition==2 ? View.VISIBLE : View.INVISIBLE);
    }

    public interface OnItemSelectedListener {
        /**
         * Receives the tapped action code together with the extra, firstText and secondText values
         * the setters stored.
         */
        void onItemSelected(int item, int extra, String firstText, String secondText);
    }

    public void setData(List<Integer> tabs) {
        adapter.setNewData(tabs);
        // 更新 adapter 数据
    }

    public void setFirstText(String firstStr) {
        this.firstText = firstStr;
    }

    public void setSecondText(String secondStr) {
        this.secondText = secondStr;
    }

    public void setExtra(int micPos){
        this.extra = micPos;
    }

    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Binds each Integer action code to one text cell, using the single-TextView item layout.
     */
    private class FunctionAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

        public FunctionAdapter(@Nullable List<Integer> data) {
            super(R.layout.layout_textview, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, Integer item) {
            // Codes 0 to 9 each select one string resource; any other value sets no text, so a
            // reused cell keeps its previous label.
            if(item==0){
                holder.<TextView>getView(R.id.tv_textview).setText(R.string.gift_user_info_text);
            }else if(item==1){
                holder.<TextView>getView(R.id.tv_textview).setText(R.string.embrace_down_mic);
            }else if(item==2){
                holder.<TextView>getView(R.id.tv_textview).setText(R.string.txt_jingmai);
            }else if(item==3){
                holder.<TextView>getView(R.id.tv_textview).setText(R.string.txt_kaimai);
            }else if(item==4){
                holder.<TextView>getView(R.id.tv_textview).setText(R.string.txt_fengmai);
            }else if(item==5){
                holder.<TextView>getView(R.id.tv_textview).setText(R.string.txt_jiefeng);
            }else if(item==6){
                holder.<TextView>getView(R.id.tv_textview).setText(R.string.txt_xiamai);
            }else if(item==7){
                holder.<TextView>getView(R.id.tv_textview).setText(R.string.embrace_up_mic);
            }else if(item==8){
                holder.<TextView>getView(R.id.tv_textview).setText(R.string.txt_shangmai);
            }else if(item==9){
                holder.<TextView>getView(R.id.tv_textview).setText(R.string.more);
            }
            holder.<TextView>getView(R.id.tv_textview).setOnClickListener(new ThrottledClickListener700() {
                @Override
                public void onThrottledClick(View v) {
                    // The stored fields are read at tap time, so setter calls made after the
                    // window is shown still reach the listener. Without a listener a tap does
                    // nothing and the window stays open.
                    if(listener!=null){
                        listener.onItemSelected(item,extra,firstText,secondText);
                        FunctionSettingsPopupWindow.this.dismiss();
                    }
                }
            });
        }
    }
}
