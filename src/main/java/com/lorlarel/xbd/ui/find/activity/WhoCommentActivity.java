/*
 * Lets the user pick who may comment from three options and hands the choice back to the caller.
 * start launches it for a result, with the current choice as an int extra, and onCreate applies
 * that choice. Each option row routes through onClick2 to selectVisibility, which keeps
 * currentChoose, the label in chooseText and the three check icons in step. Tapping the publish
 * view returns both the label and the number with RESULT_OK and closes the screen.
 */
package com.lorlarel.xbd.ui.find.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.juxiao.library_ui.widget.AppToolBar;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.activity.BaseActivity;

/**
 * 谁可以评论
 */
public class WhoCommentActivity extends BaseActivity {
    private AppToolBar toolBar;
    //选择可见范围
    //公开
    private View publicLayout;
    private ImageView publicIcon;
    //朋友可见
    private View friendsLayout;
    private ImageView friendsIcon;
    //仅自己
    private View privateLayout;
    private ImageView privateIcon;
    private View publishView;
    /**
     * Label sent back as return_str. It starts at the value for option 1 and is rewritten by every
     * selectVisibility call.
     */
    private String chooseText = "所有人";
    /**
     * Selected option: 1 is public, 2 is friends only, and any other value is only self.
     */
    private int currentChoose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_who_comment);
        initViews(getWindow().getDecorView());
        toolBar.setOnLeftImgBtnClickListener(this::finish);
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra defaults to 1, the public option.
            currentChoose = intent.getIntExtra("current_choose", 1);
            selectVisibility(currentChoose);
        }
    }

    private void initViews(View view) {
        publicIcon = (ImageView) view.findViewById(R.id.iv_public);
        friendsIcon = (ImageView) view.findViewById(R.id.iv_friends);
        privateIcon = (ImageView) view.findViewById(R.id.iv_private);
        toolBar = (AppToolBar) view.findViewById(R.id.app_tool_bar);
        publicLayout = view.findViewById(R.id.ll_public);
        friendsLayout = view.findViewById(R.id.ll_friends);
        privateLayout = view.findViewById(R.id.ll_private);
        publishView = view.findViewById(R.id.tv_publish_dynamic);
        publicLayout.setOnClickListener(v -> onPublicClick(v));
        friendsLayout.setOnClickListener(v -> onFriendsClick(v));
        privateLayout.setOnClickListener(v -> onPrivateClick(v));
        publishView.setOnClickListener(v -> onPublishClick(v));
    }

    /**
     * Exactly one icon becomes visible and the other two become INVISIBLE, which keeps their
     * layout space. Any value other than 1 or 2, such as 0 or 3, falls into the only-self branch.
     */
    private void selectVisibility(int current) {
        currentChoose = current;
        if (current == 1) {
            chooseText = "所有人";
            publicIcon.setVisibility(View.VISIBLE);
            friendsIcon.setVisibility(View.INVISIBLE);
            privateIcon.setVisibility(View.INVISIBLE);
        } else if (current == 2) {
            chooseText = "仅朋友";
            publicIcon.setVisibility(View.INVISIBLE);
            friendsIcon.setVisibility(View.VISIBLE);
            privateIcon.setVisibility(View.INVISIBLE);
        } else {
            chooseText = "仅自己";
            publicIcon.setVisibility(View.INVISIBLE);
            friendsIcon.setVisibility(View.INVISIBLE);
            privateIcon.setVisibility(View.VISIBLE);
        }
    }

    private void onPublicClick(View v) {
        onClick2(v);
    }

    private void onFriendsClick(View v) {
        onClick2(v);
    }

    private void onPrivateClick(View v) {
        onClick2(v);
    }

    private void onPublishClick(View v) {
        onClick2(v);
    }

    /**
     * The caller receives return_str and current_choose in onActivityResult under requestCode;
     * current_choose also sets which option is checked when the screen opens.
     */
    public static void start(AppCompatActivity baseActivity, int requestCode, int current_choose) {
        Intent intent = new Intent(baseActivity, WhoCommentActivity.class);
        intent.putExtra("current_choose", current_choose);
        baseActivity.startActivityForResult(intent, requestCode);
    }

    private void onClick2(View view) {
        // When isSingleClick returns true for the view, the click is dropped and nothing changes.
        if (isSingleClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_public:
                selectVisibility(1);
                break;
            case R.id.ll_friends:
                selectVisibility(2);
                break;
            case R.id.ll_private:
                selectVisibility(3);
                break;
            // Only this branch sets a result. Leaving through the toolbar finishes without
            // setResult, so the caller sees the default canceled result.
            case R.id.tv_publish_dynamic:
                Intent intent = new Intent();
                intent.putExtra("return_str", chooseText);
                intent.putExtra("current_choose", currentChoose);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            // An unknown id resets the selection to public.
            default:
                selectVisibility(1);
                break;
        }
    }
}
