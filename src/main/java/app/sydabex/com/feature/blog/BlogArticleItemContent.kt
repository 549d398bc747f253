package app.sydabex.com.feature.blog

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.OpenInNew
import androidx.compose.material.icons.rounded.Info
import androidx.compose.material.icons.rounded.Speed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import app.sydabex.com.core.ads.TapsellAdNetworkAction
import app.sydabex.com.core.model.AudioAd
import app.sydabex.com.core.model.ContentSection
import app.sydabex.com.core.model.PlayerSnapshot
import app.sydabex.com.core.player.PlayerController
import app.sydabex.com.core.text.tx
import app.sydabex.com.feature.collection.AdInfoSection
import app.sydabex.com.feature.collection.AdSkipBadge
import app.sydabex.com.feature.explore.ExploreContentRail
import app.sydabex.com.feature.video.OptionRow
import app.sydabex.com.ui.components.Artwork
import app.sydabex.com.ui.theme.ArtworkPalette
import ir.tapsell.sdk.ArticleBody

// Content shared by several list-item and bottom-sheet lambdas; classId selects the variant,
// and the captured values mean something different in each one.
class BlogArticleItemContent(
    @JvmField val detail: Any?,
    @JvmField val onOpenTag: Any?,
    @JvmField val onLinkClick: Any?,
    @JvmField val onTitlePositioned: Any?,
    @JvmField val classId: Int,
) : Function3<Any?, Composer, Int, Unit> {

    /**
     * The casts are unchecked. Each variant expects specific types in the captured values, and a
     * mismatch throws ClassCastException at the cast.
     */
    override fun invoke(scope: Any?, composer: Composer, changed: Int) {
        val content: @Composable (Any?) -> Unit = { receiver ->
            // Any classId outside 0 to 3 falls through to the option-row variant.
            when (classId) {
                0 -> ArticleBody(
                    (detail as BlogPostDetail).post,
                    onOpenTag as (BlogTerm) -> Unit,
                    onLinkClick as (String) -> Unit,
                    onTitlePositioned as (Float) -> Unit,
                    Modifier.padding(horizontal = 20.dp),
                )
                1 -> Box(modifier = Modifier.fillMaxWidth().padding(top = 4.dp), contentAlignment = Alignment.Center) {
                    // Reading .value during composition subscribes this content to the snapshot,
                    // so a new snapshot recomposes both the artwork and the skip badge.
                    val snapshot = (onTitlePositioned as State<*>).value as PlayerSnapshot
                    // isBlank also treats a URL made only of whitespace as missing: the current
                    // track's artwork then stands in for the ad's image.
                    val imageUrl = (detail as AudioAd).imageUrl.ifBlank { snapshot.artworkUrl }
                    val scaleState = onOpenTag as State<*>
                    // The artwork is square, at 94% of the box width, and centred by the box
                    // alignment.
                    Artwork(
                        imageUrl,
                        Modifier
                            .fillMaxWidth(0.94f)
                            .aspectRatio(1f)
                            .graphicsLayer { val scale = scaleState.value as Float; scaleX = scale; scaleY = scale }
                            .shadow(26.dp, RoundedCornerShape(22.dp)),
                        22.dp,
                    )
                    // Whole seconds left before the skip: with adSkipAfterSeconds 5 and
                    // adProgressMs 3200, (5000 - 3200) / 1000 truncates to 1. Negative remainders
                    // clamp to 0 and one is added, so the badge always shows at least 1.
                    val remainingSeconds = (snapshot.adSkipAfterSeconds * 1000L - snapshot.adProgressMs) / 1000L
                    val skipSeconds = remainingSeconds.coerceAtLeast(0L).toInt() + 1
                    // The skipAd reference is rebuilt only when a different controller instance
                    // arrives.
                    val controller = onLinkClick as PlayerController
                    AdSkipBadge(
                        snapshot.adSkipAvailable,
                        skipSeconds,
                        remember(controller) { controller::skipAd },
                        Modifier.align(Alignment.TopEnd).padding(14.dp),
                    )
                }
                2 -> {
                    val snapshot = (onTitlePositioned as MutableState<*>).value as PlayerSnapshot
                    // A zero or negative duration gives 0 instead of dividing by zero. 15000 ms
                    // into 30000 ms gives 0.5, and the ratio is not capped at 1.
                    val progress = if (snapshot.adDurationMs > 0L) snapshot.adProgressMs.toFloat() / snapshot.adDurationMs else 0f
                    val ad = detail as AudioAd
                    val context = onLinkClick as Context
                    // The click handler is rebuilt when the ad changes by equality or the context
                    // changes by identity, so it never holds an outdated ad.
                    val openAd = remember(ad, context) { TapsellAdNetworkAction(ad, 17, context) }
                    AdInfoSection(ad, progress, onOpenTag as ArtworkPalette) { openAd() }
                }
                3 -> ExploreContentRail(
                    (detail as ContentSection).title,
                    onOpenTag as List<*>,
                    onLinkClick as Function2<*, *, *>,
                    null,
                    onTitlePositioned as () -> Unit,
                )
                else -> {
                    // detail is shown as the speed row's nullable value text.
                    OptionRow(Icons.Rounded.Speed, tx("video.bc60b2", "سرعت پخش"), detail as String?, onOpenTag as () -> Unit)
                    OptionRow(Icons.Rounded.Info, tx("video.4e0f05", "جزئیات و عوامل"), null, onLinkClick as () -> Unit)
                    OptionRow(Icons.AutoMirrored.Rounded.OpenInNew, tx("video.66b0e2", "پخش با برنامه دیگر"), null, onTitlePositioned as () -> Unit)
                    // A fixed 16 dp gap follows the last option row.
                    Spacer(Modifier.height(16.dp))
                }
            }
        }
        // A composable lambda with one parameter runs as (Any?, Composer, Int); the receiver scope
        // goes in as that parameter.
        ((content as Any) as (Any?, Composer, Int) -> Any?).invoke(scope, composer, changed)
    }
}

/** The same content, under the names the article's list and the explore screen use. */
typealias BlogArticleLambda2 = BlogArticleItemContent
typealias BlogArticleItem = BlogArticleItemContent
