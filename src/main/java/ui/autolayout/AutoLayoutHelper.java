/*
 * Scales view sizes declared in px from a design size to the real screen. parseAutoLayoutInfo
 * reads an AttributeSet into an AutoLayoutInfo that holds one size object per px-valued attribute
 * it recognizes, each given the base width and height. Constructing a helper for a container
 * initializes the static LayoutConfig if it isn't set yet. applyAutoLayout then has each direct
 * child's stored AutoLayoutInfo fill its attributes into that child.
 */
package ui.autolayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import layoutinfo.AutoLayoutConfig;
import layoutinfo.AutoLayoutInfo;
import layoutattr.HeightAttr;
import layoutattr.MarginAttr;
import layoutattr.MarginBottomAttr;
import layoutattr.MarginLeftAttr;
import layoutattr.MarginRightAttr;
import layoutattr.MarginTopAttr;
import layoutattr.MaxHeightAttr;
import layoutattr.MaxWidthAttr;
import layoutattr.MinHeightAttr;
import layoutattr.MinWidthAttr;
import layoutattr.PaddingAttr;
import layoutattr.PaddingBottomAttr;
import layoutattr.PaddingLeftAttr;
import layoutattr.PaddingRightAttr;
import layoutattr.PaddingTopAttr;
import layoutattr.TextSizeAttr;
import layoutattr.WidthAttr;
import layoutconfig.LayoutConfig;

public class AutoLayoutHelper {
    private final ViewGroup container;
    /**
     * Static, so every helper shares it; it only decides whether initConfig runs, because
     * applyAutoLayout fetches LayoutConfig.getInstance() itself.
     */
    private static LayoutConfig config;

    public AutoLayoutHelper(ViewGroup container) {
        this.container = container;
        if (config == null) {
            initConfig(container);
        }
    }

    /**
     * applyAutoLayout touches only children whose LayoutParams implement this.
     */
    public interface AutoLayoutParams {
        AutoLayoutInfo getAutoLayoutInfo();
    }

    /**
     * Each entry's position in this array is its case label in parseAutoLayoutInfo's switch, so
     * reordering or inserting entries changes which size class each attribute maps to.
     */
    private static final int[] autoLayoutAttrs = new int[]{
            android.R.attr.textSize,            //0
            android.R.attr.padding,
            android.R.attr.paddingLeft,
            android.R.attr.paddingTop,
            android.R.attr.paddingRight,        //4
            android.R.attr.paddingBottom,
            android.R.attr.layout_width,
            android.R.attr.layout_height,
            android.R.attr.layout_margin,
            android.R.attr.layout_marginLeft,
            android.R.attr.layout_marginTop,
            android.R.attr.layout_marginRight,
            android.R.attr.layout_marginBottom,
            android.R.attr.maxWidth,
            android.R.attr.maxHeight,
            android.R.attr.minWidth,
            android.R.attr.minHeight
    };


