package app.sydabex.com.core.preferences

import android.content.Context
import android.webkit.CookieManager
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import app.sydabex.com.core.model.UserSession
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

class AppPreferences(private val context: Context) {
  private val userTokenKey = stringPreferencesKey("user_token")
  private val userIdKey = longPreferencesKey("user_id")
  private val userNameKey = stringPreferencesKey("user_name")
  private val avatarKey = stringPreferencesKey("avatar_url")
  private val userEmailKey = stringPreferencesKey("user_email")
  private val isSubscriberKey = booleanPreferencesKey("is_subscriber")
  private val subscriptionStateLabelKey = stringPreferencesKey("subscription_state_label")
  private val isSubscriptionExpiredKey = booleanPreferencesKey("is_subscription_expired")
  private val subscriptionDaysRemainKey = intPreferencesKey("subscription_days_remain")
  private val subscriptionExpirationDateKey = stringPreferencesKey("subscription_expiration_date")
  private val subscriptionExpirationTimestampKey =
      longPreferencesKey("subscription_expiration_timestamp")
  private val searchHistoryKey = stringPreferencesKey("search_history")
  private val likedTracksKey = stringPreferencesKey("liked_tracks")
  private val followedArtistsKey = stringPreferencesKey("followed_artist_ids")
  private val wifiPlaybackQualityKey = stringPreferencesKey("wifi_playback_quality")
  private val mobilePlaybackQualityKey = stringPreferencesKey("mobile_playback_quality")
  private val wifiDownloadQualityKey = stringPreferencesKey("wifi_download_quality")
  private val mobileDownloadQualityKey = stringPreferencesKey("mobile_download_quality")
  private val themeModeKey = stringPreferencesKey("theme_mode")
  private val freeSinglePlayDateKey = stringPreferencesKey("free_single_play_date")
  private val freeSinglePlayCountKey = intPreferencesKey("free_single_play_count")
  private val freeSinglePlayWindowStartedAtKey = longPreferencesKey("free_single_play_window_started_at")
  private val fadeTransitionsKey = booleanPreferencesKey("fade_transitions")
  private val videoResumeKey = stringPreferencesKey("video_resume_positions")
  private val installIdKey = stringPreferencesKey("install_id")
  private val analyticsLastPingDayKey = stringPreferencesKey("analytics_last_ping_day")
  private val analyticsLastVersionCodeKey = intPreferencesKey("analytics_last_version_code")

  val session: StateFlow<UserSession> =
      context.dataStore.data
          .catch {
            if (it is IOException) emit(emptyPreferences()) else throw it
          }
          .map { prefs ->
            UserSession(
                token = prefs[userTokenKey].orEmpty(),
                userId = prefs[userIdKey],
                name = prefs[userNameKey].orEmpty(),
                email = prefs[userEmailKey].orEmpty(),
                avatarUrl = prefs[avatarKey].orEmpty(),
                isSubscriber = prefs[isSubscriberKey] ?: false,
                subscriptionStateLabel = prefs[subscriptionStateLabelKey] ?: "",
                isSubscriptionExpired = prefs[isSubscriptionExpiredKey] ?: false,
                subscriptionDaysRemain = prefs[subscriptionDaysRemainKey] ?: 0,
                subscriptionExpirationDate = prefs[subscriptionExpirationDateKey].orEmpty(),
                subscriptionExpirationTimestampMs = prefs[subscriptionExpirationTimestampKey],
            )
          }
          .stateIn(
              CoroutineScope(SupervisorJob() + Dispatchers.IO),
              SharingStarted.Eagerly,
              UserSession(
                  token = "",
                  userId = null,
                  name = "",
                  email = "",
                  avatarUrl = "",
                  isSubscriber = false,
                  subscriptionStateLabel = "",
                  isSubscriptionExpired = false,
                  subscriptionDaysRemain = 0,
                  subscriptionExpirationDate = "",
                  subscriptionExpirationTimestampMs = null,
              ),
          )

