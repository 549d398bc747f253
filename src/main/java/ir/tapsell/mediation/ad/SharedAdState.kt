package ir.tapsell.mediation.ad

import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

import ir.tapsell.mediation.ad.AdFillInfo
import ir.tapsell.mediation.ad.AdStateListener
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.core.gdpr.PrivacySettingsProvider
import ir.tapsell.mediation.core.internal.TapsellStorage
import ir.tapsell.mediation.core.internal.UpdatableConfig
import ir.tapsell.mediation.core.internal.tpslce
import ir.tapsell.mediation.core.internal.tpslz
import ir.tapsell.mediation.core.moshi.TapsellMoshi
import ir.tapsell.mediation.core.utils.common.IdGenerator
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.core.utils.common.millis
import ir.tapsell.mediation.core.utils.common.now
import ir.tapsell.mediation.internal.tpslbf
import ir.tapsell.mediation.internal.tpsld
import ir.tapsell.mediation.internal.tpsldi
import ir.tapsell.mediation.network.model.PrivacySettings
import ir.tapsell.mediation.report.Report
import ir.tapsell.mediation.report.tpsla
import ir.tapsell.sdk.tpsln

import java.util.concurrent.atomic.AtomicBoolean

import kotlin.uuid.getConfigId

/**
 * Holds three shared slots whose meaning depends on the constructor used.
 *
 * When built from a [RoomDatabase], it hands out a compiled statement and uses an [AtomicBoolean]
 * so that the cached statement is given to only one caller at a time.
 */
abstract class SharedAdState : UpdatableConfig, AdapterAdStateListener {
    @JvmField
    val database: Any?

    @JvmField
    val lock: Any?

    @JvmField
    val `stmt$delegate`: Any?

    constructor(adInfo: AdFillInfo, listener: AdStateListener?, reporter: tpsla) {
        // The event callbacks cast database to AdFillInfo, lock to the reporter and stmt$delegate
        // to the listener, so they only work on instances built here.
        this.database = adInfo
        this.lock = reporter
        `stmt$delegate` = listener
        val configId = getConfigId(reporter.tpslc)
        val info = reporter.tpsle.tpsla()
        val userConsentStatus = PrivacySettingsProvider.userConsentStatus
        val sdkConsentStatus = PrivacySettingsProvider.sdkConsentStatus
        val installationSource = PrivacySettingsProvider.installationSource
        val settings = PrivacySettings(userConsentStatus, sdkConsentStatus, installationSource)
        val time = now()
        val reportId = IdGenerator.generateId()
        // An Initial impression report is sent as soon as the object is built, before any ad event
        // arrives.
        reporter.tpsla(
            Report.Impression.Initial(
                adInfo.tpsle, adInfo.tpslg, time, adInfo.tpslh, settings, info,
                adInfo.tpsla, adInfo.tpslc, adInfo.tpslb, configId, adInfo.tpslf, reportId
            )
        )
    }

    constructor(adType: AdType, value: String) {
        val id = IdGenerator.generateId()
        database = id
        this.lock = adType
        `stmt$delegate` = value
    }

    constructor(items: List<*>, adType: AdType, value: String) {
        IdGenerator.generateId()
        this.database = items
        this.lock = adType
        `stmt$delegate` = value
    }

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

    open fun onAdClicked() {
        val reporter = this.lock as tpsla
        val adInfo = this.database as AdFillInfo
        val configId = getConfigId(reporter.tpslc)
        val info = reporter.tpsle.tpsla()
        val userConsentStatus = PrivacySettingsProvider.userConsentStatus
        val sdkConsentStatus = PrivacySettingsProvider.sdkConsentStatus
        val installationSource = PrivacySettingsProvider.installationSource
        val settings = PrivacySettings(userConsentStatus, sdkConsentStatus, installationSource)
        val time = now()
        val reportId = IdGenerator.generateId()
        reporter.tpsla(
            Report.Impression.Clicked(
                adInfo.tpsle, adInfo.tpslg, time, adInfo.tpslh, settings, info,
                adInfo.tpsla, adInfo.tpslc, adInfo.tpslb, configId, adInfo.tpslf, reportId
            )
        )
        // The click callback is posted to the UI executor only when a listener is set. A null
        // listener still gets the report.
        if (this.tpslb() != null) {
            tpslz.uiExecutor(tpsldi(0))
        }
    }

    open fun onAdFailed(message: String) {
        val reporter = this.lock as tpsla
        val adInfo = this.database as AdFillInfo
        val configId = getConfigId(reporter.tpslc)
        val info = reporter.tpsle.tpsla()
        val userConsentStatus = PrivacySettingsProvider.userConsentStatus
        val sdkConsentStatus = PrivacySettingsProvider.sdkConsentStatus
        val installationSource = PrivacySettingsProvider.installationSource
        val settings = PrivacySettings(userConsentStatus, sdkConsentStatus, installationSource)
        val time = now()
        val reportId = IdGenerator.generateId()
        reporter.tpsla(
            Report.Impression.Failed(
                adInfo.tpsla, adInfo.tpslc, adInfo.tpslb, configId, adInfo.tpslh, adInfo.tpsle,
                adInfo.tpslf, adInfo.tpslg, info, message, settings, time, reportId
            )
        )
        // The failure message is passed on to the listener on the UI executor.
        val listener = this.tpsla()
        if (listener != null) {
            tpslz.uiExecutor(tpslbf(listener, 26, message))
        }
    }

    open fun onAdImpression() {
        val reporter = this.lock as tpsla
        val adInfo = this.database as AdFillInfo
        val configId = getConfigId(reporter.tpslc)
        val info = reporter.tpsle.tpsla()
        val userConsentStatus = PrivacySettingsProvider.userConsentStatus
        val sdkConsentStatus = PrivacySettingsProvider.sdkConsentStatus
        val installationSource = PrivacySettingsProvider.installationSource
        val settings = PrivacySettings(userConsentStatus, sdkConsentStatus, installationSource)
        val time = now()
        val reportId = IdGenerator.generateId()
        reporter.tpsla(
            Report.Impression.Verified(
                adInfo.tpsle, adInfo.tpslg, time, adInfo.tpslh, settings, info,
                adInfo.tpsla, adInfo.tpslc, adInfo.tpslb, configId, adInfo.tpslf, reportId
            )
        )

        val listener = this.tpslb()
        if (listener != null) {
            tpslz.uiExecutor(tpsld(listener, 24))
        }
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

    open fun tpsla(): AdStateListener? {
        return this.tpslb()
    }

    open fun tpslb(): AdStateListener? {
        // A null listener is allowed here and simply means no callbacks are posted.
        return `stmt$delegate` as AdStateListener?
    }

    override fun updateConfig() {
        (`stmt$delegate` as UpdatableConfig).updateConfig()
    }
}
