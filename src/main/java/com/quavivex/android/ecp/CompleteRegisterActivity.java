package com.quavivex.android.ecp;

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
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.obdenix.android.jeanth.fg.FG;

import java.io.ByteArrayOutputStream;
import java.io.File;

import unnamed.AppLog;
import unnamed.ChannelStateHandler;
import unnamed.CommonUtils;
import unnamed.CompleteRegisterClickListener;
import unnamed.CompleteRegisterHandler;
import unnamed.IdGenerator;
import unnamed.LoadingDialog2;
import unnamed.LoginState;
import unnamed.NicknameTextWatcher;
import unnamed.StringUtils;

/**
 * Request codes: 4097 is the camera shot and 4098 a gallery pick; both go on to a crop whose
 * result returns under 4096.
 */
public class CompleteRegisterActivity extends BaseBusinessActivity {
	public File photoFile;
	public byte[] photoBytes;
	private EditText nicknameEdit;

    private PopupWindow popupWindow;
    private Button takePhotoButton;
    private Button choosePhotoButton;
    private Button cancelButton;
    private Button avatarButton;
    private Context context;
    protected EcpApp app;
    protected ChannelStateHandler connector;
    private View overlayView;
    private View popupView;
    private LoadingDialog2 progressDialog = null;
    /**
     * Set to null in onDestroy; the connector is given this handler on every onStart.
     */
    public Handler handler = new CompleteRegisterHandler(this);
    private InputMethodManager inputMethodManager;
    private View.OnClickListener clickListener = new CompleteRegisterClickListener(this);
    TextWatcher textWatcher = new NicknameTextWatcher(this);

    
    /**
     * For 4098 the picked URI is checked first; any other code reads a file path from the FG.DATA
     * extra. The crop is 1:1 scaled to 48x48, and return-data puts the bitmap under "data", which
     * handleCroppedBitmap reads.
     */
    private void cropPickedImage(final int _requestCode, final Intent data) {
        if (data != null) {
        	Uri imgUri = null; 
        	if(_requestCode == 4098){
        		final Uri uri = data.getData();
        		if (uri == null) {
        			return;
        		}
        		String path = uri.getPath();
        		// The path is checked for a known image suffix, or a media-store path such as
        		// "/external/images/media/12"; otherwise the resolved MIME type must be an image.
        		final String type = getContentResolver().getType(uri);
        		if (!(path.endsWith(".jpg") || path.endsWith(".jpeg")
        				|| path.endsWith(".png") || path.endsWith(".bmp") 
        				|| path.endsWith(".gif") || path.startsWith("/external/images")
        				|| (type != null && type.startsWith("image/")))) {
        			CommonUtils.showToast(this, R.string.contact_photo_picked_not_an_image);
        			return ;
        		}
        		imgUri = uri ;
        	}else{
        		final String path = data.getStringExtra(FG.DATA);
        		final File file = new File(path);
        		imgUri = Uri.fromFile(file);
        	}
        	
            if (imgUri != null) {
                final Intent intent = new Intent("com.android.camera.action.CROP");
                intent.setData(data.getData());
                intent.putExtra("crop", "true");
                intent.putExtra("aspectX", 1);
                intent.putExtra("aspectY", 1);
                intent.putExtra("outputX", 48);
                intent.putExtra("outputY", 48);
                intent.putExtra("noFaceDetection", true);
                intent.putExtra("return-data", true);
                this.startActivityForResult(intent, 4096);
            }
        }
    }
    public static void dismissProgress(CompleteRegisterActivity _this) {
		_this.dismissProgress();
	}
    
    public static Context getContext(CompleteRegisterActivity _this) {
		return _this.context;
	}
	
    /**
     * Posts the bytes as what 4096, arg1 1, key "img_blob_bt". The bitmap is recycled before
     * posting, so only the byte array may be used afterwards.
     */
    private void handleCroppedBitmap(final int requestCode, final Intent data) {
    	final Bundle extras = data.getExtras();
		if (extras != null) {
			final Bitmap bitmap = (Bitmap) extras.getParcelable("data");
			if (bitmap != null) {
				final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
				final byte[] bts = CommonUtils.compressToBytes(bitmap, 100, 3000);
				
				AppLog.logError("图片的大小="+bts.length);
				
				bitmap.recycle();
				if (bts != null) {
					final Message msg =  Message.obtain();
					msg.what = 4096;
					final Bundle bundle = new Bundle();
					bundle.putByteArray("img_blob_bt", bts);
					msg.setData(bundle);
					msg.arg1 = 1;
					handler.sendMessage(msg);
				}
			}
		}
	}
    
