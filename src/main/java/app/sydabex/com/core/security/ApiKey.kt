package app.sydabex.com.core.security

import app.sydabex.com.BuildConfig

internal object ApiKey {
    // The key is stored as two 32-byte halves; XOR-ing them restores it.
    val value: String by lazy {
        val a = BuildConfig.API_KEY_A
        val b = BuildConfig.API_KEY_B
        // Reads only the first 32 characters of each half; a shorter half throws when indexed.
        ByteArray(32) { index -> (a[index].toInt() xor b[index].toInt()).toByte() }
            .toString(Charsets.UTF_8)
    }
}
