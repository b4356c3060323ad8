/*
 * Adapts a list of CallRecord objects for a message list, choosing one of 13 view types
 * from each item's direction code and the MIME type of its attachment. Creating row views is
 * left to subclasses through newItemView. The list passed in is kept by reference, not copied, so
 * callers change it in place. Reused rows are rebound with bindMessage each time.
 */
package com.quavivex.android.ecp.ui.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.quavivex.android.ecp.model.CallRecord;
import com.quavivex.android.ecp.model.Direction;

import java.util.ArrayList;

/**
 * ECP消息列表适配器类
 */
public abstract class MessageListAdapter extends BaseAdapter {
	
    private ArrayList items;
    protected LayoutInflater inflater;

    public MessageListAdapter(Context context, ArrayList items) {
    	
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    /**
     * The result is assigned to a View, so MessageListItem must be a View subtype; getView later
     * calls bindMessage on it.
     */
    protected abstract MessageListItem newItemView(CallRecord message);

    private static int resolveContactOffset(CallRecord token, int offset) {
        if (token != null && token.attachment == null) {
            return offset + 1;
        }
        return 0;
    }

    public int getCount() {
        return this.items.size();
    }

    public Object getItem(int position) {
        return this.getMessageAt(position);
    }

    /**
     * The id is just the position, so ids change when items are inserted or removed.
     */
    public long getItemId(int position) {
        return (long) position;
    }

    // 按消息方向和附件类型区分视图类型
    public int getItemViewType(int position) {
        CallRecord message = (CallRecord) this.items.get(position);
        int result = 0;
        // type must be non-null or equals throws. The base offsets are 0 for I, 5 for O, 10
        // for T and 11 for R; any other code gives type 0.
        if (message.type.equals(Direction.I.getCode())) {
            result = resolveMediaOffset(message, result);
        } else if (message.type.equals(Direction.O.getCode())) {
            result = resolveMediaOffset(message, result + 5);
        } else if (message.type.equals(Direction.T.getCode())) {
            result = resolveContactOffset(
					message, result + 10);
        } else if (message.type.equals(Direction.R.getCode())) {
            // T and R items only get a type of their own when contact is null; otherwise
            // resolveContactOffset returns 0.
            result = resolveContactOffset(
					message, result + 11);
        }
        return result;
    }

    private CallRecord getMessageAt(int position) {
        return (CallRecord) this.items.get(position);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        CallRecord message = this.getMessageAt(position);
        if (convertView == null) {
            view = this.newItemView(message);
        } else {
            view = convertView;
        }
        ((MessageListItem) view).bindMessage(message);
        return view;
    }

    private static int resolveMediaOffset(CallRecord message, int offset) {
        int result = 0;
        if (message != null) {
                // contact is checked first because check dereferences it. An outgoing JPEG gives 5
                // + 2 = 7, an incoming SMS gives 0 + 5 = 5, and an unmatched MIME type gives 0.
                if (message.attachment == null) {
                    result = offset + 1;
                } else if (check(message, "image/x-MS-bmp") || check(message, "image/jpeg")) {
                    result = offset + 2;
                } else if (check(message, "audio/3gpp") || check(message, "audio/mp4")
                        || check(message, "audio/m4a")) {
                    result = offset + 3;
                } else if (check(message, "txt/txt")) {
                    result = offset + 4;
                } else if (check(message, "message/sms")) {
                    result = offset + 5;
                }
        }
        return result;
    }
    
    private static boolean check(CallRecord token, String contentType) {
        String type = token.attachment.mimeType;
        if (type != null) {
            return type.equals(contentType);
        }
        return false;
    }

    @Override
    public int getViewTypeCount() {
        return 13;
    }

}
