/*
 * Wraps another request body so its bytes are gzip-compressed as they are written, keeping the
 * delegate's content type and one-shot flag.
 */
package ir.tapsell.mediation.core.internal

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink
import okio.GzipSink
import okio.buffer

@VisibleForInternalUse
class GzipRequestBody(private val delegate: RequestBody) : RequestBody() {
    /**
     * -1 marks the length as unknown, since the compressed size exists only after writing.
     */
    override fun contentLength(): Long = -1

    override fun contentType(): MediaType? = delegate.contentType()

    override fun isOneShot(): Boolean = delegate.isOneShot()

    override fun writeTo(sink: BufferedSink) {
        // Closing through use finishes the gzip stream and writes its trailer.
        GzipSink(sink).buffer().use(delegate::writeTo)
    }
}
