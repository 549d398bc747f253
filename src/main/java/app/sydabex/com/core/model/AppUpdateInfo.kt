/*
 * Plain value holder for an update notice's flags, version, message and link.
 */
package app.sydabex.com.core.model

data class AppUpdateInfo(
    val active: Boolean,
    val version: String,
    val forceUpdate: Boolean,
    val message: String,
    val link: String
)
