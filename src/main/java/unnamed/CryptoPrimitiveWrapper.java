/*
 * Plugs CryptoPrimitive into Tink's primitive-wrapper mechanism: register() installs the shared
 * INSTANCE with the Registry, which then hands keyset primitive sets to wrap. wrap rejects a null
 * set or one without a primary and returns a WrappedPrimitive that holds the whole set. Input and
 * output primitive classes are both CryptoPrimitive.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.util.Iterator;
import java.util.List;

import com.google.crypto.tink.PrimitiveSet;
import com.google.crypto.tink.PrimitiveWrapper;
import com.google.crypto.tink.Registry;

public class CryptoPrimitiveWrapper implements PrimitiveWrapper<CryptoPrimitive, CryptoPrimitive> {
    public static final CryptoPrimitiveWrapper INSTANCE = new CryptoPrimitiveWrapper();

    @Override
    public Class<CryptoPrimitive> getInputPrimitiveClass() {
        return CryptoPrimitive.class;
    }

    /**
     * Keeps every entry of the set, primary and non-primary alike, in the public primitiveSet
     * field.
     */
    public static class WrappedPrimitive implements CryptoPrimitive {
        public final PrimitiveSet<CryptoPrimitive> primitiveSet;

        public WrappedPrimitive(PrimitiveSet<CryptoPrimitive> pg) {
            this.primitiveSet = pg;
        }
    }

    /**
     * Call before asking the Registry to wrap CryptoPrimitive key sets.
     */
    public static void register() throws GeneralSecurityException {
        Registry.registerPrimitiveWrapper(INSTANCE);
    }

    @Override
    public Class<CryptoPrimitive> getPrimitiveClass() {
        return CryptoPrimitive.class;
    }

    @Override
    public CryptoPrimitive wrap(PrimitiveSet<CryptoPrimitive> pg) throws GeneralSecurityException {
        if (pg == null) {
            throw new GeneralSecurityException("primitive set must be non-null");
        }
        // A set that has entries but no primary key still fails here.
        if (pg.getPrimary() == null) {
            throw new GeneralSecurityException("no primary in primitive set");
        }
        Iterator<List<PrimitiveSet.Entry<CryptoPrimitive>>> it = pg.getAll().iterator();
        while (it.hasNext()) {
            for (PrimitiveSet.Entry<CryptoPrimitive> entry : it.next()) {
                // Each entry's primitive is fetched but not checked further.
                CryptoPrimitive primitive = entry.getPrimitive();
            }
        }
        return new WrappedPrimitive(pg);
    }
}
