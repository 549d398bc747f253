/*
 * Converts JSON replies from MusicSaraApi into the app's model objects for the home, explore,
 * archive, artist, collection, playlist, subscription, notification and search screens. Most
 * public suspend methods build a query or form map, call the API once or more, read the reply
 * through jsonObjectOrNull and key lookups that accept several alternative names, and map entries
 * to models, dropping entries without an id or name. Playlist create, update, delete and item
 * removal, playlist follow, transaction creation and coupon checks throw through error() with the
 * server message or a tx fallback when the reply does not report success. The only state kept
 * between calls is cachedHomeFeed, which loadHomeFeed replaces after each parse that completes.
 */
package app.sydabex.com.core.data

import app.sydabex.com.core.model.AppNotification
import app.sydabex.com.core.model.ArchivePage
import app.sydabex.com.core.model.ArtistArchivePage
import app.sydabex.com.core.model.ArtistProfile
import app.sydabex.com.core.model.BrowseGenre
import app.sydabex.com.core.model.CollectionDetail
import app.sydabex.com.core.model.ContentSection
import app.sydabex.com.core.model.ContentSummary
import app.sydabex.com.core.model.CouponVerification
import app.sydabex.com.core.model.FollowedArtist
import app.sydabex.com.core.model.FollowedPlaylistsPage
import app.sydabex.com.core.model.HomeFeed
import app.sydabex.com.core.model.MyPlaylist
import app.sydabex.com.core.model.MyPlaylistsPage
import app.sydabex.com.core.model.NotificationUpdateResult
import app.sydabex.com.core.model.NotificationsFeed
import app.sydabex.com.core.model.PaymentGateway
import app.sydabex.com.core.model.PlaybackQualityOption
import app.sydabex.com.core.model.PlaylistFollowResult
import app.sydabex.com.core.model.PlaylistMutationResult
import app.sydabex.com.core.model.PublicPlaylistsPage
import app.sydabex.com.core.model.SearchGroup
import app.sydabex.com.core.model.SearchResult
import app.sydabex.com.core.model.SubscriptionCatalog
import app.sydabex.com.core.model.SubscriptionPlan
import app.sydabex.com.core.model.SubscriptionTransaction
import app.sydabex.com.core.model.SubscriptionTransactionPage
import app.sydabex.com.core.model.TransactionCreationResult
import app.sydabex.com.core.network.MusicSaraApi
import app.sydabex.com.core.text.tx
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.serialization.json.JsonArray
import java.io.IOException
import java.util.Locale
import kotlin.math.max