    /**
     * Always returns a new AutoLayoutInfo, which stays empty when none of the listed attributes is
     * set in px.
     */
    public static AutoLayoutInfo parseAutoLayoutInfo(Context context, AttributeSet attrs) {
        final AutoLayoutInfo al = new AutoLayoutInfo();
        // The first pass reads only the base width and height from AutoLayoutConfig's attributes.
        TypedArray ta = context.obtainStyledAttributes(attrs, AutoLayoutConfig.layoutAttrs);
        int baseWidth = ta.getInt(AutoLayoutConfig.baseWidthIndex, 0);//获取百分比匹配的基准宽度，不设置默认为0
        int baseHeight = ta.getInt(AutoLayoutConfig.baseHeightIndex, 0);
        ta.recycle();
        ta = context.obtainStyledAttributes(attrs, autoLayoutAttrs);
        // getIndexCount and getIndex cover only attributes that have data in attrs, and index is
        // the position in autoLayoutAttrs. For example, layout_marginTop="20px" gives index 10 and
        // a MarginTopAttr(20, baseWidth, baseHeight).
        final int n = ta.getIndexCount();
        TypedValue typedValue;
        for (int i = 0; i < n; i++) {
            int index = ta.getIndex(i);
            typedValue = ta.peekValue(index);
            /*只处理以 px 为单位的尺寸值*/
            if (AttrUtils.isPercentValue(typedValue)) {
                int pxVal = 0;
                // A value that can't be read as a pixel offset is skipped instead of aborting the
                // whole parse.
                try {
                    pxVal = ta.getDimensionPixelOffset(index, 0);
                } catch (Exception e) {
                    continue;
                }
                // Cases 0 to 16 cover every entry of autoLayoutAttrs.
                switch (index) {
                    case 0:
                        al.addAttr(new TextSizeAttr(pxVal, baseWidth, baseHeight));
                        break;
                    case 1:
                        al.addAttr(new PaddingAttr(pxVal, baseWidth, baseHeight));
                        break;
                    case 2:
                        al.addAttr(new PaddingLeftAttr(pxVal, baseWidth, baseHeight));
                        break;
                    case 3:
                        al.addAttr(new PaddingTopAttr(pxVal, baseWidth, baseHeight));
                        break;
                    case 4:
                        al.addAttr(new PaddingRightAttr(pxVal, baseWidth, baseHeight));
                        break;
                    case 5:
                        al.addAttr(new PaddingBottomAttr(pxVal, baseWidth, baseHeight));
                        break;
                    case 6:
                        al.addAttr(new WidthAttr(pxVal, baseWidth, baseHeight));
                        break;
                    case 7:
                        al.addAttr(new HeightAttr(pxVal, baseWidth, baseHeight));
                        break;
                    case 8:
                        al.addAttr(new MarginAttr(pxVal, baseWidth, baseHeight));
                        break;
                    case 9:
                        al.addAttr(new MarginLeftAttr(pxVal, baseWidth, baseHeight));
                        break;
                    case 10:
                        al.addAttr(new MarginTopAttr(pxVal, baseWidth, baseHeight));
                        break;
                    case 11:
                        al.addAttr(new MarginRightAttr(pxVal, baseWidth, baseHeight));
                        break;
                    case 12:
                        al.addAttr(new MarginBottomAttr(pxVal, baseWidth, baseHeight));
                        break;
                    case 13:
                        al.addAttr(new MaxWidthAttr(pxVal, baseWidth, baseHeight));
                        break;
                    case 14:
                        al.addAttr(new MaxHeightAttr(pxVal, baseWidth, baseHeight));
                        break;
                    case 15:
                        al.addAttr(new MinWidthAttr(pxVal, baseWidth, baseHeight));
                        break;
                    case 16:
                        al.addAttr(new MinHeightAttr(pxVal, baseWidth, baseHeight));
                        break;
                }
            }

        }
        // Recycling hands the TypedArray back to the resource system, so it must not be used
        // afterwards.
        ta.recycle();
        // Printed only when AutoLayoutLog.debug is true.
        AutoLayoutLog.log(" getAutoLayoutInfo " + al.toString());
        return al;
    }


    /**
     * Sets the shared static config from the container's context; later helpers skip this once
     * config is non-null.
     */
    private void initConfig(ViewGroup container) {
        config = LayoutConfig.getInstance();
        config.init(container.getContext());
    }


    /**
     * Visits only direct children, not deeper descendants. Children without AutoLayoutParams, or
     * with null info, are left as they are.
     */
    public void applyAutoLayout() {
        final LayoutConfig config = LayoutConfig.getInstance();
        config.checkParams();
        final int childCount = container.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View view = container.getChildAt(i);
            final ViewGroup.LayoutParams lp = view.getLayoutParams();
            if (lp instanceof AutoLayoutParams) {
                final AutoLayoutInfo info = ((AutoLayoutParams) lp).getAutoLayoutInfo();
                if (info != null) {
                    info.fillAttrs(view);
                }
            }
        }
    }




}
