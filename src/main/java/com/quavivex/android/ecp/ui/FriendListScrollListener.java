/*
 * Scroll listener for RelativeFriendView's list that queues avatar loads for the visible rows and
 * fetches further pages of friends. onScroll walks the visible positions and skips groups whose
 * avatar avatarCache still holds. It stores defaultAvatar for groups without an avatar name and
 * requests avatars named with a "file" prefix through ECPService.connection.sendPresence.
 * onScrollStateChanged resumes avatarCache when scrolling stops, cancels it otherwise, and asks
 * for the next page with sendCustomCommand at the end of the list. onScroll writes lastVisibleItem
 * and onScrollStateChanged reads it.
 */
package com.quavivex.android.ecp.ui;

import com.quavivex.android.ecp.a.BitmapCache;

import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.ecp.com.beans.ContactGroup;
import com.quavivex.android.ecp.system.ECPService;

import java.lang.ref.SoftReference;

final class FriendListScrollListener implements AbsListView.OnScrollListener
{
    
    private RelativeFriendView friendView;
    
    FriendListScrollListener(RelativeFriendView view)
    {
        this.friendView = view;
    }
    
    @Override
    public final void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        // Avatar work happens only while avatarCache is active. lastVisibleItem is still updated
        // at the end of the method either way.
        if (RelativeFriendView.avatarCache.isActive() && (listView instanceof ListView))
        {
            for (int i = 0; i < visibleItemCount; i++)
            {
                int position = firstVisibleItem + i;
                // Positions can hold objects other than ContactGroup, and only ContactGroup rows
                // get avatar handling.
                Object obj = listView.getItemAtPosition(position);
                if ((obj != null) && ((obj instanceof ContactGroup)))
                {
                    ContactGroup group = (ContactGroup)obj;
                    if ((group != null) && (!TextUtils.isEmpty(group.groupId)))
                    {
                        // A cached entry counts only while its SoftReference still holds a bitmap.
                        // A reference the garbage collector has cleared falls through, so that row
                        // is loaded again.
                        if (RelativeFriendView.avatarCache.isCached(group.groupId))
                        {
                            SoftReference softReference = RelativeFriendView.avatarCache.getCachedReference(group.groupId);
                            if ((softReference != null) && (softReference.get() != null))
                            {
                                continue;
                            }
                        }
                        if (TextUtils.isEmpty(group.avatarName))
                        {
                            // A group without an avatar name gets defaultAvatar, stored in
                            // BitmapCache under its groupId.
                            BitmapCache.getInstance().put(group.groupId, RelativeFriendView.defaultAvatar);
                        }
                        else
                        {
                            // Network requests are skipped while progressView is visible, which
                            // the page requests below make it, and when the context is not a
                            // BaseECPServiceActivity. The repeated empty check on avatarName is
                            // always true at this point.
                            if ((this.friendView.progressView != null) && (this.friendView.progressView.getVisibility() == 8) &&
                                ((this.friendView.context instanceof BaseECPServiceActivity))
                                && (!TextUtils.isEmpty(group.avatarName)))
                            {
                                // A groupId missing from downloadingAvatars counts as not yet
                                // requested.
                                Boolean isLoad = (Boolean)RelativeFriendView.downloadingAvatars.get(group.groupId);
                                if (isLoad == null)
                                {
                                    isLoad = false;
                                }
                                else
                                {
                                    StringBuilder sb = new StringBuilder();
                                    sb.append("头像已经申请在下载");
                                    sb.append("account=").append(group.groupId).append(";");
                                    sb.append("name=").append(group.avatarName);
                                }
                                
                                // Only names starting with "file" are fetched, and each groupId
                                // only once. The first pass over a row with "file…" proceeds;
                                // later passes find true and skip it.
                                if ((!group.avatarName.startsWith("file")) || isLoad)
                                {
                                    continue;
                                }
                                
                                // The groupId is marked before the request is sent, so scroll
                                // events during the request do not repeat it. Entries are never
                                // removed here.
                                RelativeFriendView.downloadingAvatars.put(group.groupId, true);
                                StringBuilder sb = new StringBuilder();
                                sb.append("网络下载图片");
                                sb.append("account=").append(group.groupId).append(";");
                                sb.append("name=").append(group.avatarName);
                                
                                ECPService.connection.sendPresence(group.avatarName);
                                try
                                {
                                    // The calling thread pauses 500 ms after each request. For
                                    // example, a scroll event that issues 3 new requests pauses
                                    // for 1.5 s. An interrupt is printed and the loop continues.
                                    Thread.sleep(500L);
                                }
                                catch (InterruptedException e)
                                {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
        }
        // Marks the position one past the last visible row: firstVisibleItem 20 with 10 rows
        // visible gives 30.
        this.friendView.lastVisibleItem = firstVisibleItem + visibleItemCount;
    }
    
    @Override
    public final void onScrollStateChanged(AbsListView listView, int scrollState)
    {
        // With no adapter yet, scroll-state changes affect neither the cache nor paging.
        if (this.friendView.adapter != null)
        {
            StringBuilder sb = new StringBuilder();
            sb.append("scrollState=").append(scrollState);
            // While pageIndex equals 10 all of this is skipped. This listener raises pageIndex by
            // one per request, so its own increments stop once it reaches 10.
            if (this.friendView.pageIndex != 10)
            {
                if (scrollState == SCROLL_STATE_IDLE)
                {
                    RelativeFriendView.avatarCache.resume();
                    if ((this.friendView.progressView != null) && (this.friendView.progressView.getVisibility() == View.GONE))
                    {
                        // MSG_REFRESH is sent only when no page load shows progress, so a pending
                        // page is not redrawn over.
                        RelativeFriendView.sendMessage(RelativeFriendView.MSG_REFRESH);
                    }
                }
                else
                {
                    // Touch scrolling and flinging both pause avatar loading until the list is
                    // idle again.
                    RelativeFriendView.avatarCache.cancel();
                }
                // Request the next page once the end of the list is reached
                if (scrollState == SCROLL_STATE_FLING)
                {
                    // A fling requests the next page only if at least batchSize rows are shown and
                    // the last visible position has reached the adapter count. Example: batchSize
                    // 20, count 20 and lastVisibleItem 20 send a request for pageIndex + 1.
                    if ((this.friendView.lastVisibleItem >= this.friendView.batchSize) && (this.friendView.lastVisibleItem >= this.friendView.adapter.getCount()) && (!this.friendView.loadFinished))
                    {
                        this.friendView.pageIndex++;
                        // pageIndex is raised before the call, so the command carries the number
                        // of the page being requested.
                        ECPService.connection.sendCustomCommand(this.friendView.batchSize, this.friendView.pageIndex, "");
                        this.friendView.progressView.setVisibility(View.VISIBLE);
                    }
                }
                else if (scrollState == SCROLL_STATE_IDLE)
                {
                    // When the list comes to rest, equality alone triggers a request, with no
                    // batchSize check. A list of 15 rows scrolled to its end, lastVisibleItem 15,
                    // asks for the next page.
                    if ((this.friendView.lastVisibleItem == this.friendView.adapter.getCount()) && (!this.friendView.loadFinished))
                    {
                        this.friendView.pageIndex++;
                        ECPService.connection.sendCustomCommand(this.friendView.batchSize, this.friendView.pageIndex, "");
                        this.friendView.progressView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }
}
