package app.sydabex.com.core.data

/**
 * Error for the user-profile-settings endpoints. Only [message] is passed on;
 * the backend's error code is accepted but not kept.
 */
class UserProfileException(
    code: String,
    message: String,
) : Exception(message)
