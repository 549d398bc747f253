/*
 * Collects shared helpers around content cards. Artist credits are built from split names and ids,
 * tested for a link and turned into artist summaries. Cards draw square artwork through
 * CardArtwork, which uses the cover image or, for a playlist without one, a 2x2 collage from
 * rememberPlaylistCollage and withPlaylistEdits, so tracks recorded this session show at once. The
 * rest are standalone utilities with no shared state: a sized thread pool, an emoji font lookup,
 * reflective view model creation, single-element coroutine context operations, a preferences file,
 * string interleaving and a numeric JSON put.
 */
package app.sydabex.com.ui.components

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.os.Build
import android.util.Log
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.Done
import androidx.compose.material.icons.filled.DoneAll
import androidx.compose.material.icons.filled.MusicNote
import androidx.compose.material.icons.filled.NotificationsNone
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.core.provider.FontRequest
import androidx.core.util.Preconditions
import androidx.emoji2.text.DefaultEmojiCompatConfig
import androidx.emoji2.text.FontRequestEmojiCompatConfig
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.sydabex.com.core.data.PlaylistEdits
import app.sydabex.com.core.model.AppNotification
import app.sydabex.com.core.model.ArtistCredit
import app.sydabex.com.core.model.CollectionTrack
import app.sydabex.com.core.model.ContentSummary
import app.sydabex.com.core.text.tx
import app.sydabex.com.ui.navigation.LocalBottomChromeInset
import app.sydabex.com.ui.theme.appBackground
import app.sydabex.com.ui.theme.appBorder
import app.sydabex.com.ui.theme.appMuted
import app.sydabex.com.ui.theme.appPrimary
import app.sydabex.com.ui.theme.appPrimarySoft
import app.sydabex.com.ui.theme.appSurface
import app.sydabex.com.ui.theme.appSurfaceAlt
import app.sydabex.com.ui.theme.appText
import coil.util.AppEmptyState
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.JsonPrimitive

/**
 * Examples: id 5 with a blank slug is openable; a null or zero id with a blank slug is not; a
 * negative id counts only if a slug is present.
 */
internal fun ArtistCredit.isOpenable(): Boolean = (id ?: 0L) > 0L || slug.isNotBlank()

// Pairs the split artist names with their ids; only used when there are several ids and the counts match.
fun artistCreditsFrom(names: String, ids: List<Long>): List<ArtistCredit> {
    // A single id never yields credits here, whatever the names say.
    if (ids.size >= 2) {
        // Names split on the ASCII comma, the Arabic comma and the ampersand, then are trimmed and
        // empty pieces dropped: "A & B, C" gives three names, and "A,,B" gives two.
        val parts = names.split(',', '،', '&')
            .map { it.trim() }
            .filter { it.isNotEmpty() }
        // Pairing happens only when the counts match; "A, B" with three ids gives an empty list
        // rather than a partial one.
        if (parts.size == ids.size) {
            // Names and ids pair by position, so the ids must come in the same order as the names;
            // the other two fields get empty strings.
            return parts.zip(ids) { name, artistId -> ArtistCredit(artistId, name, "", "") }
        }
    }
    return emptyList()
}

/**
 * A null id becomes 0 and the type is fixed to artist; the slug and image url are carried over.
 */
internal fun ArtistCredit.toArtistSummary(): ContentSummary = ContentSummary(id = id ?: 0L, title = name, imageUrl = imageUrl, artistSlug = slug, type = "artist")

@Composable
fun CardArtwork(item: ContentSummary) {
    val modifier = Modifier.fillMaxSize()
    // Only a playlist without its own cover gets the collage; any other item uses the cover if it
    // is set, else its image url.
    if (item.type == "playlist" && item.playlistCoverImage.isBlank()) {
        PlaylistCollage(rememberPlaylistCollage(item), modifier)
    } else {
        // The 14dp radius matches the card's clip, so the corners agree.
        Artwork(item.playlistCoverImage.ifBlank { item.imageUrl }, modifier, 14.dp)
    }
}

