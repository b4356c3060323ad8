/*
 * Walks the roster rows now on screen and makes sure each contact's avatar is cached or being
 * fetched. A row whose avatar is already held in the cache is skipped, and one with a cached file
 * is loaded from disk. Otherwise a download is requested through the activity's service, but only
 * when no refresh or index build is running. RosterProcessor.scrollPending stays true for the
 * whole pass.
 */
package com.quavivex.android.ecp.ui;

import android.text.TextUtils;
import android.widget.ListView;

import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.ecp.com.beans.RosterContactInfo;

import java.lang.ref.SoftReference;

import junit.framework.Assert;

final class LoadVisibleAvatarsRunnable implements Runnable {
    private RosterProcessor host;

    LoadVisibleAvatarsRunnable(RosterProcessor processor) {
        this.host = processor;
    }

    public final void run() {
        // Set on entry and cleared at the end, marking that a pass is in progress.
        RosterProcessor.scrollPending = true;
        if (RosterProcessor.headImageCache != null) {
            if (RosterProcessor.headImageCache.isActive() && (RosterProcessor.scrollView != null)) {
                if ((RosterProcessor.scrollView instanceof ListView)) {
                    int i = 0;
                    // Only positions firstVisibleItem through firstVisibleItem + visibleItemCount
                    // - 1 are checked, so 10 and 5 give positions 10 to 14.
                    while (i < RosterProcessor.visibleItemCount) {
                        Object item = RosterProcessor.scrollView.getItemAtPosition(RosterProcessor.firstVisibleItem + i);
                        if (item != null) {
                            RosterContactInfo contact;
                            // A row may hold a BuddyInfo index entry, which is mapped back to its
                            // contact, or a contact itself. Any other item is skipped.
                            if ((item instanceof BuddyInfo)) {
                                contact = RosterAdapter.findContact((BuddyInfo) item);
                            } else if ((item instanceof RosterContactInfo)) {
                                contact = (RosterContactInfo) item;
                            } else {
                                i += 1;
                                continue;
                            }
                            if ((contact == null) || (TextUtils.isEmpty(contact.account))) {
                                i += 1;
                                continue;
                            }
                            // 已有缓存的头像不再加载
                            if (RosterProcessor.headImageCache.isCached(contact.account)) {
                                SoftReference reference = RosterProcessor.headImageCache.getCachedReference(contact.account);
                                // A cleared soft reference counts as missing, so that avatar goes
                                // on to be loaded again.
                                if ((reference != null) && (reference.get() != null)) {
                                    i += 1;
                                    continue;
                                }
                            }
                            // When the avatar file is already on disk, it is loaded from there
                            // instead of being downloaded.
                            if (CommonUtil.isAvatarCached(this.host.context2, contact.account)) {
                                RosterProcessor.headImageCache.loadBitmap(contact.account, RosterProcessor.headLoadCallback);
                                i += 1;
                                continue;
                            }
                            // Downloads wait while the roster is refreshing or the index is
                            // building. They also need a service activity, an account and an
                            // avatar URL.
                            if ((!RosterProcessor.isRefreshing) &&
                                    (!RosterProcessor.isBuildingIndex)
                                    && ((this.host.context2 instanceof BaseECPServiceActivity))
                                    && ((!TextUtils.isEmpty(contact.photoUrl)) && (!TextUtils.isEmpty(contact.account)))) {
                                Boolean loading = (Boolean) RosterProcessor.headLoadingMap.get(contact.account);
                                // No entry means no download has yet been marked for this account.
                                if (loading == null) {
                                    loading = Boolean.valueOf(false);
                                } else {
                                    String pendingMessage = "头像已经申请在下载account=" + contact.account + ";name=" + contact.photoUrl;
                                }

                                // A download is requested only for URLs starting with "file" that
                                // are not already marked as loading.
                                if ((contact.photoUrl.startsWith("file")) && (!loading.booleanValue())) {
                                    Assert.assertNotNull(RosterProcessor.headLoadingMap);
                                    Assert.assertNotNull(contact);
                                    Assert.assertNotNull(contact.account);
                                    // The account is marked as loading before the request, so
                                    // later passes do not request the same avatar again.
                                    RosterProcessor.headLoadingMap.put(contact.account, Boolean.valueOf(true));
                                    String downloadMessage = "网络下载图片account=" + contact.account + ";name=" + contact.photoUrl;
                                    ((BaseECPServiceActivity) this.host.context2).ecpSession.sendPresence(contact.photoUrl);
                                    try {
                                        // Pauses half a second after each request to space
                                        // downloads out; this blocks the thread running the pass.
                                        Thread.sleep(500L);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                        i += 1;
                    }
                }
            }
        }

        // Cleared once the pass ends, whichever checks above were taken.
        RosterProcessor.scrollPending = false;
    }
}
