/*
 * Keeps one observable AccessState that combines app config, session, subscription status and
 * today's free-play count, and decides whether a stream may start. Coroutines launched in init
 * keep it current: a token change marks the state not ready and reloads config and subscription,
 * the stored free-play count is mirrored in, the resolver's free-play status is written back to
 * preferences, and a change of token or subscription clears the resolver's URL caches.
 * authorizeStream reads this state and, when a free play is involved, re-reads the stored count
 * and claims a play through preferences before allowing it.
 */
package app.sydabex.com.core.policy

import app.sydabex.com.core.data.DefaultBootstrapRepository
import app.sydabex.com.core.media.MediaUrlResolver
import app.sydabex.com.core.model.AppConfig
import app.sydabex.com.core.model.AppearanceConfig
import app.sydabex.com.core.model.ArchiveConfig
import app.sydabex.com.core.model.AudioAdsConfig
import app.sydabex.com.core.model.BlogConfig
import app.sydabex.com.core.model.ContentAccessConfig
import app.sydabex.com.core.model.HomeConfig
import app.sydabex.com.core.model.PlayerConfig
import app.sydabex.com.core.model.PlaylistsConfig
import app.sydabex.com.core.model.ProfileMenuConfig
import app.sydabex.com.core.model.SocialLinks
import app.sydabex.com.core.model.StreamPolicy
import app.sydabex.com.core.model.SubscriptionStatus
import app.sydabex.com.core.model.TabBarConfig
import app.sydabex.com.core.model.TapsellConfig
import app.sydabex.com.core.model.ViewerInfo
import app.sydabex.com.core.preferences.AppPreferences
import app.sydabex.com.core.text.tx
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first

