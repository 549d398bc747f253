/*
 * Publishes app-wide notices to collectors through a hot shared flow. `post` drops blank messages
 * and suppresses a notice equal to the previous one within a two-second window. The last notice
 * and its timestamp are shared mutable state that every post reads and updates.
 */
package app.sydabex.com.core.notice

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

@Singleton
class NoticeCenter @Inject constructor() {
    companion object {
        private const val NOTICE_DEDUPE_WINDOW_MS = 2_000L
    }

    // Small extra buffer so tryEmit does not drop notices while collectors are busy.
    private val _notices =
        MutableSharedFlow<AppNotice>(
            extraBufferCapacity = 4
        )
    val notices: SharedFlow<AppNotice> = _notices.asSharedFlow()

    private var lastNotice: AppNotice? = null
    private var lastNoticeAt: Long = 0L

    fun post(
        message: String,
        actionLabel: String = "",
        action: NoticeAction? = null
    ): Unit {
        if (message.isBlank()) return
        val notice = AppNotice(message = message, actionLabel = actionLabel, action = action)
        val now = System.currentTimeMillis()
        // Suppressed repeats also refresh the timestamp, so identical posts arriving every 500 ms
        // stay suppressed for as long as each gap stays under 2 s.
        if (notice == lastNotice && now - lastNoticeAt < NOTICE_DEDUPE_WINDOW_MS) {
            lastNoticeAt = now
            return
        }
        lastNotice = notice
        lastNoticeAt = now
        _notices.tryEmit(notice)
    }
}
