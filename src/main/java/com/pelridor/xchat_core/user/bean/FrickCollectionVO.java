/*
 * Holds a user's collection summary as a plain mutable bean. It carries counts for several kinds
 * of owned items and received gifts, the gift book rank and its trend, one nested SyviNexVO
 * detail, the most recent GiftBookLevelVO, and a list of SpaceInfoBean.GiftWalllistBean entries
 * for the gift wall. Every accessor reads or writes one field with no checks, so the int counts
 * start at 0 and the three object fields stay null until set. It implements Serializable so the
 * whole summary can travel as one object graph.
 */
package com.pelridor.xchat_core.user.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of an instance also writes the nested level object, the detail object and the
 * list elements, so each of those must be serializable too once set; GiftBookLevelVO declares
 * Serializable.
 */
public class FrickCollectionVO implements Serializable{
    /**
     * 装扮总数
     */
    private int syviNexNum;
    /**
     * 坐骑总数
     */
    private int taillightNum;
    /**
     * 头饰总数
     */
    private int headwearNum;
    /**
     * 音波总数
     */
    private int sonicNum;
    /**
     *气泡总数
     *
     */
    private int bubbleNum;
    /**
     * 礼物车总数
     */
    private int giftCarNum;
    /**
     * 获得礼物总数
     */
    private int giftBookNum;
    /**
     * 礼物书排名
     */
    private int giftBookRank;
    /**
     *礼物书升降
     */
    private int giftBookRankTrend;

    /**
     * 装扮详情
     */
    private SyviNexVO syviNexVO;
    /**
     * 最近等级获取
     */
    private GiftBookLevelVO giftBookLevelVO;

    /**
     * 礼物墙显示
     */
    private List<SpaceInfoBean.GiftWalllistBean> giftWallDTOS;

    public int getSyviNexNum() {
        return syviNexNum;
    }

    public void setSyviNexNum(int syviNexNum) {
        this.syviNexNum = syviNexNum;
    }

    public int getTaillightNum() {
        return taillightNum;
    }

    public void setTaillightNum(int taillightNum) {
        this.taillightNum = taillightNum;
    }

    public int getHeadwearNum() {
        return headwearNum;
    }

    public void setHeadwearNum(int headwearNum) {
        this.headwearNum = headwearNum;
    }

    public int getSonicNum() {
        return sonicNum;
    }

    public void setSonicNum(int sonicNum) {
        this.sonicNum = sonicNum;
    }

    public int getBubbleNum() {
        return bubbleNum;
    }

    public void setBubbleNum(int bubbleNum) {
        this.bubbleNum = bubbleNum;
    }

    public int getGiftCarNum() {
        return giftCarNum;
    }

    public void setGiftCarNum(int giftCarNum) {
        this.giftCarNum = giftCarNum;
    }

    public int getGiftBookNum() {
        return giftBookNum;
    }

    public void setGiftBookNum(int giftBookNum) {
        this.giftBookNum = giftBookNum;
    }

    public int getGiftBookRank() {
        return giftBookRank;
    }

    public void setGiftBookRank(int giftBookRank) {
        this.giftBookRank = giftBookRank;
    }

    /**
     * The trend is stored as a bare int, and this class fixes no range or meaning for its sign.
     */
    public int getGiftBookRankTrend() {
        return giftBookRankTrend;
    }

    public void setGiftBookRankTrend(int giftBookRankTrend) {
        this.giftBookRankTrend = giftBookRankTrend;
    }

    public SyviNexVO getSyviNexVO() {
        return syviNexVO;
    }

    public void setSyviNexVO(SyviNexVO syviNexVO) {
        this.syviNexVO = syviNexVO;
    }

    public GiftBookLevelVO getGiftBookLevelVO() {
        return giftBookLevelVO;
    }

    public void setGiftBookLevelVO(GiftBookLevelVO giftBookLevelVO) {
        this.giftBookLevelVO = giftBookLevelVO;
    }

    public List<SpaceInfoBean.GiftWalllistBean> getGiftWallDTOS() {
        return giftWallDTOS;
    }

    /**
     * Stores the caller's list reference as given, so later changes to that list show through
     * getGiftWallDTOS.
     */
    public void setGiftWallDTOS(List<SpaceInfoBean.GiftWalllistBean> giftWallDTOS) {
        this.giftWallDTOS = giftWallDTOS;
    }
}
