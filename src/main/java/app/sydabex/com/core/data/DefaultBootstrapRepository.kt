/*
 * Turns the server's bootstrap responses into app models and pushes parts of them into other
 * stores. checkSubscription reads the user-info response into a SubscriptionStatus. loadAppConfig
 * reads the config response section by section into one AppConfig, and any missing section falls
 * back to its model's default. Both remember their last result in volatile fields. After building
 * the config, loadAppConfig hands appearance to AppearanceStore, replaces and persists the text
 * overrides, and switches the error reporter, so one call reconfigures several stores. The private
 * parsers at the end accept list entries given either as a JSON array or as an object's values.
 */
package app.sydabex.com.core.data

import app.sydabex.com.core.appearance.AppearanceStore
import app.sydabex.com.core.errors.ErrorReporter
import app.sydabex.com.core.model.AppConfig
import app.sydabex.com.core.model.AppUpdateInfo
import app.sydabex.com.core.model.AppearanceConfig
import app.sydabex.com.core.model.ArchiveConfig
import app.sydabex.com.core.model.AudioAd
import app.sydabex.com.core.model.AudioAdsConfig
import app.sydabex.com.core.model.BlogConfig
import app.sydabex.com.core.model.ContentAccessConfig
import app.sydabex.com.core.model.DrawerMenuItem
import app.sydabex.com.core.model.ExemptTaxonomies
import app.sydabex.com.core.model.HomeConfig
import app.sydabex.com.core.model.IntroAppearance
import app.sydabex.com.core.model.PaletteColors
import app.sydabex.com.core.model.PlayerConfig
import app.sydabex.com.core.model.PlaylistsConfig
import app.sydabex.com.core.model.ProfileLink
import app.sydabex.com.core.model.ProfileMenuConfig
import app.sydabex.com.core.model.SocialLinks
import app.sydabex.com.core.model.StreamPolicy
import app.sydabex.com.core.model.SubscriptionCheckResult
import app.sydabex.com.core.model.SubscriptionStatus
import app.sydabex.com.core.model.TabBarConfig
import app.sydabex.com.core.model.TabBarItemConfig
import app.sydabex.com.core.model.TapsellConfig
import app.sydabex.com.core.model.ViewerInfo
import app.sydabex.com.core.network.MusicSaraApi
import app.sydabex.com.core.text.AppTextStore
import app.sydabex.com.core.text.AppTexts
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/**
 * Its own state is only the two cached results below; the constructor arguments are the stores
 * that loadAppConfig writes to as side effects.
 */
