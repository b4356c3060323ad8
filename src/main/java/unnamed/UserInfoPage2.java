/*
 * Shows and edits the signed-in user's profile: avatar, sex, nickname, e-mail, remark, phone,
 * number and account rows. A single page object comes from getInstance, inflates its layout once
 * in ensureContentView, keeps the loaded profile in the static userInfo and collects edits in the
 * static editedUser. Row taps either open separate edit pages through SecondLeverPageActivity or
 * show a camera and gallery popup. Camera and gallery results in onActivityResult lead to a crop
 * request, and the cropped bitmap is compressed and passed to restoreState(3) for upload. Codes 37
 * and 326 in restoreState handle the photo reply and the profile reload, and both redraw the rows
 * from userInfo.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavivex.android.ecp.BaseBusinessActivity;
import com.quavivex.android.ecp.EcpApp;
import com.quavivex.android.ecp.SecondLeverPageActivity;
import com.quavivex.android.ecp.customview.BaseAlertDialog;
import com.quavivex.android.ecp.customview.CustomerItem;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import logic.extenal.android.bean.User;

public final class UserInfoPage2 extends BaseTitlePage {
    /**
     * Returned by getInstance and cleared in refreshContent, so the next getInstance after that
     * builds a new page.
     */
    private static UserInfoPage2 instance;

    /**
     * Inflates the layout only on the first call and returns the same rootView afterwards.
     * initViews must run before setListeners, because setListeners uses the row fields that
     * initViews looks up.
     */
    private View ensureContentView(Activity hostActivity, int flags){
      if (rootView != null) {
          return rootView;
      } else {
         rootView = LayoutInflater.from(hostActivity).inflate(R.layout.userinfo, null);
         rootLayout = (LinearLayout) rootView.findViewById(R.id.userinfo_main_layout);
         // Built from the page's activity field rather than hostActivity, so getInstance must
         // already have set that field.
         requestController = new UserLookupAction((BaseBusinessActivity) activity);
         initViews(R.string.set_myinfo_title, -1, -1, false);
         setListeners();
         return rootView;
      }
    }
    
	
	/**
	 * Profile as last loaded. restoreState(326) reads it from UserDao only while it is still null,
	 * and a successful photo reply replaces its image bytes.
	 */
	public static User userInfo ;
	/**
	 * Working copy that saveUserInfo compares with userInfo. refreshUserInfo copies non-empty
	 * values into it, and the e-mail listener and the photo flow write into it.
	 */
	public static User editedUser = new User();
	
	/**
	 * Request codes given to startActivityForResult and matched in onActivityResult; a
	 * REQUEST_CROP request is started after either of the other two.
	 */
	public static final int REQUEST_CAMERA = 1;
	public static final int REQUEST_GALLERY = 2;
	public static final int REQUEST_CROP=3;
	
	/**
	 * Set by takePhoto, whose camera intent was given this file's Uri as output, and read as the
	 * crop input when the camera result arrives.
	 */
	public File cameraFile;
	
	private PopupWindow menuPopup;  
	
	private TextView cameraItem;
	private TextView galleryItem;
	private View popupView;
	
	private LinearLayout rootLayout;
	
	 private ProgressDialog progressDialog;
	
	private Dialog dialog;
	
	/**
	 * Both fields are set only by createEditDialog and read by that dialog's button listeners, so
	 * they refer to the latest dialog built.
	 */
	InputMethodManager inputMethodManager;
	EditText inputEditText;
	
	private CustomerItem[] customerItems = new CustomerItem[6];
     
	private ImageView avatarView;
	private RelativeLayout avatarRow;
	private RelativeLayout sexRow;
	private RelativeLayout nicknameRow;
	private RelativeLayout emailRow;
	private RelativeLayout remarkRow;
	private RelativeLayout idRow;
	private RelativeLayout phoneRow;
	private RelativeLayout extraRow;
	private View phoneDivider;
	private View idDivider;
	
	private TextView sexView;
	private TextView nicknameView;
	TextView emailView;
	private TextView remarkView;
	private TextView ecpNumberView;
	private TextView phoneView;
	private TextView accountView;
	
	/**
	 * Request parameters shared by saves and uploads. Entries are overwritten, never removed, so
	 * keys from one request are still present in the next.
	 */
	Bundle pendingParams = new Bundle();
	
	
	/**
	 * Null until showPhotoSourceDialog first builds the dialog; several paths cancel it once a
	 * source is chosen or a photo is ready.
	 */
	BaseAlertDialog sourceDialog;
	
	private UserLookupAction requestController ;
	
	/**
	 * Private, so pages are only obtained through getInstance.
	 */
	private UserInfoPage2(BaseBusinessActivity activity) {
		super(activity);
	}
	
	/**
	 * Creates the page on first use and, on every call, rebinds it to the given activity, so a new
	 * host activity gets the same page with an updated activity field.
	 */
	public static UserInfoPage2 getInstance(BaseBusinessActivity activity){
	        if(instance==null){
	            instance=new UserInfoPage2(activity);
	        }
	        instance.activity = activity;
	        return instance;
    }
    
	/**
	 * Builds the dialog for editing a single text field; the title is set only for the e-mail row.
	 */
	private BaseAlertDialog createEditDialog(String text, int fieldId) {
		View view = LayoutInflater.from(activity).inflate(R.layout.modify_psw_or_nickname, null);
		inputEditText = (EditText) view.findViewById(R.id.nickname_or_psw);
		inputEditText.setTextColor(Color.BLACK);
		inputEditText.setText(text);
		// The returned manager is kept so that either dialog button can hide the keyboard for this
		// field.
		inputMethodManager = CommonUtils.showSoftKeyboard(activity, inputEditText);
		Editable editable = inputEditText.getText();
		// Puts the cursor after the preset text so typing appends to it.
		if (editable != null) {
			Selection.setSelection(editable, editable.length());
		}
		try {
			// Adds the 128-character cap. A StackOverflowError thrown here is caught and ignored,
			// so the dialog is still built.
			inputEditText.addTextChangedListener(new NicknameLengthWatcher(this));
		} catch (StackOverflowError e) {
		}
		// Confirm goes to EmailSaveListener together with the field id; cancel only hides the
		// keyboard and closes the dialog.
		BaseAlertDialog editDialog = new DialogBuilder(activity).setView(view)
				.setPositiveButtonResource(R.string.szrs_btn_ok, new EmailSaveListener(this, fieldId))
				.setNegativeButtonResource(R.string.btn_text_cancel, new EmailDialogOkListener(this)).create();
		if (fieldId == R.id.row_personal_center_email) {
			editDialog.setTitle(R.string.bind_email);
		}
		return editDialog;
	}
	
	/**
	 * Takes the bitmap under the "data" extra, compresses it with
	 * CommonUtils.compressToBytes(photo, 100, 3000) and passes the bytes to restoreState(3). A
	 * null result shows the too-large toast instead.
	 */
	private void handleCropResult(int requestCode, Intent data) {
		Bundle extras = data.getExtras();
		if (extras != null) {
			Bitmap photo = extras.getParcelable("data");
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			if (photo != null) {
				photo.compress(Bitmap.CompressFormat.JPEG, 100, stream);
			}
			if (photo != null) {
				byte[] img_blob_bt = CommonUtils.compressToBytes(photo, 100, 3000);
				AppLog.logError("\u56fe\u7247\u7684\u5927\u5c0f=" + (img_blob_bt == null ? 0 : img_blob_bt.length));
				// The bitmap is recycled once its bytes exist, so it must not be used after this
				// line.
				photo.recycle();
				if (img_blob_bt != null) {
					Bundle bd = new Bundle();
					bd.putByteArray("img_blob_bt", img_blob_bt);
					restoreState(3, bd);
				} else {
					CommonUtils.showToast(activity, R.string.img_to_large);
				}
			}
		}
	}
	
	/**
	 * Sends the edited profile to the server, or goes back if nothing has changed.
	 */
	private void saveUserInfo() {
		// With no network, an alert is shown and nothing is sent.
		if (!NetworkUtil.isNetworkAvailable(activity)) {
			CommonUtils.showAlertDialog(((BaseBusinessActivity) activity).getString(R.string.network_fail2, ((BaseBusinessActivity) activity).getString(R.string.modify_userinfo)), activity, false);
		} else if (LoginState.getLoginBundle() != null) {
			// Only sex, e-mail and nickname are compared. If all three match, the page goes back
			// instead of sending message 32.
			if (editedUser.sex.equals(userInfo.sex) && editedUser.email.equals(userInfo.email) && editedUser.nickName.equals(userInfo.nickName)) {
				((BaseBusinessActivity) activity).onBackPressed();
			} else {
				progressDialog = CommonUtils.showProgressDialog(((BaseBusinessActivity) activity).getString(R.string.tip_uploading_photo, ((BaseBusinessActivity) activity).getString(R.string.exit_login)), activity);
				// The values are written into the shared pendingParams, and that same bundle is
				// then dispatched as message 32.
				pendingParams.putString("account", LoginState.getLoginBundle().getString("account"));
				pendingParams.putString("ecpnumber", StringUtils.nullToEmpty(LoginState.getLoginBundle().getString("ecpnumber")));
				pendingParams.putString("sex", editedUser.sex);
				pendingParams.putString("email", editedUser.email);
				pendingParams.putString("nickName", editedUser.nickName);
				((SecondLeverPageActivity) activity).dispatchMessage(32, pendingParams);
			}
		}
	}
	
	/**
	 * Runs the same upload steps as restoreState(3): it closes the source dialog, shows progress,
	 * fills pendingParams with the account and image bytes, arms timeout message 37 with a copy,
	 * then dispatches message 33.
	 */
	private void uploadPhoto() {
		if (sourceDialog != null) {
			sourceDialog.cancel();
		}
		// userInfo's account is used only when there is no login bundle; otherwise the login
		// bundle's account is used below.
		String account = LoginState.getLoginBundle() == null ? userInfo.account : null;
		if (editedUser.imgBlob != null) {
			progressDialog = CommonUtils.showProgressDialog(((BaseBusinessActivity) activity).getString(R.string.tip_uploading_photo, ((BaseBusinessActivity) activity).getString(R.string.set_profile_picture)), activity);
			String uploadAccount = LoginState.getLoginBundle() != null ? LoginState.getLoginBundle().getString("account") : account;
			pendingParams.putString("account", uploadAccount);
			pendingParams.putByteArray("photo_bt", editedUser.imgBlob);
			// Bundle.clone gives the timeout message its own bundle, apart from the one dispatched
			// next.
			CommonUtils.sendTimeoutMessage((BaseBusinessActivity) activity, 37, (Bundle) pendingParams.clone());
			((SecondLeverPageActivity) activity).dispatchMessage(33, pendingParams);
		}
	}
	
	/**
	 * Asks the lookup action for the logged-in account's profile with command 326, the same
	 * request indexOf sends. Nothing is sent without a login bundle.
	 */
	private void requestUserInfo() {
		if (LoginState.getLoginBundle() != null) {
			Bundle bundle = new Bundle();
			bundle.putString("account", LoginState.getLoginBundle().getString("account"));
			bundle.putInt("cmd_int", 326);
			requestController.execute(bundle, activity);
		}
	}
    
	/**
	 * Depends on initViews having filled these row fields; onClick in this page handles each tap.
	 */
	@Override
	protected void setListeners() {
		super.setListeners();
		avatarRow.setOnClickListener(this);
		sexRow.setOnClickListener(this);
		nicknameRow.setOnClickListener(this);
		emailRow.setOnClickListener(this);
		remarkRow.setOnClickListener(this);
	}
	
	/**
	 * Looks up every row and text view in rootView, which must already be inflated. The id row and
	 * its divider start visible, and refreshUserInfo hides them when there is no number.
	 */
	@Override
	protected void initViews(int left, int top, int right, boolean isLeftcActive) {
		super.initViews(left, top, right, isLeftcActive);
		avatarView = (ImageView) rootView.findViewById(R.id.personal_center_head_picture);
		avatarRow = (RelativeLayout) rootView.findViewById(R.id.row_personal_center_head);
		sexRow = (RelativeLayout) rootView.findViewById(R.id.row_personal_center_sex);
		nicknameRow = (RelativeLayout) rootView.findViewById(R.id.row_personal_center_nickname);
		emailRow = (RelativeLayout) rootView.findViewById(R.id.row_personal_center_email);
		remarkRow = (RelativeLayout) rootView.findViewById(R.id.row_personal_center_remark);
		idRow = (RelativeLayout) rootView.findViewById(R.id.row_personal_center_ecpnum);
		phoneRow = (RelativeLayout) rootView.findViewById(R.id.row_personal_center_phone);
		extraRow = (RelativeLayout) rootView.findViewById(R.id.row_personal_center_extra);
		phoneDivider = rootView.findViewById(R.id.vw_phone_divider);
		idDivider = rootView.findViewById(R.id.vw_id_divider);
		
		sexView = (TextView) rootView.findViewById(R.id.personal_center_sex_tv);
		nicknameView = (TextView) rootView.findViewById(R.id.personal_center_nickname_tv);
		emailView = (TextView) rootView.findViewById(R.id.personal_center_email_tv);
		remarkView = (TextView) rootView.findViewById(R.id.personal_center_remark_tv);
		ecpNumberView= (TextView) rootView.findViewById(R.id.id_com_ecp_tv);
		phoneView = (TextView) rootView.findViewById(R.id.personal_center_phone_tv);
		accountView = (TextView) rootView.findViewById(R.id.personal_center_platform_tv);
		
		idRow.setVisibility(View.VISIBLE);
		idDivider.setVisibility(View.VISIBLE);
	}
	
	@Override
	protected void onPrimaryAction() {
	}

	/**
	 * Dispatches on view id. Most edit rows check the network first, then store a sub-page in the
	 * application's helper field and start SecondLeverPageActivity.
	 */
	@Override
	public void onClick(View view) {
		super.onClick(view);
		Intent intent;
		switch (view.getId()) {
		case R.id.row_personal_center_head:
			if(!NetworkUtil.isNetworkAvailable(activity)){
				CommonUtils.showAlertDialog(((BaseBusinessActivity) activity).getString(R.string.network_fail2, ((BaseBusinessActivity) activity).getResources().getString(R.string.set_profile_picture)), activity, false);
				return ;
			}
			// The photo popup is built anew on each tap, and only when external storage is
			// mounted. It is anchored at the bottom centre of rootLayout.
			if(CommonUtils.isSdcardMounted()){
				popupView = LayoutInflater.from(context).inflate(R.layout.choose_photo_popup, null);
				menuPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				cameraItem = (TextView) popupView.findViewById(R.id.camera_item_btn);
				galleryItem =  (TextView) popupView.findViewById(R.id.gallery_item_btn);
				cameraItem.setOnClickListener(this);
				galleryItem.setOnClickListener(this);
				menuPopup.setAnimationStyle(R.style.AnimationPreview);
				menuPopup.setFocusable(true);
				menuPopup.setOutsideTouchable(true); 
				// A background drawable together with outside-touchable lets a touch outside the
				// popup close it.
				menuPopup.setBackgroundDrawable(new BitmapDrawable());
				menuPopup.showAtLocation(rootLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}else{
				CommonUtils.showToast(activity, R.string.cannot_access_sdcard);
			}
			break;
		// These two buttons exist only in the popup, so menuPopup has already been set when their
		// clicks arrive.
		case R.id.camera_item_btn:
			takePhoto();
			if(menuPopup.isShowing()){
				menuPopup.dismiss();
			}
			break;
		case R.id.gallery_item_btn:
			pickImage();
			if(menuPopup.isShowing()){
				menuPopup.dismiss();
			}
			break;
		case R.id.row_personal_center_sex:
			if(!NetworkUtil.isNetworkAvailable(activity)){
				CommonUtils.showAlertDialog(((BaseBusinessActivity) activity).getString(R.string.network_warning,((BaseBusinessActivity) activity).getResources().getString(R.string.set_sex_title)), activity, false);
				return ;
			}
			// Each edit sub-page gets the current value from userInfo and is stored in the
			// application's helper field before the activity starts.
			SexSelectPage sexSelectPage = SexSelectPage.getInstance((BaseBusinessActivity) activity, userInfo.sex);
			((EcpApp)((BaseBusinessActivity) activity).getApplication()).helper = sexSelectPage;
			
			intent=new Intent(activity,SecondLeverPageActivity.class);
			((BaseBusinessActivity) activity).startActivity(intent);
			break;
		case R.id.row_personal_center_nickname:
			if(!NetworkUtil.isNetworkAvailable(activity)){
				CommonUtils.showAlertDialog(((BaseBusinessActivity) activity).getString(R.string.network_warning,((BaseBusinessActivity) activity).getResources().getString(R.string.set_nick_name_title)), activity, false);
				return ;
			}
			NicknameEditPage nicknameEditPage = NicknameEditPage.getInstance((BaseBusinessActivity) activity, userInfo.nickName);
			((EcpApp)((BaseBusinessActivity) activity).getApplication()).helper = nicknameEditPage;
			
			intent=new Intent(activity,SecondLeverPageActivity.class);
			((BaseBusinessActivity) activity).startActivity(intent);
			break;
		// Unlike the other edit rows, the e-mail row opens without a network check.
		case R.id.row_personal_center_email:
			EmailEditPage ediEmailPage = EmailEditPage.getInstance((BaseBusinessActivity) activity, userInfo.email);
			((EcpApp)((BaseBusinessActivity) activity).getApplication()).helper = ediEmailPage;
			
			intent=new Intent(activity,SecondLeverPageActivity.class);
			((BaseBusinessActivity) activity).startActivity(intent);

			break;
		case R.id.row_personal_center_remark:
			if(!NetworkUtil.isNetworkAvailable(activity)){
				CommonUtils.showAlertDialog(((BaseBusinessActivity) activity).getString(R.string.network_warning,((BaseBusinessActivity) activity).getResources().getString(R.string.set_nick_name_title)), activity, false);
				return ;
			}
			RemarkEditPage remarkEditPage = RemarkEditPage.getInstance((BaseBusinessActivity) activity, userInfo.remark);
			((EcpApp)((BaseBusinessActivity) activity).getApplication()).helper = remarkEditPage;
			
			intent=new Intent(activity,SecondLeverPageActivity.class);
			((BaseBusinessActivity) activity).startActivity(intent);
			break;
			
		// Checks the network and opens nothing further.
		case R.id.row_personal_center_ecpnum:
			if(!NetworkUtil.isNetworkAvailable(activity)){
				CommonUtils.showAlertDialog(((BaseBusinessActivity) activity).getString(R.string.network_warning,((BaseBusinessActivity) activity).getResources().getString(R.string.set_nick_name_title)), activity, false);
				return ;
			}
			break;
		default:
			break;
		}
		
		
	}
	
	
	/**
	 * Builds a dialog that lists camera, then gallery; AvatarSourceClickListener maps taps by that
	 * order. The dialog is kept in sourceDialog so that later steps can cancel it.
	 */
	private void showPhotoSourceDialog(){
		DialogBuilder alertBuilder = new DialogBuilder(activity);
		alertBuilder.setTitleResource(R.string.set_profile_picture);
		alertBuilder.setNegativeButtonResource(R.string.cancel, new PhotoDialogDismissListener(this));
		
		ListView listView = (ListView) LayoutInflater.from(activity).inflate(R.layout.layout_listview, null);		
		ArrayList<String> list = new ArrayList<String>();
		
		list.add(((BaseBusinessActivity) activity).getString(R.string.set_take_photo));
		list.add(((BaseBusinessActivity) activity).getString(R.string.set_select_from_gallery));
		StringListAdapter3 sourceAdapter = new StringListAdapter3(activity,list, false);
		listView.setAdapter(sourceAdapter);
		listView.setOnItemClickListener(new AvatarSourceClickListener(this));
		
		alertBuilder.setView(listView);
		
		sourceDialog = alertBuilder.create();
		sourceDialog.show();
	}
	
	/**
	 * Starts the camera, writing the picture to a new file in the cache directory.
	 */
	final void takePhoto() {
		// The camera starts only when checkStorageAndQuota returns false for these arguments.
		if (!CommonUtils.checkStorageAndQuota(activity, 2, 0, true)) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// A random UUID name gives each capture its own file under the cache path.
			String fileName = IdGenerator.randomUuid()+".jpg";
			cameraFile = new File(CommonUtils.resolveCachePath(fileName));
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
			try{
				// startActivityForResult throws ActivityNotFoundException when no app can handle
				// the intent; a toast is shown instead.
				Intent chooseCommand = Intent.createChooser(intent, null); 
				((BaseBusinessActivity) activity).startActivityForResult(chooseCommand, REQUEST_CAMERA);
			}catch (ActivityNotFoundException e) {
		        CommonUtils.showToast(activity, R.string.no_media_to_open);
			}
		}
	}
	
	/**
	 * Lets the user pick an image from the gallery.
	 */
	protected void pickImage() {
		if (!CommonUtils.checkStorageAndQuota(activity, 2, 0, true)) {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			
			// Limits the picker to image MIME types; onActivityResult checks the returned Uri
			// again.
			intent.setType("image/*");
			Intent chooseCommand = Intent.createChooser(intent, null);
			((BaseBusinessActivity) activity).startActivityForResult(chooseCommand, REQUEST_GALLERY);
		}
	}
	
	/**
	 * Sends the same profile request as requestUserInfo as a side effect and always returns 0.
	 */
	@Override
	public int indexOf(ViewRow anyobject) {
		if(LoginState.getLoginBundle() != null){
			Bundle bundle = new Bundle();
			bundle.putString("account", LoginState.getLoginBundle().getString("account"));
			bundle.putInt("cmd_int", 326);
			requestController.execute(bundle, activity);
		}
		return 0;
	}

	@Override
	public int compare(ViewRow anyobject) {
		return 0;
	}

	/**
	 * params must be an Activity, otherwise the cast throws; the cached root view is returned.
	 */
	@Override
	public View bindView(Object params, int viewId) {
		Activity activity2 = (Activity) params;
		return ensureContentView( activity2,   viewId);
	}
	
	@Override
	public View createView(int id, AsyncTaskState msg) {
		return null;
	}

	@Override
	public void setType(int requestId) {
	}
	
	/**
	 * Camera and gallery results both lead to a crop request for a 120 by 120 square with a 1:1
	 * aspect and return-data set, so the crop result carries the bitmap in the "data" extra.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_CAMERA:
		      // A cancelled capture stops here; cameraFile is used as crop input only on
		      // RESULT_OK.
		      if (resultCode != Activity.RESULT_OK) {
		          break;
		      }
		      Intent intent = new Intent("com.android.camera.action.CROP");
		      Bundle bundle=new Bundle();
		          // Here crop, aspectX and aspectY go in through a bundle added with putExtras,
		          // while the gallery branch puts them directly; both end up as intent extras.
		          bundle.putString("crop", "true");
		          bundle.putInt("aspectX", 1);
		          bundle.putInt("aspectY", 1);
		          intent.putExtra("outputX", 120);
		          intent.putExtra("outputY", 120);
			    intent.setDataAndType(Uri.fromFile(cameraFile), "image/jpeg");
		          intent.putExtras(bundle);
		          intent.putExtra("noFaceDetection", true); // no face detection
			    intent.putExtra("return-data", true);
			    ((BaseBusinessActivity) activity).startActivityForResult(intent, REQUEST_CROP);
			    break;
		case REQUEST_GALLERY:
			// Unlike the camera branch, this branch does not check the result code; any result
			// that carries a data Uri is used.
			if (data != null && data.getData() != null) {
		        Uri Media = data.getData();
		        String path = Media.getPath();
		        // Accepts a path with one of these extensions or one starting with
		        // /external/images, or a Uri whose type is an image. For example,
		        // "/external/images/media/42" passes, while a file "/doc/a.webp" shows the
		        // wrong-picture toast.
		        if (path.endsWith(".jpg")||path.endsWith(".jpeg")||path.endsWith(".png")||path.endsWith(".bmp")||path.endsWith(".gif")||path.startsWith("/external/images")
		        		||String.valueOf(activity.getContentResolver().getType(Media)).startsWith("image/")) {
					if (Media != null) {
				        Intent intentCro = new Intent("com.android.camera.action.CROP");
				        intentCro.setData(data.getData());
				        intentCro.putExtra("crop", "true");
				        intentCro.putExtra("aspectX", 1);
				        intentCro.putExtra("aspectY", 1);
				        intentCro.putExtra("outputX", 120);
				        intentCro.putExtra("outputY", 120);
				        intentCro.putExtra("noFaceDetection", true); // no face detection
				        intentCro.putExtra("return-data", true);
				        ((BaseBusinessActivity) activity).startActivityForResult(intentCro, REQUEST_CROP);
					}
		        }else{
		        	CommonUtils.showToast(activity,R.string.wrong_pic);
		        }
			}
			break;
		case REQUEST_CROP:
		// The bitmap comes from the "data" extra because return-data was requested. The steps
		// below match handleCropResult.
		if(data!=null) {
			Bundle extras = data.getExtras();
			if(extras!=null){
				
		         Bitmap photo = extras.getParcelable("data");
		         ByteArrayOutputStream stream = new ByteArrayOutputStream();
		         if (photo != null) {
		        	 photo.compress(Bitmap.CompressFormat.JPEG, 100, stream);
		         }
		         
		        if (photo!=null) {
					byte[] img_blob_bt =  CommonUtils.compressToBytes(photo, 100, 3000);
					AppLog.logError("\u56fe\u7247\u7684\u5927\u5c0f="+(img_blob_bt==null?0:img_blob_bt.length));
					photo.recycle();
					
					if (img_blob_bt!=null) {
						Bundle bd = new Bundle();
						bd.putByteArray("img_blob_bt", img_blob_bt);
						restoreState(3, bd);
					}else {
						CommonUtils.showToast(activity, R.string.img_to_large);
					}
				}
			}
					
		}

			break;
		default:
			break;
		}
	}
	/**
	 * Takes both local results and server replies by code: 3 uploads cropped bytes, 37 handles the
	 * upload reply or its timeout, and 326 reloads the profile rows.
	 */
	@Override
	public void restoreState(int what, Bundle bundle) {
		switch (what) {
		case 3:
			if (bundle != null && bundle.getByteArray("img_blob_bt") != null) {

				// Because the bytes were checked just above, the null check below always passes
				// here.
				editedUser.imgBlob = bundle.getByteArray("img_blob_bt");
				if(sourceDialog != null){
					sourceDialog.cancel();
				}
				
				// Without a login bundle the account comes from userInfo. With one, it is replaced
				// by the bundle's account just before sending.
				String account = null;
				if(LoginState.getLoginBundle() == null){
	        			account = userInfo.account;
	        		}
	        		
				if(editedUser.imgBlob != null){
					progressDialog = CommonUtils.showProgressDialog(((BaseBusinessActivity) activity).getString(R.string.tip_uploading_photo, ((BaseBusinessActivity) activity).getString(R.string.set_profile_picture)), activity);
					if(LoginState.getLoginBundle() != null){
						account = LoginState.getLoginBundle().getString("account");
					}
					pendingParams.putString("account", account);
					pendingParams.putByteArray("photo_bt", editedUser.imgBlob);
					
					// Arms a timeout message with code 37 from a copy of the parameters before
					// message 33 sends the upload.
					CommonUtils.sendTimeoutMessage((BaseBusinessActivity) activity, 37, (Bundle)pendingParams.clone());
					
					((SecondLeverPageActivity)activity).dispatchMessage(33, pendingParams);
				}
			}
			break;
		case 37:
			AppLog.logError("\u5934\u50cf\u66f4\u65b0");
			// On success the pending timeout is cancelled, the new bytes are stored in the login
			// bundle and in userInfo, and the rows are redrawn.
			if(bundle.getBoolean("ok")){
				CommonUtils.cancelPendingTask();
				if (progressDialog != null) progressDialog.cancel();
				byte[] b = bundle.getByteArray("photo_bt");
				if( LoginState.getLoginBundle() != null  && b != null){
					LoginState.getLoginBundle().putByteArray("img_blob_bt", b);
				}
				userInfo.imgBlob = b;
				refreshUserInfo();
				
				CommonUtils.showToast(activity, R.string.photo_upload_success);
			}else{
				// The failure path acts only while the progress dialog is showing, so a later
				// failure after it has closed shows nothing. The failure toast appears only when
				// checkTimeoutState returns false.
				if(progressDialog != null && progressDialog.isShowing()){
					progressDialog.cancel();
					if (!CommonUtils.checkTimeoutState(activity, bundle)) {
						CommonUtils.showToast(activity, R.string.photo_upload_failure);
					}
				}
			}
			break;
		case 326:
			// A loaded userInfo is kept and only redrawn; UserDao is read only when no profile has
			// been loaded yet.
			if (userInfo != null) {
				refreshUserInfo();
				break;
			}
			userInfo = new UserDao(activity).getCurrentUser();
			refreshUserInfo();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Copies userInfo into the rows and copies non-empty values into editedUser, so saveUserInfo
	 * sees no change until the user edits. Empty values clear the row text but leave editedUser
	 * unchanged, and nothing happens while userInfo is null.
	 */
	private void refreshUserInfo() {
		AppLog.logError("notifyView UPDATEUI_USERINFO_SET");
		if(userInfo != null){
			byte[] photo_bt = userInfo.imgBlob;
			String nickName_str = userInfo.nickName;
			String email_str  = userInfo.email;
			String sex_str = userInfo.sex;
			String remark_str = userInfo.remark;
			String ecpNumber =  userInfo.ecpNumber;
			String phoneNumber = userInfo.bindPhone;
			String account = userInfo.account;
			
			if (photo_bt != null) {
				editedUser.imgBlob = photo_bt;
				// The avatar is decoded through decodeSampledBytes(photo_bt, 48, 48) and cropped
				// to a circle before display.
				avatarView.setImageDrawable(new BitmapDrawable(CommonUtils.cropToCircle(CommonUtils.decodeSampledBytes(photo_bt, 48, 48))));
			}
			
			if (!TextUtils.isEmpty(nickName_str)) {
				nicknameView.setText(nickName_str);
				editedUser.nickName = nickName_str;
			}else {
				nicknameView.setText("");
			}
			
			if (!TextUtils.isEmpty(email_str)) {
				emailView.setText(email_str);
				editedUser.email = email_str;
			}else {
				emailView.setText("");
			}
			
			// This first remark check only updates editedUser; the next one draws the text with
			// emoji support.
			if (!TextUtils.isEmpty(remark_str)) {
				editedUser.remark = remark_str;
			}else {
				remarkView.setText("");
			}
			
			if (!TextUtils.isEmpty(remark_str)) {
				CommonUtils.setTextWithEmoji(activity, remarkView, remark_str);
			}else {
				remarkView.setText("");
			}
			
			// The phone and number rows, with their dividers, are hidden when their value is
			// empty; an empty bindPhone, for example, sets the phone row and its divider to GONE.
			if(!TextUtils.isEmpty(phoneNumber)){
				phoneView.setText(phoneNumber);
				phoneRow.setVisibility(View.VISIBLE);
				phoneDivider.setVisibility(View.VISIBLE);
			}else{
				phoneView.setText("");
				phoneRow.setVisibility(View.GONE);
				phoneDivider.setVisibility(View.GONE);
			}
			if(!StringUtils.isBlank(account)){
				accountView.setText(account);
			}else{
				accountView.setText("");
			}
			
			if(!TextUtils.isEmpty(ecpNumber)){
				ecpNumberView.setText(ecpNumber);
				idRow.setVisibility(View.VISIBLE);
				idDivider.setVisibility(View.VISIBLE);
			}else{
				ecpNumberView.setText("");
				idRow.setVisibility(View.GONE);
				idDivider.setVisibility(View.GONE);
			}
			
			if (!TextUtils.isEmpty(sex_str)) {
				editedUser.sex = sex_str;
				// A sex code other than F, M or O leaves the row's previous text in place.
				if(GenderType.F.getValue().equals(sex_str))
					sexView.setText(R.string.sex_female);
				else if(GenderType.M.getValue().equals(sex_str))
					sexView.setText(R.string.sex_male);
				else if(GenderType.O.getValue().equals(sex_str))
					sexView.setText(R.string.sex_unknown);
			}else {
				sexView.setText("");
			}
		}
	}	
	/**
	 * Builds the same camera and gallery popup as the avatar-row tap, anchored at the bottom
	 * centre of rootLayout.
	 */
	private void showPopupMenu(){
		popupView = LayoutInflater.from(context).inflate(R.layout.choose_photo_popup, null);
		menuPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		cameraItem = (TextView) popupView.findViewById(R.id.camera_item_btn);
		galleryItem =  (TextView) popupView.findViewById(R.id.gallery_item_btn);
		cameraItem.setOnClickListener(this);
		galleryItem.setOnClickListener(this);
		menuPopup.setAnimationStyle(R.style.AnimationPreview);
		menuPopup.setFocusable(true);
		menuPopup.setOutsideTouchable(true); 
		menuPopup.setBackgroundDrawable(new BitmapDrawable());
		menuPopup.showAtLocation(rootLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
	
	@Override
	public boolean isVisible() {
		return false;
	}
	
	@Override
	public void refreshContent() {
		super.refreshContent();
		// Clearing instance makes the next getInstance build a new page with new views.
		instance=null;
	}
	
	/**
	 * When the lookup action holds no content, it is unregistered and replaced by one bound to the
	 * page's activity field, not to the argument.
	 */
	@Override
	public void onActivityAttached(BaseBusinessActivity activity) {
		if(requestController!=null&&!requestController.hasContent()){
			requestController.unregister();
			requestController=new UserLookupAction((BaseBusinessActivity) this.activity);
		}
	}

}
