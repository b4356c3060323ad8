/*
 * Shows call log entries and contact search results in a ListView, and offers a full-screen popup
 * of actions for one chosen entry. The constructor inflates the popup and the list, registers this
 * object as the click listener of every popup button, and attaches the scroll and item-click
 * listeners. The popup and onClick both act on the shared field currentItem, which setCurrentItem
 * sets and which the number-scanning loops in collectNumbers and onScrollStateChanged also
 * overwrite. setCallBack must run before the call, delete, edit or chat buttons are used, because
 * onClick calls the callback without a null check.
 */
package com.quavivex.android.ecp.customview;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import base.tina.external.contacts.serach.SearchInfo;

import com.obdenix.android.framework.page.dial.DialMainPage;
import com.quavivex.android.ecp.BaseBusinessActivity;
import com.quavivex.android.ecp.MainFrontActivity;
import com.quavivex.android.ecp.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import unnamed.CallLogContact;
import unnamed.CallLogDeleteClickListener;
import unnamed.CallLogItemClickListener;
import unnamed.CallRecord;
import unnamed.CacheEntry;
import unnamed.CommonUtils;
import unnamed.DeleteCallLogAction;
import unnamed.FrontListPage;
import unnamed.ImageCache;
import unnamed.NumberNameHandler;
import unnamed.StringUtils;

/**
 * Displays a list of call log entries. To use this widget, you need to
 * specify an implementation for {@link IDialViewCallBack}.
 */
public class CallLogListView implements View.OnClickListener, OnScrollListener {

    /**
     * Built over contactList itself, so in-place changes to that list reach the adapter once it is
     * notified.
     */
    protected DialContactListAdapter mAdapter;

    protected boolean mLoading = false;
    
    /**
     * Cached by onScroll and read when the scroll state changes, because onScrollStateChanged does
     * not receive these positions.
     */
    private int firstVisibleItem;
    
    private int visibleItemCount;

    int itemPosition;
   
    /**
     * The entry the popup and its buttons act on; it holds either a SearchInfo or a
     * CallLogContact, and any other type is ignored by every branch.
     */
    private Object currentItem;
    
    private PopupWindow popupWindow;
    
    private View popupView;
    
    private View anchorView;
    
    private View callView;
    
    private View shareView;
    
    private View editView;
    
    private View chatView;
    
    private View closeView;
    
    private View copyView;
    
    private View addContactView;
    
    private View sendView;
    
    private BaseBusinessActivity activity;
    
    private TextView nameText;
    
    private ListView listView;
    
    private View blankView;
    
    private LinearLayout cancelLayout;
    
    private boolean hidden = false;
    
    private IDialViewCallBack callBack;
    
    private NumberNameHandler pageLoader;
    
    private TextView hintText;
    
    private int selectedPosition = -1;
    
    private String keyword = "";

    /**
     * Set to true by the first collectNumbers call and by every scroll-state change; once true,
     * collectNumbers only refreshes the list.
     */
    public boolean listLoaded = false;
    
    /**
     * The one list shared with the adapter and cut into sub-lists for pageLoader; setData replaces
     * its contents rather than the list object.
     */
    public List contactList = new ArrayList();

