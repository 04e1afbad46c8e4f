/*
 * Routes notification requests by an integer type: type 1 goes to primaryDelegate and type 5 to
 * secondaryDelegate, each built in the constructor from the same context and executor. Marking
 * read for either type goes to the shared NotifyStore singleton instead of a delegate. Any other
 * type is ignored, and getCount returns 0 for it.
 */
package app.notify.route;

import android.content.Context;

import androidx.annotation.NonNull;

import delegate.PrimaryNotifyHandler;
import executor.TaskExecutor;
import game.pkg.SudPackageManager;
import handler.NotificationHandler;
import request.NotifyRequest;
import store.NotifyStore;

public class NotifyRouter implements NotificationHandler {
    public final PrimaryNotifyHandler primaryDelegate;
    public final SudPackageManager secondaryDelegate;

    public NotifyRouter(Context context, TaskExecutor executor) {
        this.primaryDelegate = new PrimaryNotifyHandler(context, executor);
        this.secondaryDelegate = new SudPackageManager(context, executor);
    }

    @Override
    public void markRead(int type, long bizTypeVal) {
        // Both accepted types mark the same bizTypeVal in NotifyStore; type 3, for example, falls
        // through and changes nothing.
        if (1 == type) {
            String tag = NotifyStore.TAG;
            NotifyStore.Holder.INSTANCE.markRead(bizTypeVal);
        } else if (5 == type) {
            String tag = NotifyStore.TAG;
            NotifyStore.Holder.INSTANCE.markRead(bizTypeVal);
        }
    }

    @Override
    public void query(int type, String currentUid, @NonNull QueryCallback rqx) {
        if (1 == type) {
            primaryDelegate.query(type, currentUid, rqx);
        } else if (5 == type) {
            secondaryDelegate.query(type, currentUid, rqx);
        }
    }

    @Override
    public long getCount(@NonNull NotifyRequest req, @NonNull CountCallback dao) {
        // The type is read from the request itself, so req.type, not a separate argument, picks
        // the delegate.
        int type = req.type;
        if (1 == type) {
            return primaryDelegate.getCount(req, dao);
        } else if (5 == type) {
            return secondaryDelegate.getCount(req, dao);
        } else return 0;
    }

    @Override
    public void sendNotification(int type, long bizTypeVal, String money, SendCallback rqx) {
        if (1 == type) {
            primaryDelegate.sendNotification(type, bizTypeVal, money, rqx);
        } else if (5 == type) {
            secondaryDelegate.sendNotification(type, bizTypeVal, money, rqx);
        }
    }
}
