/*
 * Wraps a MainTab with a number badge. Selection changes are passed to the inner tab, and the
 * badge count is shown as text or hidden.
 */
package com.lorlarel.xbd.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorlarel.momi.R;

public class MainRedPointTab extends RelativeLayout {
    private MainTab mainTab;
    private TextView numberView;

    public MainRedPointTab(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Passes the selection straight to the inner MainTab, which recolours, reskins and bounces it.
     */
    public void selectTab(boolean selected, int position) {
        mainTab.updateState(selected, position);
    }

    @SuppressLint("SetTextI18n")
    public void setNumber(int number) {
        // A count of zero or below hides the badge. Counts above 99 show "99+", so 150 reads "99+"
        // and 5 reads "5".
        numberView.setVisibility(number > 0 ? VISIBLE : GONE);
        if (number > 99) {
            numberView.setText("99+");
        } else {
            numberView.setText(number + "");
        }
    }

    public MainRedPointTab(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        View.inflate(context, R.layout.maint_tab_red_poin_layout, this);
        setGravity(Gravity.CENTER);
        mainTab = findViewById(R.id.main_tab_msg);
        numberView = findViewById(R.id.msg_number);
    }
}
