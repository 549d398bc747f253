/*
 * Writes a fixed value into one shared state holder, or steps a held WebView back, according to
 * the selector. Several selectors write the same value, and any selector above 15 writes false.
 */
package app.sydabex.com.ui.navigation

import android.webkit.WebView
import androidx.compose.runtime.MutableState

/**
 * Shared callback that updates a single state holder; the action depends on [classId].
 */
class AppNavGraphLambda2(private val state: MutableState<Any?>, private val classId: Int) : Function0<Unit> {
    override operator fun invoke() {
        when (classId) {
            0 -> state.value = true
            1 -> state.value = false
            2 -> state.value = null
            3 -> state.value = false
            4 -> state.value = null
            5 -> state.value = false
            6 -> state.value = null
            7 -> state.value = false
            8 -> state.value = false
            9 -> state.value = false
            10 -> state.value = false
            11 -> state.value = false
            12 -> state.value = false
            // Treats the held value as a nullable WebView and does nothing when it is null. A
            // non-WebView value fails the cast.
            13 -> (state.value as WebView?)?.goBack()
            14 -> state.value = emptyList<Any?>()
            15 -> state.value = true
            else -> state.value = false
        }
    }
}
