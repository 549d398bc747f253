package app.sydabex.com.core.data

import app.sydabex.com.core.model.ArtistCredit
import app.sydabex.com.core.model.CollectionTrack
import app.sydabex.com.core.model.ContentSection
import app.sydabex.com.core.model.ContentSummary
import app.sydabex.com.core.model.PlaybackSourceUrls
import app.sydabex.com.core.model.PlaylistApproval
import app.sydabex.com.core.model.PlaylistFilterOption
import app.sydabex.com.core.model.PlaylistFollowState
import app.sydabex.com.core.model.VideoStreamOption
import app.sydabex.com.core.text.tx

import java.util.Locale

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

/*
 * Readers for the content items of the server's answers: posts (songs, albums, videos), their
 * tracks, playlists and home sections.
 */

/** The content items of an archive-style answer: a bare array, or items, data or posts. */
fun extractArchiveItems(element: JsonElement?): List<JsonObject> {
    val array = when (element) {
        is JsonArray -> element
        is JsonObject -> listOf("items", "data", "posts").map { element.optArray(it) }.firstOrNull { it.isNotEmpty() }
        else -> null
    }
    return array.orEmpty().mapNotNull(::jsonObjectOrNull)
}

/** The playlists of a playlists answer: playlists, data.playlists or a data array. */
fun JsonObject.playlistsPayload(): List<JsonObject> = listOf(
    optArray("playlists"),
    optObject("data")?.optArray("playlists") ?: JsonArray(emptyList()),
    optArray("data"),
).firstOrNull { it.isNotEmpty() }.orEmpty().mapNotNull(::jsonObjectOrNull)

/** Only the digits of a price or count, e.g. "1,200,000 تومان" gives 1200000; none gives 0. */
fun String.digitsToLong(): Long {
    val digits = filter { it.isDigit() }.map { Character.digit(it, 10) }.joinToString("")
    return digits.toLongOrNull() ?: 0L
}

/** A list of numbers, numeric texts, or objects with id/term_id. */
private fun JsonElement?.idList(): List<Long> = jsonArrayOrEmpty().mapNotNull { element ->
    jsonObjectOrNull(element)?.long("id", "term_id")
        ?: element.primitiveContent()?.trim()?.toLongOrNull()
}.filter { it > 0L }.distinct()

private fun JsonObject.idsOf(vararg keys: String): List<Long> =
    keys.map { opt(it).idList() }.firstOrNull { it.isNotEmpty() }.orEmpty()

fun JsonObject.categoryIds(): List<Long> = idsOf("category_ids", "categories")

fun JsonObject.tagIds(): List<Long> = idsOf("tag_ids", "tags")

fun JsonObject.genreIds(): List<Long> = idsOf("genre_ids", "genres")

fun JsonObject.artistIds(): List<Long> = idsOf("artist_ids", "artists").ifEmpty { artistCredits().mapNotNull { it.id } }

/** The artists credited on an item, from its artists array or its single artist object. */
fun JsonObject.artistCredits(): List<ArtistCredit> {
    val artists = optArray("artists").mapNotNull(::jsonObjectOrNull).ifEmpty { listOfNotNull(optObject("artist")) }
    return artists.mapNotNull { artist ->
        val name = artist.string("name", "title")
        if (name.isBlank()) return@mapNotNull null
        ArtistCredit(artist.long("id", "term_id"), name, artist.string("slug"), artist.artistImage())
    }
}

fun JsonObject.primaryArtist(): JsonObject? =
    optObject("artist") ?: optArray("artists").firstNotNullOfOrNull(::jsonObjectOrNull)

fun JsonObject.artistImage(): String = string("image", "avatar", "thumbnail")

/** The artists' names as one line, e.g. "A, B". */
fun JsonObject.artistNames(): String = string("artist_names", "artist_name", "singer")
    .ifBlank { artistCredits().joinToString(", ") { it.name } }

fun JsonObject.primaryImage(): String = string("image", "thumbnail", "featured_image", "cover")

fun JsonObject.playlistCoverImage(): String = string("cover_image")

/** The images of a playlist's collage: its collage array, else its tracks' images (at most 4). */
fun JsonObject.playlistCollage(): List<String> {
    val collage = optArray("collage").mapNotNull { it.primitiveContent()?.takeIf(String::isNotBlank) }
    if (collage.isNotEmpty()) return collage
    return (optArray("items").ifEmpty { optArray("tracks") })
        .mapNotNull { jsonObjectOrNull(it)?.primaryImage()?.takeIf(String::isNotBlank) }
        .distinct()
        .take(4)
}

/** The item's type in lower case; without one, several tracks make an album and one a song. */
fun JsonObject.detectType(): String = string("type", "post_type").lowercase(Locale.ROOT)
    .ifBlank { if (optArray("tracks").size > 1) "album" else "music" }

