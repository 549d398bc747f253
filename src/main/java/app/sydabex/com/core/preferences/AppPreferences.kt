/*
 * Persists the user session, profile, settings, search history, likes, follows, free-play counter,
 * video resume points, install id and analytics markers in one Preferences DataStore. Each reader
 * maps the DataStore's data flow, turning a read IOException into empty preferences, so absent
 * keys fall back to defaults. Each writer runs one edit transaction, so its fields change
 * together. The session is also held as an eagerly collected StateFlow so callers can read it
 * without suspending. List values are stored as newline-joined strings and parsed back on every
 * emission.
 */
package app.sydabex.com.core.preferences

import android.content.Context
import android.webkit.CookieManager
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import app.sydabex.com.core.model.AppSettings
import app.sydabex.com.core.model.AppThemeMode
import app.sydabex.com.core.model.PlaybackQualityOption
import app.sydabex.com.core.model.UserSession
import app.sydabex.com.core.policy.FreePlayClaim
import app.sydabex.com.core.policy.FreePlayWindow
import java.io.IOException
import java.time.Instant
import java.time.ZoneId
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * Process-wide preferences DataStore, created lazily from the application context.
 */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore("app_prefs")

/**
 * All instances share the single Context.dataStore file, so several instances read and write the
 * same keys.
 */
class AppPreferences(private val context: Context) {
  // These names are the on-disk identifiers; renaming one makes previously stored values read as
  // absent.
  internal val userTokenKey = stringPreferencesKey("user_token")
  internal val userIdKey = longPreferencesKey("user_id")
  internal val userNameKey = stringPreferencesKey("user_name")
  internal val avatarKey = stringPreferencesKey("avatar_url")
  internal val userEmailKey = stringPreferencesKey("user_email")
  internal val isSubscriberKey = booleanPreferencesKey("is_subscriber")
  internal val subscriptionStateLabelKey = stringPreferencesKey("subscription_state_label")
  internal val isSubscriptionExpiredKey = booleanPreferencesKey("is_subscription_expired")
  internal val subscriptionDaysRemainKey = intPreferencesKey("subscription_days_remain")
  internal val subscriptionExpirationDateKey = stringPreferencesKey("subscription_expiration_date")
  internal val subscriptionExpirationTimestampKey =
      longPreferencesKey("subscription_expiration_timestamp")
  // These three hold newline-joined lists; the readers trim each line and drop blanks or
  // unparsable entries.
  internal val searchHistoryKey = stringPreferencesKey("search_history")
  internal val likedTracksKey = stringPreferencesKey("liked_tracks")
  internal val followedArtistsKey = stringPreferencesKey("followed_artist_ids")
  internal val wifiPlaybackQualityKey = stringPreferencesKey("wifi_playback_quality")
  internal val mobilePlaybackQualityKey = stringPreferencesKey("mobile_playback_quality")
  internal val wifiDownloadQualityKey = stringPreferencesKey("wifi_download_quality")
  internal val mobileDownloadQualityKey = stringPreferencesKey("mobile_download_quality")
  internal val themeModeKey = stringPreferencesKey("theme_mode")
  // The date key is read only when no window start is stored, and every claim or sync removes it,
  // so stored state moves to the window-start form.
  internal val freeSinglePlayDateKey = stringPreferencesKey("free_single_play_date")
  internal val freeSinglePlayCountKey = intPreferencesKey("free_single_play_count")
  internal val freeSinglePlayWindowStartedAtKey = longPreferencesKey("free_single_play_window_started_at")
  internal val fadeTransitionsKey = booleanPreferencesKey("fade_transitions")
  // Holds one "id:position" pair per line, parsed by parseVideoResume.
  internal val videoResumeKey = stringPreferencesKey("video_resume_positions")
  internal val installIdKey = stringPreferencesKey("install_id")
  internal val analyticsLastPingDayKey = stringPreferencesKey("analytics_last_ping_day")
  internal val analyticsLastVersionCodeKey = intPreferencesKey("analytics_last_version_code")

