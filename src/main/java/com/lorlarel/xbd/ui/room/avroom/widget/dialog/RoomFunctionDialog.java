/*
 * Shows a bottom-anchored dialog with a five-column grid of room function buttons, split into up
 * to three groups that each start with a full-width header row. Callers set flags and levels
 * through the setters, call show so onCreate builds the RecyclerView and adapter, then call
 * refreshFunctions, which asks RoomFunctionBuilder for each group's enums and turns them into
 * RoomFunctionItem rows. SpacingItemDecoration spaces the grid by each item's index within its
 * group. Tapping a function row passes its RoomFunctionBean to the OnFunctionSelectedListener and
 * closes the dialog.
 */
package com.lorlarel.xbd.ui.room.avroom.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.pelridor.xchat_core.room.bean.RoomFunctionBean;
import com.pelridor.xchat_core.room.bean.RoomFunctionEnum;
import com.pelridor.xchat_framework.util.util.DensityUtil;
import com.lorlarel.momi.R;

import java.util.ArrayList;
import java.util.List;

import app.room.dialog.RoomFunctionBuilder;

public class RoomFunctionDialog extends Dialog implements View.OnClickListener, DialogInterface.OnDismissListener {

    /**
     * These fields, through type and category, only hold inputs for RoomFunctionBuilder; the
     * setters just store them, so a change shows up only at the next refreshFunctions call.
     */
    private boolean owner;
    private int level;
    private int tier;
    private int extraFlag;
    private int subType;
    private boolean special;
    private int type;
    /**
     * category stays -1 until setCategory is called, and that -1 is passed to the builder as is.
     */
    private int category = -1;
    /**
     * Holds the last settings group returned by the builder; the music and undercover arrays stay
     * local to refreshFunctions.
     */
    private RoomFunctionEnum[] functions;
    private OnFunctionSelectedListener listener;

    private RoomFunctionAdapter adapter;
    private RoomFunctionBuilder functionBuilder;
    private RecyclerView recyclerView;
    /**
     * spacing and itemWidth are written by the SpacingItemDecoration constructor and read in its
     * getItemOffsets, so they stay 0 until initViews adds the decoration.
     */
    private int spacing = 0;
    private int itemWidth = 0;
        private int scene;
    private int roomMode;

    public RoomFunctionDialog(@NonNull Context context) {
        super(context, R.style.GiftBottomSheetDialog);
    }

