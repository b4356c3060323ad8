/*
 * A chat list row that fills its header views from a Message_History and hands the rest to a
 * MessageViewHolder3. onFinishInflate looks up the child views and five ViewStubs. bindMessage
 * then chooses avatar, title, badge, detail and tip visibility by comparing message.thumbPath with
 * ChatType values and message.fileName with MessageSource values. It starts avatar loads through
 * ImageCache and finally calls the holder's bind. The inflateLayout methods let the holder fill
 * the stubs with its own layouts.
 */
package com.quavivex.android.ecp.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import logic.extenal.android.bean.Message_History;

import unnamed.AvatarLoadHandler2;
import unnamed.ChatType;
import unnamed.ImageCache;
import unnamed.MessageListItemClickListener;
import unnamed.MessageListItemOpenListener;
import unnamed.MessageSource;
import unnamed.MessageViewHolder3;
import unnamed.StringUtils;
import unnamed.ThumbLoadHandler;
import unnamed.WapPushDirection;

public class MessageListItem extends LinearLayout {
    private Context context;
    private LinearLayout avatarContainer;
    private ImageView avatarView;
    private ImageView badgeView;
    private TextView detailText;
    private LinearLayout detailContainer;
    private RelativeLayout extraContainer;
    private TextView extraText;
    private ViewStub layoutStubA;
    private ViewStub layoutStubB;
    private ViewStub layoutStubC;
    private ViewStub layoutStubD;
    private ViewStub layoutStubE;
    /**
     * Null until setIMListItemMsgManager is called. While it is null, bindMessage skips the detail
     * and tip section and the holder's bind.
     */
    public MessageViewHolder3 messageManager;
    private Drawable placeholderDrawable;
    public TextView titleView;
    public int viewType;
    /**
     * Built at field initialisation with this row, before either constructor body runs.
     */
    View.OnClickListener itemClickListener = new MessageListItemClickListener(
			this);

    public MessageListItem(Context paramContext) {
        super(paramContext);
        this.context = paramContext;
    }

    public MessageListItem(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        this.context = paramContext;
    }

	/**
	 * Starts a cached load by numeric id only when thumb is non-empty. The handler receives the
	 * row, the key and the target. bindMessage inlines this same step.
	 */
	private void loadImageById(int id, final String thumb, ImageView target) {
		if (!StringUtils.isEmpty(thumb)) {
			ImageCache.loadCachedImage(id, new ThumbLoadHandler(this,
					thumb, target));
		}
	}

	private static void clearBackground(View target) {
		target.setBackgroundDrawable(null);
	}

    /**
     * The drawable must be a BitmapDrawable; any other drawable makes the cast throw
     * ClassCastException. The view is cleared before the bitmap is recycled, so it never draws a
     * recycled bitmap. A bitmap that is already recycled is left alone.
     */
    private static void recycleImage(ImageView target) {
        if (target != null) {
            Drawable imageDrawable = target.getDrawable();
            if (imageDrawable != null) {
                Bitmap image = ((BitmapDrawable) imageDrawable).getBitmap();
                target.setImageBitmap(null);
                if (image != null && !image.isRecycled()) {
                    image.recycle();
                }
            }
        }
    }

	/**
	 * Starts a load by URL only when key is non-empty; add is the address passed to ImageCache.
	 */
	private void loadImageByUrl(String add, String key, ImageView target) {
		if (!StringUtils.isEmpty(key)) {
			ImageCache.loadImageByUrl(add,
					new AvatarLoadHandler2(this, key, target));
		}
	}

    /**
     * Checks four MessageSource values in turn, each mapped to its own drawable. A fileName
     * matching none of them gets the default portrait.
     */
    private static void setSourceIcon(Message_History message, ImageView target) {
        if (MessageSource.yiliaohelper.getValue().equals(message.fileName))
            target.setImageResource(R.drawable.icon_ylhelper);
        else if (MessageSource.sinahelper.getValue().equals(message.fileName))
            target.setImageResource(R.drawable.sina);
        else if (MessageSource.tencenthelper.getValue().equals(message.fileName))
            target.setImageResource(R.drawable.tencent);
        else if (MessageSource.renren.getValue().equals(message.fileName))
            target.setImageResource(R.drawable.renren);
        else
            target.setImageResource(R.drawable.namecard_portrait);
    }

