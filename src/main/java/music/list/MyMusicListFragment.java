/*
 * Shows the user's own song list, fetched 200 at a time, keeps the player core's playlist in step
 * with it and reports changes to a MyMusicListListener. Loads go through loadMyMusicList, which
 * records the requested page in the shared pageIndex field so onMyMusicListResult can drop
 * responses for an older page. Methods marked @CoreClient redraw the list on player events or
 * reload it when a song is added. A long press asks for confirmation, then deleteSong2 removes the
 * song on the server and onDeleteResult updates the adapter, the player list and the listener,
 * including when the playing song or the last song is deleted.
 */
package music.list;

import android.annotation.SuppressLint;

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
import com.trello.rxlifecycle4.android.FragmentEvent;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.fragment.BaseFragment;
import com.lorlarel.xbd.ui.room.audio.adapter.MyMusicListAdapter;

import java.util.ArrayList;
import java.util.List;

import app.dialog2.MessageDialog;

import refresh.RefreshKernel;

public class MyMusicListFragment extends BaseFragment {

    RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private MyMusicListAdapter adapter;
    /**
     * Page of the newest request; loadMyMusicList stores it, onLoadMore increments it and
     * onRefresh resets it to 1.
     */
    private int pageIndex = 1;

    // 音乐监听器接口
    public interface MyMusicListListener {
        /**
         * count is the songCount reported by the server, not the number of rows in the adapter.
         */
        void onCountChanged(int count);

        void onMusicStateChanged(MusicInfo playingMusicInfo, int state);

        /**
         * count is the adapter size after the song has been removed.
         */
        void onMusicRemoved(MusicInfo musicInfo, int count);

        /**
         * Fired at most once per delete result, and also whenever a successful load leaves the
         * adapter empty.
         */
        void onListEmpty();
    }

    private MyMusicListListener listener;

    public void setOnMusicListListener(MyMusicListListener listener) {
        this.listener = listener;
    }

    // 添加音乐时刷新列表
    @CoreClient(coreClientClass = IAVRoomCoreClient.class)
    public void addMusic() {
        // Always reloads from page 1, which also sets pageIndex back to 1 so any pending later
        // page is discarded when it arrives.
        loadMyMusicList(1);
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.layout_mymusiclist;
    }

