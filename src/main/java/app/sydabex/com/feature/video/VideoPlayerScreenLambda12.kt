/*
 * Performs one of three context actions chosen by classId, taking its argument as Any?. Id 0
 * offers a chooser of external video players for a URL, id 1 opens a URL through openExternalLink,
 * and any other id opens this app's notification settings screen.
 */
package app.sydabex.com.feature.video

import android.content.Intent
import android.provider.Settings
import app.sydabex.com.core.text.tx
import app.sydabex.com.ui.components.openExternalLink

class VideoPlayerScreenLambda12(
    private val context: android.content.Context,
    private val classId: Int
) : Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        when (classId) {
            0 -> {
                val url = p1 as String
                // Any Throwable from building or starting the chooser, such as no app being able
                // to handle it, is caught and ignored, so the call just returns.
                try {
                    val intent = Intent(Intent.ACTION_VIEW).apply {
                        setDataAndType(android.net.Uri.parse(url), "video/*")
                        // The read grant lets the chosen app read the URI when it is a content
                        // URI.
                        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    }
                    context.startActivity(
                        Intent.createChooser(
                            intent,
                            tx("video.66b0e2", "پخش با برنامه دیگر")
                        )
                    )
                } catch (_: Throwable) {
                }
            }
            1 -> {
                val url = p1 as String
                context.openExternalLink(url)
            }
            else -> {
                // The argument must be a Boolean or the cast throws; the intent below is the same
                // whatever its value.
                val enabled = p1 as Boolean
                // NEW_TASK lets this start even when the context is not an activity.
                context.startActivity(
                    Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                        .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
            }
        }
    }

}
