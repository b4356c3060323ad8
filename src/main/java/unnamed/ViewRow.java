package unnamed;

import android.os.Bundle;
import android.view.View;

/**
 * One row of a list, drawn as separate header, item and footer parts.
 */
public interface ViewRow extends ContentController {

	int TYPE_HEADER = 0;
	int TYPE_ITEM = 1;
	int TYPE_FOOTER = 2;
	/**
	 * The createView and setType docs list only header, item and footer, not this type.
	 */
	int TYPE_EXTRA = 3;

	int NO_POSITION = -1;

	int indexOf(ViewRow row);

	/**
	 * @param type
	 *   one of {@link #TYPE_HEADER},
	 *   {@link #TYPE_ITEM},
	 *   {@link #TYPE_FOOTER}.
	 */
	View createView(int type, AsyncTaskState host);

	/**
	 * Bind the value this row represents to a certain
	 * {@link android.view.View View}.
	 *
	 * @param view
	 *   the view to be bound or created with {@link #createView}
	 */
	View bindView(Object view, int type);

	/**
	 * bind type.
	 *
	 * @param type
	 *   type represent the row's part, available values:
	 *   <ul>
	 *   <li>{@link #TYPE_HEADER};
	 *   <li>{@link #TYPE_ITEM};
	 *   <li>{@link #TYPE_FOOTER}.
	 *   </ul>
	 */
	void setType(int type);

	/**
	 * Restores saved state from the bundle for the given resource id.
	 */
	void restoreState(int resId, Bundle state);

	int compare(ViewRow row);

	boolean isSelected();

	boolean isVisible();

	View getRootView();

	/**
	 * Drops the view, so the next bindView builds it again.
	 */
	void clearView();

	boolean isEnabled();

}
