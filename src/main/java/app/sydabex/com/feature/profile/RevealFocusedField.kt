/*
 * Watches the keyboard's bottom inset for a focused field and asks the bring-into-view requester
 * to reveal the field plus a margin, suspending until cancelled.
 */
package app.sydabex.com.feature.profile

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntSize
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest

// While focused, scrolls the field into view whenever the IME is shown, with FieldRevealMargin of extra space below it.
internal suspend fun revealFocusedField(
    isFocused: State<Boolean>,
    ime: WindowInsets,
    density: Density,
    bringIntoViewRequester: BringIntoViewRequester,
    fieldSize: MutableState<IntSize>,
) {
    // Focus is read once, so a later gain of focus is seen only if the caller runs this again.
    if (!isFocused.value) return
    // snapshotFlow emits on each inset change and never completes, and collectLatest cancels a
    // pending delayed reveal when a newer inset arrives.
    snapshotFlow { ime.getBottom(density) }
        .collectLatest { imeBottom ->
            if (imeBottom == 0) return@collectLatest
            delay(120)
            val extraMarginPx = with(density) { FieldRevealMargin.toPx() }
            // Example: a 100 px field with a 16 dp margin at density 2 gives a Rect bottom of 132
            // px, measured from the field's own 0,0 corner.
            val fieldHeight = fieldSize.value.height + extraMarginPx
            bringIntoViewRequester.bringIntoView(
                Rect(
                    left = 0f,
                    top = 0f,
                    right = fieldSize.value.width.toFloat(),
                    bottom = fieldHeight,
                ),
            )
        }
}