    private void initViews() {
    	setContentView(R.layout.register_complete);
    	/*nickname*/
        this.nicknameEdit = (EditText) this.findViewById(R.id.register_complete_nickname);
        this.nicknameEdit.addTextChangedListener(textWatcher);
        /*avatar*/
        this.avatarButton = (Button) this.findViewById(R.id.register_complete_avatar);
        /*popup window*/
        final LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.popupView = inflater.inflate(R.layout.popup_menu_chose_photo, null);
        this.popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.takePhotoButton = (Button) this.popupView.findViewById(R.id.popup_take_photo);
        this.choosePhotoButton = (Button) this.popupView.findViewById(R.id.popup_choose_photo);
        this.cancelButton = (Button) this.popupView.findViewById(R.id.popup_cancel);
        this.overlayView = this.findViewById(R.id.register_complete_popup_overlay);
        this.takePhotoButton.setOnClickListener(this.clickListener);
        this.choosePhotoButton.setOnClickListener(this.clickListener);
        this.cancelButton.setOnClickListener(this.clickListener);
        this.overlayView.setOnClickListener(this.clickListener);
        this.avatarButton.setOnClickListener(this.clickListener);
        this.popupWindow.setFocusable(true);
        this.popupWindow.setOutsideTouchable(true);
        // A non-null background lets the popup close on an outside touch on older Android
        // versions.
        this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
        this.progressDialog = new LoadingDialog2(this);
    }

    private void pickImageFromGallery() {
		// The picker opens only when the storage check returns false.
		if(!CommonUtils.checkStorageAndQuota(context, 2, 0, true)){
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			this.startActivityForResult(Intent.createChooser(intent, null), 4098);
		}
    }
    
    private void dismissProgress() {
		if (this.progressDialog != null && this.progressDialog.isShowing()) {
			this.progressDialog.dismiss();
		}
	}
    
    public static Button getAvatarButton(CompleteRegisterActivity _this) {
		return _this.avatarButton;
	}
    public static EditText getNicknameEdit(CompleteRegisterActivity _this) {
		return _this.nicknameEdit;
	}
    
    public static void goToMainPage(CompleteRegisterActivity _this) {
		_this.goToMainPage();
	}
    /**
     * Also runs on back press; finish keeps this screen from coming back on back from the main
     * page.
     */
    private void goToMainPage() {
		this.dismissProgress();
		Intent intent = new Intent();
		intent.setClass(CompleteRegisterActivity.this, MainFrontActivity.class);
		// Static field set before startActivity so MainFrontActivity can read it when created.
		MainFrontActivity.currentPage = 65537;
		this.startActivity(intent);
		AppLog.logNotice("GoToMainPage\t-\t-\t-");
		this.finish();
	}
    
    public static InputMethodManager getInputMethodManager(CompleteRegisterActivity _this) {
    	return _this.inputMethodManager;
    }
    
    /**
     * Empty names are rejected, and so are names longer than 16 UTF-16 units: 16 Chinese
     * characters pass and 17 fail. Message 32 carries account, the normalized ecpnumber and
     * nickName; message 33 follows only when photo bytes exist.
     */
    private void submitNickname() {
    	final String name = this.nicknameEdit.getText().toString();
    	 if(StringUtils.isEmpty(name)){
    		 CommonUtils.showToast(this,R.string.current_nick_name_is_empty);//昵称为空时弹出提示
    		 return;
    	 }
    	 if(name.length()>16){
    		 CommonUtils.showToast(this,"昵称的长度不能超过16个字符");//昵称的长度不能超过16个字符
    		 return;
    	 }
    	 CommonUtils.hideSoftKeyboard(this.inputMethodManager, this.nicknameEdit);
		 
    	 if(this.progressDialog!=null&&!this.progressDialog.isShowing()){
  	  		this.progressDialog.show();
  	  	}
    	 
    	 final Bundle data = new Bundle();
    	 data.putString("account", LoginState.getLoginBundle().getString("account"));
    	 data.putString("ecpnumber", StringUtils.normalize(LoginState.getLoginBundle()
    			 			.getString("ecpnumber")));
    	 data.putString("nickName", name);
    	 dispatchMessage(32, data);
    	 
    	 if(LoginState.getLoginBundle()!=null && this.photoBytes!=null){
    		 final Bundle bundle1 = new Bundle();
    		 bundle1.putString("account", LoginState.getLoginBundle().getString("account"));
    		 bundle1.putByteArray("photo_bt", this.photoBytes);
    		 dispatchMessage(33, bundle1);
    	 }
    }
    /**
     * Static twin of the private method with the same steps; any change must be made in both.
     */
    public static void submitNickname(CompleteRegisterActivity _this) {
    	final String name = _this.nicknameEdit.getText().toString();
    	 if(StringUtils.isEmpty(name)){
    		 CommonUtils.showToast(_this,R.string.current_nick_name_is_empty);//昵称为空时弹出提示
    		 return;
    	 }
    	 if(name.length()>16){
    		 CommonUtils.showToast(_this,"昵称的长度不能超过16个字符");//昵称的长度不能超过16个字符
    		 return;
    	 }
    	 CommonUtils.hideSoftKeyboard(_this.inputMethodManager, _this.nicknameEdit);
		 
    	 if(_this.progressDialog!=null&&!_this.progressDialog.isShowing()){
    		 _this.progressDialog.show();
  	  	}
    	 
    	 final Bundle data = new Bundle();
    	 data.putString("account", LoginState.getLoginBundle().getString("account"));
    	 data.putString("ecpnumber", StringUtils.normalize(LoginState.getLoginBundle()
    			 .getString("ecpnumber")));
    	 data.putString("nickName", name);
    	 _this.dispatchMessage(32, data);
    	 
    	 if(LoginState.getLoginBundle()!=null && _this.photoBytes!=null){
    		 final Bundle bundle1 = new Bundle();
    		 bundle1.putString("account", LoginState.getLoginBundle().getString("account"));
    		 bundle1.putByteArray("photo_bt", _this.photoBytes);
    		 _this.dispatchMessage(33, bundle1);
    	 }
    }
    
