/*
 * Runs a three-step phone registration screen. Step one takes a phone number and the agreement
 * checkbox, step two takes the verification code, and step three takes a nickname and an optional
 * cropped avatar. Clicks check the input and post numbered request bundles to the shared
 * ChannelStateHandler. Replies go to the RegisterHandler, which onResume registers on that
 * handler. The public static accessors at the end expose private state and steps, such as
 * setRegisterKey, onUnregistered and startLogin, to the helper classes built with this activity.
 * The avatar goes from camera or gallery to a crop activity, then to handleCroppedAvatar, which
 * posts the bytes to the same handler.
 */
package com.quavivex.android.ecp;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obdenix.android.jeanth.fg.FG;
import com.quavivex.android.ecp.customview.BaseAlertDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.security.SecureRandom;
import java.util.regex.Pattern;

import unnamed.ActivityCountdownTimer;
import unnamed.ChannelStateHandler;
import unnamed.CommonUtils;
import unnamed.DialogBuilder;
import unnamed.IdGenerator;
import unnamed.LoadingDialog2;
import unnamed.LoginState;
import unnamed.NetworkUtil;
import unnamed.RegisterCancelListener;
import unnamed.RegisterCheckedListener;
import unnamed.RegisterClearWatcher;
import unnamed.RegisterConfirmListener;
import unnamed.RegisterHandler;
import unnamed.RegisterInputWatcher;
import unnamed.AppLog;
import unnamed.StringUtils;
import unnamed.TextSizeSettingsPage;

public class RegisterActivity extends BaseBusinessActivity implements View.OnClickListener{
	private EditText nicknameEdit = null;
	private EditText phoneEdit = null;
	private EditText authCodeEdit = null;
	private CheckBox agreeCheckBox = null;
	private TextView protocolView = null;
	private TextView tipText = null;
	private Button nextButton = null;
	private Button getCodeButton = null;
	private ImageView avatarView;

	private Button resendButton = null;
	private Button cameraButton;
	private Button galleryButton;
	private Button cancelButton;
	/**
	 * Avatar bytes that uploadPhoto sends with request 33; while this is null no upload is posted.
	 */
	public       byte [] photoBytes;
	private   PopupWindow photoPopup;
	private   View  popupView;
	private   View  photoAnchor;
	private Button saveNameButton = null;
	private Context context;
	/**
	 * Camera output file, given a new random UUID name before each capture and read back when
	 * result 4097 arrives to start the crop.
	 */
	public  File photoFile;
	private LoadingDialog2 loadingDialog = null;
	BaseAlertDialog alertDialog;


	private boolean codeRequested = true;
	private boolean phoneEntered = false;
	/** logged in by the union (web alliance) way */
	private boolean unionUser = false;
	/** registered on this screen: after login the avatar and nickname step follows */
	private boolean registered = false;
	private EcpApp app;
	private ChannelStateHandler requestManager;
	private LinearLayout stepOneLayout;
	private LinearLayout stepTwoLayout;
	private LinearLayout stepThreeLayout;
	private InputMethodManager inputMethodManager;
	/**
	 * True only while step two is shown; onBackPressed uses it to go back to step one instead of
	 * leaving, and onResume clears it.
	 */
	private boolean inStepTwo = false;
	private String realName;
	private String phone;
	private String authCode;
	/**
	 * Registration key; createAccount refuses to run without it, and login sends it in place of
	 * the password whenever it is set.
	 */
	private String key;
	/**
	 * Six-digit password from generatePassword, or one set through setPassword; login sends it
	 * only when key is null.
	 */
	private String password;
	TextWatcher authCodeWatcher = new RegisterInputWatcher(this);
	/**
	 * Gets request results once onResume registers it with requestManager, and also gets the
	 * cropped-avatar message from handleCroppedAvatar.
	 */
	public Handler handler = new RegisterHandler(this);

