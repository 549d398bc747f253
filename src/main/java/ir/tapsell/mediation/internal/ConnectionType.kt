package ir.tapsell.mediation.internal

/**
 * The kind of network the device is on when a request is made; see [ConnectionTypeProvider].
 */
enum class ConnectionType {
    Wifi,
    Mobile,
    VPN,
    Ethernet,
    Unknown,
    NotConnected,
}
