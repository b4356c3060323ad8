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
 * Collects dialog settings in a AlertParams and copies them onto a BaseAlertDialog when create()
 * runs. Every setter returns this, so calls can be chained.
 */
public final class DialogBuilder {
	/**
	 * Public so callers can set fields that have no setter here. create() reads whatever the
	 * fields hold at the time it runs.
	 */
	public final AlertParams params;

	public DialogBuilder(Context context) {
		this.params = new AlertParams(context);
	}

	/**
	 * Items come from a string-array resource, and checkedItem is the index shown as selected. No
	 * setter in this class ever sets isSingleChoice back to false.
	 */
	private DialogBuilder setSingleChoiceItems(int itemsId,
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
	private DialogBuilder setMultiChoiceItems(int itemsId,
			boolean[] checkedItems,
			DialogInterface.OnMultiChoiceClickListener listener) {
		this.params.items = this.params.context.getResources().getTextArray(
				itemsId);
		this.params.multiChoiceListener = listener;
		this.params.checkedItems = checkedItems;
		this.params.isMultiChoice = true;
		return this;
	}

	private DialogBuilder setOnKeyListener(
			DialogInterface.OnKeyListener keyListener) {
		this.params.keyListener = keyListener;
		return this;
	}

	/**
	 * Row labels are read from the labelColumn of the cursor.
	 */
	private DialogBuilder setSingleChoiceCursor(Cursor cursor,
			int checkedItem, String labelColumn,
			DialogInterface.OnClickListener listener) {
		this.params.cursor = cursor;
		this.params.itemClickListener = listener;
		this.params.checkedItem = checkedItem;
		this.params.labelColumn = labelColumn;
		this.params.isSingleChoice = true;
		return this;
	}

	private DialogBuilder setCursor(Cursor cursor,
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
	private DialogBuilder setMultiChoiceCursor(Cursor cursor,
			String valueColumn, String labelColumn,
			DialogInterface.OnMultiChoiceClickListener listener) {
		this.params.cursor = cursor;
		this.params.multiChoiceListener = listener;
		this.params.valueColumn = valueColumn;
		this.params.labelColumn = labelColumn;
		this.params.isMultiChoice = true;
		return this;
	}

	private DialogBuilder setIcon(Drawable icon) {
		this.params.icon = icon;
		return this;
	}

	/**
	 * Unlike setView, this sets viewSpacingSpecified so the four padding values stay attached to
	 * the view.
	 */
	private DialogBuilder setViewWithPadding(View view,
			int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
		this.params.view = view;
		this.params.viewSpacingSpecified = true;
		this.params.viewPaddingLeft = paddingLeft;
		this.params.viewPaddingTop = paddingTop;
		this.params.viewPaddingRight = paddingRight;
		this.params.viewPaddingBottom = paddingBottom;
		return this;
	}

	private DialogBuilder setOnItemSelectedListener(
			AdapterView.OnItemSelectedListener listener) {
		this.params.onItemSelectedListener = listener;
		return this;
	}

	private DialogBuilder setSingleChoiceAdapter(
			ListAdapter adapter, int checkedItem,
			DialogInterface.OnClickListener listener) {
		this.params.adapter = adapter;
		this.params.itemClickListener = listener;
		this.params.checkedItem = checkedItem;
		this.params.isSingleChoice = true;
		return this;
	}

	private DialogBuilder setAdapter(ListAdapter adapter,
			DialogInterface.OnClickListener listener) {
		this.params.adapter = adapter;
		this.params.itemClickListener = listener;
		return this;
	}

	private DialogBuilder setSingleChoiceText(CharSequence[] items,
			int checkedItem, DialogInterface.OnClickListener listener) {
		this.params.items = items;
		this.params.itemClickListener = listener;
		this.params.checkedItem = checkedItem;
		this.params.isSingleChoice = true;
		return this;
	}

	private DialogBuilder setItemsText(CharSequence[] items,
			DialogInterface.OnClickListener listener) {
		this.params.items = items;
		this.params.itemClickListener = listener;
		return this;
	}

	private DialogBuilder setMultiChoiceText(CharSequence[] items,
			boolean[] checkedItems,
			DialogInterface.OnMultiChoiceClickListener listener) {
		this.params.items = items;
		this.params.multiChoiceListener = listener;
		this.params.checkedItems = checkedItems;
		this.params.isMultiChoice = true;
		return this;
	}

	private DialogBuilder setCustomTitle(View customView) {
		this.params.customView = customView;
		return this;
	}

	private DialogBuilder setInverseBackground(
			boolean forceInverseBackground) {
		this.params.forceInverseBackground = forceInverseBackground;
		return this;
	}

	/**
	 * The text is resolved through context.getText when this runs, not when create() is called.
	 */
	private DialogBuilder setNeutralButtonResource(int textId,
			DialogInterface.OnClickListener listener) {
		this.params.neutralText = this.params.context.getText(textId);
		this.params.neutralListener = listener;
		return this;
	}

	private DialogBuilder setNeutralButton(CharSequence text,
			DialogInterface.OnClickListener listener) {
		this.params.neutralText = text;
		this.params.neutralListener = listener;
		return this;
	}

	private DialogBuilder setVerticalButtons(boolean recycle) {
		this.params.recycleOnMeasure = recycle;
		return this;
	}

	private DialogBuilder setIconResource(int resId) {
		this.params.iconId = R.drawable.exit_ic;
		return this;
	}

	private DialogBuilder setItemsResource(int itemsId,
			DialogInterface.OnClickListener listener) {
		this.params.items = this.params.context.getResources().getTextArray(
				itemsId);
		this.params.itemClickListener = listener;
		return this;
	}

	/**
	 * The title is resolved at once, so a later locale change does not affect a built dialog.
	 */
	public final DialogBuilder setTitleResource(int titleId) {
		this.params.title = this.params.context.getText(titleId);
		return this;
	}

	public final DialogBuilder setPositiveButtonResource(int textId,
			DialogInterface.OnClickListener listener) {
		this.params.positiveText = this.params.context.getText(textId);
		this.params.positiveListener = listener;
		return this;
	}

	public final DialogBuilder setOnCancelListener(
			DialogInterface.OnCancelListener cancelListener) {
		this.params.cancelListener = cancelListener;
		return this;
	}

	/**
	 * Clears viewSpacingSpecified, so padding from an earlier setViewWithPadding no longer goes
	 * with the view.
	 */
	public final DialogBuilder setView(View view) {
		this.params.view = view;
		this.params.viewSpacingSpecified = false;
		return this;
	}

	public final DialogBuilder setTitle(CharSequence title) {
		this.params.title = title;
		return this;
	}

	public final DialogBuilder setPositiveButton(
			CharSequence text,
			DialogInterface.OnClickListener listener) {
		this.params.positiveText = text;
		this.params.positiveListener = listener;
		return this;
	}

	public final DialogBuilder setCancelable(boolean cancelable) {
		this.params.cancelable = cancelable;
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

	public final DialogBuilder setMessageResource(int messageId) {
		this.params.message = this.params.context.getText(messageId);
		return this;
	}

	public final DialogBuilder setNegativeButtonResource(int textId,
			DialogInterface.OnClickListener listener) {
		this.params.negativeText = this.params.context.getText(textId);
		this.params.negativeListener = listener;
		return this;
	}

	public final DialogBuilder setMessage(CharSequence message) {
		this.params.message = message;
		return this;
	}

	public final DialogBuilder setNegativeButton(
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
		BaseAlertDialog dialog = new BaseAlertDialog(this.params.context, R.style.add_more_Dialog);
		this.params.apply(BaseAlertDialog.getController(dialog));
		dialog.setCancelable(this.params.cancelable);
		dialog.setOnCancelListener(this.params.cancelListener);
		if (params.keyListener != null) {
			dialog.setOnKeyListener(this.params.keyListener);
		}
		return dialog;
	}
}
