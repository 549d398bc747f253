/*
 * Provides one function object that runs one of many small behaviors, chosen by the classId given
 * at construction. The behaviors are list and grid item keys, Compose enter/exit transitions,
 * navigation builder setup, full-width grid spans, option labels and descriptions, and view
 * cleanup. Each call casts the argument to the type its case expects, so a wrong argument throws
 * ClassCastException. Cases 1, 2 and the final fallback ignore the argument entirely.
 */
package app.sydabex.com.feature.home

import android.view.ViewParent

import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.media3.ui.PlayerView
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.NavType

import app.sydabex.com.core.data.AvatarOption
import app.sydabex.com.core.model.AppNotification
import app.sydabex.com.core.model.AppThemeMode
import app.sydabex.com.core.model.ContentSummary
import app.sydabex.com.core.model.DownloadFolder
import app.sydabex.com.core.model.DownloadItem
import app.sydabex.com.core.model.FollowedArtist
import app.sydabex.com.core.model.MyPlaylist
import app.sydabex.com.core.model.PlaybackQualityOption
import app.sydabex.com.core.model.PlaylistFilterOption
import app.sydabex.com.core.model.SubscriptionTransaction
import app.sydabex.com.core.model.TapsellConfig
import app.sydabex.com.core.text.tx
import app.sydabex.com.feature.profile.label
import app.sydabex.com.feature.search.SearchTab

class HomeScreenLambda0(private val classId: Int) : (Any) -> Any? {
    /**
     * Any classId outside 0..28 lands in the fallback branch, which returns the timed transition
     * (180 ms in, 120 ms out) instead of failing.
     */
    override fun invoke(it: Any) = when (classId) {
        0 -> (it as TapsellConfig).home
        // The enter transition grows from 60% scale while fading in, and the exit shrinks to 60%
        // while fading out, both with default animation specs.
        1 -> (scaleIn(initialScale = 0.6f) + fadeIn()).togetherWith(
            scaleOut(targetScale = 0.6f) + fadeOut(),
        )
        2 -> Unit
        3 -> (it as DownloadFolder).name
        4 -> (it as DownloadItem).remoteUrl
        5 -> (it as PlaylistFilterOption).key
        // Prefixing the id with the type keeps keys distinct when two items of different types
        // share an id, e.g. type "a" and id 12 give "a-12".
        6 -> "${(it as ContentSummary).type}-${it.id}"
        // Making the span equal to maxLineSpan stretches the item across every column of its grid
        // row.
        7 -> GridItemSpan((it as LazyGridItemSpanScope).maxLineSpan)
        8 -> {
            (it as NavArgumentBuilder).type = NavType.StringType
            it.defaultValue = ""
            Unit
        }
        9 -> {
            (it as NavOptionsBuilder).launchSingleTop = true
            Unit
        }
        10 -> (it as ContentSummary).id
        11 -> (it as MyPlaylist).id
        12 -> (it as AvatarOption).id
        13 -> {
            val notification = it as AppNotification
            // stableKey is used unless it is empty or whitespace, in which case title and
            // createdAt joined by "-" form the key.
            notification.stableKey.ifBlank { "${notification.title}-${notification.createdAt}" }
        }
        14 -> (it as AppThemeMode).label()
        // The inner when is used as an expression, so the compiler requires these three arms to
        // cover every AppThemeMode value.
        15 -> when (it as AppThemeMode) {
            // Each description comes from tx, which is given a lookup key and a fallback text.
            AppThemeMode.System -> tx("profile.0790aa", "هماهنگ با حالت روشن یا تاریک گوشی شما")
            AppThemeMode.Dark -> tx("profile.6bb336", "پس‌زمینه تیره؛ مناسب شب و نور کم")
            AppThemeMode.Light -> tx("profile.e023ec", "پس‌زمینه روشن؛ خوانایی بهتر در روز")
        }
        16 -> (it as PlaybackQualityOption).label()
        // As with the theme modes, these three arms must cover every PlaybackQualityOption value
        // for the expression to compile.
        17 -> when (it as PlaybackQualityOption) {
            PlaybackQualityOption.Auto -> tx("profile.18d5b9", "با توجه به لینک‌های موجود و نوع اتصال، بهترین کیفیت در دسترس انتخاب می‌شود.")
            PlaybackQualityOption.High320 -> tx("profile.8d20c4", "بیشترین کیفیت موجود برای شنیدن با جزئیات بیشتر.")
            PlaybackQualityOption.Standard128 -> tx("profile.5e1f27", "مصرف اینترنت کمتر با کیفیت کمتر.")
        }
        18 -> (it as FollowedArtist).id
        19 -> (it as ContentSummary).id
        20 -> (it as SubscriptionTransaction).id
        21 -> (it as ContentSummary).id
        22 -> (it as SearchTab).key
        // Unlike case 6, the title is appended, so two items with equal type and id but different
        // titles get different keys.
        23 -> "${(it as ContentSummary).type}-${it.id}-${it.title}"
        24 -> it as String
        // The "playlist-" prefix keeps these keys apart from other keys in the same list, e.g. id
        // 7 gives "playlist-7".
        25 -> "playlist-${(it as ContentSummary).id}"
        26 -> GridItemSpan((it as LazyGridItemSpanScope).maxLineSpan)
        // Passing null detaches the player from the view.
        27 -> (it as PlayerView).setPlayer(null)
        // Returns the parent of the given ViewParent, which is one level further up the view tree.
        28 -> (it as ViewParent).parent
        else -> (
            fadeIn(animationSpec = tween(durationMillis = 180)) +
                scaleIn(animationSpec = tween(durationMillis = 180), initialScale = 0.6f)
            ).togetherWith(
            fadeOut(animationSpec = tween(durationMillis = 120)) +
                scaleOut(animationSpec = tween(durationMillis = 120), targetScale = 0.6f),
        )
    }
}
