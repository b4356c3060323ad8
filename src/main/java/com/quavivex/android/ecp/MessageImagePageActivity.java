/*
 * Shows a set of message image files one at a time, moves between them on horizontal flings, and
 * copies the shown image into the cache directory when the user taps save. onCreate builds the
 * views and reads message_id, gid and phone from the launching intent. When a login bundle exists,
 * it hands account, gid and phone to an ImageAttachHandler. Nothing in this class adds entries to
 * imagePaths. The list is exposed through getPicPaths, and pageCount, currentIndex and pathArray
 * can be set through the static setters at the bottom. onFling and the save button both read
 * imagePaths, pageCount and currentIndex, so these three must agree. onResume registers the
 * ImagePageHandler with the channel state handler, and onDestroy unregisters the attach handler
 * and resets the page state.
 */
package com.quavivex.android.ecp;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;

import unnamed.ActivityContext;
import unnamed.AppLog;
import unnamed.ChannelStateHandler;
import unnamed.CommonUtils;
import unnamed.ImageAttachHandler;
import unnamed.ImagePageHandler;
import unnamed.LoginState;

/**
 * The activity is its own gesture listener, its own click listener for back and save, and the
 * touch listener on the main image.
 */
public class MessageImagePageActivity extends ActivityContext implements 
	GestureDetector.OnGestureListener, View.OnClickListener, View.OnTouchListener {

	private EcpApp app;
	/**
	 * Taken from the application in onCreate; onResume registers handler with it.
	 */
	private ChannelStateHandler channelStateHandler;

	/**
	 * Zero-based position in imagePaths. The indicator shows it plus one, so index 0 of 3 reads
	 * "1/3".
	 */
	private int currentIndex = 0;

	private ImageView mainImage;
	private TextView pageIndicator;
	private ImageView backButton;

	/**
	 * Bounds forward flings and is the total shown in the indicator. It starts at 0, and onDestroy
	 * sets it to 1.
	 */
	private int pageCount;
	/**
	 * Raw list whose elements are cast to String wherever they are read.
	 */
	private ArrayList imagePaths = new ArrayList();

	/**
	 * In this class it is only read and written through the static accessors and nulled in
	 * onDestroy.
	 */
	private String[] pathArray;
	private int messageId;
	private String gid;
	private String phone;
	private ImageView extraView;
	private Button saveButton;

	/**
	 * Registered with channelStateHandler on every onResume.
	 */
	public Handler handler=new ImagePageHandler(this);

	private GestureDetector gestureDetector;
	private ImageAttachHandler imageAttachHandler;

	/**
	 * Decodes the full image with default options. Any Exception or OutOfMemoryError yields null,
	 * and setImageBitmap(null) then blanks the view rather than crashing.
	 */
	private static Bitmap decodeFile(String imagePath) {
		Bitmap bitMap = null;
		try {
			BitmapFactory.Options o = new BitmapFactory.Options();
			bitMap = BitmapFactory.decodeFile(imagePath, o);
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		return bitMap;
	}

	private void readIntentExtras() {
		Intent intent = getIntent();
		if (intent == null) {
			finish();
		}
		// message_id is -1 when the intent has no such extra.
		messageId = intent.getIntExtra("message_id",-1);
		gid = intent.getStringExtra("gid");
		phone = intent.getStringExtra("phone");
		AppLog.logWtf("aaaaa"+messageId+"bbbbbb"+gid+"ccccc"+phone);
	}

	private void initViews() {
		super.setContentView(R.layout.photo_show);
		gestureDetector = new GestureDetector(this);
		mainImage = (ImageView) findViewById(R.id.show_image);
		pageIndicator = (TextView) findViewById(R.id.show_image_top_bar_psgIndex);
		backButton = (ImageView) findViewById(R.id.show_image_top_bar_back);
		extraView = (ImageView) findViewById(R.id.ivExtra);
		saveButton = (Button) findViewById(R.id.bSave);

		extraView.setVisibility(View.GONE);
		saveButton.setVisibility(View.VISIBLE);
		saveButton.setOnClickListener(this);

		// Touches on the main image go to onTouch, which feeds the gesture detector; that is how
		// onFling is reached.
		mainImage.setOnTouchListener(this);

		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the back and save ids are handled; clicks from any other view fall through the
		// switch and do nothing.
		int d = v.getId();
		switch (d) {
		case R.id.show_image_top_bar_back:
			finish();
			break;
		case R.id.bSave:
			// Nothing is saved when the list is shorter than the current index, for example when
			// the list is empty.
			if (imagePaths != null && imagePaths.size() > currentIndex) {
				String imagePath = (String) imagePaths.get(currentIndex);
				//保存 获取当前被显示的图片
				FileInputStream is = null;
				try {
					is = new FileInputStream(imagePath);
					Bitmap bitmap = BitmapFactory.decodeStream(is);
					// The name keeps its leading slash: "/sdcard/pics/a.jpg" gives "/a.jpg". A
					// path with no slash makes substring(-1) throw, the generic catch absorbs it,
					// and no toast appears.
					String fileName = imagePath.substring(imagePath.lastIndexOf("/"), imagePath.length());
					String imageSavePath = CommonUtils.resolveCachePath(fileName);
					CommonUtils.saveBitmapToFile(imageSavePath, bitmap);
					CommonUtils.showToast(this, "图片保存路径: " + imageSavePath);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					CommonUtils.showToast(this, "图片未找到...");
				} catch(Exception ex) {
					ex.printStackTrace();
				} finally {
					// The stream is closed whether decoding and saving succeeded or threw.
					if (is != null) {
						try {
							is.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
			break;
		}
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is set, so this comes before
		// super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        app = (EcpApp)this.getApplication();
        channelStateHandler = (ChannelStateHandler) app.getChannelStateHandler();
        serviceDelegate = app.getServiceDelegate();
        app.initialize();
		// Created before it receives data below, and unregistered in onDestroy.
		imageAttachHandler = new ImageAttachHandler(this);
        setContentView(R.layout.photo_show);
        gestureDetector = new GestureDetector(this);
        mainImage = (ImageView) findViewById(R.id.show_image);
        pageIndicator = (TextView) findViewById(R.id.show_image_top_bar_psgIndex);
        backButton = (ImageView) findViewById(R.id.show_image_top_bar_back);
        extraView = (ImageView) findViewById(R.id.ivExtra);
        saveButton = (Button) findViewById(R.id.bSave);

        extraView.setVisibility(View.GONE);
        saveButton.setVisibility(View.VISIBLE);
        saveButton.setOnClickListener(this);

        mainImage.setOnTouchListener(this);

        backButton.setOnClickListener(this);

        Intent intent = getIntent();
		if (intent == null) {
			finish();
		}
		messageId = intent.getIntExtra("message_id",-1);
		gid = intent.getStringExtra("gid");
		phone = intent.getStringExtra("phone");
		AppLog.logWtf("aaaaa"+messageId+"bbbbbb"+gid+"ccccc"+phone);
		// Without a login bundle no bundle is handed to the attach handler.
		if (LoginState.getLoginBundle() != null) {
			Bundle bundle = new Bundle();
			bundle.putString("account", LoginState.getLoginBundle().getString("account"));
			bundle.putString("gid", gid);
			bundle.putString("phone", phone);
			imageAttachHandler.onData(bundle);
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		imageAttachHandler.unregister();
		if (imagePaths != null) {
			imagePaths.clear();
		}
		if (pathArray != null && pathArray.length > 0) {
			pathArray = null;
		}
		currentIndex = 0;
		pageCount = 1;
		// Leaves the view showing the default drawable instead of the last decoded bitmap.
		mainImage.setImageResource(R.drawable.default_image);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	/**
	 * Only the horizontal distance between the down and up events counts; velocities are ignored.
	 * A swipe longer than 120 pixels either way returns true even at the first or last page.
	 * Shorter swipes return false.
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		boolean result = false;
		// 左滑动查看下一张图片
		if (e1.getX() - e2.getX() > 120) {
			// With pageCount 3 and currentIndex 2, 3 < 3 fails and the page stays. A swipe from
			// x=400 to x=250 (150 > 120) at index 0 moves to index 1 and shows "2/3".
			if (currentIndex + 1 < pageCount) {
				currentIndex = currentIndex + 1;
				// 显示当前页
				pageIndicator.setText((currentIndex+1) + "/" + pageCount);
				// The index and indicator advance even when imagePaths is too short. In that case
				// the old image stays on screen.
				if (imagePaths != null && imagePaths.size() > currentIndex) {
					mainImage.setImageBitmap(decodeFile((String) imagePaths
							.get(currentIndex)));
				}
			
			}
			result = true;
		} else if (e1.getX() - e2.getX() < -120) {
			// 向右滑动查看上一张图片
			if (currentIndex + 1 > 1) {
				currentIndex = currentIndex - 1;
				// 显示当前页
				pageIndicator.setText((currentIndex+1) + "/" + pageCount);
				if (imagePaths != null && imagePaths.size() > currentIndex) {
					mainImage
							.setImageBitmap(decodeFile((String) imagePaths
									.get(currentIndex)));
				}
			}
			result = true;
		}
		return result;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	protected void onResume() {
		super.onResume();
		
		channelStateHandler.register(handler);
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// 交给手势检测器处理
		gestureDetector.onTouchEvent(event);
		// Returning true keeps every touch on the image for the detector, including the down event
		// that a fling starts from.
		return true;
	}

	/*
	 * Accessors that ImagePageHandler and ImageAttachHandler use for the page state.
	 */
	public static ArrayList getPicPaths(MessageImagePageActivity activity) {
		return activity.imagePaths;
	}

	public static String[] getPicAttaches(MessageImagePageActivity activity) {
		return activity.pathArray;
	}

	public static void setPicAttaches(MessageImagePageActivity activity, String[] paths) {
		activity.pathArray = paths;
	}

	public static int getCurrentIndex(MessageImagePageActivity activity) {
		return activity.currentIndex;
	}

	public static void setCurrentIndex(MessageImagePageActivity activity, int index) {
		activity.currentIndex = index;
	}

	public static int getPicCount(MessageImagePageActivity activity) {
		return activity.pageCount;
	}

	public static void setPicCount(MessageImagePageActivity activity, int count) {
		activity.pageCount = count;
	}

	public static int getMessageId(MessageImagePageActivity activity) {
		return activity.messageId;
	}

	public static ImageView getImageView(MessageImagePageActivity activity) {
		return activity.mainImage;
	}

	public static TextView getPageIndicator(MessageImagePageActivity activity) {
		return activity.pageIndicator;
	}

	/**
	 * The activity argument is not used. A non-String path throws ClassCastException, and a file
	 * that cannot be decoded gives null.
	 */
	public static Bitmap loadBitmap(MessageImagePageActivity activity, Object imagePath) {
		return decodeFile((String) imagePath);
	}
}