@Composable
fun CollageCell(url: String?, modifier: Modifier) {
    // Null and blank both get a placeholder, drawn without a content description on a square
    // background.
    if (!url.isNullOrBlank()) {
        Artwork(url, modifier, 0.dp)
    } else {
        Box(
            modifier = modifier.background(appSurfaceAlt, RectangleShape),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                imageVector = Icons.Default.MusicNote,
                contentDescription = null,
                modifier = Modifier.size(22.dp),
                tint = appMuted.copy(alpha = 0.6f),
            )
        }
    }
}

@Composable
fun ContentCard(
    item: ContentSummary,
    modifier: Modifier = Modifier,
    cardWidth: Int? = null,
    fullWidth: Boolean = false,
    onLongClick: (() -> Unit)?,
    onClick: () -> Unit,
) {
    // Without a width the card is 148dp wide; fullWidth ignores the width.
    val resolvedWidth = cardWidth ?: 148
    // A null onLongClick leaves long-press off, while a tap always calls onClick.
    Column(
        modifier = (if (fullWidth) modifier.fillMaxWidth() else modifier.width(resolvedWidth.dp))
            .combinedClickable(
                onClickLabel = tx("content.4f3f0a", ""),
                onLongClick = onLongClick,
                onClick = onClick,
            ),
    ) {
        // aspectRatio(1f) makes the artwork square at whatever width the card has.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1f)
                .clip(RoundedCornerShape(14.dp)),
        ) {
            CardArtwork(item)
            if (item.requiresVip) {
                // A 999dp radius exceeds half of any badge height, so the ends are always fully
                // round.
                Surface(
                    modifier = Modifier.align(Alignment.TopEnd).padding(10.dp),
                    shape = RoundedCornerShape(999.dp),
                    color = Color.Black.copy(alpha = 0.58f),
                ) {
                    Text(
                        text = "VIP",
                        modifier = Modifier.padding(horizontal = 8.dp, vertical = 3.dp),
                        color = Color.White,
                        style = MaterialTheme.typography.labelSmall,
                    )
                }
            }
        }
        Column(
            modifier = Modifier.padding(top = 8.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            Text(
                text = item.title,
                color = MaterialTheme.colorScheme.onBackground,
                fontWeight = FontWeight.SemiBold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = MaterialTheme.typography.titleSmall,
            )
            // Only a blank subtitle is replaced, using the first match in order: artist, then
            // playlist, then collection, then the general text. A collection typed as artist gets
            // the artist text.
            val subtitle = item.subtitle.ifBlank {
                when {
                    item.type == "artist" -> tx("content.fa7d27", "")
                    item.type == "playlist" -> tx("content.42c80e", "")
                    item.isCollection -> tx("content.0822da", "\u0622\u0644\u0628\u0648\u0645 \u0648 \u0645\u062c\u0645\u0648\u0639\u0647")
                    else -> tx("content.8cba64", "")
                }
            }
            Text(
                text = subtitle,
                color = appMuted,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}

/**
 * Images fill the grid row by row from index 0. A list shorter than four leaves placeholder cells,
 * and items past the fourth are ignored, so three images leave the bottom-right cell as a
 * placeholder.
 */
@Composable
fun PlaylistCollage(images: List<String>, modifier: Modifier) {
    Box(modifier = modifier.clip(RoundedCornerShape(14.dp))) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(2.dp),
        ) {
            // Each row takes half the height through weight(1f), and each cell takes half the
            // row's width, less the 2dp gaps.
            Row(
                modifier = Modifier.fillMaxWidth().weight(1f),
                horizontalArrangement = Arrangement.spacedBy(2.dp),
            ) {
                CollageCell(images.getOrNull(0), Modifier.weight(1f).fillMaxHeight())
                CollageCell(images.getOrNull(1), Modifier.weight(1f).fillMaxHeight())
            }
            Row(
                modifier = Modifier.fillMaxWidth().weight(1f),
                horizontalArrangement = Arrangement.spacedBy(2.dp),
            ) {
                CollageCell(images.getOrNull(2), Modifier.weight(1f).fillMaxHeight())
                CollageCell(images.getOrNull(3), Modifier.weight(1f).fillMaxHeight())
            }
        }
    }
}

@Composable
fun SectionHeader(
    title: String,
    subtitle: String = "",
    actionLabel: String,
    onAction: (() -> Unit)?,
    modifier: Modifier,
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The text column takes all the width the action leaves, so a long title ellipsizes rather
        // than pushing the action out.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            Text(
                text = title,
                color = MaterialTheme.colorScheme.onBackground,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.titleLarge,
            )
            if (subtitle.isNotBlank()) {
                Text(
                    text = subtitle,
                    color = appMuted,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
        // The action shows only when there is both a non-blank label and a handler; if either is
        // missing, it is hidden.
        if (actionLabel.isNotBlank() && onAction != null) {
            val tint = appMuted
            Row(
                modifier = Modifier
                    .clip(CircleShape)
                    .clickable(onClick = onAction)
                    .padding(start = 8.dp, top = 6.dp, end = 4.dp, bottom = 6.dp),
                horizontalArrangement = Arrangement.spacedBy(2.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = actionLabel,
                    color = tint,
                    maxLines = 1,
                    style = MaterialTheme.typography.labelLarge,
                )
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                    contentDescription = null,
                    modifier = Modifier.size(18.dp),
                    tint = tint,
                )
            }
        }
    }
}

