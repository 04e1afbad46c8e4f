/*
 * The extra is parsed into photos before PhotoPagerAdapter is built, so the adapter starts with
 * the full list. A page listener keeps the "n/total" label in step with swipes. The start position
 * is clamped into the list's range, and the label is set once by hand for the first page.
 */
package com.lorlarel.xbd.ui.me.user.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.pelridor.xchat_core.user.bean.UserPhoto;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.activity.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import app.profile.PhotoPagerAdapter;

/**
 * Full-screen photo viewer. "photoJsonData" holds the photos under the keys "0".."n-1", each a
 * JSON text with pid and photoUrl; "position" is the photo shown first. A tap closes it.
 */
public class ShowPhotoActivity extends BaseActivity {

    /**
     * Filled once in onCreate and handed to the adapter; it is not changed afterwards.
     */
    private final ArrayList<UserPhoto> photos = new ArrayList<>();
    private TextView indexText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_photo);
        readPhotos(getIntent().getStringExtra("photoJsonData"));
        ViewPager pager = findViewById(R.id.view_pager);
        indexText = findViewById(R.id.tv_index);
        PhotoPagerAdapter adapter = new PhotoPagerAdapter(this, photos);
        adapter.setListener(this::finish);
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // Clamping: a position of 7 with 3 photos gives min(7, 2) = 2, the third photo. With no
        // photos, size - 1 is -1 and Math.max turns it into 0.
        int position = Math.max(0, Math.min(getIntent().getIntExtra("position", 0), photos.size() - 1));
        pager.setCurrentItem(position, false);
        // The label is set directly because jumping to the page already shown fires no
        // onPageSelected.
        showIndex(position);
    }

    private void readPhotos(String json) {
        if (json == null) {
            return;
        }
        try {
            JSONObject all = new JSONObject(json);
            // Keys are read in order from "0" until the first missing one, so keys "0", "1", "3"
            // yield only two photos.
            for (int i = 0; all.has(String.valueOf(i)); i++) {
                // Each value is itself JSON text and is parsed a second time; optLong and
                // optString give 0 and "" for missing fields.
                JSONObject photo = new JSONObject(all.getString(String.valueOf(i)));
                photos.add(new UserPhoto(photo.optLong("pid"), photo.optString("photoUrl")));
            }
        } catch (JSONException e) {
            // On malformed JSON, the photos parsed so far are kept and the parser's message is
            // shown.
            toast(e.getMessage());
        }
    }

    private void showIndex(int position) {
        // Example: position 0 of 3 photos shows "1/3"; an empty list shows nothing.
        indexText.setText(photos.isEmpty() ? "" : (position + 1) + "/" + photos.size());
    }
}
