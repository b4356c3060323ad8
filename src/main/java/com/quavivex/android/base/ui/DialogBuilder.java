package com.quavivex.android.base.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import unnamed.AlertParams;

/**
 * Builds a ConfirmDialog: the settings are collected in AlertParams and applied to the dialog's
 * controller by create(). Every setter returns this, so calls can be chained.
 */
public class DialogBuilder {
	private final AlertParams params;
	private boolean dividerHidden;

	public DialogBuilder(Context context) {
		this.params = new AlertParams(context);
	}

	public DialogBuilder setTitle(int titleId) {
		return setTitle(params.context.getText(titleId));
	}

	public DialogBuilder setTitle(CharSequence title) {
		params.title = title;
		return this;
	}

	public DialogBuilder setMessage(int messageId) {
		return setMessage(params.context.getText(messageId));
	}

	public DialogBuilder setMessage(CharSequence message) {
		params.message = message;
		return this;
	}

	public DialogBuilder setView(View view) {
		params.view = view;
		return this;
	}

	public DialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
		return setPositiveButton(params.context.getText(textId), listener);
	}

	public DialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
		params.positiveText = text;
		params.positiveListener = listener;
		return this;
	}

	/**
	 * The listener gets the clicked button's view; the dialog closes after it, as with the other
	 * form.
	 */
	public DialogBuilder setPositiveButton(int textId, View.OnClickListener listener) {
		return setPositiveButton(textId, new ViewClickAdapter(listener));
	}

	public DialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
		return setNegativeButton(params.context.getText(textId), listener);
	}

	public DialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
		params.negativeText = text;
		params.negativeListener = listener;
		return this;
	}

	public DialogBuilder setNegativeButton(int textId, View.OnClickListener listener) {
		return setNegativeButton(textId, new ViewClickAdapter(listener));
	}

	/**
	 * The listener is told the index of the tapped item, and the dialog closes.
	 */
	public DialogBuilder setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
		params.items = items;
		params.itemClickListener = listener;
		return this;
	}

	/**
	 * checkedItem is shown selected; a tap selects another item and tells the listener.
	 */
	public DialogBuilder setSingleChoiceItems(CharSequence[] items, int checkedItem,
			DialogInterface.OnClickListener listener) {
		params.items = items;
		params.itemClickListener = listener;
		params.checkedItem = checkedItem;
		params.isSingleChoice = true;
		return this;
	}

	public DialogBuilder setOnCancelListener(DialogInterface.OnCancelListener listener) {
		params.cancelListener = listener;
		return this;
	}

	public DialogBuilder setCancelable(boolean cancelable) {
		params.cancelable = cancelable;
		return this;
	}

	/** The line under the title is not drawn. */
	public DialogBuilder hideDivider() {
		dividerHidden = true;
		return this;
	}

	public ConfirmDialog create() {
		ConfirmDialog dialog = new ConfirmDialog(params.context);
		params.apply(ConfirmDialog.getController(dialog));
		dialog.dividerHidden = dividerHidden;
		dialog.setCancelable(params.cancelable);
		dialog.setOnCancelListener(params.cancelListener);
		return dialog;
	}

	/** create() followed by show(). */
	public ConfirmDialog show() {
		ConfirmDialog dialog = create();
		dialog.show();
		return dialog;
	}

	/** Hands a dialog button's click to a view click listener, with the button as the view. */
	private static final class ViewClickAdapter implements DialogInterface.OnClickListener {
		private final View.OnClickListener listener;

		ViewClickAdapter(View.OnClickListener listener) {
			this.listener = listener;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			if (listener != null) {
				listener.onClick(ConfirmDialog.getController((ConfirmDialog) dialog).getButton(which));
			}
		}
	}
}
