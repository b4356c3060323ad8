/*
 * Hosts a single message page picked by page code from an intent, and routes results from other
 * activities into it. openPage runs from onPostCreate and onNewIntent. It asks PageMenus for a
 * BasePage, keeps it in activePage, passes it the intent, and installs the view it binds as the
 * content. onStart, onPause and onDestroy then act on that same page. Outgoing requests go through
 * dispatchMessage to the channel state handler, which gets the MainHandler registered on each
 * resume. onActivityResult turns each request code into a restoreState call or a selection
 * callback carrying a Bundle.
 */
package com.quavivex.android.ecp;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.obdenix.android.jeanth.fg.FG;

import java.io.File;
import java.util.ArrayList;

import unnamed.AppLog;
import unnamed.BaseMessagePage;
import unnamed.BasePage;
import unnamed.ChannelStateHandler;
import unnamed.CommonUtils;
import unnamed.MainHandler;
import unnamed.PageMenus;
import unnamed.ShareUtils;

public class MessageMain extends BaseBusinessActivity {

    private static final String TAG="MessageMain";

    public EcpApp app;
    private Handler handler=new MainHandler(this);
    private ChannelStateHandler channelStateHandler;

    /**
     * activePage is replaced before the intent is handled, so later callbacks act on the new page.
     */
    private void openPage(Intent intent) {

        if (intent == null) {
            new RuntimeException("进消息界面的intent为空");
        }


        // page_code defaults to 0 when absent, and phone may be null.
        BasePage page = PageMenus.getPage(intent.getIntExtra("page_code", 0),intent.getStringExtra("phone"), this);
        activePage=page;
        ((BaseMessagePage)activePage).setFlag(false);
        ((BaseMessagePage)page).handleIntent(intent);
        View view=page.bindView(this,0);

        // A page kept in PageMenus.pageCache can bind a view that is still attached to an earlier
        // parent. setContentView would throw IllegalStateException for a child that already has a
        // parent, so that parent's children are removed first.
        ViewGroup vg= (ViewGroup) view.getParent();
        if (vg!=null) {
            vg.removeAllViews();
        }

        setContentView(view);
        page.indexOf(null);
    }

    @Override
    public final Handler getHandler() {
        return handler;
    }

    @Override
    public final void dispatchMessage(int what, Bundle data) {
        // Every request from the page leaves through the shared channel state handler.
        channelStateHandler.sendRequest(what, data);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked; each case acts on the request code and whether data is
        // present.
        super.onActivityResult(requestCode, resultCode, data);
        //取得返回
        switch(requestCode){
            case 262:
                if (data!=null) {
                    Uri uri = data.getData();
                    if (uri == null) {
                        throw new NullPointerException();
                    }
                    String path = uri.getPath();
                    // Extension matching is case-sensitive, so ".JPG" is rejected unless the path
                    // starts with "/external/images" or the Uri's type is an image. A null Uri
                    // throws instead of showing the toast.
                    if (path.endsWith(".jpg") ||
                            path.endsWith(".jpeg") ||
                            path.endsWith(".png") ||
                            path.endsWith(".bmp") ||
                            path.endsWith(".gif") ||
                            path.startsWith("/external/images") ||
                            String.valueOf(getContentResolver().getType(uri)).startsWith("image/")) {
                        // A null file means nothing is passed to the page.
                        File imageFile = ShareUtils.saveImageFromUri(this, uri);
                        if(imageFile!=null){
                            Bundle b=new Bundle();
                            b.putString("file_path", imageFile.getAbsolutePath());
                            // Both image sources reach the page as restoreState 344 with
                            // file_path. This case uses the absolute path, while case 264 uses
                            // File.getPath.
                            activePage.restoreState(344,b);
                        }
                    } else {
                        CommonUtils.showToast(this, R.string.invalid_photo);
                    }
                }
                break;
            case 264:
                if (data!=null) {
                    // A result without this extra gives a null path, and new File(null) throws
                    // NullPointerException.
                    String localPath = data.getStringExtra(FG.DATA);
                    Uri uri = Uri.fromFile(new File(localPath));
                    if (uri != null) {
                        File imageFile = ShareUtils.saveImageFromUri(
                                this, uri);
                        if(imageFile!=null){
                            Bundle b=new Bundle();
                            b.putString("file_path", imageFile.getPath());
                            activePage.restoreState(344,b);
                        }
                    }
                }
                break;
            case 265:
                if (data != null) {
                    ArrayList list = data.getParcelableArrayListExtra("passToContactselectData");
                    // The list may be null when the extra is missing. Pages that are not
                    // BaseMessagePage never see it.
                    if (activePage instanceof BaseMessagePage) {
                        ((BaseMessagePage)activePage).onSelectionResult(list);
                    }
                }
                break;
            case 270:
                if (data != null) {
                    Bundle b = new Bundle();
                    ArrayList parcelableArrayList = data.getParcelableArrayListExtra("passToContactselectData");
                    // The contact list is repacked under the same key and delivered as code 346.
                    b.putParcelableArrayList("passToContactselectData", parcelableArrayList);
                    activePage.restoreState(346, b);
                }
            break;
            case 271:
                AppLog.logWtf("短信宝典返回");
                if(data!=null){
                    String content = data.getStringExtra("content");

                    Bundle bundle=new Bundle();
                    bundle.putString("content",content);
                    // content may be null when the extra is absent; it is passed on as code 343.
                    activePage.restoreState(343,bundle);
                }
                break;
            case 269:
                // Sent whether or not data came back. The cast fixes the argument type for the
                // null.
                activePage.restoreState(345, (Bundle) null);
                break;
            default:break;
        }
    }

    @Override
    public void onBackPressed() {
        // The page takes back first: isVisible() closes its open panel and answers true; else the chat ends.
        if (!(activePage != null && activePage.isVisible())) {
            finishToRoot();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app=(EcpApp)this.getApplication();
        channelStateHandler= (ChannelStateHandler) app.getChannelStateHandler();
        serviceDelegate=app.getServiceDelegate();
        app.initialize();
        // onCreate and onNewIntent each run the same start-up sequence, so start may be called
        // more than once on the same handler.
        channelStateHandler.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        activePage.compare(null);
        // the page's presenters were built on this activity, whose task executor has stopped: a
        // later open of the conversation builds its page again
        PageMenus.pageCache.values().remove(activePage);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A reused activity gets its new intent here rather than in onCreate. openPage uses this
        // argument, while getIntent still returns the first intent.
        super.onNewIntent(intent);
        app=(EcpApp)this.getApplication();
        channelStateHandler= (ChannelStateHandler) app.getChannelStateHandler();
        serviceDelegate=app.getServiceDelegate();
        app.initialize();
        channelStateHandler.start();
        openPage(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The flag is true while paused or started and false just after openPage, before the page
        // handles its intent.
        if(activePage!=null){
            ((BaseMessagePage)activePage).setFlag(true);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        Intent intent = getIntent();
        // Runs after onCreate and onStart. On first launch activePage is still null in onStart,
        // so attach only happens on later starts.
        openPage(intent);
    }

    @Override
    protected void onResume() {
        // Registration happens before super.onResume and is repeated on every resume.
        channelStateHandler.register(handler);
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (activePage != null) {
            ((BaseMessagePage)activePage).setFlag(true);
            activePage.indexOf(null);
        }
    }
}
