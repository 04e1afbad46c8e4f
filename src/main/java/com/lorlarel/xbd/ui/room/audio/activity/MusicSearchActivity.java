/*
 * Lets the user search songs either in their own song list (type 1) or among hot songs (type 2 or
 * any other value). A keyword typed into the edit box, or picked from the history list, is saved
 * into a small JSON-backed history in preferences and then sent as a paged request of 20 songs.
 * Results replace or extend the list depending on pageIndex, which every search, refresh,
 * load-more and result handler reads and adjusts. The views are bound before setupViews, and
 * setupViews fills the adapters before it loads history and wires listeners, because each later
 * step uses fields set by the earlier one. Player callbacks highlight the playing row, and the add
 * action marks a row as the user's song.
 */
package com.lorlarel.xbd.ui.room.audio.activity;

import app.common.ImageLoader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.pelridor.xchat_core.MomiApi;
import com.pelridor.xchat_core.audio.bean.MusicInfo;
import com.pelridor.xchat_core.audio.bean.MyMusicInfo;
import com.pelridor.xchat_core.im.avroom.IAVRoomCoreClient;
import com.pelridor.xchat_core.net.rxnet.RxHelper;
import com.pelridor.xchat_core.net.rxnet.RxNet;
import com.pelridor.xchat_core.player.IPlayerCore;
import com.pelridor.xchat_core.player.IPlayerCoreClient;
import com.pelridor.xchat_framework.coremanager.CoreClient;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.pelridor.xchat_framework.http_image.result.ServiceResult;
import com.pelridor.xchat_framework.util.util.JsonWrapper;
import com.pelridor.xchat_framework.util.util.PreferenceUtils;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.activity.BaseActivity;
import com.lorlarel.xbd.ui.room.audio.adapter.MusicSearchAdapter;
import com.lorlarel.xbd.ui.room.audio.adapter.SearchHistoryAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import refresh.RefreshKernel;

/**
 * <p>  搜索歌曲 </p>
 *
 */
public class MusicSearchActivity extends BaseActivity {
    /**
     * The result list and refreshLayout are shown or hidden as one group, and the history list and
     * both hint texts as the other. loadSearchHistory and showMusicList always switch the two
     * groups together.
     */
    private RecyclerView musicRecycler;
    private RecyclerView historyRecycler;
    private TextView hintText1;
    private TextView hintText2;
    private EditText searchEdit;
    private SmartRefreshLayout refreshLayout;
    private ImageView bgImage;
    private View searchButton;
    private View clearButton;
    private View cancelButton;
    private View clearHistoryButton;

    /**
     * Read from the launch intent, but nothing here uses it: the background image is loaded from a
     * fixed drawable in setupViews.
     */
    private String bgUrl;
    /**
     * 搜索关键字
     */
    private String keyword;
    /**
     * 搜索歌曲的类型 1 我的歌曲列表歌曲 2 热门歌曲
     */
    private int searchType;
    /**
     * 搜索记录
     */
    private SearchHistoryAdapter historyAdapter;
    /**
     * Keywords in display order, newest first; it mirrors the keys of searchHistory and is passed
     * to the history adapter.
     */
    private List<String> historyList = new ArrayList<>();
    /**
     * 歌曲适配器
     */
    private MusicSearchAdapter musicAdapter;
    /**
     * JSON object whose keys are the searched keywords, each with an empty string value. It is
     * saved as a string under "search_music_history" after every change.
     */
    private JsonWrapper searchHistory;

    /**
     * The extra names written here must match the ones read in onCreate; type picks the search
     * endpoint and the adapter mode.
     */
    public static void launch(Context mContext, String bgUrl, int type) {
        Intent intent = new Intent(mContext, MusicSearchActivity.class);
        intent.putExtra("imgBgUrl", bgUrl);
        intent.putExtra("SearchType", type);
        mContext.startActivity(intent);

    }