  fun peekSession(): UserSession = session.value

  val searchHistory: Flow<List<String>> =
      context.dataStore.data
          .catch {
            if (it is IOException) emit(emptyPreferences()) else throw it
          }
          .map { prefs ->
            prefs[searchHistoryKey]
                ?.split(",")
                ?.mapNotNull { it.trim().takeIf { item -> item.isNotBlank() } }
                ?.take(10)
                ?.reversed()
                ?: emptyList()
          }

  val likedTrackIds: Flow<Set<String>> =
      context.dataStore.data
          .catch {
            if (it is IOException) emit(emptyPreferences()) else throw it
          }
          .map { prefs ->
            prefs[likedTracksKey]
                ?.split(",")
                ?.mapNotNull { it.trim().takeIf { item -> item.isNotBlank() } }
                ?.toSet()
                ?: emptySet()
          }

  val followedArtistIds: Flow<Set<Long>> =
    context.dataStore.data
        .catch {
          if (it is IOException) emit(emptyPreferences()) else throw it
        }
        .map { prefs ->
          prefs[followedArtistsKey]
            ?.split(",")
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
            AppSettings(
                wifiPlaybackQuality =
                    prefs[wifiPlaybackQualityKey] ?: QUALITY_320,
                mobilePlaybackQuality =
                    prefs[mobilePlaybackQualityKey] ?: QUALITY_96,
                wifiDownloadQuality =
                    prefs[wifiDownloadQualityKey] ?: QUALITY_160,
                mobileDownloadQuality =
                    prefs[mobileDownloadQualityKey] ?: QUALITY_96,
                themeMode = prefs[themeModeKey] ?: "system",
            )
          }

  val freeSinglePlaysToday: Flow<FreePlayWindow> =
      context.dataStore.data
          .catch {
            if (it is IOException) emit(emptyPreferences()) else throw it
          }
          .map { prefs -> freePlayWindow(
            windowStartedAtMs = prefs[freeSinglePlayWindowStartedAtKey],
            date = prefs[freeSinglePlayDateKey],
            count = prefs[freeSinglePlayCountKey] ?: 0,
            nowMs = System.currentTimeMillis(),
          ) }

  // Without a stored window start, a stored date equal to today starts the window at local midnight.
  private fun freePlayWindow(
      windowStartedAtMs: Long?,
      date: String?,
      count: Int,
      nowMs: Long,
  ): FreePlayWindow {
    if (windowStartedAtMs != null) return FreePlayWindow(windowStartedAtMs, count)
    val zone = ZoneId.systemDefault()
    val today = Instant.ofEpochMilli(nowMs).atZone(zone).toLocalDate()
    val startedAt =
        if (date?.takeIf { it == today.toString() } != null) {
          today.atStartOfDay(zone).toInstant().toEpochMilli()
        } else {
          0L
        }
    return FreePlayWindow(startedAt, count)
  }

  suspend fun claimFreeSinglePlay(limit: Int): FreePlayWindow {
    var result = FreePlayWindow().claim(limit, System.currentTimeMillis())
    context.dataStore.edit { prefs ->
      result =
          freePlayWindow(
                windowStartedAtMs = prefs[freeSinglePlayWindowStartedAtKey],
                date = prefs[freeSinglePlayDateKey],
                count = prefs[freeSinglePlayCountKey] ?: 0,
                nowMs = System.currentTimeMillis(),
              )
              .claim(limit, System.currentTimeMillis())
      prefs[freeSinglePlayDateKey] = result.date
      prefs[freeSinglePlayCountKey] = result.count
      prefs[freeSinglePlayWindowStartedAtKey] = result.windowStartedAtMs
    }
    return result
  }

  val videoResumePositions: Flow<Map<Long, Long>> =
      context.dataStore.data
          .catch {
            if (it is IOException) emit(emptyPreferences()) else throw it
          }
          .map { prefs -> parseVideoResume(prefs[videoResumeKey].orEmpty()) }

