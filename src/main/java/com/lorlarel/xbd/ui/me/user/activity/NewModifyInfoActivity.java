/*
 * Edits one text value on a screen opened for a result, and returns the trimmed text under the
 * "content" extra. onCreate binds the views first. It then calls initData, which reads "type" and
 * "content" from the intent and reveals the editor. Only after that does it call setListeners,
 * because both the save action and the 20-character limit depend on type. Only type 1 is handled:
 * any other type leaves the layout as inflated, and the save button does nothing.
 */
package com.lorlarel.xbd.ui.me.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.ui.presenter.ThrottledClickListener700;

import com.juxiao.library_ui.widget.AppToolBar;
import com.pelridor.xchat_framework.util.util.MaxLengthFilter;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.activity.BaseActivity;

public class NewModifyInfoActivity extends BaseActivity {
    private AppToolBar toolbar;
    private EditText editText;
    private TextView textView1,textView2,textView3;
    private View divider;
    private int type;
    private String content;
    private void bindViews() {
        toolbar = (AppToolBar) findViewById(R.id.toolbar);
        editText = (EditText) findViewById(R.id.ecitview);
        textView1 = (TextView)findViewById(R.id.tv1);
        textView2 = (TextView)findViewById(R.id.tv2);
        textView3 = (TextView)findViewById(R.id.tv3);
        divider = findViewById(R.id.view1);
    }

    private void exit() {
        finish();
    }

    private void setListeners() {
        // Back finishes without setting a result, so the caller receives RESULT_CANCELED.
        toolbar.setOnLeftImgBtnClickListener(NewModifyInfoActivity.this::exit);
        toolbar.setOnRightBtnClickListener(new ThrottledClickListener700() {
            @Override
            public void onThrottledClick(View v) {
                if (type == 1) {
                    Intent intent = new Intent();
                    intent.putExtra("content", editText.getText().toString().trim());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });

        if(type == 1){
            // setFilters replaces any filters the field already had with this single 20-character
            // filter.
            editText.setFilters(new InputFilter[]{new MaxLengthFilter(NewModifyInfoActivity.this, 20)});
        }
    }

    private void initData() {
        if (getIntent() != null) {
            // A missing "type" extra yields 0, which skips all of the setup below.
            type = getIntent().getIntExtra("type", 0);
            content = getIntent().getStringExtra("content");
        }
        if (type > 0) {
            if (type == 1) {
                editText.setVisibility(View.VISIBLE);
                textView1.setVisibility(View.VISIBLE);
                textView2.setVisibility(View.VISIBLE);
                textView3.setVisibility(View.VISIBLE);
                divider.setVisibility(View.VISIBLE);
                toolbar.setTitle(R.string.setingpaiyipai);
                // A null or empty content leaves the field with whatever initial text the layout
                // gives it.
                if (content != null && content.length() > 0) editText.setText(content);
            }
        }
    }

    /**
     * The activity argument is used as the request code, so the caller's onActivityResult receives
     * that code together with the edited text.
     */
    public static void start(Activity context, int type,int activity, String content) {
        Intent intent = new Intent(context, NewModifyInfoActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("content", content);
        context.startActivityForResult(intent, activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_newmodifyinfo);
        bindViews();
        // Must run after bindViews because it changes visibility on the bound views, and before
        // setListeners because that method reads type.
        initData();
        setListeners();
    }
}
