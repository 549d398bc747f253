package app.sydabex.com;

import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory$ViewModelFactoriesEntryPoint;
import dagger.hilt.internal.GeneratedComponent;

/**
 * View-model component contract. It exposes Hilt's view-model factories entry point.
 */
public abstract class MusicSaraApp_HiltComponents$ViewModelC implements HiltViewModelFactory$ViewModelFactoriesEntryPoint, GeneratedComponent {
}
