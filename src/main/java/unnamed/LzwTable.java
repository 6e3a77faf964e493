package unnamed;

/**
 * An LZW code table: how many codes it holds and how many bits each code takes.
 */
public final class LzwTable {
    public final int size;
    public final short codeBits;

    public LzwTable(int size, short codeBits) {
        this.size = size;
        this.codeBits = codeBits;
    }
}
