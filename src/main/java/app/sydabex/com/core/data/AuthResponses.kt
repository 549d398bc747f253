package app.sydabex.com.core.data

import app.sydabex.com.core.model.UserSession
import app.sydabex.com.core.text.tx
import kotlinx.serialization.json.JsonObject

// Looks for session fields in the root object and in the usual nested user containers.
internal fun JsonObject.extractSession(): UserSession? {
    val containers = buildList {
        add(this@extractSession)
        optObject("data")?.let(::add)
        optObject("user")?.let(::add)
        optObject("current_user")?.let(::add)
        optObject("user_data")?.let(::add)
    }
    val token = containers.firstNotNullOfOrNull { it.string("token", "user_token", "access_token", "").takeIf(String::isNotBlank) }.orEmpty()
    if (token.isBlank()) return null
    return UserSession(
        userId = containers.firstNotNullOfOrNull { it.long("user_id", "", "") },
        userToken = token,
        displayName = containers.firstNotNullOfOrNull { it.string("user_display_name", "display_name", "name", "user_nicename", "user_login", "username", "nickname").takeIf(String::isNotBlank) }.orEmpty(),
        avatarUrl = containers.firstNotNullOfOrNull { it.string("avatar", "avatar_url", "image", "profile").takeIf(String::isNotBlank) }.orEmpty(),
        email = containers.firstNotNullOfOrNull { it.string("user_email", "email").takeIf(String::isNotBlank) }.orEmpty(),
        isSubscriber = containers.any { it.bool("activeSubscribe", "has_active_sub", "sub_state") },
        subscriptionStateLabel = containers.firstNotNullOfOrNull { it.string("sub_state_fa").takeIf(String::isNotBlank) }.orEmpty(),
        isSubscriptionExpired = containers.any { it.bool("is_expired") },
        subscriptionDaysRemain = containers.firstNotNullOfOrNull { it.int("sub_daysRemain") } ?: 0,
        subscriptionExpirationDate = containers.firstNotNullOfOrNull { it.string("expiration_date").takeIf(String::isNotBlank) }.orEmpty(),
        subscriptionExpirationTimestamp = containers.firstNotNullOfOrNull { it.long("expiration_timestamp") },
    )
}

internal fun JsonObject.extractCode(): String = listOf(
    opt("code"),
    optObject("data")?.opt("code"),
    optArray("errors").firstOrNull()?.jsonObjectOrNull()?.opt("code"),
).firstNotNullOfOrNull { it.primitiveContent()?.trim()?.takeIf(String::isNotEmpty) }.orEmpty()

internal fun JsonObject.extractMessage(): String {
    val message = string("message", "msg", "error")
    if (message.isNotBlank()) return message
    val dataMessage = optObject("data")?.string("message", "msg", "error").orEmpty()
    if (dataMessage.isNotBlank()) return dataMessage
    return optArray("errors").firstOrNull()?.jsonObjectOrNull()?.string("message", "msg", "error").orEmpty()
}

internal fun JsonObject.toAuthResult(successCodes: Set<String>, defaultMessage: String): AuthResult {
    val session = extractSession()
    val code = extractCode()
    val success = session != null || code in setOf("200", "201", "202", "success", "true") || code in successCodes
    val message = extractMessage().ifBlank {
        if (success) tx("", "\u0639\u0645\u0644\u06cc\u0627\u062a \u0628\u0627 \u0645\u0648\u0641\u0642\u06cc\u062a \u0627\u0646\u062c\u0627\u0645 \u0634\u062f.") else defaultMessage
    }
    return AuthResult(success = success, session = session, message = message, code = code)
}

internal fun JsonObject.isOtpDispatchSuccess(): Boolean {
    val code = extractCode()
    if (code == "-1") return false
    return code in setOf("200", "201", "202", "success", "true") || extractMessage().isNotBlank()
}
