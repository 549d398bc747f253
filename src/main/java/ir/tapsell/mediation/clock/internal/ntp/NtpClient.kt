/*
 * Measures the gap between the device's wall clock and a time server's with one SNTP exchange.
 * requestTime stamps a client packet with the device time, sends it, reads the reply into the same
 * buffer and decodes it through readPacket and readTimestamp. A reply that fails the mode, stratum
 * or transmit-time checks raises NTPSyncException, while timeouts and network errors come straight
 * from the socket.
 */
package ir.tapsell.mediation.clock.internal.ntp

import android.os.SystemClock
import ir.tapsell.mediation.clock.internal.NtpPacket
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.nio.ByteBuffer

/**
 * Asks a time server for the time over SNTP (RFC 4330), on UDP port 123. The Java system property
 * `tapsell.ntp` (a host, or host:port) sends every request to that server instead of the one named.
 */
class NtpClient {

    fun requestTime(timeoutMs: Long, host: String): NtpResponse {
        // A blank or whitespace-only property counts as unset, so the host argument is used.
        val target = System.getProperty(HOST_PROPERTY)?.trim().orEmpty().ifEmpty { host }
        val address = InetAddress.getByName(target.substringBefore(':'))
        // With no colon, or a non-numeric port after it, the port falls back to 123: "host:1230"
        // gives 1230 and "host" gives 123.
        val port = target.substringAfter(':', "").toIntOrNull() ?: NTP_PORT
        DatagramSocket().use { socket ->
            socket.soTimeout = timeoutMs.toInt()
            val buffer = ByteArray(PACKET_SIZE)
            // Leap indicator 0, version 3, mode 3 (client).
            buffer[0] = (3 shl 3 or 3).toByte()
            val requestTime = System.currentTimeMillis()
            val requestTicks = SystemClock.elapsedRealtime()
            writeTimestamp(buffer, TRANSMIT_OFFSET, requestTime)
            socket.send(DatagramPacket(buffer, buffer.size, address, port))
            // The reply overwrites the request bytes in the same buffer.
            val reply = DatagramPacket(buffer, buffer.size)
            socket.receive(reply)
            val responseTicks = SystemClock.elapsedRealtime()
            // This is derived from monotonic ticks, so a wall-clock change during the round trip
            // does not shift it.
            val responseTime = requestTime + (responseTicks - requestTicks)
            val packet = readPacket(buffer)
            if (packet.protocolMode.toInt() != 4 && packet.protocolMode.toInt() != 5) {
                throw NTPSyncException("Untrusted mode ${packet.protocolMode} received from $host")
            }
            if (packet.stratum.toInt() == 0 || packet.stratum > 15) {
                throw NTPSyncException("Untrusted stratum ${packet.stratum} received from $host")
            }
            if (packet.transmitTimeSecondsSince1900 == 0.0) {
                throw NTPSyncException("Zero transmit time received from $host")
            }
            val originate = requestTime
            val receive = toUnixMillis(packet.receiveTimeSecondsSince1900)
            val transmit = toUnixMillis(packet.transmitTimeSecondsSince1900)
            // For example, a request at 1000 that the server receives at 1600 and answers at 1610,
            // with the answer arriving at 1030, gives (600 + 580) / 2 = 590.
            val offset = ((receive - originate) + (transmit - responseTime)) / 2
            return NtpResponse(responseTime, offset, responseTicks)
        }
    }

    private fun readPacket(buffer: ByteArray): NtpPacket {
        val data = ByteBuffer.wrap(buffer)
        val first = buffer[0].toInt()
        return NtpPacket(
            ((first shr 6) and 0x3).toByte(),
            ((first shr 3) and 0x7).toByte(),
            (first and 0x7).toByte(),
            buffer[1],
            buffer[2],
            buffer[3],
            data.getInt(4) / 65536.0,
            data.getInt(8) / 65536.0,
            readTimestamp(data, 16),
            readTimestamp(data, 24),
            readTimestamp(data, 32),
            readTimestamp(data, TRANSMIT_OFFSET),
        )
    }

    private fun readTimestamp(data: ByteBuffer, offset: Int): Double {
        // The value is masked to unsigned because seconds since 1900 no longer fit in a signed
        // Int.
        val seconds = data.getInt(offset).toLong() and 0xffffffffL
        val fraction = data.getInt(offset + 4).toLong() and 0xffffffffL
        return seconds + fraction / 4294967296.0
    }

    private fun writeTimestamp(buffer: ByteArray, offset: Int, unixMillis: Long) {
        val seconds = unixMillis / 1000L + SECONDS_1900_TO_1970
        // Milliseconds become a 32-bit binary fraction: 500 ms gives 2147483648, which is written
        // as a negative Int with the same bits.
        val fraction = (unixMillis % 1000L) * 0x100000000L / 1000L
        ByteBuffer.wrap(buffer).putInt(offset, seconds.toInt()).putInt(offset + 4, fraction.toInt())
    }

    /**
     * The result truncates toward zero after the 1900-to-1970 gap is removed.
     */
    private fun toUnixMillis(secondsSince1900: Double): Long =
        ((secondsSince1900 - SECONDS_1900_TO_1970) * 1000.0).toLong()

    companion object {
        const val HOST_PROPERTY = "tapsell.ntp"
        private const val NTP_PORT = 123
        private const val PACKET_SIZE = 48
        private const val TRANSMIT_OFFSET = 40
        private const val SECONDS_1900_TO_1970 = 2208988800L
    }
}
