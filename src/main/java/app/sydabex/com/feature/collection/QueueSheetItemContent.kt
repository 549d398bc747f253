/*
 * Draws one row of a queue list inside a lazy list, with an animated lift while the row is dragged
 * and a horizontal swipe offset shown over a background that reports swipe progress. The class
 * holds dependencies shared by every row, and invoke is called once per item index. Each call
 * derives scale and alpha targets from the shared draggedIndex and keeps a per-entry swipe offset.
 * It then passes these to queueRowLayerBlock for drawing and to queueRowDragHandler for gesture
 * input. The shared draggedIndex, dragOffsetY and queueItems states go to the handler as mutable
 * state, and every row reads draggedIndex, so all rows react to one drag.
 */
package app.sydabex.com.feature.collection

import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.zIndex

import app.sydabex.com.core.model.PlayerQueueEntry

import kotlin.math.abs

import kotlinx.coroutines.CoroutineScope

/**
 * The shared states and callbacks are held here so each row call only needs its index. indexOffset
 * converts a local row index into a position in the wider queue, as the click callback shows by
 * adding it to index.
 */
internal class QueueSheetItemContent(
    private val items: List<PlayerQueueEntry>,
    private val removeThresholdPx: Float,
    private val draggedIndex: MutableState<Int?>,
    private val maxRevealPx: Float,
    private val scope: CoroutineScope,
    private val onRemove: (Int) -> Unit,
    private val indexOffset: Int,
    private val queueItems: MutableState<List<PlayerQueueEntry>>,
    private val onMove: (Int, Int) -> Unit,
    private val listState: LazyListState,
    private val onClickItem: (Int) -> Unit,
    private val dragOffsetY: MutableFloatState,
) {
    /**
     * Declared as a member extension on LazyItemScope, so it needs both this instance and an item
     * scope, and the scope supplies animateItem.
     */
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // index must be within items, or this lookup throws.
        val entry = items[index]
        val isDragging = draggedIndex.value == index
        // The State object stays the same across recompositions, so the gesture handler reads the
        // row's latest index without its pointerInput being restarted.
        val currentIndex = rememberUpdatedState(index)
        val targetScale = if (isDragging) 1.04f else 1f
        // Kept as State objects so the layer block reads them without recomposing.
        val animatedScale =
            animateFloatAsState(
                targetValue = targetScale,
                animationSpec =
                    spring(
                        dampingRatio = Spring.DampingRatioLowBouncy,
                        stiffness = 400f,
                    ),
                label = "queue-row-scale",
            )
        // Only rows other than the dragged one dim to 0.45 while a drag is active, and every row
        // is fully opaque when draggedIndex is null.
        val targetAlpha = if (draggedIndex.value != null && !isDragging) 0.45f else 1f
        val animatedAlpha =
            animateFloatAsState(
                targetValue = targetAlpha,
                animationSpec = tween(durationMillis = 180),
                label = "queue-row-alpha",
            )
        // Horizontal swipe offset, reset whenever the row shows another entry.
        val swipeOffset = remember(entry.id) { mutableFloatStateOf(0f) }
        // Swipe progress is the fraction of the remove threshold covered, in either direction. For
        // a threshold of 200 px, an offset of -150 gives 0.75 and an offset of -300 clamps to 1.
        val progress =
            (abs(swipeOffset.floatValue) / removeThresholdPx).coerceIn(0f, 1f)
        // The dragged row skips animateItem, so its position follows the drag offset rather than a
        // placement animation. Its zIndex of 1 draws it above the rows it passes.
        val itemModifier =
            Modifier.fillMaxWidth()
                .then(if (isDragging) Modifier else Modifier.animateItem())
                .zIndex(if (isDragging) 1f else 0f)

        // The background comes first, so it is drawn beneath the row, and matchParentSize gives it
        // the row's size without changing how the Box is measured.
        Box(modifier = itemModifier) {
            // isRemoving is true only while the row is pushed left, that is, while the offset is
            // negative.
            QueueRowSwipeBackground(
                progress = progress,
                isRemoving = swipeOffset.floatValue < 0f,
                modifier = Modifier.matchParentSize(),
            )
            // Clicks report the position in the wider queue, so with an indexOffset of 3 the row
            // at index 2 reports 5.
            QueueRow(
                entry =
                    entry,
                modifier =
                    Modifier.fillMaxWidth()
                        .graphicsLayer(
                            remember(animatedScale, animatedAlpha, swipeOffset, isDragging) {
                                // The layer block is rebuilt only when isDragging or a state
                                // object changes, and it reads the animated values when drawing.
                                queueRowLayerBlock(
                                    isDragging = isDragging,
                                    animatedScale = animatedScale,
                                    animatedAlpha = animatedAlpha,
                                    swipeOffset = swipeOffset,
                                    dragOffsetY = dragOffsetY,
                                )
                            },
                        )
                        .pointerInput(
                            entry.id,
                            remember(
                                swipeOffset,
                                removeThresholdPx,
                                maxRevealPx,
                                scope,
                                onRemove,
                                indexOffset,
                                currentIndex,
                                entry,
                                queueItems,
                                onMove,
                                listState,
                            ) {
                                // pointerInput is keyed on entry.id, so the gesture coroutine
                                // restarts only when this slot shows a different entry.
                                queueRowDragHandler(
                                    removeThresholdPx = removeThresholdPx,
                                    maxRevealPx = maxRevealPx,
                                    scope = scope,
                                    entry = entry,
                                    onMove = onMove,
                                    indexOffset = indexOffset,
                                    listState = listState,
                                    swipeOffset = swipeOffset,
                                    onRemove = onRemove,
                                    currentIndex = currentIndex,
                                    draggedIndex = draggedIndex,
                                    dragOffsetY = dragOffsetY,
                                    queueItems = queueItems,
                                )
                            },
                        ),
                onClick = remember(onClickItem, indexOffset, index) { { onClickItem(indexOffset + index) } },
            )
        }
    }
}
