/*
 * Composables for list items, row content, sheet content and headers, plus a Function3 class that
 * picks one of them by an integer id and runs it. A caller builds BlogArticleLambda1 with a value
 * and a classId. Each invoke builds a composable lambda that casts the receiver and the value for
 * that id, calls the matching composable, and passes the scope in as the receiver. Several of
 * these composables are extensions on LazyItemScope, RowScope or ColumnScope, so the scope passed
 * to invoke must have that type. All visible text comes from tx with a key and a fallback.
 */
package app.sydabex.com.feature.blog

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import app.sydabex.com.core.model.SubscriptionTransaction
import app.sydabex.com.core.text.tx
import app.sydabex.com.feature.artistsarchive.ArtistsArchiveUiState
import app.sydabex.com.feature.explore.PublicPlaylistsUiState
import app.sydabex.com.feature.profile.MyPlaylistsViewModel
import app.sydabex.com.feature.profile.PlaylistFormState
import app.sydabex.com.feature.search.FakeSearchBar
import app.sydabex.com.feature.search.SearchViewModel
import app.sydabex.com.ui.theme.ArtworkPalette
import app.sydabex.com.ui.theme.appMuted
import app.sydabex.com.ui.theme.appPrimary
import app.sydabex.com.ui.theme.appSuccess

import coil.compose.AsyncImage
import coil.util.AppEmptyState

import app.sydabex.com.core.model.DownloadFolder
import app.sydabex.com.feature.profile.CreatePlaylistButton
import app.sydabex.com.feature.profile.ProfileRowSpec
import app.sydabex.com.feature.profile.ProfileSection

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Search

import ir.tapsell.sdk.FolderStatsRow
import ir.tapsell.sdk.TransactionDetailsSheet

/**
 * fillParentMaxSize comes from LazyItemScope, so the message is centred over the whole list area
 * rather than one row. A query such as "taylor" selects the name-search message. A blank or
 * whitespace-only query, such as "  ", fails isNotBlank and selects the general one.
 */
@Composable
fun LazyItemScope.GremlinsArtistListContent(state: ArtistsArchiveUiState){
   Box(modifier = Modifier.fillParentMaxSize(), contentAlignment = Alignment.Center)
   { Text(
           text = if (state.searchQuery.isNotBlank()) {
               tx(
                   key = "artist.f8f093",
                   fallback = "هنرمندی با این نام پیدا نشد."
               )
           } else            {
               tx(
                   key = "artist.36bfd4",
                   fallback = "هنرمندی پیدا نشد."
               )
           },
           color = appMuted,
           style = MaterialTheme.typography.bodyLarge
       ) }
}

/**
 * Full width with 40dp of vertical padding. The text colour comes from the palette's
 * textSecondary, not from appMuted as in the other empty states.
 */
@Composable
fun EmptyCollectionState(colors: ArtworkPalette){
   Box(
       modifier = Modifier
           .fillMaxWidth()
           .padding(vertical = 40.dp),
       contentAlignment = Alignment.Center
   ) {
       Text(
           text = tx(key = "collection.be173f", fallback = "آیتمی در این لیست وجود ندارد."),
           color = colors.textSecondary,
           style = MaterialTheme.typography.bodyLarge
       )
   }
}

/**
 * The 12dp spacer sits after the stats row, so it separates the row from whatever the parent
 * places next.
 */
@Composable
fun FolderContent(summaries: List<DownloadFolder>) {
   FolderStatsRow(summaries=summaries)
    Spacer(Modifier.size(12.dp))
}


/**
 * When appliedQuery is not blank, the title passes the pair "query" to the applied query for the
 * {query} placeholder, and a subtitle is added. For example, appliedQuery "rock" yields a title
 * built with "rock". Both branches test the same condition, so the title and subtitle always
 * change together.
 */
@Composable
fun LazyItemScope.FolderHeader(state: PublicPlaylistsUiState) {
       AppEmptyState(
           icon = Icons.Rounded.Search,
           title = if (state.appliedQuery.isNotBlank()) {
               tx(
                   "playlists.e8e77d",
                   "چیزی برای «{query}» پیدا نشد",
                   "query" to state.appliedQuery
               )
           } else {
               tx(key = "playlists.d85f73", fallback = "پلی\u200cلیستی پیدا نشد")
           },
           subtitle = if (state.appliedQuery.isNotBlank()) {
               tx(
                   key = "playlists.57560f",
                   fallback = "یک عبارت دیگر را امتحان کنید."
               )
           } else {
               // With no applied query, no subtitle is given.
               ""
           },
           modifier = Modifier.fillParentMaxSize()
       )
   }

/**
 * This shows only a create button, whose click calls viewModel.openCreateForm. It is private, and
 * in this file only dispatcher id 5 reaches it.
 */
