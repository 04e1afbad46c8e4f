/*
 * Wraps one row of a multi-type list for the BaseRecyclerViewAdapterHelper library. getItemType
 * returns one of the ITEM_ constants, which an adapter uses to choose a layout, and the matching
 * payload (circle, manage info, post or child comment) is carried in its own field. Nothing ties a
 * type to a payload, so any field the builder of the item leaves unset stays null, and code
 * reading an item chooses the field from the type itself.
 */
package com.pelridor.xchat_core.home;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.pelridor.xchat_core.find.ChildCommentInfo;
import com.pelridor.xchat_core.find.MoCircleInfo;
import com.pelridor.xchat_core.find.MoCircleManageInfo;
import com.pelridor.xchat_core.find.PostsInfo;

public class FindMoCircleItem implements MultiItemEntity {

    /**
     * 标题小列表
     */
    public static final int ITEM_TITLE_CIRCLE = 1;
    /**
     * 陌圈列表
     */
    public static final int ITEM_DATA_CIRCLE = 2;
    /**
     * 帖子列表标题
     */
    public static final int ITEM_TITLE_POSTS = 3;
    /**
     * 帖子列表
     */
    public static final int ITEM_DATA_POSTS = 4;
    /**
     * 帖子列表顶部布局
     */
    public static final int ITEM_POSTS_LIST_TOPLAYOUT = 5;
    /**
     * 帖子列表
     */
    public static final int ITEM_DATA_POSTS_LIST = 6;
    /**
     * 陌圈详情顶部布局
     */
    public static final int ITEM_MOCIRCLE_DETAILS_TOP = 7;
    /**
     * 陌圈详情中管理员及圈主列表
     */
    public static final int ITEM_MOCIRCLE_DETAILS_ADMIN_LIST = 8;
    /**
     * 陌圈详情中圈成员列表
     */
    public static final int ITEM_MOCIRCLE_DETAILS_MEMBER_LIST = 9;
    /**
     * 帖子详情列表item
     */
    public static final int ITEM_POSTS_DETAILS_ITEM = 10;
    /**
     * 帖子详情列表评论item
     */
    public static final int ITEM_POSTS_DETAILS_COMMENT = 11;
    /**
     * 帖子详情下面布局
     */
    public static final int ITEM_POSTS_DETAILS_DEFAULE = 100;

    /**
     * Defaults to 0, which equals none of the constants (1 to 11, then 100), so setItemType should
     * be called before the item is handed to an adapter.
     */
    private int itemType;
    /**
     * The explicit 0 matches the int default, and nothing here reads or changes itemIndex except
     * its getter and setter.
     */
    private int itemIndex = 0;
    private MoCircleInfo moCircleInfo;
    private MoCircleManageInfo moCircleManageInfo;
    private PostsInfo postsInfo;
    private ChildCommentInfo childCommentInfo;


    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public MoCircleInfo getMoCircleInfo() {
        return moCircleInfo;
    }

    public void setMoCircleInfo(MoCircleInfo moCircleInfo) {
        this.moCircleInfo = moCircleInfo;
    }

    public PostsInfo getPostsInfo() {
        return postsInfo;
    }

    public void setPostsInfo(PostsInfo postsInfo) {
        this.postsInfo = postsInfo;
    }

    public MoCircleManageInfo getMoCircleManageInfo() {
        return moCircleManageInfo;
    }

    public void setMoCircleManageInfo(MoCircleManageInfo moCircleManageInfo) {
        this.moCircleManageInfo = moCircleManageInfo;
    }

    public int getItemIndex() {
        return itemIndex;
    }

    public void setItemIndex(int itemIndex) {
        this.itemIndex = itemIndex;
    }

    public ChildCommentInfo getChildCommentInfo() {
        return childCommentInfo;
    }

    public void setChildCommentInfo(ChildCommentInfo childCommentInfo) {
        this.childCommentInfo = childCommentInfo;
    }

}
