/*
 * Checks evaluateAccess, which decides whether a subject may be streamed or downloaded, against
 * small configurations built by the state and subject helpers. Each test changes only the token,
 * the subscription flag, the content-access config or the stream policy. It then compares the
 * resulting resolution, isAllowed, countsAsDailyFreePlay or previewLimitMs. The three tests cover
 * VIP content that needs sign-in and then a subscription, the daily free plays and the demo
 * allowed on VIP tracks, and a global VIP policy that exempts some categories.
 */
package app.sydabex.com.core.policy

import app.sydabex.com.core.model.AppConfig
import app.sydabex.com.core.model.AppearanceConfig
import app.sydabex.com.core.model.ArchiveConfig
import app.sydabex.com.core.model.AudioAdsConfig
import app.sydabex.com.core.model.BlogConfig
import app.sydabex.com.core.model.ContentAccessConfig
import app.sydabex.com.core.model.ExemptTaxonomies
import app.sydabex.com.core.model.HomeConfig
import app.sydabex.com.core.model.PlayerConfig
import app.sydabex.com.core.model.PlaylistsConfig
import app.sydabex.com.core.model.ProfileMenuConfig
import app.sydabex.com.core.model.SocialLinks
import app.sydabex.com.core.model.StreamPolicy
import app.sydabex.com.core.model.SubscriptionStatus
import app.sydabex.com.core.model.TabBarConfig
import app.sydabex.com.core.model.TapsellConfig
import app.sydabex.com.core.model.UserSession
import app.sydabex.com.core.model.ViewerInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class AccessRulesTest {
    /**
     * Every other AppConfig argument is a fixed default passed by position, so only access and
     * stream differ between tests. The default token leaves the session signed out, which is why
     * the first test expects LoginRequired from state(). The state is ready, and no free plays are
     * used today.
     */
    private fun state(
        token: String = "",
        subscribed: Boolean = false,
        access: ContentAccessConfig = ContentAccessConfig(),
        stream: StreamPolicy = StreamPolicy(),
    ) = AccessState(
        config = AppConfig(
            false, "", false, true, null, emptySet(), access, stream, ViewerInfo(), AudioAdsConfig(),
            TapsellConfig(), SocialLinks("", "", ""), PlaylistsConfig(), "", "", emptyList(), emptyList(),
            BlogConfig(true, true), TabBarConfig(), PlayerConfig(), ArchiveConfig(), ProfileMenuConfig(),
            HomeConfig(), AppearanceConfig(),
        ),
        session = UserSession(null, token, "", "", "", false, "", false, 0, "", null),
        subscription = SubscriptionStatus(isActive = subscribed),
        isReady = true,
        freeSinglePlaysToday = 0,
    )

    /**
     * Only the VIP flag and the first list of category ids vary. The other lists stay empty and
     * the type is always "music".
     */
    private fun subject(vip: Boolean, categories: List<Long> = emptyList()) =
        AccessSubject("t", vip, categories, emptyList(), emptyList(), emptyList(), "music")

    @Test
    fun vipContentNeedsLoginThenSubscription() {
        val vip = subject(vip = true)
        // A signed-out user gets LoginRequired for VIP content before any subscription check
        // applies.
        assertEquals(AccessResolution.LoginRequired, evaluateAccess(state(), vip, AccessAction.Stream, null, null).resolution)
        // With a token but no active subscription, the same VIP subject moves on to
        // SubscriptionRequired.
        assertEquals(AccessResolution.SubscriptionRequired, evaluateAccess(state("tok"), vip, AccessAction.Download, null, null).resolution)
        assertTrue(evaluateAccess(state("tok", subscribed = true), vip, AccessAction.Download, null, null).isAllowed)
        // Content that is not VIP is allowed even with no session.
        assertTrue(evaluateAccess(state(), subject(vip = false), AccessAction.Stream, null, null).isAllowed)
    }

    @Test
    fun freePlaysThenDemoBeforeTheLock() {
        // Two free tracks a day, and a 30-second demo only for tracks in category 5, because
        // demoApplyAll is false.
        val stream = StreamPolicy(freeTracksLimit = 2, demoSeconds = 30, demoApplyAll = false, demoCategories = setOf(5L))
        val vip = subject(vip = true, categories = listOf(5L))
        // With 1 in the last position and a limit of 2, the stream is allowed and counted as a
        // daily free play. With 2 the limit is reached, and the category-5 track drops to a demo
        // of 30 × 1000 = 30_000 ms.
        val free = evaluateAccess(state("tok", stream = stream), vip, AccessAction.Stream, null, 1)
        assertTrue(free.isAllowed && free.countsAsDailyFreePlay)
        val demo = evaluateAccess(state("tok", stream = stream), vip, AccessAction.Stream, null, 2)
        assertEquals(AccessResolution.Demo, demo.resolution)
        assertEquals(30_000L, demo.previewLimitMs)
        // A VIP subject with no category 5 gets no demo: with 3 in the fourth position it needs a
        // subscription, while 1 on the next line is still allowed.
        val outside = evaluateAccess(state("tok", stream = stream), subject(vip = true), AccessAction.Stream, 3, null)
        assertEquals(AccessResolution.SubscriptionRequired, outside.resolution)
        assertTrue(evaluateAccess(state("tok", stream = stream), subject(vip = true), AccessAction.Stream, 1, null).isAllowed)
    }

    @Test
    fun globalPolicyCoversAllButExemptContent() {
        // The global VIP policy targets only downloads, and category 9 is exempt from it.
        val access = ContentAccessConfig(vipEnabled = true, globalPolicy = "vip", globalTargets = setOf("download"),
            exemptTaxonomies = ExemptTaxonomies(categories = setOf(9L)))
        val plain = subject(vip = false)
        // Under the global policy, even a subject not flagged VIP needs a subscription to
        // download.
        assertEquals(AccessResolution.SubscriptionRequired, evaluateAccess(state("tok", access = access), plain, AccessAction.Download, null, null).resolution)
        // Streaming is not among globalTargets, so it stays free.
        assertTrue(evaluateAccess(state("tok", access = access), plain, AccessAction.Stream, null, null).isAllowed)
        // A subject in exempt category 9 may download without a subscription.
        assertTrue(evaluateAccess(state("tok", access = access), subject(false, listOf(9L)), AccessAction.Download, null, null).isAllowed)
    }
}
