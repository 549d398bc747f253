/*
 * Builds the profile sub-screens for the user's own playlists, followed playlists, followed
 * artists and saved content, plus the header, sign-in redirect and paging helpers they share. Each
 * screen collects its view model's UI state and picks one branch in a fixed order: sign-in
 * redirect, full-screen loader, error (only when nothing is loaded yet), empty message, and
 * finally the list or grid. The playlist screens page through LoadMoreEffect, which calls the view
 * model's loadMore. Confirmation dialogs keep the pending item in screen-local state, and each
 * confirm re-reads the view model's current state so a repeat request is not sent.
 */
package app.sydabex.com.feature.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Add
import androidx.compose.material.icons.rounded.LibraryMusic
import androidx.compose.material.icons.rounded.Person2
import androidx.compose.material.icons.rounded.PlaylistPlay
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.sydabex.com.core.model.ContentSummary
import app.sydabex.com.core.model.FollowedArtist
import app.sydabex.com.core.model.MyPlaylist
import app.sydabex.com.core.text.tx
import app.sydabex.com.ui.components.ErrorBlock
import app.sydabex.com.ui.components.HeaderBackButton
import app.sydabex.com.ui.components.LoadingBlock
import app.sydabex.com.ui.navigation.LocalBottomChromeInset
import app.sydabex.com.ui.theme.appBackground
import app.sydabex.com.ui.theme.appMuted
import app.sydabex.com.ui.theme.appPrimary
import app.sydabex.com.ui.theme.appPrimarySoft
import kotlinx.coroutines.flow.distinctUntilChanged

/** The title row of a profile sub-screen; the back button shows only when [showBack]. */
@Composable
internal fun SubScreenHeader(title: String, onBack: () -> Unit, showBack: Boolean) {
    // The title has weight 1f, so it fills the width left after the back button and long titles
    // stay inside the row.
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Without the back button the title starts at the row's 16dp padding.
        if (showBack) HeaderBackButton(onBack)
        Text(
            title,
            modifier = Modifier.weight(1f),
            color = MaterialTheme.colorScheme.onBackground,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleMedium,
        )
    }
}

/** Leads to sign-in once, when it enters composition, and shows a loader meanwhile. */
@Composable
fun LoginRedirect(onLoginRequired: () -> Unit) {
    // The key is the constant Unit, so the effect does not restart on recomposition with a new
    // lambda; it runs again only after this block leaves and re-enters composition.
    LaunchedEffect(Unit) { invokeOnLoginRequired(onLoginRequired) }
    LoadingBlock(Modifier.fillMaxSize())
}

/** Calls [onNearEnd] each time the last visible item comes within three of the list's end. */
@Composable
internal fun LoadMoreEffect(listState: LazyListState, onNearEnd: () -> Unit) {
    // Keyed on listState, so collection restarts only when a different list state is passed in.
    LaunchedEffect(listState) {
        snapshotFlow {
            // With 20 items the threshold is 16: the value turns true when item 16 becomes the
            // last visible one. An empty or not-yet-laid-out list gives -1 >= -4, which is true,
            // so the callback fires at once. The header, notice and footer-loader items count
            // toward totalItemsCount.
            val lastVisible = listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1
            lastVisible >= listState.layoutInfo.totalItemsCount - 4
        }.distinctUntilChanged().collect { reached -> if (reached) onNearEnd() }
    }
}

/**
 * A list of liked or saved content with its loading, sign-in, error and empty states. A row tap
 * hands over the item and the list's title.
 */
@Composable
fun ProfileContentListScreen(
    title: String,
    icon: ImageVector,
    emptyTitle: String,
    emptySubtitle: String,
    state: ProfileContentListState,
    onLoginRequired: () -> Unit,
    onRefresh: () -> Unit,
    onContentClick: (ContentSummary, String) -> Unit,
    onMoreClick: (ContentSummary) -> Unit,
    onPrimaryClick: () -> Unit,
    modifier: Modifier = Modifier,
    showHeader: Boolean = true,
) {
    Column(modifier = modifier.fillMaxSize().background(appBackground)) {
        // The header's back action is wired to onPrimaryClick.
        if (showHeader) SubScreenHeader(title, onPrimaryClick, showBack = true)
        ProfileContentListContent(state, onLoginRequired, onRefresh, icon, emptyTitle, emptySubtitle, onContentClick, title, onMoreClick)()
    }
}

