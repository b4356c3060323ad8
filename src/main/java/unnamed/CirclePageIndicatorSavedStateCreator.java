/*
 * Parcelable creator that rebuilds CirclePageIndicator saved state by passing the parcel to its
 * two-argument constructor with null as the second argument, and that allocates arrays of the
 * requested size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.quavivex.android.ecp.customview.CirclePageIndicator;

public final class CirclePageIndicatorSavedStateCreator implements
		Parcelable.Creator<CirclePageIndicator.SavedState> {
	@Override
	public final CirclePageIndicator.SavedState createFromParcel(
			Parcel parcel) {
		return new CirclePageIndicator.SavedState(parcel, null);
	}

	@Override
	public final CirclePageIndicator.SavedState[] newArray(
			int size) {
		return new CirclePageIndicator.SavedState[size];
	}
}
