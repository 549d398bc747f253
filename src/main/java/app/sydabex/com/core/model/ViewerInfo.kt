/*
 * Gives minimal viewer identity. The default with no arguments is an anonymous viewer without a
 * subscription.
 */
package app.sydabex.com.core.model

data class ViewerInfo(
    val id: Long? = null,
    val isLoggedIn: Boolean = false,
    val isSubscriber: Boolean = false
)
