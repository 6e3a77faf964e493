package unnamed;

/**
 * What an InitializableProvider hands out; the provider tells separately whether it is initialized.
 */
public interface Initializable {
}