  // Collection starts at construction in its own IO scope, so the value is the all-empty session
  // until the first read arrives. Missing keys become empty strings, false, 0 or null, matching
  // that initial value.
  val session: StateFlow<UserSession> =
      context.dataStore.data
          .catch {
            // A read failure shows as a signed-out session instead of ending the flow; any other
            // exception is rethrown.
            if (it is IOException) emit(emptyPreferences()) else throw it
          }
          .map { prefs ->
            UserSession(
                userToken = prefs[userTokenKey].orEmpty(),
                userId = prefs[userIdKey],
                displayName = prefs[userNameKey].orEmpty(),
                email = prefs[userEmailKey].orEmpty(),
                avatarUrl = prefs[avatarKey].orEmpty(),
                isSubscriber = prefs[isSubscriberKey] ?: false,
                subscriptionStateLabel = prefs[subscriptionStateLabelKey] ?: "",
                isSubscriptionExpired = prefs[isSubscriptionExpiredKey] ?: false,
                subscriptionDaysRemain = prefs[subscriptionDaysRemainKey] ?: 0,
                subscriptionExpirationDate = prefs[subscriptionExpirationDateKey].orEmpty(),
                subscriptionExpirationTimestamp = prefs[subscriptionExpirationTimestampKey],
            )
          }
          .stateIn(
              CoroutineScope(SupervisorJob() + Dispatchers.IO),
              SharingStarted.Eagerly,
              UserSession(
                  userToken = "",
                  userId = null,
                  displayName = "",
                  email = "",
                  avatarUrl = "",
                  isSubscriber = false,
                  subscriptionStateLabel = "",
                  isSubscriptionExpired = false,
                  subscriptionDaysRemain = 0,
                  subscriptionExpirationDate = "",
                  subscriptionExpirationTimestamp = null,
              ),
          )

  // Does not wait for the disk, so right after construction this can return the empty initial
  // session even when one is stored.
  fun peekSession(): UserSession = session.value

  // All fields are written in one transaction, so collectors of session never see a half-updated
  // user.
  suspend fun storeSession(session: UserSession) {
    context.dataStore.edit { prefs ->
      prefs[userTokenKey] = session.userToken
      val userId = session.userId
      // A null id removes the key so it reads back as null; putting a placeholder would read back
      // as a real id.
      if (userId != null) prefs[userIdKey] = userId else prefs.remove(userIdKey)
      prefs[userNameKey] = session.displayName
      prefs[avatarKey] = session.avatarUrl
      prefs[userEmailKey] = session.email
      prefs[isSubscriberKey] = session.isSubscriber
      prefs[subscriptionStateLabelKey] = session.subscriptionStateLabel
      prefs[isSubscriptionExpiredKey] = session.isSubscriptionExpired
      prefs[subscriptionDaysRemainKey] = session.subscriptionDaysRemain
      prefs[subscriptionExpirationDateKey] = session.subscriptionExpirationDate
      val expiresAt = session.subscriptionExpirationTimestamp
      if (expiresAt != null) prefs[subscriptionExpirationTimestampKey] = expiresAt
      else prefs.remove(subscriptionExpirationTimestampKey)
    }
  }

  /** Keeps the session and replaces the profile fields; a blank avatar keeps the stored one. */
  suspend fun updateProfile(name: String, email: String, avatarUrl: String) {
    context.dataStore.edit { prefs ->
      prefs[userNameKey] = name
      prefs[userEmailKey] = email
      if (avatarUrl.isNotBlank()) prefs[avatarKey] = avatarUrl
    }
  }

  // Writers keep at most 10 entries, oldest first; reversing puts the newest first, e.g. stored
  // "a\nb\nc" becomes ["c", "b", "a"].
  val searchHistory: Flow<List<String>> =
      context.dataStore.data
          .catch {
            if (it is IOException) emit(emptyPreferences()) else throw it
          }
          .map { prefs ->
            prefs[searchHistoryKey]
                ?.split("\n")
                ?.mapNotNull { it.trim().takeIf { item -> item.isNotBlank() } }
                ?.take(10)
                ?.reversed()
                ?: emptyList()
          }

  // Duplicate or whitespace-padded ids collapse into one trimmed entry.
  val likedTrackIds: Flow<Set<String>> =
      context.dataStore.data
          .catch {
            if (it is IOException) emit(emptyPreferences()) else throw it
          }
          .map { prefs ->
            prefs[likedTracksKey]
                ?.split("\n")
                ?.mapNotNull { it.trim().takeIf { item -> item.isNotBlank() } }
                ?.toSet()
                ?: emptySet()
          }

