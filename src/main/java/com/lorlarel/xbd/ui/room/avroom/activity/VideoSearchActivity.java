/*
 * Lets the user search the current room's video collections by keyword and keeps a list of recent
 * search terms. onCreate sets the layout, initViews binds the views, and init builds both lists,
 * wires the listeners and loads the saved history. A search from the button, the Enter key or a
 * history tap goes through requestSearch to the presenter. The presenter answers through the
 * CinemaView callbacks, and onVideoCollectionLoaded fills the three-column grid and switches from
 * the history view to the results view. historyList and historyStore hold the same terms and are
 * changed together, then saved under the "search_video_history" preference.
 */
package com.lorlarel.xbd.ui.room.avroom.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.cinema.ActivityEventHelper;
import app.cinema.CinemaView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.pelridor.xchat_core.manager.AvRoomDataManager;
import com.pelridor.xchat_core.room.bean.AlbumVoDetails;
import com.pelridor.xchat_core.room.bean.VideoCollectionListInfo;
import com.pelridor.xchat_framework.util.util.DensityUtil;
import com.pelridor.xchat_framework.util.util.JsonWrapper;
import com.pelridor.xchat_framework.util.util.PreferenceUtils;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.activity.BaseMvpActivity;
import com.lorlarel.xbd.ui.room.audio.adapter.SearchHistoryAdapter;
import com.lorlarel.xbd.ui.room.avroom.adapter.MyCinemaFragmentAdapter;

import app.presenter.AlbumPresenter;
import app.mvp.RequiresPresenter;
import app.logging.AppLog;
import app.ui.presenter.ThrottledClickListener700;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 搜索视频
 */
@RequiresPresenter(AlbumPresenter.class)
public class VideoSearchActivity extends BaseMvpActivity<CinemaView, AlbumPresenter> implements CinemaView {

    private RecyclerView resultRecycler;
    private RecyclerView historyRecycler;
    private TextView historyLabel;
    private TextView clearButton;
    private TextView cancelButton;
    private EditText searchEdit;
    private ImageView searchButton;
    private ImageView closeButton;
    private Group resultGroup;
    private SmartRefreshLayout refreshLayout;
    private SearchHistoryAdapter historyAdapter;
    private MyCinemaFragmentAdapter resultAdapter;
    /**
     * JSON object whose keys are the saved terms, each with an empty value; its string form is
     * what gets persisted. loadHistory and searchVideo treat key order as oldest first.
     */
    private JsonWrapper historyStore;
    /**
     * Newest-first display list. historyAdapter holds this same instance, so every change is
     * followed by setNewData.
     */
    private List<String> historyList = new ArrayList<>();
    /**
     * Read from the "SearchType" intent extra, defaulting to 0, and passed both to the presenter
     * and to the result adapter.
     */
    private int searchType;
    private String keyword;
    /**
     * Used by the Enter-key handler to skip presses that come within 1000 ms.
     */
    private long lastSearchTime;

    /**
     * If the stored string does not parse, historyStore stays null and nothing is shown, because
     * init left the history list hidden. Otherwise the keys are copied and reversed: stored keys
     * "a","b","c" are shown as "c","b","a".
     */
    private void loadHistory() {
        String raw = (String) PreferenceUtils.get(this, "search_video_history", "");
        historyStore = JsonWrapper.parse(raw);
        if (historyStore != null) {
            historyList.clear();
            for (String item : historyStore.getKeys()) {
                historyList.add(item);
            }

            // Switches to the history view even when the store has zero keys.
            showResults(true);
            historyLabel.setVisibility(View.VISIBLE);
            clearButton.setVisibility(View.VISIBLE);
            Collections.reverse(historyList);
            historyAdapter.setNewData(historyList);
        }
    }

    /**
     * 搜索
     */
    private void requestSearch(String key, int type) {
        // Returns without a request when there is no presenter or no current room. The room id
        // comes from AvRoomDataManager's current room info.
        if (getMvpPresenter() == null ||
                AvRoomDataManager.get() == null
                || AvRoomDataManager.get().mCurrentRoomInfo == null) {
            return;
        }
        getMvpPresenter().loadVideoCollectionsByTag(AvRoomDataManager.get().mCurrentRoomInfo.getRoomId(), type, key);
    }


    /**
     * Saves an empty string and swaps in an empty JSON object, so later searches still have a
     * non-null store. The label and clear button stay visible.
     */
    private void clearHistoryStore() {
        PreferenceUtils.put(this, "search_video_history", "");
        historyStore = new JsonWrapper();
        historyList.clear();
        historyAdapter.setNewData(historyList);

    }

