/*
 * Renders a received rich media message as a header with a title and cover image, followed by a
 * list of item rows. bindHistory rebuilds the content from a Message_History: a caption entry
 * fills the header, and every other entry inflates a row tagged with its batch id. Images start as
 * default drawables and are loaded through ImageLoader, cache first, with a RichMediaImageHandler
 * bound to this layout passed in. Clicks on the header image or on a row are matched to entries by
 * batch id and open PublicMediaWebViewPage with that entry's url and title. The child views are
 * looked up in onFinishInflate, which must run before bindHistory.
 */
package com.quavivex.android.ecp.customview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdenix.android.framework.page.publicroster.PublicMediaWebViewPage;

import java.util.ArrayList;
import java.util.List;

import logic.extenal.android.bean.Message_History;

import unnamed.ImageLoader;
import unnamed.RichMediaImageHandler;
import unnamed.RichMediaMessage;
import unnamed.TitleKind;
import unnamed.StringUtils;

public class RichMediaReciveLayout extends LinearLayout
    implements android.view.View.OnClickListener
{

    public RichMediaReciveLayout(Context context2)
    {
        super(context2);
        items = new ArrayList();
        imageViews = new ArrayList();
        handler = new RichMediaImageHandler(this);
        context = context2;
    }

    public RichMediaReciveLayout(Context context2, AttributeSet attributeset)
    {
        super(context2, attributeset);
        items = new ArrayList();
        imageViews = new ArrayList();
        handler = new RichMediaImageHandler(this);
        context = context2;
    }

    /**
     * Builds one row the same way bindHistory does inline, loading the image of the entry at index
     * i; it sets neither the row's tag nor its click listener.
     */
    private View createItemView(int i, String s, String s1)
    {
        if(inflater == null)
            inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.richmedia_list_item, null);
        TextView textview = (TextView)view.findViewById(R.id.RichMedia_Item_Title);
        ImageView imageview = (ImageView)view.findViewById(R.id.RichMedia_Item_Icon);
        imageview.setImageResource(R.drawable.public_title_img_dafault_littlebg);
        textview.setText(s);
        loadImage(((RichMediaMessage)items.get(i)).thumbUrl, ((RichMediaMessage)items.get(i)).batchId, imageview);
        return view;
    }

    /**
     * Same launch as onClick: the url and title go into the extras under public_media_url and
     * public_media_title.
     */
    private void openMediaPage(String s, String s1)
    {
        Bundle bundle = new Bundle();
        bundle.putString("public_media_url", s);
        bundle.putString("public_media_title", s1);
        Intent intent = new Intent(context, PublicMediaWebViewPage.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Tags the image with the batch id and records it in imageViews before loading. Nothing is
     * loaded when the url or the id is empty, which leaves the caller's default drawable;
     * otherwise the cache is tried by id, and a load from the url happens only on a cache miss.
     */
    private void loadImage(String s, String s1, ImageView imageview)
    {
        imageview.setTag(s1);
        imageViews.add(imageview);
        // A new ImageLoader is made on each call.
        imageLoader = new ImageLoader(context);
        if(!StringUtils.isEmpty(s) && !StringUtils.isEmpty(s1) && !imageLoader.loadFromCache(s1, handler))
            imageLoader.load(s, s1, handler);
    }

    /**
     * Clears the previous entries and rows first, so binding twice does not duplicate rows. If
     * images is null the list stays empty, but the header keeps its previous title and picture.
     */
    public final void bindHistory(Message_History message_history)
    {
        View view;
        if(items != null)
        {
            items.clear();
            itemContainer.removeAllViews();
        }
        if(message_history.images != null)
        {
            items.addAll(message_history.images);
            if(items != null && items.size() > 0)
            {
                int i = 0;
                while(i < items.size())
                {
                    // Only a caption entry sets the header; if several are present, the last one
                    // wins.
                    if(TitleKind.caption.getValue() == ((RichMediaMessage)items.get(i)).type)
                    {
                        titleView.setText(((RichMediaMessage)items.get(i)).title);
                        avatarView.setTag(((RichMediaMessage)items.get(i)).batchId);
                        avatarView.setImageResource(R.drawable.public_title_img_dafault_bg);
                        // The header uses coverUrl, while rows use thumbUrl.
                        loadImage(((RichMediaMessage)items.get(i)).coverUrl, ((RichMediaMessage)items.get(i)).batchId, avatarView);
                    } else
                    {
                        String s = ((RichMediaMessage)items.get(i)).title;
                        String s1 = ((RichMediaMessage)items.get(i)).summary;
                        if(inflater == null)
                            inflater = LayoutInflater.from(context);
                        view = inflater.inflate(R.layout.richmedia_list_item, null);
                        TextView textview = (TextView)view.findViewById(R.id.RichMedia_Item_Title);
                        ImageView imageview = (ImageView)view.findViewById(R.id.RichMedia_Item_Icon);
                        imageview.setImageResource(R.drawable.public_title_img_dafault_littlebg);
                        textview.setText(s);
                        loadImage(((RichMediaMessage)items.get(i)).thumbUrl, ((RichMediaMessage)items.get(i)).batchId, imageview);
                        // This batch id tag is what onClick compares against the entries.
                        view.setTag(((RichMediaMessage)items.get(i)).batchId);
                        view.setOnClickListener(this);
                        itemContainer.addView(view);
                    }
                    i++;
                }
            }
        }
    }

    /**
     * Scans every entry, so duplicate ids with non-empty URLs open several pages. The clicked view
     * opens nothing without a tag; the avatar gets one only from a caption entry.
     */
    public void onClick(View view)
    {
        int i = 0;
        do
        {
            // Stops at the end of the list, or at once if the view has no tag.
            if(i >= items.size() || view.getTag() == null)
                return;
            if(view.getTag().toString().equals(((RichMediaMessage)items.get(i)).batchId) && !StringUtils.isEmpty(((RichMediaMessage)items.get(i)).url))
            {
                String s = ((RichMediaMessage)items.get(i)).url;
                String s1 = ((RichMediaMessage)items.get(i)).title;
                Bundle bundle = new Bundle();
                bundle.putString("public_media_url", s);
                bundle.putString("public_media_title", s1);
                Intent intent = new Intent(context, PublicMediaWebViewPage.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
            i++;
        } while(true);
    }

    protected void onFinishInflate()
    {
        super.onFinishInflate();
        avatarView = (ImageView)findViewById(R.id.public_title_img);
        avatarView.setOnClickListener(this);
        titleView = (TextView)findViewById(R.id.public_title_txt);
        // An alpha of 150 out of 255 leaves the title background partly transparent.
        titleView.getBackground().setAlpha(150);
        itemContainer = (LinearLayout)findViewById(R.id.public_content_list);
    }

    private LinearLayout itemContainer;
    private LayoutInflater inflater;
    private ImageView avatarView;
    private TextView titleView;
    /**
     * Entries of the current history in their original order; bindHistory and onClick both walk it
     * by index.
     */
    private ArrayList items;
    public List imageViews;
    Handler handler;
    private Context context;
    private ImageLoader imageLoader;
}
