/*
 * Derives scroll-driven values from a LazyListState, with classId choosing the formula on each
 * call. Case 0 returns a Boolean, and every other case returns a Float from 0 to 1.
 */
package app.sydabex.com.feature.archive

import androidx.compose.foundation.lazy.LazyListState

class ArchiveScreenKtExternalSyntheticLambda1(
    val state: LazyListState, 
    val classId: Int,
) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (classId) {
            // This is true only once item 21 or later is the first visible item.
            0 -> state.firstVisibleItemIndex > 20

            // While item 0 is first, the value is its scroll offset over 120 pixels, clamped. An
            // offset of 60 gives 0.5, and any later first item gives 1.
            1 -> if (state.firstVisibleItemIndex <= 0) {
                (state.firstVisibleItemScrollOffset / 120f).coerceIn(0f, 1f)
            } else 1f

            2 -> if (state.firstVisibleItemIndex <= 0) {
                (state.firstVisibleItemScrollOffset / 120f).coerceIn(0f, 1f)
            } else 1f

            // This follows the same ramp but spreads it over 140 pixels, so an offset of 70 gives
            // 0.5.
            3 -> {
                val firstVisibleItemIndex = state.firstVisibleItemIndex
                val firstVisibleItemScrollOffset = state.firstVisibleItemScrollOffset
                if (firstVisibleItemIndex <= 0) {
                    (firstVisibleItemScrollOffset / 140f).coerceIn(0f, 1f)
                } else 1f
            }

            4 -> if (state.firstVisibleItemIndex <= 0) {
                (state.firstVisibleItemScrollOffset / 120f).coerceIn(0f, 1f)
            } else 1f

            else -> if (state.firstVisibleItemIndex <= 0) {
                (state.firstVisibleItemScrollOffset / 120f).coerceIn(0f, 1f)
            } else 1f
        }
    }
}