@Composable
fun StatusPill(text: String, isActive: Boolean) {
    // Active pills use the soft primary fill with primary text; inactive ones use the border color
    // with muted text.
    Surface(
        shape = RoundedCornerShape(999.dp),
        color = if (isActive) appPrimarySoft else appBorder,
    ) {
        Text(
            text = text,
            modifier = Modifier.padding(horizontal = 10.dp, vertical = 4.dp),
            color = if (isActive) appPrimary else appMuted,
            style = MaterialTheme.typography.labelSmall,
        )
    }
}

internal fun createDefaultExecutor(isTaskExecutor: Boolean): ExecutorService {
    // Each call builds its own factory, so the counter and thread names start again for each
    // executor.
    val factory = object : ThreadFactory {
        private val threadCount = AtomicInteger(0)

        override fun newThread(runnable: Runnable): Thread {
            val prefix = if (isTaskExecutor) "task-" else "worker-"
            // Threads are named with the prefix and a number counting from 1, such as task-1 and
            // task-2.
            return Thread(runnable, prefix + threadCount.incrementAndGet())
        }
    }
    // Pool size is the processor count less one, held between 2 and 4: 8 processors give 4, 4 give
    // 3, and 2 give 2.
    return Executors.newFixedThreadPool(
        maxOf(2, minOf(Runtime.getRuntime().availableProcessors() - 1, 4)),
        factory,
    )
}

// Builds an emoji font config from the first system-installed emoji font provider, if any.
fun create(context: Context): FontRequestEmojiCompatConfig? {
    // The helper is picked by SDK level and used only to read the provider package's signatures.
    val helper = if (Build.VERSION.SDK_INT >= 28) {
        DefaultEmojiCompatConfig.DefaultEmojiCompatConfigHelper_API28()
    } else {
        DefaultEmojiCompatConfig.DefaultEmojiCompatConfigHelper()
    }
    val packageManager = context.packageManager
    // Throws when the context has no package manager, before any query is made.
    Preconditions.checkNotNull(packageManager, "Package manager required to locate emoji font provider")
    var providerInfo: ProviderInfo? = null
    // Takes the first provider for the emoji font action whose application carries the system
    // flag; entries without provider info, or from non-system apps, are skipped.
    for (resolveInfo in packageManager.queryIntentContentProviders(Intent("androidx.content.action.LOAD_EMOJI_FONT"), 0)) {
        val info = resolveInfo.providerInfo ?: continue
        val applicationInfo = info.applicationInfo
        if (applicationInfo != null && (applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) {
            providerInfo = info
            break
        }
    }
    val request = if (providerInfo != null) {
        try {
            // Each signature's bytes go into one list, which is wrapped as the request's single
            // certificate set.
            val signatures = helper.getSigningSignatures(packageManager, providerInfo.packageName)
            val certificates = ArrayList<ByteArray>()
            for (signature in signatures) {
                certificates.add(signature.toByteArray())
            }
            FontRequest(providerInfo.authority, providerInfo.packageName, "emojicompat-emoji-font", listOf(certificates))
        } catch (e: PackageManager.NameNotFoundException) {
            // A package that can't be found is logged and yields no request instead of an
            // exception.
            Log.wtf("emoji2.text.DefaultEmojiConfig", e)
            null
        }
    } else {
        null
    }
    // Null when no system provider was found or its package lookup failed.
    return request?.let { FontRequestEmojiCompatConfig(context, it) }
}

/**
 * Uses the no-argument constructor by reflection. A missing constructor, an abstract class or an
 * inaccessible constructor is rethrown as a RuntimeException naming the class; a failure inside
 * the constructor reaches the caller as newInstance reports it.
 */
fun <T : ViewModel> createViewModel(modelClass: Class<T>): T = try {
    modelClass.getDeclaredConstructor().newInstance()
} catch (e: NoSuchMethodException) {
    throw RuntimeException("Cannot create an instance of $modelClass", e)
} catch (e: InstantiationException) {
    throw RuntimeException("Cannot create an instance of $modelClass", e)
} catch (e: IllegalAccessException) {
    throw RuntimeException("Cannot create an instance of $modelClass", e)
}

/**
 * Treats an element as a context of one: lookup succeeds only for the element's own key.
 */
fun get(element: CoroutineContext.Element, key: CoroutineContext.Key<*>): CoroutineContext.Element? =
    if (element.key == key) element else null

fun getPreference(context: Context): SharedPreferences {
    // The application context is preferred, falling back to the given one when it is null; the
    // file name is fixed and the mode is private to the app.
    val applicationContext = context.applicationContext
    return (applicationContext ?: context).getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE)
}

