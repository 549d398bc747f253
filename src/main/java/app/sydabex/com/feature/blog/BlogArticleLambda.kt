package app.sydabex.com.feature.blog

import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.view.View
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowForwardIos
import androidx.compose.material.icons.rounded.Animation
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.material.icons.rounded.KeyboardArrowUp
import androidx.compose.material.icons.rounded.NotificationsActive
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SmallFloatingActionButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.sydabex.com.core.model.ContentSummary
import app.sydabex.com.core.model.PlayerSnapshot
import app.sydabex.com.core.text.tx
import app.sydabex.com.feature.archive.LoadMoreErrorFooter
import app.sydabex.com.feature.profile.ProfileLogoutRow
import app.sydabex.com.core.model.AppSettings
import app.sydabex.com.feature.profile.ProfileSettingsViewModel
import app.sydabex.com.feature.profile.ProfileToolbar
import app.sydabex.com.feature.profile.ProfileViewModel
import app.sydabex.com.feature.profile.SettingNavigationRow
import app.sydabex.com.feature.profile.SettingToggleRow
import app.sydabex.com.feature.profile.SettingsSection
import app.sydabex.com.feature.profile.SubscriptionTransactionsUiState
import app.sydabex.com.feature.profile.SubscriptionTransactionsViewModel
import app.sydabex.com.feature.profile.TransactionsFooter
import app.sydabex.com.feature.video.DangerColor
import app.sydabex.com.feature.video.DownloadUi
import app.sydabex.com.feature.video.OptionRow
import app.sydabex.com.feature.video.SheetTitle
import app.sydabex.com.ui.components.Artwork
import app.sydabex.com.ui.components.GlobalBottomSheetAlertState
import app.sydabex.com.ui.components.KeepStatusBarUntouched
import app.sydabex.com.ui.theme.appPrimary
import app.sydabex.com.ui.theme.appSurface
import ir.tapsell.sdk.BlogFilterChip
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Composable content blocks for several screens, selected by [classId]. */
class BlogArticleLambda(
    @JvmField val detail: Any?,
    @JvmField val classId: Int,
    @JvmField val onOpenPost: Any?
) : Function3<Any?, Any?, Any?, Unit> {
    /**
     * Dispatches on classId, and each branch casts detail and onOpenPost to the types that branch
     * expects. A mismatch throws ClassCastException, so whoever builds an instance must pair the
     * classId with matching values. changedFlags must be a Number carrying the Compose change
     * bits.
     */
    override fun invoke(scope: Any?, composerParam: Any?, changedFlags: Any?) {
        val content: @Composable (Any?) -> Unit = { receiver ->
            when (classId) {
                // The related posts as a row of compact cards with 20 horizontal padding.
                0 -> RelatedPostsRow(detail as BlogPostDetail, onOpenPost as (Long) -> Unit)
                1 -> LoadMoreErrorFooter(detail as String, onOpenPost as () -> Unit)
                2 -> {
                    val coroutineScope = detail as CoroutineScope
                    val listState = onOpenPost as LazyListState
                    // The click handler captures both the coroutine scope and the list state. It
                    // is rebuilt if either one changes, so it never acts on a stale list.
                    val onClick = remember(coroutineScope, listState) { { coroutineScope.launch { listState.animateScrollToItem(0) }; Unit } }
                    SmallFloatingActionButton(
                        onClick = onClick,
                        containerColor = appSurface,
                        contentColor = MaterialTheme.colorScheme.onBackground,
                    ) { Icon(Icons.Rounded.KeyboardArrowUp, contentDescription = null) }
                }
                3 -> {
                    val categoryState = onOpenPost as MutableState<String>
                    // The state's value must be a non-null String. The select callback is keyed
                    // only on the state object, so writes to its value do not rebuild it.
                    SheetTermRail(
                        tx("blog.b561a4", "دسته\u200cبندی"),
                        (detail as BlogUiState).categories,
                        categoryState.value,
                        remember(categoryState) { { slug: String -> categoryState.value = slug } },
                    )
                }
                4 -> {
                    val onFilter = onOpenPost as (String) -> Unit
                    // The catch-all chip shows as selected when the filter text is empty or only
                    // whitespace. For example, "" and "  " both select it.
                    BlogFilterChip(
                        tx("blog.fe6418", "همه"),
                        (detail as String).isBlank(),
                        remember(onFilter) { { onFilter("") } },
                    )
                }
                5 -> {
                    val snapshot = (onOpenPost as State<*>).value as PlayerSnapshot
                    val scaleState = detail as State<*>
                    // The mask leaves start, end and bottom at their defaults, so only a top
                    // padding of 4 applies.
                    Box(modifier = Modifier.fillMaxWidth().padding(top = 4.dp), contentAlignment = Alignment.Center) {
                        // The artwork is 94% of the parent width with an aspect ratio of 1, so it
                        // is always square, drawn with a shadow of elevation 26 and a corner
                        // radius of 22. The same 22 is passed to the artwork as its own corner
                        // value, so the clip and the shadow outline agree.
                        Artwork(
                            snapshot.artworkUrl,
                            Modifier
                                .fillMaxWidth(0.94f)
                                .aspectRatio(1f)
                                .graphicsLayer { val scale = scaleState.value as Float; scaleX = scale; scaleY = scale }
                                .shadow(26.dp, RoundedCornerShape(22.dp)),
                            22.dp,
                        )
                    }
                }
                6 -> {
                    // The icon has no content description, so the following text is what gets
                    // read out for this row.
                    Icon(detail as ImageVector, contentDescription = null, tint = appPrimary)
                    Spacer(Modifier.width(8.dp))
                    Text(onOpenPost as String, fontWeight = FontWeight.Medium)
                }
                // detail is the primary toolbar action and onOpenPost the secondary one. Both
                // must be zero-argument callbacks.
                7 -> ProfileToolbar(detail as () -> Unit, onOpenPost as () -> Unit)
                8 -> {
                    val alertState = detail as GlobalBottomSheetAlertState
                    val profileViewModel = onOpenPost as ProfileViewModel
                    // The logout handler captures both the alert state and the view model. It is
                    // rebuilt when either instance changes, so it never targets a stale view
                    // model.
                    ProfileLogoutRow(alertState, remember(profileViewModel) { profileViewModel::logout })
                }
                9 -> {
                    val viewModel = detail as ProfileSettingsViewModel
                    val settings = onOpenPost as State<*>
                    SettingsSection(tx("profile.f6d3fa", "صدا"), null) {
                        SettingToggleRow(
                            Icons.Rounded.Animation,
                            tx("profile.2f6b8e", "محو شدن بین آهنگ\u200cها"),
                            tx("profile.c41d07", "صدای آهنگ\u200cها هنگام شروع و پایان آرام تغییر می\u200cکند."),
                            (settings.value as AppSettings).fadeTransitions,
                            viewModel::setFadeTransitions,
                            true,
                        )
                    }
                }
                10 -> {
                    val context = detail as Context
                    // This section passes a subtitle, unlike the one above that passes null.
                    SettingsSection(
                        tx("profile.0d822d", "اعلان\u200cها"),
                        tx("profile.9e25f7", "برای روشن یا خاموش\u200cکردن اعلان\u200cهای این اپ، از تنظیمات سیستم استفاده می\u200cشود."),
                    ) {
                        SettingNavigationRow(Icons.Rounded.NotificationsActive, tx("profile.3e7b55", "تنظیمات اعلان سیستم"), "", onClick = {
                            val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                                .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            runCatching { context.startActivity(intent) }
                        })
                    }
                }
                11 -> {
                    // Every field below is read from the current value of the same state, so the
                    // footer is built from that value at the time of composition.
                    val uiState = (onOpenPost as State<*>).value as SubscriptionTransactionsUiState
                    val viewModel = detail as SubscriptionTransactionsViewModel
                    // The load-more callback is the view model's loadNextPage, kept until the view
                    // model instance changes, so the footer receives a stable callback.
                    TransactionsFooter(
                        uiState.currentPage,
                        uiState.totalPages,
                        uiState.hasNextPage,
                        uiState.isLoadingMore,
                        uiState.error,
                        remember(viewModel) { viewModel::loadNextPage },
                    )
                }
                12 -> ContentDetailsColumn(detail as ContentSummary, onOpenPost as (Any?) -> Unit)
                13 -> {
                    SheetTitle(tx("video.25d40b", "دانلود ویدیو"))
                    // Busy shows a cancel row and Done shows a delete row in the danger color.
                    // Idle shows nothing.
                    when (val downloadUi = detail as DownloadUi) {
                        is DownloadUi.Busy -> OptionRow(Icons.Rounded.Close, tx("video.76b6b8", "لغو دانلود"), null, onOpenPost as () -> Unit)
                        is DownloadUi.Done -> OptionRow(
                            Icons.Rounded.Delete,
                            tx("video.c1c769", "حذف فایل دانلود شده"),
                            null,
                            onOpenPost as () -> Unit,
                            DangerColor,
                        )
                        is DownloadUi.Idle -> Unit
                    }
                    // The bottom spacer of 16 is added for every state, including Idle.
                    Spacer(Modifier.height(16.dp))
                }
                else -> {
                    // The status-bar handling is composed first, and then the content lambda runs
                    // in the same column scope.
                    KeepStatusBarUntouched(detail as View)
                    (onOpenPost as @Composable ColumnScope.() -> Unit)(receiver as ColumnScope)
                }
            }
        }
        // A composable lambda with one parameter runs as (Any?, Composer, Int); the receiver scope
        // goes in as that parameter.
        ((content as Any) as (Any?, Composer, Int) -> Any?).invoke(scope, composerParam as Composer, (changedFlags as Number).toInt())
    }
}

