/*
 * Waits five seconds and then zeroes the resume banner value, but does nothing when that value is
 * already zero.
 */
package app.sydabex.com.feature.video

import androidx.compose.runtime.MutableLongState

import kotlinx.coroutines.delay

internal suspend fun hideResumeBanner(resumeBannerMs: MutableLongState) {
    if (resumeBannerMs.longValue > 0L) {
        delay(5_000)
        resumeBannerMs.longValue = 0L
    }
}
