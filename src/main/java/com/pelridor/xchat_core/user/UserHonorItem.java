/*
 * Holds the data for one row of a multi-type list of a user's honors: decoration counts, gift and
 * gift-wall data, and honor and remembrance medal lists. It implements MultiItemEntity, so a list
 * adapter can read getItemType to choose how to show the row, and the ITEM_ constants are the type
 * codes it can carry. There is no logic: each setter stores its argument and each getter returns
 * it, so unset lists stay null and unset numbers stay zero.
 */
package com.pelridor.xchat_core.user;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.pelridor.xchat_core.user.bean.SyviNexVO;
import com.pelridor.xchat_core.user.bean.GiftBookLevelVO;
import com.pelridor.xchat_core.user.bean.MedalInfo;
import com.pelridor.xchat_core.user.bean.SpaceInfoBean;

import java.util.List;

public class UserHonorItem implements MultiItemEntity {
    private int bubbleNum;
    private int dressNum;
    private SyviNexVO syviNexVO;
    private GiftBookLevelVO giftBookLevelVO;
    private int giftCarNum;
    /**
     * The list setters keep the reference they are given, so later changes to that list by its
     * owner show through the getter.
     */
    private List<SpaceInfoBean.GiftWalllistBean> giftWallDTOS;
    private int giftWallNum;
    private long InformationistUid;
    private int headwearNum;
    private int honorMedalNum;
    private List<MedalInfo> honorMedals;
    private List<MedalInfo> remembranceMedals;
    /**
     * Starts at 0, the same as an int's default, so an item never passed to setItemIndex reports
     * index 0.
     */
    private int itemIndex = 0;

    /**
     * Has no initializer and is 0 until setItemType runs, and 0 matches none of the ITEM_
     * constants, so each item needs setItemType to give it one of them.
     */
    private int itemType;

    /**
     * Each title code pairs with the data code one higher (1 and 2, 3 and 4, 9 and 10, 11 and 12);
     * every code must stay distinct, because getItemType hands it to the adapter as the row's
     * type.
     */
    public static final int ITEM_TITLE_SYVINEX = 1;
    public static final int ITEM_DATA_SYVINEX = 2;
    public static final int ITEM_TITLE_GIFTGUIDE = 3;
    public static final int ITEM_DATA_GIFTGUIDE = 4;
    public static final int ITEM_DATA_GIFT = 5;

    public static final int ITEM_TITLE_HONOR_MEDAL = 9;
    public static final int ITEM_DATA_HONOR_MEDAL = 10;
    public static final int ITEM_TITLE_REMEMBRANCE_MEDAL = 11;
    public static final int ITEM_DATA_REMEMBRANCE_MEDAL = 12;
    /**
     * 13 is a data code with no title code of its own.
     */
    public static final int ITEM_DATA_REMEMBRANCE_MEDAL_WEARING = 13;

    /**
     * Held apart from remembranceMedals, and nothing here keeps this count equal to that list's
     * size.
     */
    private int remembranceMedalNum;
    private List<MedalInfo> wearMemoryMedalList;

    public UserHonorItem() {

    }

    public int getBubbleNum() {
        return bubbleNum;
    }

    public int getDressNum() {
        return dressNum;
    }

    public SyviNexVO getSyviNexVO() {
        return syviNexVO;
    }

    public GiftBookLevelVO getGiftBookLevelVO() {
        return giftBookLevelVO;
    }

    public int getGiftCarNum() {
        return giftCarNum;
    }

    public List<SpaceInfoBean.GiftWalllistBean> getGiftWallDTOS() {
        return giftWallDTOS;
    }

    public int getGiftWallNum() {
        return giftWallNum;
    }

    public int getHeadwearNum() {
        return headwearNum;
    }

    /**
     * Stored independently of honorMedals, so setting one leaves the other unchanged.
     */
    public int getHonorMedalNum() {
        return honorMedalNum;
    }

    public List<MedalInfo> getHonorMedals() {
        return honorMedals;
    }

    public long getInformationistUid() {
        return InformationistUid;
    }

    public int getItemIndex() {
        return itemIndex;
    }


    /**
     * Fulfils MultiItemEntity by returning the code last passed to setItemType.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public int getRemembranceMedalNum() {
        return remembranceMedalNum;
    }

    public List<MedalInfo> getRemembranceMedals() {
        return remembranceMedals;
    }

    public void setBubbleNum(int bubbleNum) {
        this.bubbleNum = bubbleNum;
    }

    public void setDressNum(int dressNum) {
        this.dressNum = dressNum;
    }

    public void setSyviNexVO(SyviNexVO syviNexVO) {
        this.syviNexVO = syviNexVO;
    }

    public void setGiftBookLevelVO(GiftBookLevelVO giftBookLevelVO) {
        this.giftBookLevelVO = giftBookLevelVO;
    }

    public void setGiftCarNum(int giftCarNum) {
        this.giftCarNum = giftCarNum;
    }

    public void setGiftWallDTOS(List<SpaceInfoBean.GiftWalllistBean> giftWallDTOS) {
        this.giftWallDTOS = giftWallDTOS;
    }

    public void setGiftWallNum(int giftWallNum) {
        this.giftWallNum = giftWallNum;
    }

    public void setHeadwearNum(int headwearNum) {
        this.headwearNum = headwearNum;
    }

    public void setHonorMedalNum(int honorMedalNum) {
        this.honorMedalNum = honorMedalNum;
    }

    public void setHonorMedals(List<MedalInfo> honorMedals) {
        this.honorMedals = honorMedals;
    }

    /**
     * The field name starts with a capital letter and the parameter does not, so the bare name
     * here already means the field and needs no this.
     */
    public void setInformationistUid(long informationistUid) {
        InformationistUid = informationistUid;
    }

    public void setItemIndex(int itemIndex) {
        this.itemIndex = itemIndex;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setRemembranceMedalNum(int remembranceMedalNum) {
        this.remembranceMedalNum = remembranceMedalNum;
    }

    public void setRemembranceMedals(List<MedalInfo> remembranceMedals) {
        this.remembranceMedals = remembranceMedals;
    }

    public int getSonicNum() {
        return sonicNum;
    }

    public void setSonicNum(int sonicNum) {
        this.sonicNum = sonicNum;
    }

    /**
     * Declared after its accessors, which Java allows anywhere in a class body; like taillightNum,
     * it defaults to 0.
     */
    private int sonicNum;

    public int getTaillightNum() {
        return taillightNum;
    }

    public void setTaillightNum(int taillightNum) {
        this.taillightNum = taillightNum;
    }

    private int taillightNum;


    public List<MedalInfo> getWearMemoryMedalList() {
        return wearMemoryMedalList;
    }

    public void setWearMemoryMedalList(List<MedalInfo> wearMemoryMedalList) {
        this.wearMemoryMedalList = wearMemoryMedalList;
    }
}
