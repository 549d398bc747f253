/*
 * Holds the composables for the blog's article page and filter sheet, plus the cards both lists
 * use. BlogArticle lays the article out as a lazy list of hero, body and related posts.
 * BlogDetailHeader serves as the page's top bar, and LeavingAppDialog asks before an outside link
 * is opened. BlogFilterSheet keeps its own saveable copies of search, category and order, edited
 * by BlogSearchField, BlogOrderRow and SheetTermRail, and sheetFilters turns them into BlogFilters
 * only when the user applies. Nothing here loads data; every change leaves through the callbacks
 * passed in.
 */
package app.sydabex.com.feature.blog

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.Article
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.FilterAltOff
import androidx.compose.material.icons.rounded.Share
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.sydabex.com.core.text.tx
import app.sydabex.com.ui.components.AppModalBottomSheet
import app.sydabex.com.ui.components.ErrorBlock
import app.sydabex.com.ui.components.HeaderBackButton
import app.sydabex.com.ui.components.LoadingBlock
import app.sydabex.com.ui.components.toExternalUrl
import app.sydabex.com.ui.navigation.LocalBottomChromeInset
import app.sydabex.com.ui.theme.ScreenHorizontalPadding
import app.sydabex.com.ui.theme.appBackground
import app.sydabex.com.ui.theme.appBorder
import app.sydabex.com.ui.theme.appMuted
import app.sydabex.com.ui.theme.appPrimary
import app.sydabex.com.ui.theme.appSurface
import app.sydabex.com.ui.theme.appSurfaceAlt
import app.sydabex.com.ui.theme.appText
import coil.compose.AsyncImage
import coil.util.AppEmptyState
import ir.tapsell.sdk.ArticleBody
import ir.tapsell.sdk.BlogFilterChip

/**
 * Draws the hero at a 1.6:1 ratio, cropped to fill, so a 360dp-wide screen gets a 225dp-high image
 * whatever the picture's own shape. The description falls back to the title when the alt text is
 * blank.
 */
@Composable
fun BlogArticleItems(
    header: BlogPostDetail
) {
    AsyncImage(
        model = header.post.imageUrl,
        contentDescription = header.post.imageAlt.ifBlank { header.post.title },
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(1.6f),
        contentScale = ContentScale.Crop
    )
   }

/** The article's list: hero image, text, and the related posts when there are any. */
@Composable
fun BlogArticle(
    detail: BlogPostDetail,
    listState: LazyListState,
    onOpenTag: (BlogTerm) -> Unit,
    onLinkClick: (String) -> Unit,
    onTitlePositioned: (Float) -> Unit,
    onOpenPost: (Long) -> Unit,
) {
    // The bottom padding is 32dp plus the bottom chrome inset, so the last row can scroll clear of
    // it. There is no top padding, so the hero starts at the top edge.
    LazyColumn(
        state = listState,
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(bottom = 32.dp + LocalBottomChromeInset.current),
        verticalArrangement = Arrangement.spacedBy(20.dp),
    ) {
        // Without an image URL the hero item is left out entirely, and the article body becomes
        // the first item.
        if (detail.post.imageUrl.isNotBlank()) {
            item(key = "hero") { BlogArticleItems(detail) }
        }
        // Keys are fixed strings, so each part keeps its slot in the lazy list when the hero or
        // related items come and go.
        item(key = "article") {
            ArticleBody(detail.post, onOpenTag, onLinkClick, onTitlePositioned, Modifier.padding(horizontal = 20.dp))
        }
        // The heading and the row are left out together when there are no related posts, so an
        // empty heading is never shown.
        if (detail.related.isNotEmpty()) {
            item(key = "related-title", content = ComposableSingletonsBlogScreenKt.lambda_13)
            item(key = "related") { RelatedPostsRow(detail, onOpenPost) }
        }
    }
}

@Composable
internal fun RelatedTitle() {
    // Uses the same 20dp side padding as the article body and the related row, so the heading
    // lines up with them.
    Text(
        text = tx("blog.d29f0a", "نوشته\u200cهای مرتبط"),
        modifier = Modifier.padding(horizontal = 20.dp),
        style = MaterialTheme.typography.titleMedium,
        fontWeight = FontWeight.Bold,
        color = appText,
    )
}

