package ir.tapsell.mediation.core.internal.init

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.util.Log

import androidx.emoji2.text.MetadataRepo

import coil.network.RealNetworkObserver

import ir.tapsell.mediation.core.internal.ManifestConfig
import ir.tapsell.mediation.core.internal.TapsellUtils
import ir.tapsell.mediation.di.dagger.internal.DoubleCheck
import ir.tapsell.mediation.di.dagger.internal.InstanceFactory
import ir.tapsell.mediation.di.dagger.internal.SingleCheck
import ir.tapsell.mediation.internal.ProviderFactory
import ir.tapsell.sdk.ContextDerivedFactory
import ir.tapsell.sdk.ModuleFactories
import ir.tapsell.sdk.MultiFactory
import ir.tapsell.sdk.SdkFactories
import ir.tapsell.sdk.ServiceFactories
import ir.tapsell.sdk.SingleFactories

/**
 * Android creates declared providers at app startup before Application.onCreate, so this runs
 * auto-initialization without any call from the host app.
 */
class InitProvider : ContentProvider() {
    override fun onCreate(): Boolean {
        val context = getContext()
        // getContext() can be null; initialization is then skipped, but onCreate still reports
        // success.
        if (context != null) {
            // Wires up the dependency graph needed to read the manifest configuration
            val sharedProvider = DoubleCheck.provider(TapsellUtils.sharedFactory)
            // Each factory takes providers built above it, so construction order follows the
            // dependency chain.
            val rootProvider = DoubleCheck.provider(TapsellUtils.rootFactory)
            val contextFactory = InstanceFactory.create(context)
            val contextDependentFactory = SdkFactories.ContextFactory(rootProvider, 20, contextFactory)
            val wrappedProvider = SingleCheck.provider(SingleFactories.WrapperFactory(contextDependentFactory, 15))
            DoubleCheck.provider(ServiceFactories.ContextServiceFactory(contextFactory, 20, wrappedProvider))
            val networkProvider = SingleCheck.provider(
                RealNetworkObserver(contextFactory, 15, sharedProvider, contextDependentFactory)
            )
            val contextDerivedFactory = ContextDerivedFactory(contextFactory, 6)
            SingleCheck.provider(ModuleFactories.PairFactory(contextFactory, 19, contextDerivedFactory))
            val pairProvider = DoubleCheck.provider(ModuleFactories.PairFactory(rootProvider, 20, contextDependentFactory))
            val manifestConfigProvider = DoubleCheck.provider(SingleFactories.WrapperFactory(contextDerivedFactory, 14))
            DoubleCheck.provider(ProviderFactory(pairProvider, 3))
            SingleCheck.provider(SdkFactories.ContextBoundFactory(sharedProvider, 20, contextFactory))
            val multiFactory = MultiFactory(sharedProvider, wrappedProvider, networkProvider, pairProvider, 8)
            SingleCheck.provider(MetadataRepo(networkProvider, pairProvider, sharedProvider, multiFactory, 7))
            // A null config is fatal here rather than defaulted, so a broken graph fails app
            // startup.
            val manifestConfig = manifestConfigProvider.get() as ManifestConfig?
                ?: throw UninitializedPropertyAccessException("lateinit property manifestConfig has not been initialized")
            // With the manifest flag off nothing is initialized; only an info line is logged.
            if (manifestConfig.autoInitEnabled.value) {
                Initializer.initialize(context)
            } else {
                Log.i("Tapsell", "Tapsell auto-initialization disabled by manifest flag.")
            }
        } else {
            Log.w("Tapsell", "Tapsell Initializer: context is null, skipping auto-initialization.")
        }
        // Returns true even when initialization was skipped, so the provider always counts as
        // loaded.
        return true
    }

    /**
     * The provider serves no data: inserts and queries return null, and updates and deletes report
     * zero rows.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        return null
    }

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
