/*
 * Text is limited to MAX_LENGTH characters by an InputFilter, and any given text is shown with the
 * cursor at its end. Confirm rejects blank text with a toast; otherwise it returns RESULT_OK with
 * the text and finishes. Back finishes without setting a result, so the caller gets
 * RESULT_CANCELED.
 */
package com.lorlarel.xbd.ui.me.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.widget.EditText;

import com.juxiao.library_ui.widget.AppToolBar;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.activity.BaseActivity;

/**
 * Edits one text of the profile (the screen title names it, the "content" extra gives the current
 * text) and hands the trimmed new text back as the "content" result.
 */
public class ModifyInfoActivity extends BaseActivity {

    public static final String EXTRA_CONTENT = "content";
    private static final int MAX_LENGTH = 60;

    private EditText editText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_info);
        AppToolBar toolBar = findViewById(R.id.toolbar);
        // A missing "title" extra leaves the toolbar title empty.
        toolBar.setTitle(getIntent().getStringExtra("title"));
        toolBar.setOnBackBtnListener(v -> finish());
        editText = findViewById(R.id.et_content);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH)});
        String content = getIntent().getStringExtra(EXTRA_CONTENT);
        // With no "content" extra, the field starts empty.
        if (content != null) {
            editText.setText(content);
            editText.setSelection(content.length());
        }
        findViewById(R.id.btn_confirm).setOnClickListener(v -> save());
    }

    private void save() {
        // Trimming makes text of only spaces count as empty and removes outer spaces from the
        // returned text.
        String text = editText.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            toast(R.string.p8_content_empty);
            return;
        }
        Intent result = new Intent();
        result.putExtra(EXTRA_CONTENT, text);
        setResult(RESULT_OK, result);
        finish();
    }
}