  // Lines that are not whole numbers are skipped without error.
  val followedArtistIds: Flow<Set<Long>> =
    context.dataStore.data
        .catch {
          if (it is IOException) emit(emptyPreferences()) else throw it
        }
        .map { prefs ->
          prefs[followedArtistsKey]
            ?.split("\n")
            ?.mapNotNull { it.trim().toLongOrNull() }
            ?.toSet()
            ?: emptySet()
        }

  val settings: Flow<AppSettings> =
      context.dataStore.data
          .catch {
            if (it is IOException) emit(emptyPreferences()) else throw it
          }
          .map { prefs ->
            val defaults = AppSettings()
            // Each quality key that is absent, or for which fromValue returns null, takes its
            // AppSettings() default; themeMode stays null when its key is absent.
            AppSettings(
                wifiPlaybackQuality =
                    prefs[wifiPlaybackQualityKey]?.let(PlaybackQualityOption::fromValue) ?: defaults.wifiPlaybackQuality,
                mobilePlaybackQuality =
                    prefs[mobilePlaybackQualityKey]?.let(PlaybackQualityOption::fromValue) ?: defaults.mobilePlaybackQuality,
                wifiDownloadQuality =
                    prefs[wifiDownloadQualityKey]?.let(PlaybackQualityOption::fromValue) ?: defaults.wifiDownloadQuality,
                mobileDownloadQuality =
                    prefs[mobileDownloadQualityKey]?.let(PlaybackQualityOption::fromValue) ?: defaults.mobileDownloadQuality,
                themeMode = prefs[themeModeKey]?.let(AppThemeMode::fromValue),
                fadeTransitions = prefs[fadeTransitionsKey] ?: defaults.fadeTransitions,
            )
          }

  // Each setter is a separate transaction, so changing two qualities gives collectors two
  // emissions.
  suspend fun setWifiPlaybackQuality(quality: PlaybackQualityOption) {
    context.dataStore.edit { writeWifiPlaybackQuality(it, quality) }
  }

  suspend fun setMobilePlaybackQuality(quality: PlaybackQualityOption) {
    context.dataStore.edit { writeMobilePlaybackQuality(it, quality) }
  }

  suspend fun setWifiDownloadQuality(quality: PlaybackQualityOption) {
    context.dataStore.edit { writeWifiDownloadQuality(it, quality) }
  }

  suspend fun setMobileDownloadQuality(quality: PlaybackQualityOption) {
    context.dataStore.edit { writeMobileDownloadQuality(it, quality) }
  }

  suspend fun setThemeMode(mode: AppThemeMode) {
    context.dataStore.edit { writeThemeMode(it, mode) }
  }

  suspend fun setFadeTransitions(enabled: Boolean) {
    context.dataStore.edit { prefs -> prefs[fadeTransitionsKey] = enabled }
  }

  /** Keeps the 10 newest queries, oldest first; a repeated query moves to the end. */
  suspend fun storeSearchQuery(query: String) {
    val clean = query.trim()
    if (clean.isEmpty()) return
    // Example: stored "a\nb" and query " a " gives clean "a"; filtering leaves ["b"], appending
    // gives ["b", "a"], stored as "b\na". With 10 stored, takeLast drops the oldest.
    context.dataStore.edit { prefs ->
      prefs[searchHistoryKey] = (prefs[searchHistoryKey].orEmpty().split("\n")
          .map { it.trim() }
          .filter { it.isNotEmpty() && it != clean } + clean)
          .takeLast(10)
          .joinToString("\n")
    }
  }

  suspend fun removeSearchHistoryItem(query: String) {
    // Stored lines are trimmed before comparing, and blank lines are dropped in the rewrite.
    context.dataStore.edit { prefs ->
      prefs[searchHistoryKey] =
          prefs[searchHistoryKey].orEmpty().split("\n")
              .map { it.trim() }
              .filter { it.isNotEmpty() && it != query }
              .joinToString("\n")
    }
  }

  suspend fun clearSearchHistory() {
    // Writing an empty string rather than removing the key reads back as an empty list, since the
    // single blank line is filtered out.
    context.dataStore.edit { prefs -> prefs[searchHistoryKey] = "" }
  }

  /** The number of free single plays used in the current 24-hour window. */
  val freeSinglePlaysToday: Flow<Int> =
      context.dataStore.data
          .catch {
            // A read failure counts as no plays used.
            if (it is IOException) emit(emptyPreferences()) else throw it
          }
          .map { prefs ->
            val now = System.currentTimeMillis()
            // Uses the same window construction as claimFreeSinglePlay with one timestamp for both
            // calls. The value is recomputed only when preferences change, not as time passes.
            freePlayWindow(
              windowStartedAtMs = prefs[freeSinglePlayWindowStartedAtKey],
              date = prefs[freeSinglePlayDateKey],
              count = prefs[freeSinglePlayCountKey] ?: 0,
              nowMs = now,
            ).activeAt(now).playCount
          }

