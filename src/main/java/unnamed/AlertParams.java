/*
 * Collects the settings of an alert dialog and copies them onto a BaseAlertController. Callers
 * fill the public fields, then call apply, which sets the title or custom title, message, buttons
 * and background, builds a list only when items, a cursor or an adapter exist, and places the
 * content view last. The adapters and listeners made in createListView keep a reference to this
 * object, so they read and write checkedItems while the dialog is shown.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.SimpleCursorAdapter;

import com.quavivex.android.ecp.customview.BaseAlertController;

public final class AlertParams {
	
	public final Context context;
	
	public final LayoutInflater inflater;
	
	/**
	 * Resource id of the title icon; the constructor sets -1, and apply passes only values of 0 or
	 * above.
	 */
	public int iconId;
	
	public Drawable icon;
	
	public CharSequence title;
	
	public View customView;
	
	public CharSequence message;
	
	public CharSequence positiveText;
	
	public DialogInterface.OnClickListener positiveListener;
	
	public CharSequence negativeText;
	
	public DialogInterface.OnClickListener negativeListener;
	
	public CharSequence neutralText;
	
	public DialogInterface.OnClickListener neutralListener;
	
	public boolean cancelable;
	
	public DialogInterface.OnCancelListener cancelListener;
	
	public DialogInterface.OnKeyListener keyListener;
	
	public CharSequence[] items;
	
	public ListAdapter adapter;
	
	public DialogInterface.OnClickListener itemClickListener;
	
	public View view;
	
	public int viewPaddingLeft;
	
	public int viewPaddingTop;
	
	public int viewPaddingRight;
	
	public int viewPaddingBottom;
	
	/**
	 * When true, apply passes the four viewPadding values along with view; otherwise only the view
	 * is passed.
	 */
	public boolean viewSpacingSpecified = false;
	
	/**
	 * Checked state per list position for a multi-choice list; the array adapter reads it and
	 * MultiChoiceItemClickListener writes each click back into it.
	 */
	public boolean[] checkedItems;
	
	public boolean isMultiChoice;
	
	public boolean isSingleChoice;
	
	public int checkedItem = -1;
	
	public DialogInterface.OnMultiChoiceClickListener multiChoiceListener;
	
	public Cursor cursor;
	
	public String labelColumn;
	
	public String valueColumn;
	
	public AdapterView.OnItemSelectedListener onItemSelectedListener;
	
	public ListViewCallback listViewCallback;
	
	public boolean forceInverseBackground;
	
	public boolean recycleOnMeasure = true;
	
    /**
     * The inflater is taken from the context's layout inflater service and is reused by the cursor
     * adapter to make rows.
     */
    public AlertParams(Context context) {
    	iconId = -1;
        this.context = context;
        cancelable = true;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    
	
	/**
	 * Inflates the dialog's list and picks its adapter. A multi-choice list uses an array or
	 * cursor adapter that restores check marks and ignores any caller adapter. Other lists use the
	 * cursor through labelColumn, then the caller's adapter, then items. For example,
	 * isSingleChoice with items and no cursor or adapter gives an ArrayAdapter over
	 * select_dialog_singlechoice.
	 */
	private final void createListView(BaseAlertController controller) {
		final BaseAlertController.RecycleListView recycleListView = (BaseAlertController.RecycleListView) inflater.inflate(
				R.layout.base_alert_dialog_select, null);
		ListAdapter listAdapter;
		if (isMultiChoice)
			if (cursor == null)
				listAdapter = new MultiChoiceArrayAdapter(this,
						context, android.R.layout.select_dialog_multichoice,
						android.R.id.text1, items, recycleListView);
			else
				listAdapter = new MultiChoiceCursorAdapter(this, context,
						cursor, false, recycleListView);
		else {
			int layout;
			if (isSingleChoice)
				layout = android.R.layout.select_dialog_singlechoice;
			else
				layout = android.R.layout.select_dialog_item;
			if (cursor == null)
				if (adapter != null)
					listAdapter = adapter;
				else
					listAdapter = new ArrayAdapter(context, layout,
							android.R.id.text1, items);
			else
				listAdapter = new SimpleCursorAdapter(context, layout, cursor,
						new String[] { labelColumn },
						new int[] { android.R.id.text1 });
		}
		if (listViewCallback != null) {
			ListViewCallback callback = listViewCallback;
		}
		BaseAlertController.setListAdapter(controller, listAdapter);
		BaseAlertController.setCheckedItem(controller, checkedItem);
		// itemClickListener wins when both listeners are set, and then clicks no longer update
		// checkedItems.
		if (itemClickListener != null)
			recycleListView
					.setOnItemClickListener(new SingleChoiceItemClickListener(this, controller));
		else if (multiChoiceListener != null)
			recycleListView
					.setOnItemClickListener(new MultiChoiceItemClickListener(this,
							recycleListView, controller));
		if (onItemSelectedListener != null)
			recycleListView.setOnItemSelectedListener(onItemSelectedListener);
		// isSingleChoice is tested first, so when both flags are set the list is single-choice but
		// still uses a multi-choice adapter.
		if (isSingleChoice)
			recycleListView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
		else if (isMultiChoice)
			recycleListView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
		recycleListView.recycleEnabled = recycleOnMeasure;
		BaseAlertController.setListView(controller, recycleListView);
	}
	
	public void apply(BaseAlertController controller) {
		// A custom title view replaces the title and both icon settings, which are then skipped.
		if (customView != null) {
			controller.setCustomTitle(customView);
		} else {
			if (title != null) {
				controller.setTitle(title);
			}
			if (icon != null) {
				controller.setIconDrawable(icon);
			}
			if (iconId >= 0) {
				controller.setIconId(iconId);
			}
		}
		if (message != null) {
			controller.setMessage(message);
		}
		if (positiveText != null) {
			controller.setButton(DialogInterface.BUTTON_POSITIVE,
					positiveText, this.positiveListener, null);
		}
		if (negativeText != null) {
			controller.setButton(DialogInterface.BUTTON_NEGATIVE,
					negativeText, this.negativeListener, null);
		}
		if (neutralText != null) {
			controller.setButton(DialogInterface.BUTTON_NEUTRAL,
					neutralText, this.neutralListener, null);
		}
		if (forceInverseBackground) {
			controller.setInverseBackgroundForced(true);
		}
		
		// With no items, cursor or adapter, no list is built and checkedItem and the choice flags
		// have no effect.
		if (items != null || cursor != null || adapter != null) {
			createListView(controller);
		}
		if (this.view != null) {
			if (viewSpacingSpecified) {
				controller.setView(this.view, this.viewPaddingLeft,
						this.viewPaddingTop, this.viewPaddingRight, this.viewPaddingBottom);
			} else {
				controller.setCustomView(this.view);
			}
		}
	}
}