@Composable
private fun FormContent(viewModel: MyPlaylistsViewModel){
   CreatePlaylistButton(onClick = viewModel::openCreateForm)

}

/**
 * While isSubmitting is true, a 20dp white spinner with a 2dp stroke replaces the label, and
 * isEdit is not read. Otherwise isEdit picks the label: key playlists.55d482 when editing,
 * playlists.23282e when creating.
 */
@Composable
fun RowScope.SubmittingContent(form: PlaylistFormState){
       if (form.isSubmitting) {
           CircularProgressIndicator(
               modifier = Modifier.size(20.dp),
               color = Color.White,
               strokeWidth = 2.dp
           )
       } else {
           Text(
               text = if (form.isEdit) {
                   tx(key = "playlists.55d482", fallback = "ذخیره تغییرات")
               } else {
                   tx(key = "playlists.23282e", fallback = "ایجاد پلی\u200cلیست")
               }
           )
       }
}

/**
 * accentContainer is appSuccess at 0.14 alpha, so the container tint always follows the accent
 * colour.
 */
@Composable
fun MyAudioSection(items: List<ProfileRowSpec>){
   ProfileSection(
       title = tx(key = "profile.972f0d", fallback = "بیشتر"),
       actions = items,
       accent = appSuccess,
       accentContainer = appSuccess.copy(alpha = 0.14f)
   )
}

/**
 * The ColumnScope receiver is not used here. The transaction is passed straight to the details
 * sheet.
 */
@Composable
fun ColumnScope.TransactionSheetContent(transaction: SubscriptionTransaction){
    TransactionDetailsSheet(txn = transaction)

}

/**
 * SpaceBetween pushes the title to the start and the clear action to the end. Both are centred
 * vertically. Tapping the action calls viewModel.clearHistory.
 */
@Composable
fun RecentSearchesHeader(viewModel: SearchViewModel){
   Row(
       modifier = Modifier.fillMaxWidth(),
       horizontalArrangement = Arrangement.SpaceBetween,
       verticalAlignment = Alignment.CenterVertically
   ) {
       Text(
           text = tx(key = "search.930327", fallback = "جستجوهای اخیر"),
           style = MaterialTheme.typography.titleMedium,
           fontWeight = FontWeight.SemiBold,
           color = MaterialTheme.colorScheme.onBackground
       )

       Text(
           text = tx(key = "search.ef7f77", fallback = "پاک کردن تاریخچه"),
           style = MaterialTheme.typography.labelLarge,
           color = appPrimary,
           modifier = Modifier.clickable { viewModel.clearHistory() }
       )
   }
}

/**
 * Tapping the search bar calls onNavigate with the literal route "search".
 */
@Composable
fun LazyItemScope.SearchEmpty(onNavigate: (String) -> Unit) {
    FakeSearchBar(onClick = { onNavigate("search") })
}

/**
 * The composables above as list, row and sheet content: classId picks one and value is its
 * argument; the receiver scope is the one the content runs in.
 */
class BlogArticleLambda1(private val value: Any?, private val classId: Int) : Function3<Any?, Composer, Int, Unit> {
    /**
     * value and classId are fixed at construction, so one instance always renders the same
     * content. The content lambda is rebuilt on every call.
     */
    override fun invoke(scope: Any?, composer: Composer, changed: Int) {
        val content: @Composable (Any?) -> Unit = { receiver ->
            when (classId) {
                0 -> BlogArticleItems(value as BlogPostDetail)
                1 -> with(receiver as LazyItemScope) { GremlinsArtistListContent(value as ArtistsArchiveUiState) }
                2 -> EmptyCollectionState(value as ArtworkPalette)
                3 -> FolderContent(value as List<DownloadFolder>)
                4 -> with(receiver as LazyItemScope) { FolderHeader(value as PublicPlaylistsUiState) }
                5 -> FormContent(value as MyPlaylistsViewModel)
                6 -> with(receiver as RowScope) { SubmittingContent(value as PlaylistFormState) }
                7 -> MyAudioSection(value as List<ProfileRowSpec>)
                8 -> with(receiver as ColumnScope) { TransactionSheetContent(value as SubscriptionTransaction) }
                9 -> RecentSearchesHeader(value as SearchViewModel)
                else -> with(receiver as LazyItemScope) { SearchEmpty(value as (String) -> Unit) }
            }
        }
        // A composable lambda with one parameter runs as (Any?, Composer, Int); the receiver scope
        // goes in as that parameter.
        (content as ComposableLambda).invoke(scope, composer, changed)
    }
}

/** The same content, under the name the collection screen uses for its empty state. */
typealias BlogArticle111 = BlogArticleLambda1
