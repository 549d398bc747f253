package app.sydabex.com.core.network

import java.io.IOException

/** A request that failed while the device is offline and had no cached answer. */
class OfflineException(message: String, cause: Throwable?) : IOException(message, cause)