class DefaultBootstrapRepository(
    val api: MusicSaraApi,
    val appearanceStore: AppearanceStore,
    val appTextStore: AppTextStore,
    val errorReporter: ErrorReporter,
) {
    /**
     * Last config built by loadAppConfig, null until a load completes. Volatile gives readers on
     * other threads the newest reference, though no lock spans a load.
     */
    @Volatile var cachedAppConfig: AppConfig? = null
    /**
     * Last status parsed by checkSubscription; the blank-token early return leaves it unchanged.
     */
    @Volatile var cachedSubscriptionStatus: SubscriptionStatus? = null

    /**
     * With a non-blank token it reads flat fields from the top level of the userInfo response. A
     * non-object body is treated as an empty object, so every field gets the readers' missing-key
     * result and sub_daysRemain becomes 0.
     */
    suspend fun checkSubscription(token: String): SubscriptionCheckResult {
        // Without a token there is nothing to check on the server.
        if (token.isBlank()) {
            // A blank token counts as success with a default status and skips the cache update
            // below.
            return SubscriptionCheckResult(true, SubscriptionStatus())
        }
        val response = api.userInfo(emptyMap())
        val obj = response.jsonObjectOrNull() ?: JsonObject(emptyMap())
        val success = obj.bool("success")
        val status = SubscriptionStatus(
            obj.bool("has_active_sub"),
            obj.string("expiration_date"),
            obj.long("expiration_timestamp"),
            obj.long("server_now_timestamp"),
            obj.bool("is_expired"),
            obj.int("sub_daysRemain") ?: 0,
        )
        // Cached even when success is false, so the cache always holds the latest parsed status
        // whatever the success flag says.
        cachedSubscriptionStatus = status
        return SubscriptionCheckResult(success, status)
    }

    /**
     * Every optional section that is absent or not an object falls back to its model's no-argument
     * default, so a partial response still yields a full config. The side effects then run in a
     * fixed order: cache, appearance store, text overrides, error reporter.
     */
    suspend fun loadAppConfig(): AppConfig {
        // _ts takes a new value on every call, so no two requests carry identical parameters.
        val response = api.config(mapOf("_ts" to System.currentTimeMillis().toString()))
        val root = response.jsonObjectOrNull() ?: JsonObject(emptyMap())
        // Accepts both an envelope with the payload under data and a bare payload; if data is
        // missing or not an object, the root itself is read.
        val data = root.optObject("data") ?: root

        val forceLoginApp = data.bool("force_login_app")
        val authMethod = data.string("auth_method")
        val secondLoginMethod = data.bool("second_login_method")
        val activeVip = data.bool("active_vip")

        // Stays null rather than a default when app_update is absent, so callers can tell no
        // update info was sent.
        val appUpdate = data.optObject("app_update")?.let { update ->
            AppUpdateInfo(
                version = update.string("version"),
                message = update.string("message"),
                link = update.string("link"),
                active = update.bool("active"),
                forceUpdate = update.bool("force_update"),
            )
        }

        val vipLock = data.opt("vip_lock").toActionSet()

        // A blank global_policy becomes public. Exempt types are lowercased, e.g.
        // ["Album","SINGLE"] becomes {"album","single"}, so that set holds only lowercase strings.
        val contentAccess = data.optObject("content_access")?.let { obj ->
            ContentAccessConfig(
                vipEnabled = obj.bool("vip_enabled"),
                globalPolicy = obj.string("global_policy").ifBlank { "public" },
                globalTargets = obj.opt("global_targets").toActionSet(),
                restrictedRoles = obj.opt("restricted_roles").toStringSet(),
                exemptTaxonomies = obj.optObject("exempt_taxonomies")?.let { taxonomy ->
                    ExemptTaxonomies(
                        categories = taxonomy.opt("categories").toLongSet(),
                        tags = taxonomy.opt("tags").toLongSet(),
                        artists = taxonomy.opt("artists").toLongSet(),
                        genres = taxonomy.opt("genres").toLongSet(),
                        types = taxonomy.opt("types").toStringSet().map { it.lowercase() }.toSet(),
                    )
                } ?: ExemptTaxonomies(),
            )
        } ?: ContentAccessConfig()

        // Missing numeric limits become 0 here.
        val streamPolicy = data.optObject("stream_policy")?.let { obj ->
            StreamPolicy(
                freeTracksLimit = obj.int("free_tracks_limit") ?: 0,
                demoSeconds = obj.int("demo_seconds") ?: 0,
                demoApplyAll = obj.bool("demo_apply_all"),
                demoCategories = obj.opt("demo_categories").toLongSet(),
            )
        } ?: StreamPolicy()

        val viewer = data.optObject("viewer")?.let { obj ->
            ViewerInfo(
                id = obj.long("id"),
                isLoggedIn = obj.bool("is_logged_in"),
                isSubscriber = obj.bool("is_subscriber"),
            )
        } ?: ViewerInfo()

        // Missing keys give interval 10 and skip after 5 seconds, and a blank rotation gives
        // sequence. Entries in ads that are not objects are dropped instead of failing the whole
        // list.
        val audioAds = data.optObject("audio_ads")?.let { obj ->
            AudioAdsConfig(
                enabled = obj.bool("enabled"),
                eligible = obj.bool("eligible"),
                onlyForNonSubscribers = obj.bool("only_for_non_subscribers"),
                interval = obj.int("interval") ?: 10,
                rotation = obj.string("rotation").ifBlank { "sequence" },
                skipAfterSeconds = obj.int("skip_after") ?: 5,
                loggingEnabled = obj.bool("logging_enabled"),
                ads = obj.optArray("ads").mapNotNull { item ->
                    val ad = item.jsonObjectOrNull() ?: return@mapNotNull null
                    AudioAd(
                        id = ad.string("id"),
                        title = ad.string("title"),
                        description = ad.string("description"),
                        audioUrl = ad.string("audio"),
                        imageUrl = ad.string("image"),
                        link = ad.string("link"),
                        linkText = ad.string("link_text"),
                    )
                },
            )
        } ?: AudioAdsConfig()

        // hide_for_vip defaults to true, unlike enabled. All four placements are read from the
        // same placements object, which is null when absent and is passed as is to the placement
        // reader.
        val tapsell = data.optObject("tapsell")?.let { root ->
            val placements = root.optObject("placements")
            TapsellConfig(
                enabled = root.bool("enabled"),
                hideForVip = root.boolOrNull("hide_for_vip") ?: true,
                betweenTracks = placements.toTapsellConfigPlacement("between_tracks"),
                home = placements.toTapsellConfigPlacement("home"),
                trackList = placements.toTapsellConfigPlacement("track_list"),
                player = placements.toTapsellConfigPlacement("player"),
            )
        } ?: TapsellConfig()

        // Read from flat keys of data rather than a nested section, so social links are built on
        // every load.
        val socialLinks = SocialLinks(
            twitter = data.string("twitter"),
            telegram = data.string("telegram"),
            instagram = data.string("instagram"),
        )

        // Creation and panel visibility default to true when boolOrNull gives null; the other
        // flags use the plain bool reader.
        val playlists = data.optObject("playlists")?.let { obj ->
            PlaylistsConfig(
                creationEnabled = obj.boolOrNull("creation_enabled") ?: true,
                panelVisible = obj.boolOrNull("panel_visible") ?: true,
                approvalRequired = obj.bool("approval_required"),
                filters = obj.optArray("filters").toPlaylistFilterOptions(),
                profilesEnabled = obj.bool("profiles_enabled"),
                followEnabled = obj.bool("follow_enabled"),
            )
        } ?: PlaylistsConfig()

        val rulesLink = data.string("rules_link")
        val privacyLink = data.string("privacy_link")

        // profile_links may be an array, or an object whose keys are ignored and whose values are
        // taken in map order; any other shape gives an empty list. Entries that parseProfileLink
        // rejects are skipped.
        val profileLinks = when (val el = data.opt("profile_links")) {
            is JsonArray -> el.mapNotNull { v -> v.parseProfileLink() }
            is JsonObject -> el.values.mapNotNull { v -> v.parseProfileLink() }
            else -> emptyList()
        }

        // Same array-or-object rule as profile_links, with entries parsed by parseDrawerMenuItem.
        val drawerMenu = when (val el = data.opt("drawer_menu")) {
            is JsonArray -> el.mapNotNull { v -> v.parseDrawerMenuItem() }
            is JsonObject -> el.values.mapNotNull { v -> v.parseDrawerMenuItem() }
            else -> emptyList()
        }

        // Both a missing section and a missing key mean visible, in the nav bar and in the drawer.
        val blogConfig = data.optObject("blog")?.let { obj ->
            BlogConfig(
                obj.boolOrNull("navbar_visible") ?: true,
                obj.boolOrNull("drawer_visible") ?: true,
            )
        } ?: BlogConfig(true, true)

        // Items follow the same array-or-object rule; entries rejected by parseTabBarItem are
        // dropped.
        val tabbarConfig = data.optObject("tabbar")?.let { obj ->
            TabBarConfig(
                style = obj.string("style"),
                items = when (val el = obj.opt("items")) {
                    is JsonArray -> el.mapNotNull { v -> v.parseTabBarItem() }
                    is JsonObject -> el.values.mapNotNull { v -> v.parseTabBarItem() }
                    else -> emptyList()
                },
            )
        } ?: TabBarConfig()

        // Arguments are positional, so their order must match PlayerConfig's parameters. Each
        // feature stays on unless boolOrNull yields false.
        val playerConfig = data.optObject("player")?.let { obj ->
            PlayerConfig(
                obj.boolOrNull("lyrics_visible") ?: true,
                obj.boolOrNull("sleep_timer_enabled") ?: true,
                obj.boolOrNull("download_enabled") ?: true,
                obj.boolOrNull("add_to_playlist_enabled") ?: true,
                obj.boolOrNull("share_enabled") ?: true,
                obj.boolOrNull("story_share_enabled") ?: true,
                obj.boolOrNull("artist_card_visible") ?: true,
                obj.boolOrNull("artist_related_visible") ?: true,
            )
        } ?: PlayerConfig()

        // The tabbed defaults differ per screen when archiveStyleIsTabbed returns null: home and
        // artist fall back to false, explore to true.
        val archiveConfig = data.optObject("archive")?.let { obj ->
            ArchiveConfig(
                obj.boolOrNull("play_button_visible") ?: true,
                obj.boolOrNull("liked_badge_visible") ?: true,
                obj.archiveStyleIsTabbed("home_style") ?: false,
                obj.archiveStyleIsTabbed("artist_style") ?: false,
                obj.archiveStyleIsTabbed("explore_style") ?: true,
            )
        } ?: ArchiveConfig()

        // Positional arguments again: swapping two would silently move a flag to another menu
        // entry. Each entry shows unless boolOrNull yields false.
        val profileMenuConfig = data.optObject("profile_menu")?.let { obj ->
            ProfileMenuConfig(
                obj.boolOrNull("public_profile") ?: true,
                obj.boolOrNull("playlists") ?: true,
                obj.boolOrNull("likes") ?: true,
                obj.boolOrNull("followed_playlists") ?: true,
                obj.boolOrNull("followed_artists") ?: true,
                obj.boolOrNull("downloads") ?: true,
                obj.boolOrNull("history") ?: true,
                obj.boolOrNull("subscription") ?: true,
                obj.boolOrNull("transactions") ?: true,
                obj.boolOrNull("notifications") ?: true,
                obj.boolOrNull("settings") ?: true,
            )
        } ?: ProfileMenuConfig()

        // Only peek survives after trimming and lowercasing, e.g. " Peek " gives peek, while an
        // empty or unknown value gives fullwidth.
        val homeConfig = data.optObject("home")?.let { obj ->
            val raw = obj.string("slider_style").trim().lowercase()
            HomeConfig(sliderStyle = if (raw == "peek") "peek" else "fullwidth")
        } ?: HomeConfig()

        // Colors and theme mode are copied as strings without validation here; the dark and light
        // palettes fall back independently.
        val appearanceConfig = data.optObject("appearance")?.let { obj ->
            AppearanceConfig(
                primaryColor = obj.string("primary_color"),
                successColor = obj.string("success_color"),
                warningColor = obj.string("warning_color"),
                dangerColor = obj.string("danger_color"),
                themeMode = obj.string("theme_mode"),
                themeSwitchEnabled = obj.boolOrNull("theme_switch_enabled") ?: true,
                intro = obj.optObject("intro")?.let { intro ->
                    IntroAppearance(
                        mode = intro.string("mode"),
                        logoUrl = intro.string("logo"),
                        logoVersion = intro.string("logo_version"),
                        backgroundStart = intro.string("background_start"),
                        backgroundEnd = intro.string("background_end"),
                    )
                } ?: IntroAppearance(),
                dark = obj.optObject("dark")?.toPaletteColors() ?: PaletteColors(),
                light = obj.optObject("light")?.toPaletteColors() ?: PaletteColors(),
            )
        } ?: AppearanceConfig()

        val config = AppConfig(
            forceLoginApp = forceLoginApp,
            authMethod = authMethod,
            secondLoginMethod = secondLoginMethod,
            activeVip = activeVip,
            appUpdate = appUpdate,
            vipLock = vipLock,
            contentAccess = contentAccess,
            streamPolicy = streamPolicy,
            viewer = viewer,
            audioAds = audioAds,
            tapsell = tapsell,
            social = socialLinks,
            playlists = playlists,
            rulesLink = rulesLink,
            privacyLink = privacyLink,
            profileLinks = profileLinks,
            drawerMenu = drawerMenu,
            blog = blogConfig,
            tabBar = tabbarConfig,
            player = playerConfig,
            archive = archiveConfig,
            profileMenu = profileMenuConfig,
            home = homeConfig,
            appearance = appearanceConfig,
        )
        // Cached before the side effects below, so the cache already holds this config if a later
        // step throws.
        cachedAppConfig = config
        appearanceStore.update(appearanceConfig)

        // Update app strings overrides from server.
        data.optObject("texts")?.let { textsObj ->
            val map = textsObj.mapValues { (_, v) -> (v.primitiveContent().orEmpty()) }
                .filterValues { it.isNotBlank() }
            // Keys are trimmed after the first filter, so keys that differ only by surrounding
            // spaces collapse and mapKeys keeps the later entry; a key that trims to empty is
            // dropped. An empty texts object clears earlier overrides, while a missing one leaves
            // them as they are.
            val overrides = map.mapKeys { (key, _) -> key.trim() }
                .filter { (key, value) -> key.isNotEmpty() && value.isNotBlank() }
            // Assigns only when the content differs, so an equal map never replaces the current
            // one.
            if (overrides != AppTexts.overrides) {
                AppTexts.overrides = overrides
            }
            // Persist the overrides; a failed write is ignored.
            runCatching {
                // Written whenever texts is present, even if unchanged, as one JSON string under
                // the texts key; apply queues the write without waiting for it.
                val stored = JsonObject(overrides.mapValues { (_, value) -> JsonPrimitive(value) })
                appTextStore.preferences.edit()
                    .putString("texts", appTextStore.json.encodeToString(JsonObject.serializer(), stored))
                    .apply()
            }
        }

        // Update crash-report gate.
        val errReports = data.optObject("error_reports")
        // A missing error_reports object, or a missing or false enabled key, turns reports off.
        val reportsEnabled = errReports?.bool("enabled") == true
        errorReporter.setEnabled(reportsEnabled)
        // Turning reports off also drops what was queued before.
        if (!reportsEnabled) errorReporter.onConfig()

        return config
    }

}

