/*
 * Callback interface with one method that receives a raw ArrayList.
 */
package unnamed;

import java.util.ArrayList;

public interface ListLoadListener {
    void onListLoaded(ArrayList arrayList);
}