/**
 * A content item's details: title, then the subtitle, release date, genres, credits and
 * description, each only when it has text. The column scrolls vertically, has 20 horizontal
 * padding and 24 bottom padding. White is shown at reduced alpha to rank the lines: subtitle 0.7,
 * release date 0.5, genres 0.8, credits header 0.6 and description 0.75.
 */
@Composable
private fun ContentDetailsColumn(summary: ContentSummary, onOpenArtist: (Any?) -> Unit) {
    val white = Color.White
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 20.dp)
            .padding(bottom = 24.dp),
    ) {
        Text(summary.title, color = white, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleMedium)
        if (summary.subtitle.isNotBlank()) {
            Spacer(Modifier.height(4.dp))
            Text(summary.subtitle, color = white.copy(alpha = 0.7f), style = MaterialTheme.typography.bodyMedium)
        }
        if (summary.releaseDate.isNotBlank()) {
            Spacer(Modifier.height(4.dp))
            Text(summary.releaseDate, color = white.copy(alpha = 0.5f), style = MaterialTheme.typography.labelMedium)
        }
        if (summary.videoGenres.isNotEmpty()) {
            Spacer(Modifier.height(10.dp))
            // Genres are joined with the localized separator; a single genre is shown with no
            // separator.
            Text(
                summary.videoGenres.joinToString(tx("video.8a78cc", "\u060c ")),
                color = white.copy(alpha = 0.8f),
                style = MaterialTheme.typography.labelMedium,
            )
        }
        if (summary.artistCredits.isNotEmpty()) {
            Spacer(Modifier.height(16.dp))
            Text(tx("video.f7640d", "عوامل"), color = white.copy(alpha = 0.6f), style = MaterialTheme.typography.labelMedium)
            Spacer(Modifier.height(4.dp))
            for (credit in summary.artistCredits) {
                // A credit is clickable only when it can be resolved to an artist. The row stays
                // in the layout even when it has no link, with clickable disabled rather than
                // removed, so rows keep the same height and 12 vertical padding.
                val hasLink = credit.id != null || credit.slug.isNotBlank()
                val onClick = remember(onOpenArtist, credit) { { onOpenArtist(credit) } }
                Row(
                    modifier = Modifier.fillMaxWidth().clickable(enabled = hasLink, onClick = onClick).padding(vertical = 12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(credit.name, modifier = Modifier.weight(1f), color = white, style = MaterialTheme.typography.bodyLarge)
                    // The arrow uses the same condition as hasLink, so only rows that respond to
                    // clicks show it, tinted with the name colour at half alpha.
                    if (hasLink) {
                        Icon(
                            Icons.AutoMirrored.Rounded.ArrowForwardIos,
                            contentDescription = null,
                            modifier = Modifier.size(14.dp),
                            tint = white.copy(alpha = 0.5f),
                        )
                    }
                }
            }
        }
        if (summary.description.isNotBlank()) {
            Spacer(Modifier.height(16.dp))
            Text(summary.description, color = white.copy(alpha = 0.75f), style = MaterialTheme.typography.bodyMedium)
        }
    }
}

/** The same content blocks, under the names the navigation graph and the search screen use. */
typealias BlogArticleContent = BlogArticleLambda
typealias BlogArticleLambda3 = BlogArticleLambda