    /**
     * Creates a new call log view.
     *
     * @param context The context.
     */
    public CallLogListView(BaseBusinessActivity context, boolean isFlag, View anchor, NumberNameHandler loader) {
        // 保存参数     
        activity = context;
        anchorView = anchor;
        // The context must be a MainFrontActivity, or this cast throws ClassCastException.
        callHelper =  new DeleteCallLogAction((MainFrontActivity) context);
        pageLoader = loader;
        // 获取视图
        LayoutInflater layoutInflater = (LayoutInflater)activity.getSystemService(
                 Context.LAYOUT_INFLATER_SERVICE);
        popupView = layoutInflater.inflate(
                R.layout.contact_info_dialog_view, null);
        // The final true makes the popup focusable, so it takes key and touch input while it is
        // shown.
        popupWindow = new PopupWindow(popupView, LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT, true);

        nameText = (TextView) popupView.findViewById(R.id.contact_info_name);
        callView = popupView.findViewById(R.id.contact_info_call);
        editView = popupView.findViewById(R.id.contact_info_edit);
        shareView = popupView.findViewById(R.id.contact_info_delete);
        chatView = popupView.findViewById(R.id.contact_info_chat);
        copyView = popupView.findViewById(R.id.contact_info_copy);
        addContactView = popupView.findViewById(R.id.contact_info_add);
        sendView = popupView.findViewById(R.id.contact_info_send);

        closeView = popupView.findViewById(R.id.contact_info_create);
        hintText= (TextView) popupView.findViewById(R.id.contact_info_hint_text);
        //事件处理
        cancelLayout = (LinearLayout) popupView.findViewById(R.id.layout_contact_info);
        // The background layout has no branch in onClick, so a tap on it reaches only the dismiss
        // at the end of that method.
        cancelLayout.setOnClickListener(this);
        blankView = popupView.findViewById(R.id.contact_black_view);

        callView.setOnClickListener(this);
        editView.setOnClickListener(this);
        shareView.setOnClickListener(this);
        chatView.setOnClickListener(this);
        copyView.setOnClickListener(this);
        addContactView.setOnClickListener(this);
        sendView.setOnClickListener(this);
        closeView.setOnClickListener(this);
        
        //事件处理
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable is set because on older Android releases outside touches dismiss a
        // PopupWindow only when it has one.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 创建列表
        listView = (ListView) layoutInflater.inflate(R.layout.contact_list_content, null);
        listView.setDividerHeight(1);
        
        mAdapter = new DialContactListAdapter(activity, contactList, false);
        listView.setAdapter(mAdapter);
        listView.setVerticalScrollBarEnabled(false);
        listView.setOnScrollListener(this);
        // Row clicks go to a separate listener that is given this view, so it can reach the static
        // accessors below.
        listView.setOnItemClickListener(new CallLogItemClickListener(this));
    }
    
    public final List getData() {
    	return contactList;
    }
    
    public final void setActivity(BaseBusinessActivity activity) {
    	this.activity = activity;
    }
    
    public final void setCallBack(IDialViewCallBack callBack) {
    	this.callBack= callBack;
    	// The adapter gets the same callback, so callbacks from rows and from the popup go to one
    	// receiver.
    	this.mAdapter.setCallBack(callBack);
    }
    
    /**
     * A null list leaves the current entries in place; the list is not redrawn until refresh() is
     * called.
     */
    public final void setData(List contacts) {
    	if (contacts != null) {
    		contactList.clear();
    		contactList.addAll(contacts);
    	}
    }
    
    public final void resetHidden(boolean hidden) {
    	this.hidden = false;
    }

	/**
	 * @return the listView
	 */
	public final ListView getListView() {
		return listView;
	}
	public final void setAdapterFlag(boolean isFlag) {
		mAdapter.setItemLayoutVisible(isFlag);
	}
	
	public final void refresh() {
		mAdapter.notifyDataSetChanged();
	}

	/**
     * Refreshes the list and, on the first call, collects the numbers of
     * the first entries.
     */
    public final void collectNumbers() {
    	// Notifies the adapter before the scan, so the redraw happens whether or not numbers are
    	// collected.
    	this.mAdapter.notifyDataSetChanged();
    	// 开始加载
    	ArrayList phoneNums = new ArrayList();
    	if (!this.listLoaded) {
    		// Numbers are gathered only when there are more than seven entries, from
    		// firstVisibleItem up to index 6; with firstVisibleItem 0 and ten entries that is
    		// indices 0 to 6, seven numbers, and with firstVisibleItem 3 it is indices 3 to 6.
    		if (this.contactList.size() > 7) {
    			for (int i = firstVisibleItem; i < 7; i++) {
    				currentItem = contactList.get(i);
    				if (currentItem instanceof CallLogContact) {
    					phoneNums.add(((CallLogContact) currentItem).number);
       				} else if (currentItem instanceof SearchInfo) {
       					phoneNums.add(((SearchInfo) currentItem).phoneNum);
       				}
    			}
			}
    		// Set even when seven or fewer entries meant nothing was scanned, so later calls never
    		// scan.
    		listLoaded = true;
    	}
    }

    // 重置加载标记
    private void setLoading(boolean loading) {
        this.mLoading = loading;
    }
   
