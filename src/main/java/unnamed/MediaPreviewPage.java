/*
 * Full-screen swipeable preview of the image attachments of a message history. The single instance
 * inflates its layout once, and restoreState with page code 289 parses the stored "messageId,path"
 * attachment entries into an ordered path list. It then shows the image belonging to the current
 * message and labels it "n/total". Horizontal flings on the image step through that list, the save
 * button copies the shown image out, and compare() resets the state for the next preview.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavivex.android.ecp.MainFrontActivity;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;

public final class MediaPreviewPage extends ExitConfirmPage implements
		GestureDetector.OnGestureListener, View.OnClickListener, View.OnTouchListener {

	/**
	 * Private constructor: the only instance is created through getInstance.
	 */
	private MediaPreviewPage(MainFrontActivity mContext) {
		super(mContext);
	}

	private ImageView imageView;
	private TextView pageIndexText;
	private ImageAttachHandler loader;
	private ImageView backButton;
	private GestureDetector gestureDetector;

	private int messageId;
	private String senderName;
	private String fileName;
	private String[] attachments;//所展示消息的附件地址
	/**
	 * File paths kept in attachment order, so a position in this list matches currentIndex.
	 */
	private ArrayList imagePaths = new ArrayList<>();
	/**
	 * Zero-based position of the shown image; the label displays it plus one, so index 0 of 3
	 * reads "1/3".
	 */
	private int currentIndex = 0;
	private int totalCount;
	private ImageView placeholderIcon;
	private Button saveButton;

	private static MediaPreviewPage instance;
	
	@Override
	public final View createView(int tabmenuid, AsyncTaskState state) {
		return null;
	}

	//获取对应的显示控件
	@Override
	public final View bindView(Object data, int updateType) {
		// Lazy setup: the first call inflates the layout and wires the listeners, and each later
		// call returns that same root, so the views are never rebuilt. The arguments are ignored.
		if(null != rootView) {
			return rootView;
		} else {
			//附件加载工具
			loader = new ImageAttachHandler(activity);
			//引用照片预览界面布局
			rootView = LayoutInflater.from(context).inflate(R.layout.page_preview, null);
			//创建手势识别,用于识别滑动动作
			gestureDetector = new GestureDetector(this);
			//图片显示控件
			imageView = (ImageView) rootView.findViewById(R.id.image);
			//页码显示控件
			pageIndexText = (TextView) rootView.findViewById(R.id.text);
			//返回按钮
			backButton = (ImageView) rootView.findViewById(R.id.back_button);
			//第三按钮----隐藏
			placeholderIcon = (ImageView) rootView.findViewById(R.id.placeholder_button);
			placeholderIcon.setVisibility(View.GONE);
			//第四按钮----用于显示保存按钮
			saveButton = (Button) rootView.findViewById(R.id.placeholder_button1);
			saveButton.setVisibility(View.VISIBLE);
			// Both the save button and the back button route to this page's onClick, which tells
			// them apart by view id.
			saveButton.setOnClickListener(this);
			//添加图片切换监听
			imageView.setOnTouchListener(this);
			backButton.setOnClickListener(this);
			
			return rootView;
		}
	}

	// Same view setup as bindView(Object, int)
	private View initView(Activity host, int position) {
		if(null != rootView) {
			return rootView;
		} else {
			loader = new ImageAttachHandler(activity);
			rootView = LayoutInflater.from(context).inflate(R.layout.page_preview, null);
			gestureDetector = new GestureDetector(this);
			imageView = (ImageView) rootView.findViewById(R.id.image);
			pageIndexText = (TextView) rootView.findViewById(R.id.text);
			backButton = (ImageView) rootView.findViewById(R.id.back_button);
			placeholderIcon = (ImageView) rootView.findViewById(R.id.placeholder_button);
			placeholderIcon.setVisibility(View.GONE);
			saveButton = (Button) rootView.findViewById(R.id.placeholder_button1);
			saveButton.setVisibility(View.VISIBLE);
			saveButton.setOnClickListener(this);
			imageView.setOnTouchListener(this);
			backButton.setOnClickListener(this);

			return rootView;
		}
	}
	
	
	private static MediaPreviewPage getInstance(MainFrontActivity context) {
		// The context from the first call is kept; contexts passed on later calls are ignored.
		if (instance == null) {
			instance = new MediaPreviewPage(context);
		}

		return instance;
	}

	
	private void setMessageInfo(int messageId, String senderName, String fileName) {
		this.messageId = messageId;
		this.senderName = senderName;
		this.fileName = fileName;
	}

	
	private void setAttachments(String[] attachments) {
		this.attachments = attachments;
	}

	private String[] getAttachments() {
		return attachments;
	}

	@Override
	public final int indexOf(ViewRow mNavBar) {
		// The login bundle is fetched and then discarded; the method always returns 0.
		LoginState.getLoginBundle();
		return 0;
	}

	@Override
	public final void setType(int mediaType) {

	}

	@Override
	public final void restoreState(int pageCode, Bundle state) {
		
		switch (pageCode) {
		//获取消息记录的图片附件后回到此处
		case 289:
			//  通过Log查看是否获取到消息记录图片附件
			AppLog.logWtf("查询消息记录的图片附件返回----" + attachments);
			if(null != attachments) {//如果消息记录附件不为空则解析
				int i = 0;
				// Each entry is expected as "messageId,path". For {"5,/a.jpg", "7,/b.jpg"} and
				// messageId 7, imagePaths becomes [/a.jpg, /b.jpg], currentIndex becomes 1 and the
				// label reads "2/2".
				for (String attachment : attachments) {//遍历附件地址
					//通过解析得到当前查看的图片附件地址是消息中的第几个图片
					String[] split = attachment.split(",");
					if(null != split) {
						String strMessageId = split[0];
						String filePath = split[1];
						if (StringUtils.isNumeric(strMessageId)) {
							int messageId = Integer.parseInt(strMessageId);
							if (this.messageId == messageId) {
								// When several entries share the message id, the last one wins.
								currentIndex = i;//初始化当前附件顺序  以便与当前显示的图片对应
							}
						}
						// The path is added even when the id is not numeric, so each entry
						// advances both i and the list together. This holds only when imagePaths
						// starts empty, which compare() ensures.
						imagePaths.add(filePath);
					}
					i++;
				}
				if (imagePaths != null) {//如果消息片段有图片要显示
					totalCount = imagePaths.size();//显示图片数目
					// If the index is out of range, the view keeps whatever image it already
					// shows.
					if (imagePaths.size() > currentIndex) {
						//将当前页码对应的图片显示到imageView中
						imageView.setImageBitmap(decodeBitmap((String) imagePaths.get(currentIndex)));
					}
					//设置图片页码
					pageIndexText.setText((currentIndex + 1) + "/" + totalCount);
				} 
			}
			break;
		default:
			break;
		}
		
	}
	
	//生成图片
	private static Bitmap decodeBitmap(String path) {
		// BitmapFactory.decodeFile returns null for a missing or undecodable file rather than
		// throwing, so callers may receive null, and setImageBitmap(null) clears the view.
		Bitmap bitmap = null;
		BitmapFactory.Options opts = new BitmapFactory.Options();
		try {
			//使用官方类生成图片
			bitmap = BitmapFactory.decodeFile(path, opts);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	@Override
	public final boolean isVisible() {
		return false;
	}

	/**
	 * Resets the page for its next use: it empties the path list, drops the attachments, and sets
	 * index 0 with a count of 1 behind the loading drawable.
	 */
	@Override
	public final int compare(ViewRow mNavBar) {
			//清除附件
			if (imagePaths != null)
				imagePaths.clear();
			if (attachments != null && attachments.length > 0)
				attachments = null;
			currentIndex = 0;
			totalCount = 1;
			imageView.setImageResource(R.drawable.loading);
		return 0;
	}

	@Override
	//点击事件
	public final void onClick(View v) {
		switch (v.getId()) {
		//返回按钮
		case R.id.back_button:
			activity.onBackPressed();//回退
			break;
		//保存按钮
		case R.id.placeholder_button1:
			// Saves the image currently shown, not the first one; nothing happens when the list is
			// empty.
			if(null != imagePaths && imagePaths.size() > currentIndex) {
				String imgPath = (String) imagePaths.get(currentIndex);
				try {
					FileInputStream in = new FileInputStream(imgPath);
					Bitmap bitmap;
					try {
						bitmap = BitmapFactory.decodeStream(in);
					} finally {
						// The stream is closed in finally, even when decoding throws.
						in.close();
					}
					// The substring starts at the last '/' and so keeps it: "/sdcard/DCIM/p1.jpg"
					// gives "/p1.jpg".
					String fileName = imgPath.substring(imgPath.lastIndexOf("/"), imgPath.length());
					String reFileName = CommonUtils.removeWhitespace(fileName);
					CommonUtils.saveBitmapToFile(reFileName, bitmap);
					CommonUtils.showToast(context, "图片保存路径: " + reFileName);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					CommonUtils.showToast(context, "图片未找到...");
				} catch (Exception e) {
					e.printStackTrace();
					CommonUtils.showToast(context, "图片保存失败...");
				}
			}
			break;
		}
	}


	@Override
	public final boolean onDown(MotionEvent e) {
		return false;
	}


	@Override
	//手势切换
	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// The threshold is in pixels of horizontal travel between the two events; velocity is not
		// used.
		final int fleX = 120;//滑动的最小距离距离
		// Start x minus end x greater than 120 means the finger moved left. For example, 400 down
		// to 250 gives 150, so the next image is shown. At the last image the fling is still
		// consumed, but nothing changes.
		if (e1.getX() - e2.getX() > fleX) {// 显示下一张
			if (currentIndex + 1 < totalCount) {
				//将页数加一
				currentIndex++;
				pageIndexText.setText(currentIndex + 1 + "/" + totalCount);
				//将页码对应的图片显示到imageView
				if (imagePaths != null && imagePaths.size() > currentIndex)
					imageView.setImageBitmap(decodeBitmap((String) imagePaths.get(currentIndex)));
			}
			return true;
		} else if (e1.getX() - e2.getX() < -fleX) {// 显示上一张
			// Equivalent to currentIndex > 0, so the first image is the lower bound.
			if (currentIndex + 1 > 1) {
				//将页码数减一
				currentIndex--;
				pageIndexText.setText(currentIndex + 1 + "/" + totalCount);
				if (imagePaths != null && imagePaths.size() > currentIndex)
					imageView
							.setImageBitmap(decodeBitmap((String) imagePaths.get(currentIndex)));
			}
			return true;
		}
		// Vertical or short horizontal movements are not treated as flings.
		return false;
	}

	@Override
	public final void onLongPress(MotionEvent e) {

	}

	@Override
	public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public final void onShowPress(MotionEvent e) {

	}

	@Override
	public final boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
	@Override
	//附件切换监听后交由手势识别处理
	public final boolean onTouch(View v, MotionEvent event) {
		gestureDetector.onTouchEvent(event);
		// Returning true claims every touch, including the down event, so the image view keeps
		// receiving the rest of the gesture and the detector can recognise flings.
		return true;
	}

}
