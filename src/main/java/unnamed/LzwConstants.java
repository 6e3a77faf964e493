package unnamed;

/**
 * Predefined LZW tables.
 */
public interface LzwConstants {

    /**
     * First argument equals 1 << second: 512 for 9, 4096.
     */
    LzwTable smallCodeTable = new LzwTable(1 << 9, (short) 9);

    LzwTable largeCodeTable = new LzwTable(1 << 12, (short) 12);
}