/** The VIP flag of an item, or [default] when it sends none. */
fun JsonObject.requiresVipFlag(default: Boolean): Boolean =
    boolOrNull("is_vip") ?: boolOrNull("requires_vip") ?: boolOrNull("vip") ?: default

private fun JsonObject.playbackUrls(): PlaybackSourceUrls {
    val urls = optObject("playback_urls") ?: return PlaybackSourceUrls()
    return PlaybackSourceUrls(urls.string("auto"), urls.string("320", "quality_320"), urls.string("128", "quality_128"))
}

private fun JsonObject.streamUrl(): String = string("stream_url", "audio", "audio_url")

private fun JsonObject.videoStreams(): List<VideoStreamOption> = optArray("video_streams").mapNotNull { element ->
    val stream = jsonObjectOrNull(element) ?: return@mapNotNull null
    val url = stream.string("url")
    if (url.isBlank()) return@mapNotNull null
    VideoStreamOption(stream.string("label").ifBlank { "${stream.int("height") ?: 0}p" }, stream.int("height") ?: 0, url)
}

private fun JsonObject.followState(): PlaylistFollowState? {
    val follow = optObject("follow") ?: return null
    return PlaylistFollowState(
        followersCount = follow.int("followers_count") ?: 0,
        isFollowed = follow.bool("is_followed"),
        canFollow = follow.boolOrNull("can_follow") ?: true,
    )
}

/**
 * The tracks of a post or playlist ("tracks", or a playlist's "items"). A track without its own
 * image, VIP flag or taxonomy takes the parent's; a track id falls back to its position.
 */
fun JsonObject.toTracks(): List<CollectionTrack> {
    val parentImage = primaryImage()
    val parentVip = requiresVipFlag(false)
    val parentId = long("id")
    return optArray("tracks").ifEmpty { optArray("items") }.mapIndexedNotNull { index, element ->
        val track = jsonObjectOrNull(element) ?: return@mapIndexedNotNull null
        val streamUrl = track.streamUrl()
        val playbackUrls = track.playbackUrls()
        val downloadUrl = track.string("download_url")
        if (streamUrl.isBlank() && downloadUrl.isBlank() && playbackUrls == PlaybackSourceUrls()) return@mapIndexedNotNull null
        CollectionTrack(
            id = track.string("id", "track_id").ifBlank { "${parentId ?: 0L}-$index" },
            title = track.string("title", "name").ifBlank { tx("data.649979", "بدون عنوان") },
            artistNames = track.artistNames(),
            lyrics = track.string("lyrics"),
            artworkUrl = track.primaryImage().ifBlank { parentImage },
            streamUrl = streamUrl,
            downloadUrl = downloadUrl,
            playbackUrls = playbackUrls,
            requiresVip = track.requiresVipFlag(parentVip),
            categoryIds = track.categoryIds(),
            tagIds = track.tagIds(),
            artistIds = track.artistIds(),
            artistCredits = track.artistCredits(),
            genreIds = track.genreIds(),
            typeSlug = track.string("type_slug"),
            sourcePostId = track.long("post_id") ?: parentId,
            playlistItemId = track.long("item_id"),
        )
    }
}

/** A content item (a post of any type, an artist or a genre); null without an id or a title. */
fun toContentSummary(item: JsonObject): ContentSummary? {
    val id = item.long("id", "ID", "post_id") ?: return null
    val title = item.string("title", "post_title", "name")
    if (title.isBlank()) return null
    val type = item.detectType()
    val tracks = item.toTracks()
    val artist = item.primaryArtist()
    return ContentSummary(
        id = id,
        title = title,
        subtitle = item.string("subtitle").ifBlank { item.artistNames() },
        lyrics = item.string("lyrics"),
        description = item.string("excerpt", "description", "content"),
        imageUrl = item.primaryImage(),
        coverUrl = item.string("cover", "cover_url"),
        type = type,
        streamUrl = item.streamUrl(),
        downloadUrl = item.string("download_url"),
        playbackUrls = item.playbackUrls(),
        requiresVip = item.requiresVipFlag(false),
        artistId = artist?.long("id", "term_id"),
        artistSlug = artist?.string("slug").orEmpty(),
        artistImageUrl = artist?.artistImage().orEmpty(),
        categoryIds = item.categoryIds(),
        tagIds = item.tagIds(),
        artistIds = item.artistIds(),
        genreIds = item.genreIds(),
        typeSlug = item.string("type_slug"),
        isCollection = item.boolOrNull("is_collection") ?: (type == "album" || type == "playlist" || tracks.size > 1),
        trackCount = item.int("track_count", "items_count") ?: tracks.size,
        ownerName = item.optObject("owner")?.string("name").orEmpty(),
        ownerAvatarUrl = item.optObject("owner")?.string("avatar").orEmpty(),
        ownerId = item.optObject("owner")?.long("id") ?: 0L,
        playlistCollage = if (type == "playlist") item.playlistCollage() else emptyList(),
        playlistCoverImage = item.playlistCoverImage(),
        isOfficial = item.bool("is_official"),
        playlistApproval = if (type == "playlist") item.toPlaylistApproval(item.bool("is_public")) else null,
        playlistFollow = item.followState(),
        collectionTracks = tracks,
        videoStreams = item.videoStreams(),
        siteUrl = item.string("link", "permalink", "url"),
        releaseDate = item.string("release_date", "date"),
        isLiked = item.bool("is_liked", "liked"),
        artistCredits = item.artistCredits(),
        videoGenres = item.optArray("video_genres").mapNotNull {
            jsonObjectOrNull(it)?.string("name") ?: it.primitiveContent()
        }.filter { it.isNotBlank() },
    )
}

