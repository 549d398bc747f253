/*
 * Wraps PlayerSheetBody in a transparent Surface that moves and shrinks with the dismiss drag and
 * rounds its top corners. dragOffsetY and dragProgress drive the graphicsLayer transform,
 * sheetShape sets the corner radius, and those three are used only here. Every other parameter
 * passes straight through to PlayerSheetBody.
 */
package app.sydabex.com.feature.collection

import android.content.Context
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import app.sydabex.com.core.model.AdPlacement
import app.sydabex.com.core.model.PlayerConfig
import app.sydabex.com.core.model.PlayerQueueEntry
import app.sydabex.com.core.model.PlayerSnapshot
import app.sydabex.com.core.player.PlayerController
import app.sydabex.com.ui.theme.ArtworkPalette

import kotlinx.coroutines.CoroutineScope

/**
 * Declared on AnimatedVisibilityScope, so it can be called only where that scope is the receiver,
 * such as inside an AnimatedVisibility block.
 */
@Composable
internal fun AnimatedVisibilityScope.PlayerSheetContent(
    dragProgress: Float,
    dragOffsetY: MutableFloatState,
    sheetShape: State<Dp>,
    backgroundAlpha: State<Float>,
    palette: ArtworkPalette,
    dismissNestedScroll: NestedScrollConnection,
    playerListState: LazyListState,
    onDismiss: () -> Unit,
    snapshot: MutableState<PlayerSnapshot>,
    artworkScale: State<Float>,
    playerController: PlayerController,
    context: Context,
    currentArtistCredits: List<String>,
    openArtists: (String) -> Unit,
    onArtistClick: (String) -> Unit,
    coroutineScope: CoroutineScope,
    isOptionsVisible: MutableState<Boolean>,
    progressFraction: Float,
    bufferedFraction: Float,
    effectivePosition: Float,
    durationMs: Long,
    sliderValue: MutableFloatState,
    config: PlayerConfig,
    isSleepTimerVisible: MutableState<Boolean>,
    isQueueVisible: MutableState<Boolean>,
    currentEntry: PlayerQueueEntry?,
    visible: Boolean,
    playerAd: AdPlacement?,
    artistPanelState: MutableState<Boolean>,
    onOpenArchive: (String) -> Unit,
    onContentClick: (String, String) -> Unit,
    artistViewModel: PlayerArtistViewModel,
    showArtistCard: Boolean,
    showArtistRelated: Boolean,
) {
    // color is Transparent, so the Surface paints nothing of its own and the body's background
    // shows; the shape clips the body to top corners of sheetShape.value with square bottom
    // corners, and reading sheetShape.value here recomposes this function when the radius changes.
    Surface(
        modifier = Modifier
            .fillMaxSize()
            // Sheet follows the dismiss drag.
            .graphicsLayer {
                // The sheet lags the finger more as the drag progresses: with dragOffsetY at 200
                // px, dragProgress 0 gives 200 px, 0.5 gives 200 × 0.6 = 120 px, and 1 gives 40
                // px. dragOffsetY is read in the layer block, so its changes apply without
                // recomposition.
                translationY = dragOffsetY.floatValue * (1f - dragProgress * 0.8f)
                // Shrinks around the layer's center by up to 4%: progress 0.5 gives 0.98 and
                // progress 1 gives 0.96.
                val scale = 1f - dragProgress * 0.04f
                // scaleX and scaleY get the same value, so the sheet keeps its aspect ratio while
                // shrinking.
                scaleX = scale
                scaleY = scale
            },
        shape = RoundedCornerShape(topStart = sheetShape.value, topEnd = sheetShape.value, bottomStart = 0.dp, bottomEnd = 0.dp),
        color = Color.Transparent,
    ) {
        // Receives every parameter except dragProgress, dragOffsetY and sheetShape, unchanged.
        PlayerSheetBody(
            backgroundAlpha = backgroundAlpha,
            palette = palette,
            dismissNestedScroll = dismissNestedScroll,
            playerListState = playerListState,
            onDismiss = onDismiss,
            snapshot = snapshot,
            artworkScale = artworkScale,
            playerController = playerController,
            context = context,
            currentArtistCredits = currentArtistCredits,
            openArtists = openArtists,
            onArtistClick = onArtistClick,
            coroutineScope = coroutineScope,
            isOptionsVisible = isOptionsVisible,
            progressFraction = progressFraction,
            bufferedFraction = bufferedFraction,
            effectivePosition = effectivePosition,
            durationMs = durationMs,
            sliderValue = sliderValue,
            config = config,
            isSleepTimerVisible = isSleepTimerVisible,
            isQueueVisible = isQueueVisible,
            currentEntry = currentEntry,
            visible = visible,
            playerAd = playerAd,
            artistPanelState = artistPanelState,
            onOpenArchive = onOpenArchive,
            onContentClick = onContentClick,
            artistViewModel = artistViewModel,
            showArtistCard = showArtistCard,
            showArtistRelated = showArtistRelated,
        )
    }
}
