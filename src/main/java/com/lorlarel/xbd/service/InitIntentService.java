/*
 * Runs as queued background work that reads the current room from AvRoomDataManager and, unless
 * the intent asks to stop, hands it to a Handler that shows an ongoing room notification and puts
 * the service in the foreground with it. The Handler is built with no Looper argument, so it runs
 * messages on the thread that created the service. Tapping the notification sends a broadcast to
 * NotificationClickReceiver. onDestroy shows a toast and takes the notification down.
 */
package com.lorlarel.xbd.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationCompat;

import com.pelridor.xchat_core.manager.AvRoomDataManager;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.lorlarel.xbd.reciever.NotificationClickReceiver;

import com.lorlarel.momi.R;

public class InitIntentService extends JobIntentService {

    private String roomTitle;
    /**
     * Tag for room messages; the handler ignores messages with any other what value.
     */
    public final int roomMessageWhat=123;

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler(){
        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(@NonNull Message msg) {
            // msg.obj carries the RoomInfo read in onHandleWork and may be null.
            if (msg != null && msg.what == roomMessageWhat) {
                RoomInfo roomInfo=(RoomInfo) msg.obj;
                handleRoomInfo(roomInfo);
            }

        }

    };

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        RoomInfo roomInfo = AvRoomDataManager.get().getCurrentRoomInfo();
        // The extra defaults to false, so only an intent that explicitly sets stop to true skips
        // posting and leaves the notification unchanged.
        boolean stop=intent.getBooleanExtra("stop",false);
        if(!stop) {
            // The message is handed to the handler's thread rather than handled on the work thread
            // that runs onHandleWork.
            Message targetMsg = handler.obtainMessage();
            targetMsg.what = roomMessageWhat;
            targetMsg.obj = roomInfo;
            handler.sendMessage(targetMsg);
        }
    }

    private void handleRoomInfo(RoomInfo roomInfo){
        showRoomNotification(roomInfo);
    }

    private void showRoomNotification(RoomInfo roomInfo){
        Notification roomNotification = null;
        // With no current room, nothing is built and startForeground is never called.
        if(roomInfo!=null) {
            // Kept in a field and used as the notification title.
            roomTitle=roomInfo.getTitle();
            Intent clickIntent = new Intent(this, NotificationClickReceiver.class);
            PendingIntent pendingIntent = null;
            // From Android 12 a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is
            // used there and FLAG_UPDATE_CURRENT on older versions. The request code is the
            // current millisecond time cast to int, so separate calls usually get separate
            // PendingIntents.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
                pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), (int)System.currentTimeMillis(), clickIntent,PendingIntent.FLAG_IMMUTABLE);
            }else{
                pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), (int)System.currentTimeMillis(), clickIntent,PendingIntent.FLAG_UPDATE_CURRENT);
            }
            String CHANNEL_ONE_ID = "ddbxq001";
            // Notification channels exist only from Android 8, so older versions skip this and the
            // builder's channel ID has no effect.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = null;
                notificationChannel = new NotificationChannel(CHANNEL_ONE_ID,
                        getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.enableLights(true);
                notificationChannel.setShowBadge(true);
                notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                manager.createNotificationChannel(notificationChannel);
            }
            roomNotification =
                    new NotificationCompat.
                            Builder(this, CHANNEL_ONE_ID)
                            .setContentTitle(roomTitle)
                            .setContentText("点击返回房间")
                            .setTicker("正在房间内")
                            .setSmallIcon(com.lorlarel.momi.R.mipmap.ic_launcher)
                            .setAutoCancel(true)
                            .setWhen(System.currentTimeMillis())
                            .setContentIntent(pendingIntent)
                            .build();
            // The fixed ID 1 means a later call replaces the same notification instead of adding
            // another.
            startForeground(1,roomNotification);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        Toast.makeText(this,"this InitIntentService destroy",Toast.LENGTH_SHORT).show();
        // Passing true removes the foreground notification as well.
        stopForeground(true);
    }
}
