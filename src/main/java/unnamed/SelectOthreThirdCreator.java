/*
 * Parcelable creator that rebuilds SelectOthreThird objects by handing the parcel to its Parcel
 * constructor. It makes typed arrays of the requested size with every slot null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.obdenix.android.framework.page.contactselector.SelectOthreThird;

public final class SelectOthreThirdCreator implements Parcelable.Creator<SelectOthreThird> {

    private static SelectOthreThird fromParcel(final Parcel parcel) {
        return new SelectOthreThird(parcel);
    }

    private static SelectOthreThird[] createArray(final int size) {
        return new SelectOthreThird[size];
    }

    @Override
    public final SelectOthreThird createFromParcel(final Parcel source) {
        return fromParcel(source);
    }

    @Override
    public final SelectOthreThird[] newArray(final int size) {
        return createArray(size);
    }
}
