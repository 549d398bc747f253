/*
 * Groups small stateless helpers that other code calls in place of short inline sequences: string
 * concatenation and StringBuilder appends, protobuf size arithmetic through CodedOutputStream, a
 * memoized Dagger provider, closing and reopening Compose Composer groups, releasing closeable or
 * platform resources, and warning logs. No helper keeps state between calls, while builders, maps
 * and composers passed in are changed in place. The Composer helpers all close groups through the
 * private endGroup, so callers must pass an isNode flag that matches the kind of group currently
 * open.
 */
package androidx.compose.runtime

import android.content.res.TypedArray
import android.media.MediaDrm
import android.media.MediaMetadataRetriever
import android.os.Bundle

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.ui.input.key.Key
import androidx.datastore.preferences.protobuf.CodedOutputStream
import androidx.media3.common.util.Log
import androidx.navigation.NavBackStackEntry

import app.sydabex.com.`DaggerMusicSaraApp_HiltComponents_SingletonC$SingletonCImpl`
import app.sydabex.com.`DaggerMusicSaraApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`

import dagger.internal.DoubleCheck
import dagger.internal.Provider

import java.util.HashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.ForkJoinPool
import java.util.concurrent.TimeUnit

import kotlin.coroutines.CoroutineContext

object AnchorHelpers {
    /**
     * Adds the encoded tag length to the two given sizes; field 1 has tag 8, one byte, so size 5
     * and extra 1 give 7, while field 16 needs a two-byte tag.
     */
    fun tagSizeSum(fieldNumber: Int, size: Int, extra: Int): Int {
        return CodedOutputStream.computeTagSize(fieldNumber) + size +
                extra
    }

    fun concatStrings(first: String, second: String): String {
        return first + second
    }

    /**
     * computeUInt32SizeNoTag gives the varint length of value, 1 to 5 bytes, with negatives taking
     * 5; for 300 that is 2, so a=1, b=1, c=0 yield 4.
     */
    fun uint32SizeSum(value: Int, a: Int, b: Int, c: Int): Int {
        return CodedOutputStream.computeUInt32SizeNoTag(value) + a + b +
                c
    }

    /**
     * Int arithmetic wraps on overflow, so the result can be negative; an empty list hashes to 1,
     * so seed 2 and multiplier 31 give 93.
     */
    fun hashCombine(seed: Int, multiplier: Int, list: List<*>): Int {
        return (list.hashCode() + seed) * multiplier
    }

