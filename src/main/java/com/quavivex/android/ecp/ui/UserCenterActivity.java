/*
 * Shows the signed-in user's profile (display name, account, signature with smileys, mobile, email
 * and avatar) and lets the user edit the nickname, mobile, email, remark and avatar. A text edit
 * writes the new value into currentUser first and then calls ecpSession.modifyUser;
 * dispatchMessage gets the outcome, and on success saves the user through contactDao and refreshes
 * the views, while on failure it restores a pending mobile or email edit from the saved copies. An
 * avatar change runs from the choice dialog to a camera or local task, then through
 * onActivityResult to the crop step, then sends the bytes, stores a file and shows pendingPhoto
 * only when the success message arrives. waitDialog covers profile edits and updateDialog covers
 * the upload; onTaskDone and the timeout handler close them.
 */
package com.quavivex.android.ecp.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavivex.android.base.ui.DialogBuilder;
import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.base.util.LimitInputFilter;
import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.com.event.StatusEvent;
import com.quavivex.android.ecp.com.dispatch.OutgoingPacket;
import com.quavivex.android.ecp.com.request.ModifyUserRequest;
import com.quavivex.android.ecp.com.request.UploadUserPhotoRequest;
import com.quavivex.android.ecp.system.ECPService;
import com.quavivex.android.ecp.a.SmileyParser;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * 用户中心
 */