    /**
     * Runs from onCreate after setContentView, because it looks up rv_bottom_function in that
     * layout and creates the empty adapter that refreshFunctions and setupClickListener use later.
     */
    private void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.rv_bottom_function);
        adapter = new RoomFunctionAdapter(getContext(), new ArrayList<>());
        adapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                try {
                    RoomFunctionDialog.RoomFunctionItem item = adapter.getData().get(position);
                    // Header rows (type 1) take all 5 spans, so each group starts on a new row;
                    // function rows (type 2) take one column.
                    return item.getItemType() == 1 ? 5 : 1;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // An index outside the adapter data lands in the catch and falls back to a single
                // span.
                return 1;
            }
        });
                recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
                recyclerView.setAdapter(adapter);

        recyclerView.addItemDecoration(new SpacingItemDecoration());
    }

    /**
     * Only function rows (type 2) react: the listener, if set, gets the bean and the dialog
     * closes. A tap with any other view type falls through the switch and does nothing.
     */
    private void handleItemClick(int viewType, View view, int position, RoomFunctionBean functionBean) {
        switch (viewType) {
            case 2:
                if (listener != null && functionBean != null) {
                    listener.onFunctionSelected(functionBean);
                }
                dismiss();
        }
    }

    private void setupClickListener() {
        // Must run after initViews, because adapter is null until then.
        adapter.setFunctionClickListener((viewType, view, position, item) -> handleItemClick(viewType, view, position, item));
    }

    @Override
    public void dismiss() {
        // An exception from super.dismiss is printed and swallowed, so neither callers nor the
        // click handler see it.
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the whole list from the current field values and replaces the adapter data. It
     * dereferences adapter, so it must run after onCreate, that is after show. Each non-empty
     * group adds one header item with group 1, 2 or 3 and then one item per enum; a null or empty
     * group adds nothing, not even its header.
     */
    public void refreshFunctions() {
        // The builder is created on the first refresh and reused afterwards.
        if (functionBuilder == null) {
            functionBuilder = new RoomFunctionBuilder();
        }

        List<RoomFunctionItem> list = new ArrayList<>();

        functions = functionBuilder.getSettingFunctions(owner, category, level, type, roomMode, subType, scene);
        if (functions != null && functions.length > 0) {
            RoomFunctionDialog.RoomFunctionItem functionItem = new RoomFunctionDialog.RoomFunctionItem();
            functionItem.setItemType(1);
            functionItem.setGroup(1);
            list.add(functionItem);
            for (int i = 0; i < functions.length; i++) {
                RoomFunctionItem item = new RoomFunctionItem();
                item.setItemType(2);
                // position is the index inside this group, not in the whole list, so the
                // decoration lays out each group's columns from 0; the seventh settings item has
                // position 6, which puts it in column 1 of the group's second row.
                item.setPosition(i);
                item.setFunction( functionBuilder.buildFunctionBean(functions[i], getContext()));
                list.add(item);
            }
        }

        // The music group depends only on owner, category, special and extraFlag.
        RoomFunctionEnum musicList[] = functionBuilder.getMusicFunctions(owner, category, special, extraFlag);
        if (musicList != null && musicList.length > 0) {
            RoomFunctionDialog.RoomFunctionItem functionItem = new RoomFunctionDialog.RoomFunctionItem();
            functionItem.setItemType(1);
            functionItem.setGroup(2);
            list.add(functionItem);

            for (int i = 0; i < musicList.length; i++) {
                RoomFunctionItem item = new RoomFunctionItem();
                item.setItemType(2);
                item.setPosition(i);
                item.setFunction(functionBuilder.buildFunctionBean(musicList[i], getContext()));
                list.add(item);
            }
        }

        // The undercover group depends only on owner, category and tier.
        RoomFunctionEnum undercoverList[] = functionBuilder.getUndercoverFunctions(owner, category, tier);
        if (undercoverList != null && undercoverList.length > 0) {
            RoomFunctionDialog.RoomFunctionItem functionItem = new RoomFunctionDialog.RoomFunctionItem();
            functionItem.setItemType(1);
            functionItem.setGroup(3);
            list.add(functionItem);

            for (int i = 0; i < undercoverList.length; i++) {
                RoomFunctionItem item = new RoomFunctionItem();
                item.setItemType(2);
                item.setPosition(i);
                item.setFunction(functionBuilder.buildFunctionBean(undercoverList[i], getContext()));
                list.add(item);
            }
        }
        // setNewData replaces the earlier list, so repeated refreshes do not pile up rows.
        adapter.setNewData(list);
    }


    /**
     * subType is passed only to getSettingFunctions.
     */
    public void setSubType(int subType) {
        this.subType = subType;
    }

    /**
     * extraFlag is passed only to getMusicFunctions.
     */
    public void setExtraFlag(int flag) {
        this.extraFlag = flag;
    }

    /**
     * scene is passed only to getSettingFunctions.
     */
    public void setScene(int newScene) {
        this.scene = newScene;
    }

    /**
     * roomMode is passed only to getSettingFunctions.
     */
    public void setRoomMode(int newRoomMode) {
        this.roomMode = newRoomMode;
    }

    /**
     * special is passed only to getMusicFunctions.
     */
    public void setSpecial(boolean special) {
        this.special = special;
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_room_function);
        Window window = getWindow();
        // Makes the window full width and as tall as its content, and pins it to the bottom of the
        // screen.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        setCanceledOnTouchOutside(true);
        // initViews has to come before setupClickListener, because the listener is set on the
        // adapter that initViews creates.
        initViews();
        setupClickListener();

    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }

    public void setOnFunctionSelectedListener(OnFunctionSelectedListener listener) {
        this.listener = listener;
    }

    public void setOwner(boolean owner) {
        this.owner = owner;
    }

    /**
     * level is passed only to getSettingFunctions.
     */
    public void setLevel(int level) {
        this.level = level;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    @Override
    public void show() {
        // As in dismiss, an exception from super.show is printed and not rethrown.
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * tier is passed only to getUndercoverFunctions.
     */
    public void setTier(int tier) {
        this.tier = tier;
    }

    /**
     * 功能项监听
     */
    public interface OnFunctionSelectedListener {

        /**
         * Receives the RoomFunctionBean of the tapped function row, and the dialog dismisses right
         * after.
         */
        void onFunctionSelected(RoomFunctionBean functionBean);
    }

    /**
     * item decoration
     */
    private class SpacingItemDecoration extends RecyclerView.ItemDecoration {

        /**
         * Splits six gaps of spacing (two edges and four between columns) across the 5 columns, so
         * itemWidth is each column's share of the total gap. For example, with a 1080 px screen
         * and 60 px spacing, allWidth is 1080 - 360 = 720, contentWidth is 144, and itemWidth is
         * 216 - 144 = 72, which equals 360 / 5.
         */
        private SpacingItemDecoration() {
            spacing = DensityUtil.dip2px(getContext(), 20.0F);
            int warpWidth = DensityUtil.getScreenWidth(getContext());
            int allWidth = (DensityUtil.getScreenWidth(getContext()) - DensityUtil.dip2px(getContext(), 20.0F) * 6);
            int number = 5;
            int contentWidth = allWidth / number;
            itemWidth = warpWidth / number - contentWidth;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int p = parent.getChildAdapterPosition(view);
            RoomFunctionDialog.RoomFunctionItem functionData = adapter.getData().get(p);
            boolean isChildPosition = false;
            if (adapter.getData() != null && functionData != null && functionData.getItemType() == 2) {
                isChildPosition = true;
                // Each column's left and right add up to itemWidth, and each left is spacing minus
                // the previous column's right. With spacing 60 and itemWidth 72, the five columns
                // get left/right of 60/12, 48/24, 36/36, 24/48 and 12/60, so both edges are 60 and
                // each neighbouring right plus left is 60.
                if (functionData.getPosition() % 5 == 0) {
                    outRect.left = spacing;
                    outRect.right = itemWidth - spacing;
                } else if (functionData.getPosition() % 5 == 1) {
                    outRect.left = spacing - (itemWidth - spacing);
                    outRect.right = itemWidth - (spacing - (itemWidth - spacing));
                } else if (functionData.getPosition() % 5 == 2) {
                    outRect.left = spacing - (itemWidth - (spacing - (itemWidth - spacing)));
                    outRect.right = itemWidth - (spacing - (itemWidth - (spacing - (itemWidth - spacing))));
                } else if (functionData.getPosition() % 5 == 3) {
                    outRect.left = spacing - (itemWidth - (spacing - (itemWidth - (spacing - (itemWidth - spacing)))));
                    outRect.right = itemWidth - (spacing - (itemWidth - (spacing - (itemWidth - (spacing - (itemWidth - spacing))))));
                } else if (functionData.getPosition() % 5 == 4) {
                    outRect.left = spacing - (itemWidth - (spacing - (itemWidth - (spacing - (itemWidth - (spacing - (itemWidth - spacing)))))));
                    outRect.right = itemWidth - (spacing - (itemWidth - (spacing - (itemWidth - (spacing - (itemWidth - (spacing - (itemWidth - spacing))))))));
                }
            }
            // Positions 5 and above fall on the second or a later row of their group and get a
            // 15dp top gap; headers keep position 0, so they get none.
            if (functionData.getPosition() > 4) {
                outRect.top = DensityUtil.dip2px(getContext(), 15.0F);
            } else {
                outRect.top = 0;
            }
            // Header rows get no side or bottom offsets, so they span the full width.
            if (!isChildPosition) {
                outRect.right = 0;
                outRect.left = 0;
                outRect.bottom = 0;
            }
        }

        @Override
        public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.onDraw(c, parent, state);
        }
    }

    /**
     * One grid row. With itemType 1 it is a group header whose group is 1, 2 or 3, following the
     * order in which refreshFunctions adds the settings, music and undercover results. With
     * itemType 2 it is a function button that carries its bean and its position within the group.
     */
    public static class RoomFunctionItem implements MultiItemEntity {
        private int itemType;
        private int position = 0;
        private RoomFunctionBean function;
        private int group;

        public RoomFunctionItem() {

        }

        public int getPosition() {
            return this.position;
        }

        public RoomFunctionBean getFunction() {
            return this.function;
        }

        public int getGroup() {
            return this.group;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public void setFunction(RoomFunctionBean function) {
            this.function = function;
        }

        public void setGroup(int group) {
            this.group = group;
        }

        /**
         * The span lookup and the decoration read this to tell headers (1) from function rows (2).
         */
        @Override
        public int getItemType() {
            return itemType;
        }
    }


    /**
     * type is passed only to getSettingFunctions.
     */
    public void setType(int type) {
        this.type = type;
    }


}
