/*
 * Tests the JSON helpers that turn auth responses into a session, an auth result with success,
 * code and message, and an OTP dispatch verdict, each fed a small object parsed by json.
 */
package app.sydabex.com.core.data

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class AuthResponsesTest {
    private fun json(text: String): JsonObject = Json.parseToJsonElement(text).jsonObject

    @Test
    fun sessionIsReadFromNestedUserContainers() {
        // The token and user id sit under data, and the name and expiry flag under user; the
        // string "42" comes back as the Long 42.
        val session = json(
            """{"code":"200","data":{"token":"t-1","user_id":"42"},"user":{"display_name":"Sara","is_expired":true}}"""
        ).extractSession()!!
        assertEquals("t-1", session.userToken)
        assertEquals(42L, session.userId)
        assertEquals("Sara", session.displayName)
        assertTrue(session.isSubscriptionExpired)
        // An object with a user id but no token yields no session.
        assertNull(json("""{"data":{"user_id":42}}""").extractSession())
    }

    @Test
    fun authResultFollowsCodeSessionAndMessageFallbacks() {
        // A code in the accepted set makes the result a success and keeps the server's message.
        val accepted = json("""{"code":"202","message":"ok"}""").toAuthResult(setOf("200", "202"), "bad code")
        assertTrue(accepted.success)
        assertEquals("ok", accepted.message)

        // With no top-level code, the entry in errors supplies both the code and the message.
        val refused = json("""{"errors":[{"code":"invalid_otp","message":"wrong code"}]}""")
            .toAuthResult(setOf("200", "202"), "bad code")
        assertFalse(refused.success)
        assertEquals("invalid_otp", refused.code)
        assertEquals("wrong code", refused.message)

        // An empty accepted set fails any code, and with no message the given default text is
        // used.
        val silent = json("""{"code":"403"}""").toAuthResult(emptySet(), "login failed")
        assertFalse(silent.success)
        assertEquals("login failed", silent.message)
    }

    @Test
    fun otpDispatchFailsOnMinusOneEvenWithAMessage() {
        // A code of -1 fails even with a message, a message alone succeeds, and an empty object
        // fails.
        assertFalse(json("""{"code":-1,"message":"limit reached"}""").isOtpDispatchSuccess())
        assertTrue(json("""{"message":"sent"}""").isOtpDispatchSuccess())
        assertFalse(json("""{}""").isOtpDispatchSuccess())
    }
}
