package unnamed;

/** What hosts a document fragment outside a document activity (OfficeView): it closes the fragment. */
public interface FragmentTransactionInterface {
    void finish();
}
