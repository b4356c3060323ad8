/*
 * Hosts the app's main screen and routes work between a single-activity page stack, the
 * application's ChannelStateHandler and a set of helper objects. onCreate builds every helper with
 * this activity, registers seven content observers and an app-update broadcast receiver, registers
 * uiHandler with the channel handler and starts it. onDestroy undoes each of these steps and can
 * end the process. onResume picks the first page from the static currentPage value or a launch
 * extra. onActivityResult turns picker, camera and crop results into crop requests or into
 * messages on handler for whichever page is active, and lifecycle states reach the channel as
 * command 142 with a status, and restarts as command 128.
 */
package com.quavivex.android.ecp;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.CallLog;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;

import base.tina.external.contacts.serach.SearchPy;

import com.eshore.network.stat.NetStat;
import com.obdenix.android.framework.page.contacts.ui40.YLAllContactsPage;
import com.obdenix.android.framework.page.dial.DialMainPage;
import com.obdenix.android.framework.page.digital.DigitalTabPage;
import com.obdenix.android.framework.page.message.ConversationPage;
import com.obdenix.android.jeanth.fg.FG;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import logic.extenal.android.bean.User;

import unnamed.UserInfoPage2;
import unnamed.MessageSelectPage;
import unnamed.PageMenus;
import unnamed.ContactsObserver;
import unnamed.AccountObserver;
import unnamed.NewFriendObserver;
import unnamed.DialObserver;
import unnamed.ChatObserver;
import unnamed.ContactFlagObserver;
import unnamed.GroupObserver;
import unnamed.TabSelectionListener;
import unnamed.ViewRow;
import unnamed.ShortcutAction;
import unnamed.GroupListPresenter;
import unnamed.ImageCache;
import unnamed.UserDao;
import unnamed.DbTaskRunner;
import unnamed.DigitalPageHandler;
import unnamed.AppPhotoAction;
import unnamed.ContactListHandler2;
import unnamed.NumberNameHandler;
import unnamed.QueryIdHandler;
import unnamed.GroupHistoryAction;
import unnamed.DeleteCallLogAction;
import unnamed.DialSearchCallLogAction;
import unnamed.CommunicationRecordSyncAction;
import unnamed.ContactSearchAction;
import unnamed.MessageHistoryInsertAction;
import unnamed.ContactSearchAction2;
import unnamed.LoginPresenter;
import unnamed.SyncPresenter;
import unnamed.PhonePresenter;
import unnamed.SmsPresenter;
import unnamed.RequestSender;
import unnamed.CloudGroupPresenter;
import unnamed.PermissionQueryHandler;
import unnamed.MessageHistoryLoadAction;
import unnamed.QueryNewMessagesAction;
import unnamed.AccountInfoAction;
import unnamed.ContactSearchAction3;
import unnamed.UserInfoAction2;
import unnamed.ConversationListAction;
import unnamed.MainFrontHandler;
import unnamed.LocalContactSearchTask;
import com.quavivex.android.ecp.customview.MainTabBottomView;
import unnamed.ChannelStateHandler;
import unnamed.LoginState;
import unnamed.CommonUtils;
import unnamed.ClientInfo;
import unnamed.AppLog;
import unnamed.SplashPage2;
import unnamed.SearchInfoAdapter;
import unnamed.ContactCardPage;
import unnamed.ContactEditPage;
import unnamed.NameCardEditor;
import unnamed.ContactPage;
import unnamed.ShareUtils;
import unnamed.BindPhonePanel;
import unnamed.RecipientSelectPage;
import unnamed.BackButtonPage;
import unnamed.ServiceOptionsPage;
import unnamed.SimpleBackPage;
import unnamed.VerifyCodePage;

/**
 * The activity implements TabSelectionListener only to pass tab choices on to a DialMainPage;
 * activePage, pageStack, showPage, finishToRoot, serviceDelegate and clipboardManager are
 * inherited rather than declared here.
 */