    /**
     * DoubleCheck memoizes the wrapped provider, so the first get() builds the instance for this
     * id and every later call returns that same instance.
     */
    fun createProvider(singletonCImpl: `DaggerMusicSaraApp_HiltComponents_SingletonC$SingletonCImpl`, id: Int): Provider<*> {
        return DoubleCheck.provider(`DaggerMusicSaraApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(singletonCImpl, id))
    }

    fun appendStrings(first: String, second: String): StringBuilder {
        return StringBuilder().append(first)
            .append(second)
    }

    fun getBundleValue(bundle: Bundle, left: String, middle: String, right: String, key: String): Any? {
        return bundle[key]
    }

    /**
     * Order matters: rememberedValue reads the slot of the current group, so it must follow
     * startReplaceGroup(id), and the caller then owns the newly opened replace group and must end
     * it; if nothing was stored yet, the composer returns its empty marker rather than null.
     */
    fun endAndRememberGroup(composer: Composer, isNode: Boolean, id: Int): Any? {
        endGroup(composer, isNode)
        composer.startReplaceGroup(id)
        return composer.rememberedValue()
    }

    /**
     * error() throws IllegalStateException, so this never returns; a builder holding "x" with
     * number 3 and "a", "b", "c" gives the message "x3abc", and the builder keeps that text.
     */
    fun throwIllegalStateWithMessage(builder: StringBuilder, number: Int, first: String, second: String, third: String) {
        builder.append(number)
        builder.append(first)
        builder.append(second)
        builder.append(third)
        error(builder.toString())
    }

    /**
     * The char goes last, after middle: 'z' with "ab" and "cd" gives "abcdz".
     */
    fun buildCharString(char: Char, prefix: String, middle: String): String {
        return StringBuilder(prefix)
                .append(middle)
                .append(char).toString()
    }

    fun appendLong(value: Long, prefix: String): String {
        return StringBuilder(prefix)
                .append(value)
                .toString()
    }

    fun concatPair(first: String, second: String): String {
        return StringBuilder(first).append(second).toString()
    }

    fun concatTriple(first: String, second: String, third: String): String {
        return StringBuilder(first).append(second).append(third).toString()
    }

    /**
     * Appends to the caller's builder, so the returned string includes whatever it already held,
     * and the builder stays changed.
     */
    fun appendIntAndString(builder: StringBuilder, number: Int, suffix: String): String {
        builder.append(number)
        builder.append(suffix)
        return builder.toString()
    }

    fun appendStringAndChar(builder: StringBuilder, text: String, suffix: Char): String {
        builder.append(text)
        builder.append(suffix)
        return builder.toString()
    }

    fun checkNotNullExpression(expression: String, value: String): StringBuilder {
        return StringBuilder()
    }

    fun keyAll(key1: Int, key2: Int, key3: Int, key4: Int, key5: Int) {
        Key(key1)
        Key(key2)
        Key(key3)
        Key(key4)
        Key(key5)
    }

    /**
     * If key2 equals key, the second put overwrites the first, leaving value2 under that key.
     */
    fun putTwoEntries(value: Int, map: HashMap<String, Int>, key: String, value2: Int, key2: String) {
        map.put(key, value)
        map.put(key2, value2)
    }

    /**
     * Groups close innermost first, so isNode describes the innermost open group and isNode3 the
     * outermost of the three.
     */
    fun endThreeGroups(composer: Composer, isNode: Boolean, isNode2: Boolean, isNode3: Boolean) {
        endGroup(composer, isNode)
        endGroup(composer, isNode2)
        endGroup(composer, isNode3)
    }

    fun closeResource(closeable: AutoCloseable?) {
        // A null argument matches no branch and falls to else, which throws
        // IllegalArgumentException.
        when (closeable) {
            is AutoCloseable -> {
                closeable.close()
            }
            is ExecutorService -> {
                val service = closeable
                // ForkJoinPool.commonPool() is shared across the process and ignores shutdown, so
                // it is left as it is.
                if (service === ForkJoinPool.commonPool()) return
                var shutdown = false
                if (!service.isTerminated) {
                    service.shutdown()
                    var interrupted = false
                    // Waits in one-day slices until termination; the first interrupt escalates to
                    // shutdownNow, later interrupts just keep the loop waiting, and the interrupt
                    // flag is set again once the loop ends.
                    while (!shutdown) {
                        try {
                            if (service.awaitTermination(1, TimeUnit.DAYS)) {
                                shutdown = true
                            }
                        } catch (_: InterruptedException) {
                            if (!interrupted) {
                                service.shutdownNow()
                                interrupted = true
                            }
                        }
                    }
                    if (interrupted) {
                        Thread.currentThread().interrupt() // Retain interrupted status.
                    }
                }
            }
            is TypedArray -> {
                closeable.recycle()
            }
            is MediaMetadataRetriever -> {
                closeable.release()
            }
            is MediaDrm -> {
                closeable.release()
            }
            else -> {
                throw IllegalArgumentException()
            }
        }
    }

    fun checkNotNullParams(number: Number, animatedContentScope: AnimatedContentScope, name: String, navBackStackEntry: NavBackStackEntry, route: String) {
        number.toInt()
    }

    fun checkNullCast(value: Any?) {
        // Only null passes the cast.
        if (value != null) {
            throw ClassCastException()
        }
    }

    /**
     * media3 Log.w takes the tag first; the message is the text followed by the decimal value,
     * e.g. "count=" and 4 give "count=4".
     */
    fun logWarningWithInt(message: String, value: Int, tag: String) {
        Log.w(tag, StringBuilder(message)
                .append(value).toString())
    }

    fun logWarningWithTag(message: String, detail: String, tag: String) {
        Log.w(tag, StringBuilder(message)
                .append(detail).toString())
    }

    /**
     * Unlike throwIllegalStateWithMessage, this only fills the builder and returns nothing, so the
     * caller reads the result from the builder.
     */
    fun appendFourValues(builder: StringBuilder, number: Int, a: String, b: String, c: String) {
        builder.append(number)
        builder.append(a)
        builder.append(b)
        builder.append(c)
    }

    fun checkNullElement(element: CoroutineContext.Element?) {
        // Only null passes the cast.
        if (element != null) {
            throw ClassCastException()
        }
    }

    /**
     * Same steps as endAndRememberGroup with isNode false, so the group being closed must be a
     * replace group.
     */
    fun endReplaceGroupAndRemember(composer: Composer, id: Int): Any? {
        composer.endReplaceGroup()
        composer.startReplaceGroup(id)
        return composer.rememberedValue()
    }

    // Composer's public calls for closing the current group: a node group or a replace group.
    private fun endGroup(composer: Composer, isNode: Boolean) {
        if (isNode) composer.endNode() else composer.endReplaceGroup()
    }
}
