/*
 * Lets the user pick a skin from a grid of downloadable skins, or use a camera or gallery photo as
 * the skin. A chosen photo is decoded at reduced size, rotated by its EXIF orientation, cropped to
 * the display size and written as JPEG by compressAndSave, which CompressTask reaches through
 * compressFile; its result comes back to PageHandler as message 355, which saves photoPath through
 * SkinManager. Download progress for grid skins arrives in restoreState as message 311, which
 * updates the shared static items list and rebuilds the adapter, and message 270 delivers icons.
 * One page instance is created by getInstance, and the busy and autoFinish flags decide whether a
 * finished action leaves the page through onBackPressed.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.quavivex.android.ecp.BaseBusinessActivity;
import com.quavivex.android.ecp.SecondLeverPageActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class SkinPickerPage extends BaseTitlePage
{
  public static final int OPTION_EXTRA = 3;
  /**
   * Request codes for openCamera and openGallery, matched in onActivityResult; the code itself
   * passes and switches on the literals 1 and 2.
   */
  public static final int REQUEST_CAMERA = 1;
  public static final int REQUEST_GALLERY = 2;
  /**
   * Created lazily by getInstance; nothing in this class resets it.
   */
  private static SkinPickerPage instance = null;
  private static final String COMPRESS_OK_KEY = "compress_ok";
  /**
   * Skin records shared statically; restoreState changes their remark and retryCount, and
   * ThemeListAdapter reads this same list object, so rebuilding the adapter shows the changes.
   */
  public static List items = new ArrayList();
  private final String TAG = "SKIN_MANAGER";
  /**
   * Built in a field initializer, so it delivers on the looper of the thread that constructs the
   * page; CompressTask is handed it to report back.
   */
  private Handler handler = new PageHandler(this);
  private AppListAction loadingDialog;
  ThemeListAdapter adapter;
  File cameraFile;

  /**
   * Bound for the longer side when decoding; decodeSampledBitmap picks a power-of-two sample size
   * close to it.
   */
  private static int MAX_IMAGE_SIZE = 1000;
  private View popupView;
  PopupWindow popup;
  private TextView cameraOption;
  private TextView galleryOption;
  GridView gridView;
  ProgressBar progressBar;
  private final AdapterView.OnItemClickListener itemClickListener = new ItemActionListener2(this);
  /**
   * Together these gate the automatic onBackPressed: busy is set while download progress is
   * handled and cleared only when a matching item reaches 100, and a finished photo leaves the
   * page only while busy is false.
   */
  boolean autoFinish = false;
  boolean busy = false;
  private View.OnClickListener optionClickListener = new DialogClickListener(this);
  /**
   * Where the chosen photo ends up: the camera output file for a capture, or a fresh cache file
   * for a gallery pick; message 355 saves this path as the skin.
   */
  String photoPath = null;

  /**
   * Maps the EXIF orientation tag to clockwise degrees, 6 to 90, 3 to 180, 8 to 270; any other
   * value, a missing tag (read as 1) or an unreadable file gives 0, leaving the image unrotated.
   */
  private static int readExifRotation(String filePath)
  {
    int rotation = 0;
    try
    {
      ExifInterface exif = new ExifInterface(filePath);
      int orientation = exif.getAttributeInt("Orientation", 1);
      switch (orientation)
      {
      case 6:
        rotation = 90;
        break;
      case 3:
        rotation = 180;
        break;
      case 8:
    	  rotation = 270;
      }
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    return rotation;
  }

  /**
   * Returns a rotated copy made through a rotation matrix, so width and height swap for 90 and
   * 270; a null bitmap or zero rotation returns the input as is.
   */
  private static Bitmap rotateBitmap(Bitmap bmp, int rotation)
  {
    if ((bmp != null) && (rotation != 0))
    {
      Matrix matrix = new Matrix();
      int width = bmp.getWidth();
      int height = bmp.getHeight();
      matrix.setRotate(rotation);
      bmp = Bitmap.createBitmap(bmp, 0, 0, width, height, matrix, true);
    }
    return bmp;
  }

  // Decodes the image scaled down by a power of two to about MAX_IMAGE_SIZE, rotated by its EXIF orientation
  private static Bitmap decodeSampledBitmap(File bm)
  {
    Bitmap bitmap = null;
    try
    {
      BitmapFactory.Options opts = new BitmapFactory.Options();
      // First pass fills only outWidth and outHeight without allocating pixels; the stream is
      // consumed by it, so it is closed and a new one opened for the real decode.
      opts.inJustDecodeBounds = true;
      int rotation = readExifRotation(bm.getPath());
      FileInputStream fis = new FileInputStream(bm);
      BitmapFactory.decodeStream(fis, null, opts);
      try
      {
        fis.close();
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
      int sampleSize = 1;
      // Example for 4000×3000: 1000/4000 = 0.25, log(0.25)/log(0.5) = 2, rounded 2, sample size 4,
      // decoded at 1000×750. For 1400×1000 the exponent 0.49 rounds to 0, so size 1 keeps 1400.
      // Images within 1000 on both sides also keep size 1.
      if ((opts.outHeight > MAX_IMAGE_SIZE) || (opts.outWidth > MAX_IMAGE_SIZE))
        sampleSize = (int)Math.pow(2.0D, (int)Math.round(Math.log((double)MAX_IMAGE_SIZE / Math.max(opts.outHeight, opts.outWidth)) / Math.log(0.5D)));
      // Fresh options turn inJustDecodeBounds off so this pass returns real pixels.
      opts = new BitmapFactory.Options();
      opts.inSampleSize = sampleSize;
      fis = new FileInputStream(bm);
      bitmap = BitmapFactory.decodeStream(fis, null, opts);
      // Rotation is applied to the already reduced bitmap, using the orientation read before the
      // streams were opened.
      if ((bitmap != null) && (rotation != 0))
      {
        Matrix mtx = new Matrix();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        mtx.setRotate(rotation);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, mtx, true);
      }
      try
      {
        fis.close();
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
    }
    catch (FileNotFoundException e)
    {
    }
    // Null when either stream cannot be opened or the decoder cannot read the data.
    return bitmap;
  }

  // Scales the image to the screen size and writes it as JPEG to targetPath, or over the source file if targetPath is null
  private boolean compressAndSave(File cameraFile, String targetPath)
  {
    boolean saved = false;
    Bitmap bitmap = null;
    ByteArrayOutputStream bos = null;
    FileOutputStream fos = null;
    try
    {
      // May be null for a missing or undecodable file; that case is tested after the display size
      // is read.
      bitmap = decodeSampledBitmap(cameraFile);
      bos = new ByteArrayOutputStream();
      int width;
      int height;
      try
      {
        // The display size in pixels is the crop target; any exception there falls back to
        // 300×600.
        width = ((BaseBusinessActivity)this.activity).getWindowManager().getDefaultDisplay().getWidth();
        height = ((BaseBusinessActivity)this.activity).getWindowManager().getDefaultDisplay().getHeight();
      }
      catch (Exception e)
      {
        width = 300;
        height = 600;
      }
      // Scales and centre-crops to exactly the display size. An image that does not decode
      // saves nothing.
      if (bitmap == null)
        return saved;
      bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height);
      // Encoding into memory before opening the output means that, when the camera file is both
      // source and target, it is not truncated until the JPEG bytes exist.
      bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
      byte[] buffer = bos.toByteArray();
      if (targetPath == null)
        fos = new FileOutputStream(cameraFile);
      else
      {
        File target = new File(targetPath);
        fos = new FileOutputStream(target);
      }
      fos.write(buffer);

      // Set only after the whole buffer is written; an IOException while opening or writing leaves
      // it false.
      saved = true;
    }
    catch (IOException e)
    {
  	  // This runs on a task thread, where no toast can be made; PageHandler shows the error
  	  // when compress_ok is false.
    }
    finally
    {
  	  // Recycles the final bitmap and closes both streams, also on the early return for a null
  	  // bitmap; a failing close is ignored and does not change the result.
  	  try
  	  {
  		 if (bitmap != null)
  			 bitmap.recycle();
  		 if (fos != null)
  			 fos.close();
  		 if (bos != null)
  			 bos.close();
  	  }catch(IOException e)
  	  {
  		  
  	  }
    }
	return saved;
  }

/**
 * The title bar's primary button inflates a new picpop view and PopupWindow on every press, with
 * both options sharing optionClickListener.
 */
@Override
protected void onPrimaryAction()
{
	popupView = LayoutInflater.from(context).inflate(R.layout.picpop, null);		
	popup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	
    TextView optionTip = (TextView)this.popupView.findViewById(R.id.select_photo_tip);
    optionTip.setText(R.string.update_photo_option_tip);
	cameraOption = (TextView)(this.popupView.findViewById(R.id.pic_one));
	galleryOption = (TextView)(this.popupView.findViewById(R.id.pic_two));
	cameraOption.setOnClickListener(optionClickListener);
	galleryOption.setOnClickListener(optionClickListener);
	popup.setAnimationStyle(R.style.AnimationBottomFade);
	popup.setFocusable(true);
	popup.setOutsideTouchable(true);
	// A non-null background, with focusable and outside-touchable set, lets an outside touch or
	// Back dismiss the popup.
	popup.setBackgroundDrawable(new BitmapDrawable());
	// Gravity 81 is BOTTOM | CENTER_HORIZONTAL (80 + 1), so the sheet sits at the bottom edge of
	// rootView's window.
	popup.showAtLocation(this.rootView, 81, 0, 0);		
}

// What the page's listeners and tasks reach.
static void takePhoto(SkinPickerPage page)
  {
    page.openCamera();
  }

static boolean compressFile(SkinPickerPage page, File file, String targetPath)
  {
    // True only when compressAndSave wrote the whole JPEG.
    return page.compressAndSave(file, targetPath);
  }

static void startDownload(SkinPickerPage page, ContentValues values, String status)
  {
    page.sendDownloadStatus(values, status);
  }

/**
 * The activity from the first call is the one kept; later calls ignore their argument and return
 * the same page.
 */
public static SkinPickerPage getInstance(BaseBusinessActivity activity)
  {
    if (instance == null)
      instance = new SkinPickerPage(activity);
    return instance;
  }

  /**
   * Builds and shows the same bottom popup as onPrimaryAction, from scratch each call.
   */
  private void showPhotoOptions()
  {
	popupView = LayoutInflater.from(context).inflate(R.layout.picpop, null);
	popup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    TextView optionTip = (TextView)this.popupView.findViewById(R.id.select_photo_tip);
    optionTip.setText(R.string.update_photo_option_tip);
	cameraOption = (TextView)(this.popupView.findViewById(R.id.pic_one));
	galleryOption = (TextView)(this.popupView.findViewById(R.id.pic_two));
	cameraOption.setOnClickListener(optionClickListener);
	galleryOption.setOnClickListener(optionClickListener);
	popup.setAnimationStyle(R.style.AnimationBottomFade);
	popup.setFocusable(true);
	popup.setOutsideTouchable(true);
	popup.setBackgroundDrawable(new BitmapDrawable());
	popup.showAtLocation(this.rootView, 81, 0, 0);
  }

  private void openCamera()
  {
    // Proceeds only when checkStorageAndQuota returns false.
    if (!CommonUtils.checkStorageAndQuota(this.activity, 2, 0, true))
    {
      Intent captureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
      // A new uuid-named cache file becomes photoPath before the capture starts; the output extra
      // asks the camera app to write the full-size photo there.
      this.photoPath = CommonUtils.resolveCachePath(IdGenerator.randomUuid() + ".jpg");
      this.cameraFile = new File(this.photoPath);
      captureIntent.putExtra("output", Uri.fromFile(this.cameraFile));
      try
      {
        Intent chooser = Intent.createChooser(captureIntent, null);
        ((BaseBusinessActivity)this.activity).startActivityForResult(chooser, 1);
      }
      catch (ActivityNotFoundException e)
      {
        // Shown when no activity can take the chooser intent.
        CommonUtils.showToast(this.activity, R.string.camera_invalid);
      }
    }
  }

  /**
   * Inflates and wires the page only while rootView is null; initViews runs before setListeners
   * because setListeners needs the gridView that initViews finds.
   */
  private View buildContentView(Activity activity, int cmd)
  {
    if (this.rootView != null){
    	return this.rootView;
    }
	else
    {
      this.rootView = LayoutInflater.from(this.context).inflate(R.layout.skin_picker_page, null);
      if (this.loadingDialog == null)
        this.loadingDialog = new AppListAction((BaseBusinessActivity)this.activity);
      initViews(R.string.skin, -1, R.drawable.back_btn_selector, true);
      setListeners();
    }
    return null;
  }

  /**
   * Reads a file path from the _data column of the first row; managedQuery ties the cursor to the
   * activity, and getColumnIndexOrThrow throws if the column is absent.
   */
  private static String getPathFromUri(Activity a, Uri uri)
  {
    String[] projection = { "_data" };
    Cursor cursor = a.managedQuery(uri, projection, null, null, null);
    int colIdx = cursor.getColumnIndexOrThrow("_data");
    cursor.moveToFirst();
    return cursor.getString(colIdx);
  }

  /**
   * Private, so getInstance is the only way to create the page.
   */
  private SkinPickerPage(BaseBusinessActivity activity)
  {
    super(activity);
    this.activity = activity;
  }

  private void sendDownloadStatus(ContentValues cv, String status)
  {
    // Packs the record's package, URI and title with download_type 3 and the given status and
    // dispatches it as message 82 to the hosting SecondLeverPageActivity; offline only a toast is
    // shown.
    if (NetworkUtil.isNetworkAvailable(this.context))
    {
      Bundle bundle = new Bundle();
      bundle.putString("packname", cv.getAsString("notificationpackage"));
      bundle.putString("download", cv.getAsString("uri"));
      bundle.putString("title", cv.getAsString("title"));
      bundle.putString("download_type", "3");
      bundle.putString("download_app_status", status);
      ((SecondLeverPageActivity)this.activity).dispatchMessage(82, bundle);
    }
    else
    {
      CommonUtils.showToast(this.activity, R.string.network_unavailable);
    }
  }

  protected void openGallery()
  {
    if (!CommonUtils.checkStorageAndQuota(this.activity, 2, 0, true))
    {
      Intent photoPickerIntent = new Intent("android.intent.action.GET_CONTENT");
      photoPickerIntent.setType("image/*");
      photoPickerIntent = Intent.createChooser(photoPickerIntent, null);
      ((BaseBusinessActivity)this.activity).startActivityForResult(photoPickerIntent, 2);
    }
  }

  @Override
  public int indexOf(ViewRow vr)
  {
    // Offline, an alert is shown first; in every case loadingDialog is executed, a visible
    // progress bar is hidden and 0 is returned.
    if (!NetworkUtil.isNetworkAvailable(this.context)){
    	CommonUtils.showAlertDialog(this.context.getString(R.string.dialog_message_action_failed, new Object[] { this.context.getResources().getString(R.string.main_actionbar_discover) }), this.context, false);
    }
	if (this.loadingDialog != null)
		this.loadingDialog.execute(null, this.activity);
    if ((this.progressBar != null) && (this.progressBar.getVisibility() == 0))
      this.progressBar.setVisibility(View.GONE);
    return 0;
  }

  @Override
  public View createView(int cmd, AsyncTaskState evt)
  {
    return null;
  }

  @Override
  public View bindView(Object obj, int cmd)
  {
    // Repeated binds reuse the view built the first time; initViews must precede setListeners,
    // which reads gridView.
    if (this.rootView != null){
    	return this.rootView;
    }
	else
    {
      this.rootView = LayoutInflater.from(this.context).inflate(R.layout.skin_picker_page, null);
      if (this.loadingDialog == null){
        this.loadingDialog = new AppListAction((BaseBusinessActivity)this.activity);
      }
	  initViews(R.string.skin, -1, R.drawable.back_btn_selector, true);
      setListeners();
    }	
    
    return null;
  }

  @Override
  public void setType(int id)
  {
  }

  @Override
  protected void initViews(int resTitleId, int resMenuId, int btnImgId, boolean showPrimaryButton)
  {
    super.initViews(resTitleId, resMenuId, btnImgId, showPrimaryButton);
    
    // gridView and progressBar stay null until this runs.
    this.gridView = ((GridView)this.rootView.findViewById(R.id.internal_view_pager));
    this.progressBar = ((ProgressBar)this.rootView.findViewById(R.id.my_progress));
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    // resultCode is not checked; each case instead tests for returned data or for the output file.
    switch (requestCode)
    {
    case 2:
      if (data == null || data.getData() == null)
      {
    	  Toast.makeText(this.activity, R.string.skin_unlegimate_photo_toast,Toast.LENGTH_SHORT).show();
        return;
      }
      Uri originalUri = data.getData();
      // Resolves the picked content URI to a file path through the _data column of the first row.
      Cursor cursor = this.activity.managedQuery(originalUri, new String[] { "_data" }, null, null, null);
      int idx = cursor.getColumnIndexOrThrow("_data");
      cursor.moveToFirst();
      String path = cursor.getString(idx);
      // Accepts these file endings in any case, or a path under /external/images; a missing path is refused.
      String lowerPath = (path == null) ? "" : path.toLowerCase(Locale.US);
      if ((!lowerPath.endsWith(".jpg")) && (!lowerPath.endsWith(".jpeg")) && (!lowerPath.endsWith(".png")) && (!lowerPath.endsWith(".bmp")) && (!lowerPath.endsWith(".gif")) && (!lowerPath.startsWith("/external/images")))
      {
        CommonUtils.showToast(this.activity, R.string.skin_unlegimate_photo_format);
        return;
      }
      if (originalUri == null)
      {
    	  Toast.makeText(this.activity, R.string.skin_unlegimate_photo_toast,Toast.LENGTH_SHORT);
        return;
      }
      // A gallery pick is written to a new cache file, so the picked file itself stays unchanged;
      // message 355 later saves this path.
      this.photoPath = CommonUtils.resolveCachePath(IdGenerator.randomUuid() + ".jpg");
      // If the resolved file does not exist nothing happens: no progress bar and no toast.
      if (new File(path).exists())
      {
        this.progressBar.setVisibility(View.VISIBLE);
        // CompressTask receives the handler plus source and target, and its result arrives at
        // PageHandler.
        new CompressTask(this, this.activity, this.handler, new File(path), this.photoPath).requireLock();
      }
      break;
    case 1:
      // The capture app wrote to cameraFile; a null target makes compressAndSave overwrite it in
      // place, and photoPath already names that file.
      if (this.cameraFile.exists())
      {
        this.progressBar.setVisibility(View.VISIBLE);
        new CompressTask(this, this.activity, this.handler, this.cameraFile, null).requireLock();
      }
      break;
    }
  }

  @Override
  public void restoreState(int msgId, Bundle data)
  {
    // Messages for the page: 270 delivers an icon, 311 download progress, 355 a compression
    // result, 193 a list refresh.
    switch (msgId)
    {
    case 270:
      // Only http_status 5 is acted on; other statuses are ignored.
      if (5 == data.getInt("http_status"))
      {
        Bitmap bitmap = StringUtils.decodeBitmap(data.getByteArray("photoByte"));
        int id = data.getInt("app_id");
        // Only the grid's attached child views are searched, comparing as strings the tag
        // ThemeListAdapter set to the record id with app_id, since the tag holds a boxed Integer.
        int count = this.gridView.getChildCount();

        for (int i = 0; i < count; i++)
        {
          View layout = this.gridView.getChildAt(i);
          ImageView img = (ImageView)layout.findViewById(R.id.item_icon);
        	
          if (String.valueOf(img.getTag()).equals(String.valueOf(id))) {
        	  img.setImageBitmap(bitmap);     
          }
        }

        // Redraws the rows through getView.
        this.adapter.notifyDataSetChanged();
      }
      break;
    case 311:
      // download progress of a skin package, e.g. "45%"
      String percent = data.getString("download_percent");
      // Held until a matching item reaches 100, so meanwhile a finished photo does not leave the
      // page.
      busy = true;
      // The fixed failure text shows a toast instead; a value of one character or fewer is
      // ignored.
      if (!"下载失败".equals(percent) && (percent.length() > 1))
        try
        {
          // Drops the last character: "45%" gives 45, "100%" gives 100; non-numeric text is caught
          // below and only logged.
          int progress = Integer.parseInt(percent.substring(0, percent.length() - 1));
          if ((data.getString("packname") == null) || (items == null) || (items.size() <= 0)) {
        	  return;             
          }
          // Items match when their non-empty title equals packname.
          for (int i = 0; i < items.size(); i++) {
        	  if ((StringUtils.isEmpty(((MessageRecord)items.get(i)).title)) || (!((MessageRecord)items.get(i)).title.equals(data.getString("packname"))))
                continue;
        	  // At 100 the item becomes used and its id is saved as the skin, and every other used
        	  // item is reset to uninstall so only one shows the in-use badge; the page then
        	  // reports RESULT_OK, clears busy and goes back unless autoFinish is set.
        	  if (progress == 100) {
        		  ((MessageRecord)items.get(i)).remark = DownloadState.used.getValue();
        		  SkinManager.getInstance(this.context, LoginState.getLoginBundle().getString("account")).saveSkin(String.valueOf(((MessageRecord)items.get(i)).id));
        		  Toast.makeText(this.activity, R.string.skin_change_ok_toast,Toast.LENGTH_SHORT).show();
        		  for(MessageRecord messageRecord:(List<MessageRecord>)items){
        			  if(messageRecord != items.get(i) && DownloadState.used.getValue().equals(messageRecord.remark)){
        				  messageRecord.remark = DownloadState.uninstall.getValue();
        			  }
        		  }
        		  if (items != null && items.size() > 0){
        			  adapter = new ThemeListAdapter(this.activity, items);
        			  gridView.setAdapter(adapter);
        		  }
        		  ((BaseBusinessActivity)this.activity).setResult(Activity.RESULT_OK);
        		  this.busy = false;
        		  if (!this.autoFinish)
        			  ((BaseBusinessActivity)this.activity).onBackPressed(); 
        	  } else {
        		  ((MessageRecord)items.get(i)).remark = DownloadState.downloading.getValue();
        		  ((MessageRecord)items.get(i)).retryCount = progress;
        	  }
            
        	  // The adapter is rebuilt after each matching item; below 100 the item is marked
        	  // downloading and retryCount holds the percent, which the rows draw as progress.
        	  if (items == null || items.size() <= 0)
        		  continue;
        	  adapter = new ThemeListAdapter(this.activity, items);
        	  gridView.setAdapter(adapter);
          }
        }
        catch (NumberFormatException e)
        {
          e.printStackTrace();
        }
      else if ("下载失败".equals(percent))
      {
        CommonUtils.showToast(this.context, R.string.download_failed);
      }

      break;
    // Same handling as PageHandler for message 355, except that a failed compression shows no
    // toast here.
    case 355:
      if (this.progressBar.getVisibility() == 0)
        this.progressBar.setVisibility(View.GONE);
      boolean ok = data.getBoolean("compress_ok", false);
      if (ok)
      {
        SkinManager.getInstance(this.context, LoginState.getLoginBundle().getString("account")).saveSkin(this.photoPath);
        Toast.makeText(this.activity, R.string.skin_change_ok_toast,Toast.LENGTH_SHORT).show();
        this.autoFinish = false;
        if (!this.busy)
          ((BaseBusinessActivity)this.activity).onBackPressed();
      }
      break;
    // Rebuilds the adapter from the shared items; an empty list keeps the current adapter.
    case 193:
        if(items!=null && items.size()>0){
        	adapter = new ThemeListAdapter(this.activity,items);
        	gridView.setAdapter(adapter);
        }
        break;
    }
  }

  @Override
  public void onActivityAttached(BaseBusinessActivity activity)
  {
    // The page can outlive an activity, so an attach replaces a loadingDialog that has no content
    // with one bound to the new activity; one with content is kept.
    if ((this.loadingDialog != null) && (!this.loadingDialog.hasContent()))
    {
      this.loadingDialog.unregister();
      this.loadingDialog = new AppListAction(activity);
    }
  }

  @Override
  public int compare(ViewRow v)
  {
    return 0;
  }
  
  @Override
  protected void setListeners()
  {
	// gridView must already be set by initViews.
	super.setListeners();
	this.gridView.setOnItemClickListener(this.itemClickListener);
  }
}
