/*
 * Parcelable creator that passes the Parcel to the ECPUser constructor, which reads its own
 * fields. It also makes typed ECPUser arrays.
 */
package com.quavivex.android.ecp.com.beans;

import android.os.Parcel;
import android.os.Parcelable;

final class ECPUserCreator implements Parcelable.Creator {
    ECPUserCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel source) {
        return new ECPUser(source);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ECPUser[size];
    }
}
