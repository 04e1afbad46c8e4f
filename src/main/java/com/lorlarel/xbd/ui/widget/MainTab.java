/*
 * A bottom-navigation tab made of an icon and a title. Its normal and selected icons and colours
 * come from styled attributes. updateState applies the colour and icon for the selection and, when
 * selected, runs a spring bounce. applyIcon first sets the local drawable and then, if the stored
 * config JSON holds an "appThemeSkinDTO" object, resizes the icon and replaces it with a remote
 * image chosen by tab position 0 to 3.
 */
package com.lorlarel.xbd.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelridor.xchat_framework.util.util.DensityUtil;
import app.common.ImageLoader;
import app.theme.StyleableAttrs;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.pelridor.xchat_framework.util.util.JsonWrapper;
import com.pelridor.xchat_framework.util.util.PreferenceUtils;
import com.lorlarel.momi.R;

public class MainTab extends FrameLayout {

    /**
     * Used for both the normal and the selected title colour when the attributes leave them out.
     */
    private static final int defaultTextColor = Color.parseColor("#666666");
    private ImageView icon;
    private TextView titleView;
    private int normalIconRes;
    private int selectedIconRes;
    private int normalTextColor;
    private int selectedTextColor;
    private String title;
    SpringSystem springSystem;
    Spring scaleSpring;
    private Context context;


    public MainTab(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Attributes are read by index into StyleableAttrs.mainTabAttrs: 0 normal icon, 1 selected
     * icon, 2 title, 3 normal colour, 4 selected colour. That array must keep this order.
     */
    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        this.context = context;
        //获得属性集合
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.mainTabAttrs);
        //初始化属性
        normalIconRes = typedArray.getResourceId(0, R.drawable.ic_main_tab_home);
        selectedIconRes = typedArray.getResourceId(1, R.drawable.ic_main_tab_home_pressed);
        normalTextColor = typedArray.getColor(3, defaultTextColor);
        selectedTextColor = typedArray.getColor(4, defaultTextColor);
        title = typedArray.getString(2);
        //回收
        typedArray.recycle();

        // Inflating with a null parent drops the layout_* attributes on the XML root. addView then
        // gives the child default layout params.
        View view = LayoutInflater.from(this.context).inflate(R.layout.tab_item_view, null);
        icon = view.findViewById(R.id.iv_tab);
        titleView = view.findViewById(R.id.tv_name);
        if (!TextUtils.isEmpty(title) && titleView != null) {
            titleView.setText(title);
        }
        addView(view);

    }

    /**
     * Each call builds a new spring system and spring. The spring starts at 0.8 scale and springs
     * to 1.0 with tension 180 and friction 6, and each update writes the value to both scale axes.
     */
    public void bounce() {
        springSystem = SpringSystem.create();
        scaleSpring = springSystem.createSpring();
        scaleSpring.setCurrentValue(0.8f);
        scaleSpring.setSpringConfig(new SpringConfig(180, 6));

        scaleSpring.addListener(new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                super.onSpringUpdate(spring);
                float value = (float) spring.getCurrentValue();
                setScaleX(value);
                setScaleY(value);
            }
        });
        scaleSpring.setEndValue(1.0);
    }

    /**
     * The position decides which skin URL applyIcon looks up. Only a selected tab bounces.
     */
    public void updateState(boolean selected, int position) {
        if (titleView != null) {
            titleView.setTextColor(selected ? selectedTextColor : normalTextColor);
        }
        applyIcon(selected ? selectedIconRes : normalIconRes, selected, position);
        if (selected) {
            bounce();
        }
    }

    /**
     * The local drawable is always set first, so it stays visible if there is no skin or the URL
     * is empty. When a skin is present the icon's layout params must be
     * ConstraintLayout.LayoutParams, and the icon becomes 33dp when selected or 31dp when not.
     */
    public void applyIcon(int imgId, boolean selected, int position) {
        if (icon != null) {
            icon.setImageResource(imgId);

            // The config JSON is read from preferences on every call, so a changed skin takes
            // effect at the next state update.
            String configJson = String.valueOf(PreferenceUtils.get(getContext(), "config_key", ""));
            JsonWrapper maintabWrapper = JsonWrapper.parse(configJson);
            if (null != maintabWrapper && maintabWrapper.has("appThemeSkinDTO")
                    && null != maintabWrapper.getJson("appThemeSkinDTO")) {
                ConstraintLayout.LayoutParams layoutParams =
                        (ConstraintLayout.LayoutParams) icon.getLayoutParams();
                layoutParams.width = selected ? DensityUtil.dp2px(33) : DensityUtil.dp2px(31);
                layoutParams.height = selected ? DensityUtil.dp2px(33) : DensityUtil.dp2px(31);
                icon.setLayoutParams(layoutParams);
                JsonWrapper appThemeSkinDTO = maintabWrapper.getJson("appThemeSkinDTO");
                // Positions 0 to 3 map to the index, find, msg and my keys, using the Select or
                // NoSelect variant. Any other position keeps only the resized local drawable.
                if(selected){
                    if (position == 0) {
                        String indexSelectUrl = appThemeSkinDTO.getString("indexSelectUrl");
                        if (indexSelectUrl != null && indexSelectUrl.length() > 0) {
                            ImageLoader.displayUrl(context,indexSelectUrl,icon);
                        }
                    } else if (position == 1) {
                        String findSelectUrl = appThemeSkinDTO.getString("findSelectUrl");
                        if (findSelectUrl != null && findSelectUrl.length() > 0) {
                            ImageLoader.displayUrl(context,findSelectUrl,icon);
                        }
                    } else if (position == 2) {
                        String msgSelectUrl = appThemeSkinDTO.getString("msgSelectUrl");
                        if (msgSelectUrl != null && msgSelectUrl.length() > 0) {
                            ImageLoader.displayUrl(context,msgSelectUrl,icon);
                        }
                    } else if (position == 3) {
                        String mySelectUrl = appThemeSkinDTO.getString("mySelectUrl");
                        if (mySelectUrl != null && mySelectUrl.length() > 0) {
                            ImageLoader.displayUrl(context,mySelectUrl,icon);
                        }
                    }
                }else{
                    if (position == 0) {
                        String indexNoSelectUrl = appThemeSkinDTO.getString("indexNoSelectUrl");
                        if (indexNoSelectUrl != null && indexNoSelectUrl.length() > 0) {
                            ImageLoader.displayUrl(context,indexNoSelectUrl,icon);
                        }
                    } else if (position == 1) {
                        String findNoSelectUrl = appThemeSkinDTO.getString("findNoSelectUrl");
                        if (findNoSelectUrl != null && findNoSelectUrl.length() > 0) {
                            ImageLoader.displayUrl(context,findNoSelectUrl,icon);
                        }
                    } else if (position == 2) {
                        String msgNoSelectUrl = appThemeSkinDTO.getString("msgNoSelectUrl");
                        if (msgNoSelectUrl != null && msgNoSelectUrl.length() > 0) {
                            ImageLoader.displayUrl(context,msgNoSelectUrl,icon);
                        }
                    } else if (position == 3) {
                        String myNoSelectUrl = appThemeSkinDTO.getString("myNoSelectUrl");
                        if (myNoSelectUrl != null && myNoSelectUrl.length() > 0) {
                            ImageLoader.displayUrl(context,myNoSelectUrl,icon);
                        }
                    }
                }
            }
        }
    }

    /**
     * Empty or null text is ignored, so the existing title stays.
     */
    public void setText(String text) {
        if (titleView != null && !TextUtils.isEmpty(text)) {
            titleView.setText(text);
        }
    }

    public MainTab(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

}