/**
 * Returns null for a non-object or when name or link is blank. Each field is looked up under
 * several candidate keys, with the profile_links__ form passed first.
 */
private fun JsonElement.parseProfileLink(): ProfileLink? {
    val obj = jsonObjectOrNull() ?: return null
    val name = obj.string("profile_links__name", "name", "title")
    val link = obj.string("profile_links__link", "link", "url")
    if (name.isBlank() || link.isBlank()) return null
    return ProfileLink(
        name,
        link,
        obj.string("profile_links__icon", "icon"),
        obj.bool("profile_links__in_app", "in_app"),
        obj.bool("profile_links__share_token", "share_token"),
    )
}

/**
 * Entries without an identifier are dropped. The label uses whatever the reader gives for missing
 * keys, and visibility defaults to true.
 */
private fun JsonElement.parseDrawerMenuItem(): DrawerMenuItem? {
    val obj = jsonObjectOrNull() ?: return null
    val id = obj.string("id", "key", "slug")
    if (id.isBlank()) return null
    return DrawerMenuItem(id, obj.string("label", "title", "name"), obj.boolOrNull("visible") ?: true)
}

/**
 * Same rules as parseDrawerMenuItem, producing a TabBarItemConfig instead.
 */
private fun JsonElement.parseTabBarItem(): TabBarItemConfig? {
    val obj = jsonObjectOrNull() ?: return null
    val id = obj.string("id", "key", "slug")
    if (id.isBlank()) return null
    return TabBarItemConfig(id, obj.string("label", "title", "name"), obj.boolOrNull("visible") ?: true)
}