  // Without a stored window start, a stored date equal to today starts the window at local midnight.
  internal fun freePlayWindow(
      windowStartedAtMs: Long?,
      date: String?,
      count: Int,
      nowMs: Long,
  ): FreePlayWindow {
    // A stored window start wins; the date and its format are then ignored.
    if (windowStartedAtMs != null) return FreePlayWindow(windowStartedAtMs, count)
    val zone = ZoneId.systemDefault()
    // Today is taken in the device's default zone, so the comparison follows the local calendar
    // day.
    val today = Instant.ofEpochMilli(nowMs).atZone(zone).toLocalDate()
    val startedAt =
        if (date?.takeIf { it == today.toString() } != null) {
          today.atStartOfDay(zone).toInstant().toEpochMilli()
        } else {
          // A start at epoch zero lies far in the past for any current timestamp.
          0L
        }
    return FreePlayWindow(startedAt, count)
  }

  // Reading the window, claiming and writing back happen inside one edit, so concurrent claims
  // through this DataStore run one after another and cannot both count the same slot.
  suspend fun claimFreeSinglePlay(limit: Int): FreePlayClaim {
    // The claim is captured from inside the edit lambda because edit returns the preferences, not
    // the lambda's value.
    var result: FreePlayClaim? = null
    context.dataStore.edit { prefs ->
      // One timestamp for both the window lookup and the claim.
      val now = System.currentTimeMillis()
      val window = freePlayWindow(
          prefs[freeSinglePlayWindowStartedAtKey],
          prefs[freeSinglePlayDateKey],
          prefs[freeSinglePlayCountKey] ?: 0,
          now,
      )
      val claim = window.claim(limit, now)
      result = claim
      // The claimed window replaces the stored one; removing the date key stops the midnight rule
      // from applying again.
      prefs[freeSinglePlayWindowStartedAtKey] = claim.window.startedAtMs
      prefs[freeSinglePlayCountKey] = claim.window.playCount
      prefs.remove(freeSinglePlayDateKey)
    }
    // Reached only after edit has run the lambda; if the edit throws, that exception propagates
    // first.
    return checkNotNull(result)
  }

  /** Takes over the free-play window the media server reports, so the count has one source. */
  suspend fun syncFreeSinglePlayWindow(windowStartedAtMs: Long, used: Int) {
    // Overwrites the local window outright, whatever the local count was.
    context.dataStore.edit { prefs ->
      prefs[freeSinglePlayWindowStartedAtKey] = windowStartedAtMs
      // A negative count is stored as 0, e.g. used = -3 writes 0.
      prefs[freeSinglePlayCountKey] = used.coerceAtLeast(0)
      prefs.remove(freeSinglePlayDateKey)
    }
  }

  // Malformed entries are dropped rather than failing the flow.
  val videoResumePositions: Flow<Map<Long, Long>> =
      context.dataStore.data
          .catch {
            if (it is IOException) emit(emptyPreferences()) else throw it
          }
          .map { prefs -> parseVideoResume(prefs[videoResumeKey].orEmpty()) }

  // Entries are "id:position" lines; only pairs with positive id and position are kept.
  internal fun parseVideoResume(raw: String): Map<Long, Long> =
      raw.split('\n')
          .mapNotNull { token ->
            val parts = token.trim().split(':')
            // "12:3400" becomes 12 to 3400; "1:2:3" has three parts and is dropped.
            if (parts.size != 2) null
            else {
              val id = parts[0].toLongOrNull() ?: return@mapNotNull null
              val pos = parts[1].toLongOrNull() ?: return@mapNotNull null
              // Zero or negative values are dropped, e.g. "12:0"; if an id repeats, toMap keeps
              // the later line.
              if (id > 0L && pos > 0L) id to pos else null
            }
          }
          .toMap()

