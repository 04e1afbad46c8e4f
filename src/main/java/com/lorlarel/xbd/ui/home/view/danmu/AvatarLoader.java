/*
 * Loading step for one danmaku avatar: MsgDanMuView subscribes it to the avatar URL, and it starts
 * a Glide bitmap load whose AvatarTarget writes the result into the danmaku's tag map and the
 * view's avatar cache.
 */
package com.lorlarel.xbd.ui.home.view.danmu;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelridor.xchat_core.home.HomeSquareInfo;
import com.pelridor.xchat_framework.util.util.StringUtils;
import com.lorlarel.momi.R;

import java.util.Map;

import io.reactivex.rxjava3.functions.Consumer;

class AvatarLoader implements Consumer<String> {
    final MsgDanMuView view;
    final RequestOptions options;
    final Map map;
    final HomeSquareInfo info;

    AvatarLoader(MsgDanMuView view, RequestOptions options, Map map, HomeSquareInfo info) {
        this.view = view;
        this.options = options;
        this.map = map;
        this.info = info;
    }

    @Override
    public void accept(String resource) throws Exception {
        // An empty or null URL starts no load, so the cache is not filled for it and the danmaku
        // keeps the default avatar.
        if(StringUtils.isNotEmpty(resource))
            Glide.with(view.getContext()).asBitmap().load(resource).error(R.drawable.ic_default_avatar).apply(options)
                    .into(new AvatarTarget(this));
    }
}