	/**
	 * 显示某布局类型
	 *
	 * @param type 布局类型
	 */
	public final void showStep(int type) {
		// Each case shows exactly one of the three layouts; only case 2 has side effects, and any
		// other value leaves the views as they are.
		switch (type) {
			case 1 :
				stepOneLayout.setVisibility(View.VISIBLE);
				stepTwoLayout.setVisibility(View.GONE);
				stepThreeLayout.setVisibility(View.GONE);
				break;
			case 2 :
				inStepTwo = true;
				stepOneLayout.setVisibility(View.GONE);
				stepTwoLayout.setVisibility(View.VISIBLE);
				stepThreeLayout.setVisibility(View.GONE);
				// Both code buttons stay disabled while the countdown runs; the timer below is
				// given 10*1000 = 10000 ms in total with 1000 ms steps, and each entry into step
				// two starts a new timer object.
				getCodeButton.setEnabled(false);
				resendButton.setEnabled(false);
				resendButton.setTextColor(getResources().getColor(R.color.gray));
				ActivityCountdownTimer runningTimer = new ActivityCountdownTimer(RegisterActivity.this,10*1000,1000);
				runningTimer.start();
				break;
			case 3 :
				stepOneLayout.setVisibility(View.GONE);
				stepTwoLayout.setVisibility(View.GONE);
				stepThreeLayout.setVisibility(View.VISIBLE);
				break;
			default :
				break;
		}
	}
	
