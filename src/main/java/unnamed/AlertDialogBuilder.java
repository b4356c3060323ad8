package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.quavivex.android.ecp.customview.BaseAlertDialog;

/**
 * Collects dialog settings in a DialogParams and copies them onto a BaseAlertDialog when create()
 * runs. Every setter returns this, so calls can be chained.
 */
public final class AlertDialogBuilder {
	/**
	 * Public so callers can set fields that have no setter here. create() reads whatever the
	 * fields hold at the time it runs.
	 */
	public final DialogParams params;

	public AlertDialogBuilder(Context context) {
		this.params = new DialogParams(context);
	}

	/**
	 * Items come from a string-array resource, and checkedItem is the index shown as selected. No
	 * setter in this class ever sets isSingleChoice back to false.
	 */
	private AlertDialogBuilder setSingleChoiceItems(int itemsId,
			int checkedItem, DialogInterface.OnClickListener listener) {
		this.params.items = this.params.context.getResources().getTextArray(
				itemsId);
		this.params.itemClickListener = listener;
		this.params.checkedItem = checkedItem;
		this.params.isSingleChoice = true;
		return this;
	}

	/**
	 * Stores the caller's checkedItems array reference itself.
	 */
	private AlertDialogBuilder setMultiChoiceItems(int itemsId,
			boolean[] checkedItems,
			DialogInterface.OnMultiChoiceClickListener listener) {
		this.params.items = this.params.context.getResources().getTextArray(
				itemsId);
		this.params.multiChoiceListener = listener;
		this.params.checkedItems = checkedItems;
		this.params.isMultiChoice = true;
		return this;
	}

	private AlertDialogBuilder setOnKeyListener(
			DialogInterface.OnKeyListener keyListener) {
		this.params.keyListener = keyListener;
		return this;
	}

	/**
	 * Row labels are read from the labelColumn of the cursor.
	 */
	private AlertDialogBuilder setSingleChoiceCursor(Cursor cursor,
			int checkedItem, String labelColumn,
			DialogInterface.OnClickListener listener) {
		this.params.cursor = cursor;
		this.params.itemClickListener = listener;
		this.params.checkedItem = checkedItem;
		this.params.labelColumn = labelColumn;
		this.params.isSingleChoice = true;
		return this;
	}

	private AlertDialogBuilder setCursor(Cursor cursor,
			DialogInterface.OnClickListener listener,
			String labelColumn) {
		this.params.cursor = cursor;
		this.params.labelColumn = labelColumn;
		this.params.itemClickListener = listener;
		return this;
	}

	/**
	 * Like the other cursor setters it records labelColumn, and it also records valueColumn.
	 */
	private AlertDialogBuilder setMultiChoiceCursor(Cursor cursor,
			String valueColumn, String labelColumn,
			DialogInterface.OnMultiChoiceClickListener listener) {
		this.params.cursor = cursor;
		this.params.multiChoiceListener = listener;
		this.params.valueColumn = valueColumn;
		this.params.labelColumn = labelColumn;
		this.params.isMultiChoice = true;
		return this;
	}

	private AlertDialogBuilder setIcon(Drawable icon) {
		this.params.icon = icon;
		return this;
	}

	/**
	 * Unlike setView, this sets viewSpacingSpecified so the four padding values stay attached to
	 * the view.
	 */
	private AlertDialogBuilder setViewWithPadding(View view,
			int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
		this.params.view = view;
		this.params.viewSpacingSpecified = true;
		this.params.viewPaddingLeft = paddingLeft;
		this.params.viewPaddingTop = paddingTop;
		this.params.viewPaddingRight = paddingRight;
		this.params.viewPaddingBottom = paddingBottom;
		return this;
	}

	private AlertDialogBuilder setOnItemSelectedListener(
			AdapterView.OnItemSelectedListener listener) {
		this.params.onItemSelectedListener = listener;
		return this;
	}

	private AlertDialogBuilder setSingleChoiceAdapter(
			ListAdapter adapter, int checkedItem,
			DialogInterface.OnClickListener listener) {
		this.params.adapter = adapter;
		this.params.itemClickListener = listener;
		this.params.checkedItem = checkedItem;
		this.params.isSingleChoice = true;
		return this;
	}

	private AlertDialogBuilder setAdapter(ListAdapter adapter,
			DialogInterface.OnClickListener listener) {
		this.params.adapter = adapter;
		this.params.itemClickListener = listener;
		return this;
	}

	private AlertDialogBuilder setSingleChoiceText(CharSequence[] items,
			int checkedItem, DialogInterface.OnClickListener listener) {
		this.params.items = items;
		this.params.itemClickListener = listener;
		this.params.checkedItem = checkedItem;
		this.params.isSingleChoice = true;
		return this;
	}

	private AlertDialogBuilder setItemsText(CharSequence[] items,
			DialogInterface.OnClickListener listener) {
		this.params.items = items;
		this.params.itemClickListener = listener;
		return this;
	}