/** The user's own playlists, with the create/edit form and a delete confirmation. */
@Composable
fun MyPlaylistsScreen(
    onBack: () -> Unit,
    onOpenPlaylist: (ContentSummary) -> Unit,
    onLoginRequired: () -> Unit,
    modifier: Modifier = Modifier,
    showBack: Boolean = true,
    viewModel: MyPlaylistsViewModel = hiltViewModel(),
) {
    // Both flows stop collecting while the lifecycle is below the started state, and their latest
    // values drive the list and the form sheet.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val form by viewModel.formState.collectAsStateWithLifecycle()
    // The playlist awaiting delete confirmation; non-null shows the dialog. It is plain remember,
    // so a configuration change drops a pending confirmation.
    val pendingDelete = remember { mutableStateOf<MyPlaylist?>(null) }
    val listState = rememberLazyListState()
    // Registered before the when branches, so the effect exists even while the loader or error is
    // shown in place of the list.
    LoadMoreEffect(listState, viewModel::loadMore)

    Column(modifier = modifier.fillMaxSize().background(appBackground)) {
        SubScreenHeader(tx("profile.4a1b9e", "پلی‌لیست‌های من"), onBack, showBack)
        // Order matters: a sign-in requirement wins over loading, and an error only replaces the
        // screen while no items are loaded. With items, an error is ignored and the list stays
        // visible.
        when {
            state.requiresLogin -> LoginRedirect(onLoginRequired)
            state.isLoading -> LoadingBlock(Modifier.fillMaxSize())
            state.error != null && state.items.isEmpty() -> ErrorBlock(state.error.orEmpty(), Modifier.fillMaxSize(), viewModel::refresh)
            else -> LazyColumn(
                modifier = Modifier.fillMaxSize(),
                state = listState,
                contentPadding = PaddingValues(20.dp, 4.dp, 20.dp, 24.dp + LocalBottomChromeInset.current),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // Exactly one of the create button or the disabled notice is always emitted.
                if (state.creationEnabled) {
                    item(key = "create-playlist-button") { CreatePlaylistButton(viewModel::openCreateForm) }
                } else {
                    item(key = "creation-disabled", content = emptyPlaylistsNotice)
                }
                // The empty message sits inside the list, below the create button or notice, so
                // creating stays reachable when there are no playlists.
                if (state.items.isEmpty()) {
                    item(key = "empty-state") {
                        MyPlaylistsMessageState(
                            title = tx("playlists.71df32", "هنوز پلی\u200cلیستی نساخته\u200cاید"),
                            subtitle = if (state.creationEnabled) {
                                tx("playlists.45d63d", "با دکمه بالا یک پلی\u200cلیست جدید بسازید.")
                            } else {
                                tx("playlists.0c9143", "ساخت پلی\u200cلیست موقتا غیرفعال است.")
                            },
                            compact = true,
                        )
                    }
                } else {
                    // Items are keyed by id, so rows keep their state when the list is paged or
                    // reordered. Edit opens the form prefilled with the playlist's id, name,
                    // description and visibility, with isEdit set.
                    items(state.items, key = { it.id }) { playlist ->
                        MyPlaylistCard(
                            playlist = playlist,
                            isDeleting = state.deletingId == playlist.id,
                            onClick = { onOpenPlaylist(playlist.toContentSummary()) },
                            onEdit = {
                                viewModel._formState.value = PlaylistFormState(
                                    visible = true,
                                    isEdit = true,
                                    playlistId = playlist.id,
                                    name = playlist.name,
                                    description = playlist.description,
                                    isPublic = playlist.isPublic,
                                )
                            },
                            onDeleteRequest = { pendingDelete.value = playlist },
                        )
                    }
                }
                // The footer loader shows only while a further page is loading, after the last
                // playlist.
                if (state.isLoadingMore) item(key = "footer-loader", content = loadingItemA)
            }
        }
    }

    // The sheet is driven by formState.visible; the create button and the edit action are what set
    // it visible.
    if (form.visible) {
        // Dismissing replaces the whole form with a fresh PlaylistFormState, so typed text, errors
        // and edit ids do not carry over to the next open.
        ModalBottomSheet(onDismissRequest = { viewModel._formState.value = PlaylistFormState() }) {
            PlaylistFormFields(
                state = form,
                onNameChange = { viewModel._formState.value = viewModel._formState.value.copy(name = it, nameError = "") },
                onDescriptionChange = { viewModel._formState.value = viewModel._formState.value.copy(description = it) },
                approvalRequired = state.approvalRequired,
                onSubmit = {
                    val current = viewModel._formState.value
                    // The name is trimmed before checking; a blank name only marks the field.
                    val cleanName = current.name.trim()
                    if (cleanName.isBlank()) {
                        // For "   " the trimmed name is blank, so only the field error is set and
                        // nothing is submitted.
                        viewModel._formState.value = current.copy(nameError = tx("playlists.04204c", "نام پلی‌لیست الزامی است."))
                    } else if (viewModel.userToken.isBlank()) {
                        // The name check runs first; with a valid name but no user token, a notice
                        // is posted and the sheet stays open.
                        viewModel.noticeCenter.post(tx("playlists.dda27d", "توکن کاربر یافت نشد. دوباره وارد حساب شوید."))
                    } else {
                        // The current form and the trimmed name are passed separately; for "  Road
                        // " submitForm receives "Road" as the name.
                        viewModel.submitForm(current, cleanName)
                    }
                },
                onPublicChange = { viewModel._formState.value = viewModel._formState.value.copy(isPublic = it) },
            )
        }
    }

    // The dialog shows the playlist's name. Confirm and cancel both clear pendingDelete, so it
    // closes whether or not a request is sent.
    pendingDelete.value?.let { playlist ->
        AlertDialog(
            onDismissRequest = { pendingDelete.value = null },
            title = { Text(tx("playlists.3b9854", "حذف")) },
            text = { Text(tx("playlists.7c0e1d", "پلی‌لیست «{name}» حذف شود؟", "name" to playlist.name)) },
            confirmButton = {
                TextButton(
                    onClick = {
                        // A repeat request for a playlist already being deleted is not sent.
                        if (viewModel._uiState.value.deletingId != playlist.id) viewModel.deletePlaylist(playlist)
                        pendingDelete.value = null
                    },
                    content = deleteTextButtonLabel,
                )
            },
            dismissButton = { TextButton(onClick = { pendingDelete.value = null }, content = cancelTextButtonLabel) },
        )
    }
}

