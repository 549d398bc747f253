package app.sydabex.com.feature.archive

import androidx.compose.ui.test.performClick
import app.sydabex.com.AppJobTest
import org.junit.Test

class ArchiveJobTest : AppJobTest() {
    /**
     * Home's albums section opens the archive of the server's albums; explore's artists section
     * opens the artists archive, whose search narrows it to the artist asked for.
     */
    @Test
    fun theArchivesListWhatTheServerHolds() {
        launch()
        press("نمایش بیشتر", 1) // the albums section, second on home, whose header lies under the bottom bar
        seen("شهر بی‌خواب")
        seen("فصل‌ها")
        tapIcon("بازگشت")
        tap("اکسپلور")
        seen("سبک پاپ") // explore's sections have loaded
        nodes("نمایش بیشتر")[0].performClick() // the artists section, first on explore
        seen("۸۵ دنبال‌کننده")
        tapIcon("جستجوی هنرمند")
        type("نیما")
        compose.waitUntil(20_000) { !shows("۸۵ دنبال‌کننده") }
        seen("۶۴ دنبال‌کننده")
    }
}