	@Override
	public void onClick(View view) {
		// Buttons are matched by identity against the views found in the popup; after any branch
		// the popup is dismissed below, except for the early return in the send branch.
		if (callView == view) {
			if (currentItem != null) {
				if (currentItem instanceof SearchInfo) {
					SearchInfo searchInfo = (SearchInfo) currentItem;
					callBack.onNumberAndNameDialed(searchInfo.name, searchInfo.phoneNum);
				} else  if (currentItem instanceof CallLogContact) {
					CallLogContact call = (CallLogContact) currentItem;
					callBack.onNumberAndNameDialed(call.name, call.number);
				}
			}
		} else if (shareView == view) {
			if (currentItem != null) {
				if (currentItem instanceof SearchInfo) {
					SearchInfo searchInfo = (SearchInfo) currentItem;
					callBack.onItemDeleted(searchInfo);
				} else  if (currentItem instanceof CallLogContact) {
					CallLogContact call = (CallLogContact) currentItem;
					callBack.onItemDeleted(call);
				}
			}
		} else if (editView == view) {
			if (currentItem != null) {
				if (currentItem instanceof SearchInfo) {
					SearchInfo searchInfo = (SearchInfo) currentItem;
					callBack.onItemPicked((Object) searchInfo);
				} else  if (currentItem instanceof CallLogContact) {
					CallLogContact call = (CallLogContact) currentItem;
					callBack.onItemPicked(call);
				}
			}
		} else if (chatView == view) {
			// This branch runs only while chatView still has this object as its listener;
			// bindContact gives chatView another listener when the entry has a cached thumbnail.
			if (currentItem != null) {
				callBack.onItemLongPressed(currentItem);
			}
		} else if (closeView == view) {
			// only dismisses the popup
		} else if (copyView == view) {
			if (currentItem != null) {
			   if (currentItem instanceof CallLogContact) {
					CallLogContact call = (CallLogContact) currentItem;
					// Copy puts the call log number into the dial page's number field; search
					// results show no copy button and are skipped.
					DialMainPage.getNumberText(DialMainPage.getInstence((MainFrontActivity) activity)).setText(call.number);
					CommonUtils.showToast(activity, R.string.dial_num_key_copy_hint);
			   }
			}
		} else if (addContactView == view) {
			if (currentItem != null) {
			   if (currentItem instanceof CallLogContact) {
					CallLogContact call = (CallLogContact) currentItem;
				   // The entry is handed to the list page through its dialData field before the
				   // page is shown, so the page can read it on display.
				   FrontListPage page = FrontListPage.getInstance((MainFrontActivity) activity);
				   page.dialData = call;
				   activity.showPage(page, 0);
			   }
			}
		   } else if (sendView == view) {
			   if (currentItem != null && currentItem instanceof CallLogContact) {
					   // sharedList is static and is cleared first, so it holds only the ids of
					   // the selected entry's calls.
					   MainFrontActivity.sharedList.clear();
					   LinkedList calls = ((CallLogContact) currentItem).calls;
					   if (calls.size() <= 0) {
						   // With no call records the method returns here, and the popup is left
						   // open.
						   return;
					   }
					   for (Iterator iterator = calls.iterator(); iterator.hasNext();) {
						   // Each call id is turned into a String by concatenation, because the
						   // Bundle stores a String ArrayList.
						   MainFrontActivity.sharedList.add("" + ((CallRecord)iterator.next()).callId);
					   }
					   Bundle bundle = new Bundle();
					   bundle.putStringArrayList(DeleteCallLogAction.idsKey, MainFrontActivity.sharedList);
					   // The helper receives the ids under DeleteCallLogAction.idsKey, the key it
					   // is given them by.
					   callHelper.execute(bundle, activity);
			  }
		}
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}
	
	/**
	 * Static entry point so other classes can open the popup for the item they have set with
	 * setCurrentItem.
	 */
	public static void showPopup(CallLogListView callLogListView) {
		callLogListView.displayPopup();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Only caches the positions; all loading waits until the scroll state changes.
		this.firstVisibleItem = firstVisibleItem;
		this.visibleItemCount = visibleItemCount;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
    	// One past the last visible row; with first row 5 and 8 visible rows this is 13, so rows 5
    	// to 12 are scanned.
    	int nowEndPage = firstVisibleItem + visibleItemCount;
    	ArrayList phoneNums = new ArrayList();
    	// The scan runs only when the adapter holds more than nowEndPage rows, so nothing is
    	// scanned while the last row is on screen.
    	if (this.mAdapter.getCount() > (nowEndPage)) {
    		for (int i = firstVisibleItem; i < nowEndPage; i++) {
    			currentItem = mAdapter.getItem(i);
    			if (currentItem instanceof CallLogContact) {
					phoneNums.add(((CallLogContact) currentItem).number);
   				} else if (currentItem instanceof SearchInfo) {
   					phoneNums.add(((SearchInfo) currentItem).phoneNum);
   				}
    		}
		}
    	listLoaded = true;
    	// Loading starts only when scrolling has stopped and the visible range lies inside
    	// contactList, which keeps the following subList call within bounds.
    	if (scrollState == OnScrollListener.SCROLL_STATE_IDLE &&
		     firstVisibleItem >= 0 &&
		     nowEndPage <= (contactList.size()) &&
		     firstVisibleItem <= nowEndPage) {
			//获取当前在listview中显示的item项
			List itemList = contactList.subList(
					 firstVisibleItem, nowEndPage);
			// subList returns a view backed by contactList, so the loader sees any later change to
			// the list; pageLoader must be non-null.
			pageLoader.onData(itemList);
		}
	}
	
