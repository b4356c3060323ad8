/*
 * Reloads the contact-phone lookup caches in DaoCache whenever the observed content reports a
 * change.
 */
package unnamed;

import android.database.ContentObserver;
import android.os.Handler;

final class ContactPhoneObserver extends ContentObserver {

    
    ContactPhoneObserver(Handler handler) {
        super(null);
    }
    
    @Override
    public final void onChange(boolean selfChange) {
        DaoCache.loadCache();
    }
}