// Interleaves the characters of both strings; the first may be at most one character longer.
fun mergeStrings(first: String, second: String): String {
    // Only a first string of equal length, or one character longer, is accepted; anything else
    // throws.
    val difference = first.length - second.length
    if (difference < 0 || difference > 1) {
        throw IllegalArgumentException("Invalid input received")
    }
    val builder = StringBuilder(first.length + second.length)
    // Examples: "abc" and "de" give "adbec"; "ab" and "cd" give "acbd"; "a" and "bc" throw.
    for (index in first.indices) {
        builder.append(first[index])
        // Guards the last step when the first string is longer, where there is no partner
        // character.
        if (second.length > index) {
            builder.append(second[index])
        }
    }
    return builder.toString()
}

/**
 * Removing the element's own key leaves an empty context; any other key leaves the element.
 */
fun minusKey(element: CoroutineContext.Element, key: CoroutineContext.Key<*>): CoroutineContext =
    if (element.key == key) EmptyCoroutineContext else element

fun plus(element: CoroutineContext.Element, context: CoroutineContext): CoroutineContext {
    // An empty context adds nothing, so the element comes back alone.
    if (context === EmptyCoroutineContext) return element
    // Starting from the element, each entry of the context replaces any entry with the same key,
    // so on a clash the context's element wins over the given one.
    return context.fold(element as CoroutineContext) { acc, item -> acc.minusKey(item.key) + item }
}

fun JsonObjectBuilder.put(key: String, value: Number) {
    // The argument is a JsonPrimitive, so this resolves to the builder's JsonElement put, not back
    // to this function.
    put(key, JsonPrimitive(value))
}

@Composable
fun rememberPlaylistCollage(item: ContentSummary): List<String> {
    // Edits are shared through PlaylistEdits, so any change there recomputes the collage of every
    // card that reads it.
    val edits by PlaylistEdits.tracks.collectAsStateWithLifecycle()
    return remember(item, edits) {
        item.withPlaylistEdits(edits).playlistCollage
    }
}

/**
 * The summary with the track list recorded for its playlist this session, if there is one; the
 * count and the collage follow the recorded tracks. Other items come back unchanged.
 */
fun ContentSummary.withPlaylistEdits(edits: Map<Long, List<CollectionTrack>>): ContentSummary {
    // Non-playlists and playlists with no recorded tracks return the same instance.
    if (type != "playlist") return this
    val tracks = edits[id] ?: return this
    // The collage takes unique non-blank artwork in track order, up to four: artwork a, blank, a,
    // b, c, d, e gives a, b, c, d.
    return copy(
        collectionTracks = tracks,
        trackCount = tracks.size,
        playlistCollage = tracks.map { it.artworkUrl }.filter { it.isNotBlank() }.distinct().take(4),
    )
}
