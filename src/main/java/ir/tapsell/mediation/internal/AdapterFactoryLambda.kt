/*
 * Invoking it asks the shared Moshi instance for a JSON adapter, with classId picking the type;
 * every classId other than 0, 1 or 2 gets a List<Report> adapter.
 */
package ir.tapsell.mediation.internal

import com.squareup.moshi.Types
import ir.tapsell.mediation.billboard.ad.callback.UrlCallbackReport
import ir.tapsell.mediation.billboard.ad.event.Event
import ir.tapsell.mediation.core.moshi.TapsellMoshi
import ir.tapsell.mediation.report.Report

// Creates the Moshi adapter chosen by classId.
class AdapterFactoryLambda(
    private val tapsellMoshi: TapsellMoshi,
    private val classId: Int,
) : () -> Any {
    override fun invoke(): Any {
        // The result is typed Any, so callers cast it to the adapter that matches their classId.
        return when (classId) {
            0 -> tapsellMoshi.moshi.adapter(Report::class.java)
            1 -> tapsellMoshi.moshi.adapter(UrlCallbackReport::class.java)
            2 -> tapsellMoshi.moshi.adapter(Event::class.java)
            else -> tapsellMoshi.moshi.adapter<List<Report>>(Types.newParameterizedType(List::class.java, Report::class.java))

        }
    }
}
