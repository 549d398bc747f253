/*
 * Holds a proxy host and port with value equality, so equal host and port give equal instances and
 * equal hashes; toString renders "host:port".
 */
package ir.tapsell.mediation.proxy

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ProxyData(
    val host: String,
    val port: Int
)
{
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProxyData) return false
        return (host == other.host) && (port == other.port)
    }

    override fun hashCode(): Int {
        val result = host.hashCode() * 31
        return result + port.hashCode()
    }
    override fun toString(): String {
        return "$host:$port"
    }
}
