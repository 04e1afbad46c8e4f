/*
 * Hosts the four bottom tabs and keeps a single selection among them. Clicks are mapped by view id
 * to indices 0 to 3, and selectTab updates every tab's state and then notifies the listener. The
 * tab bar background can be replaced by a "bottomUrl" image from the stored config JSON's
 * "appThemeSkinDTO" object. Message counts are passed to the red-point tab.
 */
package com.lorlarel.xbd.ui.widget;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.common.ImageLoader;

import com.pelridor.xchat_framework.util.util.JsonWrapper;
import com.pelridor.xchat_framework.util.util.PreferenceUtils;
import com.lorlarel.momi.R;

public class MainTabLayout extends ConstraintLayout implements View.OnClickListener {
    private MainTab homeTab;
    private MainTab attentionTab;
    private MainTab meTab;
    private MainRedPointTab msgTab;
    private ImageView tabBackground;
    /**
     * -1 means nothing is selected yet, so the first selectTab call with any index from 0 to 3
     * always runs.
     */
    private int selectedIndex = -1;
    private TabClickListener tabClickListener;

    public MainTabLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every tab id must be present in main_tab_layout, because each found view gets a click
     * listener with no null check.
     */
    private void initViews(Context context, AttributeSet attrs, int defStyleAttr) {
        View.inflate(context, R.layout.main_tab_layout, this);
        homeTab = findViewById(R.id.main_home_tab);
        attentionTab = findViewById(R.id.main_attention_tab);
        msgTab=findViewById(R.id.main_msg_tab);
        meTab = findViewById(R.id.main_me_tab);
        tabBackground = findViewById(R.id.iv_tabbg);
        //设置点击事件
        homeTab.setOnClickListener(this);
        attentionTab.setOnClickListener(this);
        msgTab.setOnClickListener(this);
        meTab.setOnClickListener(this);

        // The background is only replaced when the skin object and a non-empty bottomUrl both
        // exist. Otherwise the layout's own background stays.
        String configJson = String.valueOf(PreferenceUtils.get(getContext(), "config_key", ""));
        JsonWrapper maintabWrapper = JsonWrapper.parse(configJson);
        if (null != maintabWrapper && maintabWrapper.has("appThemeSkinDTO")
                && null != maintabWrapper.getJson("appThemeSkinDTO")) {
            JsonWrapper appThemeSkinDTO = maintabWrapper.getJson("appThemeSkinDTO");
            String bottomUrl = appThemeSkinDTO.getString("bottomUrl");
            if (bottomUrl != null && bottomUrl.length() > 0) {
                ImageLoader.displayUrl(context,bottomUrl,tabBackground);
            }
        }


    }

    /**
     * Reselecting the current index does nothing at all, including not notifying the listener.
     * Every tab is updated, so exactly one is marked selected. The listener runs before
     * selectedIndex is stored, so during the callback the field still holds the old index.
     */
    public void selectTab(int selectedIndex) {
        if (this.selectedIndex == selectedIndex) {
            return;
        }
        homeTab.updateState(selectedIndex == 0, 0);
        attentionTab.updateState(selectedIndex == 1, 1);
        msgTab.selectTab(selectedIndex == 2, 2);
        meTab.updateState(selectedIndex == 3, 3);

        if (tabClickListener != null) {
            tabClickListener.onTabSelected(selectedIndex);
        }
        this.selectedIndex = selectedIndex;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_home_tab:
                selectTab(0);
                break;
            case R.id.main_attention_tab:
                selectTab(1);
                break;
            case R.id.main_msg_tab:
                selectTab(2);
                break;
            case R.id.main_me_tab:
                selectTab(3);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);
    }

    @Nullable
    @Override
    protected Parcelable onSaveInstanceState() {
        return super.onSaveInstanceState();
    }

    /**
     * Passes the count to the message tab's badge, which shows "99+" above 99 and hides at 0 or
     * below.
     */
    public void setMsgNum(int number){
        msgTab.setNumber(number);
    }

    public void setOnTabClickListener(TabClickListener tabClickListener) {
        this.tabClickListener=tabClickListener;
    }

    /**
     * Receives the newly selected index, from 0 to 3, only when the selection actually changes.
     */
    public interface TabClickListener {
        void onTabSelected(int selectedIndex);
    }

    public MainTabLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs, defStyleAttr);
    }
}