	@Override
	public final void dispatchMessage(int requestCode, Bundle request) {
		// The request is queued first, and start is called only when the manager reports it is not
		// ready.
		requestManager.sendRequest(requestCode, request);
		if (!requestManager.isReady()) {
			requestManager.start();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, final Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Request codes: 4096 is the crop result, 4097 the camera capture and 4098 the gallery
		// pick; results with any other code are ignored.
		switch (requestCode) {
			// cropped image returned
			case 4096 :{
				if (intent == null) {
					return;
				}
				handleCroppedAvatar(requestCode, intent);

			}
				break;
			// photo taken by the camera
			case 4097 :{
				// A cancelled capture or a missing photoFile ends here without cropping.
				if (resultCode != Activity.RESULT_OK || photoFile == null) {
					break;
				}
				// Crops the captured file to a 1:1 circle of 48 by 48 pixels and asks for the
				// bitmap in the result, which comes back as request 4096.
				Intent intentport = new Intent("com.android.camera.action.CROP");
				/* 用extra储存一些参数设定 */
				Bundle extras = new Bundle();
				extras.putString("circleCrop", "true");
				extras.putInt("aspectX", 1);
				extras.putInt("aspectY", 1);
				intentport.putExtra("outputX", 48);
				intentport.putExtra("outputY", 48);
				intentport.setDataAndType(Uri.fromFile(photoFile), "image/jpeg");
				intentport.putExtras(extras);
				intentport.putExtra("noFaceDetection", true);
				intentport.putExtra("return-data", true);
				startActivityForResult(intentport, 4096);

			}
				break;
			// image picked from the gallery
			case 4098 :{
				startCropFromIntent(requestCode, intent);
			}
				break;
		}
	}

	/**
	 * Checks a gallery result and starts a 48 by 48 square crop on its URI; a null intent or null
	 * data returns without a message.
	 */
	private void startCropFromIntent(int requestCode, final Intent intent) {
		if (intent == null) {
			return;
		}
		Uri inputFileUri;
		// Gallery results must end in a known image extension, be a media store path under
		// "/external/images" or resolve to an image MIME type; anything else is rejected with a toast.
		if (requestCode == 4098) {
			inputFileUri = intent.getData();
			if (inputFileUri == null) {
				return;
			}
			String imagePath = inputFileUri.getPath();
			// For example, a content URI whose path has no extension still passes when the content
			// resolver reports image/png; when getType returns null, String.valueOf turns it into
			// the text null, which fails the image/ test instead of throwing.
			if (!(imagePath.endsWith(".jpg") || imagePath.endsWith(".jpeg") || imagePath.endsWith(".png") || imagePath.endsWith(".bmp") || imagePath.endsWith(".gif") || imagePath
				.startsWith("/external/images")
				|| String.valueOf(getContentResolver().getType(inputFileUri)).startsWith("image/"))) {
				CommonUtils.showToast(this, R.string.s_userinfo_is_not_image);
				return;
			}

		} else {
			inputFileUri = Uri.fromFile(new File(intent.getStringExtra(FG.DATA)));
		}

		if (inputFileUri != null) {

			Intent intentport = new Intent("com.android.camera.action.CROP");
			// The crop source is the intent's own data URI, which for request 4098 is the same URI
			// checked above.
			intentport.setData(intent.getData());
			intentport.putExtra("crop", "true");

			// aspectX aspectY 是宽高的比例
			intentport.putExtra("aspectX", 1);
			intentport.putExtra("aspectY", 1);

			// outputX outputY 是裁剪图片宽高
			intentport.putExtra("outputX", 48);
			intentport.putExtra("outputY", 48);
			intentport.putExtra("noFaceDetection", true);
			intentport.putExtra("return-data", true);
			startActivityForResult(intentport, 4096);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before super.onCreate and initViews, because a window feature can only be
		// requested before content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        context = this;
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        app = (EcpApp) this.getApplication();
	    // requestManager is assigned here because onResume registers the handler on it right after
	    // creation.
	    requestManager = (ChannelStateHandler) app.getChannelStateHandler();
		app.initialize();
		initViews();
	}

	private void initViews() {
		setContentView(R.layout.quavivex_activity_register);
		loadingDialog = new LoadingDialog2(this);
		stepOneLayout = (LinearLayout) findViewById(R.id.register_linear_stepone);
		stepTwoLayout = (LinearLayout) findViewById(R.id.register_linear_steptwo);
		stepThreeLayout = (LinearLayout) findViewById(R.id.register_linear_stepthree);
		phoneEdit = (EditText) findViewById(R.id.phone_number);
		authCodeEdit = (EditText) findViewById(R.id.auth_code);
		nicknameEdit = (EditText) findViewById(R.id.nickname);
		agreeCheckBox = (CheckBox) findViewById(R.id.agree_chackbox);
		// The agreement starts checked, so step one can go ahead without touching it.
		agreeCheckBox.setChecked(true);
		tipText = (TextView) findViewById(R.id.tip);
		nextButton = (Button) findViewById(R.id.btn_next);
		getCodeButton = (Button) findViewById(R.id.get_auth_code);
		resendButton = (Button) findViewById(R.id.btn_resent);
		saveNameButton = (Button) findViewById(R.id.save_name);
		protocolView = (TextView) findViewById(R.id.protocol);
		// The field named avatarView holds the clear-phone icon; a click on it empties the phone
		// field in onClick.
		avatarView=(ImageView) findViewById(R.id.img_clear_phone);
		phoneEdit.addTextChangedListener(new RegisterClearWatcher(this));
		avatarView.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		getCodeButton.setOnClickListener(this);
		resendButton.setOnClickListener(this);
		saveNameButton.setOnClickListener(this);
		protocolView.setOnClickListener(this);
		authCodeEdit.setOnClickListener(this);
		
		authCodeEdit.addTextChangedListener(authCodeWatcher);
		agreeCheckBox.setOnCheckedChangeListener(new RegisterCheckedListener(this));
		//初始化popup
		LayoutInflater vi=(LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
		popupView=vi.inflate(R.layout.quavivex_select_image_popup, null);
		// The photo-source popup spans the screen width and is shown at the bottom when the avatar
		// view is clicked.
		photoPopup= new PopupWindow(popupView,LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		cameraButton=(Button) popupView.findViewById(R.id.camera);
		galleryButton=(Button)popupView.findViewById(R.id.gallery);
		cancelButton=(Button)popupView.findViewById(R.id.cancel);
		photoAnchor=findViewById(R.id.img_user_avatar);
		cameraButton.setOnClickListener(this);
		galleryButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		photoAnchor.setOnClickListener(this);
		photoPopup.setFocusable(true);
		photoPopup.setOutsideTouchable(true);
		// An empty background drawable, together with focusable and outside-touchable, lets the
		// popup close on an outside tap or the back key.
		photoPopup.setBackgroundDrawable(new BitmapDrawable());
	}
	/**
	 * Turns the cropped bitmap from the result's data extra into bytes and posts them to handler
	 * as message 4096 with arg1 1, under the key img_blob_bt; missing extras or a missing bitmap
	 * end without a message.
	 */
	private void handleCroppedAvatar(int requestCode, final Intent intent) {
		Bundle extras = intent.getExtras();
		if (extras != null) {
			Bitmap bitmap = extras.getParcelable("data");
			if (bitmap != null) {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
				byte []result=CommonUtils.compressToBytes(bitmap, 100, 3000);
				AppLog.logError("图片的大小="+result.length);
				// The bitmap is recycled only after both compress calls have read it, so it must
				// not be used after this line.
				bitmap.recycle();//释放内存
				if (result!=null) {
					Message message = Message.obtain();
					message.what = 4096;
					Bundle bundle = new Bundle();
					bundle.putByteArray("img_blob_bt", result);
					message.setData(bundle);
					message.arg1 = 1;
					handler.sendMessage(message);
				}
			}
		}
	}

	private TextWatcher createPhoneWatcher() {
		return new RegisterClearWatcher(this);
	}


	@Override
	public void onClick(View v) {
		// All three texts are copied into fields on every click, so later steps such as
		// createAccount and login use the text as it was at the last click.
		realName = nicknameEdit.getText().toString(); 
		phone = phoneEdit.getText().toString();
		authCode = authCodeEdit.getText().toString();

		if (v == nextButton) {
			if (!checkNetwork()) {
				CommonUtils.showToast(context, R.string.network_exception);
				return;
			}
			/**在点击完继续按钮，直接隐藏软键盘*/
			CommonUtils.hideSoftKeyboard(inputMethodManager, phoneEdit);
		
			if (!NetworkUtil.isNetworkAvailable(context)) {
				return;
			}
			if (!agreeCheckBox.isChecked()) {
				CommonUtils.showToast(context, R.string.agree_protocol_hint);
				return;
			}
			if (StringUtils.isEmpty(phone)) {
				CommonUtils.showToast(context, R.string.input_phone_number);
				return;
			}
			// 这里利用了Java正则表达式，用于匹配输入的字符串是否完全为数字
			Pattern pattern = Pattern.compile("[0-9]*");

			// For example, 13812345678 has 11 digits and starts with 13, so it passes; 12812345678
			// fails the prefix test and 1381234567 fails the length test, each with the same
			// toast.
			if (StringUtils.isEmpty(phone) || phone.length() != 11 || !pattern.matcher(phone).matches()) {
				CommonUtils.showToast(context, R.string.phone_wrong);
				return;

			} else if (!(phone.startsWith("13") || phone.startsWith("14") || phone.startsWith("15") || phone.startsWith("18"))) {
				CommonUtils.showToast(context, R.string.phone_wrong);
				return;
			}

			// Step two and its countdown start before request 92 is posted.
			showStep(2);
			Bundle request = new Bundle();
			request.putString("phone", phone);
			
			request.putInt("useWhich", 1);
			
			request.putInt("type", 1);

			// 获取验证码
			requestManager.sendRequest(92, request);
			// The tip masks the middle four digits: substring(0, 3) and substring(7) turn
			// 13812345678 into 138****5678.
			tipText.setText("验证码已发送至" + phone.substring(0, 3) + "****" + phone.substring(7));
		}else if (v == getCodeButton) {
			if (!checkNetwork()) {
				CommonUtils.showToast(context, R.string.network_exception);
				return;
			}
			codeRequested = false;

			// Uses the code text read at the top of onClick.
			requestAuthCode(authCode);
			/**在点击完获取验证码，直接隐藏软键盘*/
			CommonUtils.hideSoftKeyboard(inputMethodManager, authCodeEdit);
			
		} else if (v == resendButton) {
			/**重新获取验证码*/
			if (!checkNetwork()) {
				/**网络连接异常提示*/
				CommonUtils.showToast(context, R.string.network_exception);
				return;
			}
			
			// Resend posts request 92 without the useWhich extra that the first send carries,
			// shows the loading dialog and leaves the button disabled.
			showLoading();
			/**使用短信验证码重新获取验证码*/
			Bundle request = new Bundle();
			request.putString("phone", phone);
			request.putInt("type", 1);
			requestManager.sendRequest(92, request);
			
			CommonUtils.hideSoftKeyboard(inputMethodManager, authCodeEdit);
			resendButton.setEnabled(false);
		
		} else if (v == saveNameButton) {
			if (!checkNetwork()) {
				CommonUtils.showToast(context, R.string.network_exception);
				return;
			}
			if (!StringUtils.isEmpty(realName)) {
				/**在点击后，直接隐藏软键盘*/
				CommonUtils.hideSoftKeyboard(inputMethodManager, nicknameEdit);
				saveNickname();
			}else{
				CommonUtils.showToast(context, R.string.input_username_hint);
			}
		} else if (v == protocolView) {
			/**在点击按钮后，直接隐藏软键盘*/
			CommonUtils.hideSoftKeyboard(inputMethodManager, phoneEdit);
			
			TextSizeSettingsPage contactPage = TextSizeSettingsPage.create(this);
			// The page is stored on the application object before SecondLeverPageActivity starts.
			app.helper = contactPage;
			Intent intent = new Intent(this,SecondLeverPageActivity.class);
			startActivity(intent);
		} else if (v.getId() == R.id.auth_code) {
			// clicks on the auth code field need no handling
		} else if (v.getId() == R.id.img_user_avatar) {
			CommonUtils.hideSoftKeyboard(inputMethodManager, nicknameEdit);
			photoPopup.showAtLocation(popupView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

		} else if (v.getId() == R.id.gallery) {
			// A true result from checkStorageAndQuota stops the pick before any chooser opens.
			if (CommonUtils.checkStorageAndQuota(context, 2, 0, true)) {
				return;
			}
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			startActivityForResult(Intent.createChooser(intent, null), 4098);
		} else if (v.getId() == R.id.camera) {
			if (CommonUtils.checkStorageAndQuota(context, 2, 0, true)) {
				return;
			}
			Intent cap = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			StringBuilder sb = new StringBuilder();
			sb.append(IdGenerator.randomUuid());
			sb.append(".jpg");
			// Each capture gets a new random file name in the cache path, so an earlier photo file
			// is not reused.
			final String photoPath = CommonUtils.resolveCachePath(sb.toString());
			photoFile = new File(photoPath);
			cap.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
			try {
				// The chooser wraps the capture intent; if no activity can take it, the toast
				// below is shown.
				startActivityForResult(Intent.createChooser(cap, null), 4097);
			} catch (ActivityNotFoundException e) {
				CommonUtils.showToast(context, R.string.can_not_take_photos_hint);
			}
		}else if (v.getId() == R.id.img_clear_phone) {
			phoneEdit.getEditableText().clear();
		}
	}

	@SuppressWarnings("static-access")
	private void requestAuthCode(String authCode) {
		if (!StringUtils.isEmpty(null)) {
			Bundle request = new Bundle();
			request.putString("phone", phone);
			request.putString("authCode", null);
			requestManager.sendRequest(20, request);
			AppLog.logNotice("获取注册key");
			return;
		}
		if (StringUtils.isEmpty(authCode)) {
			CommonUtils.showToast(context, R.string.no_auth_code_hint);
			return;
		}
		showLoading();
		Bundle request = new Bundle();
		request.putString("phone", phone);
		request.putString("authCode", authCode);

		requestManager.sendRequest(20, request);
		
		AppLog.logNotice("获取注册key");
	}


	/**
	 * Posts request 21 to create the account, with the phone as both phone and username, the
	 * registration key, the nickname text and a new password; without a phone or key it shows a
	 * toast and sends nothing.
	 */
	private void createAccount() {
		if (StringUtils.isEmpty(phone) || StringUtils.isEmpty(key)) {
			CommonUtils.showToast(context, R.string.account_invalid_hint);
			return;
		}
		showLoading();
		// generatePassword must run before the bundle is filled, since it sets the password field
		// read below.
		generatePassword();
		Bundle request = new Bundle();
		request.putString("phone", phone);
		request.putString("key", key);
		request.putString("realName", realName);
		request.putString("password", password);
		request.putString("username", phone);

		requestManager.sendRequest(21, request);
		AppLog.logNotice("create user\t-\t-\t-\t");
	}

	/**
	 * Builds six decimal digits from SecureRandom, each 0 to 9, for example 047193; as a string it
	 * keeps leading zeros, giving 10^6 possible values.
	 */
	private void generatePassword() {
		SecureRandom random = new SecureRandom();
		StringBuilder pswd = new StringBuilder();
		for (int i = 0; i < 6; i++) {
			pswd.append(random.nextInt(10));
		}
		password = pswd.toString();
	}

	/**
	 * Posts login request 6 with the phone as the account and either the key or, when key is null,
	 * the password, never both.
	 */
	private void login() {
		AppLog.logNotice("login\t-\t-\t-\t");
		Bundle request = new Bundle();
		request.putBoolean("isFirstLogin", CommonUtils.isFirstLogin(context));
		request.putString("account", phone);
		if (key != null) {
			request.putString("key", key);
		} else {
			request.putString("password", password);
		}
		request.putBoolean("canLogin", true);
		requestManager.sendRequest(6, request);
	}

	/**
	 * Runs the same checks, step change and request 92 as the next-button branch of onClick,
	 * except that a failed network check returns without a toast.
	 */
	private void sendVerifyCode() {
		if (!NetworkUtil.isNetworkAvailable(context)) {
			return;
		}
		if (!agreeCheckBox.isChecked()) {
			CommonUtils.showToast(context, R.string.agree_protocol_hint);
			return;
		}
		if (StringUtils.isEmpty(phone)) {
			CommonUtils.showToast(context, R.string.input_phone_number);
			return;
		}
		Pattern pattern = Pattern.compile("[0-9]*");
		if (StringUtils.isEmpty(phone) || phone.length() != 11 || !pattern.matcher(phone).matches()) {
			CommonUtils.showToast(context, R.string.phone_wrong);
			return;
		} else if (!(phone.startsWith("13") || phone.startsWith("14") || phone.startsWith("15") || phone.startsWith("18"))) {
			CommonUtils.showToast(context, R.string.phone_wrong);
			return;
		}
		showStep(2);
		Bundle request = new Bundle();
		request.putString("phone", phone);
		request.putInt("useWhich", 1);
		request.putInt("type", 1);
		requestManager.sendRequest(92, request);
		tipText.setText("验证码已发送至" + phone.substring(0, 3) + "****" + phone.substring(7));
	}

	/**
	 * Posts request 33 with the logged-in account and photoBytes; with no login bundle or no photo
	 * bytes it does nothing.
	 */
	private void uploadPhoto() {
		if (LoginState.getLoginBundle() != null && photoBytes != null) {
			AppLog.logNotice("modify user photo\t-\t-\t");
			// 上传头像
			Bundle request = new Bundle();
			request.putString("account", LoginState.getLoginBundle().getString("account"));
			request.putByteArray("photo_bt", photoBytes);
			requestManager.sendRequest(33, request);
		}
	}

	/**
	 * Rejects an empty name or one longer than 16 characters (a 17-character name gets the toast),
	 * then posts request 32 and calls uploadPhoto right after, so name and avatar go out together.
	 */
	private void saveNickname() {
		String tempRealName = nicknameEdit.getText().toString();
		if (StringUtils.isEmpty(tempRealName)) {
			CommonUtils.showToast(context, R.string.input_username_hint);
			return;
		}
		if(tempRealName.length() > 16){
			CommonUtils.showToast(context, "昵称的长度不能超过16个字符");
			return;
		}
		showLoading();

		Bundle request = new Bundle();
		// The account and ecpnumber come from the login bundle, so this step expects login to have
		// finished; a missing ecpnumber is sent as an empty string.
		request.putString("account", LoginState.getLoginBundle().getString("account"));
		request.putString("ecpnumber", StringUtils.nullToEmpty(LoginState.getLoginBundle().getString("ecpnumber")));
		request.putString("nickName", tempRealName);

		requestManager.sendRequest(32, request);
		uploadPhoto();
	}
	@Override
	public void onBackPressed() {
		// From step two, back returns to step one; otherwise it opens LoginManualActivity without
		// keeping it in history and finishes this screen. onResume clears inStepTwo, so after any
		// resume back also leaves.
		if (inStepTwo) {
			inStepTwo = false;
			showStep(1);
		} else {
			Intent intent = new Intent(this, LoginManualActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			startActivity(intent);
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		inStepTwo = false;
		// Registered on every resume so request results reach handler while the screen is in
		// front.
		requestManager.register(handler);
	}

	private boolean checkNetwork() {
		return NetworkUtil.isNetworkAvailable(context);
	}
	private void showPhotoPopup() {
		photoPopup.showAtLocation(popupView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
	private void showLoading() {
		// The isShowing checks here and in dismissLoading keep repeated calls from showing the
		// dialog twice or dismissing one that is closed.
		if (loadingDialog != null && !loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}
	private void dismissLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}
	/**
	 * Builds a new network-error exit dialog only when none is on screen; its two buttons use
	 * RegisterConfirmListener and RegisterCancelListener.
	 */
	private void showExitDialog() {
		if (alertDialog == null || !alertDialog.isShowing()) {
			DialogBuilder builder = new DialogBuilder(context);
			builder.setMessageResource(R.string.network_exception);
			builder.setTitleResource(R.string.test_developer_options_exit);
			builder.setPositiveButtonResource(R.string.exit_ok, new RegisterConfirmListener(this))
				.setNegativeButtonResource(R.string.exit_cancel, new RegisterCancelListener(this));
			alertDialog = builder.create();
			alertDialog.show();
		}
	}

	@Override
	public final Handler getHandler() {
		return null;
	}

	/**
	 * Same steps as the gallery branch of onClick, result code 4098.
	 */
	private void pickImageFromGallery() {	
		if (CommonUtils.checkStorageAndQuota(context, 2, 0, true)) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		startActivityForResult(Intent.createChooser(intent, null), 4098);
	}

	/**
	 * Same steps as the camera branch of onClick, result code 4097.
	 */
	private void takePhoto() {
		if (CommonUtils.checkStorageAndQuota(context, 2, 0, true)) {
			return;
		}
		Intent cap = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		StringBuilder sb = new StringBuilder();
		sb.append(IdGenerator.randomUuid());
		sb.append(".jpg");
		final String photoPath = CommonUtils.resolveCachePath(sb.toString());
		photoFile = new File(photoPath);
		cap.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
		try {
			startActivityForResult(Intent.createChooser(cap, null), 4097);
		} catch (ActivityNotFoundException e) {
			CommonUtils.showToast(context, R.string.can_not_take_photos_hint);
		}
	}

	/**
	 * This and getActivityContext both return the context field set in onCreate.
	 */
	public static Context getContext(RegisterActivity activity) {
		return activity.context;
	}

	public static Context getActivityContext(RegisterActivity activity) {
		return activity.context;
	}

	public static void dismissProgressDialog(RegisterActivity activity) {
		activity.dismissLoading();
	}

	/** the resend button, which the countdown timers drive */
	public static Button getCodeButton(RegisterActivity activity) {
		return activity.resendButton;
	}

	/** the button that sends the typed code and logs in */
	public static Button getLoginButton(RegisterActivity activity) {
		return activity.getCodeButton;
	}

	public static Button getNextButton(RegisterActivity activity) {
		return activity.nextButton;
	}

	/**
	 * Returns the field avatarView, which is the clear-phone icon.
	 */
	public static View getClearButton(RegisterActivity activity) {
		return activity.avatarView;
	}

	public static CheckBox getCheckBox(RegisterActivity activity) {
		return activity.agreeCheckBox;
	}

	public static EditText getCodeEdit(RegisterActivity activity) {
		return activity.authCodeEdit;
	}

	public static EditText getNicknameEdit(RegisterActivity activity) {
		return activity.nicknameEdit;
	}

	/**
	 * Returns photoAnchor, the img_user_avatar view whose click opens the photo popup.
	 */
	public static View getPhotoView(RegisterActivity activity) {
		return activity.photoAnchor;
	}

	public static PopupWindow getPhotoDialog(RegisterActivity activity) {
		return activity.photoPopup;
	}

	public static void setPhone(RegisterActivity activity, String phone) {
		activity.phone = phone;
	}

	public static void setRegisterKey(RegisterActivity activity, String key) {
		activity.key = key;
	}

	public static void setPassword(RegisterActivity activity, String password) {
		activity.password = password;
	}

	public static void setRegistered(RegisterActivity activity, boolean registered) {
		activity.registered = registered;
	}

	/**
	 * Reports the registered flag exactly as setRegistered left it.
	 */
	public static boolean needsUserInfoInit(RegisterActivity activity) {
		return activity.registered;
	}

	public static void setUnionUser(RegisterActivity activity, boolean unionUser) {
		activity.unionUser = unionUser;
	}

	/** the number is not registered yet: create the account */
	public static void onUnregistered(RegisterActivity activity) {
		activity.createAccount();
	}

	/**
	 * Runs login with whatever phone, key and password the fields hold at that moment.
	 */
	public static void startLogin(RegisterActivity activity) {
		activity.login();
	}
}
