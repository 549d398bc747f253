package ir.tapsell.mediation.ad

import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

import ir.tapsell.mediation.core.internal.TapsellStorage
import ir.tapsell.mediation.core.internal.UpdatableConfig
import ir.tapsell.mediation.core.internal.tpslce
import ir.tapsell.mediation.core.internal.tpslz
import ir.tapsell.mediation.core.moshi.TapsellMoshi
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.core.utils.common.millis
import ir.tapsell.sdk.tpsln

import java.util.concurrent.atomic.AtomicBoolean


/**
 * Holds three shared slots whose meaning depends on the constructor used.
 *
 * When built from a [RoomDatabase], it hands out a compiled statement and uses an [AtomicBoolean]
 * so that the cached statement is given to only one caller at a time.
 */
abstract class SharedAdState : UpdatableConfig {
    @JvmField
    val database: Any?

    @JvmField
    val lock: Any?

    @JvmField
    val `stmt$delegate`: Any?

    constructor(key: String, storage: TapsellStorage, moshi: TapsellMoshi) {
        // The get readers cast lock to the stored map, and onConfigUpdate and updateConfig cast
        // stmt$delegate to the config, so both need this constructor.
        val storedMap = storage.createStoredMap(key, Any::class.java)
        val config = tpsln(18)
        this.database = moshi
        lock = storedMap
        `stmt$delegate` = config
    }

    constructor(database: RoomDatabase) {
        // acquire, release and createNewStatement cast the slots this way, so they need this
        // constructor.
        this.database = database
        lock = AtomicBoolean(false)
        // Compiling is deferred until the cached statement is first needed, not done at
        // construction.
        `stmt$delegate` = lazy { createNewStatement() }
    }

    /**
     * Acquires a statement: the cached one if it is free, otherwise a newly compiled one.
     *
     * @return A statement
     */
    open fun acquire(): SupportSQLiteStatement {
        (database as RoomDatabase).assertNotMainThread()
        // Only the caller that flips the flag from false to true gets the cached statement. Any
        // other concurrent caller gets its own freshly compiled statement, so one compiled
        // statement is never shared by two callers at once.
        if ((lock as AtomicBoolean).compareAndSet(false, true)) {
            return (`stmt$delegate` as Lazy<*>).value as SupportSQLiteStatement
        }
        return createNewStatement()
    }

    /**
     * Compiles the query of [createQuery] on the writable database.
     *
     * @return A newly compiled statement.
     */
    open fun createNewStatement(): SupportSQLiteStatement {
        val query = createQuery()
        val database = this.database as RoomDatabase
        // Both checks run before the writable database is opened for compiling.
        database.assertNotMainThread()
        database.assertNotSuspendingTransaction()
        return database.openHelper.writableDatabase.compileStatement(query)
    }

    /**
     * Returns the SQL query to compile.
     */
    abstract fun createQuery(): String

    /**
     * Reads a stored [Boolean], or returns [defaultValue].
     */
    open fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        // A missing key, or a value of another type, falls back to defaultValue.
        return (lock as tpslce).get(key) as? Boolean ?: defaultValue
    }

    /**
     * Reads a stored [Long] as an [Int], or returns [defaultValue].
     */
    open fun getInteger(defaultValue: Int, key: String): Int {
        // Stored numbers are read as Long and narrowed to Int, which keeps only the low 32 bits.
        // For example, a stored 4294967297 comes back as 1.
        val value = (lock as tpslce).get(key) as? Long ?: defaultValue.toLong()
        return value.toInt()
    }

    /**
     * Reads a stored [String], or returns [defaultValue].
     */
    open fun getString(key: String, defaultValue: String?): String? {
        return (lock as tpslce).get(key) as? String ?: defaultValue
    }

    /**
     * Reads a stored time in milliseconds, or returns [defaultValue].
     */
    open fun getTime(key: String, defaultValue: Time): Time {
        val defaultValueAsNumber = defaultValue.toMillis()
        // The default is converted to milliseconds first, so a missing key and a stored value both
        // go through the same millis call.
        val value: Long = (lock as tpslce).get(key) as? Long ?: defaultValueAsNumber
        return millis(value)
    }

    override fun onConfigUpdate(function: () -> Unit) {
        (`stmt$delegate` as UpdatableConfig).onConfigUpdate(function)
    }

    /**
     * Must be called when statements acquired with the [acquire] call are finished.
     *
     * @param statement The statement that was given by the [acquire] method.
     */
    open fun release(statement: SupportSQLiteStatement) {
        // This is an identity check, so only the cached statement clears the flag. Releasing a
        // freshly compiled statement leaves the flag as it is.
        if (statement === (`stmt$delegate` as Lazy<*>).value as SupportSQLiteStatement) {
            (lock as AtomicBoolean).set(false)
        }
    }

    override fun updateConfig() {
        (`stmt$delegate` as UpdatableConfig).updateConfig()
    }
}
