/*
 * Reads the manifest configuration when the provider is created and starts initialization if its
 * auto-init flag is on. onCreate builds a small dependency chain by hand: the context instance
 * feeds an application-info helper, which feeds a memoized ManifestConfig provider. Every data
 * method returns null or zero and touches nothing.
 */
package ir.tapsell.mediation.core.internal.init

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.util.Log

import ir.tapsell.mediation.core.internal.ManifestConfig
import ir.tapsell.mediation.core.utils.ApplicationInfoHelper
import ir.tapsell.mediation.di.dagger.internal.DoubleCheck
import ir.tapsell.mediation.di.dagger.internal.Factory
import ir.tapsell.mediation.di.dagger.internal.InstanceFactory

class InitProvider : ContentProvider() {
    /**
     * Returns true whether or not initialization ran. A null config throws instead.
     */
    override fun onCreate(): Boolean {
        val context = getContext()
        if (context != null) {
            // Wires up the part of the core graph needed to read the manifest configuration
            val contextFactory = InstanceFactory.create(context)
            // Builds a new helper on each get() call, from the context held by contextFactory.
            val applicationInfoFactory = Factory { ApplicationInfoHelper(contextFactory.get() as Context) }
            // DoubleCheck caches the first ManifestConfig, so later get() calls return that same
            // instance.
            val manifestConfigProvider = DoubleCheck.provider(Factory { ManifestConfig(applicationInfoFactory.get()) })
            val manifestConfig = manifestConfigProvider.get() as ManifestConfig?
                ?: throw UninitializedPropertyAccessException("lateinit property manifestConfig has not been initialized")
            // When the flag is off, no initialization runs and only an info line is logged.
            if (manifestConfig.autoInitEnabled.value) {
                Initializer.initialize(context)
            } else {
                Log.i("Tapsell", "Tapsell auto-initialization disabled by manifest flag.")
            }
        } else {
            Log.w("Tapsell", "Tapsell Initializer: context is null, skipping auto-initialization.")
        }
        return true
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    /**
     * Serves no data: no cursor for any URI.
     */
    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        return null
    }

    /**
     * Reports zero rows affected, and nothing is changed.
     */
    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        return 0
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    override fun getType(uri: Uri): String? {
        return null
    }
}
