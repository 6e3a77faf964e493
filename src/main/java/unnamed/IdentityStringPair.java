package unnamed;

/** A thin holder class used to compare two different references */
public final class IdentityStringPair<L> {
  /**
   * A container with an object whose reference will be used to compute a hash and whose equality
   * will be done using the reference.
   */
  public L identity;

  /** A string used along with the identity object to compute hash and equality. */
  public String name;

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof IdentityStringPair)) {
      return false;
    }

    IdentityStringPair otherPair = (IdentityStringPair) o;
    // identity is compared by reference, not with equals. name must be non-null, or this throws
    // NullPointerException.
    return (this.identity == otherPair.identity) && (this.name.equals(otherPair.name));
  }

  @Override
  public int hashCode() {
    // This stays consistent with equals by using the reference hash for identity and the string
    // hash for name.
    return System.identityHashCode(identity) * 31 + name.hashCode();
  }
}