class DefaultMusicRepository(
    private val api: MusicSaraApi,
) {
    /** The last feed loaded; the home and search view models start from it. */
    @Volatile
    var cachedHomeFeed: HomeFeed? = null
        private set

    /**
     * Builds the home feed from one homeScreen call. It works out the featured list, the remaining
     * sections and the browse genres, then stores the result in cachedHomeFeed before returning
     * it. If the call or the parsing throws, the cache keeps its previous value.
     */
    suspend fun loadHomeFeed(): HomeFeed {
        // A reply that is not a JSON object goes through orEmpty(), so the lookups below run
        // against it instead of failing here.
        val homeData = jsonObjectOrNull(api.homeScreen(emptyMap())).orEmpty()
        // The first non-empty array wins, in the order shown. For example, if featuredMusics is
        // empty and featuredMusic holds five entries, those five are used and featuredFilms is
        // never read. Entries that are not objects, or that toContentSummary rejects, are dropped.
        val featured = listOf(
            homeData.optArray("featuredMusics"),
            homeData.optArray("featuredMusic"),
            homeData.optArray("featuredFilms"),
        ).firstOrNull { it.isNotEmpty() }
            ?.mapNotNull(::jsonObjectOrNull)
            ?.mapNotNull(::toContentSummary)
            .orEmpty()

        // The position of each entry in homeSections is passed to toSection even when an earlier
        // entry was skipped, so the indexes match the raw array.
        val remoteSections = homeData.optArray("homeSections").mapIndexedNotNull { index, item ->
            jsonObjectOrNull(item)?.toSection(index)
        }
        // Looks for a section that can serve as the featured row. It must have items, and either
        // its key contains "featured", its title contains a fixed Persian word, or its filters map
        // "special" to exactly the string "true". Only the first match is used.
        val featuredSection = remoteSections.firstOrNull { section ->
            val keyHint = section.key.lowercase(Locale.ROOT)
            val titleHint = section.title.lowercase(Locale.ROOT)
            section.items.isNotEmpty() && (
                keyHint.contains("featured") ||
                    titleHint.contains("ویژه") ||
                    section.filters["special"] == "true"
            )
        }
        // The section's items are used only when none of the three featured arrays gave any item.
        val finalFeatured = featured.ifEmpty { featuredSection?.items.orEmpty() }

        // The matched section is dropped from the list only when there is something featured to
        // show. For example, with featured arrays present and a section keyed "featured_tracks",
        // that section is removed so it does not appear twice. With no featured arrays and no
        // matching section, finalFeatured is empty and every section is kept. Matching is by key,
        // so any other section with the same key is dropped as well.
        val sections = remoteSections.filterNot { section ->
            finalFeatured.isNotEmpty() && section.key == featuredSection?.key
        }

        // Genre lists can come from this object or from search.filter_options; both are optional
        // and may be null.
        val filterOptions = homeData.optObject("filter_options")
        val searchFilters = homeData.optObject("search")?.optObject("filter_options")
        // The first non-empty genre source wins.
        val genreCandidates = homeData.optArray("genres").mapNotNull(::jsonObjectOrNull)
            .ifEmpty { filterOptions?.optArray("genre")?.mapNotNull(::jsonObjectOrNull).orEmpty() }
            .ifEmpty { searchFilters?.optArray("genre")?.mapNotNull(::jsonObjectOrNull).orEmpty() }
            .ifEmpty {
                // The last fallback scans the raw homeSections. A section counts as a genre
                // section if its joined section_type, type, slug, cat_name and title text,
                // lowercased, contains "genre" or a fixed Persian word. The data entries of all
                // such sections are merged in order.
                homeData.optArray("homeSections")
                    .mapNotNull(::jsonObjectOrNull)
                    .filter { section ->
                        val type = listOf(
                            section.string("section_type"),
                            section.string("type"),
                            section.string("slug"),
                            section.string("cat_name"),
                            section.string("title"),
                        ).joinToString(" ").lowercase(Locale.ROOT)
                        "genre" in type || "سبک" in type
                    }
                    .flatMap { it.optArray("data") }
                    .mapNotNull(::jsonObjectOrNull)
            }
        // The index comes from the candidate list, so it also counts entries skipped for a blank
        // title. It serves as the fallback id when neither id nor term_id is present, and it picks
        // the accent color by index modulo the color list size. For example, index 9 with eight
        // colors gives color slot 1.
        val genres = genreCandidates
            .mapIndexedNotNull { index, item ->
                val title = item.string("name", "title").trim()
                // A title that is blank after trimming drops the entry, but the index still
                // advances for the entries after it.
                if (title.isBlank()) return@mapIndexedNotNull null
                BrowseGenre(
                    title = title,
                    id = item.long("id", "term_id") ?: index.toLong(),
                    accentColor = browseGenreColors[index % browseGenreColors.size],
                    slug = item.string("slug"),
                    imageUrl = item.string("image"),
                )
            }
        // The feed is cached only here, after every step above has succeeded.
        return HomeFeed(
            featured = finalFeatured,
            sections = sections,
            browseGenres = genres,
        ).also { feed ->
            cachedHomeFeed = feed
        }
    }

    /**
     * Loads the explore sections. If anything inside runCatching throws, whether the request or
     * the parsing, the result comes from the legacy builder instead, which makes its own requests.
     */
    suspend fun loadExploreFeed(
        userToken: String,
    ): HomeFeed {
        // The fallback covers only thrown errors. A well-formed reply with no exploreSections
        // array returns a feed with no sections and does not fall back.
        return runCatching {
            val data = jsonObjectOrNull(api.exploreScreen(emptyMap())).orEmpty()
            val sections = data
                .optArray("exploreSections")
                .mapIndexedNotNull { index, item ->
                    jsonObjectOrNull(item)?.toSection(index)
                }
            // Only sections are set here; the other HomeFeed fields keep their defaults.
            HomeFeed(sections = sections)
        }.getOrElse {
            loadLegacyExploreFeed(userToken)
        }
    }

    /**
     * Loads one page of archive content for the given filters. It returns the parsed items with
     * the current page, the next page number and the has-more flag.
     */
    suspend fun loadArchivePage(
        queryMap: Map<String, String>,
        page: Int,
        perPage: Int,
    ): ArchivePage<ContentSummary> {
        // With Map plus, the right-hand map wins on equal keys, so page and per_page here override
        // any entries of the same name in queryMap.
        val root = jsonObjectOrNull(
            api.archive(
                queryMap + mapOf(
                    "page" to page.toString(),
                    "per_page" to perPage.toString(),
                ),
            ),
        ).orEmpty()
        // extractArchiveItems receives the whole root object. Entries that toContentSummary
        // rejects are dropped, so a full server page can produce fewer items.
        val items = extractArchiveItems(root)
            .mapNotNull(::toContentSummary)
        val pagination = root.optObject("pagination").orEmpty()
        val currentPage = pagination.int("current_page", "page") ?: page
        val totalPages = pagination.int("total_pages")
        // Explicit has_next or has_more flags take priority. Otherwise total_pages decides when
        // present, and the item count decides when it is not. For example, page 2 of total 3 gives
        // true. With no total, 20 items at perPage 20 gives true, while 19 items gives false.
        val hasMore = pagination.bool("has_next") || pagination.bool("has_more") || when {
            totalPages != null -> currentPage < totalPages
            else -> items.size >= perPage
        }
        // nextPage is currentPage + 1 when more pages exist, and null when they do not.
        return ArchivePage(items, currentPage, if (hasMore) currentPage + 1 else null, hasMore)
    }

    /**
     * Loads one page of the artist archive. An artist without id or term_id is skipped, and the
     * page math matches loadArchivePage.
     */
    suspend fun loadArtistsArchivePage(
        query: String,
        page: Int,
        perPage: Int,
    ): ArtistArchivePage {
        val root = jsonObjectOrNull(
            api.artistsArchive(
                queryMap = buildMap {
                    // A blank query sends no search key at all, so the server returns the
                    // unfiltered list.
                    if (query.isNotBlank()) put("search", query)
                    put("page", page.toString())
                    put("per_page", perPage.toString())
                },
            ),
        ).orEmpty()
        val artistBuckets = listOf(
            root.optArray("data"),
            root.optArray("items"),
        )
        // data is checked before items. If both are empty or missing, the list is empty.
        val artists = artistBuckets.firstOrNull { it.isNotEmpty() }
            ?.mapNotNull(::jsonObjectOrNull)
            ?.mapNotNull { item ->
                val id = item.long("id", "term_id") ?: return@mapNotNull null
                FollowedArtist(
                    id = id,
                    name = item.string("name", "title").ifBlank {
                        tx("data.fa7d27", "هنرمند")
                    },
                    slug = item.string("slug"),
                    imageUrl = item.string("image", "avatar"),
                    followers = item.int("count", "followers") ?: 0,
                )
            }
            .orEmpty()
        val pagination = root.optObject("pagination").orEmpty()
        val currentPage = pagination.int("current_page", "page") ?: page
        val totalPages = pagination.int("total_pages")
        // Same rule as the content archive. For example, a server page of 24 entries at perPage 24
        // with no pagination object reports more pages.
        val hasMore = pagination.bool("has_next") || pagination.bool("has_more") || when {
            totalPages != null -> currentPage < totalPages
            else -> artists.size >= perPage
        }
        return ArtistArchivePage(artists, currentPage, if (hasMore) currentPage + 1 else null, hasMore)
    }

    /**
     * Removes one item from a playlist and returns the message to show. It throws on invalid input
     * or on a reply that does not report success.
     */
    suspend fun removePlaylistItem(
        token: String,
        playlistId: Long,
        itemId: Long,
    ): PlaylistMutationResult {
        // The guard runs before any request, so a blank token or an id of zero or below fails at
        // once with the tx message.
        if (token.isBlank() || playlistId <= 0L || itemId <= 0L) {
            error(tx("data.cbca3c", "آیتم معتبر نیست."))
        }
        val response = jsonObjectOrNull(
            api.removePlaylistItem(
                mapOf(
                    "playlist_id" to playlistId.toString(),
                    "item_id" to itemId.toString(),
                ),
            ),
        ).orEmpty()
        // Either the success key or the ok key counts as success. A missing or unparsable reply
        // counts as failure.
        val success = response.bool("success", "ok")
        // The server message is preferred. When it is blank, the fallback text depends on the
        // outcome, so the thrown error still carries readable text.
        val message = response.string("message", "msg").ifBlank {
            if (success) {
                tx("data.2118f8", "از پلی‌لیست حذف شد.")
            } else {
                tx("data.0811e1", "خطا در حذف آیتم.")
            }
        }
        if (!success) error(message)
        return PlaylistMutationResult(message = message, playlistId = playlistId)
    }

    /**
     * Follows or unfollows a public playlist and returns the follow state and follower count the
     * server reports.
     */
    suspend fun setPlaylistFollow(
        token: String,
        playlistId: Long,
        follow: Boolean,
    ): PlaylistFollowResult {
        // Input is checked before the request, so a blank token or an id of zero or below throws
        // at once.
        if (token.isBlank() || playlistId <= 0L) {
            error(tx("data.dff889", "پلی‌لیست معتبر نیست."))
        }
        val response = jsonObjectOrNull(
            api.followPlaylist(
                mapOf(
                    "playlist_id" to playlistId.toString(),
                    "follow" to if (follow) "1" else "0",
                ),
            ),
        ).orEmpty()
        val message = response.string("message", "msg")
        // Unlike the other playlist calls, only the success key is read here; an ok key alone is
        // not accepted.
        if (!response.bool("success")) {
            error(
                message.ifBlank {
                    // The fallback text depends on the requested direction, follow or unfollow.
                    if (follow) {
                        tx("data.4cf948", "دنبال کردن پلی‌لیست ناموفق بود.")
                    } else {
                        tx("data.a0076c", "لغو دنبال کردن ناموفق بود.")
                    }
                },
            )
        }
        // When is_followed is absent, the requested state is assumed, so the UI shows what the
        // user asked for. A missing followers_count becomes 0.
        return PlaylistFollowResult(
            isFollowed = response.boolOrNull("is_followed") ?: follow,
            message = message,
            followersCount = response.int("followers_count") ?: 0,
            playlistId = playlistId,
        )
    }

    /**
     * Loads one page of the playlists the user follows, with their items included.
     */
    suspend fun loadFollowedPlaylistsPage(
        token: String,
        page: Int,
        perPage: Int,
    ): FollowedPlaylistsPage {
        // With a blank token it returns an empty first page without any request.
        if (token.isBlank()) return FollowedPlaylistsPage(currentPage = 1, items = emptyList(), hasNextPage = false)
        // Page numbers below 1 are raised to 1. For example, 0 or -3 becomes page 1.
        val currentPage = max(1, page)
        val response = jsonObjectOrNull(
            api.followedPlaylists(
                mapOf(
                    "include_items" to "true",
                    "page" to currentPage.toString(),
                    "per_page" to perPage.toString(),
                ),
            ),
        ).orEmpty()
        // Two failure shapes are detected: status "error", or a success key that is present and
        // false. A reply without a success key is treated as usable.
        if (response.string("status") == "error" || (response.containsKey("success") && !response.bool("success"))) {
            val message = response.string("message", "msg")
            error(
                message.ifBlank {
                    tx("data.638f95", "دریافت پلی‌لیست‌های دنبال‌شده ناموفق بود.")
                },
            )
        }
        val playlists = response.playlistsPayload()
            .mapNotNull { it.toPlaylistSummary() }
        val pagination = response.optObject("pagination").orEmpty()
        val actualPage = pagination.int("current_page", "page") ?: currentPage
        val totalPages = pagination.int("total_pages") ?: 0
        // A missing total_pages becomes 0, which turns on the size check. For example, with no
        // pagination, 20 playlists at perPage 20 gives true. With total_pages 5 on page 5 and no
        // flags, it gives false.
        val hasNextPage = pagination.bool("has_next", "has_more") ||
            totalPages > actualPage ||
            (totalPages <= 0 && playlists.size >= perPage)
        return FollowedPlaylistsPage(
            currentPage = actualPage,
            items = playlists,
            hasNextPage = hasNextPage,
        )
    }

    /**
     * Loads one playlist as a summary. It returns null without a request when the id is 0 or
     * below, and null when the reply has no playlist object.
     */
    suspend fun loadPlaylist(
        playlistId: Long,
    ): ContentSummary? {
        if (playlistId <= 0L) return null
        val response = jsonObjectOrNull(api.playlist(playlistId)).orEmpty()
        return response.optObject("playlist")?.toPlaylistSummary()
    }

    /**
     * Loads one page of public playlists for a filter and an optional search term. It returns the
     * filters the server echoes back.
     */
    suspend fun loadPublicPlaylistsPage(
        page: Int,
        perPage: Int,
        filter: String,
        searchQuery: String,
    ): PublicPlaylistsPage {
        // A blank filter is sent as "all".
        val targetFilter = filter.takeIf { it.isNotBlank() } ?: "all"
        val response = jsonObjectOrNull(
            api.publicPlaylists(
                queryMap = buildMap {
                    put("include_items", "true")
                    put("page", page.toString())
                    put("per_page", perPage.toString())
                    put("filter", targetFilter)
                    // The search key is added only for a non-blank query.
                    if (searchQuery.isNotBlank()) {
                        put("search", searchQuery)
                    }
                },
            ),
        ).orEmpty()
        val playlists = response.playlistsPayload()
            .mapNotNull(::toPlaylistSummary)
        val pagination = response.optObject("pagination").orEmpty()
        val currentPage = pagination.int("current_page", "page") ?: page
        val totalPages = pagination.int("total_pages")
        // Same page rule as the archive. A has_next or has_more flag wins, then total_pages, then
        // a full page of parsed playlists.
        val hasNextPage = pagination.bool("has_next") ||
            pagination.bool("has_more") ||
            when {
                totalPages != null -> currentPage < totalPages
                else -> playlists.size >= perPage
            }
        // The returned filter and search fall back to what was requested when the server does not
        // echo them, so the screen state stays in sync with its input.
        val responseFilters = response.optObject("filters").orEmpty()
        return PublicPlaylistsPage(
            items = playlists,
            currentPage = currentPage,
            nextPage = if (hasNextPage) currentPage + 1 else null,
            hasNextPage = hasNextPage,
            filter = responseFilters.string("filter").ifBlank { targetFilter },
            search = responseFilters.string("search").ifBlank { searchQuery },
            availableFilters = responseFilters.optArray("available").toPlaylistFilterOptions(),
        )
    }

    /**
     * Loads one page of the user's own playlists as MyPlaylist entries, including tracks, owner
     * details, approval state and cover images.
     */
    suspend fun loadMyPlaylistsPage(
        token: String,
        page: Int,
        perPage: Int,
    ): MyPlaylistsPage {
        // With a blank token it returns an empty first page without any request.
        if (token.isBlank()) return MyPlaylistsPage(currentPage = 1, items = emptyList(), hasNextPage = false)
        val currentPage = max(1, page)
        val response = jsonObjectOrNull(
            api.myPlaylists(
                mapOf(
                    "include_items" to "true",
                    "page" to currentPage.toString(),
                    "per_page" to perPage.toString(),
                ),
            ),
        ).orEmpty()
        // Each entry needs an id and a non-blank name; if either is missing, the entry is skipped
        // through return@mapNotNull.
        val playlists = response.playlistsPayload()
            .mapNotNull { item ->
                val id = item.long("id") ?: return@mapNotNull null
                val owner = item.optObject("owner").orEmpty()
                val tracks = item.toTracks()
                // userId falls back from user_id to owner.id and then to 0. itemsCount takes the
                // larger of the parsed tracks and items_count. For example, 3 parsed tracks with
                // items_count 10 gives 10, and 5 tracks with no count gives 5.
                MyPlaylist(
                    id = id,
                    userId = item.long("user_id") ?: owner.long("id") ?: 0L,
                    name = item.string("name").takeIf { it.isNotBlank() } ?: return@mapNotNull null,
                    description = item.string("description"),
                    isPublic = item.bool("is_public"),
                    isOfficial = item.bool("is_official"),
                    itemsCount = maxOf(tracks.size, item.int("items_count") ?: 0),
                    ownerName = owner.string("name"),
                    ownerAvatarUrl = owner.string("avatar"),
                    thumbnails = item.playlistCollage(),
                    imageUrl = item.playlistCoverImage().ifBlank {
                        // The image falls back from the cover image to the primary image and then
                        // to the first track's artwork. It is empty if all three are blank.
                        item.primaryImage().ifBlank { tracks.firstOrNull()?.artworkUrl.orEmpty() }
                    },
                    coverImage = item.playlistCoverImage(),
                    approval = item.toPlaylistApproval(item.bool("is_public")),
                    tracks = tracks,
                )
            }
        val pagination = response.optObject("pagination").orEmpty()
        val actualPage = pagination.int("current_page", "page") ?: currentPage
        val totalPages = pagination.int("total_pages") ?: 0
        // Same rule as the followed playlists page: flags first, then total_pages, then a full
        // page when no total is known.
        val hasNextPage = pagination.bool("has_next", "has_more") ||
            totalPages > actualPage ||
            (totalPages <= 0 && playlists.size >= perPage)
        return MyPlaylistsPage(
            currentPage = actualPage,
            items = playlists,
            hasNextPage = hasNextPage,
        )
    }

    /**
     * Creates a playlist and returns its new id and approval state. It throws with the server or
     * fallback message on failure.
     */
    suspend fun createPlaylist(
        name: String,
        description: String,
        isPublic: Boolean,
    ): PlaylistMutationResult {
        val response = jsonObjectOrNull(
            api.createPlaylist(
                mapOf(
                    "name" to name,
                    "description" to description,
                    "is_public" to if (isPublic) "1" else "0",
                ),
            ),
        ).orEmpty()
        val success = response.bool("success", "ok")
        val message = response.string("message", "msg").ifBlank {
            if (success) {
                tx("data.6849ed", "پلی‌لیست ساخته شد.")
            } else {
                tx("data.acb8ab", "خطا در ذخیره پلی‌لیست.")
            }
        }
        if (!success) error(message)
        // A reply without playlist_id gives id 0, even when the call succeeded.
        val playlistId = response.long("playlist_id") ?: 0L
        return PlaylistMutationResult(
            message = message,
            playlistId = playlistId,
            approval = response.toPlaylistApproval(isPublic),
        )
    }

    /**
     * Updates a playlist's name, description and visibility. It has the same success and message
     * rules as createPlaylist and returns the id that was passed in.
     */
    suspend fun updatePlaylist(
        playlistId: Long,
        name: String,
        description: String,
        isPublic: Boolean,
    ): PlaylistMutationResult {
        val response = jsonObjectOrNull(
            api.updatePlaylist(
                mapOf(
                    "playlist_id" to playlistId.toString(),
                    "name" to name,
                    "description" to description,
                    "is_public" to if (isPublic) "1" else "0",
                ),
            ),
        ).orEmpty()
        val success = response.bool("success", "ok")
        val message = response.string("message", "msg").ifBlank {
            if (success) {
                tx("data.b4bca4", "پلی‌لیست ویرایش شد.")
            } else {
                tx("data.acb8ab", "خطا در ذخیره پلی‌لیست.")
            }
        }
        if (!success) error(message)
        return PlaylistMutationResult(
            message = message,
            playlistId = playlistId,
            approval = response.toPlaylistApproval(isPublic),
        )
    }

    /**
     * Deletes a playlist. Failure throws, and success returns the passed id with the message.
     */
    suspend fun deletePlaylist(
        playlistId: Long,
    ): PlaylistMutationResult {
        val response = jsonObjectOrNull(
            api.deletePlaylist(mapOf("playlist_id" to playlistId.toString())),
        ).orEmpty()
        val success = response.bool("success", "ok")
        val message = response.string("message", "msg").ifBlank {
            if (success) {
                tx("data.59cc33", "پلی‌لیست حذف شد.")
            } else {
                tx("data.4cc909", "خطا در حذف پلی‌لیست.")
            }
        }
        if (!success) error(message)
        return PlaylistMutationResult(
            message = message,
            playlistId = playlistId,
        )
    }

    /**
     * Adds a post to a playlist and returns whether the server reported success. It never throws
     * on a failed reply.
     */
    suspend fun addPlaylistItem(
        token: String,
        playlistId: Long,
        postId: Long,
        trackTitle: String,
    ): Boolean {
        // Invalid input returns false before any request.
        if (token.isBlank() || playlistId <= 0L || postId <= 0L) return false
        val response = jsonObjectOrNull(
            api.addPlaylistItem(
                buildMap {
                    put("playlist_id", playlistId.toString())
                    put("post_id", postId.toString())
                    // track_index is always sent as "-1"; track_title is added only when
                    // non-blank.
                    put("track_index", "-1")
                    if (trackTitle.isNotBlank()) put("track_title", trackTitle)
                },
            ),
        ).orEmpty()
        return response.bool("success")
    }

    @Throws(IOException::class)
    suspend fun loadSubscriptionCatalog(): SubscriptionCatalog {
        val response = jsonObjectOrNull(api.vipData()).orEmpty()
        // Fields may be nested under data or sit at the top level; when there is no data object,
        // the whole reply is read.
        val data = response.optObject("data") ?: response
        // Plans need an id, given either as a string or as a number. Results are sorted by
        // listOrder and then by price. For example, orders 0/500, 0/200 and 1/100 come out as
        // 0/200, 0/500, 1/100.
        val plans = data.optArray("plans")
            .mapNotNull(::jsonObjectOrNull)
            .mapNotNull { item ->
                val id = item.string("id").ifBlank {
                    item.long("id")?.toString()
                }.orEmpty()
                if (id.isBlank()) return@mapNotNull null
                // Prices are read as text and passed through digitsToLong.
                val price = item.string("price").digitsToLong()
                val discountedPrice = item.string("discounted_price", "final_price").digitsToLong()
                // real_price or plan_price is used only when it is above 0; otherwise the plain
                // price stands in as the real price.
                val finalPrice = item.string("real_price", "plan_price").digitsToLong()
                    .takeIf { it > 0L }
                    ?: price
                SubscriptionPlan(
                    id = id,
                    name = item.string("name", "title").ifBlank { tx("data.02a979", "پلن اشتراک") },
                    description = item.string("description", "desc"),
                    price = price,
                    discountedPrice = discountedPrice,
                    realPrice = finalPrice,
                    currency = item.string("currency").ifBlank { tx("data.9e29f6", "تومان") },
                    listOrder = item.int("list_order", "order") ?: 0,
                )
            }
            .sortedWith(compareBy<SubscriptionPlan> { it.listOrder }.thenBy { it.price })
        // Gateways without an id are skipped. A blank name falls back to the id itself.
        val gateways = data.optArray("gateways")
            .mapNotNull(::jsonObjectOrNull)
            .mapNotNull { item ->
                val id = item.string("id").ifBlank { item.long("id")?.toString() }.orEmpty()
                if (id.isBlank()) return@mapNotNull null
                PaymentGateway(
                    id = id,
                    name = item.string("name", "label").ifBlank { id },
                    imageUrl = item.string("image", "logo"),
                    icon = item.string("icon"),
                )
            }
        return SubscriptionCatalog(plans = plans, gateways = gateways)
    }

    /**
     * Loads one page of the user's subscription payment history.
     */
    @Throws(IOException::class)
    suspend fun loadSubscriptionTransactions(page: Int): SubscriptionTransactionPage {
        // Page numbers below 1 are raised to 1.
        val currentPage = max(1, page)
        val response = jsonObjectOrNull(
            api.subscriptionTransactions(mapOf("page" to currentPage.toString())),
        ).orEmpty()
        // data, payments and items are tried in that order. If all are empty, the reply is read
        // through jsonArrayOrEmpty.
        val items = listOf(
            response.optArray("data"),
            response.optArray("payments"),
            response.optArray("items"),
        ).firstOrNull { it.isNotEmpty() }
            ?: response.jsonArrayOrEmpty()
        val pagination = response.optObject("pagination").orEmpty()
        val actualPage = pagination.int("current_page", "page") ?: currentPage
        // A missing total_pages defaults to the current page. Without a has_next or has_more flag,
        // this makes hasNext false. For example, on page 2 with no pagination object, the page is
        // treated as the last one.
        val totalPages = pagination.int("total_pages") ?: actualPage
        val hasNext = pagination.bool("has_next", "has_more") || totalPages > actualPage
        // SubscriptionTransaction is built by position, so the argument order must match its
        // constructor.
        return SubscriptionTransactionPage(
            items.mapNotNull { element ->
                val item = jsonObjectOrNull(element) ?: return@mapNotNull null
                // The id falls back from a string id to the transaction code and then to a numeric
                // id. Entries with none of these are dropped.
                val id = item.string("id")
                    .ifBlank { item.string("transaction") }
                    .ifBlank { item.long("id")?.toString().orEmpty() }
                if (id.isBlank()) return@mapNotNull null
                SubscriptionTransaction(
                    id,
                    item.int("days", "period_days") ?: 0,
                    item.string("price", "amount").digitsToLong(),
                    item.string("status", "payment_status"),
                    item.string("gateway_id", "gateway"),
                    item.string("transaction", "transaction_code", "ref_id"),
                    item.string("created_at", "date", "created"),
                    item.string("percentage"),
                    item.string("discount", "discount_amount"),
                )
            },
            actualPage,
            totalPages,
            hasNext,
        )
    }

    /**
     * Starts a subscription purchase and returns the payment URL to open. It throws on failure.
     */
    suspend fun createSubscriptionTransaction(
        planId: String,
        gatewayId: String,
        discountCode: String,
    ): TransactionCreationResult {
        val response = jsonObjectOrNull(
            api.createTransaction(
                buildMap {
                    put("plan_id", planId)
                    put("gateway_id", gatewayId)
                    // The discount code is sent only when it is non-blank.
                    if (discountCode.isNotBlank()) put("discount_code", discountCode)
                },
            ),
        ).orEmpty()
        val success = response.bool("success", "ok")
        val data = response.optObject("data") ?: response
        // The message is taken from the data object first, then from the top level, then from the
        // outcome fallback.
        val message = data.string("msg", "message").ifBlank {
            response.string("msg", "message").ifBlank {
                if (success) tx("data.de1606", "تراکنش با موفقیت ثبت شد.") else tx("data.e110bb", "ثبت تراکنش ناموفق بود.")
            }
        }
        if (!success) error(message)
        return TransactionCreationResult(
            paymentUrl = data.string("payment_url", "url", "paymentUrl"),
            message = message,
        )
    }

    /**
     * Checks a discount code against a plan and returns the discount and the new price. It throws
     * when the server does not report success.
     */
    @Throws(IOException::class)
    suspend fun verifyCoupon(
        planId: String,
        couponCode: String,
    ): CouponVerification {
        val response = jsonObjectOrNull(
            api.verifyCoupon(
                mapOf(
                    "plan_id" to planId,
                    "discount_code" to couponCode,
                ),
            ),
        ).orEmpty()
        val success = response.bool("success", "ok")
        val data = response.optObject("data") ?: response
        val message = data.string("msg", "message").ifBlank {
            response.string("msg", "message").ifBlank {
                if (success) tx("data.a20337", "کد تخفیف با موفقیت اعمال شد.") else tx("data.a76239", "کد تخفیف نامعتبر یا منقضی است.")
            }
        }
        if (!success) error(message)
        // The same raw text fills both the displayed price and its digits-only numeric value, so
        // the two always come from one field.
        val finalPriceRaw = data.string("now_price", "nowPrice", "payable_price")
        return CouponVerification(
            code = data.string("code").ifBlank { couponCode },
            amount = data.string("discounted", "discount_amount").digitsToLong(),
            discountedText = data.string("discounted", "discount_amount_text"),
            nowPriceText = finalPriceRaw,
            nowPriceValue = finalPriceRaw.digitsToLong(),
            message = message,
        )
    }

    /**
     * Fetches recommendations related to a seed post and to artist, genre, tag and category ids.
     * It returns only single playable items, with no duplicate ids, up to the clamped limit.
     */
    suspend fun loadRecommendations(
        seedPostId: Long?,
        artistIds: List<Long>,
        genreIds: List<Long>,
        tagIds: List<Long>,
        categoryIds: List<Long>,
        excludeIds: Set<Long>,
        limit: Int,
    ): List<ContentSummary> {
        val response = jsonObjectOrNull(
            api.recommendations(
                buildMap {
                    // A seed id of 0 or below is left out, as are empty id lists.
                    if (seedPostId != null && seedPostId > 0L) put("seed_post_id", seedPostId.toString())
                    // Duplicate ids are removed before joining. For example, [4, 4, 9] is sent as
                    // "4,9".
                    if (artistIds.isNotEmpty()) put("artist_ids", artistIds.distinct().joinToString(","))
                    if (genreIds.isNotEmpty()) put("genre_ids", genreIds.distinct().joinToString(","))
                    if (tagIds.isNotEmpty()) put("tag_ids", tagIds.distinct().joinToString(","))
                    if (categoryIds.isNotEmpty()) put("category_ids", categoryIds.distinct().joinToString(","))
                    if (excludeIds.isNotEmpty()) put("exclude_ids", excludeIds.joinToString(","))
                    // The limit is clamped to 1..30. For example, 0 becomes 1 and 50 becomes 30.
                    // The same bound is applied again after filtering.
                    put("limit", limit.coerceIn(1, 30).toString())
                },
            ),
        ).orEmpty()
        // Collections and artist, genre, album, playlist and video types are removed. Each
        // remaining item needs an Auto-quality playback URL, a stream URL or a download URL. The
        // first occurrence of each id is kept.
        val items = response.optArray("items")
            .mapNotNull(::jsonObjectOrNull)
            .mapNotNull(::toContentSummary)
            .filterNot { it.isCollection }
            .filterNot { summary ->
                val type = summary.type.lowercase(Locale.ROOT)
                type in setOf("artist", "genre", "album", "playlist", "video")
            }
            .filter { summary ->
                val playbackUrl = summary.playbackUrls.resolve(PlaybackQualityOption.Auto)
                playbackUrl.isNotBlank() || summary.streamUrl.isNotBlank() || summary.downloadUrl.isNotBlank()
            }
            .distinctBy { it.id }
        // The server may return more items than requested, so the list is cut to the clamped limit
        // here.
        return items.take(limit.coerceIn(1, 30))
    }

    /**
     * Builds the explore feed from two independent requests run at the same time inside
     * coroutineScope. If either fails, the other is cancelled and the error is rethrown to the
     * caller.
     */
    private suspend fun loadLegacyExploreFeed(
        userToken: String,
    ): HomeFeed = coroutineScope {
        val artists = async { artistsSection() }
        val playlists = async { playlistsSection() }
        // The artists section always comes first, regardless of which request finishes first.
        HomeFeed(sections = listOf(artists.await(), playlists.await()))
    }

    private suspend fun archiveSection(
        key: String,
        title: String,
        filters: Map<String, String>,
    ): ContentSection {
        val items = extractArchiveItems(
            api.archive(
                buildMap {
                    put("limit", "12")
                    putAll(filters)
                },
            ),
        ).mapNotNull(::toContentSummary)
        return ContentSection(
            key = key,
            title = title,
            sectionType = "content",
            items = items,
            filters = filters,
        )
    }

    /**
     * Builds the popular-artists section from the first artist archive page, with 24 entries per
     * page.
     */
    private suspend fun artistsSection(): ContentSection {
        val root = jsonObjectOrNull(
            api.artistsArchive(
                queryMap = buildMap {
                    put("page", "1")
                    put("per_page", "24")
                },
            ),
        ).orEmpty()
        val artists = listOf(
            root.optArray("data"),
            root.optArray("items"),
        ).firstOrNull { it.isNotEmpty() } ?: JsonArray(emptyList())
        val title = tx("data.4922bb", "خواننده\u200cهای محبوب")
        val items = artists.mapNotNull { element ->
            val item = jsonObjectOrNull(element) ?: return@mapNotNull null
            // Entries need a numeric id and a non-blank name.
            val id = item.long("id", "term_id") ?: return@mapNotNull null
            val name = item.string("name", "title")
            if (name.isBlank()) return@mapNotNull null
            // The subtitle stays empty unless the follower count is above 0, in which case the
            // count fills the tx template.
            val subtitle = buildString {
                val followers = item.int("followers")
                if (followers != null && followers > 0) {
                    append(tx("data.61dc79", "{count} دنبال\u200cکننده", "count" to followers))
                }
            }
            ContentSummary(
                id = id,
                title = name,
                subtitle = subtitle,
                imageUrl = item.string("image", "avatar"),
                type = "artist",
                artistSlug = item.string("slug"),
            )
        }
        return ContentSection(
            key = "top_artists",
            title = title,
            sectionType = "artists",
            items = items,
        )
    }

    /**
     * Builds the public-playlists section from the first page of 12.
     */
    private suspend fun playlistsSection(): ContentSection {
        val root = jsonObjectOrNull(
            api.publicPlaylists(
                queryMap = buildMap {
                    put("include_items", "true")
                    put("page", "1")
                    put("per_page", "12")
                },
            ),
        ).orEmpty()
        // Three reply layouts are accepted: playlists at the top level, playlists under a data
        // object, or data itself as an array. The first non-empty one is used.
        val playlists = listOf(
            root.optArray("playlists"),
            root.optObject("data")?.optArray("playlists") ?: JsonArray(emptyList()),
            root.optArray("data"),
        ).firstOrNull { it.isNotEmpty() } ?: JsonArray(emptyList())
        val title = tx("data.90fb16", "پلی\u200cلیست\u200cهای کاربران")
        return ContentSection(
            key = "public_playlists",
            title = title,
            sectionType = "content",
            items = playlists
                .mapNotNull(::jsonObjectOrNull)
                .mapNotNull(::toPlaylistSummary),
        )
    }

    /**
     * Loads an artist profile with its work sections. The lookup uses the id, the slug or both,
     * and always asks for the first page of 20.
     */
    suspend fun loadArtist(
        artistId: Long?,
        artistSlug: String,
    ): ArtistProfile? {
        val data = jsonObjectOrNull(
            api.artistPage(
                queryMap = buildMap {
                    if (artistId != null) put("artist_id", artistId.toString())
                    if (artistSlug.isNotBlank()) put("slug", artistSlug)
                    put("page", "1")
                    put("per_page", "20")
                },
            ),
        ).orEmpty()
        // A missing artist object is read as empty, so the profile falls back to the passed slug
        // and id and to tx text for the name.
        val artist = data.optObject("artist").orEmpty()
        // The id the server reports takes precedence over the requested one. It stays null only if
        // both are missing.
        val resolvedArtistId = artist.long("id", "term_id") ?: artistId
        val groups = data.optObject("works").orEmpty()
        val byType = groups.optArray("by_type")
        // Grouped works build one section per type. Groups with no usable items are dropped.
        // Sections are then ordered by a rank of Persian keywords in the title, from 6 down to 1.
        // sortedByDescending is stable, so sections of equal rank keep server order.
        val sections = if (byType.isNotEmpty()) {
            byType.mapIndexedNotNull { index, item ->
                val group = jsonObjectOrNull(item) ?: return@mapIndexedNotNull null
                val type = group.optObject("type").orEmpty()
                val items = group.optArray("items")
                    .mapNotNull(::jsonObjectOrNull)
                    .mapNotNull(::toContentSummary)
                if (items.isEmpty()) return@mapIndexedNotNull null
                ContentSection(
                    key = type.string("slug").ifBlank { "works-$index" },
                    title = type.string("name", "slug").ifBlank { tx("data.25912e", "آثار") },
                    items = items,
                    filters = buildMap {
                        resolvedArtistId?.let {
                            put("artist_term_id", it.toString())
                            put("artist_id", it.toString())
                        }
                        type.long("id")?.takeIf { it > 0L }?.let { put("post_type_id", it.toString()) }
                    },
                )
            }.sortedByDescending { section ->
                when {
                    "آهنگ" in section.title -> 6
                    "آلبوم" in section.title -> 5
                    "ویدیو" in section.title || "موزیک ویدئو" in section.title -> 4
                    "اجرای زنده" in section.title || "کنسرت" in section.title -> 3
                    "پلی‌لیست" in section.title || "پلی لیست" in section.title -> 2
                    else -> 1
                }
            }
        } else {
            // Without grouping, every item goes into a single section, or into none when there are
            // no items.
            val rawItems = groups.optArray("items").mapNotNull(::jsonObjectOrNull)
            if (rawItems.isEmpty()) {
                emptyList()
            } else {
                val sectionTitle = tx("data.25912e", "آثار")
                listOf(
                    ContentSection(
                        key = "all-works",
                        title = sectionTitle,
                        items = rawItems.mapNotNull(::toContentSummary),
                        filters = buildMap {
                            resolvedArtistId?.let {
                                put("artist_term_id", it.toString())
                                put("artist_id", it.toString())
                            }
                        },
                    ),
                )
            }
        }
        return ArtistProfile(
            id = resolvedArtistId,
            name = artist.string("name").ifBlank { tx("data.fa7d27", "هنرمند") },
            slug = artist.string("slug").ifBlank { artistSlug },
            imageUrl = artist.string("image"),
            bio = artist.string("bio"),
            followers = artist.int("followers") ?: 0,
            isFollowed = artist.bool("is_followed", "followed"),
            socialLinks = buildMap {
                // Only links that are not blank are added, under fixed keys.
                listOf(
                    "instagram" to artist.string("artist_insta"),
                    "spotify" to artist.string("artist_spotify"),
                    "youtube" to artist.string("artist_youtube"),
                ).forEach { (key, value) ->
                    if (value.isNotBlank()) put(key, value)
                }
            },
            sections = sections,
        )
    }

    /**
     * Loads up to one page of 20 archive items by the same artist, leaving out the post itself.
     */
    suspend fun loadRelatedFromArtist(
        postId: Long,
        artistTermId: Long?,
        artistSlug: String,
    ): List<ContentSummary> {
        // With neither an id nor a slug there is nothing to filter by, so it returns empty without
        // a request.
        if (artistTermId == null && artistSlug.isBlank()) return emptyList()
        // The term id is sent under both artist_term_id and artist_id, and the slug under artist.
        // Items whose id equals postId are removed after parsing.
        return extractArchiveItems(
            api.archive(
                buildMap {
                    put("page", "1")
                    put("per_page", "20")
                    if (artistTermId != null) {
                        put("artist_term_id", artistTermId.toString())
                        put("artist_id", artistTermId.toString())
                    }
                    if (artistSlug.isNotBlank()) put("artist", artistSlug)
                },
            ),
        )
            .mapNotNull(::toContentSummary)
            .filter { it.id != postId }
    }

    /**
     * Returns null when the reply is not a JSON object; otherwise it returns whatever
     * toContentSummary gives.
     */
    suspend fun loadContentSummary(
        postId: Long,
        userId: Long?,
    ): ContentSummary? {
        return jsonObjectOrNull(
            api.collection(
                postId = postId,
                queryMap = buildMap {
                    if (userId != null) put("user_id", userId.toString())
                },
            ),
        )?.toContentSummary()
    }

    /**
     * Loads a collection page. It makes two requests in sequence: the collection itself, then
     * related items by the primary artist through loadRelatedFromArtist.
     */
    suspend fun loadCollection(
        postId: Long,
        userId: Long?,
        token: String,
    ): CollectionDetail {
        val root = jsonObjectOrNull(
            api.collection(
                postId = postId,
                queryMap = buildMap {
                    if (userId != null) put("user_id", userId.toString())
                },
            ),
        ).orEmpty()
        val primaryArtist = root.primaryArtist()
        // The artist summary gets id 0 when the entry has neither id nor term_id.
        val explicitArtist = primaryArtist?.let { item ->
            ContentSummary(
                id = item.long("id", "term_id") ?: 0L,
                title = item.string("name", "title").ifBlank { tx("data.fa7d27", "هنرمند") },
                imageUrl = item.artistImage(),
                type = "artist",
                artistSlug = item.string("slug"),
            )
        }
        val tracks = root.toTracks()
        // An id of 0 is turned into null, so the related lookup uses only the slug. If the slug is
        // also blank, related is empty and no second request is made.
        val resolvedArtistTermId = explicitArtist?.id?.takeIf { it > 0L }
        val resolvedArtistSlug = explicitArtist?.artistSlug.orEmpty()
        val related = loadRelatedFromArtist(
            postId = postId,
            artistTermId = resolvedArtistTermId,
            artistSlug = resolvedArtistSlug,
        )
        // The id falls back to the requested postId, and a blank title falls back to the tx text.
        return CollectionDetail(
            id = root.long("id") ?: postId,
            title = root.string("title", "post_title", "name").ifBlank { tx("data.649979", "بدون عنوان") },
            artistNames = root.artistNames(),
            description = root.string("excerpt", "description", "content", "bio"),
            artworkUrl = root.primaryImage(),
            type = root.detectType(),
            requiresVip = root.requiresVipFlag(false),
            categoryIds = root.categoryIds(),
            tagIds = root.tagIds(),
            artistIds = root.artistIds(),
            artistCredits = root.artistCredits(),
            genreIds = root.genreIds(),
            artist = explicitArtist,
            tracks = tracks,
            related = related,
            ownerName = root.optObject("owner")?.string("name").orEmpty(),
            ownerAvatarUrl = root.optObject("owner")?.string("avatar").orEmpty(),
            playlistCollage = root.playlistCollage(),
            playlistCoverImage = root.playlistCoverImage(),
            isOfficial = root.bool("is_official"),
        )
    }

    /**
     * Loads notifications together with the set of ids the server lists as read by the user.
     */
    suspend fun loadNotifications(): NotificationsFeed {
        val root = jsonObjectOrNull(
            api.notifications(emptyMap()),
        ).orEmpty()
        val items = root.optArray("notifs").mapNotNull { item ->
            val payload = jsonObjectOrNull(item) ?: return@mapNotNull null
            // is_read becomes a three-state value. After trimming and lowercasing, "Yes " becomes
            // true, "off" becomes false, and "2" or a missing key becomes null.
            val readFlag = payload.opt("is_read")
                ?.primitiveContent()
                ?.trim()
                ?.lowercase(Locale.ROOT)
                ?.let {
                    when (it) {
                        "1", "true", "yes", "on" -> true
                        "0", "false", "no", "off" -> false
                        else -> null
                    }
                }
            AppNotification(
                id = payload.string("id", "notif_id"),
                uuid = payload.string("uuid"),
                title = payload.string("title", "name").ifBlank { tx("data.05b529", "اعلان") },
                text = payload.string("text", "message", "content", "description"),
                createdAt = payload.string("created_at_iso", "created_at", "date", "time"),
                isRead = readFlag,
            )
        }
        // Entries of read_by_user are trimmed and blanks are removed. Duplicates collapse in the
        // set.
        val localReads = root.optArray("read_by_user")
            .mapNotNull { it.primitiveContent()?.trim() }
            .filter { it.isNotEmpty() }
            .toSet()
        return NotificationsFeed(
            items,
            localReads,
        )
    }

    /**
     * Marks one notification as read, or all of them when the uuid is "read_all". It reports the
     * outcome in the result and never throws on a failed reply.
     */
    suspend fun setNotificationStatus(
        token: String,
        notificationUuid: String,
    ): NotificationUpdateResult {
        // Missing input returns a failure result without a request, and still sets markAll and the
        // key for the caller.
        if (token.isBlank() || notificationUuid.isBlank()) {
            return NotificationUpdateResult(
                success = false,
                message = tx("data.6fe39f", "اطلاعات اعلان کامل نیست."),
                markAll = notificationUuid == "read_all",
                notificationKey = notificationUuid,
            )
        }
        val response = jsonObjectOrNull(
            api.setNotificationStatus(
                mapOf("uuid" to notificationUuid),
            ),
        ).orEmpty()
        // Success counts when the success key is set either at the top level or inside data.
        val success = response.bool("success") ||
            response.optObject("data")?.bool("success") == true
        // The message comes from the top level first, then from data, then from the outcome
        // fallback.
        val message = response.string("message", "msg").ifBlank {
            response.optObject("data")?.string("message", "msg").orEmpty()
        }.ifBlank {
            if (success) tx("data.c06e1b", "اعلان با موفقیت بروزرسانی شد.") else tx("data.f9e28b", "خطا در بروزرسانی اعلان.")
        }
        return NotificationUpdateResult(
            success = success,
            message = message,
            markAll = notificationUuid == "read_all",
            notificationKey = notificationUuid,
        )
    }

    /**
     * Searches content and playlists. It returns typed groups, genre summaries and the matched
     * playlists.
     */
    suspend fun search(
        query: String,
    ): SearchResult {
        // A blank query returns an empty result without any request.
        if (query.isBlank()) return SearchResult()
        val root = jsonObjectOrNull(
            api.search(
                buildMap {
                    put("s", query)
                    // Playlist results are capped at 12 by the request.
                    put("playlists_limit", "12")
                },
            ),
        ).orEmpty()
        val groups = mutableListOf<SearchGroup>()
        val grouped = root.optObject("grouped")
        if (grouped != null) {
            // Each type group becomes a SearchGroup only if it has parsed items. The key prefers
            // slug, then name, then the label.
            grouped.optArray("by_type").forEach { item ->
                val payload = jsonObjectOrNull(item) ?: return@forEach
                val type = payload.optObject("type")
                val title = type?.string("name", "slug").orEmpty().ifBlank { tx("data.216deb", "نتایج") }
                val items = payload.optArray("items")
                    .mapNotNull(::jsonObjectOrNull)
                    .mapNotNull(::toContentSummary)
                if (items.isNotEmpty()) {
                    groups += SearchGroup(
                        key = type?.string("slug", "name").orEmpty().ifBlank { title },
                        label = title,
                        items = items,
                    )
                }
            }
        }
        // The flat items list is used only when the grouped data produced no group, and it goes
        // into a single "all" group.
        if (groups.isEmpty()) {
            val list = root.optArray("items")
                .mapNotNull(::jsonObjectOrNull)
                .mapNotNull(::toContentSummary)
            if (list.isNotEmpty()) {
                groups += SearchGroup(
                    key = "all",
                    label = tx("data.fe6418", "همه"),
                    items = list,
                )
            }
        }
        // Playlists are added as their own group after the content groups and are also returned in
        // the playlists field.
        val playlists = root.optArray("playlists")
            .mapNotNull(::jsonObjectOrNull)
            .mapNotNull(::toPlaylistSummary)
        if (playlists.isNotEmpty()) {
            groups += SearchGroup(
                key = "playlists",
                label = tx("data.0d2b41", "پلی‌لیست‌ها"),
                items = playlists,
            )
        }
        return SearchResult(
            groups = groups,
            genres = grouped?.optArray("genres")
                ?.mapNotNull(::jsonObjectOrNull)
                ?.map { item ->
                    ContentSummary(
                        id = item.long("id") ?: 0L,
                        title = item.string("name", "title").ifBlank { tx("data.79988e", "ژانر") },
                        imageUrl = item.string("image"),
                        type = "genre",
                    )
                }
                .orEmpty(),
            playlists = playlists,
        )
    }

    /**
     * Lists the artists the user follows. A blank token returns empty without a request.
     */
    suspend fun loadFollowedArtists(
        token: String,
    ): List<FollowedArtist> {
        if (token.isBlank()) return emptyList()
        // This reply is read as a top-level array rather than an object.
        val response = api.followedArtists(emptyMap())
            .jsonArrayOrEmpty()
        return response.mapNotNull { item ->
            val payload = jsonObjectOrNull(item) ?: return@mapNotNull null
            // term_id is tried before id; entries with neither are skipped.
            val id = payload.long("term_id", "id") ?: return@mapNotNull null
            FollowedArtist(
                id = id,
                name = payload.string("name").ifBlank { tx("data.fa7d27", "هنرمند") },
                slug = payload.string("slug"),
                imageUrl = payload.string("image", "avatar"),
                followers = payload.int("count", "followers") ?: 0,
            )
        }
    }

    /**
     * Lists the posts the user liked. A blank token returns empty without a request.
     */
    suspend fun loadLikedPosts(
        token: String,
    ): List<ContentSummary> {
        if (token.isBlank()) return emptyList()
        return extractArchiveItems(api.likedPosts(emptyMap()))
            .mapNotNull(::toContentSummary)
    }

    /**
     * Toggles following an artist and returns the new state. Invalid input returns false without a
     * request.
     */
    suspend fun toggleArtistFollow(
        token: String,
        artistId: Long,
    ): Boolean {
        if (token.isBlank() || artistId <= 0L) return false
        val response = jsonObjectOrNull(
            api.toggleArtistFollow(
                mapOf("artist_id" to artistId.toString()),
            ),
        ).orEmpty()
        val action = response.string("action")
        val isFollowed = response.optObject("artist")?.bool("is_followed", "followed") ?: false
        // An action of "unfollow", in any case, always gives false, and "follow" gives true. Any
        // other action falls back to the artist's is_followed or followed flag, and to false when
        // the artist object is missing.
        return !action.equals("unfollow", ignoreCase = true) &&
            (action.equals("follow", ignoreCase = true) || isFollowed)
    }

    /**
     * Toggles a like and returns the liked flag from the reply. Invalid input returns false
     * without a request.
     */
    suspend fun togglePostLike(
        token: String,
        postId: Long,
    ): Boolean {
        if (token.isBlank() || postId <= 0L) return false
        val response = jsonObjectOrNull(
            api.togglePostLike(
                mapOf("post_id" to postId.toString()),
            ),
        ).orEmpty()
        return response.bool("liked")
    }

    /**
     * Asks the server to map a site URL to an in-app path.
     */
    suspend fun resolveSiteLink(
        url: String,
    ): String? {
        val response = jsonObjectOrNull(api.resolveLink(queryMap = mapOf("url" to url)))
        if (response == null) {
            return null
        }
        // Returns null when the reply is not an object, when status is not true, or when the
        // trimmed path is blank.
        if (!response.bool("status")) {
            return null
        }
        return response.string("path").trim().takeIf { it.isNotBlank() }
    }

    /**
     * Accent colors for browse genres, picked by index modulo the list size, so genres past the
     * eighth reuse colors from the start.
     */
    private val browseGenreColors = listOf(
        0xFF1E3264,
        0xFFBA5D07,
        0xFF8D67AB,
        0xFFE8115B,
        0xFF148A08,
        0xFF0D73EC,
        0xFFDC148C,
        0xFF27856A,
    )
}
