package app.sydabex.com

import org.junit.Test

class AppStartTest : AppJobTest() {
    /** The intro hands over to the home feed, whose first section is the one the server sends. */
    @Test
    fun theAppOpensOnTheHomeFeedTheServerSends() {
        launch()
    }
}
