// Stand-in for VAP (com.tencent.qgame.animplayer.inter.IAnimListener): playback events of an AnimView.
package com.tencent.qgame.animplayer.inter;

public interface IAnimListener {
    void onVideoStart();

    void onVideoComplete();

    void onVideoDestroy();

    void onFailed(int errorType, String errorMsg);
}
