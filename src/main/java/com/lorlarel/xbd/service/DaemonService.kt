/*
 * Runs a foreground service whose ongoing notification shows the current room and, when tapped,
 * returns the user to it. start() starts it only if notifications are enabled and, on O and later,
 * only while the app is in the foreground; stop() ends it. onCreate and onStartCommand both build
 * a fresh notification and call startForeground with id 101, so a repeated start replaces the
 * notification with one that reflects the current room. onDestroy removes the notification, and
 * START_NOT_STICKY keeps the system from recreating the service after it is killed.
 */
package com.lorlarel.xbd.service

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import android.os.IBinder
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.blankj.utilcode.util.AppUtils
import com.pelridor.xchat_core.manager.AvRoomDataManager
import com.lorlarel.momi.R
import com.lorlarel.xbd.ui.EmptyActivity
import com.lorlarel.xbd.ui.MainActivity
import java.util.UUID
import app.logging.AppLog

class DaemonService : Service() {

    companion object {

        private var running = false

        /**
         * Returns silently when notifications are disabled, since the service needs a visible
         * ongoing notification. On O and later it starts only while the app is in the foreground.
         */
        @JvmStatic
        fun start(context: Context?) {
            context ?: return
            if (!NotificationManagerCompat.from(context).areNotificationsEnabled()){
                return
            }
            val intent = Intent(context, DaemonService::class.java)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (AppUtils.isAppForeground()) {
                    context.startForegroundService(intent)
                }
            } else {
                context.startService(intent)
            }
        }

        @JvmStatic
        fun stop(context: Context?) {
            context ?: return
            context.stopService(Intent(context, DaemonService::class.java))
        }
    }

    /**
     * A service launched with startForegroundService must call startForeground soon after
     * starting, so it is done here as well as in onStartCommand.
     */
    override fun onCreate() {
        super.onCreate()
        val notification = buildNotification()
        try{
            // On R and later the service is marked as a microphone foreground service; older
            // versions use the two-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                startForeground(
                    101,
                    notification,
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE
                )
            } else {
                startForeground(101, notification)
            }
        }catch (e:Exception){

        }
    }

    /**
     * Binding is not supported; the service is only started and stopped.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    @SuppressLint("LaunchActivityFromNotification")
    private fun buildNotification(): Notification {
        val channelId = "MOMI_channel_id_101"
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists does not change its importance, so the
            // values here take effect only the first time.
            val notificationChannel = NotificationChannel(
                channelId,
                "正在房间内",
                NotificationManager.IMPORTANCE_HIGH
            )
            notificationChannel.description = "MOMI Channel description"
            val mNotificationManager =
                getSystemService(NOTIFICATION_SERVICE) as NotificationManager?
            mNotificationManager?.createNotificationChannel(notificationChannel)
        }
        val builder = NotificationCompat.Builder(this, channelId)
        var notifyIcon: Int = R.mipmap.ic_launcher
        builder.setSmallIcon(notifyIcon)
        builder.color = Color.parseColor("#28C2B9")
        builder.setLargeIcon(BitmapFactory.decodeResource(resources, notifyIcon))
        // The title falls back to the app name when there is no current room info.
        builder.setContentTitle(
            AvRoomDataManager.get().currentRoomInfo?.title ?: getString(R.string.app_name)
        )
        builder.setContentText("点击返回房间")
        builder.setOngoing(true)
        builder.setTicker("正在房间内")
        builder.setWhen(System.currentTimeMillis())
        // A random request code makes each PendingIntent distinct, so one from an earlier
        // notification is not matched and reused with stale extras.
        val sessionId = UUID.randomUUID().hashCode()
        val intent =
            if ((AvRoomDataManager.get()?.currentRoomInfo) != null) {
                Intent(this, EmptyActivity::class.java)
                    .apply {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        putExtra("TYPE", 1)
                        putExtra("ROOM_UID", AvRoomDataManager.get().currentRoomInfo.uid)
                    }

            } else {
                Intent(this, MainActivity::class.java)
            }

        val pendingIntent = PendingIntent.getActivity(
            this,
            sessionId,
            intent,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.FLAG_IMMUTABLE
            } else {
                PendingIntent.FLAG_UPDATE_CURRENT
            }
        )
        builder.setContentIntent(pendingIntent)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(channelId)
        }
        return builder.build()
    }

    @RequiresApi(Build.VERSION_CODES.N)
    override fun onDestroy() {
        running = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            stopForeground(STOP_FOREGROUND_REMOVE)
        } else {
            stopForeground(true)
        }
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val notification = buildNotification()
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                startForeground(
                    101,
                    notification,
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE
                )
            } else {
                startForeground(101, notification)
            }
        }catch (e:Exception){

        }
        // After the process is killed the system does not restart this service, so start() has to
        // be called again.
        return START_NOT_STICKY
    }

    /**
     * The system calls this when the foreground service has used up its allowed running time; the
     * service logs it and stops itself.
     */
    override fun onTimeout(startId: Int) {
        super.onTimeout(startId)
        AppLog.info(
            "DaemonService",
            "onTimeout"
        )
        stopSelf()
    }

}
