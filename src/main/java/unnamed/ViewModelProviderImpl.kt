package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlin.reflect.KClass

public class ViewModelProviderImpl(
  public val store: ViewModelStore,
  public val factory: ViewModelProvider.Factory,
  public val extras: CreationExtras,
) {
  /**
   * Returns an existing ViewModel stored under [key] if it is an instance of [modelClass],
   * or creates a new one with the [factory] and stores it.
   *
   * @param modelClass The modelClass of the ViewModel to be returned.
   * @return A ViewModel that is an instance of the given type [T].
   */
  @Suppress("UNCHECKED_CAST")
  public fun <T : ViewModel> getViewModel(modelClass: KClass<T>, key: String = ViewModelProviders.getDefaultKey(modelClass)): T {
      val viewModel = store.get(key)

      // isInstance is false for null. A missing key, or one holding another type, leads to
      // creation, which overwrites that entry.
      if (modelClass.isInstance(viewModel)) {
          // onRequery runs only when an existing instance is reused.
          if (factory is ViewModelProvider.OnRequeryFactory) {
              (factory as ViewModelProvider.OnRequeryFactory).onRequery(viewModel!!)
          }
          return viewModel as T
      }
      val extras = MutableCreationExtras(extras)
      // The key goes into a copy so the factory can read it while the given extras stay unchanged.
      extras[ViewModelProviders.ViewModelKey] = key
      return factory.createViewModel(modelClass, extras)
          .also { store.put(key, it) }
  }

}
