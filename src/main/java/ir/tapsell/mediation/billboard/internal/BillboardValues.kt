/*
 * One Function0 class serves six zero-argument actions, and the type code given to the constructor
 * picks which one runs. The companion holds one preset instance per code, so callers invoke for
 * example BillboardValues.onClickAdapter() instead of building their own. Codes 0 and 2 only log
 * and return Unit. Code 1 fetches the OnClick JSON adapter, 3 builds a new OnboardAdsHolder, 4
 * returns an icon name to drawable map, and any other code returns a new paint.
 */
package ir.tapsell.mediation.billboard.internal

import android.graphics.Color
import android.graphics.Paint
import ir.tapsell.mediation.adapter.billboard.internal.OnboardAdsHolder
import ir.tapsell.mediation.billboard.R
import ir.tapsell.mediation.billboard.ad.element.OnClick
import ir.tapsell.mediation.core.di.CoreComponent
import ir.tapsell.mediation.core.internal.CoreComponentImpl
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.log.Tlog
import kotlin.jvm.internal.Lambda

class BillboardValues(
    arity: Int,
    val type: Int
) : Lambda<Any?>(arity), Function0<Any?> {
    companion object {
        @JvmField
        val logShowSuccess = BillboardValues(0,0)
        @JvmField
        val onClickAdapter = BillboardValues(0,1)
        @JvmField
        val logMissingAdId = BillboardValues(0,2)
        @JvmField
        val newHolder = BillboardValues(0,3)
        @JvmField
        val iconResources = BillboardValues(0,4)
        @JvmField
        val overlayPaint = BillboardValues(0,5)
    }
    override fun invoke(): Any? {
        when(type){
            0->{
                Tlog.trace("Billboard", "Javascript", "Webview ad was shown successfully.")
            }
            1->{
               // The adapter is returned as Any?, so callers cast it to JsonAdapter, as
               // BillboardJsInterface does. A null anywhere along the safe-call chain becomes a
               // TapsellException.
               return (TapsellInternals.getComponent(CoreComponent::class.java) as CoreComponentImpl?)?.tapsellMoshi()?.moshi?.adapter(OnClick::class.java)
                   ?: throw TapsellException("Unable to get billboard component in webview interface.")
           }

            2->{
                Tlog.error("No ad id was provided in full screen activity.")
            }
            3->{
                return OnboardAdsHolder()
            }
            4->{
                return mapOf(
                    "ic_dismiss" to R.drawable._tpsl_ic_dismiss,
                    "ic_speaker_on" to R.drawable._tpsl_ic_speaker_on,
                    "ic_speaker_off" to R.drawable._tpsl_ic_speaker_off,
                    "ic_star" to R.drawable._tpsl_ic_star,
                    "ic_chevron_left" to R.drawable._tpsl_ic_chevron_left,
                    "ic_circle" to R.drawable._tpsl_ic_circle,
                    "ic_drag" to R.drawable._tpsl_ic_drag
                )
            }
            else->{
                // Any code other than 0 to 4 lands here, including 5 for overlayPaint.
                return Paint(Paint.ANTI_ALIAS_FLAG)
                    .also {
                        it.color = Color.DKGRAY
                        // The alpha is set after the color, so it replaces the color's own opaque
                        // alpha: 128 of 255 gives a roughly half-transparent dark gray.
                        it.alpha = 128
                    }
            }
        }
        // Codes 0 and 2 reach this return.
        return Unit
    }
}