    /**
     * Calls the static MessageViewHolder3.reset only when a holder is set.
     */
    private void releaseMessageManager() {
        if (this.messageManager != null) {
            MessageViewHolder3 manager = this.messageManager;
            MessageViewHolder3.reset();
        }
    }

    /**
     * A ViewStub leaves the hierarchy when inflated, so each stub can be inflated once per row. A
     * second call on the same stub throws.
     */
    private View inflateLayoutD(int layoutResId) {
        this.layoutStubD.setLayoutResource(layoutResId);
        return this.layoutStubD.inflate();
    }

    private View inflateLayoutE(int layoutResId) {
        this.layoutStubE.setLayoutResource(layoutResId);
        return this.layoutStubE.inflate();
    }

    /**
     * Always inflates R.layout.im_list_item_tip into the top stub, whatever id is passed.
     */
    public final View inflateLayoutA(int layoutResId) {
        this.layoutStubA.setLayoutResource(R.layout.im_list_item_tip);
        return this.layoutStubA.inflate();
    }

    public final MessageViewHolder3 getMessageManager() {
        return this.messageManager;
    }

    public final void bindMessage(Message_History message) {
        if (ChatType.I.getValue().equals(message.thumbPath)) {
            if (MessageSource.publicrichmedia.getValue().equals(message.fileName)) {
                this.avatarContainer.setVisibility(View.GONE);
            } else {
                // For these four sources the title is hidden. Any other source shows
                // message.sender as the title.
                if (MessageSource.im.getValue().equals(message.fileName)
                        || MessageSource.sms.getValue().equals(message.fileName)
                        || MessageSource.ecpsms.getValue().equals(message.fileName)
                        || MessageSource.publicim.getValue().equals(message.fileName)) {
                    this.titleView.setVisibility(View.GONE);
                } else {
                    this.titleView.setVisibility(View.VISIBLE);
                    this.titleView.setText(message.sender);
                }
                this.avatarContainer.setVisibility(View.VISIBLE);
                // A new listener carrying this message is attached on every bind.
                this.avatarContainer.setOnClickListener(new MessageListItemOpenListener(this, message));
                //绘制头像
                String add = "";
                // The avatar key is durationText when non-empty, otherwise title.
                if (StringUtils.isEmpty(message.durationText)) {
                    add = message.title;
                } else {
                    add = message.durationText;
                }
                String avatarUrl = null;
                // Lookup order: a positive id in idByKey keeps the key as is. Otherwise a positive
                // id in idByName switches to urlByKey's entry. Example: key "k" absent from
                // idByKey, idByName maps "k" to 7, and urlByKey gives a URL. The key becomes that
                // URL and is loaded through the cache with id 7. If no positive id is found, a
                // non-blank key is loaded as a URL instead.
                Integer avatarId = (Integer) ImageCache.idByKey.get(add);
                if (avatarId != null && avatarId > 0) {
                    avatarUrl = add;
                } else {
                    avatarId = (Integer) ImageCache.idByName.get(add);
                    if (avatarId != null && avatarId > 0) {
                        avatarUrl = (String) ImageCache.urlByKey.get(add);
                    }
                }
                if (!StringUtils.isEmpty(avatarUrl)) {
                    add = avatarUrl;
                }
                if (MessageSource.publicim.getValue().equals(message.fileName)) {
                    this.badgeView.setVisibility(View.VISIBLE);
                } else {
                    this.badgeView.setVisibility(View.GONE);
                }
                // The tag holds the final key, the same value given to the load handlers.
                this.avatarView.setTag(add);
                final ImageView target = this.avatarView;
                // The source icon is set before any load starts, so it shows until a load delivers
                // an image.
                setSourceIcon(message, target);
                // A key equal to the literal "10000" skips both loads and keeps the source icon.
                if (!"10000".equals(add)) {
                    if (avatarId != null && avatarId > 0) {
                        int id = avatarId;
                        final ImageView image = target;
                        if (!StringUtils.isEmpty(add)) {
                            ImageCache.loadCachedImage(id, new ThumbLoadHandler(MessageListItem.this, add, image));
                        }
                    } else if (StringUtils.isNotBlank(add)) {
                        final ImageView image = target;
                        if (!StringUtils.isEmpty(add)) {
                            ImageCache.loadImageByUrl(add, new AvatarLoadHandler2(MessageListItem.this, add, image));
                        }
                    }
                }
            }
        }else if (ChatType.O.getValue().equals(message.thumbPath)){
            this.avatarContainer.setVisibility(View.GONE);
        }

        if (this.messageManager != null) {
            // Shown when mimeType is non-empty or the message is recalled. A recalled message with
            // an empty mimeType shows an empty detail text.
            if ((!TextUtils.isEmpty(message.mimeType)) || (message.isRecalled)) {
                this.detailContainer.setVisibility(View.VISIBLE);
                this.detailText.setVisibility(View.VISIBLE);
                this.detailText.setText(message.mimeType);
                // ChatType T hides the detail and tip views that were just made visible.
                if (ChatType.T.getValue().equals(message.thumbPath)) {
                    this.detailContainer.setVisibility(View.GONE);
                    this.detailText.setVisibility(View.GONE);
                    this.extraContainer.setVisibility(View.GONE);
                    this.extraText.setVisibility(View.GONE);
                }
                if (ChatType.O.getValue().equals(message.thumbPath)) {
                    // Later checks override earlier ones. An im source gets the first tip, but im
                    // together with wappush_send gets the second. sms and ecpsms each get their
                    // own tip. Any other source leaves tips empty, which hides the tip views.
                    String tips = "";
                    if (MessageSource.im.getValue().equals(message.fileName)) {
                    	tips = "免费消息";
                    }
                    if (MessageSource.im.getValue().equals(message.fileName)
                            && WapPushDirection.wappush_send.getValue().equals(message.errorMessage)) {
                    	tips = "免费短信送达";
                    }
                    if (MessageSource.sms.getValue().equals(message.fileName)) {
                    	tips = "本机短信";
                    }
                    if (MessageSource.ecpsms.getValue().equals(message.fileName)) {
                    	tips = "翼聊短信";
                    }
                    if (StringUtils.isEmpty(tips)) {
                        this.extraContainer.setVisibility(View.GONE);
                        this.extraText.setVisibility(View.GONE);
                    } else {
                        this.extraContainer.setVisibility(View.VISIBLE);
                        this.extraText.setVisibility(View.VISIBLE);
                        this.extraText.setText(tips);
                    }
                } else {
                    this.extraContainer.setVisibility(View.GONE);
                    this.extraText.setVisibility(View.GONE);
                }
            } else {
                this.detailContainer.setVisibility(View.GONE);
                this.detailText.setVisibility(View.GONE);

                this.extraContainer.setVisibility(View.GONE);
                this.extraText.setVisibility(View.GONE);
            }
            // Runs after the header views are set, and only while a holder is present.
            this.messageManager.bind(message);
        }
    }

