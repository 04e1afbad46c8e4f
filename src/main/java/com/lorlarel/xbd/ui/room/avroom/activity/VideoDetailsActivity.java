/*
 * Shows one video album: its cover, title, update date, tags and video list. Each video can be
 * bought or added to the room, alone or in a batch. onCreate inflates the layout, initViews finds
 * the views, and init reads albumId and tabType from the Intent, wires the adapter and asks
 * AlbumPresenter for the album. The presenter calls back through the CinemaView methods, which
 * patch the adapter's data. tabType picks the flow: 1 adds videos through a direct request and
 * allows long-click removal, while 2 buys them after a price confirmation dialog.
 */
package com.lorlarel.xbd.ui.room.avroom.activity;

import app.common.ImageLoader;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelridor.xchat_core.manager.AvRoomDataManager;
import com.pelridor.xchat_core.room.bean.AlbumVo;
import com.pelridor.xchat_core.room.bean.AlbumVoDetails;
import com.pelridor.xchat_core.room.bean.VideoCollectionListInfo;
import com.pelridor.xchat_core.room.bean.VideoInfo;
import com.pelridor.xchat_framework.util.util.DateFormatter;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.activity.BaseMvpActivity;
import com.lorlarel.xbd.ui.common.widget.RoundedRectangleImageView;
import com.lorlarel.xbd.ui.room.avroom.adapter.VideoDetailsAdapter;

import app.presenter.AlbumPresenter;

import app.mvp.RequiresPresenter;

import java.util.ArrayList;

import app.dialog2.MessageDialog;

import app.ui.presenter.ThrottledClickListener700;

import app.cinema.CinemaView;

import app.util.ListUtils;
/**
 * @Description:视频专辑详情
 */

@RequiresPresenter(AlbumPresenter.class)
public class VideoDetailsActivity extends BaseMvpActivity<CinemaView, AlbumPresenter> implements CinemaView {


    private RecyclerView recyclerView;
    private VideoDetailsAdapter videoAdapter;
    private RoundedRectangleImageView coverImage;
    private TextView introText, renewalTimeText, tagText, uncheckedView, addAllView;
    private View selectView, agreementView;
    private Button confirmButton;

    /**
     * Read from the Intent in init and defaulting to 0; with tabType 0 neither the type-1 nor
     * type-2 branches anywhere in this class run, so no long-click, buy or confirm action fires.
     */
    private int albumId;
    private int tabType;
    private Group bottomGroup;
    /**
     * Set together with itemPosition by the adapter's onBuy callback; onVideoBought and
     * onVideoAdded later use itemPosition to update that row.
     */
    private int albumVideoId;
    private int itemPosition;
    /**
     * removePosition and longClickVideoId are filled by a long-click plus dialog confirmation,
     * just before ACTION_REMOVE_FROM_COLLECTION is dispatched.
     */
    private int removePosition;
    private int longClickVideoId;


    /**
     * Action codes consumed only by handleAction, each mapping to one presenter request.
     */
    final static int ACTION_LOAD_VIDEO_DETAIL = 1;
    final static int ACTION_LOAD_VIDEO_COLLECTION_STATUS = 2;
    final static int ACTION_LOAD_VIDEO_BUY_STATUS = 3;
    final static int ACTION_REMOVE_FROM_COLLECTION = 4;
    final static int ACTION_BUY_VIDEOS = 5;

