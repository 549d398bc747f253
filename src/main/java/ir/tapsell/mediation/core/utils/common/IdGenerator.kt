package ir.tapsell.mediation.core.utils.common

import java.util.UUID
import kotlin.random.Random

object IdGenerator {
    private const val CHARACTERS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"

    /** A random UUID in its usual text form. */
    @JvmStatic
    fun generateId(): String = UUID.randomUUID().toString()

    /** A random string of [length] letters and digits. */
    @JvmStatic
    fun generateCustomId(length: Int): String =
        String(CharArray(length) { CHARACTERS[Random.nextInt(CHARACTERS.length)] })
}
