/*
 * Shows a given avatar bitmap in a full-screen dialog. The dialog closes on a click on the image,
 * on any touch-down that reaches the dialog, or on the back key.
 */
package com.quavivex.android.ecp.customview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

public class ContactCardHeadPortrait extends Dialog implements View.OnClickListener {

	Context context;
	
	Bitmap avatar = null;

	public ContactCardHeadPortrait(Context context, int theme, Bitmap avatar) {
		super(context, R.style.dialog_im_fullscreen);
		this.context = context;
		// Kept until onCreate, which hands it to the image view.
		this.avatar = avatar;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.big_head_port:
			ContactCardHeadPortrait.this.dismiss();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = LayoutInflater.from(context).inflate(R.layout.contact_card_head_port, null);
		this.setContentView(view);
		
		// Width and height are forced to fill the window after the content is set, because the
		// view was inflated with no parent.
		WindowManager.LayoutParams params = this.getWindow().getAttributes();
		params.width = WindowManager.LayoutParams.FILL_PARENT;
		params.height = WindowManager.LayoutParams.FILL_PARENT;
		this.getWindow().setAttributes(params);
		
		ImageView headportrait = (ImageView)view.findViewById(R.id.big_head_port);
		headportrait.setImageBitmap(avatar);
		// The dialog is the click listener, and onClick matches the view by id.
		headportrait.setOnClickListener(ContactCardHeadPortrait.this);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch(event.getAction()){
			case MotionEvent.ACTION_DOWN:
				this.dismiss();
				break;
		}
		// Returns true for every event, so all touches reaching the dialog are consumed.
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			this.dismiss();
		}
		// After dismissing, the key still goes to the default handler.
		return super.onKeyDown(keyCode, event);
	}
}
