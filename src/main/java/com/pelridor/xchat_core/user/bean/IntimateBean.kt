/*
 * Pairs couple info with best-friend info; both fields are required, with no defaults.
 */
package com.pelridor.xchat_core.user.bean

import com.pelridor.xchat_core.bean.CoupleVOInfo

data class IntimateBean(
    val coupleInfoVO: CoupleVOInfo.MyCoupleInfoBean,
    val friendListVO: BestFriendVO,
)