  // Entries are "id|position" pairs; only pairs with positive id and position are kept.
  private fun parseVideoResume(raw: String): Map<Long, Long> =
      raw.split(',')
          .mapNotNull { token ->
            val parts = token.trim().split('|')
            if (parts.size != 2) null
            else {
              val id = parts[0].toLongOrNull() ?: return@mapNotNull null
              val pos = parts[1].toLongOrNull() ?: return@mapNotNull null
              if (id > 0L && pos > 0L) id to pos else null
            }
          }
          .toMap()

  suspend fun setArtistFollowed(artistId: Long, followed: Boolean) {
    if (artistId <= 0L) return
    context.dataStore.edit { prefs ->
      val current =
          prefs[followedArtistsKey]
              ?.split(",")
              ?.mapNotNull { it.trim().toLongOrNull() }
              ?.toMutableSet()
              ?: mutableSetOf<Long>()
      if (followed) current.add(artistId) else current.remove(artistId)
      prefs[followedArtistsKey] = current.joinToString(",")
    }
  }

  suspend fun setLikedTrack(trackId: String, liked: Boolean) {
    val cleanId = trackId.trim()
    if (cleanId.isEmpty()) return
    context.dataStore.edit { prefs ->
      val current =
          prefs[likedTracksKey]
              ?.split(",")
              ?.mapNotNull { it.trim().takeIf { item -> item.isNotBlank() } }
              ?.toMutableSet()
              ?: mutableSetOf<String>()
      if (liked) current.add(cleanId) else current.remove(cleanId)
      prefs[likedTracksKey] = current.joinToString(",")
    }
  }

  suspend fun setVideoResumePosition(videoTrackId: Long, positionMs: Long) {
    if (videoTrackId <= 0L) return
    context.dataStore.edit { prefs ->
      val current = parseVideoResume(prefs[videoResumeKey].orEmpty()).toMutableMap()

      if (positionMs <= 0L) {
        current.remove(videoTrackId)
      } else {
        current[videoTrackId] = positionMs
      }

      prefs[videoResumeKey] = current.entries.joinToString(",") { "${it.key}|${it.value}" }
    }
  }

  suspend fun clearSession() {
    context.dataStore.edit {
      it.remove(userTokenKey)
      it.remove(userIdKey)
      it.remove(userNameKey)
      it.remove(userEmailKey)
      it.remove(avatarKey)
      it.remove(isSubscriberKey)
      it.remove(subscriptionStateLabelKey)
      it.remove(isSubscriptionExpiredKey)
      it.remove(subscriptionDaysRemainKey)
      it.remove(subscriptionExpirationDateKey)
      it.remove(subscriptionExpirationTimestampKey)
    }

    runCatching { CookieManager.getInstance().removeAllCookies(null) }
  }

  @Volatile private var cachedInstallId: String = ""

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
    context.dataStore.edit { prefs ->
      val persisted =
          context.dataStore.data.map { current -> current[installIdKey].orEmpty() }.first()
      prefs[installIdKey] = persisted.ifBlank { generated }
    }

    val finalId =
        context.dataStore.data
            .catch { if (it is IOException) emit(emptyPreferences()) else throw it }
            .map { current -> current[installIdKey].orEmpty() }
            .first()
            .ifBlank { generated }
    cachedInstallId = finalId
    return finalId
  }

  val analyticsLastPingDay: Flow<String> =
      context.dataStore.data
          .catch {
            if (it is IOException) emit(emptyPreferences()) else throw it
          }
          .map { prefs -> prefs[analyticsLastPingDayKey].orEmpty() }

  val analyticsLastVersionCode: Flow<Int> =
      context.dataStore.data
          .catch {
            if (it is IOException) emit(emptyPreferences()) else throw it
          }
          .map { prefs -> prefs[analyticsLastVersionCodeKey] ?: 0 }

}