    /**
     * Page to request, counted from 1. Any new search or refresh resets it to 1 and load-more
     * raises it by one. A failed or empty later page lowers it again, so the next load-more asks
     * for the same page.
     */
    private int pageIndex = 1;
    /**
     * The last song reported as playing, kept so that its row can be un-highlighted when another
     * song starts; each search resets it.
     */
    private MusicInfo playingMusic;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_musicsearch);
        View rootview = this.getWindow().getDecorView();
        bindViews(rootview);
        bgUrl = getIntent().getStringExtra("imgBgUrl");
        // Defaults to 0 when the extra is missing; every branch sends 0 to the hot-song search.
        searchType = getIntent().getIntExtra("SearchType", 0);

        setupViews();
    }


    private void bindViews(View rootview) {
        musicRecycler = rootview.findViewById(R.id.recyclerview);
        historyRecycler = rootview.findViewById(R.id.recyclerview2);
        hintText1 = rootview.findViewById(R.id.tv_txt1);
        hintText2 = rootview.findViewById(R.id.tv_txt2);
        searchEdit = rootview.findViewById(R.id.edit_search);
        refreshLayout = rootview.findViewById(R.id.smartrefreshlayout);
        bgImage = rootview.findViewById(R.id.image_bg);

        searchButton = rootview.findViewById(R.id.iv_search);
        clearButton = rootview.findViewById(R.id.iv_close);
        cancelButton = rootview.findViewById(R.id.tv_cancel);
        // The same view as hintText2, so the second hint text also acts as the clear-history
        // button.
        clearHistoryButton = rootview.findViewById(R.id.tv_txt2);

        // All four buttons end in onClick2, which picks the action by view id.
        searchButton.setOnClickListener(v -> onSearchClick(v));
        clearButton.setOnClickListener(v -> onClearClick(v));
        cancelButton.setOnClickListener(v -> onCancelClick(v));
        clearHistoryButton.setOnClickListener(v -> onClearHistoryClick(v));
    }


    private void setupViews() {
        historyAdapter = new SearchHistoryAdapter(historyList);
        historyRecycler.setLayoutManager(new LinearLayoutManager(this));
        historyRecycler.setAdapter(historyAdapter);

        musicAdapter = new MusicSearchAdapter(new ArrayList<>(), this);
        musicAdapter.setMode(searchType);
        musicRecycler.setLayoutManager(new LinearLayoutManager(this));
        musicRecycler.setAdapter(musicAdapter);


        // Any type other than 1 or 2 keeps the hint from the layout.
        if (searchType == 1) {
            searchEdit.setHint(getString(R.string.txt_shurugequmingcsousuo));
        } else if (searchType == 2) {
            searchEdit.setHint(getString(R.string.txt_shurugequmingidsousuo));
        }

        ImageLoader.displayResId(this, R.drawable.bg_room_music, bgImage);
        loadSearchHistory();
        setListeners();
    }

    private void loadSearchHistory() {
        // An empty stored string is the default. If parsing returns null, the method returns
        // before changing the views, and searchHistory stays null.
        searchHistory = JsonWrapper.parse((String) PreferenceUtils.get(this, "search_music_history", ""));
        if (searchHistory == null)
            return;

        historyList.clear();
        for (String key : searchHistory.getKeys())
            historyList.add(key);

        // When a history exists, the screen opens on the history group with the result group
        // hidden.
        musicRecycler.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.GONE);
        historyRecycler.setVisibility(View.VISIBLE);
        hintText1.setVisibility(View.VISIBLE);
        hintText2.setVisibility(View.VISIBLE);
        // Reversed so that the last key returned by getKeys is shown first. This matches the
        // newest-first order that a new search builds with add(0, ...).
        Collections.reverse(historyList);
        historyAdapter.setNewData(historyList);
    }

    private void setListeners() {
        historyAdapter.setListener(new SearchHistoryAdapter.OnHistoryActionListener() {
            @Override
            public void onDelete(String key) {
                // Removes the matching keyword from both the list and the JSON, then saves the
                // whole JSON again so the deletion persists.
                for (int i = 0; i < historyList.size(); i++) {
                    if (key.equals(historyList.get(i))) {
                        historyList.remove(key);
                        searchHistory.remove(key);
                    }
                }

                historyAdapter.setNewData(historyList);
                PreferenceUtils.put(MusicSearchActivity.this, "search_music_history", searchHistory.toString());
            }

            @Override
            public void onSelect(String key) {
                // Sets keyword so that refresh and load-more repeat this search. It does not reset
                // pageIndex or fill in the edit box.
                keyword = key;
                if (searchType == 1)
                    searchMyMusic(key);
                else if (searchType == 2)
                    searchHotMusic(key);
                else
                    searchHotMusic(key);
            }
        });
        musicAdapter.setListener(new MusicSearchAdapter.OnMusicActionListener() {
            @Override
            public void onAddRequest(MusicInfo music) {
                MusicSearchActivity.this.addSong2(music);
            }

            @Override
            public void onPlayRequest(MusicInfo music) {
                // 播放音乐
                if (searchType == 1) {
                    // Only results from the user's own list can be played; play taps on hot-song
                    // results are ignored.
                    CoreManager.getCore(IPlayerCore.class).play2(music, MusicSearchActivity.this, 0);
                }

            }
        });
        searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Reacts only to the key release, so one Enter press runs one search; returning
                // true consumes the event so the edit box does not handle it as well.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    if (searchEdit.getEditableText().toString().trim().length() > 0) {
                        pageIndex = 1;
                        keyword = searchEdit.getEditableText().toString().trim();

                        // Keeps the history at about ten entries. Example: with ten entries and a
                        // new keyword, the JSON drops its first key, the list drops index 9, and
                        // the new keyword goes in at index 0, leaving ten. A repeated keyword is
                        // first removed from the list, so it moves to the top instead of appearing
                        // twice.
                        String[] array = searchHistory.getKeys();
                        if (array.length > 9) {
                            searchHistory.remove(array[0]);
                        }
                        historyList.remove(keyword);
                        if (historyList.size() > 9)
                            historyList.remove(9);

                        historyList.add(0, keyword);
                        searchHistory.put(keyword, "");
                        PreferenceUtils.put(MusicSearchActivity.this, "search_music_history", searchHistory.toString());
                        historyAdapter.setNewData(historyList);

                        if (searchType == 1) {
                            searchMyMusic(keyword);
                        } else if (searchType == 2) {
                            searchHotMusic(keyword);
                        } else {
                            searchHotMusic(keyword);
                        }
                    } else {
                        toast("搜索内容不能为空");
                    }
                    // Cleared even when the input was empty, so a later player callback will not
                    // try to un-highlight an old row.
                    playingMusic = null;
                    return true;
                }

                return false;
            }
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> onLoadMore(refreshLayout));
        refreshLayout.setOnRefreshListener(refreshLayout -> onRefresh(refreshLayout));
    }

    /**
     * Shared click handler that branches on view id. The search case repeats the Enter-key logic:
     * it resets paging, updates and saves the history, then runs the search for the current type.
     */
    private void onClick2(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.iv_close:
                searchEdit.setText("");
                break;
            case R.id.iv_search:
                if (searchEdit.getEditableText().toString().trim().length() > 0) {
                    pageIndex = 1;
                    keyword = searchEdit.getEditableText().toString().trim();

                    String[] array = searchHistory.getKeys();
                    if (array.length > 9) {
                        searchHistory.remove(array[0]);
                    }
                    historyList.remove(keyword);
                    if (historyList.size() > 9)
                        historyList.remove(9);

                    historyList.add(0, keyword);
                    searchHistory.put(keyword, "");
                    PreferenceUtils.put(MusicSearchActivity.this, "search_music_history", searchHistory.toString());
                    historyAdapter.setNewData(historyList);

                    if (searchType == 1) {
                        searchMyMusic(keyword);
                    } else if (searchType == 2) {
                        searchHotMusic(keyword);
                    } else {
                        searchHotMusic(keyword);
                    }
                } else {
                    toast("搜索内容不能为空");
                }
                playingMusic = null;
                break;
            case R.id.tv_txt2:
                clearSearchHistory();

                break;
        }
    }

    private void onSearchClick(View v) {
        onClick2(v);
    }

    private void onClearClick(View v) {
        onClick2(v);
    }

    private void onCancelClick(View v) {
        onClick2(v);
    }

    private void onClearHistoryClick(View v) {
        onClick2(v);
    }

    /**
     * Reloads page 1 of the last keyword, using the same type dispatch as a new search.
     */
    private void onRefresh(RefreshKernel refreshLayout) {
        pageIndex = 1;
        if (searchType == 1) {
            searchMyMusic(keyword);
        } else if (searchType == 2) {
            searchHotMusic(keyword);
        } else {
            searchHotMusic(keyword);
        }
    }

    /**
     * Raises the page before the request; the result handlers lower it again on an error or an
     * unsuccessful response.
     */
    private void onLoadMore(RefreshKernel refreshLayout) {
        pageIndex += 1;
        if (searchType == 1) {
            searchMyMusic(keyword);
        } else if (searchType == 2) {
            searchHotMusic(keyword);
        } else {
            searchHotMusic(keyword);
        }
    }

    /**
     * Search my song list.
     *
     * @param key the key
     */
    @SuppressLint("CheckResult")
    public void searchMyMusic(String key) {
        // Requests 20 songs of the current page. The two-argument subscriber gets either a result
        // or a throwable, and onMyMusicResult handles both.
        RxNet.create(MomiApi.class)
                .getMyMusicList(pageIndex, 20, key)
                .compose(RxHelper.handleSchedulers())
                .compose(RxHelper.bindActivity(this))
                .subscribe((myMusicInfoServiceResult, throwable) -> onMyMusicResult(myMusicInfoServiceResult, throwable));
    }

    /**
     * Stops the matching refresh indicator first, chosen by pageIndex, so the spinner stops
     * whatever the outcome. Example: load-more to page 3 fails, so finishLoadMore runs and
     * pageIndex goes back to 2.
     */
    private void onMyMusicResult(ServiceResult<MyMusicInfo> myMusicInfoServiceResult, Throwable throwable) throws Throwable {
        if (pageIndex == 1)
            refreshLayout.finishRefresh();
        else
            refreshLayout.finishLoadMore();

        if (throwable != null) {
            if (pageIndex > 1)
                pageIndex -= 1;
            toast(throwable.getMessage());
            return;
        }

        if (myMusicInfoServiceResult.isSuccess()) {
            // Only the song list inside the response data goes on to the shared display logic.
            showMusicList(myMusicInfoServiceResult.getData().getSongList());
        } else {
            if (pageIndex > 1)
                pageIndex -= 1;
            toast(myMusicInfoServiceResult.getMessage());
        }

    }

    /**
     * Search hot music.
     *
     * @param key the key
     */
    @SuppressLint("CheckResult")
    private void searchHotMusic(String key) {
        RxNet.create(MomiApi.class)
                .getHotMusicList(pageIndex, 20, key)
                .compose(RxHelper.handleSchedulers())
                .compose(RxHelper.bindActivity(this))
                .subscribe((musicInfoServiceResult, throwable) -> onHotResult(musicInfoServiceResult, throwable));

    }

    /**
     * Same flow as onMyMusicResult, except that the response data is already the song list.
     */
    private void onHotResult(ServiceResult<List<MusicInfo>> musicInfoServiceResult, Throwable throwable) throws Throwable {
        if (pageIndex == 1)
            refreshLayout.finishRefresh();
        else
            refreshLayout.finishLoadMore();

        if (throwable != null) {
            if (pageIndex > 1)
                pageIndex -= 1;
            toast(throwable.getMessage());
            return;
        }
        if (musicInfoServiceResult.isSuccess()) {
            showMusicList(musicInfoServiceResult.getData());
        } else {
            if (pageIndex > 1)
                pageIndex -= 1;
            toast(musicInfoServiceResult.getMessage());
        }

    }

    @SuppressLint("CheckResult")
    private void addSong2(MusicInfo musicInfo) {
        // Sends only the song id; musicInfo is passed to the result handler so it can find the row
        // to update.
        RxNet.create(MomiApi.class)
                .addSong(musicInfo.getId())
                .compose(RxHelper.handleSchedulers())
                .compose(RxHelper.bindActivity(this))
                .subscribe((stringServiceResult, throwable) -> onAddSongResult(musicInfo, stringServiceResult, throwable));
    }

    /**
     * On success, flags the matching row as the user's song and redraws the whole list. It then
     * tells IAVRoomCoreClient listeners with "addMusic" so other room screens can react.
     */
    private void onAddSongResult(MusicInfo musicInfo, ServiceResult<String> stringServiceResult, Throwable throwable) throws Throwable {
        if (throwable != null) {
            toast(throwable.getMessage());
            return;
        }
        if (stringServiceResult.isSuccess()) {
            // Finds the row with indexOf, so the match uses MusicInfo equality; a song no longer
            // in the list is skipped, but the list is still refreshed.
            int index = musicAdapter.getData().indexOf(musicInfo);
            if (index >= 0)
                musicAdapter.getData().get(index).setIsUserSong(true);
            musicAdapter.notifyDataSetChanged();
            toast("添加成功");
            CoreManager.notifyClients(IAVRoomCoreClient.class, "addMusic");
        } else {
            toast(stringServiceResult.getMessage());
        }


    }

    /**
     * A non-empty page replaces the list on page 1, or is appended on later pages, and shows the
     * result group.
     */
    private void showMusicList(List<MusicInfo> musicInfos) {
        if (musicInfos != null && musicInfos.size() > 0) {
            if (pageIndex == 1)
                musicAdapter.setNewData(musicInfos);
            else
                musicAdapter.addData(musicInfos);
            musicRecycler.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.VISIBLE);
            historyRecycler.setVisibility(View.GONE);
            hintText1.setVisibility(View.GONE);
            hintText2.setVisibility(View.GONE);
            return;
        }

        // An empty first page sends the user back to the history view and clears the edit box. An
        // empty later page lowers pageIndex and reports that no more songs exist.
        if (pageIndex == 1) {
            toast("没有搜到相似的歌曲");
            musicRecycler.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.GONE);
            historyRecycler.setVisibility(View.VISIBLE);
            hintText1.setVisibility(View.VISIBLE);
            hintText2.setVisibility(View.VISIBLE);
            searchEdit.setText("");
        } else {
            pageIndex -= 1;
            toast("没有更多了");
        }
    }

    /**
     * Registered as an IPlayerCoreClient callback, so the player core calls it when a song starts
     * playing.
     */
    @CoreClient(coreClientClass = IPlayerCoreClient.class)
    public void onMusicPlaying2(MusicInfo musicInfo) {
        // The old row is un-highlighted only when both its url and its id differ from the new
        // song; replaying the same song leaves its flag set.
        if (playingMusic != null && !playingMusic.getUrl().equals(musicInfo.getUrl()) && playingMusic.getId() != musicInfo.getId()) {
            int oldIndex = musicAdapter.getData().indexOf(playingMusic);
            if (oldIndex >= 0) {
                musicAdapter.getData().get(oldIndex).setIsplay(false);
                musicAdapter.notifyItemChanged(oldIndex);
            }
        }
        // The new song is highlighted only if it is in the current result list; playingMusic is
        // updated either way.
        int index = musicAdapter.getData().indexOf(musicInfo);
        if (index >= 0) {
            musicAdapter.getData().get(index).setIsplay(true);
            musicAdapter.notifyItemChanged(index);
        }
        playingMusic = musicInfo;
    }

    /**
     * 清空搜索记录
     */
    private void clearSearchHistory() {
        // 清空搜索
        PreferenceUtils.put(MusicSearchActivity.this, "search_music_history", "");
        // Replaced with a new empty wrapper, so later searches keep working after a clear even if
        // loading had returned null.
        searchHistory = new JsonWrapper();
        historyList.clear();
        historyAdapter.setNewData(historyList);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after the base class teardown and drops the adapters, the history list and the
        // search state.
        releaseViews();
    }

    /**
     * 释放写内存
     */
    private void releaseViews() {
        playingMusic = null;
        musicAdapter = null;
        historyList = null;
        keyword = null;
        historyAdapter = null;

    }

}