class AccessPolicyRepository(
    private val bootstrapRepository: DefaultBootstrapRepository,
    private val preferences: AppPreferences,
    private val mediaUrlResolver: MediaUrlResolver,
) {
    /**
     * SupervisorJob keeps one failing collector from cancelling the others launched on this scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Starts from the cached config and subscription when present, otherwise from defaults;
     * isReady stays false until a refresh completes, and the play count is 0 until the preference
     * flow emits.
     */
    private val _state = MutableStateFlow(
        AccessState(
            config = bootstrapRepository.cachedAppConfig ?: AppConfig(
                false,
                "",
                false,
                false,
                null,
                emptySet(),
                ContentAccessConfig(),
                StreamPolicy(),
                ViewerInfo(),
                AudioAdsConfig(),
                TapsellConfig(),
                SocialLinks("", "", ""),
                PlaylistsConfig(),
                "",
                "",
                emptyList(),
                emptyList(),
                BlogConfig(true, true),
                TabBarConfig(),
                PlayerConfig(),
                ArchiveConfig(),
                ProfileMenuConfig(),
                HomeConfig(),
                AppearanceConfig(),
            ),
            session = preferences.peekSession(),
            subscription = bootstrapRepository.cachedSubscriptionStatus ?: SubscriptionStatus(),
            isReady = false,
            freeSinglePlaysToday = 0,
        ),
    )
    val state: StateFlow<AccessState> = _state.asStateFlow()

    init {
        scope.launch {
            // Only a change of userToken triggers a reload; collectLatest cancels a refresh still
            // suspended for an earlier token.
            preferences.session
                .distinctUntilChangedBy { it.userToken }
                .collectLatest { session ->
                    _state.update {
                        it.copy(
                            session = session,
                            isReady = false,
                        )
                    }
                    // Failures are swallowed inside refresh, so after a failed load isReady stays
                    // false for this session.
                    refresh(session.userToken)
                }
        }
        scope.launch {
            preferences.freeSinglePlaysToday.collectLatest { playsToday ->
                _state.update {
                    it.copy(
                        freeSinglePlaysToday = playsToday,
                    )
                }
            }
        }
        scope.launch {
            // Uses collect rather than collectLatest so that each status reported by the resolver
            // is written to preferences.
            mediaUrlResolver.freePlays.collect { status ->
                preferences.syncFreeSinglePlayWindow(
                    status.windowStartedAtMs,
                    status.used,
                )
            }
        }
        // Also fires on the state's first emission, so the caches are cleared once at startup; the
        // subscription is compared with equals.
        scope.launch {
            // Resolved media URLs depend on the user's access, so drop them when it changes.
            state
                .distinctUntilChangedBy { it.session.userToken to it.subscription }
                .collect {
                    mediaUrlResolver.cache.clear()
                    mediaUrlResolver.deferredUntil.clear()
                }
        }
    }

    suspend fun authorizeStream(subject: AccessSubject): AccessDecision {
        val current = _state.value
        // Fast path: an allowed decision that uses no free play needs no preference access.
        val initialDecision = evaluateAccess(current, subject, AccessAction.Stream, null, current.freeSinglePlaysToday)
        if (initialDecision.resolution == AccessResolution.Allowed && !initialDecision.countsAsDailyFreePlay) {
            return initialDecision
        }

        // The mirrored count may lag the stored value, so it is read directly before deciding
        // again.
        val refreshedFreePlays = preferences.freeSinglePlaysToday.first()
        _state.update {
            it.copy(
                freeSinglePlaysToday = refreshedFreePlays,
            )
        }

        val refreshed = _state.value
        val refreshedDecision = evaluateAccess(refreshed, subject, AccessAction.Stream, null, refreshedFreePlays)
        // Covers decisions that use no free play, whether allowed or not.
        if (!refreshedDecision.countsAsDailyFreePlay) {
            return refreshedDecision
        }

        // A negative configured limit is treated as 0.
        val limit = refreshed.config.streamPolicy.freeTracksLimit.coerceAtLeast(0)
        // The claim uses the stored window, and the count it returns replaces the state's count
        // even when it is refused.
        val claim = preferences.claimFreeSinglePlay(limit)
        _state.update {
            it.copy(
                freeSinglePlaysToday = claim.window.playCount,
            )
        }
        if (!claim.allowed) {
            // When the claim is refused, the result is a fresh evaluation using the window's
            // count, not the earlier decision.
            return evaluateAccess(_state.value, subject, AccessAction.Stream, null, claim.window.playCount)
        }

        return AccessDecision(
            resolution = refreshedDecision.resolution,
            previewLimitMs = refreshedDecision.previewLimitMs,
            message = refreshedDecision.message,
            notice = when {
                // For example, with a limit of 3 and a claim that leaves 2 remaining, the notice
                // reports 2; when 0 remain, the last-play notice is used instead.
                claim.remaining > 0 -> tx(
                    "vip.43a105",
                    "امروز {remaining} ترک رایگان دیگر می\u200cتوانید بدون اشتراک گوش دهید.",
                    "remaining" to claim.remaining,
                )
                else -> tx(
                    "vip.03171a",
                    "این آخرین ترک رایگان شما در بازه ۲۴ ساعته است.",
                )
            },
            countsAsDailyFreePlay = refreshedDecision.countsAsDailyFreePlay,
        )
    }

    /**
     * Always reloads config; a blank token skips the network check and uses a default
     * SubscriptionStatus. Any exception is swallowed by runCatching and leaves the state
     * unchanged.
     */
    suspend fun refresh(userToken: String) {
        runCatching {
            val config = bootstrapRepository.loadAppConfig()
            val status = if (userToken.isBlank()) {
                SubscriptionStatus()
            } else {
                bootstrapRepository.checkSubscription(userToken).status
            }
            _state.update {
                it.copy(
                    config = config,
                    subscription = status,
                    isReady = true,
                )
            }
        }
    }

    /**
     * Fire-and-forget on the repository scope, using the token current at launch.
     */
    fun refreshSubscription() {
        scope.launch {
            refreshSubscriptionOnly(_state.value.session.userToken)
        }
    }

    /**
     * Like refresh but keeps the existing config; it still sets isReady to true, even if config
     * was never loaded.
     */
    private suspend fun refreshSubscriptionOnly(userToken: String) {
        runCatching {
            val status = if (userToken.isBlank()) {
                SubscriptionStatus()
            } else {
                bootstrapRepository.checkSubscription(userToken).status
            }
            _state.update {
                it.copy(
                    subscription = status,
                    isReady = true,
                )
            }
        }
    }

}