    /**
     * Rebuilds the popup, the list and the adapter; unlike the constructor, it passes isFlag to
     * the adapter instead of false.
     */
    private void initViews(boolean isFlag) {
    	LayoutInflater layoutInflater = (LayoutInflater)activity.getSystemService(
				 Context.LAYOUT_INFLATER_SERVICE);
		popupView = layoutInflater.inflate(
				R.layout.contact_info_dialog_view, null);
		popupWindow = new PopupWindow(popupView, LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT, true);

		nameText = (TextView) popupView.findViewById(R.id.contact_info_name);
		callView = popupView.findViewById(R.id.contact_info_call);
		editView = popupView.findViewById(R.id.contact_info_edit);
		shareView = popupView.findViewById(R.id.contact_info_delete);
		chatView = popupView.findViewById(R.id.contact_info_chat);
		copyView = popupView.findViewById(R.id.contact_info_copy);
		addContactView = popupView.findViewById(R.id.contact_info_add);
		sendView = popupView.findViewById(R.id.contact_info_send);

		closeView = popupView.findViewById(R.id.contact_info_create);
		hintText= (TextView) popupView.findViewById(R.id.contact_info_hint_text);
		//事件处理
		cancelLayout = (LinearLayout) popupView.findViewById(R.id.layout_contact_info);
		cancelLayout.setOnClickListener(this);
		blankView = popupView.findViewById(R.id.contact_black_view);

		callView.setOnClickListener(this);
		editView.setOnClickListener(this);
		shareView.setOnClickListener(this);
		chatView.setOnClickListener(this);
		copyView.setOnClickListener(this);
		addContactView.setOnClickListener(this);
		sendView.setOnClickListener(this);
		closeView.setOnClickListener(this);

		//事件处理
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// 创建列表
		listView = (ListView) layoutInflater.inflate(R.layout.contact_list_content, null);
		listView.setDividerHeight(1);
		
        mAdapter = new DialContactListAdapter(activity, contactList, isFlag);
        listView.setAdapter(mAdapter);
        // 禁止显示滚动条
        listView.setVerticalScrollBarEnabled(false);
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(new CallLogItemClickListener(this));
	}
	
    /**
     * Makes a new PopupWindow over the existing popupView and looks up and rebinds every button
     * again; popupView must already be inflated.
     */
    private void setupPopup() {
    	popupWindow = new PopupWindow(popupView, LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT, true);

		nameText = (TextView) popupView.findViewById(R.id.contact_info_name);
		callView = popupView.findViewById(R.id.contact_info_call);
		editView = popupView.findViewById(R.id.contact_info_edit);
		shareView = popupView.findViewById(R.id.contact_info_delete);
		chatView = popupView.findViewById(R.id.contact_info_chat);
		copyView = popupView.findViewById(R.id.contact_info_copy);
		addContactView = popupView.findViewById(R.id.contact_info_add);
		sendView = popupView.findViewById(R.id.contact_info_send);

		closeView = popupView.findViewById(R.id.contact_info_create);
		hintText= (TextView) popupView.findViewById(R.id.contact_info_hint_text);
		//事件处理
		cancelLayout = (LinearLayout) popupView.findViewById(R.id.layout_contact_info);
		cancelLayout.setOnClickListener(this);
		blankView = popupView.findViewById(R.id.contact_black_view);

		callView.setOnClickListener(this);
		editView.setOnClickListener(this);
		shareView.setOnClickListener(this);
		chatView.setOnClickListener(this);
		copyView.setOnClickListener(this);
		addContactView.setOnClickListener(this);
		sendView.setOnClickListener(this);
		closeView.setOnClickListener(this);

		//事件处理
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
	}
    