    /**
     * Single dispatch point for presenter requests. Nothing happens if the presenter or the
     * current room info is missing, so every request carries a valid room id. Results arrive
     * asynchronously through the CinemaView overrides below.
     */
    private void handleAction(int type) {
        if (getPresenter() != null) {
            if (type == ACTION_LOAD_VIDEO_DETAIL) {
                if (AvRoomDataManager.get() == null || AvRoomDataManager.get().mCurrentRoomInfo == null) {
                    return;
                }
                getPresenter().loadAlbumVideos(albumId, tabType, AvRoomDataManager.get().mCurrentRoomInfo.getRoomId());
            } else if (type == ACTION_LOAD_VIDEO_COLLECTION_STATUS) {
                if (AvRoomDataManager.get() == null || AvRoomDataManager.get().mCurrentRoomInfo == null) {
                    return;
                }
                getPresenter().loadVideoCollections(AvRoomDataManager.get().mCurrentRoomInfo.getRoomId(), albumVideoId);
            } else if (type == ACTION_LOAD_VIDEO_BUY_STATUS) {
                if (AvRoomDataManager.get() == null || AvRoomDataManager.get().mCurrentRoomInfo == null) {
                    return;
                }
                // Only the room owner or an admin may request the per-video status; anyone else
                // gets a toast and no request is sent.
                if (AvRoomDataManager.get().isRoomOwner() || AvRoomDataManager.get().isRoomAdmin()) {
                    getPresenter().loadVideoStatus(AvRoomDataManager.get().mCurrentRoomInfo.getRoomId(), albumVideoId);

                } else {
                    toast("僅管理員可操作");
                }
            } else if (type == ACTION_REMOVE_FROM_COLLECTION) {
                if (AvRoomDataManager.get() == null || AvRoomDataManager.get().mCurrentRoomInfo == null) {
                    return;
                }
                getPresenter().loadVideoItem(AvRoomDataManager.get().mCurrentRoomInfo.getRoomId(), longClickVideoId, removePosition);
            } else if (type == ACTION_BUY_VIDEOS) {
                if (AvRoomDataManager.get() == null || AvRoomDataManager.get().mCurrentRoomInfo == null) {
                    return;
                }
                // Sends the adapter's selected ids as one string plus the agreement checkbox
                // state, so the selection must be made before this runs.
                getPresenter().loadAlbum(AvRoomDataManager.get().mCurrentRoomInfo.getRoomId(), videoAdapter.getSelectedIdsString(), tabType, agreementView.isSelected());
            }
        }
    }

    private void initViews() {
        recyclerView = findViewById(R.id.recyclerview);
        coverImage = findViewById(R.id.iv_videos_img);
        introText = findViewById(R.id.tv_videos_intro);
        renewalTimeText = findViewById(R.id.tv_videos_renewaltime);
        tagText = findViewById(R.id.tv_tag);
        addAllView = findViewById(R.id.tv_addall);
        uncheckedView = findViewById(R.id.tv_unchecked);
        selectView = findViewById(R.id.view_select);
        agreementView = findViewById(R.id.view_xieyi);
        confirmButton = findViewById(R.id.btn_confirm);
        bottomGroup = findViewById(R.id.group);

        // Must follow the findViewById calls because init attaches the adapter to recyclerView and
        // resets selectView; setListeners must come after init because it needs videoAdapter and
        // the tabType read there.
        init();

        setListeners();

    }

