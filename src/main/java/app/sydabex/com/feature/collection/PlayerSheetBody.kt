/*
 * Draws the full-screen player sheet as three stacked layers: a blurred copy of the current
 * artwork, a palette-colored gradient over it, and a scrolling list on top. Box paints children in
 * declaration order, so each later layer covers the earlier ones. backgroundAlpha,
 * dismissNestedScroll and playerListState are used only here, palette both here and in
 * listContent, and every other parameter goes to listContent unchanged.
 */
package app.sydabex.com.feature.collection

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.unit.dp

import app.sydabex.com.core.model.AdPlacement
import app.sydabex.com.core.model.PlayerConfig
import app.sydabex.com.core.model.PlayerQueueEntry
import app.sydabex.com.core.model.PlayerSnapshot
import app.sydabex.com.core.player.PlayerController
import app.sydabex.com.ui.theme.ArtworkPalette
import app.sydabex.com.ui.theme.appBackground

import kotlinx.coroutines.CoroutineScope

@Composable
internal fun PlayerSheetBody(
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
    // appBackground fills the whole sheet beneath the artwork, so it is what shows through
    // wherever backgroundAlpha fades the blurred artwork.
    Box(modifier = Modifier.fillMaxSize().background(appBackground)) {
        Artwork(
            snapshot.value.artworkUrl,
            Modifier
                .fillMaxSize()
                .graphicsLayer {
                    // backgroundAlpha is read inside the graphicsLayer block, so a change updates
                    // only this layer's alpha at draw time without recomposing the function; 0
                    // hides the artwork and 1 draws it fully.
                    alpha = backgroundAlpha.value
                }
                .blur(68.dp),
            0,
        )
        // Runs top to bottom through four evenly spaced stops; the three palette stops keep 6%, 4%
        // and 1% transparency, so a little more of the artwork shows near the top, and the last
        // stop is a fixed color independent of the palette.
        Box(
            modifier = Modifier.fillMaxSize().background(
                Brush.verticalGradient(
                    colors = listOf(
                        palette.topGlow.copy(alpha = 0.94f),
                        palette.deepGlow.copy(alpha = 0.96f),
                        palette.containerEnd.copy(alpha = 0.99f),
                        Color(0xFF090A0C),
                    ),
                ),
            ),
        )
        // dismissNestedScroll sees each scroll delta before and after the list does, so any amount
        // it consumes is not scrolled by the list; playerListState holds the position for the
        // caller, and the 18.dp spacing applies only between items.
        LazyColumn(
            modifier = Modifier.fillMaxSize().nestedScroll(dismissNestedScroll),
            state = playerListState,
            contentPadding = PaddingValues(start = 18.dp, top = 12.dp, end = 18.dp, bottom = 34.dp),
            verticalArrangement = Arrangement.spacedBy(18.dp),
        ) {
            // Called inside the LazyColumn content lambda, so the list's LazyListScope is its
            // receiver.
            listContent(
                onDismiss = onDismiss,
                palette = palette,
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
}
