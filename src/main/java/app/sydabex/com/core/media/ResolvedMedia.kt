package app.sydabex.com.core.media

/** Result of resolving one gated URL into the URL the player loads. `gatedUrl` is the
 *  URL this resolution belongs to. */
data class ResolvedMedia(
val gatedUrl: String,
val url: String,
val grant: String,
val demoSeconds: Int,
val freePlays: FreePlayStatus?,
)
