/*
 * Inflates a row that shows a user's charm level, experience level, medal and optional fan badge.
 * Each element is shown or hidden from the value passed in. Levels can come either from bundled
 * drawables looked up by number or from image URLs loaded through ImageLoader. Callers can also
 * resize both level icons together or take the two level views directly.
 */
package com.lorlarel.xbd.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.common.ImageLoader;

import com.pelridor.xchat_core.user.bean.SoloFansUserInfo;
import com.pelridor.xchat_framework.util.util.StringUtils;
import com.lorlarel.momi.R;

public class LevelView extends LinearLayout {

    private Context context;
    ImageView experLevelView;
    ImageView charmLevelView;
    private TextView fansNickView;
    private ImageView fansPicView;
    private ConstraintLayout fansLayout;
    private ImageView medalView;

    public LevelView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        View view = View.inflate(context, R.layout.level_view, this);
        charmLevelView = view.findViewById(R.id.charm_level);
        experLevelView = view.findViewById(R.id.exper_level);
        fansNickView = view.findViewById(R.id.tv_fans_nick);
        fansPicView = view.findViewById(R.id.iv_fans_pic);
        fansLayout = view.findViewById(R.id.layout_fans);
        medalView = view.findViewById(R.id.iv_medal);
    }

    /**
     * fansUserInfo is read only when showFans is true, and it must then be non-null. An empty
     * picture URL or nickname leaves that child's visibility unchanged rather than hiding it. Only
     * the false branch hides all three fan views.
     */
    public void updateFansInfo(boolean showFans, SoloFansUserInfo fansUserInfo) {
        if (showFans) {
            fansLayout.setVisibility(VISIBLE);
            if (!StringUtils.isEmpty(fansUserInfo.getPicUrl())) {
                ImageLoader.displayUrl(context, fansUserInfo.getPicUrl(), fansPicView);
                fansPicView.setVisibility(VISIBLE);
            }
            if (!StringUtils.isEmpty(fansUserInfo.getFansNick())) {
                fansNickView.setText(fansUserInfo.getFansNick());
                fansNickView.setVisibility(VISIBLE);
            }
        } else {
            fansNickView.setVisibility(GONE);
            fansPicView.setVisibility(GONE);
            fansLayout.setVisibility(GONE);
        }
    }

    /**
     * Both level icons get the same pixel height and width. The layout params are changed in place
     * and then set again so the new size is applied.
     */
    public void setLevelSize(int height,int width){
        ViewGroup.LayoutParams charParams  = charmLevelView.getLayoutParams();
        charParams.height = height;
        charParams.width = width;
        charmLevelView.setLayoutParams(charParams);

        ViewGroup.LayoutParams levelParams  = experLevelView.getLayoutParams();
        levelParams.height = height;
        levelParams.width = width;
        experLevelView.setLayoutParams(levelParams);

    }

    public ImageView getCharmLevel(){
        return charmLevelView;
    }

    public ImageView getExperLevel(){
        return experLevelView;
    }

    /**
     * Levels below 1 hide the icon, and levels above 100 are capped at 100. For example, 150 shows
     * drawable "ml100", 7 shows "ml7", and 0 hides the view.
     */
    public void setCharmLevel(int level) {
        if (level < 1) {
            charmLevelView.setVisibility(GONE);
        } else {
            if (level > 100) {
                level = 100;
            }
            charmLevelView.setVisibility(VISIBLE);
            // The drawable is found by name at runtime, so a drawable named "ml" plus the level
            // must exist in this package for every level from 1 to 100. getIdentifier returns 0
            // when no drawable matches.
            int resourse = getResources().getIdentifier("ml" + level, "drawable", context.getPackageName());
            charmLevelView.setBackgroundResource(resourse);
        }
    }

    /**
     * Loads the charm level image from a URL instead of a numbered drawable. An empty or null URL
     * hides the view.
     */
    public void setCharmLevelPic(String userInGold) {
        if(StringUtils.isEmpty(userInGold)){
            charmLevelView.setVisibility(GONE);
        }else{
            ImageLoader.displayUrl(context,userInGold,charmLevelView);
            charmLevelView.setVisibility(VISIBLE);
        }
    }

    /**
     * Works the same way as setCharmLevel but uses drawables named "lv" plus the level. For
     * example, 42 gives "lv42" and 101 is capped to "lv100".
     */
    public void setExperLevel(int level) {
        if (level < 1) {
            experLevelView.setVisibility(GONE);
        } else {
            if (level > 100) {
                level = 100;
            }
            experLevelView.setVisibility(VISIBLE);
            int resourse = getResources().getIdentifier("lv" + level, "drawable", context.getPackageName());
            experLevelView.setBackgroundResource(resourse);
        }
    }

    /**
     * Loads the experience level image from a URL, and an empty or null URL hides the view.
     */
    public void setExperLevelPic(String userInGold) {
        if(StringUtils.isEmpty(userInGold)){
            experLevelView.setVisibility(GONE);
        }else{
            ImageLoader.displayUrl(context,userInGold,experLevelView);
            experLevelView.setVisibility(VISIBLE);
        }
    }

    /**
     * An empty or null URL hides the medal. Otherwise the view is made visible before the image
     * loads.
     */
    public void setMedal(String medalUrl) {
        if (StringUtils.isEmpty(medalUrl)) {
            medalView.setVisibility(GONE);
        } else {
            medalView.setVisibility(VISIBLE);
            ImageLoader.displayUrl(context, medalUrl, medalView);
        }
    }

}
