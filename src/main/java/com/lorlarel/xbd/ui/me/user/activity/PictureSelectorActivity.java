/*
 * Lets the user pick pictures through PictureSelectorView and hands the choice back in one of two
 * ways. In single mode, the first chosen path goes back to the caller as the "content" result
 * extra. In multiple mode, the list passed in under "imageInfoList" is shown, and the final list
 * is broadcast to IUserClient listeners through CoreManager instead. While the activity is alive
 * it is registered with CoreManager, so onPictureSelectUpdate can receive "path,flag" messages
 * that change an item's selected state in the view's adapter.
 */
package com.lorlarel.xbd.ui.me.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;

import app.logging.AppLog;

import com.pelridor.xchat_core.im.coreclient.IMMessageCoreClient;
import com.pelridor.xchat_core.room.bean.SelectLocalImageInfo;
import com.pelridor.xchat_core.user.IUserClient;
import com.pelridor.xchat_framework.coremanager.CoreClient;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.me.user.view.PictureSelectorView;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片选择器
 */

public class PictureSelectorActivity extends Activity {
    private PictureSelectorView pictureSelectorView;
    private List<String> imageList;

    private void initViews() {
        pictureSelectorView = (PictureSelectorView) findViewById(R.id.pictureselectorview);
        final boolean multiplechoice = getIntent().getBooleanExtra("MultipleChoice", false);
        if (multiplechoice) {
            // Read only in multiple mode, and the caller must put a serializable list of strings
            // under this key.
            imageList = (List<String>) getIntent().getExtras().getSerializable("imageInfoList");
            pictureSelectorView.setData(imageList);
        }
        pictureSelectorView.setMultipleChoice(multiplechoice);
        pictureSelectorView.setPicturSelectorViewOnClickListener(new PictureSelectorView.OnPictureSelectorListener() {
            @Override
            public void onBackClick() {
                 finish();
            }

            @Override
            public void onConfirmClick(ArrayList<String> strings, boolean isMUltipleChoice) {
                if (!strings.isEmpty()) {
                    if (isMUltipleChoice) {//9宫格相册
                        // No result is set on this path, so a caller waiting in onActivityResult
                        // gets RESULT_CANCELED and has to rely on the broadcast.
                        CoreManager.notifyClients(IUserClient.class, "onSquaredPaper9ViewList", strings);
                    }else {
                        Intent intent = new Intent();
                        // Only the first path is returned, even when the list holds more than one.
                        intent.putExtra("content", strings.get(0));
                        setResult(RESULT_OK, intent);
                    }
                    finish();
                } else {
                    Toast.makeText(PictureSelectorActivity.this,"未选择图片",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_pictureselector_activity);
        // Registration lets CoreManager dispatch onPictureSelectUpdate to this activity; it is
        // undone in onDestroy.
        CoreManager.addClient(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CoreManager.removeClient(this);
    }

    @CoreClient(coreClientClass = IMMessageCoreClient.class)
    public void onPictureSelectUpdate(String picUrl) {
        AppLog.debug("图片选择器，picurl="+picUrl);
        String[]img=picUrl.split(",");
        // Exactly two comma-separated parts are required, for example "/sdcard/a.jpg,1", and a
        // path that itself contains a comma splits into more parts and is ignored.
        if (img!=null&&img.length==2&&pictureSelectorView.getAdapter()!=null) {
            List<SelectLocalImageInfo> imageList=pictureSelectorView.getAdapter().getData();
            if (imageList!=null) {
                for (int i = 0; i < imageList.size(); i++) {
                    // Every entry with a matching local path is updated, because the loop does not
                    // stop at the first match.
                    if (imageList.get(i).getLocalpath().equals(img[0])) {
                        // A flag of 1 marks the entry as clicked and any other integer clears it;
                        // after each match the adapter is refreshed and the view's selection is
                        // recomputed.
                        imageList.get(i).setClick(Integer.parseInt(img[1]) == 1 ? true : false);
                        pictureSelectorView.getAdapter().notifyDataSetChanged();
                        pictureSelectorView.updateSelection();
                    }
                }
            }
        }
    }
}
