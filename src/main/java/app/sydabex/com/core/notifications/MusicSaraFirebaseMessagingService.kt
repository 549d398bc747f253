/*
 * Turns incoming push messages into system notifications and forwards refreshed push tokens to the
 * auth repository. `onMessageReceived` reads the title, body, image, link and tag from the data
 * payload, falling back to the notification payload. It then loads the image synchronously,
 * ensures the channel exists and builds a tap intent into MainActivity. It posts only when the
 * runtime permission and the app-level notification switch both allow it. Token syncs run on an IO
 * scope owned by the service and cancelled in `onDestroy`.
 */
package app.sydabex.com.core.notifications

import android.Manifest
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import android.provider.Settings

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

import app.sydabex.com.MainActivity
import app.sydabex.com.R
import app.sydabex.com.core.data.DefaultAuthRepository
import app.sydabex.com.core.text.tx

import coil.Coil
import coil.request.ImageRequest

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

@AndroidEntryPoint
class MusicSaraFirebaseMessagingService : Hilt_MusicSaraFirebaseMessagingService() {
    companion object {
        /**
         * Every message uses this one channel id. Re-creating an existing channel updates its name
         * and description, but settings the user has changed are kept.
         */
        private const val CHANNEL_ID = "musicsara_push"
    }

    /**
     * SupervisorJob keeps one failed token sync from cancelling the scope for later syncs.
     */
    private val serviceScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    @Inject
    lateinit var authRepository: DefaultAuthRepository

    /**
     * Returns a bitmap or null. Any failure, or a drawable that is not a BitmapDrawable, yields
     * null, so the notification falls back to big-text style.
     */
    private suspend fun loadNotificationImage(imageUrl: String): Bitmap? {
        return try {
            // Hardware bitmaps are disabled because the bitmap is handed to the notification,
            // which needs a software-backed bitmap.
            val request = ImageRequest.Builder(this)
                .data(imageUrl)
                .allowHardware(false)
                .build()
            val result = Coil.imageLoader(this).execute(request)
            (result.drawable as? BitmapDrawable)?.bitmap
        } catch (_: Throwable) {
            null
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels any token sync still running when the service goes away.
        serviceScope.cancel()
    }

    override fun onMessageReceived(message: RemoteMessage): Unit {
        // Data payload first, notification payload as fallback.
        val data = message.data
        // Data keys win. For example, data title "A" with notification title "B" shows "A".
        val title = data["title"] ?: message.notification?.title ?: ""
        val body = data["body"] ?: message.notification?.body ?: ""
        // A message with neither title nor body posts nothing.
        if (title.isBlank() && body.isBlank()) return

        val imageUrl = data["image"] ?: message.notification?.imageUrl?.toString()
        // "url" takes precedence over "deep_link", and "tag" over "type".
        val url = data["url"] ?: data["deep_link"]
        val tag = data["tag"] ?: data["type"]

        // Blocks the messaging callback until the image download and posting finish, so the
        // notification is out before the callback returns.
        runBlocking {
            val bitmap = if (imageUrl.isNullOrBlank()) null else loadNotificationImage(imageUrl)

            val soundUri = Settings.System.DEFAULT_NOTIFICATION_URI
            val audioAttrs = Notification.AUDIO_ATTRIBUTES_DEFAULT

            val notificationManagerCompat = NotificationManagerCompat.from(this@MusicSaraFirebaseMessagingService)
            val channel = NotificationChannel(
                CHANNEL_ID,
                tx(
                    key = "system.0d822d",
                    fallback = "اعلان‌ها"
                ),
                NotificationManager.IMPORTANCE_HIGH
            ).apply {
                description = tx(
                    key = "system.5a1f39",
                    fallback = "اعلان‌های پوش اپلیکیشن"
                )
                // Sound stays on, while lights and vibration are explicitly off.
                group = null
                setShowBadge(true)
                // Keep ringtone/priority ("ding"), but do not vibrate.
                setSound(soundUri, audioAttrs)
                enableLights(false)
                lightColor = 0
                vibrationPattern = null
                enableVibration(false)
            }
            notificationManagerCompat.createNotificationChannel(channel)

            val intent = Intent(this@MusicSaraFirebaseMessagingService, MainActivity::class.java).apply {
                action = Intent.ACTION_VIEW
                // Without a URL, the intent carries no data and simply opens MainActivity.
                if (!url.isNullOrBlank()) this.data = Uri.parse(url)
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
            // This value is both the PendingIntent request code and the notification id. Two
            // messages with the same tag share it, so the later one replaces the earlier
            // notification and its intent. Untagged messages use the current time truncated to
            // Int.
            val requestCode = tag?.hashCode() ?: System.currentTimeMillis().toInt()
            val pendingIntent = PendingIntent.getActivity(
                this@MusicSaraFirebaseMessagingService,
                requestCode,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            val builder = NotificationCompat.Builder(this@MusicSaraFirebaseMessagingService, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_stat_music_note)
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setPriority(NotificationCompat.PRIORITY_HIGH)

            if (bitmap != null) {
                builder.setLargeIcon(bitmap)
                builder.setStyle(
                    NotificationCompat.BigPictureStyle()
                        .bigPicture(bitmap)
                        .bigLargeIcon(null as Bitmap?)
                        .setSummaryText(body)
                )
            } else {
                builder.setStyle(NotificationCompat.BigTextStyle().bigText(body))
            }

            // Below API 33 there is no runtime notification permission to check.
            val canPost = Build.VERSION.SDK_INT < 33 ||
                ContextCompat.checkSelfPermission(this@MusicSaraFirebaseMessagingService, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
            // If posting is blocked, the message is dropped without any fallback.
            if (!canPost || !notificationManagerCompat.areNotificationsEnabled()) return@runBlocking

            try {
                notificationManagerCompat.notify(requestCode, builder.build())
            } catch (_: SecurityException) {
                // Permission denied/toggled off while posting.
            }
        }
    }

    override fun onNewToken(token: String) {
        // Sync the new token to the backend; failures are ignored.
        serviceScope.launch {
            // `runCatching` discards any sync failure, so a failed upload is not retried here.
            runCatching {
                authRepository.syncDeviceFcmToken(token)
            }
        }
    }
}
