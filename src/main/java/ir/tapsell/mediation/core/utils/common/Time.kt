package ir.tapsell.mediation.core.utils.common

import java.util.concurrent.TimeUnit

/**
 * An amount of time kept in the unit it was given in. Two times are equal when they come to the
 * same number of milliseconds.
 */
class Time(val time: Long, val timeUnit: TimeUnit) : Comparable<Time> {

    fun toMillis(): Long = timeUnit.toMillis(time)

    fun toSeconds(): Long = timeUnit.toSeconds(time)

    fun toMinutes(): Long = timeUnit.toMinutes(time)

    fun toDays(): Long = timeUnit.toDays(time)

    operator fun plus(other: Time): Time = millis(toMillis() + other.toMillis())

    operator fun minus(other: Time): Time = millis(toMillis() - other.toMillis())

    override fun compareTo(other: Time): Int = toMillis().compareTo(other.toMillis())

    override fun equals(other: Any?): Boolean = other is Time && other.toMillis() == toMillis()

    override fun hashCode(): Int = toMillis().hashCode()

    /** In milliseconds, as the SDK sends times in request headers. */
    override fun toString(): String = toMillis().toString()

    companion object {
        fun millis(value: Long): Time = Time(value, TimeUnit.MILLISECONDS)
    }
}

fun millis(value: Long): Time = Time(value, TimeUnit.MILLISECONDS)

fun seconds(value: Long): Time = Time(value, TimeUnit.SECONDS)

fun minutes(value: Long): Time = Time(value, TimeUnit.MINUTES)

fun days(value: Long): Time = Time(value, TimeUnit.DAYS)

/** The current wall-clock time, in milliseconds since the epoch. */
fun now(): Time = millis(System.currentTimeMillis())

@JvmName("millisOf")
fun Long.millis(): Time = millis(this)

val Long.minutes: Time get() = minutes(this)