    private void setListeners() {
        // The adapter reports back here. onSelectAllChanged keeps the select-all checkbox in step
        // with per-item toggling, and onBuy records which row was tapped before choosing the
        // request by tabType.
        videoAdapter.setListener(new VideoDetailsAdapter.VideoSelectListener() {
            @Override
            public void onSelectAllChanged(boolean selectedAll) {

                selectView.setSelected(selectedAll);

            }

            @Override
            public void onBuy(int videoId, int position) {

                albumVideoId = videoId;
                itemPosition = position;
                if (tabType == 1)
                    handleAction(ACTION_LOAD_VIDEO_BUY_STATUS);
                else if (tabType == 2)
                    handleAction(ACTION_LOAD_VIDEO_COLLECTION_STATUS);

            }

        });

        // 根据类型添加长按事件
        if (tabType == 1) {
            // Removal by long-press exists only for tabType 1. The id is taken from the adapter
            // data now, but the request is sent only after the dialog is confirmed.
            videoAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                    int id = ((VideoInfo) adapter.getData().get(position)).getId();
                    longClickVideoId = id;
                    removeVideo(position);

                    return true;
                }
            });
        }

        findViewById(R.id.iv_back).setOnClickListener(new ThrottledClickListener700() {
            @Override
            public void onThrottledClick(View view) {
                finish();
            }
        });


        addAllView.setOnClickListener(new ThrottledClickListener700() {
            @Override
            public void onThrottledClick(View view) {

                updateSelectMode(true);

            }
        });

        uncheckedView.setOnClickListener(new ThrottledClickListener700() {
            @Override
            public void onThrottledClick(View view) {

                updateSelectMode(false);

            }
        });

        // Toggles the checkbox first and then mirrors its new state into the adapter, so the two
        // stay consistent.
        selectView.setOnClickListener(new ThrottledClickListener700() {
            @Override
            public void onThrottledClick(View view) {

                selectView.setSelected(!selectView.isSelected());

                if (selectView.isSelected()) {
                    videoAdapter.selectAll(true);
                } else {
                    videoAdapter.selectAll(false);
                }
            }
        });

        agreementView.setOnClickListener(new ThrottledClickListener700() {
            @Override
            public void onThrottledClick(View view) {

                agreementView.setSelected(!agreementView.isSelected());

            }
        });

        confirmButton.setOnClickListener(new ThrottledClickListener700() {
            @Override
            public void onThrottledClick(View view) {
                // An empty id string means nothing is selected; then only a toast is shown and no
                // request is made.
                if (videoAdapter.getSelectedIdsString().length() > 0) {

                    // tabType 1 sends the batch request at once; tabType 2 first shows the total
                    // price in a confirmation dialog, whose confirm button sends the same request.
                    if (tabType == 1)
                        handleAction(ACTION_BUY_VIDEOS);
                    else if (tabType == 2)
                        buyVideo(videoAdapter.getTotalPrice());

                } else
                    toast("请选择需要购买或添加的视频");
            }
        });
    }

    /**
     * Switches between browsing and batch-select mode. For tabType 1, changing mode is refused
     * unless the user is a room admin or the owner is on mic. Entering the mode shows the bottom
     * bar and preselects every item; leaving hides it and redraws the list so the per-item
     * selection controls disappear.
     */
    private void updateSelectMode(boolean selectMode) {

        if (tabType == 1) {
            if (!AvRoomDataManager.get().isRoomAdmin() && !AvRoomDataManager.get().isOwnerOnMic()) {
                toast("僅管理員可操作");
                return;
            }
        }

        addAllView.setVisibility(selectMode ? View.GONE : View.VISIBLE);
        uncheckedView.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        selectView.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        bottomGroup.setVisibility(selectMode ? View.VISIBLE : View.GONE);

        if (tabType == 1) {
            agreementView.setVisibility(View.GONE);
            findViewById(R.id.txt1).setVisibility(View.GONE);

        } else if (tabType == 2) {

            // The agreement toggle and its label appear for tabType 2 only for an admin or when
            // the owner is on mic; everyone else buys without seeing it, and the request then
            // carries its unselected state.
            if (AvRoomDataManager.get().isRoomAdmin() || AvRoomDataManager.get().isOwnerOnMic()) {
                agreementView.setVisibility(View.VISIBLE);
                findViewById(R.id.txt1).setVisibility(View.VISIBLE);
            } else {
                agreementView.setVisibility(View.GONE);
                findViewById(R.id.txt1).setVisibility(View.GONE);
            }
        }

        videoAdapter.setEditMode(selectMode);

        if (selectMode) {
            videoAdapter.selectAll(selectMode);
            selectView.setSelected(selectMode);
        } else videoAdapter.notifyDataSetChanged();

    }

    /**
     * Asks for confirmation before buying. If the shared MessageDialog is already visible, it
     * returns so that dialogs do not stack. The message is formatted from the price and the room's
     * getErbanNo value.
     */
    private void buyVideo(int price) {
        if (AvRoomDataManager.get() == null || AvRoomDataManager.get().mCurrentRoomInfo == null) {
            return;
        }
        if (MessageDialog.getInstance().isShowing()) {
            return;
        }


        String message = String.format(getResources().getString(R.string.txt_goumaishipingtishiwenben), price, AvRoomDataManager.get().mCurrentRoomInfo.getErbanNo());
        MessageDialog.getInstance().setSubtitle(null)
                .setMessage(message)
                .setConfirmText(getResources().getString(R.string.add))
                .setIconRes(0)
                .setCallback(new MessageDialog.ConfirmListener() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onConfirm() {
                        handleAction(ACTION_BUY_VIDEOS);
                    }
                }).showDialog(getSupportFragmentManager(), VideoDetailsActivity.class.getSimpleName());
    }


    /**
     * Shows the confirmation for removing a long-pressed video. removePosition is stored only in
     * onConfirm, so cancelling leaves the earlier value untouched.
     */
    private void removeVideo(int position) {
        if (AvRoomDataManager.get() == null || AvRoomDataManager.get().mCurrentRoomInfo == null) {
            return;
        }

        if (MessageDialog.getInstance().isShowing()) {
            return;
        }


        MessageDialog.getInstance().setSubtitle(null)
                .setMessage(getResources().getString(R.string.txt_shanchuhouchongxintianjiaxuyaozaicigoumai))
                .setConfirmText(getResources().getString(R.string.add))
                .setIconRes(0)
                .setCallback(new MessageDialog.ConfirmListener() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onConfirm() {
                        removePosition = position;
                        handleAction(ACTION_REMOVE_FROM_COLLECTION);
                    }
                }).showDialog(getSupportFragmentManager(), VideoDetailsActivity.class.getSimpleName());
    }


    /**
     * The extra keys written here must match the ones read in init; a missing extra becomes 0
     * there.
     */
    public static void start(Context context, int albumId, int tabType) {


        Intent intent = new Intent(context, VideoDetailsActivity.class);

        intent.putExtra("albumId", albumId);
        intent.putExtra("tabType", tabType);
        context.startActivity(intent);
    }

    private void init() {
        albumId = getIntent().getIntExtra("albumId", 0);
        tabType = getIntent().getIntExtra("tabType", 0);

        // Starts with an empty list so the RecyclerView can be attached before the album request
        // returns; the adapter's mode follows tabType.
        videoAdapter = new VideoDetailsAdapter(this, new ArrayList<>());
        videoAdapter.setFragmentManager(getSupportFragmentManager());
        videoAdapter.setSelectMode(tabType);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(videoAdapter);

        handleAction(ACTION_LOAD_VIDEO_DETAIL);

        selectView.setSelected(false);
    }


    /**
     * Removal callback from the presenter, given the position captured when the dialog was
     * confirmed; it updates the adapter's data and notifies the RecyclerView of the removed row.
     */
    @Override
    public void onVideoRemoved(int position) {
        CinemaView.super.onVideoRemoved(position);

        videoAdapter.notifyItemRemoved(position);
        videoAdapter.getData().remove(position);

    }

    @Override
    public void showAlbumDetails(AlbumVoDetails data) {
        CinemaView.super.showAlbumDetails(data);
        if (data != null) {
            AlbumVo album = data.getAlbum();
            if (album != null) {
                ImageLoader.displayUrl(this, data.getAlbum().getAlbumPic(), coverImage);
                introText.setText(data.getAlbum().getAlbumTitle());
                if (data.getAlbum().getUpdateTime() > 0) {

                    renewalTimeText.setVisibility(View.VISIBLE);
                    renewalTimeText.setText(DateFormatter.format(data.getAlbum().getUpdateTime(), "yyyy年MM月dd日" + "更新"));
                }
                if (!ListUtils.isEmpty(data.getAlbum().getTagName())) {

                    // Joins tag names with " / ", with none after the last one; for example
                    // ["a","b","c"] gives "a / b / c".
                    StringBuffer tags = new StringBuffer();
                    for (int i = 0; i < data.getAlbum().getTagName().size(); i++) {
                        tags.append(data.getAlbum().getTagName().get(i));
                        if (i != data.getAlbum().getTagName().size() - 1) {
                            tags.append(" / ");
                        }
                    }

                    tagText.setVisibility(View.VISIBLE);
                    tagText.setText(tags);
                }

            }

            if (!ListUtils.isEmpty(data.getVideoList())) {

                videoAdapter.setNewData(data.getVideoList());

                // Counts the videos that can still be selected: for tabType 1 those not yet added,
                // for tabType 2 those not yet bought. For example, 5 videos with 2 already added
                // under tabType 1 give a limit of 3.
                int selectLimit = 0;

                for (int i = 0; i < data.getVideoList().size(); i++) {
                    if (tabType == 1) {
                        if (!data.getVideoList().get(i).isAddStatus())
                            selectLimit++;
                    } else if (tabType == 2) {

                        if (!data.getVideoList().get(i).isBuyStatus())
                            selectLimit++;
                    }
                }

                videoAdapter.setSelectLimit(selectLimit);
            }
        }
    }


    @Override
    public void showCollectionInfo(VideoCollectionListInfo data) {
        CinemaView.super.showCollectionInfo(data);
    }

    @Override
    public void onVideoBought() {
        CinemaView.super.onVideoBought();
        showToastShort("已添加到私人影院!");

        videoAdapter.getData().get(itemPosition).setBuyStatus(true);
        videoAdapter.notifyItemChanged(itemPosition, R.id.iv_add);
    }

    @Override
    public void onVideoAdded() {
        CinemaView.super.onVideoAdded();

        showToastShort("已添加播放列表");

        videoAdapter.getData().get(itemPosition).setAddStatus(true);
        videoAdapter.notifyItemChanged(itemPosition, R.id.iv_add);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because every findViewById there reads from it.
        setContentView(R.layout.layout_videodetails);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
            recyclerView = null;

        }

        if (videoAdapter != null) {
            videoAdapter.clearData();
            videoAdapter = null;
        }

    }

    @Override
    public void onSelectionReset() {
        CinemaView.super.onSelectionReset();
        updateSelectMode(false);
        handleAction(ACTION_LOAD_VIDEO_DETAIL);
    }
}
