/*
 * One row for a multi-type list adapter: getItemType picks the row kind, type 1 carrying a list of
 * new videos and type 2 a single video. Setters are independent, so nothing ties the type to which
 * field is filled.
 */
package com.pelridor.xchat_core.room;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.pelridor.xchat_core.room.bean.AlbumVo;

import java.util.List;

public class OnlineCinemaItem implements MultiItemEntity {

    public static final int ITEM_ONLINECINEMA_NEWVIDEO = 1;
    public static final int ITEM_ONLINECINEMA_VIDEO = 2;
    /**
     * Not defaulted to either constant, so an item whose type was never set reports 0.
     */
    private int itemType;
    private List<AlbumVo> newVideos;
    private AlbumVo video;
    /**
     * Starts at 0 and changes only through setItemIndex.
     */
    private int itemIndex = 0;

    public int getItemIndex() {
        return itemIndex;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public List<AlbumVo> getNewVideos() {
        return newVideos;
    }

    public AlbumVo getVideo() {
        return video;
    }

    public void setItemIndex(int itemIndex) {
        this.itemIndex = itemIndex;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setNewVideos(List<AlbumVo> newVideos) {
        this.newVideos = newVideos;
    }

    public void setVideo(AlbumVo video) {
        this.video = video;
    }
}
