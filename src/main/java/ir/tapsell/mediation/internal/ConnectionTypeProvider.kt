package ir.tapsell.mediation.internal

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/**
 * Classifies the active network. It never throws: any exception is reported as Unknown.
 */
internal class ConnectionTypeProvider(private val context: Context) {

    /**
     * Looked up once, on first query. A null service is reported as NotConnected.
     */
    private val connectivityManager = lazy {
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager

    }

    /**
     * Wifi: Equipment and technology that enable a user to access network connectivity wirelessly
     * through a computer or other device. Wifi provides local network access and may provide access
     * to the internet.
     *
     * Mobile: A mobile phone networking infrastructure (the network switching subsystem) also
     * referred to as mobile phone switching office or mobile switching center, is the component of
     * a GSM system that is the heart of the mobile phone network. It is responsible for routing
     * calls from and to mobile devices, and for interfacing with other telephony networks such as
     * Public Switched Telephone Network (PSTN).
     *
     * VPN: A virtual private network extends a private network across a public network and enables
     * users to send and receive data across shared or public networks as if their computing devices
     * were directly connected to the private network. Applications running across the VPN may
     * therefore benefit from the functionality, security, and management of the private network.
     *
     * Ethernet: A technology used to connect devices into a local area network.
     *
     * Unknown: Represents that the device couldn't find the connection type.
     *
     * NotConnected: The device has no access to reliable data adapters and does not have a
     * connection.
     */

    fun connectionType(): ConnectionType = try {
        // Without ACCESS_NETWORK_STATE the capabilities cannot be read, so the result is Unknown
        // rather than NotConnected.
        if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE) ==
            PackageManager.PERMISSION_GRANTED
        ) {
            if (connectivityManager.value == null) {
                ConnectionType.NotConnected
            } else {
                val cm = connectivityManager.value
                val capability = cm?.getNetworkCapabilities(
                    connectivityManager.value?.activeNetwork
                )

                val info = capability
                when {
                    // No active network, or no capabilities for it, means NotConnected.
                    info == null -> {
                        ConnectionType.NotConnected
                    }
                    // Order matters because a network may report several transports, such as a VPN
                    // over Wifi. The first match wins, so Wifi and Mobile take precedence over
                    // VPN.
                    info.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> {
                        ConnectionType.Wifi
                    }
                    info.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
                        ConnectionType.Mobile
                    }
                    info.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> {
                        ConnectionType.VPN
                    }
                    info.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> {
                        ConnectionType.Ethernet
                    }
                    else -> {
                        ConnectionType.Unknown
                    }
                }
            }
        } else {
            ConnectionType.Unknown
        }
    } catch (e: Exception) {
        ConnectionType.Unknown
    }
}