    public static View getOverlayView(CompleteRegisterActivity _this) {
		return _this.overlayView;
	}
	
	public static PopupWindow getPopupWindow(CompleteRegisterActivity _this) {
		return _this.popupWindow;
	}
	
	private void showProgress() {
		if(this.progressDialog!=null&&!this.progressDialog.isShowing()){
			this.progressDialog.show();
		}
	}
	
	private void showPopup() {
		this.popupWindow.showAtLocation(this.popupView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
	
	public static void showPopup(CompleteRegisterActivity _this) {
	   _this.popupWindow.showAtLocation(_this.popupView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
	
	public static void pickImageFromGallery(CompleteRegisterActivity _this) {
		_this.pickImageFromGallery();
	}
	
	/**
	 * Sends message 33 only when both the login bundle and photo bytes exist.
	 */
	private void uploadPhoto() {
		if(LoginState.getLoginBundle()!=null && this.photoBytes!=null){
			 final Bundle bundle1 = new Bundle();
			 bundle1.putString("account", LoginState.getLoginBundle().getString("account"));
			 bundle1.putByteArray("photo_bt", this.photoBytes);
			 dispatchMessage(33, bundle1);
		 }
	}
	
	private void takePhoto() {
		if(!CommonUtils.checkStorageAndQuota(context, 2, 0, true)){
			final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// A random UUID name gives each capture its own cache file; "output" is the MediaStore
			// extra that tells the camera app where to write.
			final String fileName = IdGenerator.randomUuid() + ".jpg";
			this.photoFile = new File(CommonUtils.resolveCachePath(fileName));
			intent.putExtra("output", Uri.fromFile(this.photoFile));
			try {
				this.startActivityForResult(Intent.createChooser(intent, null), 
						4097);
			} catch (ActivityNotFoundException e) {
				CommonUtils.showToast(CompleteRegisterActivity.this, R.string.contact_photo_no_camera);
			}
		}
	}
	/**
	 * Static twin of the private takePhoto; keep both in step.
	 */
	public static void takePhoto(CompleteRegisterActivity _this) {
		if(!CommonUtils.checkStorageAndQuota(_this.context, 2, 0, true)){
			final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			final String fileName = IdGenerator.randomUuid() + ".jpg";
			_this.photoFile = new File(CommonUtils.resolveCachePath(fileName));
			intent.putExtra("output", Uri.fromFile(_this.photoFile));
			try {
				_this.startActivityForResult(Intent.createChooser(intent, null), 
						4097);
			} catch (ActivityNotFoundException e) {
				CommonUtils.showToast(_this, R.string.contact_photo_no_camera);
			}
		}
	}
	
	@Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before initViews because the storage checks pass this context.
        this.context = this ;
        this.app = (EcpApp) this.getApplication();
        this.connector = (ChannelStateHandler) this.app.getChannelStateHandler();
        this.serviceDelegate = this.app.getServiceDelegate();
        this.inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        this.initViews();
    }
	
	@Override
	protected void onDestroy() {
		this.handler = null ;
		super.onDestroy();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Registered again on every onStart so connector replies reach this activity's handler
		// whenever it returns to the foreground.
		this.connector.register(this.handler);
	}
	
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode,
			final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 4096:
			if (data != null) {
				this.handleCroppedBitmap(requestCode, data);
			}
			break;
		case 4097:{
			if (resultCode != RESULT_OK || this.photoFile == null) {
				break;
			}
			// Crops the file the camera wrote to photoFile; circleCrop and aspect go in through a
			// bundle, outputX and outputY directly, and all end up as extras of one intent.
			final Intent intent = new Intent("com.android.camera.action.CROP");
			final Bundle b = new Bundle();
			b.putString("circleCrop", "true");
			b.putInt("aspectX", 1);
			b.putInt("aspectY", 1);
			intent.putExtra("outputX", 48);
			intent.putExtra("outputY", 48);
			intent.setDataAndType(Uri.fromFile(this.photoFile), "image/jpeg");
			intent.putExtras(b);
			intent.putExtra("noFaceDetection", true);
			intent.putExtra("return-data", true);
			this.startActivityForResult(intent,
					4096);
			break;}
		case 4098:
			this.cropPickedImage(requestCode, data);
			break;
		}
	}
	
	@Override
    public final void dispatchMessage(int msgId, Bundle bundle) {
        // Every request goes through connector, which onCreate sets, so nothing may be dispatched
        // before onCreate.
        connector.sendRequest(msgId, bundle);
    }
	
	@Override
    public void onBackPressed() {
    	this.goToMainPage();
    }
	
	@Override
	public final Handler getHandler() {
		return this.handler;
	}
}
