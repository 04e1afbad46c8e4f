/*
 * Builds one TextView title per TabInfo name, plus an optional sliding line indicator under the
 * selected title. The style fields are read when each title view or the indicator is created, so
 * colors, text size and gravity must be set before views are requested; views built earlier keep
 * the old values. Selection state drives color and fake bold through the title change callbacks. A
 * tap is passed to the select listener and then to the click listener. LineIndicator follows page
 * scrolling by interpolating between title centers.
 */
package tab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pelridor.xchat_core.home.TabInfo;

import java.util.ArrayList;
import java.util.List;

import app.indicator.NavigatorAdapter;
import app.indicator.PagerIndicator;
import app.indicator.PagerTitleView;
import app.widget.TitleTabView;

public class TabTitleAdapter extends NavigatorAdapter {

    private final Context context;
    private final List<TabInfo> tabInfos;
    private final int lineHeight;
    /**
     * The default colors are ARGB values, while the color setters take resource ids and resolve
     * them through ContextCompat.
     */
    private int normalColor = 0xFF999999;
    private int selectedColor = 0xFF333333;
    private float textSize = 15;
    private int gravity = Gravity.CENTER;
    private TabSelectListener selectListener;
    private OnTabClickListener clickListener;

    public TabTitleAdapter(Context context, List<TabInfo> tabInfos, int lineHeight) {
        this.context = context;
        // A null list is replaced by an empty one, so getCount never dereferences null.
        this.tabInfos = tabInfos == null ? new ArrayList<>() : tabInfos;
        this.lineHeight = lineHeight;
    }

    @Override
    public int getCount() {
        return tabInfos.size();
    }

    @Override
    public PagerTitleView getTitleView(Context context, final int index) {
        TitleTabView tabView = new TitleTabView(context);
        final TextView title = new TextView(context);
        title.setText(tabInfos.get(index).getName());
        title.setGravity(gravity);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        // Ten dp of horizontal padding, truncated to whole pixels: at density 2.75 that is 27.5,
        // giving 27 px per side.
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        title.setPadding(padding, 0, padding, 0);
        tabView.setContentView(title);
        tabView.setOnPagerTitleChangeListener(new TitleTabView.OnPagerTitleChangeListener() {
            @Override
            public void onSelected(int i, int totalCount) {
                title.setTextColor(selectedColor);
                title.getPaint().setFakeBoldText(true);
                title.invalidate();
            }

            @Override
            public void onDeselected(int i, int totalCount) {
                title.setTextColor(normalColor);
                title.getPaint().setFakeBoldText(false);
                title.invalidate();
            }

            @Override
            public void onLeave(int i, int totalCount, float leavePercent, boolean leftToRight) {
            }

            @Override
            public void onEnter(int i, int totalCount, float enterPercent, boolean leftToRight) {
            }
        });
        // The tap goes to the select listener first, then to the click listener; either may be
        // absent.
        tabView.setOnClickListener(v -> {
            if (selectListener != null) {
                selectListener.onTabSelected(index);
            }
            if (clickListener != null) {
                clickListener.onTabClick(index);
            }
        });
        return tabView;
    }

    @Override
    public PagerIndicator getIndicator(Context context) {
        // The indicator takes selectedColor as it is at this moment. A lineHeight of zero or less
        // returns null instead of an indicator.
        return lineHeight > 0 ? new LineIndicator(context, lineHeight, selectedColor) : null;
    }

    private int color(int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    /**
     * Takes a color resource id, not a color value; setTextColor and setTextColorRes both end here
     * and set the same normal color.
     */
    public void setNormalColor(int colorRes) {
        normalColor = color(colorRes);
    }

    public void setTextColor(int colorRes) {
        setNormalColor(colorRes);
    }

    public void setTextColorRes(int colorRes) {
        setNormalColor(colorRes);
    }

    public void setSelectedColor(int colorRes) {
        selectedColor = color(colorRes);
    }

    public void setTitleColor(int colorRes) {
        setSelectedColor(colorRes);
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    /**
     * This setter and the two below it all write selectListener, so the last call wins.
     */
    public void setTabSelectListener(TabSelectListener listener) {
        selectListener = listener;
    }

    public void setOnTabSelectListener(TabSelectListener listener) {
        selectListener = listener;
    }

    public void setSelectListener(TabSelectListener listener) {
        selectListener = listener;
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        clickListener = listener;
    }

    public interface TabSelectListener {
        void onTabSelected(int position);
    }

    public interface OnTabClickListener {
        void onTabClick(int index);
    }

    /**
     * Draws a rounded line along its bottom edge, one third as wide as the current title. As the
     * page scrolls, the line is centered between the current and the next title.
     */
    private static class LineIndicator extends View implements PagerIndicator {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF line = new RectF();
        private final int lineHeight;
        private List<Rect> bounds = new ArrayList<>();
        private int position;
        private float offset;

        LineIndicator(Context context, int lineHeight, int color) {
            super(context);
            this.lineHeight = lineHeight;
            paint.setColor(color);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Nothing is drawn until onPositionDataProvide supplies title bounds.
            if (bounds.isEmpty()) {
                return;
            }
            // Both indices are clamped to the last bound, so on the last tab current and next are
            // the same rect and the line stays put.
            Rect current = bounds.get(Math.min(position, bounds.size() - 1));
            Rect next = bounds.get(Math.min(position + 1, bounds.size() - 1));
            float width = current.width() / 3f;
            // Example: current title centered at 100 px and 90 px wide, next centered at 250,
            // offset 0.4. Then center = 100 + 150 * 0.4 = 160 and width is 30, so the line runs
            // from 145 to 175.
            float center = current.centerX() + (next.centerX() - current.centerX()) * offset;
            line.set(center - width / 2, getHeight() - lineHeight, center + width / 2, getHeight());
            // A corner radius of half the line height rounds both ends fully.
            canvas.drawRoundRect(line, lineHeight / 2f, lineHeight / 2f, paint);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            this.position = position;
            this.offset = positionOffset;
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            this.position = position;
            this.offset = 0;
            invalidate();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPositionDataProvide(List<Rect> titleBounds) {
            bounds = titleBounds;
            invalidate();
        }
    }
}
