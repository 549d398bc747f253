/*
 * Checks AdResponseCallback, which turns a Retrofit response carrying served billboard JSON into
 * Ad objects or a failure. The test first creates and registers a BillboardComponent with
 * TapsellInternals. It then parses the JSON with a TapsellMoshi enhanced by JsonSetupFunction.
 * Finally it feeds one successful and one failed response through callbacks that collect into the
 * same two lists, so the second check sees what the first left behind.
 */
package ir.tapsell.mediation.billboard

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adapter.billboard.internal.OnboardAdsHolder
import ir.tapsell.mediation.billboard.ad.Ad
import ir.tapsell.mediation.billboard.ad.callback.Callback
import ir.tapsell.mediation.billboard.ad.draw.animation.Animation
import ir.tapsell.mediation.billboard.ad.draw.shape.Shape
import ir.tapsell.mediation.billboard.ad.element.button.ButtonElement
import ir.tapsell.mediation.billboard.ad.element.image.ImageElement
import ir.tapsell.mediation.billboard.ad.load.AdRequest
import ir.tapsell.mediation.billboard.internal.AdResponseCallback
import ir.tapsell.mediation.billboard.internal.BillboardComponent
import ir.tapsell.mediation.billboard.internal.JsonSetupFunction
import ir.tapsell.mediation.billboard.network.model.AdResponseModel
import ir.tapsell.mediation.core.internal.CoreComponentImpl
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.moshi.TapsellMoshi
import ir.tapsell.mediation.core.utils.common.Time
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Response

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdResponseCallbackTest {
    /**
     * One suggestion holds one page with two elements. The image gives most keys. The button
     * leaves out text, textColor, shape radius and the animation duration, so their defaults can
     * be checked. Its appearTime is tied to the image's APPEAR state.
     */
    private val json = """
        [{"suggestionId": "s1", "rewardPages": ["p1"],
          "callbacks": [{"type": "IMPRESSION", "tag": "imp", "url": "http://localhost/i", "tryCount": 2,
                         "successReport": true, "failureReport": false}],
          "pages": [{"tag": "p1", "backgroundColor": "#80FF0000",
                     "completeTime": {"type": "EXACT", "delay": 0},
                     "elements": [{"type": "Image", "tag": "img", "size": {}, "position": {}, "mandatory": false,
                                   "visibility": {"portrait": true, "landscape": false},
                                   "appearTime": {"type": "EXACT", "delay": 0},
                                   "onClick": {"type": "INTERNAL", "action": "DISMISS"},
                                   "url": "http://localhost/a.png"},
                                  {"type": "Button", "tag": "btn", "mandatory": true,
                                   "visibility": {"portrait": true, "landscape": true},
                                   "appearTime": {"type": "ELEMENT_RELATIVE", "elementTag": "img", "state": "APPEAR"},
                                   "onClick": {"type": "INTERNAL", "action": "DISMISS"}, "shape": {"type": "AllRounded"},
                                   "appearAnimations": [{"type": "FADE", "values": [0, 1], "config": {}}]}]}]}]
    """

    /**
     * Builds a callback for the request that appends each loaded ad to loaded and each error to
     * failures. The last lambda maps the response body to the model list and is the identity here,
     * since the body already is that list.
     */
    private fun callback(request: AdRequest, loaded: MutableList<Ad>, failures: MutableList<Throwable>) =
        AdResponseCallback<List<AdResponseModel>>(request, { loaded += it }, { failures += it }) { it }

    @Test
    fun servedJsonBecomesAdsOfTheRequestedTypeAndFailedAnswersFail() {
        val core = CoreComponentImpl(ApplicationProvider.getApplicationContext<Context>())
        val component = BillboardComponent(core, OnboardAdsHolder())
        TapsellInternals.registerComponent("Billboard", BillboardComponent::class.java, component)
        val moshi = TapsellMoshi().apply { enhance { JsonSetupFunction(it) } }.moshi
        val models = moshi.adapter<List<AdResponseModel>>(
            com.squareup.moshi.Types.newParameterizedType(List::class.java, AdResponseModel::class.java)
        ).fromJson(json)!!

        val loaded = mutableListOf<Ad>()
        val failures = mutableListOf<Throwable>()
        // The ad's type, REWARDED, comes from the AdRequest.Rewarded request, because the JSON has
        // no ad type key.
        callback(AdRequest.Rewarded("zone"), loaded, failures).invoke(Response.success(models))

        val ad = loaded.single()
        assertEquals("s1", ad.id)
        assertEquals(AdType.REWARDED, ad.type)
        assertEquals(listOf("p1"), ad.rewardPages)
        // The callbacks list comes back as ad.extra. Its IMPRESSION entry becomes a
        // Callback.Impression that keeps its tryCount of 2.
        assertTrue((ad.extra!!.single() as Callback).let { it is Callback.Impression && it.tryCount == 2 })
        val page = ad.pages.single()
        // #80FF0000 becomes an ARGB int with alpha 0x80, so the colour string is read with alpha
        // first.
        assertEquals(0x80FF0000.toInt(), page.backgroundColor)
        // Keys the served JSON leaves out take the models' defaults.
        val (image, button) = page.elements
        // Each element carries the suggestion id s1 as its adId, though no element JSON has an id.
        assertEquals("s1", (image as ImageElement).adId)
        button as ButtonElement
        // With no text, textColor or radius in the JSON, the button gets an empty text, opaque
        // white and radius 0.
        assertEquals(listOf("s1", "", 0xFFFFFFFF.toInt(), 0), listOf(button.adId, button.text, button.textColor, (button.shape as Shape.AllRounded).radius))
        // The fade's empty config yields a 300 ms duration.
        assertEquals(Time.millis(300), (button.animation.single() as Animation.Fade).config.duration)
        assertTrue(failures.isEmpty())

        // A 503 answer to a second request, this time a banner, adds nothing to loaded, which
        // still holds the one earlier ad. It also puts a single TapsellException in failures.
        callback(AdRequest.Banner("zone", ir.tapsell.mediation.ad.request.BannerSize.BANNER_320_50), loaded, failures)
            .invoke(Response.error(503, "busy".toResponseBody()))
        assertEquals(1, loaded.size)
        assertTrue(failures.single() is TapsellException)
    }
}