    /**
     * Must run after setContentView, and init relies on every field set here.
     */
    private void initViews() {
        resultRecycler = (RecyclerView) findViewById(R.id.recyclerview);
        historyRecycler = (RecyclerView) findViewById(R.id.recyclerview2);
        historyLabel = (TextView) findViewById(R.id.tv_txt1);
        clearButton = (TextView) findViewById(R.id.tv_txt2);
        cancelButton = (TextView) findViewById(R.id.tv_cancel);
        searchEdit = (EditText) findViewById(R.id.edit_search);
        searchButton = (ImageView) findViewById(R.id.iv_search);
        closeButton = (ImageView) findViewById(R.id.iv_close);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.smartrefreshlayout);
        resultGroup = (Group) findViewById(R.id.group1);

        init();
    }

    /**
     * 搜索视频
     */
    private void searchVideo() {
        AppLog.debug("视频搜索");
        // The text is trimmed, so input made only of whitespace counts as empty and only shows a
        // toast.
        if (searchEdit.getEditableText().toString().trim().length() > 0) {
            keyword = searchEdit.getEditableText().toString().trim();
            // Caps history at 10 entries. With 10 stored keys the first key is removed, then the
            // new one is added, leaving 10. The list drops index 9 and takes the new term at index
            // 0. A term already stored adds no new key and moves to the list front.
            String[] oldKeys = historyStore.getKeys();
            if (oldKeys.length > 9) {
                historyStore.remove(oldKeys[0]);
            }
            historyList.remove(keyword);
            if (historyList.size() > 9) {
                historyList.remove(9);
            }
            historyList.add(0, keyword);
            historyStore.put(keyword, "");
            // The whole store is rewritten on each search.
            PreferenceUtils.put(this, "search_video_history", historyStore.toString());
            historyAdapter.setNewData(historyList);

            // Searches with the trimmed keyword and the type from the intent.
            requestSearch(keyword, searchType);
        } else {
            showToast("搜索内容不能为空");
        }
    }

    /**
     * true shows the history list and group1 and hides the grid and refresh layout. false does the
     * opposite.
     */
    private void showResults(boolean isShowHistory) {
        resultRecycler.setVisibility(isShowHistory ? View.GONE : View.VISIBLE);
        refreshLayout.setVisibility(isShowHistory ? View.GONE : View.VISIBLE);
        historyRecycler.setVisibility(isShowHistory ? View.VISIBLE : View.GONE);
        resultGroup.setVisibility(isShowHistory ? View.VISIBLE : View.GONE);
    }


    private void setListeners() {
        // Each button uses ThrottledClickListener700 to limit repeated clicks.
        searchButton.setOnClickListener(new ThrottledClickListener700() {
            @Override
            public void onThrottledClick(android.view.View view) {
                searchVideo();
            }
        });
        closeButton.setOnClickListener(new ThrottledClickListener700() {
            @Override
            public void onThrottledClick(android.view.View view) {
                searchEdit.setText("");
            }
        });
        cancelButton.setOnClickListener(new ThrottledClickListener700() {
            @Override
            public void onThrottledClick(android.view.View view) {
                finish();
            }
        });
        clearButton.setOnClickListener(new ThrottledClickListener700() {
            @Override
            public void onThrottledClick(android.view.View view) {
                clearHistoryStore();
            }
        });

        searchEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN of Enter is handled, so one press searches at most once. If the
                // first press is recorded at t=5000, a press at t=5800 is skipped and a press at
                // t=6200 runs a search.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (lastSearchTime == 0) {
                        lastSearchTime = System.currentTimeMillis();
                        searchVideo();
                    } else if (System.currentTimeMillis() - lastSearchTime > 1000L) {
                        searchVideo();
                    }
                    return true;
                }
                return false;
            }
        });

        historyAdapter.setListener(new SearchHistoryAdapter.OnHistoryActionListener() {
            @Override
            public void onDelete(String key) {
                // Removes every match. The i-- makes the loop recheck the index that shifted down
                // after a removal. The store key goes too, and the store is then saved.
                for (int i = 0; i < historyList.size(); i++) {
                    if (key.equals(historyList.get(i))) {
                        historyList.remove(i--);
                        historyStore.remove(key);
                    }
                }

                historyAdapter.setNewData(historyList);
                PreferenceUtils.put(VideoSearchActivity.this, "search_video_history", historyStore.toString());
            }

            @Override
            public void onSelect(String key) {
                // Searches the tapped term without moving it in the history.
                keyword = key;
                requestSearch(keyword, searchType);
            }
        });
    }

    /**
     * Launches the screen, passing the type under "SearchType", which init reads back with a
     * default of 0.
     */
    public static void start(Context context, int searchType) {
        Intent intent = new Intent(context, VideoSearchActivity.class);
        intent.putExtra("SearchType", searchType);
        context.startActivity(intent);
    }

    private void init() {
        searchType = getIntent().getIntExtra("SearchType", 0);

        // The adapter is given historyList itself, so list edits and the adapter share data.
        historyAdapter = new SearchHistoryAdapter(historyList);
        historyRecycler.setLayoutManager(new LinearLayoutManager(this));
        historyRecycler.setAdapter(historyAdapter);
        historyRecycler.setVisibility(View.GONE);

        resultAdapter = new MyCinemaFragmentAdapter(this, new ArrayList<>());
        resultAdapter.setSearchType(searchType);
        // The adapter shows this view, with the search placeholder image, when the result list is
        // empty.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.view_empty3, null, false);
        ((ImageView) emptyView.findViewById(R.id.iv_empty)).setImageResource(R.mipmap.img_videoseach_default);
        resultAdapter.setEmptyView(emptyView);
        // GridLayoutManager extends LinearLayoutManager, so three columns scroll vertically.
        LinearLayoutManager layoutManager = new GridLayoutManager(this, 3);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        resultRecycler.setLayoutManager(layoutManager);
        resultRecycler.setAdapter(resultAdapter);
        resultRecycler.addItemDecoration(new GridSpaceDecoration());
        searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);

        setListeners();
        // Must come after historyAdapter is created, because loadHistory calls setNewData on it.
        loadHistory();
    }

    @Override
    public void onAlbumLoadStart() {
        // These callbacks only forward to ActivityEventHelper.
        ActivityEventHelper.onAlbumLoadStart(this);
    }

    @Override
    public void onAlbumLoadEnd() {
        ActivityEventHelper.onAlbumLoadEnd(this);
    }

    @Override
    public void onAlbumDetailsLoaded(AlbumVoDetails albumVoDetails) {
        ActivityEventHelper.onAlbumDetailsLoaded(this, albumVoDetails);
    }

    @Override
    public void onVideoLoadFailed(int albumId) {
        ActivityEventHelper.onVideoLoadFailed(this, albumId);
    }

    @Override
    public void onVideoCollectionLoaded(VideoCollectionListInfo videoCollectionListInfo) {
        ActivityEventHelper.onVideoCollectionLoaded(this, videoCollectionListInfo);
        // Only a non-null album list replaces the results and switches the view. A null response
        // leaves the history showing.
        if (videoCollectionListInfo != null && videoCollectionListInfo.getAlbumVos() != null) {
            resultAdapter.setNewData(videoCollectionListInfo.getAlbumVos());
            showResults(false);
        }
    }

    @Override
    public void onVideoListEmpty() {
        ActivityEventHelper.onVideoListEmpty(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before initViews calls findViewById.
        setContentView(R.layout.layout_videosearch);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Drops the adapters and the list references once the screen is destroyed.
        if (resultRecycler != null) {
            resultRecycler.setAdapter(null);
            resultRecycler.addItemDecoration(null);
            resultRecycler = null;
        }
        if (historyRecycler != null) {
            historyRecycler.setAdapter(null);
            historyRecycler = null;
        }
        if (resultAdapter != null) {
            resultAdapter.clearData();
            resultAdapter = null;
        }
        if (historyList != null) {
            historyList.clear();
            historyList = null;
        }
    }

    /**
     * Picks the column from adapter position mod 3. The left and right columns get a 15 dp outer
     * margin, the middle column gets half of 15 dp on each side by integer division, and every
     * item gets 15 dp at the bottom. For example, position 4 gives 1, the middle column, and if 15
     * dp is 45 px each side gets 22 px.
     */
    public class GridSpaceDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            //左间距
            if (parent.getChildAdapterPosition(view) % 3 == 0) {
                outRect.left = DensityUtil.dip2px(VideoSearchActivity.this, 15);
                outRect.right = DensityUtil.dip2px(VideoSearchActivity.this, 0);
            } else if (parent.getChildAdapterPosition(view) % 3 == 1) {
                outRect.left = DensityUtil.dip2px(VideoSearchActivity.this, 15) / 2;
                outRect.right = DensityUtil.dip2px(VideoSearchActivity.this, 15) / 2;
            } else if (parent.getChildAdapterPosition(view) % 3 == 2) {
                outRect.left = DensityUtil.dip2px(VideoSearchActivity.this, 0);
                outRect.right = DensityUtil.dip2px(VideoSearchActivity.this, 15);
            }
            outRect.bottom = DensityUtil.dip2px(VideoSearchActivity.this, 15);
        }
    }

}
