/*
 * The artists archive screen: a searchable grid of artists that loads further pages as it
 * scrolls, with its small composables: a search icon, a close-search icon tinted with the theme's
 * onBackground color, both with localized descriptions, and a centered progress row.
 */
package app.sydabex.com.feature.artistsarchive

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.Search
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.sydabex.com.core.model.FollowedArtist
import app.sydabex.com.core.time.toPersianDigits
import app.sydabex.com.ui.components.Artwork
import app.sydabex.com.ui.components.ErrorBlock
import app.sydabex.com.ui.components.HeaderBackButton
import app.sydabex.com.ui.components.rememberSkeletonShimmer
import app.sydabex.com.ui.navigation.LocalBottomChromeInset
import app.sydabex.com.ui.theme.ScreenHorizontalPadding
import app.sydabex.com.ui.theme.appBackground
import app.sydabex.com.ui.theme.appMuted
import app.sydabex.com.ui.theme.appText
import kotlinx.coroutines.flow.distinctUntilChanged
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import app.sydabex.com.core.text.tx


@Composable
internal fun searchIcon() = Icon(Icons.Rounded.Search, tx("artist.6d1702", "جستجوی هنرمند"))

@Composable
internal fun closeSearchIcon() = Icon(Icons.Rounded.Close, tx("artist.e3d490", "بستن جستجو"), tint = MaterialTheme.colorScheme.onBackground)

/**
 * The LazyGridItemScope receiver means it can only be called inside a lazy grid item block. The
 * row fills the item's width and pads it 18dp vertically around a 24dp spinner.
 */
@Composable
internal fun LazyGridItemScope.loadingItem() {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 18.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        CircularProgressIndicator(modifier = Modifier.size(24.dp))
    }
}

/**
 * The artists archive. The search bar opens from the top bar; typing searches after a short pause
 * and closing it clears the search. Further pages load as the grid nears its end.
 */
@Composable
fun ArtistsArchiveScreen(
    onBack: () -> Unit,
    onArtistClick: (FollowedArtist) -> Unit,
    modifier: Modifier = Modifier,
    showBack: Boolean = true,
    viewModel: ArtistsArchiveViewModel = hiltViewModel(),
) {
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val isSearchOpen = rememberSaveable { mutableStateOf(false) }
    val query = rememberSaveable { mutableStateOf(state.searchQuery) }
    val focusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current
    val gridState = rememberLazyGridState()

    LaunchedEffect(isSearchOpen.value) {
        if (isSearchOpen.value) ArtistsArchiveSearchBarFocus(focusRequester, keyboardController).run()
    }
    // Restarted by every edit, so only the text that stays 350 ms is searched.
    LaunchedEffect(query.value, isSearchOpen.value) {
        ArtistsArchiveSearchDebounce(viewModel, isSearchOpen, query).run()
    }
    // Asks for the next page once the last loaded artist comes into view.
    LaunchedEffect(gridState, state) {
        snapshotFlow {
            val lastVisible = gridState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1
            lastVisible >= state.items.size - 1
        }
            .distinctUntilChanged()
            .collect { atEnd ->
                val nextPage = state.nextPage
                if (atEnd && state.items.isNotEmpty() && state.hasNextPage && !state.isLoadingMore && nextPage != null) {
                    viewModel.loadNextPage(state, nextPage)
                }
            }
    }

    Column(modifier = modifier.fillMaxSize().background(appBackground)) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(64.dp)
                .padding(horizontal = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (showBack) HeaderBackButton(onClick = onBack)
            Box(modifier = Modifier.weight(1f).padding(horizontal = 8.dp)) {
                if (isSearchOpen.value) {
                    BasicTextField(
                        value = query.value,
                        onValueChange = { query.value = it },
                        singleLine = true,
                        textStyle = MaterialTheme.typography.titleMedium.copy(color = appText),
                        cursorBrush = SolidColor(appText),
                        modifier = Modifier.fillMaxWidth().focusRequester(focusRequester),
                    )
                } else {
                    Text(
                        text = tx("artist.archive_title", "هنرمندان"),
                        color = appText,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.titleLarge,
                    )
                }
            }
            IconButton(
                onClick = {
                    if (isSearchOpen.value) {
                        isSearchOpen.value = false
                        query.value = ""
                        keyboardController?.hide()
                        viewModel.search("")
                    } else {
                        isSearchOpen.value = true
                    }
                },
            ) {
                if (isSearchOpen.value) closeSearchIcon() else searchIcon()
            }
        }
        val error = state.error
        when {
            // Twelve skeleton cards in the grid's own layout stand in for the artists while the
            // first page loads.
            state.isLoading -> {
                val shimmer = rememberSkeletonShimmer(MaterialTheme.colorScheme.onBackground)
                val skeletonCells = remember(shimmer) { ArtistsArchiveScreenLambda0(shimmer, 20f) }
                LazyVerticalGrid(
                    columns = GridCells.Fixed(3),
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(start = ScreenHorizontalPadding, top = 8.dp, end = ScreenHorizontalPadding),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalArrangement = Arrangement.spacedBy(18.dp),
                    userScrollEnabled = false,
                    content = skeletonCells,
                )
            }
            error != null && state.items.isEmpty() -> ErrorBlock(error, Modifier.fillMaxSize(), viewModel::refresh)
            state.items.isEmpty() -> Text(
                text = tx("artist.archive_empty", "هنرمندی پیدا نشد"),
                color = appMuted,
                textAlign = TextAlign.Center,
                modifier = Modifier.fillMaxWidth().padding(vertical = 32.dp),
            )
            else -> LazyVerticalGrid(
                columns = GridCells.Fixed(3),
                state = gridState,
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(
                    start = ScreenHorizontalPadding,
                    top = 8.dp,
                    end = ScreenHorizontalPadding,
                    bottom = 24.dp + LocalBottomChromeInset.current,
                ),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalArrangement = Arrangement.spacedBy(18.dp),
            ) {
                items(state.items, key = { it.id }) { artist ->
                    ArtistArchiveCard(artist, onClick = { onArtistClick(artist) })
                }
                if (state.isLoadingMore) {
                    item(span = { GridItemSpan(maxLineSpan) }) { loadingItem() }
                }
            }
        }
    }
}

/** One artist of the archive: a round picture over the name and follower count. */
@Composable
fun ArtistArchiveCard(artist: FollowedArtist, onClick: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        Artwork(
            url = artist.imageUrl,
            modifier = Modifier.fillMaxWidth().aspectRatio(1f).clip(CircleShape),
        )
        Text(
            text = artist.name,
            color = appText,
            fontWeight = FontWeight.SemiBold,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            style = MaterialTheme.typography.bodyMedium,
        )
        if (artist.followers > 0) {
            Text(
                text = tx("artist.archive_followers", "{count} دنبال‌کننده", "count" to artist.followers.toString().toPersianDigits()),
                color = appMuted,
                maxLines = 1,
                style = MaterialTheme.typography.labelSmall,
            )
        }
    }
}