public class UserCenterActivity extends BaseECPServiceActivity implements
		View.OnClickListener {
	/**
	 * Request codes that tell the camera result from the crop result in onActivityResult; they
	 * must stay compile-time constants because they serve as case labels there.
	 */
	private final int cameraRequestCode = 1;
	private final int cropRequestCode = 2;
	private ProgressDialog updateDialog;
	ProgressDialog waitDialog;
	File cameraFile;
	private TextView nickNameText;
	private TextView accountText;
	private TextView commMobileText;
	private TextView emailText;
	private TextView remarkText;
	private View nickNameLayout;
	private View stateLayout;
	private View remarkLayout;
	private View emailLayout;
	private ImageView headPortraitView;
	/**
	 * Avatar decoded from the freshly written file while the upload is in flight; it is put on
	 * screen only by the success message, so a failed upload leaves the old picture visible.
	 */
	private Bitmap pendingPhoto;
	private String previousMobile;
	private String previousEmail;
	/**
	 * True only between saving the mobile/email dialog and its reply; it tells
	 * restoreContactFields whether previousMobile and previousEmail hold values worth restoring.
	 */
	private boolean contactEditPending = false;
	/**
	 * Static, so the flag belongs to the class rather than one screen instance; the success
	 * message sets it true and the failure message sets it false.
	 */
	public static boolean photoModified = false;
	AlertDialog photoChoiceDialog;

	/**
	 * Closes both progress dialogs, whichever of the two is open.
	 */
	@Override
	protected final void onTaskDone() {
		hideUpdateDialog();
		hideWaitDialog();
	}

	@Override
	protected final void onServiceBound(ComponentName className, IBinder service) {
	}

	private void hideWaitDialog() {
		if (waitDialog != null && waitDialog.isShowing()) {
			waitDialog.cancel();
		}
	}

	/**
	 * Puts back the mobile and email captured when Save was pressed, but only if a contact edit is
	 * pending and a user exists; the flag is cleared either way so a later failure cannot restore
	 * stale values.
	 */
	private void restoreContactFields() {
		if (contactEditPending && currentUser != null) {
			currentUser.mobile = previousMobile;
			currentUser.email = previousEmail;
		}
		contactEditPending = false;
	}

	private void hideUpdateDialog() {
		if (updateDialog != null && updateDialog.isShowing()) {
			updateDialog.cancel();
		}
	}

	/** 选择头像来源（拍照或本地图片）的对话框 */
	AlertDialog createPhotoChoiceDialog() {
		// Item order matters: position 0 starts the camera task and position 1 the local-picture
		// task, and position 0 is preselected.
		String[] items = { getString(R.string.choice_from_camera),
				getString(R.string.choice_from_local) };
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				R.layout.simple_list_item, items);
		return new AlertDialog.Builder(this).setSingleChoiceItems(adapter, 0,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The dialog is dismissed before the task starts, so it is gone by the
						// time another activity opens.
						dialog.dismiss();
						if (which == 0) {
							startCameraPhotoTask();
						} else if (which == 1) {
							startLocalPhotoTask();
						}
					}
				}).create();
	}

	void startCameraPhotoTask() {
		new CameraCaptureTask(this).execute(new String[0]);
	}

	void startLocalPhotoTask() {
		new LocalPhotoTask(this).execute(new String[0]);
	}

	@Override
	protected final void dispatchMessage(Message msg) {
		switch (msg.what) {
		case 1315:// 修改头像成功
			photoModified = true;
			hideUpdateDialog();
			headPortraitView.setImageBitmap(pendingPhoto);
			CommonUtil.showToast(this, R.string.modify_user_photo_success);
			return;
		case 1316:// 修改头像失败
			photoModified = false;
			hideUpdateDialog();
			CommonUtil.showToast(this, R.string.fail_to_modify_logo);
			return;
		// The views are refreshed from currentUser, which already holds the edited values written
		// before the request was sent.
		case 1333:// 修改用户信息成功
			contactEditPending = false;
			contactDao.updateUser(currentUser);
			nickNameText.setText(CommonUtil.getUserDisplayName(currentUser));
			commMobileText.setText(currentUser.mobile);
			emailText.setText(currentUser.getEmail());
			hideWaitDialog();
			CommonUtil.showToast(this, R.string.modify_success);
			return;
		case 1334:// 修改用户信息失败
			restoreContactFields();
			hideWaitDialog();
			CommonUtil.showToast(this, R.string.modify_fail);
			return;
		}
	}

	@Override
	protected final void onSystemTimeout(Message msg) {
		// Assumes every timeout message carries a StatusEvent in msg.obj.
		StatusEvent event = (StatusEvent) msg.obj;
		OutgoingPacket request = event.message;
		if (request instanceof ModifyUserRequest) {
			hideWaitDialog();
			CommonUtil.showToast(this, R.string.contact_querynet_timeout);
		} else if (request instanceof UploadUserPhotoRequest) {
			hideUpdateDialog();
			CommonUtil.showToast(this, R.string.fail_to_modify_logo);
		} else {
			super.onSystemTimeout(msg);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Without a bound service no result is processed at all, whatever the request code.
		if (service == null) {
			CommonUtil.showToast(this, R.string.memory_not_enough);
		} else {
			if (resultCode == RESULT_OK) {
				switch (requestCode) {
				case cameraRequestCode:
					// 调用照相后进行修改
					if (cameraFile != null) {
						File file = cameraFile;
						try {
							// Asks the system crop action for a square 1:1 crop scaled to 100 by
							// 100 and returned inline in the result extras ("return-data"), which
							// comes back under cropRequestCode.
							Intent intent = new Intent(
									"com.android.camera.action.CROP");
							intent.setDataAndType(Uri.fromFile(file), "image/*");
							intent.putExtra("crop", "true");
							intent.putExtra("aspectX", 1);
							intent.putExtra("aspectY", 1);
							intent.putExtra("outputX", 100);
							intent.putExtra("outputY", 100);
							intent.putExtra("return-data", true);
							startActivityForResult(intent, cropRequestCode);
						} catch (Exception e) {
							e.getMessage();
							CommonUtil.showToast(UserCenterActivity.this,
									R.string.crop_image_error);
						}
					}
					break;
				case cropRequestCode:
					// 照相裁剪后进行修改头像，以及保存至本地文件夹
					if (currentUser == null || data == null
							|| ECPService.connection == null) {
						CommonUtil.showToast(this, R.string.fail_to_modify_logo);
					} else {
						// The avatar file is named after the account, the same name onCreate reads
						// back when the screen opens.
						String fileName = currentUser.account;
						Bitmap bitmap = data.getParcelableExtra("data");
						if (bitmap != null) {
							// The bitmap is recycled right after compression because only the byte
							// array is used from here on; a null result is reported with the
							// max_header_img toast and nothing is sent.
							byte[] bts = CommonUtil.compressBitmapToLimit(bitmap, 50, 2200);
							bitmap.recycle();
							if (bts != null) {
								// The bytes go out before anything is stored locally; updateDialog
								// then stays up until the photo success or failure message, or a
								// timeout for UploadUserPhotoRequest, closes it.
								ECPService.connection.sendBytes(bts);
								updateDialog = new ProgressDialog(this);
								updateDialog.setMessage(getResources()
										.getString(R.string.update_setting));
								updateDialog.show();
								File file = new File(
										CommonUtil.getAvatarDir(this),
										fileName);
								// Any earlier avatar file is removed so the new bytes fully
								// replace it.
								if (file.exists()) {
									file.delete();
								}
								BufferedOutputStream bos = null;
								try {
									bos = new BufferedOutputStream(
											new FileOutputStream(file));
									bos.write(bts);
									bos.flush();
								} catch (Exception e) {
									e.toString();
									// A write error leaves the switch here, so pendingPhoto is not
									// decoded, although the upload has already been sent.
									break;
								} finally {
									if (bos != null) {
										try {
											bos.close();
										} catch (Exception e) {
											e.toString();
										}
									}
								}
								pendingPhoto = BitmapFactory
										.decodeFile(CommonUtil.getAvatarDir(this)
												+ fileName);
							} else {
								CommonUtil.showToast(this,
										getString(R.string.max_header_img));
							}
						}
					}
					break;
				case 291:
					if (remarkText != null && currentUser != null) {
						SmileyParser.applySmileys(this, remarkText, currentUser.signature+" ");
						CommonUtil.showToast(this, "修改成功");
					}
					break;
				}
			} else {
				// A cancelled or failed result deletes the camera file only when it is empty; a
				// file that holds data is kept.
				if (cameraFile != null && cameraFile.length() == 0) {
					cameraFile.delete();
					cameraFile = null;
				}
			}
		}
	}

	/**
	 * 邮箱或手机
	 * 
	 * @param text
	 *            输入框初始显示的文字
	 * @param viewId
	 *            在哪个view弹出的dialog
	 */
	private void showEditDialog(String text, final int viewId) {
		View view = LayoutInflater.from(this).inflate(
				R.layout.modify_psw_or_nickname, null);
		final EditText editText = (EditText) view
				.findViewById(R.id.nickname_or_psw);
		editText.setText(text);
		Editable etext = editText.getText();
		if (etext != null) {
			Selection.setSelection(etext, etext.length());
		}
		// After every edit the cursor is moved back to the end of the text.
		editText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				editText.setSelection(s.length());
			}
		});
		final DialogBuilder builder = new DialogBuilder(this);
		builder.setView(view)
				.setPositiveButton(R.string.save_edit_text,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								String info = editText.getText().toString();
								// The old values are captured before either field changes, so a
								// failure reply can undo exactly this edit.
								previousMobile = currentUser.mobile;
								previousEmail = currentUser.email;
								if (viewId == R.id.comm_mobile_view) {
									// An empty entry passes the check, so the mobile number (and
									// likewise the email below) can be cleared; only non-empty
									// text that fails validation is rejected.
									if (!(TextUtils.isEmpty(info) || CommonUtil
											.isValidMobileNumber(info))) {
										CommonUtil.showToast(
												UserCenterActivity.this,
												R.string.modify_err_input_mobile);
										return;
									}
									// The mobile number and the email go into the user before the
									// request; the 1333 handler refreshes the views from them.
									currentUser.mobile = info;
								} else if (viewId == R.id.user_email_view) {
									if (!(TextUtils.isEmpty(info) || CommonUtil
											.isValidEmail(info))) {
										CommonUtil.showToast(
												UserCenterActivity.this,
												R.string.userinfo_modify_err_input_email);
										return;
									}
									currentUser.email = info;
								}
								if (currentUser != null && service != null) {
									waitDialog
											.setMessage(getText(R.string.modifying));
									waitDialog.show();
									// Raised only when the request is actually sent, so a failure
									// reply restores the fields only for edits that reached the
									// server.
									contactEditPending = true;
									ecpSession.modifyUser(currentUser.nickname, currentUser.signature, currentUser.mobile, currentUser.email);
								}
							}
						})
				.setNegativeButton(R.string.btn_text_cancel,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {

							}
						});
		if (viewId == R.id.comm_mobile_view) {
			builder.setTitle(R.string.bind_mobile);
		} else if (viewId == R.id.user_email_view) {
			builder.setTitle(R.string.bind_email);
		}
		builder.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.user_nick_name_view:
			// The starting text falls back in order: displayName, then nickname, then account; for
			// example, with both names empty the dialog opens showing the account.
			String name = currentUser.displayName;
			if (TextUtils.isEmpty(name)) {
				name = currentUser.nickname;
				if (TextUtils.isEmpty(currentUser.nickname)) {
					name = currentUser.account;
				}
			}
			View view = LayoutInflater.from(this).inflate(
					R.layout.modify_psw_or_nickname, null);
			final EditText editText = (EditText) view
					.findViewById(R.id.nickname_or_psw);
			editText.setText(name);
			Editable editable = editText.getText();
			if (editable != null) {
				Selection.setSelection(editable, editable.length());
			}
			editText.setFilters(new InputFilter[] { new LimitInputFilter(this) });
			DialogBuilder builder = new DialogBuilder(this);
			builder.setView(view)
					.setTitle(R.string.moidify_nick)
					.setPositiveButton(R.string.btn_text_sure,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									String name = editText.getText()
											.toString();
									// An empty nickname is refused with a toast and the request is
									// not sent.
									if (TextUtils.isEmpty(name)) {
										CommonUtil.showToast(
												UserCenterActivity.this,
												R.string.nickname_not_empty);
									} else {
										if (currentUser != null && service != null) {
											waitDialog
													.setMessage(getText(R.string.modifying));
											waitDialog.show();
											// nickname is set before the request so it carries it;
											// the 1333 handler then saves currentUser.
											currentUser.nickname = name;
											ecpSession.modifyUser(currentUser.nickname, currentUser.signature, currentUser.mobile, currentUser.email);
										}
										dialog.dismiss();
									}
								}
							})
					.setNegativeButton(R.string.btn_text_cancel,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							}).show();
			break;
		case R.id.layout_user_remark:
		case R.id.remark_value:
			// 跳转到修改备注的页面
			startActivityForResult(new Intent(this,
					EditUserRemarkActivity.class), 291);
			break;
		case R.id.comm_mobile_view:
			showEditDialog(currentUser.mobile, R.id.comm_mobile_view);
			break;
		case R.id.user_email_view:
			showEditDialog(currentUser.getEmail(), R.id.user_email_view);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_center);

		waitDialog = new ProgressDialog(this);
		waitDialog.setMessage(getString(R.string.pls_wait));
		nickNameText = (TextView) findViewById(R.id.user_nick_name);
		// currentUser is used without a null check here and below, so it must already be set when
		// the screen is created.
		nickNameText.setText(CommonUtil.getUserDisplayName(currentUser));
		accountText = (TextView) findViewById(R.id.user_account);
		accountText.setText(currentUser.account);
		stateLayout = findViewById(R.id.layout_user_state);
		remarkLayout = findViewById(R.id.layout_user_remark);
		nickNameLayout = findViewById(R.id.user_nick_name_view);
		remarkText = (TextView) findViewById(R.id.remark_value);
		remarkText.setText(currentUser.signature);
		SmileyParser.applySmileys(this, remarkText, currentUser.signature+" ");

		nickNameLayout.setOnClickListener(this);
		stateLayout.setOnClickListener(this);
		remarkLayout.setOnClickListener(this);
		remarkText.setOnClickListener(this);

		emailLayout = findViewById(R.id.user_email_view);
		commMobileText = (TextView) findViewById(R.id.user_comm_mobile);
		emailText = (TextView) findViewById(R.id.user_email_address);

		commMobileText.setText(currentUser.mobile);
		emailText.setText(currentUser.getEmail());
		emailLayout.setOnClickListener(this);

		headPortraitView = (ImageView) findViewById(R.id.user_head_portrait);
		// Loads the avatar stored by an earlier crop; a missing file or an undecodable one leaves
		// the layout's default image.
		File file = new File(CommonUtil.getAvatarDir(this)
				+ currentUser.account);
		if (file.exists()) {
			Bitmap bitmap = BitmapFactory.decodeFile(CommonUtil.getAvatarDir(UserCenterActivity.this)
					+ currentUser.account);
			if (bitmap != null) {
				headPortraitView.setImageBitmap(bitmap);
			}
		}
		headPortraitView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A fresh choice dialog is built on each tap and kept in photoChoiceDialog.
				photoChoiceDialog = createPhotoChoiceDialog();
				photoChoiceDialog.show();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