public class MainFrontActivity extends BaseBusinessActivity implements
        TabSelectionListener {
    public static final String RECEIVE_KEY = "receive";

    /** 页面类型：默认  */
    public static final int PAGE_TYPE_DEFAULT = 0;
    /**
     * 页面类型：备用1
     */
    public static final int PAGE_TYPE_ALT = 1;
    /**
     * 当前页面类型，随实例状态保存与恢复
     */
    public static int currentPage = PAGE_TYPE_DEFAULT;

    /** 返回值标记 1 */
    public static final int RESULT_FLAG_ONE = 1;

    /**
     * 请求裁减图片
     */
    public static final int REQUEST_CROP = 0x1000; // 4096

    /** 返回后进行圆形裁剪 */
    public static final int REQUEST_CIRCLE_CROP = 0x1001; // 4097

    /**
     * The request codes from 0x1000 to 0x1012 go to startActivityForResult and are matched in
     * onActivityResult, so each must stay distinct; REQUEST_CROP also serves as the what of the
     * message that carries cropped image bytes to handler.
     */
    public static final int REQUEST_PICK_IMAGE = 0x1002; // 4098

    /**
     * Camera and gallery results both carry a file path in the FG.DATA extra rather than a content
     * Uri, and onActivityResult wraps that path as a file Uri.
     */
    public static final int REQUEST_CAMERA = 0x1003; // 4099
    public static final int REQUEST_GALLERY = 0x1004; // 4100

    /**
     * A file result skips the image check that REQUEST_PICK_IMAGE gets; only a null Uri stops its
     * handling.
     */
    public static final int REQUEST_PICK_FILE = 0x1005;

    public static final int REQUEST_CODE_ONE = 0x1006;
    public static final int REQUEST_CODE_TWO = 0x1007;

    /** 全部联系人页面挑选联系人 */
    public static final int REQUEST_SELECT_CONTACTS = 0x1008;

    public static final int REQUEST_CODE_THREE = 0x1009;

    /** 请求会话界面挑选联系人 */
    public static final int REQUEST_SELECT_CONVERSATION = 0x100A;

    public static final int REQUEST_CODE_FOUR = 0x100B;
    public static final int REQUEST_CODE_FIVE = 0x100C;
    public static final int REQUEST_CODE_SIX = 0x100D;

    public static final int REQUEST_CODE_SEVEN = 0x100E;
    public static final int REQUEST_CODE_EIGHT = 0x100F;
    public static final int REQUEST_CODE_NINE = 0x1010;

    /** 数字页面挑选联系人 */
    public static final int REQUEST_DIGITAL_SELECT = 0x1011;
    /** 数字页面挑选联系人后批量发送 */
    public static final int REQUEST_DIGITAL_SELECT_TWO = 0x1012;


    public static Bitmap cachedBitmap;

    /**
     * Assigned in onCreate from the application; every dispatchMessage call and each register of
     * uiHandler goes through it, so none of them may run before onCreate.
     */
    private ChannelStateHandler serviceManager;

    /**
     * Set to the newest created activity in onCreate and not cleared in this class;
     * onActivityResult passes it to RecipientSelectPage.getInstance.
     */
    public static MainFrontActivity instance;

    public static ArrayList sharedList = new ArrayList();

    public static boolean resumedFlag = false;

    /**
     * Cast from getApplication in onCreate; it supplies the two search indexes, the channel
     * handler, the service delegate and the helper slot used to hand a page to
     * SecondLeverPageActivity.
     */
    public EcpApp ecpApp;

    /**
     * Points at uiHandler from onCreate until onDestroy sets it to null; the image result branches
     * post their messages through this field.
     */
    public Handler handler;

    /**
     * Set to true at the start of onDestroy, before the receiver, observers and helpers are
     * released.
     */
    public boolean destroyed = false;

    public int defaultIconRes = R.drawable.ic_ecps;

    /**
     * Each of the seven observer fields is created and registered in onCreate against one URI and
     * unregistered in onDestroy when it is non-null.
     */
    public ContentObserver contactPhoneObserver;

    public ContentObserver appObserver;

    public ContentObserver messageHistoryObserver;
    public ContentObserver newRosterObserver;

    /**
     * Only this observer is given a Handler, created in onCreate on the main thread; the other six
     * receive null.
     */
    public ContentObserver callLogObserver;

    public ContentObserver cloudGroupObserver;
    public ContentObserver groupsObserver;

    /**
     * contactSearchPy comes from EcpApp.getSearchPyBackup and messageSearchPy from
     * EcpApp.getSearchPy, both fetched in onCreate.
     */
    public SearchPy contactSearchPy;

    public SearchPy messageSearchPy;

    public SearchInfoAdapter dialogHelper;

    /**
     * Each helper field from here on is built in onCreate with this activity and released with
     * unregister in onDestroy, so adding a helper needs both steps or its unregister call fails on
     * null.
     */
    public RequestSender splashPresenter;

    public LoginPresenter loginPresenter;

    public MessageHistoryLoadAction searchPresenter;

    public ConversationListAction dialPresenter;

    public QueryNewMessagesAction callLogPresenter;

    public PhonePresenter phonePresenter;

    public DialSearchCallLogAction groupPresenter;

    public CommunicationRecordSyncAction contactsPresenter;
    public boolean enableFlagOne = true;
    public boolean enableFlagTwo = true;

    public ContactSearchAction rosterPresenter;
    public ContactListHandler2 conversationPresenter;

    public GroupListPresenter groupListPresenter;

    public GroupHistoryAction digitalPresenter;

    public ContactSearchAction2 appPresenter;

    public SyncPresenter syncPresenter;

    public AppPhotoAction contactPresenter;

    public PermissionQueryHandler photoPresenter;

    public UserInfoAction2 netPresenter;

    public ShortcutAction historyPresenter;

    public CloudGroupPresenter cloudGroupPresenter;

    /**
     * queryNewRosterCount posts command 296 through this helper with a three-second delay.
     */
    public AccountInfoAction rosterQueryPresenter;

    public SmsPresenter smsPresenter;

    public NumberNameHandler cloudPresenter;

    public MessageHistoryInsertAction messagePresenter;

    public QueryIdHandler updatePresenter;

    public DbTaskRunner mediaPresenter;

    /**
     * onResume calls onData with null on this helper at the end of every resume.
     */
    public DigitalPageHandler tabPresenter;

    public DeleteCallLogAction notifyPresenter;

    public ContactSearchAction3 statPresenter;
    public LocalContactSearchTask rosterLoader;

    /**
     * Set by requestExit or by a back press on an empty page stack; onDestroy then closes the
     * statistics session and ends the process after super.onDestroy.
     */
    private boolean exitRequested;

    /**
     * Set in onRestart and read and cleared in onStart, which the framework runs right after it,
     * so command 128 goes out only on a restart and not on the first start.
     */
    private boolean restarted;

    /**
     * Kept so onDestroy can find the receiver to unregister it and then clear the field.
     */
    public AppBroadcast appBroadcast;

    /**
     * Created with the activity object itself, so it exists before onCreate; getHandler returns
     * it, and the channel handler is given it in onCreate, onStart and onResume.
     */
    final MainFrontHandler uiHandler = new MainFrontHandler(this);

    /**
     * 将消息转发给 ChannelStateHandler
     *
     * @param what
     * @param data
     */
    @Override
    public final void dispatchMessage(int what, Bundle data) {
        // Needs onCreate to have run, since serviceManager is assigned there; finish and onResume
        // report the activity's status through this call.
        serviceManager.sendRequest(what, data);
    }

    /**
     * Holds each tracked dialog at most once, because addDialog and removeDialog both check
     * contains first.
     */
    private List dialogList = new ArrayList();

    /**
     * Read from the launch intent in every onResume; when true and no page is active, the
     * conversation list opens instead of the page chosen by currentPage.
     */
    private boolean needForwardConversation = false;

    public ArrayList pendingItems = new ArrayList();

    public Map extraParams = new HashMap();

    /**
     * 记录对话框
     */
    public final void addDialog(Dialog dialog) {
        // A dialog already held is not added again, so adding the same dialog twice and removing
        // it once leaves it untracked.
        if (!dialogList.contains(dialog)) {
            dialogList.add(dialog);
        }
    }

    /**
     * 标记在销毁时退出进程
     */
    public final void requestExit() {
        // Has no effect until onDestroy, which then calls NetStat.exit and System.exit(0).
        exitRequested = true;
    }

    /**
     * 移除记录的对话框
     */
    public final void removeDialog(Dialog dialog) {
        // Removing a dialog that was never added leaves the list unchanged.
        if (dialogList.contains(dialog)) {
            dialogList.remove(dialog);
        }
    }

    /**
     * 将 tab 选择转发给拨号主页面
     */
    @Override
    public final void onTabSelected(int index) {
        // Tab choices are dropped while any page other than a DialMainPage is active.
        if (activePage != null && activePage instanceof DialMainPage) {
            ((DialMainPage) activePage).onTabSelected(index);
        }
    }

    @Override
    public void finish() {
        // Reports status -1 under command 142 before the activity finishes; onResume sends the
        // same command with status 0.
        Bundle data = new Bundle();
        data.putInt("status", -1);
        dispatchMessage(142, data);
        super.finish();
    }

    @Override
    public final Handler getHandler() {
        // Returns the same MainFrontHandler on every call, even after onDestroy has set the
        // handler field to null.
        return uiHandler;
    }

    private void notifyEditPagePhoto(int requestCode, int resultCode) {
        // Posts message 74, carrying no data, only while a ContactEditPage is active.
        if (activePage instanceof ContactEditPage) {
            Message msg = Message.obtain();
            msg.what = 74;
            handler.sendMessage(msg);
        }
    }

    private void handleCameraImage(int resultCode, Intent data) {
        // Reads the bitmap from the result's "data" extra, shrinks it with
        // CommonUtils.compressToBytes and posts the bytes under REQUEST_CROP with arg1 1, the same
        // message the crop case of onActivityResult sends; a missing extra or bitmap does nothing,
        // and a null byte array shows a toast.
        Bundle extras = data.getExtras();
        if (extras != null) {
            Bitmap bitmap = (Bitmap) extras.getParcelable("data");
            ByteArrayOutputStream outStream = new ByteArrayOutputStream();
            if (bitmap != null) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                // 压缩图片
                byte[] bt = CommonUtils.compressToBytes(bitmap, 100, 3000);
                AppLog
                        .logError("图片的大小="
                                + (null == bt ? 0 : bt.length));
                // Recycled only after compressToBytes has read it, because a recycled bitmap can
                // no longer be compressed or drawn.
                bitmap.recycle();
                if (null != bt) {
                    Message msg = Message.obtain();
                    msg.what = REQUEST_CROP;
                    Bundle bundle = new Bundle();
                    bundle.putByteArray("img_blob_bt", bt);
                    msg.setData(bundle);
                    msg.arg1 = 1;
                    handler.sendMessage(msg);
                } else {
                    CommonUtils.showToast(MainFrontActivity.this,
                            getString(R.string.compress_failed));
                }
            }
        }
    }

    private void handlePickedImage(int requestCode, Intent data) {
        // Routes a picked image much as the picker case of onActivityResult does, but its image
        // check reads only the Uri path and not the MIME type, and the crop intent here is given
        // the result's own Uri rather than the saved copy.
        if (data != null) {
            Uri inputUri;
            if (requestCode == REQUEST_PICK_IMAGE) {
                inputUri = data.getData();
                String path = inputUri.getPath();
                // A path must end in one of five lowercase extensions or start with
                // "/external/images"; for example "/sdcard/photo.JPG" fails because endsWith is
                // case-sensitive, and a toast is shown.
                if (!path.endsWith(".jpg") && !path.endsWith(".jpeg")
                        && !path.endsWith(".png") && !path.endsWith(".bmp")
                        && !path.endsWith(".gif")
                        && !path.startsWith("/external/images")) {
                    CommonUtils.showToast(MainFrontActivity.this,
                            R.string.invalid_image);
                    return;
                }
            } else if (requestCode == REQUEST_PICK_FILE) {
                inputUri = data.getData();
                if (inputUri == null) {
                    return;
                }
            } else {
                // Any other request code reads a file path from the FG.DATA extra.
                inputUri = Uri.fromFile(new File(data.getStringExtra(FG.DATA)));
            }
            if (inputUri != null) {
                File photoFile = ShareUtils.saveImageFromUri(this, inputUri);
                // The four avatar pages get a crop; of the remaining pages only NameCardEditor
                // gets the saved file's path, and only when the copy was written.
                if (!(activePage instanceof UserInfoPage2)
                        && !(activePage instanceof ContactEditPage)
                        && !(activePage instanceof ContactCardPage)
                        && !(activePage instanceof ContactPage)) {
                    if (activePage instanceof NameCardEditor && photoFile != null) {
                        Message msg = Message.obtain();
                        msg.what = 74;
                        Bundle bundle = new Bundle();
                        bundle.putString("filename", photoFile.getAbsolutePath());
                        msg.setData(bundle);
                        msg.arg1 = RESULT_FLAG_ONE;
                        handler.sendMessage(msg);
                    }
                } else {
                    // 进行裁剪
                    Intent intent = new Intent("com.android.camera.action.CROP");
                    intent.setData(data.getData());
                    intent.putExtra("crop", "true");// 设置要裁剪
                    intent.putExtra("aspectX", 1);
                    intent.putExtra("aspectY", 1);
                    intent.putExtra("outputX", 48);
                    intent.putExtra("outputY", 48);
                    intent.putExtra("noFaceDetection", true); // no face detection
                    intent.putExtra("return-data", true);
                    startActivityForResult(intent, REQUEST_CROP);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class sees every result first, whatever the request code.
        super.onActivityResult(requestCode, resultCode, data);

        AppLog.logDebug(
                "onActivityResult excute...");

        // Each case checks the type of activePage, so a result that arrives after the user has
        // moved to another page is dropped.
        switch (requestCode) {
            case REQUEST_CROP: // 裁剪结果
            {
                // A null intent, missing extras or a missing bitmap ends this case with no message
                // and no toast.
                if (data != null) {

                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        Bitmap bitmap = (Bitmap) extras.getParcelable("data");
                        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
                        if (bitmap != null) {
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                            // 压缩图片
                            byte[] bt = CommonUtils.compressToBytes(bitmap,
                                    100, 3000);
                            AppLog.logError("图片的大小="
                                    + (null == bt ? 0 : bt.length));
                            // After this line only the bytes in bt are kept; the bitmap must not
                            // be used again.
                            bitmap.recycle();
                            if (null != bt) {
                                Message msg = Message.obtain();
                                // The message reuses REQUEST_CROP as its what and RESULT_FLAG_ONE
                                // as arg1, with the bytes under "img_blob_bt", and goes to
                                // handler, which is uiHandler while the activity lives.
                                msg.what = REQUEST_CROP;
                                Bundle bundle = new Bundle();
                                bundle.putByteArray("img_blob_bt", bt);
                                msg.setData(bundle);
                                msg.arg1 = RESULT_FLAG_ONE;
                                handler.sendMessage(msg);
                            } else {
                                // When compressToBytes returns null, the user sees a toast and no
                                // message is posted.
                                CommonUtils.showToast(MainFrontActivity.this,
                                        getString(R.string.compress_failed));
                            }

                        }
                    }

                }
            }
            break;
            // After a shot the camera reports as taken, crops the file the active page already
            // holds (cameraFile, photoFile or imageFile) with a circular 1:1 crop to 48x48. The result comes back under REQUEST_CROP, so this
            // chains into the case above.
            case REQUEST_CIRCLE_CROP:
            {
                // A cancelled or failed shot leaves this case without starting a crop.
                if (resultCode != RESULT_OK) {
                    break;
                }
                if (activePage instanceof UserInfoPage2) {
                    // 进行裁剪
                    Intent intent = new Intent("com.android.camera.action.CROP");
                    // circleCrop, aspectX and aspectY travel in a Bundle merged by putExtras,
                    // while outputX and outputY are set on the intent directly; all five end up in
                    // the same extras of the crop intent.
                    Bundle bundle = new Bundle();
                    bundle.putString("circleCrop", "true");// 设置要裁剪
                    bundle.putInt("aspectX", 1);
                    bundle.putInt("aspectY", 1);
                    intent.putExtra("outputX", 48);
                    intent.putExtra("outputY", 48);
                    // The crop source is the active page's cameraFile, so the camera must have
                    // written the shot there before this result arrives.
                    intent.setDataAndType(Uri
                            .fromFile(((UserInfoPage2) activePage).cameraFile), "image/jpeg");
                    intent.putExtras(bundle);
                    intent.putExtra("noFaceDetection", true); // no face detection
                    intent.putExtra("return-data", true);
                    startActivityForResult(intent, REQUEST_CROP);
                } else if (activePage instanceof ContactEditPage) {
                    Intent intent = new Intent("com.android.camera.action.CROP");
                    Bundle bundle = new Bundle();
                    bundle.putString("circleCrop", "true");// 设置要裁剪
                    bundle.putInt("aspectX", 1);
                    bundle.putInt("aspectY", 1);
                    intent.putExtra("outputX", 48);
                    intent.putExtra("outputY", 48);
                    // Same crop request, reading the photoFile field of ContactEditPage.
                    intent.setDataAndType(Uri
                            .fromFile(((ContactEditPage) activePage).photoFile), "image/jpeg");
                    intent.putExtras(bundle);
                    intent.putExtra("noFaceDetection", true); // no face detection
                    intent.putExtra("return-data", true);
                    startActivityForResult(intent, REQUEST_CROP);
                } else if (activePage instanceof ContactCardPage) {
                    Intent intent = new Intent("com.android.camera.action.CROP");
                    Bundle bundle = new Bundle();
                    bundle.putString("circleCrop", "true");// 设置要裁剪
                    bundle.putInt("aspectX", 1);
                    bundle.putInt("aspectY", 1);
                    intent.putExtra("outputX", 48);
                    intent.putExtra("outputY", 48);
                    // Same crop request, reading the photoFile field of ContactCardPage.
                    intent.setDataAndType(Uri
                            .fromFile(((ContactCardPage) activePage).photoFile), "image/jpeg");
                    intent.putExtras(bundle);
                    intent.putExtra("noFaceDetection", true); // no face detection
                    intent.putExtra("return-data", true);
                    startActivityForResult(intent, REQUEST_CROP);
                } else if (activePage instanceof ContactPage) {
                    Intent intent = new Intent("com.android.camera.action.CROP");
                    Bundle bundle = new Bundle();
                    bundle.putString("circleCrop", "true");// 设置要裁剪
                    bundle.putInt("aspectX", 1);
                    bundle.putInt("aspectY", 1);
                    intent.putExtra("outputX", 48);
                    intent.putExtra("outputY", 48);
                    // Same crop request, reading the imageFile field of ContactPage.
                    intent.setDataAndType(Uri
                            .fromFile(((ContactPage) activePage).imageFile), "image/jpeg");
                    intent.putExtras(bundle);
                    intent.putExtra("noFaceDetection", true); // no face detection
                    intent.putExtra("return-data", true);
                    startActivityForResult(intent, REQUEST_CROP);
                } else if (activePage instanceof ContactEditPage) {
                    Message msg = Message.obtain();
                    msg.what = 74;
                    handler.sendMessage(msg);
                }
            }
            break;
            // All four picker results share one path: resolve a Uri, copy the picture with
            // ShareUtils.saveImageFromUri, then crop the copy for an avatar page or hand its path
            // to a NameCardEditor.
            case REQUEST_PICK_IMAGE:
            case REQUEST_CAMERA:
            case REQUEST_GALLERY:
            case REQUEST_PICK_FILE: {
                if (data == null || data == null) {
                    return;
                }
                Uri inputUri = null;
                String filename = null;

                if (requestCode == REQUEST_PICK_IMAGE) {
                    inputUri = data.getData();
                    // The check reads the Uri path; String.valueOf in the last clause turns a null
                    // MIME type into the text "null", which fails the "image/" test instead of
                    // throwing.
                    String path = inputUri.getPath();

                    // Listed lowercase extensions, a path under "/external/images" or an image
                    // MIME type. Anything else shows a toast and leaves onActivityResult.
                    if (path.endsWith(".jpg") || path.endsWith(".jpeg")
                            || path.endsWith(".png") || path.endsWith(".bmp")
                            || path.endsWith(".gif")
                            || path.startsWith("/external/images")
                            || String.valueOf(getContentResolver().getType(inputUri)).startsWith("image/")) {
                    } else {
                        CommonUtils.showToast(MainFrontActivity.this,
                                R.string.invalid_image);
                        return;
                    }

                } else if (requestCode == REQUEST_PICK_FILE) {
                    // File picks skip the image check; only a missing Uri stops them.
                    inputUri = data.getData();
                    if (inputUri == null) {
                        return;
                    }

                } else {
                    // Camera and gallery results give a plain file path, wrapped here as a file
                    // Uri.
                    filename = data.getStringExtra(FG.DATA);
                    inputUri = Uri.fromFile(new File(filename));
                }

                // 保存到文件
                if (inputUri != null) {
                    File photoFile;
                    photoFile = ShareUtils
                            .saveImageFromUri(this, inputUri);
                    // A picture that could not be copied gives null; nothing is cropped or sent.
                    if (photoFile == null) {
                        return;
                    }

                    // Each avatar page crops the saved copy to a 1:1 square of 48 by 48 with
                    // return-data true, so the cropped bitmap comes back in the intent and
                    // re-enters onActivityResult under REQUEST_CROP.
                    if (activePage instanceof UserInfoPage2) {
                        // 进行裁剪
                        Intent intent = new Intent(
                                "com.android.camera.action.CROP");
                        intent.setData(Uri.fromFile(photoFile));
                        intent.putExtra("crop", "true");// 设置要裁剪
                        intent.putExtra("aspectX", 1);
                        intent.putExtra("aspectY", 1);
                        intent.putExtra("outputX", 48);
                        intent.putExtra("outputY", 48);
                        intent.putExtra("noFaceDetection", true); // no face detection
                        intent.putExtra("return-data", true);
                        startActivityForResult(intent, REQUEST_CROP);
                    } else if (activePage instanceof ContactEditPage) {
                        // 进行裁剪
                        Intent intent = new Intent(
                                "com.android.camera.action.CROP");
                        intent.setData(Uri.fromFile(photoFile));
                        intent.putExtra("crop", "true");// 设置要裁剪
                        intent.putExtra("aspectX", 1);
                        intent.putExtra("aspectY", 1);
                        intent.putExtra("outputX", 48);
                        intent.putExtra("outputY", 48);
                        intent.putExtra("noFaceDetection", true); // no face detection
                        intent.putExtra("return-data", true);
                        startActivityForResult(intent, REQUEST_CROP);
                    } else if (activePage instanceof ContactCardPage) {
                        // 进行裁剪
                        Intent intent = new Intent(
                                "com.android.camera.action.CROP");
                        intent.setData(Uri.fromFile(photoFile));
                        intent.putExtra("crop", "true");// 设置要裁剪
                        intent.putExtra("aspectX", 1);
                        intent.putExtra("aspectY", 1);
                        intent.putExtra("outputX", 48);
                        intent.putExtra("outputY", 48);
                        intent.putExtra("noFaceDetection", true); // no face detection
                        intent.putExtra("return-data", true);
                        startActivityForResult(intent, REQUEST_CROP);
                    } else if (activePage instanceof ContactPage) {
                        // 进行裁剪
                        Intent intent = new Intent(
                                "com.android.camera.action.CROP");
                        intent.setData(Uri.fromFile(photoFile));
                        intent.putExtra("crop", "true");// 设置要裁剪
                        intent.putExtra("aspectX", 1);
                        intent.putExtra("aspectY", 1);
                        intent.putExtra("outputX", 48);
                        intent.putExtra("outputY", 48);
                        intent.putExtra("noFaceDetection", true); // no face detection
                        intent.putExtra("return-data", true);
                        startActivityForResult(intent, REQUEST_CROP);
                    } else if (activePage instanceof NameCardEditor) {
                        // A NameCardEditor gets no crop: message 74 carries the saved file's
                        // absolute path under "filename" with arg1 RESULT_FLAG_ONE; any other page
                        // ignores the copy.
                        Message msg = Message.obtain();
                        msg.what = 74;
                        Bundle bundle = new Bundle();
                        bundle.putString("filename", photoFile
                                .getAbsolutePath());
                        msg.setData(bundle);
                        msg.arg1 = RESULT_FLAG_ONE;
                        handler.sendMessage(msg);
                    }

                }
            }
            break;

            // From a DigitalTabPage the chosen recipients open the shared RecipientSelectPage;
            // from an active RecipientSelectPage they are passed to its updateRecipients in place.
            // All four selection cases read the same "passToContactselectData" extra.
            case REQUEST_DIGITAL_SELECT: {
                if (activePage instanceof DigitalTabPage && data != null) {

                    ArrayList recipents = data
                            .getParcelableArrayListExtra("passToContactselectData");

                    // getInstance receives the static instance field set in onCreate rather than
                    // this.
                    RecipientSelectPage page = RecipientSelectPage.getInstance(
                            instance, null);
                    page.updateRecipients(recipents);
                    showPage(page, 0);

                } else {
                    if (activePage instanceof RecipientSelectPage && data != null) {

                        ArrayList recipents = data
                                .getParcelableArrayListExtra("passToContactselectData");
                        ((RecipientSelectPage) activePage)
                                .updateRecipients(recipents);
                    }

                }
            }
            break;

            case REQUEST_DIGITAL_SELECT_TWO: {
                // The second selection code skips the recipient page and sends a batch message
                // straight from the active DigitalTabPage.
                if (activePage instanceof DigitalTabPage && data != null) {
                    ArrayList recipents = data
                            .getParcelableArrayListExtra("passToContactselectData");
                    ((DigitalTabPage) activePage).sendBatchMessage(recipents);
                }
            }
            break;
            case REQUEST_SELECT_CONVERSATION: {
                // Recipients go back to the active ConversationPage; with another page active or
                // no data the result is dropped.
                if (activePage instanceof ConversationPage && data != null) {
                    ArrayList recipents = data
                            .getParcelableArrayListExtra("passToContactselectData");
                    ConversationPage page = (ConversationPage) activePage;
                    page.setSelectedContacts(recipents);
                }
            }
            break;
            case REQUEST_SELECT_CONTACTS: {
                // Same hand-back for an active YLAllContactsPage through applyContacts.
                if (activePage instanceof YLAllContactsPage && data != null) {
                    ArrayList recipents = data
                            .getParcelableArrayListExtra("passToContactselectData");
                    YLAllContactsPage page = (YLAllContactsPage) activePage;
                    page.applyContacts(recipents);
                }
            }
            break;
            default:
                break;
        }
    }

    private void queryNewRosterCount() {

        // Does nothing without a login bundle; otherwise posts command 296 with the logged-in
        // account to rosterQueryPresenter, to run three seconds later.
        if (LoginState.getLoginBundle() != null) {
            AppLog
                    .logTrace("mainfrontactivity::queryNewRosterCount!");
            Bundle data = new Bundle();
            data.putString("account", LoginState.getLoginBundle().getString("account"));
            data.putInt("cmd_int", 296);
            rosterQueryPresenter.postWithDelay(data, 3L, TimeUnit.SECONDS);
        }
    }

    /**
     * Receives "android.action.appinfo.update": the app list changed, so the bottom bar shows
     * its new-app mark.
     */
    static final class AppBroadcast extends android.content.BroadcastReceiver {
        /**
         * The receiver keeps the activity so onReceive can reach the bottom bar that belongs to
         * it.
         */
        final MainFrontActivity activity;

        AppBroadcast(MainFrontActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // registerReceiver without a scheduler delivers onReceive on the main thread, so the
            // view can be changed here directly.
            MainTabBottomView.getInstance(activity, activity).setNewAppVisible(true);
        }
    }

    /**
     * Must be paired with the unregisterReceiver call in onDestroy; the appBroadcast field is what
     * lets that call find this receiver.
     */
    private void registerAppBroadcast() {

        appBroadcast = new AppBroadcast(this);

        IntentFilter filter = new IntentFilter();
        // Only this one action is matched; other broadcasts never reach the receiver.
        filter.addAction("android.action.appinfo.update");

        registerReceiver(appBroadcast, filter);

    }

    @Override
    public void onBackPressed() {

        // Acts only when no page is active or the active page is hidden; otherwise nothing happens
        // and super.onBackPressed is never called, so back does not close the activity from here.
        if (activePage == null || activePage.isVisible() == false) {
            // With an empty stack the activity finishes and the process exit is armed for
            // onDestroy; the code below, including finishToRoot, still runs afterwards.
            if (pageStack.isEmpty()) {
                exitRequested = true;
                finish();
            }

            // When the recipient page is active, stacked pages of five setup types are removed
            // before returning to the root page.
            if (activePage instanceof RecipientSelectPage) {
                for (int i = 0; i < pageStack.size(); i++) {
                    ViewRow page = (ViewRow) pageStack.get(i);
                    if (page != null
                            && (page instanceof BindPhonePanel
                            || page instanceof ServiceOptionsPage
                            || page instanceof BackButtonPage
                            || page instanceof VerifyCodePage || page instanceof SimpleBackPage)) {
                        pageStack.remove(page);
                        // Stepping i back keeps the scan on the element that slid into the removed
                        // slot; for a stack [A, BindPhonePanel, VerifyCodePage, B], i=1 removes
                        // BindPhonePanel, i comes back to 1 and removes VerifyCodePage, leaving
                        // [A, B].
                        i--;
                    }
                }

            }
            // Runs whenever back was handled here, including right after finish above.
            finishToRoot();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to come before any content view is set, or the framework
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        AppLog.logNotice("---onCreate---");

        // A null savedInstanceState means a fresh start, and currentPage keeps whatever value the
        // static field already holds.
        if (savedInstanceState != null) {
            // currentPage is static, so it already keeps its value across recreation while the
            // process lives; this line overrides it only when a saved state exists. A missing key
            // keeps the current value.
            currentPage = savedInstanceState.getInt("page", currentPage);
        }

        AppLog.isDebuggable(this.getApplicationContext());

        AppLog.init(this);

        // The application object must be an EcpApp, or this cast throws ClassCastException.
        ecpApp = (EcpApp) getApplication();

        contactSearchPy = ecpApp.getSearchPyBackup();
        messageSearchPy = ecpApp.getSearchPy();
        serviceDelegate = ecpApp.getServiceDelegate();
        serviceManager = (ChannelStateHandler) ecpApp.getChannelStateHandler();

        // handler and uiHandler refer to the same object until onDestroy clears handler.
        handler = uiHandler;
        clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Each helper receives this activity; the matching unregister calls in onDestroy expect
        // all of them to be set.
        dialPresenter = new ConversationListAction(this);
        splashPresenter = new RequestSender(this);
        loginPresenter = new LoginPresenter(this);
        callLogPresenter = new QueryNewMessagesAction(this);
        phonePresenter = new PhonePresenter(this);
        searchPresenter = new MessageHistoryLoadAction(this);

        contactsPresenter = new CommunicationRecordSyncAction(this);
        groupPresenter = new DialSearchCallLogAction(this);
        rosterPresenter = new ContactSearchAction(this);
        conversationPresenter = new ContactListHandler2(this);
        tabPresenter = new DigitalPageHandler(this);
        mediaPresenter = new DbTaskRunner(this);
        contactPresenter = new AppPhotoAction(this);
        netPresenter = new UserInfoAction2(this);
        digitalPresenter = new GroupHistoryAction(this);
        syncPresenter = new SyncPresenter(this);

        groupListPresenter = new GroupListPresenter(this);
        photoPresenter = new PermissionQueryHandler(this);

        historyPresenter = new ShortcutAction(this);
        cloudGroupPresenter = new CloudGroupPresenter(this);
        rosterQueryPresenter = new AccountInfoAction(this);
        appPresenter = new ContactSearchAction2(this);
        cloudPresenter = new NumberNameHandler(this);
        messagePresenter = new MessageHistoryInsertAction(this);
        updatePresenter = new QueryIdHandler(this);
        notifyPresenter = new DeleteCallLogAction(this);
        statPresenter = new ContactSearchAction3(this);
        rosterLoader = new LocalContactSearchTask(this);

        // The observers are stored in fields before registration so onDestroy can unregister the
        // same objects.
        this.contactPhoneObserver = new ContactsObserver(this, null);
        this.messageHistoryObserver = new AccountObserver(this, null);
        this.newRosterObserver = new NewFriendObserver(
                this, null);
        this.callLogObserver = new DialObserver(this, new Handler());
        this.appObserver = new ChatObserver(this, null);
        this.cloudGroupObserver = new ContactFlagObserver(this,
                null);
        this.groupsObserver = new GroupObserver(this, null);

        // notifyForDescendants is true for every URI, so a change under a sub-path, such as a
        // single row, also reaches the observer.
        getContentResolver().registerContentObserver(
                Uri.parse("content://com.quavivex.android.ecp.PROVIDER_AUTHORITY/ecp.contact_phone_view"),
                true, contactPhoneObserver);
        getContentResolver().registerContentObserver(
                Uri.parse("content://com.quavivex.android.ecp.PROVIDER_AUTHORITY/ecp.message_history"),
                true, messageHistoryObserver);
        getContentResolver().registerContentObserver(
                Uri.parse("content://com.quavivex.android.ecp.PROVIDER_AUTHORITY/ecp.new_roster"),
                true, newRosterObserver);
        // 通话记录变化！
        getContentResolver().registerContentObserver(
                CallLog.Calls.CONTENT_URI, true, callLogObserver);
        // 应用变化！
        getContentResolver().registerContentObserver(
                Uri.parse("content://com.quavivex.android.ecp.PROVIDER_AUTHORITY/ecp.app"),
                true, appObserver);
        // 新云群！
        getContentResolver().registerContentObserver(
                Uri.parse("content://com.quavivex.android.ecp.PROVIDER_AUTHORITY/ecp.ecp_group_for_cloud"),
                true, cloudGroupObserver);
        // 普通群！
        getContentResolver().registerContentObserver(
                Uri.parse("content://com.quavivex.android.ecp.PROVIDER_AUTHORITY/ecp.groups"),
                true, groupsObserver);

        // The app-update receiver is registered after the observers and before the channel handler
        // starts.
        registerAppBroadcast();

        // instance is published before EcpApp.initialize and the channel start, so code reached
        // from them sees this activity.
        instance = this;
        ecpApp.initialize();
        // Registration comes before start; onStart and onResume register the same handler again.
        serviceManager.register(this.uiHandler);
        serviceManager.start();

        // If ClientInfo still reports an active statistics session from an earlier run, it is
        // closed with NetStat.exit before init opens a new one.
        ClientInfo.refresh();
        if (ClientInfo.isActive()) {
            com.eshore.network.stat.NetStat.exit();
            ClientInfo.setActive(false);
        }

        int CHANNEL_CODE = CommonUtils.getChannelCode(this);
        // NetStat.init is given the application context, not the activity, together with the
        // channel code read by CommonUtils.
        com.eshore.network.stat.NetStat.init(this.getApplicationContext(),
                (short) 8, CHANNEL_CODE, 0, 0);
        com.eshore.network.stat.NetStat.onError(getApplicationContext());

        // Marked active only after init, so the next onCreate closes this session first.
        ClientInfo.setActive(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        // The batch-delete item uses group 1 and id 1; onPrepareOptionsMenu shows group 1 and
        // onOptionsItemSelected matches id 1.
        menu.add(1, 1, 1, "批量删除");

        return true;
    }

    @Override
    protected void onDestroy() {
        // The static lists in LoginState and PageMenus are emptied rather than set to null, so
        // code that still holds them sees empty lists.
        if (LoginState.groupList != null) {
            LoginState.groupList.clear();
        }

        if (LoginState.circleList != null) {
            LoginState.circleList.clear();
        }
        if (LoginState.historyList != null) {
            LoginState.historyList.clear();
        }

        if (PageMenus.pageCache != null) {
            PageMenus.pageCache.clear();
        }

        destroyed = true;

        // Only the field is cleared; getHandler still returns uiHandler.
        handler = null;

        AppLog.closeWriter();

        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so the field is cleared after the first call.
        if (appBroadcast != null) {
            this.unregisterReceiver(appBroadcast);
            appBroadcast = null;
        }

        // Each observer registered in onCreate is released so the ContentResolver stops holding a
        // reference to this activity.
        if (contactPhoneObserver != null) {
            getContentResolver().unregisterContentObserver(
                    contactPhoneObserver);
        }
        if (messageHistoryObserver != null) {
            getContentResolver().unregisterContentObserver(
                    messageHistoryObserver);
        }
        if (newRosterObserver != null) {
            getContentResolver().unregisterContentObserver(newRosterObserver);
        }
        if (callLogObserver != null) {
            getContentResolver().unregisterContentObserver(callLogObserver);
        }
        if (appObserver != null) {
            getContentResolver().unregisterContentObserver(appObserver);
        }
        if (cloudGroupObserver != null) {
            getContentResolver().unregisterContentObserver(cloudGroupObserver);
        }
        if (groupsObserver != null) {
            getContentResolver().unregisterContentObserver(groupsObserver);
        }

        // Every helper built in onCreate is unregistered here; all are non-null as long as
        // onCreate finished.
        dialPresenter.unregister();
        splashPresenter.unregister();
        loginPresenter.unregister();
        callLogPresenter.unregister();
        phonePresenter.unregister();
        searchPresenter.unregister();
        contactsPresenter.unregister();
        groupPresenter.unregister();
        rosterPresenter.unregister();
        conversationPresenter.unregister();
        tabPresenter.unregister();
        contactPresenter.unregister();
        netPresenter.unregister();
        digitalPresenter.unregister();
        syncPresenter.unregister();
        groupListPresenter.unregister();
        photoPresenter.unregister();
        historyPresenter.unregister();
        cloudGroupPresenter.unregister();
        rosterQueryPresenter.unregister();
        appPresenter.unregister();
        cloudPresenter.unregister();
        messagePresenter.unregister();
        updatePresenter.unregister();
        notifyPresenter.unregister();
        statPresenter.unregister();
        rosterLoader.unregister();

        // Vibration and notification flags in LoginState are switched off when the screen is
        // destroyed.
        LoginState.enableVibrate = false;
        LoginState.enableNotify = false;

        ImageCache.clear();// 缓存数据清除

        AppLog.logNotice("mainfrotactivity ondestroy\t-\t-\t");

        // The process exit comes after super.onDestroy, so the base class finishes its own
        // teardown first.
        super.onDestroy();

        // Set by requestExit or a back press on an empty page stack; the statistics session is
        // closed before System.exit(0) ends the process.
        if (exitRequested) {
            ClientInfo.refresh();
            com.eshore.network.stat.NetStat.exit();
            System.exit(0);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean intercept = false;

        // The menu key always opens the options menu and consumes the event; every other key goes
        // to the base class.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            // 展开、关闭菜单
            this.openOptionsMenu();
            intercept = true;
        } else {
            intercept = super.onKeyDown(keyCode, event);
        }

        return intercept;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // No setIntent call is made here, so getIntent in onResume keeps returning the intent that
        // created the activity and its "need_forword_conv" extra.
        super.onNewIntent(intent);
        AppLog.logError("onNewIntent");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);

        // Only item 1 does anything, and only on a ConversationPage: a new MessageSelectPage is
        // stored in ecpApp.helper and SecondLeverPageActivity is started with an intent that
        // carries no extras.
        switch (item.getItemId()) {
            case 1:
                if (activePage instanceof ConversationPage) {// 在会话窗口时，多选操作
                    MessageSelectPage selectPage = new MessageSelectPage(
                            MainFrontActivity.this);
                    ecpApp.helper = selectPage;
                    Intent intent = new Intent();
                    intent.setClass(MainFrontActivity.this,
                            SecondLeverPageActivity.class);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }

        // true is returned for every item, so the selection is treated as handled here.
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        AppLog.logError("onPostResume()");
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Group 1, batch delete, shows only on a ConversationPage and group 2 only on a
        // DialMainPage; every other page hides both groups.
        if (activePage instanceof ConversationPage) // 会话窗口的批量删除菜单
            {
            menu.setGroupVisible(1, true);
            menu.setGroupVisible(2, false);
        } else if (activePage instanceof DialMainPage)
            {
            menu.setGroupVisible(1, false);
            menu.setGroupVisible(2, true);
        } else {
            menu.setGroupVisible(1, false);
            menu.setGroupVisible(2, false);
        }
        return true;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onStart reads this flag next, sends command 128 and clears it.
        restarted = true;

        // A conversation page whose root view is built is told the connection status from
        // LoginState.pendingToken.
        if (activePage != null && (activePage instanceof ConversationPage)) {
            if (ConversationPage.getInstence(this).getRootView() != null) {
                ConversationPage.getInstence(this)
                        .onConnectionStatusChanged(LoginState.pendingToken);
            }
        }
        AppLog.logError("MainFrontActivity  OnRestart");
        if (activePage != null) {
            activePage.indexOf(null);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

    }

    @Override
    protected void onResume() {
        // The handler is registered before super.onResume, the third registration point after
        // onCreate and onStart.
        serviceManager.register(this.uiHandler);

        super.onResume();
        AppLog.logError("onResume()");
        // Status 0 under command 142 is the counterpart of the -1 sent from finish.
        Bundle data = new Bundle();
        data.putInt("status", 0);
        dispatchMessage(142, data);
        Intent intent = getIntent();
        if (intent != null) {
            // The extra is read again on each resume, so it stays true for every resume of an
            // activity launched with it.
            needForwardConversation = getIntent().getBooleanExtra(
                    "need_forword_conv", false);
        }
        // 尚无页面时决定首个显示的页面
        if (activePage == null) {
            // The conversation launch wins over currentPage.
            if (needForwardConversation) {
                AppLog
                        .logNotice("重定向到会话列表页面，用于消息非主程序进去后退出；@"
                                + System.currentTimeMillis());
                showPage(ConversationPage.getInstence(this), 0);
            } else {
                // Only 65537 leads to the dial page; any other value, including the default 0,
                // shows SplashPage2. onSaveInstanceState stores 65537 and onCreate restores it, so
                // a recreated activity returns to the dial page.
                switch (currentPage) {
                    case 65537: {
                        Bundle data2 = new Bundle();
                        Bundle loginBundle = LoginState.getLoginBundle();
                        // When LoginState holds no account, the current user saved in the database
                        // is loaded into it, but only if that user has an account.
                        if (loginBundle == null
                                || TextUtils.isEmpty(loginBundle
                                .getString("account"))) {
                            Context context = this;
                            // 没有加载此用户，尝试从数据库中加载
                            UserDao userDao = new UserDao(
                                context);
                            User currentUser = userDao.getCurrentUser();
                            // 只有用户不为空且账号有值才加载
                            if (currentUser != null && currentUser.account != null) {
                                LoginState.loadFromUser(currentUser);
                            }
                        }
                        // A login bundle already held or loaded from the database above; with
                        // neither there is no user for the dial page, so the start page shows.
                        Bundle currentUserBundle = LoginState.getLoginBundle();
                        if (currentUserBundle == null) {
                            showPage(new SplashPage2(this), 0);
                            break;
                        }
                        // dialPresenter receives the account, page 0 and page_size 25 before
                        // DialMainPage is shown, so the dial page's first 25 entries are requested
                        // up front.
                        data2.putString("account",
                                currentUserBundle.getString("account"));
                        data2.putInt("page", 0);// 加载第一页
                        data2.putInt("page_size", 25);
                        dialPresenter.onData(data2);

                        AppLog.logNotice("onResume topage DailMainpage\t-\t-\t-");
                        showPage(DialMainPage
                                .getInstence(this), 0);
                        break;
                    }
                    default: {
                        AppLog.logNotice("onResume topage SplashPage\t-\t-\t-");
                        showPage(new SplashPage2(this), 0);
                        break;
                    }
                }
            }
        }
        // Runs on every resume, whether or not a page was chosen above.
        if (tabPresenter != null) {
            tabPresenter.onData(null);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

        // Only page values other than 0 and 65536 are saved. When onCreate restores a state
        // without the "page" key it keeps the current value. For example, currentPage 0 saves
        // nothing, and onResume then opens the splash page.
        if (currentPage != 0
                && currentPage != 65536
                && outState != null) {
            outState.putInt("page", currentPage);
        }

        // super runs after the put, so the page value sits in the same bundle as the base class's
        // own saved state.
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        AppLog.logDebug("MF", "onStart!@" + this.hashCode() + "|"
                + (LoginState.getLoginBundle() == null ? "USER Null!" : LoginState.getLoginBundle().toString()));
        // onStart registers uiHandler again, covering a return from the stopped state.
        this.serviceManager.register(uiHandler);

        if (this.restarted) {
            // Command 128 is sent with a null Bundle.
            dispatchMessage(128, (Bundle) null);
            this.restarted = false;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        LoginState.lastUpdateTime = 0L;// 复位更新信息时间
    }

    private void ensureUserLoaded() {
        // Same database fallback as in onResume: a missing login bundle or an empty account is
        // replaced by the saved current user when that user has an account.
        if (LoginState.getLoginBundle() == null
                || TextUtils.isEmpty(LoginState.getLoginBundle().getString("account"))) {
            UserDao userDao = new UserDao(this);
            // 没有加载此用户，尝试从数据库中加载
            User currentUser = userDao.getCurrentUser();
            // 只有用户不为空且账号有值才加载
            if (currentUser != null && currentUser.account != null) {
                LoginState.loadFromUser(currentUser);
            }
        }
    }

    private void removeSearchResultPages() {

        // Same pruning loop as in onBackPressed, run only while a RecipientSelectPage is active,
        // with the same index step-back after each removal.
        if (activePage instanceof RecipientSelectPage) {
            for (int i = 0; i < pageStack.size(); i++) {
                ViewRow page = (ViewRow) pageStack.get(i);
                if (page != null
                        && (page instanceof BindPhonePanel
                        || page instanceof ServiceOptionsPage
                        || page instanceof BackButtonPage
                        || page instanceof VerifyCodePage || page instanceof SimpleBackPage)) {
                    pageStack.remove(page);
                    i--;
                }
            }

        }
    }

	private void initPresenters () {
        // Builds the same helpers as onCreate, in the same order and each with this activity,
        // assigning over whatever objects the fields held before.
        this.dialPresenter = new ConversationListAction(this);
		this.splashPresenter = new RequestSender(this);
        this.loginPresenter = new LoginPresenter(this);
        this.callLogPresenter = new QueryNewMessagesAction(this);
        this.phonePresenter = new PhonePresenter(this);
        this.searchPresenter = new MessageHistoryLoadAction(this);

        this.contactsPresenter = new CommunicationRecordSyncAction(this);
        this.groupPresenter = new DialSearchCallLogAction(this);
        this.rosterPresenter = new ContactSearchAction(this);
        this.conversationPresenter = new ContactListHandler2(this);
        this.tabPresenter = new DigitalPageHandler(this);
        this.mediaPresenter = new DbTaskRunner(this);
        this.contactPresenter = new AppPhotoAction(this);
        this.netPresenter = new UserInfoAction2(this);
        this.digitalPresenter = new GroupHistoryAction(this);
        this.syncPresenter = new SyncPresenter(this);

        this.groupListPresenter = new GroupListPresenter(this);
        this.photoPresenter = new PermissionQueryHandler(this);

        this.historyPresenter = new ShortcutAction(this);
        this.cloudGroupPresenter = new CloudGroupPresenter(this);
        this.rosterQueryPresenter = new AccountInfoAction(this);
        this.appPresenter = new ContactSearchAction2(this);
        this.cloudPresenter = new NumberNameHandler(this);
        this.messagePresenter = new MessageHistoryInsertAction(this);
        this.updatePresenter = new QueryIdHandler(this);
        this.notifyPresenter = new DeleteCallLogAction(this);
        this.statPresenter = new ContactSearchAction3(this);
        this.rosterLoader = new LocalContactSearchTask(this);
	}

	private void finishPresenters () {
        // Releases every helper that onCreate or initPresenters built; each field must be non-null
        // or the call throws NullPointerException.
        this.dialPresenter.unregister();
        this.splashPresenter.unregister();
        this.loginPresenter.unregister();
        this.callLogPresenter.unregister();
        this.phonePresenter.unregister();
        this.searchPresenter.unregister();
        this.contactsPresenter.unregister();
        this.groupPresenter.unregister();
        this.rosterPresenter.unregister();
        this.conversationPresenter.unregister();
        this.tabPresenter.unregister();
        this.contactPresenter.unregister();
        this.netPresenter.unregister();
        this.digitalPresenter.unregister();
        this.syncPresenter.unregister();
        this.groupListPresenter.unregister();
        this.photoPresenter.unregister();
        this.historyPresenter.unregister();
        this.cloudGroupPresenter.unregister();
        this.rosterQueryPresenter.unregister();
        this.appPresenter.unregister();
        this.cloudPresenter.unregister();
        this.messagePresenter.unregister();
        this.updatePresenter.unregister();
        this.notifyPresenter.unregister();
        this.statPresenter.unregister();
        this.rosterLoader.unregister();
	}

	private void registerContentObservers () {
        // Creates the seven observers with the same handlers as onCreate and registers each for
        // the same URI with notifyForDescendants true.
        this.contactPhoneObserver = new ContactsObserver(this, null);
        this.messageHistoryObserver = new AccountObserver(this, null);
        this.newRosterObserver = new NewFriendObserver(this, null);
        this.callLogObserver = new DialObserver(this, new Handler());
        this.appObserver = new ChatObserver(this, null);
        this.cloudGroupObserver = new ContactFlagObserver(this, null);
        this.groupsObserver = new GroupObserver(this, null);

        getContentResolver().registerContentObserver(
                Uri.parse("content://com.quavivex.android.ecp.PROVIDER_AUTHORITY/ecp.contact_phone_view"),
                true, contactPhoneObserver);
        getContentResolver().registerContentObserver(
                Uri.parse("content://com.quavivex.android.ecp.PROVIDER_AUTHORITY/ecp.message_history"),
                true, messageHistoryObserver);
        getContentResolver().registerContentObserver(
                Uri.parse("content://com.quavivex.android.ecp.PROVIDER_AUTHORITY/ecp.new_roster"),
                true, this.newRosterObserver);
        getContentResolver().registerContentObserver(CallLog.Calls.CONTENT_URI,
                    true, this.callLogObserver); // 通话记录变化！
        getContentResolver().registerContentObserver(
                Uri.parse("content://com.quavivex.android.ecp.PROVIDER_AUTHORITY/ecp.app"), true,
                this.appObserver);
        getContentResolver().registerContentObserver(
                Uri.parse("content://com.quavivex.android.ecp.PROVIDER_AUTHORITY/ecp.ecp_group_for_cloud"),
                true, this.cloudGroupObserver);
        getContentResolver().registerContentObserver(
                Uri.parse("content://com.quavivex.android.ecp.PROVIDER_AUTHORITY/ecp.groups"),
                true, this.groupsObserver);
	}
}
