/*
 * Inputs for access checks, with login and subscriber status merged from two sources.
 */
package app.sydabex.com.core.policy

import app.sydabex.com.core.model.AppConfig
import app.sydabex.com.core.model.SubscriptionStatus
import app.sydabex.com.core.model.UserSession

data class AccessState(
    val config: AppConfig,
    val session: UserSession,
    val subscription: SubscriptionStatus,
    val isReady: Boolean,
    val freeSinglePlaysToday: Int,
) {
    /**
     * True if either the session or the config's viewer reports a login.
     */
    val isLoggedIn: Boolean = session.isLoggedIn || config.viewer.isLoggedIn
    /**
     * Same either-source rule applied to subscription.
     */
    val isSubscriber: Boolean = subscription.isActive || config.viewer.isSubscriber
}
