/*
 * Shows a paged list of hot songs, 20 per request, with pull-to-refresh and load-more, and lets
 * the user add a song to their own list. onFindViews binds the views, onSetListener builds the
 * adapter and wires the add and refresh callbacks, and initiate attaches the adapter and fetches
 * page 1. Each network call is bound to the fragment's DESTROY event and reports to a result
 * method that stops the refresh animation, toasts errors and updates the adapter. A successful add
 * marks the matching row and tells the registered OnSongAddedListener.
 */
package music.list;

import android.annotation.SuppressLint;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.pelridor.xchat_core.MomiApi;
import com.pelridor.xchat_core.audio.bean.MusicInfo;
import com.pelridor.xchat_core.net.rxnet.RxHelper;
import com.pelridor.xchat_core.net.rxnet.RxNet;
import com.pelridor.xchat_framework.http_image.result.ServiceResult;
import com.trello.rxlifecycle4.android.FragmentEvent;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.fragment.BaseFragment;
import com.lorlarel.xbd.ui.room.audio.adapter.HotMusicListAdapter;

import java.util.ArrayList;
import java.util.List;

import refresh.RefreshKernel;

/**
 * 热门歌曲列表fragment，用于显示热门歌曲列表
 */
public class HotMusicListFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private HotMusicListAdapter adapter;
    /**
     * Page of the latest request; it starts at 1, onLoadMore increments it and onRefresh resets it
     * to 1.
     */
    private int pageIndex = 1;

    // 歌曲添加监听器
    public interface OnSongAddedListener {
        void onSongAdded();
    }

    /**
     * Optional; while it is null, a successful add is shown only by the row update and the toast.
     */
    private OnSongAddedListener listener;

    /**
     * 设置歌曲添加监听器
     */
    public void setOnSongAddedListener(OnSongAddedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.layout_mymusiclist;
    }

    @Override
    public void initiate() {
        // Relies on onFindViews having set recyclerView and onSetListener having created adapter
        // before this runs.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL,
                false));
        recyclerView.setAdapter(adapter);
        loadHotMusicList(pageIndex);
    }

    @Override
    public void onFindViews() {
        recyclerView = (RecyclerView) mView.findViewById(R.id.recyclerview);
        refreshLayout = (SmartRefreshLayout) mView.findViewById(R.id.smartrefreshlayout);
    }

    @Override
    public void onSetListener() {
        // The adapter starts with an empty list and is filled only by appendSongs once a page
        // arrives.
        adapter = new HotMusicListAdapter(new ArrayList<>(), mContext);
        adapter.setListener(new HotMusicListAdapter.OnMusicAddListener() {
            @Override
            public void onMusicSelected(MusicInfo musicInfo) {
                addSong3(musicInfo);
            }
        });
        refreshLayout.setOnLoadMoreListener(this::onLoadMore);
        refreshLayout.setOnRefreshListener(this::onRefresh);
    }

    
    // 添加歌曲到用户列表
    @SuppressLint("CheckResult")
    private void addSong3(MusicInfo musicInfo) {
        // Binding to DESTROY ends the request stream when the fragment is destroyed, so
        // onAddSongResult does not run against a destroyed view.
        RxNet.create(MomiApi.class)
                .addSong(musicInfo.getId())
                .compose(RxHelper.handleSchedulers())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe((serviceResult, throwable) -> onAddSongResult(musicInfo, serviceResult, throwable));
    }
    
    private void onAddSongResult(MusicInfo addedMusic, ServiceResult<?> serviceResult, Throwable throwable) throws Throwable {
        if (throwable != null) {
            toast(throwable.getMessage());
            return;
        }
        if (serviceResult.isSuccess()) {
            // 更新列表中的歌曲状态
            int index = adapter.getData().indexOf(addedMusic);
            // indexOf matches through MusicInfo.equals, so the adapter entry that gets flagged can
            // be a different object from addedMusic; a result of -1 means the song is no longer
            // listed, and only the toast and listener run.
            if (index >= 0) {
                MusicInfo musicInfo = adapter.getData().get(index);
                musicInfo.setIsUserSong(true);
                adapter.notifyDataSetChanged();
            }
            
            toast("添加成功");
            
            // 通知歌曲已添加
            if (listener != null) {
                // Reached only on a successful result, never on a network error or a failed
                // result.
                listener.onSongAdded();
            }
        } else {
            toast(serviceResult.getMessage());
        }
    }

    /**
     * The page is advanced before loading, and the result handler gets the page as a captured
     * argument, so the response is handled against the page it was requested for.
     */
    private void onLoadMore(RefreshKernel layout) {
        pageIndex++;
        loadHotMusicList(pageIndex);
    }
    
    /**
     * The refresh or load-more animation is stopped before any error check, so it ends on success
     * and failure alike; page 1 maps to finishRefresh and any other page to finishLoadMore. A null
     * or empty data list changes nothing, so an empty page 1 keeps the rows already shown.
     */
    private void onHotMusicListResult(int pageIndex, ServiceResult<?> serviceResult, Throwable throwable) throws Throwable {
        // 完成刷新或加载更多
        if (pageIndex == 1) {
            finishRefresh();
        } else {
            finishLoadMore();
        }

        if (throwable != null) {
            toast(throwable.getMessage());
            return;
        }
        if (serviceResult.isSuccess()) {
            if (serviceResult.getData() != null && ((List<MusicInfo>) serviceResult.getData()).size() > 0) {
                appendSongs(pageIndex, (List<MusicInfo>) serviceResult.getData());
            }
        } else {
            toast(serviceResult.getMessage());
        }
    }
    
    // 追加歌曲到列表
    private void appendSongs(int pageIndex, List<MusicInfo> musicInfos) {
        // Example: page 1 with 20 songs replaces whatever was shown, then page 2 with 20 more
        // gives 40 rows.
        if (musicInfos != null) {
            if (pageIndex == 1) {
                // 第一页数据，替换列表
                adapter.setNewData(musicInfos);
            } else {
                // 后续页数据，添加到列表末尾
                adapter.addData(musicInfos);
            }
        }
    }

    private void onRefresh(RefreshKernel layout) {
        // 重置页码并重新加载第一页数据
        pageIndex = 1;
        loadHotMusicList(pageIndex);
    }

    private void finishRefresh() {
        refreshLayout.finishRefresh();
    }

    private void finishLoadMore() {
        refreshLayout.finishLoadMore();
    }

    // 加载热门音乐列表
    @SuppressLint("CheckResult")
    private void loadHotMusicList(int pageIndex) {
        // Asks for 20 songs per page; the lambda captures this pageIndex argument, not the field,
        // for the result handler.
        RxNet.create(MomiApi.class)
                .getHotMusicList(pageIndex, 20)
                .compose(RxHelper.handleSchedulers())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe((serviceResult, throwable) -> onHotMusicListResult(pageIndex, serviceResult, throwable));
    }
}
