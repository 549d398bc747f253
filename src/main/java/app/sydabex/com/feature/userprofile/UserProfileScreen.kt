/*
 * A public user profile: the header with the avatar, names and counts, the owner's edit button
 * and the share button, then the user's playlists in a two-column grid that loads further pages
 * as it scrolls. A locked profile shows its lock notice instead of the playlists.
 */
package app.sydabex.com.feature.userprofile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import app.sydabex.com.core.model.ContentSummary
import app.sydabex.com.core.model.PublicUserProfile
import app.sydabex.com.core.text.tx
import app.sydabex.com.core.time.toPersianDigits
import app.sydabex.com.ui.components.Artwork
import app.sydabex.com.ui.components.ContentCard
import app.sydabex.com.ui.components.ErrorBlock
import app.sydabex.com.ui.components.HeaderBackButton
import app.sydabex.com.ui.components.LoadingBlock
import app.sydabex.com.ui.components.shareContentLink
import app.sydabex.com.ui.navigation.LocalBottomChromeInset
import app.sydabex.com.ui.theme.ScreenHorizontalPadding
import app.sydabex.com.ui.theme.appBackground
import app.sydabex.com.ui.theme.appMuted
import app.sydabex.com.ui.theme.appPrimary
import app.sydabex.com.ui.theme.appSurface
import app.sydabex.com.ui.theme.appText

@Composable
internal fun UserProfileScreen(
    onBack: () -> Unit,
    onContentClick: (ContentSummary) -> Unit,
    onEditProfile: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: UserProfileViewModel = hiltViewModel(),
) {
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current
    val gridState = rememberLazyGridState()
    UserProfileLoadMoreEffect(gridState, viewModel::loadNextPage)
    val profile = state.profile
    Column(modifier = modifier.fillMaxSize().background(appBackground)) {
        when {
            profile == null -> {
                HeaderBackButton(onClick = onBack, modifier = Modifier.padding(8.dp))
                if (state.isLoading) {
                    LoadingBlock(Modifier.fillMaxSize())
                } else {
                    ErrorBlock(
                        state.error ?: tx("users.245d41", "دریافت پروفایل ناموفق بود."),
                        Modifier.fillMaxSize(),
                    ) { viewModel.load(true) }
                }
            }
            else -> LazyVerticalGrid(
                columns = GridCells.Fixed(2),
                state = gridState,
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(
                    start = ScreenHorizontalPadding,
                    end = ScreenHorizontalPadding,
                    bottom = 24.dp + LocalBottomChromeInset.current,
                ),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                item(span = { GridItemSpan(maxLineSpan) }) {
                    UserProfileContent(
                        state,
                        profile,
                        { shared ->
                            context.shareContentLink(
                                null,
                                shared.displayName.ifBlank { shared.username },
                                "@" + shared.username,
                                tx("users.d5368e", "اشتراک‌گذاری پروفایل"),
                                shared.profileUrl,
                            )
                        },
                        onEditProfile,
                        onBack,
                    )
                }
                when {
                    // Visitors of a locked profile see only its notice.
                    profile.isLocked && !profile.isOwner -> item(span = { GridItemSpan(maxLineSpan) }) { lambda4() }
                    else -> {
                        if (profile.isPrivate && profile.isOwner) {
                            item(span = { GridItemSpan(maxLineSpan) }) { lambda2() }
                        }
                        item(span = { GridItemSpan(maxLineSpan) }) { lambda3() }
                        items(state.playlists, key = { it.id }) { playlist ->
                            ContentCard(
                                item = playlist,
                                fullWidth = true,
                                onLongClick = null,
                                onClick = { onContentClick(playlist) },
                            )
                        }
                        if (state.isLoadingMore) {
                            item(span = { GridItemSpan(maxLineSpan) }) { lambda5() }
                        }
                    }
                }
            }
        }
    }
}

/** The profile header: back, avatar, names, joined date and count, then edit (owner) and share. */
@Composable
internal fun UserProfileContent(
    state: UserProfileUiState,
    profile: PublicUserProfile,
    onShare: (PublicUserProfile) -> Unit,
    onEditProfile: () -> Unit,
    onBack: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            HeaderBackButton(onClick = onBack)
            Spacer(Modifier.weight(1f))
            IconButton(onClick = { onShare(profile) }) { lambda1() }
        }
        Artwork(
            url = profile.avatarUrl,
            modifier = Modifier.size(104.dp).clip(CircleShape),
        )
        Text(
            text = profile.displayName.ifBlank { profile.username },
            color = appText,
            fontWeight = FontWeight.Bold,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            style = MaterialTheme.typography.headlineSmall,
        )
        if (profile.username.isNotBlank()) {
            Text("@" + profile.username, color = appMuted, style = MaterialTheme.typography.bodyMedium)
        }
        val details = listOfNotNull(
            profile.joinedLabel.takeIf { it.isNotBlank() },
            tx("users.playlists_count", "{count} پلی‌لیست", "count" to profile.playlistsCount.toString().toPersianDigits()),
        )
        Text(details.joinToString(" • "), color = appMuted, style = MaterialTheme.typography.bodySmall)
        if (profile.isOwner) {
            Button(
                onClick = onEditProfile,
                shape = RoundedCornerShape(999.dp),
                colors = ButtonDefaults.buttonColors(containerColor = appPrimary),
                content = lambda6,
            )
        }
    }
}

/** Tells the owner that their account is private. */
@Composable
internal fun PrivateOwnerNotice() {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        color = appSurface,
        content = lambda7,
    )
}

/** The title over the user's playlists. */
@Composable
internal fun PlaylistsTabHeader() {
    Text(
        text = tx("users.playlists_title", "پلی‌لیست‌ها"),
        color = appText,
        fontWeight = FontWeight.Bold,
        style = MaterialTheme.typography.titleMedium,
        modifier = Modifier.padding(top = 8.dp),
    )
}
