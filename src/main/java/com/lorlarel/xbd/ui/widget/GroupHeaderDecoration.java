/*
 * Draws section headers for a RecyclerView backed by a SortedListAdapter, plus a pinned copy of
 * the current section's header at the top padding. getItemOffsets reserves headerHeight above each
 * item that isGroupHeader marks as the first of its section. onDraw paints a header into that gap
 * for each attached item that starts a section. onDrawOver then paints the pinned header for the
 * first attached child's section, pushing it upward as the next section's header approaches. Both
 * passes share the two Paint objects set up from HeaderStyle, and do nothing for another adapter
 * type or an empty item list.
 */
package com.lorlarel.xbd.ui.widget;

import app.common.FontUtils;
import app.ui.region.SortedListAdapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GroupHeaderDecoration extends RecyclerView.ItemDecoration {

    private HeaderStyle style;
    //绘制分组Header用的Paint
    private Paint backgroundPaint;
    //绘制组名称用的TextPaint
    private TextPaint textPaint;

    public GroupHeaderDecoration(HeaderStyle headerStyle) {
        this.style = headerStyle;
        //设置分组名称文字相关
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(style.textSize);
        textPaint.setColor(style.textColor);
        //设置分组背景相关
        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(style.backgroundColor);
    }

    /**
     * Fills the headerHeight strip just above the child's top (less its bottom margin), spanning
     * the parent's width inside its paddings. It then draws groupName centred vertically in that
     * strip via FontUtils.getCenteredBaseline, indented by both paddings plus textPadding.
     */
    private void drawHeader(Canvas c, RecyclerView parent, View child, String groupName) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        //绘制Header背景
        c.drawRect(parent.getPaddingLeft(),
                child.getTop() - params.bottomMargin - style.headerHeight,
                parent.getWidth() - parent.getPaddingRight(),
                child.getTop() - params.bottomMargin,
                backgroundPaint);
        //绘制Header文字及偏移
        float baseY = (child.getTop() - params.bottomMargin - (style.headerHeight / 2));
        c.drawText(groupName,
                parent.getPaddingLeft() + child.getPaddingLeft() + style.textPadding,
                FontUtils.getCenteredBaseline(baseY, textPaint),
                textPaint);
    }

    /**
     * True for position 0 and for any item whose section letter differs from the previous item's,
     * so letters A, A, B give true at positions 0 and 2. NO_POSITION, another adapter type or an
     * empty list give false.
     */
    private boolean isGroupHeader(View view, RecyclerView parent) {
        boolean result = false;
        if (parent.getAdapter() != null && parent.getAdapter() instanceof SortedListAdapter) {
            SortedListAdapter adapter = (SortedListAdapter) parent.getAdapter();
            if (adapter.getItems() != null && !adapter.getItems().isEmpty()) {
                int pos = parent.getChildAdapterPosition(view);
                if (pos == 0) {
                    result = true;
                } else if (pos != RecyclerView.NO_POSITION && adapter.getItems().get(pos) != null
                        && !adapter.getSectionLetter(pos).equals(adapter.getSectionLetter(pos - 1))) {
                    result = true;
                }
            }
        }
        return result;
    }

    // 为每组的第一项在顶部预留Header高度
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (isGroupHeader(view, parent)) {
            outRect.set(0, style.headerHeight, 0, 0);
        } else {
            // Items that don't start a section fall back to the default zero offsets.
            super.getItemOffsets(outRect, view, parent, state);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        if (parent.getAdapter() != null && parent.getAdapter() instanceof SortedListAdapter) {
            SortedListAdapter adapter = (SortedListAdapter)parent.getAdapter();
            if (adapter.getItems() != null && !adapter.getItems().isEmpty()) {
                // Only attached children are visited, and drawing in onDraw puts each header
                // beneath the item views, inside the gap that getItemOffsets reserved.
                for (int i = 0; i < parent.getChildCount(); i++) {
                    View child = parent.getChildAt(i);
                    int pos = parent.getChildAdapterPosition(child);
                    if (isGroupHeader(child, parent)) {
                        drawHeader(c, parent, child, adapter.getSectionLetter(pos));
                    }
                }
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        if (parent.getAdapter() != null && parent.getAdapter() instanceof SortedListAdapter) {
            SortedListAdapter adapter = (SortedListAdapter)parent.getAdapter();
            if (adapter.getItems() != null && !adapter.getItems().isEmpty()) {
                //取屏幕中第一个child的pos作为参考（有可能pos为0的不渲染组）
                View furthestChild = parent.getChildAt(0);
                int pos = parent.getChildAdapterPosition(furthestChild);
                // The canvas is saved so that the translate below affects only the pinned header
                // and is undone by restore.
                c.save();
                // The result is used as an adapter position: subtracting pos turns it into a child
                // index, which matches only while attached children hold consecutive positions
                // starting at pos. A result of -1 skips the push-up.
                int infimumSectionEnd = adapter.findSectionEnd(pos);
                if (infimumSectionEnd != -1) { //防一手
                    int offset = infimumSectionEnd - pos;
                    if (offset < parent.getChildCount()) { //防一手
                        View sectionHeader = parent.getChildAt(offset);
                        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) sectionHeader.getLayoutParams();
                        //计算下一个sticky和当前sticky的间距（view的绘制定点是从上到下，所以下一个的top即item的bottom，再考虑上下margin和偏移）
                        int topOfNextSticky = sectionHeader.getTop() - params.bottomMargin - parent.getPaddingTop();
                        // With headerHeight 90 and the next section's item 150 px below the top
                        // padding, 150 < 180, so the canvas shifts by 150 - 180 = -30. The pinned
                        // header moves up as the next in-list header (drawn 60 to 150) reaches it.
                        // At 180 or more there is no shift.
                        if (topOfNextSticky < style.headerHeight * 2) {
                            c.translate(0, topOfNextSticky - 2 * style.headerHeight);
                        }
                    }
                }
                //绘制sticky
                backgroundPaint.setColor(style.backgroundColor);
                c.drawRect(parent.getPaddingLeft(),
                        parent.getPaddingTop(),
                        parent.getRight() - parent.getPaddingRight(),
                        parent.getPaddingTop() + style.headerHeight,
                        backgroundPaint
                );

                textPaint.setTextSize(style.textSize);
                textPaint.setColor(style.textColor);
                // The label uses pos, the first attached child's position, so the pinned header
                // names the section of the topmost child.
                c.drawText(adapter.getSectionLetter(pos),
                        parent.getPaddingLeft() + furthestChild.getPaddingLeft() + style.textPadding,
                        FontUtils.getCenteredBaseline(parent.getPaddingTop() + (style.headerHeight / 2), textPaint),
                        textPaint);
                c.restore();
            }
        }

    }

    /**
     * Holds the sizes and colours read by the decoration. Defaults are converted with the
     * context's display metrics, so 30dp at density 2.0 gives a headerHeight of 60 px. The int
     * casts truncate.
     */
    public static class HeaderStyle {

        Context context;

        //Header背景颜色
        int backgroundColor;
        //Header背景高度
        int headerHeight;

        //Header中分组名称字体大小
        int textSize;
        //Header中分组名称颜色
        int textColor;
        //Header中分组名称左padding
        int textPadding;

        public HeaderStyle(Context context) {
            this.context = context;
            this.headerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, context.getResources().getDisplayMetrics());
            this.textPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics());
            // Text size uses sp, so it also follows the user's font scale.
            this.textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics());
            this.textColor = Color.parseColor("#FF000000");
            this.backgroundColor = Color.parseColor("#FFDFDFDF");
        }
    }
}
