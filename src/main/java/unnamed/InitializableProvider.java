package unnamed;

/**
 * Provides an instance and tells whether it has been initialized.
 */
public interface InitializableProvider {
  /**
   * Readiness is reported separately by isInitialized.
   */
  Initializable get();

  /** @return true if the provider has been initialized. */
  boolean isInitialized();
}
