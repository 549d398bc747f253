package app.sydabex.com.core.appearance

import java.io.File

/** A locally-cached intro logo, validated by the [key] it was downloaded under. */
data class CachedLogo(
    val file: File,
    val key: String,
)
