package app.sydabex.com

// Instance handed out through audioDownloadWorker_AssistedFactoryProvider (switching id 0).
class `DaggerMusicSaraApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider$1`(
    val switchingProvider: `DaggerMusicSaraApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`
)
