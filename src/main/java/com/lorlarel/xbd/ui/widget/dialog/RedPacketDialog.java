/*
 * An activity shown as an untitled, full-screen popup that displays the packet number from a
 * RedPacketInfoV2 passed in its launching intent. start puts the info under the "redPacketInfo"
 * extra, and onCreate reads it back before initViews fills the amount text and setListeners wires
 * the two buttons. The close button only finishes the activity. The look button calls
 * Navigator.startWallet and then finishes.
 */
package com.lorlarel.xbd.ui.widget.dialog;

import app.common.Navigator;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelridor.xchat_core.redpacket.bean.RedPacketInfoV2;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.activity.BaseActivity;

public class RedPacketDialog extends BaseActivity implements View.OnClickListener {

    /**
     * 查看
     */
    private ImageView tvLook;

    /**
     * 关闭红包弹窗
     */
    private ImageView imgClose;

    private TextView tvRedMoney;

    private ObjectAnimator animator;
    /**
     * Read from the intent in onCreate; initViews calls getPacketNum on it, so the activity must
     * be launched with a non-null extra.
     */
    private RedPacketInfoV2 redPacketInfo;
    private RelativeLayout checkRedPacket;


    public static void start(Context context, RedPacketInfoV2 redPacketInfo) {
        Intent intent = new Intent(context, RedPacketDialog.class);
        // NEW_TASK lets this activity be started from a non-activity Context, such as the
        // application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The key must match the one read in onCreate, where the value is read back with
        // getSerializableExtra.
        intent.putExtra("redPacketInfo", redPacketInfo);
        context.startActivity(intent);
    }

    private void initViews() {

        checkRedPacket = findViewById(R.id.check_red_packet);
        imgClose = findViewById(R.id.img_close);
        tvRedMoney = findViewById(R.id.tv_red_money);
        tvLook = findViewById(R.id.tv_look);

        // Shows the packet number as plain decimal text, so 5 is shown as "5".
        tvRedMoney.setText(String.valueOf(redPacketInfo.getPacketNum()));
    }

    private void setListeners() {
        imgClose.setOnClickListener(this);
        tvLook.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.img_close) {
            finish();
        } else if (id == R.id.tv_look) {
            Navigator.startWallet(this);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this runs ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.red_packet_dialog);
        // Must run before initViews, which reads redPacketInfo.
        redPacketInfo = (RedPacketInfoV2) getIntent().getSerializableExtra("redPacketInfo");
        initViews();
        setListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (animator != null) {
            if (animator.isRunning()) {
                animator.cancel();
            }
            animator = null;
        }
    }
}
