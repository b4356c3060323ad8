/*
 * Exposes a java.nio Selector and a call to wake it.
 */
package unnamed;

import java.nio.channels.Selector;

public interface SelectorSource {
    Selector getSelector();

    void wakeSelector();
}
