/*
 * Checks that starting the SDK through Initializer also brings up the billboard side. Once an
 * application key is set in the manifest metadata of Robolectric's package info, both
 * BillboardComponent and BillboardAdComponent can be fetched from TapsellInternals.
 */
package ir.tapsell.mediation.billboard

import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import ir.tapsell.mediation.adapter.billboard.internal.BillboardAdComponent
import ir.tapsell.mediation.billboard.internal.BillboardComponent
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.init.Initializer
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BillboardStartTest {
    @Test
    fun sdkStartBringsUpTheBillboardAdapterAndItsComponent() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Initializer reads the key from the application's manifest metadata, so the metadata
        // bundle is written into Robolectric's package info before the start.
        shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName)
            .applicationInfo!!.metaData = Bundle().apply { putString("ir.tapsell.mediation.APPLICATION_KEY", "0b5f6e2a-1c3d-4e5f-8a9b-0c1d2e3f4a5b") }

        Initializer.initialize(context)

        assertNotNull(TapsellInternals.getComponent(BillboardComponent::class.java))
        assertNotNull(TapsellInternals.getComponent(BillboardAdComponent::class.java))
    }
}
