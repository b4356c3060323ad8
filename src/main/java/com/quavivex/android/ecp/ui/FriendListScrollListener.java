package com.quavivex.android.ecp.ui;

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
        if (RelativeFriendView.avatarCache.isLoadingEnabled() && (listView instanceof ListView))
        {
            for (int i = 0; i < visibleItemCount; i++)
            {
                int position = firstVisibleItem + i;
                Object obj = listView.getItemAtPosition(position);
                if ((obj != null) && ((obj instanceof ContactGroup)))
                {
                    ContactGroup group = (ContactGroup)obj;
                    if ((group != null) && (!TextUtils.isEmpty(group.account)))
                    {
                        if (RelativeFriendView.avatarCache.contains(group.account))
                        {
                            SoftReference softReference = RelativeFriendView.avatarCache.get(group.account);
                            if ((softReference != null) && (softReference.get() != null))
                            {
                                continue;
                            }
                        }
                        if (CommonUtil.isDefaultAvatar(this.friendView.context, group.account))
                        {
                            RelativeFriendView.avatarCache.put(group.account, RelativeFriendView.defaultAvatar);
                        }
                        else
                        {
                            if ((this.friendView.footerView != null) && (this.friendView.footerView.getVisibility() == 8) &&
                                ((this.friendView.context instanceof BaseECPServiceActivity))
                                && (!TextUtils.isEmpty(group.avatarName)))
                            {
                                Boolean isLoad = (Boolean)RelativeFriendView.downloadingAvatars.get(group.account);
                                if (isLoad == null)
                                {
                                    isLoad = false;
                                }
                                else
                                {
                                    StringBuilder sb = new StringBuilder();
                                    sb.append("头像已经申请在下载");
                                    sb.append("account=").append(group.account).append(";");
                                    sb.append("name=").append(group.avatarName);
                                }
                                
                                if ((!group.avatarName.startsWith("file")) || isLoad)
                                {
                                    continue;
                                }
                                
                                RelativeFriendView.downloadingAvatars.put(group.account, true);
                                StringBuilder sb = new StringBuilder();
                                sb.append("网络下载图片");
                                sb.append("account=").append(group.account).append(";");
                                sb.append("name=").append(group.avatarName);
                                
                                ((BaseECPServiceActivity)this.friendView.context).service.downloadAvatar(group.account, group.avatarName);
                                try
                                {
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
        this.friendView.lastVisibleItem = firstVisibleItem + visibleItemCount;
    }
    
    @Override
    public final void onScrollStateChanged(AbsListView listView, int scrollState)
    {
        if (this.friendView.adapter != null)
        {
            StringBuilder sb = new StringBuilder();
            sb.append("scrollState=").append(scrollState);
            if (this.friendView.pageIndex != 10)
            {
                if (scrollState == SCROLL_STATE_IDLE)
                {
                    RelativeFriendView.avatarCache.resume();
                    if ((this.friendView.footerView != null) && (this.friendView.footerView.getVisibility() == View.GONE))
                    {
                        RelativeFriendView.sendMessage(RelativeFriendView.MSG_REFRESH);
                    }
                }
                else
                {
                    RelativeFriendView.avatarCache.pause();
                }
                // Request the next page once the end of the list is reached
                if (scrollState == SCROLL_STATE_FLING)
                {
                    if ((this.friendView.lastVisibleItem >= this.friendView.pageSize) && (this.friendView.lastVisibleItem >= this.friendView.adapter.getCount()) && (!this.friendView.isLoading))
                    {
                        this.friendView.pageIndex++;
                        ECPService.client.requestRelativeFriends(this.friendView.pageSize, this.friendView.pageIndex, "");
                        this.friendView.footerView.setVisibility(View.VISIBLE);
                    }
                }
                else if (scrollState == SCROLL_STATE_IDLE)
                {
                    if ((this.friendView.lastVisibleItem == this.friendView.adapter.getCount()) && (!this.friendView.isLoading))
                    {
                        this.friendView.pageIndex++;
                        ECPService.client.requestRelativeFriends(this.friendView.pageSize, this.friendView.pageIndex, "");
                        this.friendView.footerView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }
}
