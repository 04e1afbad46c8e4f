/*
 * Names reference points on a badge view, each giving one X or Y value: the outer edge midpoints,
 * the content edge midpoints without padding, the content centres, and the raw edge coordinates of
 * the view.
 */
package com.lorlarel.xbd.ui.widget.magicindicator.buildins.commonnavigator.titles.badge;

public enum BadgeAnchor {
    LEFT,  // 相对于整个角标View，左边中点的X坐标
    TOP,  // 相对于整个角标View，顶部中点的Y坐标
    RIGHT,  // 相对于整个角标View，右边中点的X坐标
    BOTTOM,  // 相对于整个角标View，底部中点的Y坐标
    CONTENT_LEFT,  // 相对于整个角标View的内容(不包括内边距)，左边中点的X坐标
    CONTENT_TOP,  // 相对于整个角标View的内容(不包括内边距)，顶部中点的Y坐标
    CONTENT_RIGHT,  // 相对于整个角标View的内容(不包括内边距)，右边中点的X坐标
    CONTENT_BOTTOM,  // 相对于整个角标View的内容(不包括内边距)，底部中点的Y坐标
    CENTER_X,  // 相对于整个角标View的内容(不包括内边距)，X轴中点的X坐标
    CENTER_Y,  // 相对于整个角标View的内容(不包括内边距)，Y轴中点的Y坐标
    LEFT_EDGE_CENTER_X,  // 相对于整个角标View的Left的X坐标
    TOP_EDGE_CENTER_Y,  // 相对于整个角标View的Top的Y坐标
    RIGHT_EDGE_CENTER_X,  // 相对于整个角标View的Right的X坐标
    BOTTOM_EDGE_CENTER_Y,  // 相对于整个角标View的Bottom的Y坐标
}