    @Override
    public void initiate() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL,
                false));
        recyclerView.setAdapter(adapter);
        // The player's current song is synced after the load starts: a state value of 1 sets
        // isplay to true, every other value sets it to false, and nothing changes when the player
        // has no current song.
        loadMyMusicList(pageIndex);
        // 同步当前歌曲的播放状态
        MusicInfo current2 = CoreManager.getCore(IPlayerCore.class).getCurrent2();
        if (current2 != null) {
            int state = CoreManager.getCore(IPlayerCore.class).getState();
            if (state == 1) {
                current2.setIsplay(true);
            } else {
                current2.setIsplay(false);
            }
        }

    }

    @Override
    public void onFindViews() {
        recyclerView = (RecyclerView) mView.findViewById(R.id.recyclerview);
        refreshLayout = (SmartRefreshLayout) mView.findViewById(R.id.smartrefreshlayout);
    }

    //暂停播放
    @CoreClient(coreClientClass = IPlayerCoreClient.class)
    public void onMusicPause2(MusicInfo musicInfo) {
        adapter.notifyDataSetChanged();
    }

    //正在播放
    @CoreClient(coreClientClass = IPlayerCoreClient.class)
    public void onMusicPlaying2(MusicInfo musicInfo) {
        if (listener != null) {
            // Each playing event also sends one countPlaybackTimes request, so the server count
            // rises per event rather than per song.
            listener.onMusicStateChanged(musicInfo, 3);
        }
        adapter.notifyDataSetChanged();
        //统计音乐热度
        countPlaybackTimes2(musicInfo);
    }

    //停止播放
    @CoreClient(coreClientClass = IPlayerCoreClient.class)
    public void onMusicStop2() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSetListener() {
        // Created here with an empty list; initiate attaches it and updateMusicList fills it, so
        // this has to run before either.
        adapter = new MyMusicListAdapter(new ArrayList<>(), mContext);
        adapter.setListener(new MyMusicListAdapter.OnMusicPlayListener() {
            @Override
            public void onPlayStateChanged(MusicInfo musicInfo, int state) {
                if (listener != null) {
                    listener.onMusicStateChanged(musicInfo, state);
                }
            }

            @Override
            public void onItemLongClick(MusicInfo musicInfo) {
                // Skips the prompt while the shared dialog instance is already showing, so
                // repeated long presses open only one dialog; the song is deleted only on confirm,
                // and cancel does nothing.
                if (!MessageDialog.getInstance().isShowing()) {
                    MessageDialog.getInstance()
                            .setSubtitle(null).setMessage(getResources().getString(R.string.txt_quedingyaoshanchugequma)).setConfirmText(getResources()
                                    .getString(R.string.add)).setIconRes(0).setCallback(new MessageDialog.ConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    deleteSong2(musicInfo);
                                }

                                @Override
                                public void onCancel() {
                                }
                            }).show(getFragmentManager(), "MusicListFragment");
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(this::onLoadMore);
        refreshLayout.setOnRefreshListener(this::onRefresh);
    }

    // 统计播放次数
    @SuppressLint("CheckResult")
    private void countPlaybackTimes2(MusicInfo musicInfo) {
        RxNet.create(MomiApi.class)
                .countPlaybackTimes(musicInfo.getId())
                .compose(RxHelper.handleSchedulers())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe((serviceResult, throwable) -> onPlaybackCountResult(serviceResult, throwable));
    }
    
    /**
     * Only failures surface as toasts; a successful count is silent and the list is not touched.
     */
    private void onPlaybackCountResult(ServiceResult<?> serviceResult, Throwable throwable) throws Throwable {
        if (throwable != null) {
            toast(throwable.getMessage());
            return;
        }
        if (!serviceResult.isSuccess()) {
            toast(serviceResult.getMessage());
        }
    }

    // 删除歌曲
    @SuppressLint({"CheckResult", "NotifyDataSetChanged"})
    private void deleteSong2(MusicInfo musicInfo) {
        RxNet.create(MomiApi.class)
                .deleteSong(musicInfo.getId())
                .compose(RxHelper.handleSchedulers())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe((serviceResult, throwable) -> onDeleteResult(musicInfo, serviceResult, throwable));
    }
    
    private void onDeleteResult(MusicInfo musicInfo, ServiceResult<?> serviceResult, Throwable throwable) throws Throwable {
        if (throwable != null) {
            toast(throwable.getMessage());
            return;
        }
        if (serviceResult.isSuccess()) {
            // 从列表中移除已删除的歌曲
            adapter.getData().remove(musicInfo);
            // List.remove(Object) matches through equals; if nothing matches, the list stays the
            // same but the player and listener steps below still run.
            adapter.notifyDataSetChanged();
            // Hands the shortened list to the player core so its playlist follows the adapter.
            CoreManager.getCore(IPlayerCore.class).getMyMusicList(adapter.getData(), getContext());
            MusicInfo current2 = CoreManager.getCore(IPlayerCore.class).getCurrent2();
            // Keeps onListEmpty from firing twice when the deleted song was both the current one
            // and the last one.
            boolean emptyNotified = false;
            if (current2 != null) {
                // The deleted song counts as the current one only when both url and id match; a
                // null current url never matches.
                if (current2.getUrl() != null && current2.getUrl().equals(musicInfo.getUrl()) && current2.getId() == musicInfo.getId()) {
                    if (listener != null) {
                        // If other songs remain, state 4 is sent. If the last song is gone,
                        // onListEmpty fires here and is not repeated below.
                        if (!adapter.getData().isEmpty()) {
                            //删除当前播放音乐
                            listener.onMusicStateChanged(musicInfo, 4);
                        } else {
                            //删除当前播放音乐,且列表为空
                            listener.onListEmpty();
                            emptyNotified = true;
                        }
                    }
                }
            }
            // 通知监听器音乐已被移除
            if (listener != null) {
                // Example: deleting the playing song from a list of 3 sends state 4, then
                // onMusicRemoved with count 2; deleting the only song while it plays sends
                // onListEmpty, then onMusicRemoved with 0, and no second onListEmpty.
                listener.onMusicRemoved(musicInfo, adapter.getData().size());
            }

            // Covers an empty list after deleting a song that was not the current one.
            if (adapter.getData().isEmpty() && !emptyNotified) {
                if (listener != null) {
                    listener.onListEmpty();
                }
            }
        } else {
            toast(serviceResult.getMessage());
        }
    }

    /**
     * The animation is stopped before the staleness check, so a dropped response still ends its
     * spinner.
     */
    private void onMyMusicListResult(int pageIndex, ServiceResult<?> serviceResult, Throwable throwable) throws Throwable {
        if (pageIndex == 1) {
            finishRefresh();
        } else {
            finishLoadMore();
        }
        // Example: load-more asks for page 2, then a refresh sets pageIndex to 1; when page 2
        // arrives, 2 differs from 1 and it is ignored, while the page 1 response is applied.
        if (pageIndex != this.pageIndex) {
            // A newer page was requested after this one, so this response is outdated.
            return;
        }
        if (throwable != null) {
            toast(throwable.getMessage());
            return;
        }
        if (serviceResult.isSuccess()) {
            if (serviceResult.getData() != null) {
                if (listener != null) {
                    // The song count is turned into a string and parsed back to an Integer before
                    // it is passed on.
                    listener.onCountChanged(Integer.valueOf(((MyMusicInfo) serviceResult.getData()).getSongCount() + ""));
                }
                // An empty later page leaves both the adapter and the player's list untouched;
                // an empty first page clears them.
                if (((MyMusicInfo) serviceResult.getData()).getSongList() != null&&(pageIndex == 1 || !((MyMusicInfo) serviceResult.getData()).getSongList().isEmpty())) {
                    // Runs for any non-null list on page 1, even an empty one, and for a later
                    // page only when it has songs; onListEmpty then fires if the adapter ended up
                    // empty.
                    updateMusicList(((MyMusicInfo) serviceResult.getData()).getSongList());
                    if (adapter.getData().isEmpty() && listener != null) {
                        listener.onListEmpty();
                    }
                }
            }
        } else {
            toast(serviceResult.getMessage());
        }
    }
    
    // 更新音乐列表
    private void updateMusicList(List<MusicInfo> musicInfos) {
        // Reads the field pageIndex rather than a parameter; onMyMusicListResult calls this only
        // after checking that the response page equals that field.
        if (musicInfos != null) {
            if (pageIndex == 1) {
                // 第一页数据，替换列表
                adapter.setNewData(musicInfos);
            } else {
                // 后续页数据，添加到列表末尾
                adapter.addData(musicInfos);
                adapter.notifyDataSetChanged();
            }
        }
        // The adapter's full data, not just the new page, goes to the player core after every
        // update, so after page 2 it holds pages 1 and 2.
        if (adapter != null) {
            // 更新播放器中的播放列表
            CoreManager.getCore(IPlayerCore.class).getMyMusicList(adapter.getData(), mContext);
        }
    }

    private void onLoadMore(RefreshKernel layout) {
        // loadMyMusicList stores the incremented page again before requesting it.
        pageIndex++;
        loadMyMusicList(pageIndex);
    }

    private void onRefresh(RefreshKernel layout) {
        // 重置页码并重新加载第一页数据
        pageIndex = 1;
        loadMyMusicList(pageIndex);
    }

    private void finishRefresh() {
        refreshLayout.finishRefresh();
    }

    private void finishLoadMore() {
        refreshLayout.finishLoadMore();
    }

    // 获取用户歌单列表
    @SuppressLint("CheckResult")
    public void loadMyMusicList(int pageIndex) {
        // Stored before the request so a response for any earlier page fails the check in
        // onMyMusicListResult; 200 songs are asked for per page.
        this.pageIndex = pageIndex;
        RxNet.create(MomiApi.class)
                .getMyMusicList(pageIndex, 200)
                .compose(RxHelper.handleSchedulers())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe((serviceResult, throwable) -> onMyMusicListResult(pageIndex, serviceResult, throwable));
    }

}
