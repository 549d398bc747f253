package app.sydabex.com;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.internal.GeneratedComponent;

/**
 * The component contracts of the app's Hilt graph; the Dagger component classes extend them.
 */
public final class MusicSaraApp_HiltComponents {
  private MusicSaraApp_HiltComponents() {
  }

  /**
   * Activity component contract. It combines the activity injector with Hilt's view-model factory
   * entry points.
   */
  public abstract static class ActivityC implements ActivityComponent, MainActivity_GeneratedInjector, DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, GeneratedComponent {
  }

  /**
   * View-model component contract. It exposes Hilt's view-model factories entry point.
   */
  public abstract static class ViewModelC implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
  }
}
