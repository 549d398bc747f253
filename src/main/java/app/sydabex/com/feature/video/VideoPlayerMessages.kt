/*
 * Suspends while copying every emitted view-model message into toast.
 */
package app.sydabex.com.feature.video

import androidx.compose.runtime.MutableState

internal suspend fun VideoPlayerViewModel.collectVideoPlayerMessages(toast: MutableState<String?>) {
    messages.collect { message -> toast.value = message }
}
