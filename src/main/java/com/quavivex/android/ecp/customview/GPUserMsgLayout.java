/*
 * Row layout showing a message sender's avatar and name. Its child views are found in
 * onFinishInflate, so it must be inflated from XML with group_header and group_name before it is
 * bound. The constructor casts its context to ActivityContext, so it must be created in such a
 * context. Static getters expose the activity and the cached display name to other classes, and
 * the avatar's click listener is given the layout itself.
 */
package com.quavivex.android.ecp.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import logic.extenal.android.bean.Message_History;

import unnamed.ActivityContext;
import unnamed.MessageHistoryClickListener;

public class GPUserMsgLayout extends LinearLayout
{
  public ImageView avatarView;
  public TextView nameView;
  private String displayName;
  private ActivityContext activity;
  private Bitmap avatarBitmap;

  public GPUserMsgLayout(Context context)
  {
    this(context, null);
  }

  public GPUserMsgLayout(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    this.activity = ((ActivityContext)context);
  }

  private void bindMessage(Message_History message)
  {
    if ((this.displayName == null) || (this.displayName.equals(""))) {
      this.displayName = getDisplayText(message);
    }
    this.nameView.setText(getDisplayText(message));
    this.avatarView.setImageResource(R.drawable.ic_head_img);
    this.avatarView.setTag(message);
    this.avatarView.setOnClickListener(new MessageHistoryClickListener(this));
  }

  /**
   * Prefers the message's remotePath and falls back to the sender when remotePath is null or
   * empty.
   */
  private static String getDisplayText(Message_History message)
  {
    String str = message.remotePath;
    return TextUtils.isEmpty(str) ? message.sender : str;
  }

  protected void onFinishInflate()
  {
    super.onFinishInflate();
    // Aligns the avatar and name to the top of the row.
    setGravity(Gravity.TOP);
    this.avatarView = ((ImageView)findViewById(R.id.group_header));
    this.nameView = ((TextView)findViewById(R.id.group_name));
  }

  public static ActivityContext getActivityContext(GPUserMsgLayout layout)
  {
    return layout.activity;
  }

  public static String getDisplayName(GPUserMsgLayout layout) {
    return layout.displayName;
  }

  /**
   * The activity the layout was built in, for MessageHistoryClickListener.
   */
  public static ActivityContext getActivity(GPUserMsgLayout layout)
  {
    return layout.activity;
  }
}
