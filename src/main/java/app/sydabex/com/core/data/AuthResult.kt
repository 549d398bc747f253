package app.sydabex.com.core.data

import app.sydabex.com.core.model.UserSession

/** The outcome of a sign-in step: the session when one was opened, the server's message and code. */
data class AuthResult(
    val success: Boolean,
    val session: UserSession?,
    val message: String,
    val code: String,
)