	private AlertDialogBuilder setMultiChoiceText(CharSequence[] items,
			boolean[] checkedItems,
			DialogInterface.OnMultiChoiceClickListener listener) {
		this.params.items = items;
		this.params.multiChoiceListener = listener;
		this.params.checkedItems = checkedItems;
		this.params.isMultiChoice = true;
		return this;
	}

	private AlertDialogBuilder setCustomTitle(View customView) {
		this.params.customView = customView;
		return this;
	}

	private AlertDialogBuilder setInverseBackground(
			boolean forceInverseBackground) {
		this.params.forceInverseBackground = forceInverseBackground;
		return this;
	}

	/**
	 * The text is resolved through context.getText when this runs, not when create() is called.
	 */
	private AlertDialogBuilder setNeutralButtonResource(int textId,
			DialogInterface.OnClickListener listener) {
		this.params.neutralText = this.params.context.getText(textId);
		this.params.neutralListener = listener;
		return this;
	}

	private AlertDialogBuilder setNeutralButton(CharSequence text,
			DialogInterface.OnClickListener listener) {
		this.params.neutralText = text;
		this.params.neutralListener = listener;
		return this;
	}

	private AlertDialogBuilder setVerticalButtons(boolean recycle) {
		this.params.recycleOnMeasure = recycle;
		return this;
	}

	private AlertDialogBuilder setIconResource(int resId) {
		this.params.iconId = 2130838003;
		return this;
	}

	private AlertDialogBuilder setItemsResource(int itemsId,
			DialogInterface.OnClickListener listener) {
		this.params.items = this.params.context.getResources().getTextArray(
				itemsId);
		this.params.itemClickListener = listener;
		return this;
	}

	/**
	 * The title is resolved at once, so a later locale change does not affect a built dialog.
	 */
	public final AlertDialogBuilder setTitleResource(int titleId) {
		this.params.title = this.params.context.getText(titleId);
		return this;
	}

	public final AlertDialogBuilder setPositiveButtonResource(int textId,
			DialogInterface.OnClickListener listener) {
		this.params.positiveText = this.params.context.getText(textId);
		this.params.positiveListener = listener;
		return this;
	}

	public final AlertDialogBuilder setOnCancelListener(
			DialogInterface.OnCancelListener cancelListener) {
		this.params.cancelListener = cancelListener;
		return this;
	}

	/**
	 * Clears viewSpacingSpecified, so padding from an earlier setViewWithPadding no longer goes
	 * with the view.
	 */
	public final AlertDialogBuilder setView(View view) {
		this.params.view = view;
		this.params.viewSpacingSpecified = false;
		return this;
	}

	public final AlertDialogBuilder setTitle(CharSequence title) {
		this.params.title = title;
		return this;
	}

	public final AlertDialogBuilder setPositiveButton(
			CharSequence text,
			DialogInterface.OnClickListener listener) {
		this.params.positiveText = text;
		this.params.positiveListener = listener;
		return this;
	}

	public final AlertDialogBuilder setCancelable(boolean cancelable) {
		this.params.cancelable = false;
		return this;
	}

	/**
	 * Params are applied to the dialog's controller before the cancel settings. A key listener is
	 * only set when one was given.
	 */
	public final BaseAlertDialog create() {
		BaseAlertDialog dialog = new BaseAlertDialog(this.params.context);
		this.params.apply(BaseAlertDialog.getController(dialog));
		dialog.setCancelable(this.params.cancelable);
		dialog.setOnCancelListener(this.params.cancelListener);
		if (params.keyListener != null) {
			dialog.setOnKeyListener(this.params.keyListener);
		}
		return dialog;
	}

	public final AlertDialogBuilder setMessageResource(int messageId) {
		this.params.message = this.params.context.getText(messageId);
		return this;
	}

	public final AlertDialogBuilder setNegativeButtonResource(int textId,
			DialogInterface.OnClickListener listener) {
		this.params.negativeText = this.params.context.getText(textId);
		this.params.negativeListener = listener;
		return this;
	}

	public final AlertDialogBuilder setMessage(CharSequence message) {
		this.params.message = message;
		return this;
	}

	public final AlertDialogBuilder setNegativeButton(
			CharSequence text,
			DialogInterface.OnClickListener listener) {
		this.params.negativeText = text;
		this.params.negativeListener = listener;
		return this;
	}

	/**
	 * Same as create() followed by show(). The returned dialog can be used to dismiss it.
	 */
	public final BaseAlertDialog show() {
		BaseAlertDialog dialog = create();
		dialog.show();
		return dialog;
	}

	/**
	 * Passes a fixed resource id as the second constructor argument. Otherwise it repeats create()
	 * step for step, so keep the two in line.
	 */
	public final BaseAlertDialog createWithTheme(int themeId) {
		BaseAlertDialog dialog = new BaseAlertDialog(this.params.context, 2131623980);
		this.params.apply(BaseAlertDialog.getController(dialog));
		dialog.setCancelable(this.params.cancelable);
		dialog.setOnCancelListener(this.params.cancelListener);
		if (params.keyListener != null) {
			dialog.setOnKeyListener(this.params.keyListener);
		}
		return dialog;
	}
}
