package ir.tapsell.mediation.adapter.legacy.adaptation

/**
 * Turns the legacy SDK's error messages, which may be missing, into the message mediation reports.
 */
internal object AdapterErrorParser {
    fun parseAdErrorMessage(message: String?): String =
        message?.takeIf { it.isNotBlank() } ?: "Unknown error from the legacy ad network"
}
