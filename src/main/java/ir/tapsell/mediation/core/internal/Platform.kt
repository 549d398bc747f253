package ir.tapsell.mediation.core.internal

/**
 * The development platform of the host app, sent with the SDK's requests.
 */
enum class Platform {
    Android,
    Unknown,
    Invalid,
}

/**
 * Reads get Unknown until some code assigns another value.
 */
var platform: Platform = Platform.Unknown