/** The related posts as a row of compact cards. */
@Composable
internal fun RelatedPostsRow(detail: BlogPostDetail, onOpenPost: (Long) -> Unit) {
    // No item keys are given, so the row's items are identified by index.
    LazyRow(
        contentPadding = PaddingValues(horizontal = 20.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        items(detail.related.size) { index ->
            val post = detail.related[index]
            RelatedPostCard(post, BlogPostClickAction(onOpenPost, post, 1))
        }
    }
}

/**
 * The article's top bar: back, the title once [progress] has come up, and share. The bar fills
 * with the background as [progress] goes from 0 to 1; while [overImage] its icons are white.
 */
@Composable
fun BlogDetailHeader(
    title: String,
    overImage: Boolean,
    progress: Float,
    onBack: () -> Unit,
    onShare: () -> Unit,
    onPositioned: (LayoutCoordinates) -> Unit,
) {
    // White icons keep contrast over the image; away from it they take the normal text colour. The
    // title always uses appText.
    val tint = if (overImage) Color.White else appText
    // Background alpha is progress itself: at 0 the bar is see-through, at 1 it is opaque, and at
    // 0.5 it is half-filled. After each layout the bar's coordinates go to onPositioned.
    Surface(
        modifier = Modifier.fillMaxWidth().onGloballyPositioned(onPositioned),
        color = appBackground.copy(alpha = progress),
    ) {
        // statusBarsPadding sits inside the Surface, so the colour fills behind the status bar
        // while the buttons sit below it.
        Row(
            modifier = Modifier.statusBarsPadding().padding(horizontal = 4.dp, vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            HeaderBackButton(onClick = onBack, tint = tint)
            // weight(1f) gives the title all the width between back and share, cut to one line
            // with an ellipsis. Its layer is set by BlogScreenLambda3, built from progress.
            Text(
                text = title,
                modifier = Modifier.weight(1f).graphicsLayer(BlogScreenLambda3(progress, 0)),
                color = appText,
                fontWeight = FontWeight.Bold,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = MaterialTheme.typography.titleMedium,
            )
            IconButton(onClick = onShare) {
                Icon(Icons.Rounded.Share, contentDescription = tx("blog.6716e4", "اشتراک\u200cگذاری نوشته"), tint = tint)
            }
        }
    }
}

/** Asks before a link in an article is opened outside the app. */
@Composable
fun LeavingAppDialog(url: String, onConfirm: () -> Unit, onCancel: () -> Unit) {
    // Tapping outside the dialog or pressing back counts as cancel.
    AlertDialog(
        onDismissRequest = onCancel,
        title = { Text(tx("blog.bf47d0", "خروج از برنامه")) },
        // The link is shown in its external form, cut to three lines with an ellipsis.
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text(tx("blog.8ad1c7", "این پیوند خارج از برنامه است و در مرورگر باز می\u200cشود."))
                Text(
                    text = url.toExternalUrl(),
                    style = MaterialTheme.typography.bodySmall,
                    color = appPrimary,
                    maxLines = 3,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        },
        confirmButton = { TextButton(onClick = onConfirm, content = ComposableSingletonsBlogScreenKt.lambda_10) },
        dismissButton = {
            TextButton(
                onClick = onCancel,
                colors = ButtonDefaults.textButtonColors(contentColor = appMuted),
                content = ComposableSingletonsBlogScreenKt.lambda_11,
            )
        },
        containerColor = appSurface,
    )
}

/** Shown in place of the list when no post matches. */
@Composable
fun EmptyBlog(modifier: Modifier) {
    AppEmptyState(
        icon = Icons.AutoMirrored.Rounded.Article,
        title = tx("blog.630129", "نوشته\u200cای پیدا نشد"),
        modifier = modifier,
        subtitle = "",
    )
}

/** A titled row of term chips led by "all"; picking one reports its slug, "all" reports "". */
@Composable
fun SheetTermRail(title: String, terms: List<BlogTerm>, selectedSlug: String, onSelect: (String) -> Unit) {
    // The rail holds no selection of its own; it shows selectedSlug and leaves every change to
    // onSelect.
    SheetFilterSection(title) { TermChipsRow(terms, selectedSlug, onSelect) }
}

/** The chips of a term rail: "all" first, then one per term, keyed by the term's id. */
@Composable
internal fun TermChipsRow(terms: List<BlogTerm>, selectedSlug: String, onSelect: (String) -> Unit) {
    LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // "All" is selected whenever selectedSlug is blank, including whitespace only, and picking
        // it always reports the empty string.
        item { BlogFilterChip(tx("blog.fe6418", "همه"), selectedSlug.isBlank()) { onSelect("") } }
        // The key is whatever SheetTermRailLambda2 gives for the term, cast to Long, so any other
        // type fails the cast. Keys must also differ across terms.
        items(terms.size, key = { index -> SheetTermRailLambda2.get(terms[index]) as Long }) { index ->
            val term = terms[index]
            // A term shows as selected only when its slug equals selectedSlug exactly; the
            // comparison is case-sensitive.
            BlogFilterChip(term.name, term.slug == selectedSlug) { onSelect(term.slug) }
        }
    }
}

/** A post in the list: image, categories, title, excerpt and meta line. */
@Composable
fun BlogPostCard(post: BlogPost, onClick: () -> Unit, modifier: Modifier) {
    // The caller's modifier comes first, so its padding applies outside the full-width card.
    Card(
        onClick = onClick,
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(22.dp),
        colors = CardDefaults.cardColors(containerColor = appSurface),
        border = BorderStroke(1.dp, appBorder),
    ) {
        // The card's inner layout is shared with RelatedPostCard through BlogPostCardLambda. The
        // second argument, 0 here and 1 there, is the only difference between the two calls.
        BlogPostCardLambda(post, 0)()
    }
}

/** A related post: image and title in a narrow card. */
@Composable
fun RelatedPostCard(post: BlogPost, onClick: () -> Unit) {
    // A fixed 240dp width lets several cards sit side by side in the related row. Its corner
    // radius is also smaller than the list card's 22dp.
    Card(
        onClick = onClick,
        modifier = Modifier.width(240.dp),
        shape = RoundedCornerShape(18.dp),
        colors = CardDefaults.cardColors(containerColor = appSurface),
        border = BorderStroke(1.dp, appBorder),
    ) {
        BlogPostCardLambda(post, 1)()
    }
}

/**
 * The filter sheet: search text, order and category, applied together by [onApply]; [onClear]
 * drops every filter.
 */
@Composable
fun BlogFilterSheet(state: BlogUiState, onDismiss: () -> Unit, onApply: (BlogFilters) -> Unit, onClear: () -> Unit) {
    // Each field is seeded from the filters in force only when the sheet first enters composition.
    // Later changes to state.filters while it is open do not reset what the user has typed or
    // picked.
    val search = rememberSaveable { mutableStateOf(state.filters.search) }
    val category = rememberSaveable { mutableStateOf(state.filters.category) }
    val order = rememberSaveable { mutableStateOf(state.filters.orderBy) }
    // The lambda reads the fields when it is called, not when it is built, so the search key and
    // the apply button both send the current values.
    val apply = { onApply(sheetFilters(state, search.value, category.value, order.value)) }
    // skipPartiallyExpanded opens the sheet straight to full height.
    AppModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        containerColor = appSurface,
        contentColor = appText,
    ) {
        LazyColumn(
            modifier = Modifier.fillMaxWidth().navigationBarsPadding(),
            contentPadding = PaddingValues(horizontal = 20.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            item(key = "title", content = BlogScreenSingletons.filterTitle)
            item(key = "search") { BlogSearchField(search, apply) }
            item(key = "order") { SheetFilterSection(tx("blog.bd3488", "ترتیب نمایش")) { BlogOrderRow(order) } }
            // With no categories loaded, the whole category section is left out.
            if (state.categories.isNotEmpty()) {
                item(key = "categories") {
                    // Picking a category only changes the sheet's copy; nothing reaches the view
                    // model until apply.
                    SheetTermRail(tx("blog.b561a4", "دسته\u200cبندی"), state.categories, category.value) { category.value = it }
                }
            }
            item(key = "divider", content = BlogScreenSingletons.filterDivider)
            // Apply and clear both go out through the caller's callbacks; the sheet does not close
            // itself.
            item(key = "actions") { BlogFilterActionRow(apply, onClear) }
        }
    }
}

/** The filters the sheet's fields hold, over the ones in force; a tag picked on an article stays. */
internal fun sheetFilters(state: BlogUiState, search: String, category: String, order: BlogOrder): BlogFilters =
    state.filters.copy(search = search.trim(), category = category, orderBy = order)

@Composable
internal fun FilterSheetTitle() {
    Text(
        text = tx("blog.277a7d", "فیلتر نوشته\u200cها"),
        style = MaterialTheme.typography.titleLarge,
        fontWeight = FontWeight.Bold,
        color = appText,
    )
}

/** The search text of the filter sheet; the keyboard's search key applies the filters. */
@Composable
internal fun BlogSearchField(search: MutableState<String>, onSearch: () -> Unit) {
    // Each keystroke writes straight into search, but filtering waits for the search key or the
    // apply button.
    OutlinedTextField(
        value = search.value,
        onValueChange = { search.value = it },
        modifier = Modifier.fillMaxWidth(),
        label = { Text(tx("blog.fc3c70", "جستجو در مقاله ها")) },
        trailingIcon = {
            if (search.value.isNotBlank()) {
                // The clear icon appears only while the text is non-blank. It empties the field
                // without applying anything.
                IconButton(onClick = { search.value = "" }, content = ComposableSingletonsBlogScreenKt.lambda_6)
            }
        },
        singleLine = true,
        shape = RoundedCornerShape(16.dp),
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
        keyboardActions = KeyboardActions(onSearch = { onSearch() }),
        colors = OutlinedTextFieldDefaults.colors(
            focusedBorderColor = appPrimary,
            unfocusedBorderColor = appBorder,
            focusedLabelColor = appPrimary,
            unfocusedLabelColor = appMuted,
            cursorColor = appPrimary,
        ),
    )
}

/** One chip per order; the chosen one is filled. */
@Composable
internal fun BlogOrderRow(order: MutableState<BlogOrder>) {
    LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // Chips follow the enum's declaration order and are identified by index.
        items(BlogOrder.entries.size) { index ->
            val entry = BlogOrder.entries[index]
            // The chosen order is held only in the sheet until apply.
            BlogFilterChip(entry.label, order.value == entry) { order.value = entry }
        }
    }
}

