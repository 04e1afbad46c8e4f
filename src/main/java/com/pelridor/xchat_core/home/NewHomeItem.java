/*
 * One row of a multi-type home list. It carries one of six item-type codes and whichever payload
 * that row needs: a banner list, a public-top result, a square list or one room. Nothing ties a
 * type to its payload, so callers set both, and readers pick the payload by getItemType.
 */
package com.pelridor.xchat_core.home;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class NewHomeItem implements MultiItemEntity {

    /**
     * These are the type codes returned by getItemType. A multi-item adapter from this library
     * picks each row's layout by this code, so every value must stay distinct.
     */
    public static final int ITEM_BANNER = 1;
    public static final int ITEM_PUBLIC_BULLET = 2;
    public static final int ITEM_TITLE_RECOMMEND = 3;
    public static final int ITEM_ROOM_RECOMMEND = 4;
    public static final int ITEM_TITLE_HOT = 5;
    public static final int ITEM_ROOM_HOT = 6;


    private List<BannerInfo> bannerInfos; //来自BannerInfo
    private UserPublicTopResult userPublicTopResult;//来自 UserPublicTop
    private List<HomeSquareInfo> homeSquareInfos;
    private HomeRoom homeRoom;
    private boolean isExhibition;
    private int itemIndex = 0;//从0开始
    /**
     * Starts at 0, which matches none of the constants above, until setItemType is called.
     */
    private int itemType;

    public List<BannerInfo> getBannerInfos() {
        return bannerInfos;
    }

    public HomeRoom getHomeRoom() {
        return homeRoom;
    }

    public List<HomeSquareInfo> getHomeSquareInfos() {
        return homeSquareInfos;
    }

    public int getItemIndex() {
        return itemIndex;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public UserPublicTopResult getUserPublicTopResult() {
        return userPublicTopResult;
    }

    public boolean isExhibition() {
        return isExhibition;
    }

    public void setBannerInfos(List<BannerInfo> bannerInfos) {
        this.bannerInfos = bannerInfos;
    }

    public void setExhibition(boolean exhibition) {
        isExhibition = exhibition;
    }

    public void setHomeRoom(HomeRoom homeRoom) {
        this.homeRoom = homeRoom;
    }

    public void setHomeSquareInfos(List<HomeSquareInfo> homeSquareInfos) {
        this.homeSquareInfos = homeSquareInfos;
    }

    public void setItemIndex(int itemIndex) {
        this.itemIndex = itemIndex;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setUserPublicTopResult(UserPublicTopResult userPublicTopResult) {
        this.userPublicTopResult = userPublicTopResult;
    }
}
