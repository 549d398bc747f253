package app.sydabex.com.core.media

import java.io.IOException

/** Marks a playback/download URL request the server refused; [requiresLogin] tells whether
 *  the refusal asks for a login. */
class MediaAccessDeniedException(
    code: String,
    override val message: String,
    val requiresLogin: Boolean,
) : IOException(message)
