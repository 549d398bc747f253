/*
 * Zero-argument action that changes two shared Compose states, with the behavior chosen by the
 * classId fixed at construction.
 */
package app.sydabex.com.feature.webpage

import androidx.compose.runtime.MutableState
import app.sydabex.com.feature.collection.SLEEP_TIMER_MINUTE_OPTIONS
import app.sydabex.com.feature.downloads.`DownloadsScreen$exitSelection`
import app.sydabex.com.feature.video.SPEED_OPTIONS

internal class WebPageScreenLambda2(
    private val flag: MutableState<kotlin.Boolean>,
    private val other: MutableState<kotlin.Any?>,
    private val classId: Int,
) : () -> Unit {

    override operator fun invoke() {
        when (classId) {
            0 -> {
                flag.value = false
                // Case 0 clears the flag first, then reloads the WebView held in other; a null
                // holder makes the reload a no-op through the safe call.
                val web = other.value as android.webkit.WebView?
                web?.reload()
            }

            // Cases 1, 2 and 5 through 7 all write the same pair: flag becomes false and other
            // becomes true.
            1 -> {
                val trigger = SLEEP_TIMER_MINUTE_OPTIONS
                flag.value = false
                other.value = true
            }

            2 -> {
                val trigger = SLEEP_TIMER_MINUTE_OPTIONS
                flag.value = false
                other.value = true
            }

            // Cases 3 and 4 pass both states to DownloadsScreen$exitSelection rather than setting
            // them here.
            3 -> `DownloadsScreen$exitSelection`(flag, other)
            4 -> `DownloadsScreen$exitSelection`(flag, other)
            5 -> {
                flag.value = false
                other.value = true
            }

            6 -> {
                flag.value = false
                other.value = true
            }

            7 -> {
                flag.value = false
                other.value = true
            }

            else -> {
                // Any classId outside 0–7 does the reverse of cases 1, 2 and 5–7: flag becomes
                // true and other false.
                val trigger = SPEED_OPTIONS
                flag.value = true
                other.value = false
            }
        }
    }
}
