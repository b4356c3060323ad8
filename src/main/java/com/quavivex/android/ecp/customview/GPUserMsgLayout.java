package com.quavivex.android.ecp.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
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

  public GPUserMsgLayout(Context paramContext)
  {
    this(paramContext, null);
  }

  /**
   * The context must be an ActivityContext, or this cast throws.
   */
  public GPUserMsgLayout(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    this.activity = ((ActivityContext)paramContext);
  }

  private void bindMessage(Message_History paramMessage_History)
  {
    if ((this.displayName == null) || (this.displayName.equals(""))) {
      this.displayName = getDisplayText(paramMessage_History);
    }
    this.nameView.setText(getDisplayText(paramMessage_History));
    this.avatarView.setImageResource(2130838149);
    this.avatarView.setTag(paramMessage_History);
    this.avatarView.setOnClickListener(new MessageHistoryClickListener(this));
  }

  private static String getDisplayText(Message_History paramMessage_History)
  {
    String str = paramMessage_History.remotePath;
    return TextUtils.isEmpty(str) ? paramMessage_History.sender : str;
  }

  /**
   * Children exist only after inflation, so avatarView and nameView stay null until this runs; 48
   * is Gravity.TOP.
   */
  protected void onFinishInflate()
  {
    super.onFinishInflate();
    setGravity(48);
    this.avatarView = ((ImageView)findViewById(2131231600));
    this.nameView = ((TextView)findViewById(2131231601));
  }

  /**
   * These static getters expose private fields to classes holding this layout.
   */
  public static ActivityContext getActivityContext(GPUserMsgLayout paramGPUserMsgLayout)
  {
    return paramGPUserMsgLayout.activity;
  }

  public static String getDisplayName(GPUserMsgLayout paramGPUserMsgLayout) {
    return paramGPUserMsgLayout.displayName;
  }

  /**
   * The activity the layout was built in, for MessageHistoryClickListener.
   */
  public static ActivityContext getActivity(GPUserMsgLayout layout)
  {
    return layout.activity;
  }
}