/** Apply, and a square button that clears every filter. */
@Composable
internal fun BlogFilterActionRow(onApply: () -> Unit, onClear: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives Apply all the width left after the 54dp clear square and the 12dp gap.
        Button(
            onClick = onApply,
            modifier = Modifier.weight(1f).height(54.dp),
            shape = RoundedCornerShape(16.dp),
            colors = ButtonDefaults.buttonColors(containerColor = appPrimary, contentColor = Color.White),
        ) {
            Text(tx("blog.28874e", "اعمال"), fontWeight = FontWeight.SemiBold)
        }
        // A clickable Surface keeps the clear control a transparent square with only a border, the
        // same height as Apply.
        Surface(
            onClick = onClear,
            modifier = Modifier.size(54.dp),
            shape = RoundedCornerShape(16.dp),
            color = Color.Transparent,
            border = BorderStroke(1.dp, appBorder),
        ) {
            Box(contentAlignment = Alignment.Center) { ComposableSingletonsBlogScreenKt.lambda_8() }
        }
    }
}

/** A titled part of a filter sheet. */
@Composable
fun SheetFilterSection(title: String, body: @Composable () -> Unit) {
    // 10dp separates the heading from its body.
    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
        Text(text = title, style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.SemiBold, color = appText)
        body()
    }
}

/** A section heading with a muted line under it. */
@Composable
fun SectionTitle(title: String, subtitle: String, modifier: Modifier) {
    // Title and subtitle sit 2dp apart in a column that takes the caller's modifier.
    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(2.dp)) {
        Text(text = title, style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.SemiBold, color = appText)
        Text(text = subtitle, style = MaterialTheme.typography.bodySmall, color = appMuted)
    }
}