    public final View inflateLayoutB(int layoutResId) {
        this.layoutStubB.setLayoutResource(layoutResId);
        return this.layoutStubB.inflate();
    }

    public final View inflateLayoutC(int layoutResId) {
        // Always inflates R.layout.im_list_item_wap_push into the bottom stub, whatever id is
        // passed.
        this.layoutStubC.setLayoutResource(R.layout.im_list_item_wap_push);
        return this.layoutStubC.inflate();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.detailText = ((TextView) findViewById(R.id.time_stamp));
        this.detailContainer = ((LinearLayout) findViewById(R.id.only_time));
        this.extraContainer = ((RelativeLayout) findViewById(R.id.only_type_show));
        this.extraText = ((TextView) findViewById(R.id.type_view));
        this.avatarContainer = ((LinearLayout) findViewById(R.id.im_list_item_head_in_view));
        this.avatarView = ((ImageView) findViewById(R.id.contact_logo));
        this.badgeView = ((ImageView) findViewById(R.id.contact_type_logo));
        this.titleView = ((TextView) findViewById(R.id.im_list_item_name_in));
        this.layoutStubA = ((ViewStub) findViewById(R.id.im_list_item_top_viewstub));
        this.layoutStubD = ((ViewStub) findViewById(R.id.im_list_item_middleLeft_viewstub));
        this.layoutStubB = ((ViewStub) findViewById(R.id.im_list_item_middleCenter_viewstub));
        this.layoutStubE = ((ViewStub) findViewById(R.id.im_list_item_middleRight_viewstub));
        this.layoutStubC = ((ViewStub) findViewById(R.id.im_list_item_bottom_viewstub));
    }

    public void setIMListItemMsgManager(MessageViewHolder3 messageManager) {
        this.messageManager = messageManager;
    }

    /**
     * The context the item was built with, for the item's click listeners.
     */
    public static Context getItemContext(MessageListItem item) {
        return item.context;
    }
}