  // Ids of zero or below are ignored before any disk access.
  suspend fun setArtistFollowed(artistId: Long, followed: Boolean) {
    if (artistId <= 0L) return
    context.dataStore.edit { prefs ->
      val current = prefs[followedArtistsKey]
          .orEmpty()
          .split("\n")
          .mapNotNull { it.trim().toLongOrNull() }
          .toMutableSet()
      if (followed) {
        current += artistId
      } else {
        current -= artistId
      }
      // The set removes duplicates and sorting gives a stable order, e.g. stored "7\n3" plus
      // followed 5 writes "3\n5\n7".
      prefs[followedArtistsKey] = current.sorted().joinToString("\n")
    }
  }

  suspend fun setLikedTrack(trackId: String, liked: Boolean) {
    val cleanId = trackId.trim()
    // A blank id returns without opening a transaction.
    if (cleanId.isEmpty()) return
    context.dataStore.edit { prefs -> writeLikedTrack(prefs, liked, cleanId) }
  }

  suspend fun setVideoResumePosition(videoTrackId: Long, positionMs: Long) {
    // Non-positive ids are ignored, matching parseVideoResume, which would drop them on read
    // anyway.
    if (videoTrackId <= 0L) return
    context.dataStore.edit { prefs -> writeVideoResumePosition(prefs, videoTrackId, positionMs) }
  }

  suspend fun clearSession() {
    // Writes the same values as the session's initial state, removing the two nullable keys, so
    // the session flow emits a signed-out user.
    context.dataStore.edit { prefs ->
      prefs[userTokenKey] = ""
      prefs.remove(userIdKey)
      prefs[userNameKey] = ""
      prefs[avatarKey] = ""
      prefs[userEmailKey] = ""
      prefs[isSubscriberKey] = false
      prefs[subscriptionStateLabelKey] = ""
      prefs[isSubscriptionExpiredKey] = false
      prefs[subscriptionDaysRemainKey] = 0
      prefs[subscriptionExpirationDateKey] = ""
      prefs.remove(subscriptionExpirationTimestampKey)
    }

    // Cookies are cleared after the preferences commit; any exception from CookieManager is
    // discarded so sign-out still completes, and the null callback means no completion is
    // reported.
    runCatching { CookieManager.getInstance().removeAllCookies(null) }
  }

  // Blank means not yet loaded; @Volatile makes a value set on one thread visible to others.
  @Volatile private var cachedInstallId: String = ""

  // Returns the cached id, else the stored id, else stores a fresh UUID and returns what was
  // finally persisted.
  suspend fun installId(): String {
    val cached = cachedInstallId
    if (cached.isNotBlank()) return cached

    val existing =
        context.dataStore.data
            .catch { if (it is IOException) emit(emptyPreferences()) else throw it }
            .map { prefs -> prefs[installIdKey].orEmpty() }
            .first()
    if (existing.isNotBlank()) {
      cachedInstallId = existing
      return existing
    }

    val generated = UUID.randomUUID().toString()
    // Because the write happens only when the key is still empty, two callers that each generated
    // a UUID end with the same stored id.
    context.dataStore.edit { prefs ->
      // Another writer may have stored an id meanwhile; that one is kept.
      val existingId = prefs[installIdKey]
      if (existingId.isNullOrBlank()) {
        prefs[installIdKey] = generated
      }
    }

    // Rereading returns whichever id won; if the read yields blank, e.g. after an IOException, the
    // generated id is used.
    val finalId =
        context.dataStore.data
            .catch { if (it is IOException) emit(emptyPreferences()) else throw it }
            .map { current -> current[installIdKey].orEmpty() }
            .first()
            .ifBlank { generated }
    cachedInstallId = finalId
    return finalId
  }

  // Reads as an empty string when no ping has been recorded.
  val analyticsLastPingDay: Flow<String> =
      context.dataStore.data
          .catch {
            if (it is IOException) emit(emptyPreferences()) else throw it
          }
          .map { prefs -> prefs[analyticsLastPingDayKey].orEmpty() }

  // Reads as 0 when no version code has been recorded.
  val analyticsLastVersionCode: Flow<Int> =
      context.dataStore.data
          .catch {
            if (it is IOException) emit(emptyPreferences()) else throw it
          }
          .map { prefs -> prefs[analyticsLastVersionCodeKey] ?: 0 }

  suspend fun setAnalyticsPing(day: String, versionCode: Int) {
    // Day and version code are written in one transaction, so readers never see one without the
    // other.
    context.dataStore.edit { prefs ->
      prefs[analyticsLastPingDayKey] = day
      prefs[analyticsLastVersionCodeKey] = versionCode
    }
  }
}
