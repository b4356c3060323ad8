/*
 * Cursor adapter for a multi-choice dialog list. Each row shows the labelColumn text and is
 * checked in the list view when valueColumn holds 1. Column indexes are looked up once in the
 * constructor, and new rows are inflated from the platform multi-choice layout with the
 * AlertParams inflater.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.CursorAdapter;

import com.quavivex.android.ecp.customview.BaseAlertController;

final class MultiChoiceCursorAdapter extends CursorAdapter {
	MultiChoiceCursorAdapter(final AlertParams alertParams, final Context context, Cursor cursor, final boolean autoRequery,
		final BaseAlertController.RecycleListView listView) {
        // autoRequery is unused; the base adapter always gets false.
        super(context, cursor, false);
		this.alertParams = alertParams;
        this.listView = listView;
        cursor = getCursor();
        // getColumnIndexOrThrow throws IllegalArgumentException if the cursor lacks labelColumn or
        // valueColumn.
        labelColumnIndex = cursor.getColumnIndexOrThrow(alertParams.labelColumn);
        valueColumnIndex = cursor.getColumnIndexOrThrow(alertParams.valueColumn);
	}

	final AlertParams alertParams;

	final BaseAlertController.RecycleListView listView;

	private final int labelColumnIndex;

	private final int valueColumnIndex;

	@Override
	public final void bindView(View view, Context context, Cursor cursor) {
		((CheckedTextView) view.findViewById(android.R.id.text1)).setText(cursor.getString(labelColumnIndex));
		listView.setItemChecked(cursor.getPosition(), cursor.getInt(valueColumnIndex) == 1);
	}

	@Override
	public final View newView(Context context, Cursor cursor, ViewGroup parent) {
		return alertParams.inflater.inflate(android.R.layout.select_dialog_multichoice, parent, false);
	}
}
