/*
 * Fills a member-entry banner. The caller sets the member name, an entry line built from an
 * optional vehicle name and an entry type, and a background chosen by experience level. Each
 * setter writes only its own child view, so they can be called in any order. The view itself
 * neither animates nor hides.
 */
package com.lorlarel.xbd.ui.room.avroom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.StringUtils;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.widget.LevelView;

public class InRoomTipsView extends ConstraintLayout {

    private LevelView levelView;
    private ImageView bgView;
    private TextView nameView;
    private TextView carView;

    public InRoomTipsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        View view = View.inflate(getContext(), R.layout.layout_inroomtips_view, this);
        bgView = view.findViewById(R.id.iv_bg);
        levelView = view.findViewById(R.id.level_view);
        nameView = view.findViewById(R.id.tv_msg_name);
        carView = view.findViewById(R.id.tv_msg_car);
    }

    /**
     * Entry type 1 builds the line from an optional "驾着 <car> " prefix followed by the
     * recommendation string. Any other type uses the car or no-car template resource. An empty car
     * name leaves out the vehicle text in both branches.
     */
    public void setEnterMessage(String carName, long actType) {
        StringBuffer msg = new StringBuffer();
        if (actType == 1) {
            if (!StringUtils.isEmpty(carName)) {
                msg.append("驾着 " + carName + " ");
            }
            msg.append(getContext().getString(R.string.by_recommendation));
        } else {
            if (!StringUtils.isEmpty(carName)) {
                msg.append(StringUtils.getString(R.string.come_msg_tip_car, carName));
            } else {
                msg.append(StringUtils.getString(R.string.come_msg_tip_not_car));
            }
        }
        carView.setText(msg);
    }

    /**
     * Levels are grouped by tens with inclusive upper bounds: 0 uses level_0, 1–10 level_1, 11–20
     * level_10, and so on up to 91–100 level_90. A negative level takes the level_1 branch. Above
     * 100 no branch matches, so the previous background stays.
     */
    public void setBg(int exprLevel) {
        if (exprLevel == 0) {
            bgView.setImageResource(R.mipmap.level_0);
        } else if (exprLevel < 11) {
            bgView.setImageResource(R.mipmap.level_1);
        } else if(exprLevel<21){
            bgView.setImageResource(R.mipmap.level_10);
        } else if(exprLevel<31){
            bgView.setImageResource(R.mipmap.level_20);
        } else if(exprLevel<41){
            bgView.setImageResource(R.mipmap.level_30);
        } else if(exprLevel<51){
            bgView.setImageResource(R.mipmap.level_40);
        } else if(exprLevel<61){
            bgView.setImageResource(R.mipmap.level_50);
        } else if(exprLevel<71){
            bgView.setImageResource(R.mipmap.level_60);
        } else if(exprLevel<81){
            bgView.setImageResource(R.mipmap.level_70);
        } else if(exprLevel<91){
            bgView.setImageResource(R.mipmap.level_80);
        } else if(exprLevel<101){
            bgView.setImageResource(R.mipmap.level_90);
        }
    }

    public void setMsgName(String typeMsgName) {
        nameView.setText(typeMsgName);
    }
}
