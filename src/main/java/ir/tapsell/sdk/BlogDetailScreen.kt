package ir.tapsell.sdk

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.sydabex.com.core.text.tx
import app.sydabex.com.feature.blog.BlogPost
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ErrorOutline
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.sydabex.com.feature.blog.BlogArticle
import app.sydabex.com.feature.blog.BlogDetailHeader
import app.sydabex.com.feature.blog.BlogDetailViewModel
import app.sydabex.com.feature.blog.BlogScreenLambda25
import app.sydabex.com.feature.blog.BlogTerm
import app.sydabex.com.feature.blog.LeavingAppDialog
import app.sydabex.com.feature.blog.StatusBarAppearanceRestore
import app.sydabex.com.ui.components.LoadingBlock
import app.sydabex.com.ui.components.openExternalLink
import app.sydabex.com.ui.components.shareLinkForPost
import app.sydabex.com.ui.theme.appBackground
import coil.util.AppEmptyState

/**
 * App code (the blog article screen) under the package its callers import it from. The header
 * fades in its title once the article's title has scrolled under it; a link in the article first
 * asks whether to leave the app.
 */
@Composable
fun BlogDetailScreen(
    onBack: () -> Unit,
    onOpenPost: (Long) -> Unit,
    onOpenTag: (BlogTerm) -> Unit,
    modifier: Modifier = Modifier,
    viewModel: BlogDetailViewModel = hiltViewModel(),
) {
    val state by viewModel.state.collectAsStateWithLifecycle()
    val listState = rememberLazyListState()
    val context = LocalContext.current
    // The article title's bottom edge and the header's height, both in root pixels.
    val titleBottom = remember { mutableFloatStateOf(Float.MAX_VALUE) }
    var headerHeight by remember { mutableIntStateOf(0) }
    var pendingLink by remember { mutableStateOf<String?>(null) }
    val detail = state.detail
    val hasImage = detail?.post?.imageUrl?.isNotBlank() == true
    // 0 while the title shows below the header, 1 once it has gone under it.
    val progress = if (headerHeight <= 0) 0f else ((headerHeight * 1.5f - titleBottom.floatValue) / (headerHeight * 0.5f)).coerceIn(0f, 1f)
    val overImage = hasImage && progress < 0.5f

    // Light status-bar icons while the header sits on the hero image; the earlier look comes back
    // when the screen leaves.
    val view = LocalView.current
    DisposableEffect(view, overImage) {
        val controller = WindowCompat.getInsetsController((view.context as Activity).window, view)
        val wasLight = controller.isAppearanceLightStatusBars
        if (overImage) controller.isAppearanceLightStatusBars = false
        StatusBarAppearanceRestore(controller, wasLight)
    }

    Box(modifier = modifier.fillMaxSize().background(appBackground)) {
        when {
            // Without a hero image the article starts below the header instead of under it.
            detail != null -> Box(Modifier.padding(top = if (hasImage) 0.dp else with(LocalDensity.current) { headerHeight.toDp() })) {
                BlogArticle(
                    detail,
                    listState,
                    onOpenTag,
                    { link: String -> pendingLink = link },
                    BlogScreenLambda25(titleBottom, 0),
                    onOpenPost,
                )
            }
            state.isLoading -> LoadingBlock(Modifier.fillMaxSize())
            else -> state.error?.let { error ->
                AppEmptyState(
                    icon = Icons.Rounded.ErrorOutline,
                    title = error.title,
                    modifier = Modifier.fillMaxSize(),
                    subtitle = listOfNotNull(error.message, error.details).joinToString("\n"),
                )
            }
        }
        BlogDetailHeader(
            detail?.post?.title.orEmpty(),
            overImage,
            progress,
            onBack,
            { detail?.post?.let { post -> sharePost(context, post) } },
            { coordinates -> headerHeight = coordinates.size.height },
        )
    }

    pendingLink?.let { link ->
        LeavingAppDialog(
            link,
            {
                pendingLink = null
                context.openExternalLink(link)
            },
            { pendingLink = null },
        )
    }
}

/** Offers the post's title and link to the system's share sheet; a post without a link gets its short link. */
private fun sharePost(context: Context, post: BlogPost) {
    val link = post.link.ifBlank { shareLinkForPost(post.id) }
    val text = listOf(post.title, link).filter { it.isNotBlank() }.joinToString("\n")
    runCatching {
        val send = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_SUBJECT, post.title)
            putExtra(Intent.EXTRA_TEXT, text)
        }
        context.startActivity(Intent.createChooser(send, tx("blog.6716e4", "اشتراک\u200cگذاری نوشته")))
    }
}
