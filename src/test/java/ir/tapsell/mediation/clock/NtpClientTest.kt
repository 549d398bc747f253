/*
 * Runs NtpClient against a UDP socket on the loopback address that answers as the time server. The
 * client finds it through the HOST_PROPERTY system property. Each test sets the property, starts a
 * thread that answers one request with a crafted 48-byte reply, and then calls requestTime. close
 * shuts the socket and clears the property after each test.
 */
package ir.tapsell.mediation.clock

import android.app.Application
import ir.tapsell.mediation.clock.internal.ntp.NTPSyncException
import ir.tapsell.mediation.clock.internal.ntp.NtpClient
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.nio.ByteBuffer
import kotlin.concurrent.thread
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NtpClientTest {
    /**
     * Port 0 lets the system pick a free port, read back later as localPort.
     */
    private val server = DatagramSocket(0, InetAddress.getLoopbackAddress())

    @After
    fun close() {
        server.close()
        System.clearProperty(NtpClient.HOST_PROPERTY)
    }

    /** Answers one request as a server whose clock runs [aheadMs] ahead, with [stratum]. */
    private fun answerOnce(aheadMs: Long, stratum: Int) = thread {
        val buffer = ByteArray(48)
        val request = DatagramPacket(buffer, buffer.size)
        server.receive(request)
        // NTP counts seconds from 1900, so the Unix seconds are shifted by the 1900–1970 gap.
        // Integer division drops the sub-second part.
        val serverTime = (System.currentTimeMillis() + aheadMs) / 1000L + 2208988800L
        val data = ByteBuffer.wrap(buffer)
        // (4 shl 3) or 4 is 36, which puts version 4 and mode 4 (server) in the first byte. Byte 1
        // holds the stratum.
        data.put(0, (4 shl 3 or 4).toByte())
        data.put(1, stratum.toByte())
        // Only the seconds fields of the receive timestamp (offset 32) and transmit timestamp
        // (offset 40) are written, both with the same whole-second time.
        data.putInt(32, serverTime.toInt())
        data.putInt(40, serverTime.toInt())
        server.send(DatagramPacket(buffer, buffer.size, request.socketAddress))
    }

    @Test
    fun offsetIsTheServersLeadOverTheDevice() {
        System.setProperty(NtpClient.HOST_PROPERTY, "127.0.0.1:${server.localPort}")
        val answer = answerOnce(aheadMs = 60_000L, stratum = 2)

        val response = NtpClient().requestTime(2000L, "ntp.example")
        // Joining waits for the answering thread to finish before the offset is checked.
        answer.join()

        // Whole seconds on the wire: the lead comes back within a second of a minute.
        assertTrue("offset ${response.offset}", response.offset in 59_000L..61_000L)
    }

    @Test(expected = NTPSyncException::class)
    fun unsynchronizedServerIsRejected() {
        System.setProperty(NtpClient.HOST_PROPERTY, "127.0.0.1:${server.localPort}")
        // Stratum 0 marks an unsynchronized server, which requestTime rejects with
        // NTPSyncException.
        answerOnce(aheadMs = 0L, stratum = 0)
        NtpClient().requestTime(2000L, "ntp.example")
    }
}