/** The playlist as content, so it opens like any other playlist. */
internal fun MyPlaylist.toContentSummary(): ContentSummary = ContentSummary(
    id = id,
    title = name,
    subtitle = ownerName,
    description = description,
    imageUrl = imageUrl,
    type = "playlist",
    typeSlug = "playlist",
    isCollection = true,
    trackCount = itemsCount,
    ownerName = ownerName,
    ownerAvatarUrl = ownerAvatarUrl,
    ownerId = userId,
    playlistCollage = thumbnails,
    playlistCoverImage = coverImage,
    isOfficial = isOfficial,
    playlistApproval = approval,
    collectionTracks = tracks,
)

/**
 * A full-width 50dp button; the icon has no content description, so the label text is what
 * accessibility services read.
 */
@Composable
fun CreatePlaylistButton(onClick: () -> Unit) {
    Button(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth().height(50.dp),
        shape = RoundedCornerShape(14.dp),
        colors = ButtonDefaults.buttonColors(containerColor = appPrimary),
    ) {
        Icon(Icons.Rounded.Add, contentDescription = null, modifier = Modifier.size(20.dp))
        Text(tx("playlists.24c1c4", "ساخت پلی‌لیست جدید"), modifier = Modifier.padding(start = 6.dp))
    }
}

/** An icon, a title and a subtitle for an empty or unavailable list, with an optional action. */
@Composable
fun MyPlaylistsMessageState(
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
    icon: ImageVector = Icons.Rounded.LibraryMusic,
    compact: Boolean = false,
    action: (() -> Unit)? = null,
) {
    // Compact mode shrinks the vertical padding from 48dp to 20dp, the circle from 72dp to 52dp
    // and the icon from 34dp to 26dp, so the message fits inside a list.
    Column(
        modifier = modifier.fillMaxWidth().padding(vertical = if (compact) 20.dp else 48.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Box(Modifier.size(if (compact) 52.dp else 72.dp).clip(CircleShape).background(appPrimarySoft), contentAlignment = Alignment.Center) {
            Icon(icon, contentDescription = null, tint = appPrimary, modifier = Modifier.size(if (compact) 26.dp else 34.dp))
        }
        Text(title, color = MaterialTheme.colorScheme.onBackground, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center, style = MaterialTheme.typography.titleSmall)
        Text(subtitle, color = appMuted, textAlign = TextAlign.Center, style = MaterialTheme.typography.bodySmall)
        // The button appears only when an action is given, and tapping it calls that action.
        if (action != null) TextButton(onClick = action, content = loadMoreTextButtonLabel)
    }
}

/** The playlists the user follows; unfollowing asks for a confirmation first. */
@Composable
fun FollowedPlaylistsScreen(
    onBack: () -> Unit,
    onOpenPlaylist: (ContentSummary) -> Unit,
    onLoginRequired: () -> Unit,
    onBrowsePlaylists: () -> Unit,
    modifier: Modifier = Modifier,
    showBack: Boolean = true,
    viewModel: FollowedPlaylistsViewModel = hiltViewModel(),
) {
    // Unlike MyPlaylistsScreen there is no form state; the only local state is the playlist
    // awaiting unfollow confirmation.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val pendingUnfollow = remember { mutableStateOf<ContentSummary?>(null) }
    val listState = rememberLazyListState()
    LoadMoreEffect(listState, viewModel::loadMore)

    Column(modifier = modifier.fillMaxSize().background(appBackground)) {
        SubScreenHeader(tx("profile.0d2b41", "پلی‌لیست‌های دنبال‌شده"), onBack, showBack)
        when {
            state.requiresLogin -> LoginRedirect(onLoginRequired)
            state.isLoading -> LoadingBlock(Modifier.fillMaxSize())
            state.error != null && state.items.isEmpty() -> ErrorBlock(state.error.orEmpty(), Modifier.fillMaxSize(), viewModel::refresh)
            // Here the empty message replaces the list and uses the full-size layout, with an
            // action that leads to onBrowsePlaylists.
            state.items.isEmpty() -> MyPlaylistsMessageState(
                title = tx("playlists.5e0b34", "هنوز پلی‌لیستی را دنبال نکرده‌اید"),
                subtitle = tx("playlists.b2c7a9", "پلی‌لیست‌های عمومی را ببینید و آن‌هایی را که دوست دارید دنبال کنید."),
                icon = Icons.Rounded.PlaylistPlay,
                action = onBrowsePlaylists,
            )
            else -> LazyColumn(
                modifier = Modifier.fillMaxSize(),
                state = listState,
                contentPadding = PaddingValues(20.dp, 4.dp, 20.dp, 24.dp + LocalBottomChromeInset.current),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // unfollowingIds can hold several ids, so more than one row can show as
                // unfollowing at the same time.
                items(state.items, key = { it.id }) { playlist ->
                    FollowedPlaylistRow(
                        playlist,
                        playlist.id in state.unfollowingIds,
                        { onOpenPlaylist(playlist) },
                        { pendingUnfollow.value = playlist },
                    )
                }
                // Same footer-loader key and placement as in MyPlaylistsScreen, after the last
                // row.
                if (state.isLoadingMore) item(key = "footer-loader", content = loadingItemB)
            }
        }
    }

    // The dialog uses the playlist's title as its heading, and both buttons close it.
    pendingUnfollow.value?.let { playlist ->
        AlertDialog(
            onDismissRequest = { pendingUnfollow.value = null },
            title = { Text(playlist.title) },
            text = { Text(tx("playlists.9a3f62", "این پلی‌لیست از فهرست دنبال‌شده‌ها حذف شود؟")) },
            confirmButton = {
                TextButton(
                    onClick = {
                        // No duplicate request while this playlist is already being unfollowed.
                        if (viewModel.userToken.isNotBlank() && playlist.id !in viewModel._uiState.value.unfollowingIds) {
                            // Reached only with a non-blank user token and an id not already being
                            // unfollowed; otherwise confirm just closes the dialog and nothing is
                            // sent.
                            viewModel.unfollow(playlist)
                        }
                        pendingUnfollow.value = null
                    },
                    content = unfollowTextButtonLabel,
                )
            },
            dismissButton = { TextButton(onClick = { pendingUnfollow.value = null }, content = cancelTextButtonLabelAgain) },
        )
    }
}

/**
 * The whole card is clickable and opens the playlist; the unfollow action is passed to the row
 * body.
 */
@Composable
fun FollowedPlaylistRow(playlist: ContentSummary, isUnfollowing: Boolean, onClick: () -> Unit, onUnfollow: () -> Unit) {
    OutlinedCard(onClick = onClick, modifier = Modifier.fillMaxWidth()) {
        FollowedPlaylistRowBody(playlist, isUnfollowing, onUnfollow)
    }
}

/** The artists the user follows, in a two-column grid. */
@Composable
fun FollowedArtistsScreen(
    onBack: () -> Unit,
    onArtistClick: (FollowedArtist) -> Unit,
    onLoginRequired: () -> Unit,
    modifier: Modifier = Modifier,
    showBack: Boolean = true,
    viewModel: FollowedArtistsViewModel = hiltViewModel(),
) {
    // This screen has no list state or LoadMoreEffect, so it shows only the items its state
    // already holds.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    Column(modifier = modifier.fillMaxSize().background(appBackground)) {
        SubScreenHeader(tx("profile.7b3e51", "هنرمندان دنبال‌شده"), onBack, showBack)
        when {
            state.requiresLogin -> LoginRedirect(onLoginRequired)
            state.isLoading -> LoadingBlock(Modifier.fillMaxSize())
            state.error != null && state.items.isEmpty() -> ErrorBlock(state.error.orEmpty(), Modifier.fillMaxSize(), viewModel::refresh)
            // Full-size empty message with no action, unlike the followed-playlists empty state.
            state.items.isEmpty() -> MyPlaylistsMessageState(
                title = tx("profile.ae4f20", "هنوز هنرمندی را دنبال نکرده‌اید"),
                subtitle = tx("profile.16c9d8", "هنرمندان مورد علاقه‌تان را دنبال کنید تا اینجا ببینید."),
                icon = Icons.Rounded.Person2,
            )
            else -> LazyVerticalGrid(
                columns = GridCells.Fixed(2),
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(16.dp, 4.dp, 16.dp, 24.dp + LocalBottomChromeInset.current),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                // busyArtistId is a single id, so at most one card shows as busy at a time.
                items(state.items, key = { it.id }) { artist ->
                    FollowedArtistCard(
                        artist,
                        state.busyArtistId == artist.id,
                        FollowedArtistsScreenLambda(onArtistClick, artist, 0),
                        { if (state.busyArtistId != artist.id) viewModel.unfollow(artist.id) },
                    )
                }
            }
        }
    }
}

/**
 * The card itself takes no onClick; both the click and the unfollow callbacks go to its content
 * together with the busy flag.
 */
@Composable
fun FollowedArtistCard(artist: FollowedArtist, isBusy: Boolean, onClick: () -> Unit, onUnfollow: () -> Unit) {
    OutlinedCard(modifier = Modifier.fillMaxWidth()) {
        FollowedArtistCardContent(onClick, isBusy, onUnfollow, artist)()
    }
}
