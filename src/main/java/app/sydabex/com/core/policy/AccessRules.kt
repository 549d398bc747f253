package app.sydabex.com.core.policy

import app.sydabex.com.core.model.CollectionDetail
import app.sydabex.com.core.model.CollectionTrack
import app.sydabex.com.core.model.ContentSummary
import app.sydabex.com.core.model.ExemptTaxonomies
import app.sydabex.com.core.model.PlayerQueueEntry
import app.sydabex.com.core.text.tx

import java.util.Locale

/*
 * The access rules of the server's config: who may stream or download a piece of content.
 */

/**
 * Decides [action] on [subject] for the current [state]. Subscribers may do everything. Content
 * is held back when the content-access policy covers the action and the subject is not exempt,
 * or when the subject is VIP and the VIP lock covers the action. Held-back streams may still
 * play: the first tracks of a collection up to the free-tracks limit ([trackIndex] is the
 * track's position there), a single play while today's free plays ([freeSinglePlaysToday])
 * are under that limit, or a preview of the demo length. Otherwise a guest must log in and a
 * user must subscribe.
 */
fun evaluateAccess(
    state: AccessState,
    subject: AccessSubject,
    action: AccessAction,
    trackIndex: Int?,
    freeSinglePlaysToday: Int?,
): AccessDecision {
    if (state.isSubscriber) return AccessDecision()
    val config = state.config
    val access = config.contentAccess
    val actionName = action.name.lowercase(Locale.ROOT)
    val policy = if (
        access.vipEnabled &&
        (access.globalTargets.isEmpty() || actionName in access.globalTargets) &&
        !access.exemptTaxonomies.covers(subject)
    ) {
        access.globalPolicy.trim().lowercase(Locale.ROOT)
    } else {
        "public"
    }
    val vipLocked = subject.requiresVip &&
        (config.activeVip || access.vipEnabled) &&
        (config.vipLock.isEmpty() || actionName in config.vipLock)
    val needsSubscription = vipLocked || policy in setOf("vip", "subscribers", "subscription")
    if (!needsSubscription) {
        val needsLogin = policy in setOf("login", "members", "logged_in")
        return if (needsLogin && !state.isLoggedIn) AccessDecision(AccessResolution.LoginRequired) else AccessDecision()
    }
    if (action == AccessAction.Stream) {
        val streamPolicy = config.streamPolicy
        val freeLimit = streamPolicy.freeTracksLimit.coerceAtLeast(0)
        if (trackIndex != null && trackIndex in 0 until freeLimit) return AccessDecision()
        if (trackIndex == null && freeSinglePlaysToday != null && freeSinglePlaysToday < freeLimit) {
            return AccessDecision(countsAsDailyFreePlay = true)
        }
        val demoApplies = streamPolicy.demoSeconds > 0 &&
            (streamPolicy.demoApplyAll || subject.categoryIds.any { it in streamPolicy.demoCategories })
        if (demoApplies) {
            return AccessDecision(
                resolution = AccessResolution.Demo,
                previewLimitMs = streamPolicy.demoSeconds * 1_000L,
                notice = tx(
                    "vip.demo_notice",
                    "پیش‌نمایش {seconds} ثانیه‌ای پخش می‌شود؛ برای شنیدن کامل، اشتراک ویژه تهیه کنید.",
                    "seconds" to streamPolicy.demoSeconds,
                ),
            )
        }
    }
    return AccessDecision(
        if (state.isLoggedIn) AccessResolution.SubscriptionRequired else AccessResolution.LoginRequired,
    )
}

private fun ExemptTaxonomies.covers(subject: AccessSubject): Boolean =
    subject.categoryIds.any { it in categories } ||
        subject.tagIds.any { it in tags } ||
        subject.artistIds.any { it in artists } ||
        subject.genreIds.any { it in genres } ||
        subject.typeSlug.lowercase(Locale.ROOT).let { it.isNotEmpty() && it in types }

fun ContentSummary.toAccessSubject(): AccessSubject = AccessSubject(
    title = title,
    requiresVip = requiresVip,
    categoryIds = categoryIds,
    tagIds = tagIds,
    artistIds = artistIds,
    genreIds = genreIds,
    typeSlug = typeSlug.ifBlank { type },
)

/** A track of a collection; taxonomy the track lacks, and the VIP flag, come from the collection. */
fun CollectionTrack.toAccessSubject(detail: CollectionDetail?): AccessSubject = AccessSubject(
    title = title,
    requiresVip = requiresVip || detail?.requiresVip == true,
    categoryIds = categoryIds.ifEmpty { detail?.categoryIds.orEmpty() },
    tagIds = tagIds.ifEmpty { detail?.tagIds.orEmpty() },
    artistIds = artistIds.ifEmpty { detail?.artistIds.orEmpty() },
    genreIds = genreIds.ifEmpty { detail?.genreIds.orEmpty() },
    typeSlug = typeSlug.ifBlank { detail?.type.orEmpty() },
)

fun PlayerQueueEntry.toAccessSubject(): AccessSubject = AccessSubject(
    title = title,
    requiresVip = requiresVip,
    categoryIds = categoryIds,
    tagIds = tagIds,
    artistIds = artistIds,
    genreIds = genreIds,
    typeSlug = typeSlug,
)