    private void bindContact(String phoneNum, String name) {
    	// The thumbnail is looked up by phone number, then by cache id; an id that is missing or
    	// not positive gives no entry and so an empty key.
    	Integer i = (Integer) ImageCache.idByName.get(phoneNum);
    	CacheEntry entry = null;
		if (i != null && i.intValue() > 0) {
			entry = (CacheEntry) ImageCache.entriesById.get(i.intValue());
		}
		String pic = entry != null ? entry.thumbKey : "";
		// With a thumbnail, the chat button gets a listener bound to this number and the hint
		// shows edit text; without one it falls back to this object and shows download text.
		if (StringUtils.isNotEmpty(pic)) {
			nameText.setText(name);
			hintText.setText(R.string.contact_info_edit);
			chatView.setOnClickListener(new CallLogDeleteClickListener(this, phoneNum));
		} else {
			nameText.setText(name);
			hintText.setText(R.string.contact_info_download);
			chatView.setOnClickListener(this);
		}
    }
    
    private void displayPopup() {
    	// 执行有效性检查
    	if (popupWindow == null) {
    		// Recreates the window over the existing popupView if it was cleared; the buttons are
    		// not looked up or bound again here.
    		popupWindow = new PopupWindow(popupView, LayoutParams.FILL_PARENT,
    				LayoutParams.FILL_PARENT, true);
		}
        if (currentItem != null) {
		   // Search results hide the send and copy buttons, and call log entries show them again;
		   // INVISIBLE keeps their layout space, so the popup layout stays the same.
		   if (currentItem instanceof SearchInfo) {
				if (sendView != null) {
					sendView.setVisibility(View.INVISIBLE);
				}
				if (copyView != null) {
					copyView.setVisibility(View.INVISIBLE);
				}
		    	SearchInfo searchInfo = (SearchInfo) currentItem;
		    	bindContact(searchInfo.phoneNum, searchInfo.name);
			} else  if (currentItem instanceof CallLogContact) {
				if (sendView != null) {
					sendView.setVisibility(View.VISIBLE);
				}
				if (copyView != null) {
					copyView.setVisibility(View.VISIBLE);
				}
		    	CallLogContact call = (CallLogContact) currentItem;
		    	bindContact(call.number, call.name);
			}
		 }
        
    	// Shown at the bottom centre of the window that holds anchorView; if currentItem is null,
    	// the popup shows whatever it last displayed.
    	popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
    
    /**
     * Clears the contents of the call log.
     */
    private void clearContacts() {
    	// 执行有效性检查
    	if (contactList != null) {
			// Empties the shared list in place, so the adapter shows no rows after the next
			// refresh.
			contactList.clear();
		}
    }
    
    /**
     * Releases all resources held by the call log view.
     */
    private void release() {
    	// 执行有效性检查
    	if (contactList != null) {
			contactList.clear();
			// After this, contactList is null, so setData, collectNumbers and onScrollStateChanged
			// must not be called again.
			contactList = null;
		}
    	// 执行有效性检查
    	if (listView != null) {
			listView.destroyDrawingCache();
			listView.removeAllViewsInLayout();
			// The list is detached from its child views and dropped, so getListView returns null
			// from then on.
			listView = null;
		}
    }

	/**
	 * @return the hidden
	 */
	private final boolean isHidden() {
		return hidden;
	}

	private void markLoaded(ArrayList calls) {
		// The argument is not read; only the flag is set.
		listLoaded = true;
	}
	/**
	 * @return the callBack
	 */
	public static IDialViewCallBack getCallBack(CallLogListView callLogListView) {
		// Static accessors give other classes in this package, such as the item click listener,
		// access to private state.
		return callLogListView.callBack;
	}
	/**
	 * @return the hidden
	 */
	public static boolean getHidden(CallLogListView callLogListView) {
		return callLogListView.hidden;
	}
	/**
	 * @return the popupWindow
	 */
	public static PopupWindow getPopupWindow(CallLogListView callLogListView) {
		return callLogListView.popupWindow;
	}
	/**
	 * @return the currentItem
	 */
	public static Object getCurrentItem(CallLogListView callLogListView) {
		return callLogListView.currentItem;
	}

	/**
	 * @param currentItem the currentItem to set
	 */
	public static Object setCurrentItem(CallLogListView callLogListView,
			Object currentItem) {
		// Returns the value it was given, so a caller can set the item and use it in one
		// expression.
		callLogListView.currentItem = currentItem;
		return currentItem;
	}
	/**
	 * Created in the constructor; the send button uses it to run the deletion with the bundle of
	 * call ids.
	 */
	DeleteCallLogAction callHelper;
}
