/*
 * Runs when the remove-CP menu item is chosen: it works out which side of the loaded pair the
 * current user is on. It then asks the host to confirm removal, naming the other side and sending
 * that side's uid, and hands the host the current user's own avatar and nick for the empty layout
 * shown afterwards.
 */
package com.lorlarel.xbd.ui.rank.activity;

import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_framework.coremanager.CoreManager;

import menu.MenuItem;

class RemoveCpClickListener implements MenuItem.ItemClickListener {
    final CPActivity host;

    RemoveCpClickListener(CPActivity host) {
        this.host = host;
    }

    @Override
    public void onClick() {
        if (host.getRankDetailInfo() != null) {
            // If the current uid matches neither uid nor coupleUid, no dialog is shown; e.g.
            // current 10, uid 10, coupleUid 20 confirms with the couple's nick and target "20".
            if (CoreManager.getCore(IAuthCore.class).getCurrentUid() ==
                    host.getRankDetailInfo().getUid()) {
                host.showRemoveCpConfirm(host.getRankDetailInfo().getCoupleNick(),
                        String.valueOf(host.getRankDetailInfo().getCoupleUid()));
                host.setAvatar(host.getRankDetailInfo().getAvatar());
                host.setNick(host.getRankDetailInfo().getNick());
            } else if (CoreManager.getCore(IAuthCore.class).getCurrentUid() ==
                    host.getRankDetailInfo().getCoupleUid()) {
                host.showRemoveCpConfirm(host.getRankDetailInfo().getNick(),
                        String.valueOf(host.getRankDetailInfo().getUid()));
                host.setAvatar(host.getRankDetailInfo().getCoupleAvatar());
                host.setNick(host.getRankDetailInfo().getCoupleNick());
            }
        }
    }
}