@JvmName("toContentSummaryOf")
fun JsonObject.toContentSummary(): ContentSummary? = toContentSummary(this)

/** A playlist as a content item; null without an id. */
fun toPlaylistSummary(item: JsonObject): ContentSummary? {
    val id = item.long("id", "playlist_id") ?: return null
    val tracks = item.toTracks()
    val owner = item.optObject("owner").orEmpty()
    return ContentSummary(
        id = id,
        title = item.string("name", "title").ifBlank { tx("data.649979", "بدون عنوان") },
        subtitle = owner.string("name"),
        description = item.string("description"),
        imageUrl = item.playlistCoverImage().ifBlank { item.primaryImage().ifBlank { tracks.firstOrNull()?.artworkUrl.orEmpty() } },
        type = "playlist",
        isCollection = true,
        trackCount = maxOf(tracks.size, item.int("items_count", "track_count") ?: 0),
        ownerName = owner.string("name"),
        ownerAvatarUrl = owner.string("avatar"),
        ownerId = item.long("user_id") ?: owner.long("id") ?: 0L,
        playlistCollage = item.playlistCollage(),
        playlistCoverImage = item.playlistCoverImage(),
        isOfficial = item.bool("is_official"),
        playlistApproval = item.toPlaylistApproval(item.bool("is_public")),
        playlistFollow = item.followState(),
        collectionTracks = tracks,
        siteUrl = item.string("link", "url"),
    )
}

@JvmName("toPlaylistSummaryOf")
fun JsonObject.toPlaylistSummary(): ContentSummary? = toPlaylistSummary(this)

/**
 * The review state of a playlist, from an "approval" object or the root's approval_* fields.
 * Without any, a playlist counts as approved; only an approved public playlist is visible to
 * others.
 */
fun JsonObject.toPlaylistApproval(isPublic: Boolean): PlaylistApproval {
    val approval = optObject("approval") ?: this
    val status = approval.string("status", "approval_status").lowercase(Locale.ROOT).ifBlank { "approved" }
    val isApproved = status == "approved"
    val isPending = status == "pending"
    val isRejected = status == "rejected"
    return PlaylistApproval(
        status = status,
        statusCode = approval.int("status_code", "approval_status_code") ?: when {
            isApproved -> 1
            isPending -> 0
            else -> -1
        },
        label = approval.string("label", "approval_label"),
        isApproved = isApproved,
        isPending = isPending,
        isRejected = isRejected,
        isVisiblePublicly = isPublic && isApproved,
    )
}

/** Filter options as objects {key, label} or plain keys (a key is its own label). */
fun JsonArray.toPlaylistFilterOptions(): List<PlaylistFilterOption> = mapNotNull { element ->
    val option = jsonObjectOrNull(element)
    val key = option?.string("key", "value", "id") ?: element.primitiveContent().orEmpty()
    if (key.isBlank()) return@mapNotNull null
    PlaylistFilterOption(key, option?.string("label", "name", "title")?.ifBlank { key } ?: key)
}

/**
 * A home or explore section; its items come from "data" or "items". A section with neither a
 * title, items, banner nor message is dropped.
 */
fun JsonObject.toSection(index: Int): ContentSection? {
    val sectionType = string("section_type", "layout", "type").ifBlank { "content" }
    val items = optArray("data").ifEmpty { optArray("items") }.mapNotNull { element ->
        val item = jsonObjectOrNull(element) ?: return@mapNotNull null
        if (item.string("type") == "playlist" || sectionType == "playlists") toPlaylistSummary(item) else toContentSummary(item)
    }
    val title = string("title", "name")
    val bannerImage = string("banner_image", "banner")
    val message = string("message")
    if (title.isBlank() && items.isEmpty() && bannerImage.isBlank() && message.isBlank()) return null
    val filters = optObject("filters").orEmpty().mapNotNull { (key, value) ->
        value.primitiveContent()?.let { key to it }
    }.toMap()
    return ContentSection(
        key = string("key", "slug", "id").ifBlank { "section-$index" },
        title = title,
        subtitle = string("subtitle"),
        sectionType = sectionType,
        items = items,
        bannerImageUrl = bannerImage,
        bannerLinkUrl = string("banner_link", "link"),
        message = message,
        filters = filters,
    )
}
