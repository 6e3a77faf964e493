/*
 * Records a stop request: stop() sets the public flag while holding this object's lock.
 */
package unnamed;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StopFlag {
    public static final Logger logger = LoggerFactory.getLogger(StopFlag.class);

    public boolean stopped = false;

    public final synchronized void stop() {
        stopped = true;
    }
}
