/*
 * Routes messages by their what code. Most codes just hand the message's data bundle to the
 * activity's active page through restoreState when a page is set. Other codes do their own work
 * first or instead: loading login results and permissions into the static LoginState, mapping
 * network status onto the conversation tip, showing the forced-offline dialog, launching or
 * announcing updates, setting contacts flags and tab badges, creating a shortcut, or scheduling a
 * contact query. Because state lives in LoginState statics, order matters: codes 5 and 6 and the
 * network-status path write uiHasNotice, which later decides whether code 7 shows the dialog.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.obdenix.android.framework.page.contacts.ui40.YLAllContactsPage;
import com.obdenix.android.framework.page.digital.DigitalTabPage;
import com.obdenix.android.framework.page.message.ConversationPage;
import com.quavivex.android.ecp.EcpAutoUpdateActivity;
import com.quavivex.android.ecp.MainFrontActivity;
import com.quavivex.android.ecp.customview.DynamicTab;
import com.quavivex.android.ecp.customview.DynamicTabView;
import com.quavivex.android.ecp.customview.MainTabBottomView;

import java.util.concurrent.TimeUnit;

/**
 * Built through Handler's implicit no-argument constructor, so handleMessage runs on the looper of
 * the thread that constructed this handler.
 */
public final class MainFrontHandler extends Handler {
    private static final String TAG = "ReceiverHandler";
    /**
     * Package-visible so that ReloginClickListener and LogoutClickListener, which are given this
     * handler, can dispatch messages to the same activity and finish it.
     */
    MainFrontActivity activity;

    public MainFrontHandler(MainFrontActivity activity) {
        this.activity = activity;
    }

    /**
     * Shows a dialog saying the account signed in elsewhere and the user was forced offline. It
     * has a relogin button (ReloginClickListener) and a logout button (LogoutClickListener), both
     * bound to this handler. Any exception while building or showing the dialog is printed and
     * swallowed, so it does not propagate out of the message loop.
     */
    private void showKickedDialog() {
        try {
            DialogBuilder dialog = new DialogBuilder(activity);
            // Without this, back or an outside tap could dismiss the dialog with neither button's
            // listener running.
            dialog.setCancelable(false);
            dialog.setMessage("您的帐号在别处登陆，您被迫下线。");
            dialog.setTitleResource(R.string.notice);
            dialog.setPositiveButtonResource(R.string.login_relogin,
                    new ReloginClickListener(this))
                    .setNegativeButtonResource(R.string.login_logout,
                            new LogoutClickListener(this));
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the update activity with every extra of the given bundle. FLAG_ACTIVITY_NEW_TASK lets
     * a context that is not an Activity start it. FLAG_ACTIVITY_CLEAR_TOP finishes the activities
     * above an existing instance in the task, so a second copy is not stacked.
     */
    public static void startUpdateActivity(Context context, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(context, EcpAutoUpdateActivity.class);
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Missing keys read as false. When isHaveUpdate is true, the bundle is dispatched to the
     * activity as message 3, and no toast appears even if morechoiceupdate is also true. When
     * isHaveUpdate is false, the R.string.is_new_version toast shows only if morechoiceupdate is
     * true; with both false, nothing happens.
     */
    private void handleUpdateBundle(Bundle bundle) {
        boolean isshowCommonToast = bundle.getBoolean("morechoiceupdate");
        boolean hasNewversion_exit = bundle.getBoolean("isHaveUpdate");
        if (hasNewversion_exit) {
            activity.dispatchMessage(3, bundle);
        } else if (isshowCommonToast) {
            CommonUtils.showToast(activity, R.string.is_new_version);
        }
    }

    /**
     * Maps the netinfo string onto a conversation tip state. Branches are tested in order, so the
     * first match wins. A non-empty value matching no ConnectionState sets uiHasNotice and shows tip
     * (true, 0). A null or empty value skips the tip logic, but the page is still notified.
     */
    private void handleNetworkStatus(Message msg, Bundle bundle) {
        String netInfo = bundle.getString("netinfo");
        AppLog.logError("网络情况=" + netInfo + "  MainFrontactvity" + activity);
        if (StringUtils.isNotEmpty(netInfo)) {
            ConversationPage conversationPage = ConversationPage
                    .getInstence(activity);
            // The page view is inflated for every non-empty value, before the branches below
            // choose a tip state.
            conversationPage.inflatePageView(activity, 0);
            if (ConnectionState.OffLine.getValue().equals(netInfo)
                    || ConnectionState.LoginEvent.getValue().equals(netInfo) ) {
                LoginState.uiHasNotice = false;
                // OffLine and LoginEvent clear uiHasNotice and hide the tip with state 0.
                conversationPage.updateTipState(false, 0);
            } else if (ConnectionState.OnLine.getValue().equals(netInfo) 
            		|| ConnectionState.LoginEvent.getValue().equals(netInfo)) {
                // Reaching this branch clears uiHasNotice but calls no updateTipState, so the tip
                // keeps whatever state it had.
                LoginState.uiHasNotice = false;
            } else if (ConnectionState.LoginIng.getValue().equals(netInfo) 
            		|| ConnectionState.ConnectIng.getValue().equals(netInfo)) {
                LoginState.uiHasNotice = false;
                // LoginIng and ConnectIng hide the tip with state 1.
                conversationPage.updateTipState(false, 1);
            } else if (ConnectionState.ConnectFaild.getValue().equals(
                    netInfo)) {
                // This branch leaves LoginState.uiHasNotice as it was.
                conversationPage.updateTipState(false, 2);
            }else {
                // Example: a netinfo value equal to none of the ConnectionState values tested
                // above lands here, sets the flag true and shows the tip with state 0.
                LoginState.uiHasNotice = true;
                conversationPage.updateTipState(true, 0);
            }

        }
        // Runs whether or not netinfo was set. It forwards the caller's what (-2 or 11 from
        // handleMessage) with the unchanged bundle.
        if (activity.activePage != null) {
            activity.activePage.restoreState(msg.what, bundle);
        }
    }

    /**
     * Acts only when update_version_notice is non-empty. A missing or false isdownloading gives
     * the R.string.is_downing_new_version toast, while true launches the update activity with the
     * whole bundle. With an empty or absent version, nothing happens.
     */
    private void handleUpdateNotice(Bundle bundle) {
        String version = bundle.getString("update_version_notice");
        boolean isDownloading = bundle.getBoolean("isdownloading");
        if (!StringUtils.isEmpty(version)) {
            if (!isDownloading) {
                CommonUtils.showToast(activity,
                        R.string.is_downing_new_version);
            } else {
                startUpdateActivity(activity, bundle);
                return;
            }
        }
    }

    @Override
    public final void handleMessage(Message msg) {
        Bundle bundle;
        // Message.getData() creates an empty Bundle when the message carries none, so bundle is
        // never null here. The getString and getBoolean reads below then return null or false
        // instead of throwing.
        bundle = msg.getData();
        // Most cases forward this same bundle. Codes 47, 75, 78, 128, 144, 291, 294, 296 and 303
        // instead build a fresh bundle from msg.obj (and msg.arg1 for 303), so the page sees only
        // those keys; 4110 passes null.
        switch (msg.what) {
            case -2: {
                AppLog.logTrace("---ReceiverHandle::BaseService_ServiceStatus ---"
                        + bundle);
                AppLog.logError("网络情况=BaseService_ServiceStatus");
                // LoginState is loaded before handleNetworkStatus runs, so the restoreState call
                // made inside it comes after the new state is in place.
                LoginState.loadFromBundle(msg.getData());
                handleNetworkStatus(msg, bundle);
                break;
            }
            case 5:
            case 6: {
                // The "ok" flag also becomes uiHasNotice, which later gates the forced-logout dialog
                // in case 7.
                LoginState.uiHasNotice = bundle.getBoolean("ok");
                // Only a successful result loads the bundle into LoginState and adds isLogin=true
                // to the message's own bundle, which the page then receives below.
                if (LoginState.uiHasNotice) {
                    LoginState.loadFromBundle(bundle);
                    bundle.putBoolean("isLogin", true);
                    String permission = bundle.getString("permission");
                    // An empty or absent permission string fills default ranges into the existing
                    // memberList; otherwise memberList is replaced by the ranges parsed from the
                    // string.
                    if (StringUtils.isEmpty(permission)) {
                        TimeWindowUtil.fillDefaultRanges(LoginState.memberList);
                    } else {
                        LoginState.memberList = TimeWindowUtil.parseRanges(permission);
                    }

                }
                // The page is notified on failure too, receiving ok=false and no added isLogin
                // key.
                if (activity.activePage != null) {
                    activity.activePage.restoreState(msg.what, bundle);
                }
                break;
            }
            // Builds the same dialog as showKickedDialog, but only while uiHasNotice is true. When
            // a failed 5 or 6 result, or a network status that clears the flag, has left it false,
            // code 7 is dropped and no page is notified.
            case 7: {
                // 被迫下线时提示重新登录或退出
                if (LoginState.uiHasNotice) {
                    try {
                        DialogBuilder dialog = new DialogBuilder(activity);
                        dialog.setCancelable(false);
                        dialog.setMessage("您的帐号在别处登陆，您被迫下线。");
                        dialog.setTitleResource(R.string.notice);
                        dialog.setPositiveButtonResource(
                                R.string.login_relogin, new ReloginClickListener(
                                        this))
                                .setNegativeButtonResource(
                                        R.string.login_logout, new LogoutClickListener(
                                                this));
                        dialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
            // Unlike 5 and 6, a failed result (ok false or absent) is not forwarded to the page at
            // all.
            case 9: {
                boolean ok = bundle.getBoolean("ok");
                if (ok) {
                    LoginState.loadFromBundle(bundle);
                    if (activity.activePage != null) {
                        activity.activePage.restoreState(msg.what, bundle);
                    }
                }

                break;
            }

            case 10: {
                String permission = bundle.getString("permission");
                // The permission string must be non-empty and longer than 10 characters, so a
                // 10-character value is ignored and memberList keeps its ranges. An accepted value
                // is also written into the stored login bundle, if one exists, so later reads of
                // that bundle return it.
                if (StringUtils.isNotEmpty(permission) && permission.length() > 10) {
                    LoginState.memberList = TimeWindowUtil
                            .parseRanges(permission);
                    if (LoginState.getLoginBundle() != null) {
                        LoginState.getLoginBundle().putString("permission",
                                permission);
                    }
                }

                // The page is notified whether or not the permission was accepted.
                if (activity.activePage != null) {
                    activity.activePage.restoreState(msg.what, bundle);
                }
                break;
            }
            // Same network-status handling as -2, but without reloading LoginState first.
            case 11:
                handleNetworkStatus(msg, bundle);
                break;

            case 12: {
                AppLog.logError("消息进来");
                if (activity.activePage != null) {
                    activity.activePage.restoreState(msg.what, bundle);
                }
                break;
            }
            // The page's toString is logged only when a page exists, just before forwarding.
            case 13: {
                if (activity.activePage != null) {
                    AppLog.logWarn("querykey : " + activity.activePage.toString());
                    activity.activePage.restoreState(msg.what, bundle);
                }
                break;
            }
            case 14: {
                if (activity.activePage != null) {
                    AppLog.logWarn("create user : "
                            + activity.activePage.toString());
                    activity.activePage.restoreState(msg.what, bundle);
                }
                break;
            }
            // This group, like most of the plain groups below, only forwards the message's bundle
            // to the active page when one is set, and does nothing otherwise.
            case 16:
            case 22:
            case 125:
            case 138:
            case 139:
            case 141:
            case 188:
            case 208:
            case 247:
            case 347:
                if (activity.activePage != null) {
                    activity.activePage.restoreState(msg.what, bundle);
                }
                break;
            case 17:
                if (activity.activePage != null) {
                    activity.activePage.restoreState(msg.what, bundle);
                }
                break;
            case 19:
                if (activity.activePage != null) {
                    activity.activePage.restoreState(msg.what, bundle);
                }
                break;
            case 20:
            case 77:
            case 172:
                if (activity.activePage != null) {
                    activity.activePage.restoreState(msg.what, bundle);
                }
                break;
            case 21:
            case 30:
                if (activity.activePage != null) {
                    activity.activePage.restoreState(msg.what, bundle);
                }
                break;
            case 23: {
                if (activity.activePage != null) {
                    // When a page is active, msg.obj must be a non-null Boolean: the cast and
                    // unboxing run before forwarding and throw otherwise.
                    boolean res = (Boolean) msg.obj;
                    activity.activePage.restoreState(msg.what, bundle);
                }
                break;
            }
            case 24:
                if (activity.activePage != null) {
                    activity.activePage.restoreState(msg.what, bundle);
                }
                break;
            case 27:
                if (activity.activePage != null) {
                    activity.activePage.restoreState(msg.what, bundle);
                }
                break;
            case 28:
                if (activity.activePage != null) {
                    activity.activePage.restoreState(msg.what, bundle);
                }
                break;
            case 288:
                // The static contactsChanged flag is set even when no page is active, before the
                // usual forwarding.
                YLAllContactsPage.contactsChanged = true;
                if (activity.activePage != null) {
                    activity.activePage.restoreState(msg.what, bundle);
                }
                break;
            case 29:
                if (activity.activePage != null) {
                    activity.activePage.restoreState(msg.what, bundle);
                }
                break;
            case 31:
            case 89:
            case 90:
            case 94:
                if (activity.activePage != null) {
                    activity.activePage.restoreState(msg.what, bundle);
                }
                break;
            case 35:
                if (activity.activePage != null) {
                    activity.activePage.restoreState(msg.what, bundle);
                }
                break;
            case 36:
            case 149:
            case 4096:
                if (activity.activePage != null) {
                    activity.activePage.restoreState(msg.what, bundle);
                }
                break;
            case 37:
            case 103:
            case 218:
                if (activity.activePage != null) {
                    activity.activePage.restoreState(msg.what, bundle);
                }
                break;
            case 40:
                if (activity.activePage != null) {
                    activity.activePage.restoreState(msg.what, bundle);
                }
                break;
            case 41:
            case 42:
            case 43:
            case 49:
            case 53:
            case 58:
            case 74:
            case 82:
            case 84:
            case 85:
            case 93:
            case 95:
            case 104:
            case 105:
            case 174:
            case 175:
            case 176:
            case 177:
            case 185:
            case 186:
            case 191:
            case 196:
            case 197:
            case 201:
            case 202:
            case 206:
            case 207:
            case 212:
            case 213:
            case 214:
            case 215:
            case 216:
            case 219:
            case 220:
            case 222:
            case 236:
            case 237:
            case 238:
            case 239:
            case 240:
            case 241:
            case 242:
            case 243:
            case 244:
            case 245:
            case 246:
            case 248:
            case 251:
            case 253:
            case 257:
            case 258:
            case 259:
            case 260:
            case 263:
            case 264:
            case 266:
            case 267:
            case 273:
            case 282:
            case 283:
            case 290:
            case 301:
            case 302:
            case 4097:
            case 4098:
                if (activity.activePage != null) {
                    activity.activePage.restoreState(msg.what, bundle);
                }
                break;
            case 44:
            case 217:
            case 221:
            case 249:
            case 250:
            case 256:
                if (activity.activePage != null) {
                    activity.activePage.restoreState(msg.what, bundle);
                }
                break;
            case 45:
                // Shows a toast saying the change to group message receiving failed when ok is
                // false or absent. Success is silent, and no page is notified either way.
                if (!bundle.getBoolean("ok")) {
                    CommonUtils.showToast(activity, "修改群消息接收失败");
                }
                break;
            case 46:
                if (activity.activePage != null) {
                    activity.activePage.restoreState(msg.what, bundle);
                }
                break;
            case 47: {
                if (activity.activePage != null) {
                    Bundle bundleFuse = new Bundle();
                    // The page gets a new bundle holding only need_get_fuse, taken from msg.obj
                    // instead of the message data. Because putBoolean takes a primitive, msg.obj
                    // must then be a non-null Boolean.
                    bundleFuse.putBoolean("need_get_fuse", (Boolean) msg.obj);
                    activity.activePage.restoreState(msg.what, bundleFuse);
                }
                break;
            }
            case 48:
            case 179:
            case 194:
                if (activity.activePage != null) {
                    activity.activePage.restoreState(msg.what, bundle);
                }
                break;
            case 50:
            case 57:
            case 59:
            case 66:
            case 67:
            case 68:
            case 69:
            case 72:
            case 79:
            case 97:
            case 124:
            case 126:
            case 147:
            case 148:
            case 180:
            case 262:
            case 265:
            case 276:
            case 277:
            case 278:
            case 284:
            case 289:
            case 295:
            case 297:
            case 320:
            case 322:
            case 339: {
                // Logs the active page, even when it is null, through AppLog.logWtf before the
                // usual forwarding.
                AppLog.logWtf("activity.curPage" + activity.activePage);
                if (activity.activePage != null) {
                    activity.activePage.restoreState(msg.what, bundle);
                }
                break;
            }
            case 51:
                if (activity.activePage != null) {
                    activity.activePage.restoreState(msg.what, bundle);
                }
                break;
            case 52:
                if (activity.activePage != null) {
                    activity.activePage.restoreState(msg.what, bundle);
                }
                break;
            case 54:
                if (activity.activePage != null) {
                    activity.activePage.restoreState(msg.what, bundle);
                }
                break;
            case 56:
                if (activity.activePage != null) {
                    activity.activePage.restoreState(msg.what, bundle);
                }
                break;
            case 70:
                if (activity.activePage != null) {
                    activity.activePage.restoreState(msg.what, bundle);
                }
                break;
            case 71: {
                // When ok is true and type is non-empty, LoginState.userMap gets update_url stored
                // under that type. No page is notified for this code.
                if (bundle.getBoolean("ok")) {
                    String type = bundle.getString("type");
                    if (StringUtils.isNotEmpty(type)) {
                        LoginState.userMap.put(type, bundle.getString("update_url"));
                    }
                }
                break;
            }
            case 75:
            case 78: {
                if (activity.activePage != null) {
                    Bundle bundle_R = new Bundle();
                    // A null msg.obj yields ok=false, and a non-null one must be a Boolean.
                    // Example: obj Boolean.TRUE gives the page a bundle holding only ok=true.
                    Boolean res = false;
                    if (msg.obj != null) {
                        res = (Boolean) msg.obj;
                    }
                    bundle_R.putBoolean("ok", res);
                    activity.activePage.restoreState(msg.what, bundle_R);
                }
                break;
            }
            case 81:
            case 178:
                if (activity.activePage != null) {
                    activity.activePage.restoreState(msg.what, bundle);
                }
                break;
            case 87:
            case 88:
            case 102:
                if (activity.activePage != null) {
                    activity.activePage.restoreState(msg.what, bundle);
                }
                break;
            case 106:
                if (activity.activePage != null) {
                    activity.activePage.restoreState(msg.what, bundle);
                }
                break;
            case 107:
                if (activity.activePage != null) {
                    activity.activePage.restoreState(msg.what, bundle);
                }
                break;
            case 109:
            case 171:
                // restoreState is called here without a null check, so these codes expect an
                // active page to be set when they arrive.
                activity.activePage.restoreState(msg.what, bundle);
                break;
            case 110:
                if (activity.activePage != null) {
                    activity.activePage.restoreState(msg.what, bundle);
                }
                break;
            case 121:
            case 281:
                if (activity.activePage != null) {
                    activity.activePage.restoreState(msg.what, bundle);
                }
                break;
            case 123:
                AppLog.logWtf("ReceiverHandl ---------- boom --------");
                if (activity.activePage != null) {
                    activity.activePage.restoreState(msg.what, bundle);
                }
                break;
            case 127:
                if (activity.activePage != null) {
                    activity.activePage.restoreState(msg.what, bundle);
                }
                break;
            case 128: {
                if (activity.activePage != null) {
                    Bundle bundleId = new Bundle();
                    // id comes from msg.obj's string form: obj 42 or "42" gives 42, null gives 0,
                    // and a non-numeric string throws NumberFormatException.
                    bundleId.putInt("id", msg.obj != null ? Integer.parseInt(msg.obj.toString()) : 0);
                    activity.activePage.restoreState(msg.what, bundleId);
                }
                break;
            }
            case 142: {
                YLAllContactsPage.getInstence(activity);
                // hasNewRoster is set true whether or not a page is active; code 296 sets it back
                // to false.
                YLAllContactsPage.hasNewRoster = true;
                if (activity.activePage != null) {
                    activity.activePage.restoreState(msg.what, bundle);
                }
                break;
            }
            case 144: {
                // A null msg.obj becomes an empty businesscode. The page is expected to be set,
                // because restoreState is called without a null check.
                String businessCode = msg.obj == null ? "" : msg.obj.toString();
                Bundle bundleCode = new Bundle();
                bundleCode.putString("businesscode", businessCode);
                activity.activePage.restoreState(msg.what, bundleCode);
                break;
            }
            case 145:
                if (activity.activePage != null) {
                    activity.activePage.restoreState(msg.what, bundle);
                }
                break;
            case 146:
                if (activity.activePage != null) {
                    activity.activePage.restoreState(msg.what, bundle);
                }
                break;
            case 152:
                if (activity.activePage != null) {
                    activity.activePage.restoreState(msg.what, bundle);
                }
                break;
            case 153:
                activity.activePage.restoreState(msg.what, bundle);
                break;
            case 154:
                if (activity.activePage != null) {
                    activity.activePage.restoreState(msg.what, bundle);
                }
                break;
            case 157:
                if (activity.activePage != null) {
                    activity.activePage.restoreState(msg.what, bundle);
                }
                break;
            case 165: {
                // The message data goes straight to startUpdateActivity as intent extras, and no
                // page is notified.
                startUpdateActivity(activity, bundle);
                break;
            }
            // Decides between the update prompt and the "latest version" toast (108: the server's
            // answer to a check, 166: the stored update notice's).
            case 108:
            case 166: {
                handleUpdateBundle(bundle);
                break;
            }
            case 167: {
                handleUpdateNotice(bundle);
                break;
            }
            case 168: {
                // Finishes the activity directly, without notifying the page first.
                activity.finish();
                break;
            }
            case 169:
            case 170:
                if (activity.activePage != null) {
                    activity.activePage.restoreState(msg.what, bundle);
                }
                break;
            case 173:
                if (activity.activePage != null) {
                    activity.activePage.restoreState(msg.what, bundle);
                }
                break;
            case 184:
                if (activity.activePage != null) {
                    activity.activePage.restoreState(msg.what, bundle);
                }
                break;
            case 187:
                if (activity.activePage != null) {
                    activity.activePage.restoreState(msg.what, bundle);
                }
                break;
            case 190: {
                // enableVibrate comes from msg.obj, and null gives false. While the activity is
                // resumed, only the conversation tab's badge is set, and only if that tab view
                // exists; otherwise only the bottom bar's new-message marker is set. Example: obj
                // TRUE while not resumed shows the bottom-bar marker and leaves the tab badge
                // untouched.
                LoginState.enableVibrate = msg.obj != null ? (Boolean) msg.obj : false;
                if (MainFrontActivity.resumedFlag) {
                    DynamicTabView view = DynamicTab.getTabView(ConversationPage.class.getName());
                    if (view != null) {
                        view.setBadgeVisible(LoginState.enableVibrate);
                    }
                    // Leaves the switch, so the bottom-bar update below is skipped while resumed.
                    break;
                }
                MainTabBottomView.getInstance(activity, activity).setNewMessageVisible(LoginState.enableVibrate);
                break;
            }
            case 193:
                if (activity.activePage != null) {
                    activity.activePage.restoreState(msg.what, bundle);
                }
                break;
            case 198:
                if (activity.activePage != null) {
                    AppLog.logDebug("dddd", "ReceiverHandler:" + bundle.getInt("http_status"));
                    activity.activePage.restoreState(msg.what, bundle);
                }
                break;
            case 203:
                if (activity.activePage != null) {
                    activity.activePage.restoreState(msg.what, bundle);
                }
                break;
            case 204:
                if (activity.activePage != null) {
                    activity.activePage.restoreState(msg.what, bundle);
                }
                break;
            case 205:
                if (activity.activePage != null) {
                    activity.activePage.restoreState(msg.what, bundle);
                }
                break;
            case 209:
            case 210:
            case 298:
                if (activity.activePage != null) {
                    activity.activePage.restoreState(msg.what, bundle);
                }
                break;
            case 223:
            case 228:
                activity.activePage.restoreState(msg.what, bundle);
                break;
            case 225:
                if (activity.activePage != null) {
                    activity.activePage.restoreState(msg.what, bundle);
                }
                break;
            case 227:
                if (activity.activePage != null) {
                    activity.activePage.restoreState(msg.what, bundle);
                }
                break;
            case 229:
                if (activity.activePage != null) {
                    activity.activePage.restoreState(msg.what, bundle);
                }
                break;
            case 233:
                if (activity.activePage != null) {
                    activity.activePage.restoreState(msg.what, bundle);
                }
                break;
            case 234: {
                AppLog.logTrace("==========getmixgroup::good1=======");
                YLAllContactsPage.getInstence(activity);
                YLAllContactsPage.needQueryGroups = true;
                if (activity.activePage != null) {
                    activity.activePage.restoreState(msg.what, bundle);
                }
                break;
            }
            case 261:
                if (activity.activePage != null) {
                    activity.activePage.restoreState(msg.what, bundle);
                }
                break;
            case 269: {
                // Only AppManagerPage and DigitalTabPage receive this code. Any other page
                // ignores it. The inner break leaves the switch.
                if (activity.activePage != null) {
                    if (activity.activePage instanceof AppManagerPage) {
                        activity.activePage.restoreState(msg.what, bundle);
                        break;
                    }
                    if (activity.activePage instanceof DigitalTabPage) {
                        activity.activePage.restoreState(msg.what, bundle);
                    }
                }
                break;
            }
            case 270:
                if (activity.activePage != null) {
                    activity.activePage.restoreState(msg.what, bundle);
                }
                break;
            case 271:
                if (activity.activePage != null) {
                    activity.activePage.restoreState(msg.what, bundle);
                }
                break;
            case 272:
                if (activity.activePage != null) {
                    activity.activePage.restoreState(msg.what, bundle);
                }
                break;
            case 279:
                if (activity.activePage != null) {
                    activity.activePage.restoreState(msg.what, bundle);
                }
                break;
            case 291: {
                if (activity.activePage != null && msg.obj != null) {
                    Bundle bundleMask = new Bundle();
                    // Both an active page and a non-null msg.obj are required. Example: obj 5
                    // gives mask 5L, while a non-numeric string makes Long.valueOf throw
                    // NumberFormatException.
                    bundleMask.putLong("mask", Long.valueOf(msg.obj.toString()));
                    activity.activePage.restoreState(msg.what, bundleMask);
                }
                break;
            }
            case 292: {
                if (msg.obj != null) {
                    // Boolean.valueOf(String) is true only for "true" in any letter case, so obj
                    // "TRUE" adds isnet=true and "1" adds isnet=false. The key goes into the
                    // message's own bundle, which is then forwarded.
                    bundle.putBoolean("isnet", Boolean.valueOf(msg.obj.toString()));
                }
                if (activity.activePage != null) {
                    activity.activePage.restoreState(msg.what, bundle);
                }
                break;
            }
            case 293: {
                // msg.obj must be a PermissionQueryResult or null, and null does nothing. Only an
                // active YLAllContactsPage is refreshed, with the data, a null second argument and
                // code 143; the instanceof test also fails when no page is set. restoreState is
                // not called for this code.
                PermissionQueryResult data = (PermissionQueryResult) msg.obj;
                if (data != null) {
                    AppLog.logTrace("receiverhandle::cloud refresh");
                    if (activity.activePage instanceof YLAllContactsPage) {
                        ((YLAllContactsPage) activity.activePage).refresh(data, null, 143);
                    }
                }
                break;
            }
            case 294: {
                if (activity.activePage != null && msg.obj != null) {
                    Bundle bundleGuid = new Bundle();
                    // guid is msg.obj's string form, and nothing is sent unless both a page and
                    // obj are present.
                    bundleGuid.putString("guid", msg.obj.toString());
                    activity.activePage.restoreState(msg.what, bundleGuid);
                }
                break;
            }
            case 296: {
                AppLog.logTrace("new roster == true1");
                YLAllContactsPage.getInstence(activity);
                // Clears the flag that code 142 sets, even when no page is active. When a page is
                // active, msg.obj must be non-null and numeric: "3" gives count 3, and anything
                // else makes Integer.valueOf throw.
                YLAllContactsPage.hasNewRoster = false;
                if (activity.activePage != null) {
                    int count = Integer.valueOf(msg.obj.toString());
                    Bundle bundleCount = new Bundle();
                    bundleCount.putInt("count", count);
                    activity.activePage.restoreState(msg.what, bundleCount);
                }
                break;
            }
            case 303: {
                if (activity.activePage != null && msg.obj != null) {
                    Bundle bundleMask = new Bundle();
                    bundleMask.putLong("mask", Long.valueOf(msg.obj.toString()));
                    // Works like 291 but also passes msg.arg1 as type. Example: obj 8 and arg1 2
                    // give mask 8L and type 2.
                    bundleMask.putInt("type", msg.arg1);
                    activity.activePage.restoreState(msg.what, bundleMask);
                }
                break;
            }
            case 305: {
                // Mirrors 190 using enableNotify. While resumed it sets the digital tab's badge;
                // otherwise it sets the bottom bar's new-app marker.
                LoginState.enableNotify = msg.obj != null ? (Boolean) msg.obj : false;
                if (MainFrontActivity.resumedFlag) {
                    DynamicTabView view = DynamicTab.getTabView(DigitalTabPage.class.getName());
                    if (view != null) {
                        view.setBadgeVisible(LoginState.enableNotify);
                    }
                    // Leaves the switch, so the bottom-bar update below is skipped while resumed.
                    break;
                }
                MainTabBottomView.getInstance(activity, activity).setNewAppVisible(LoginState.enableNotify);
                break;
            }
            case 311:
                if (activity.activePage != null) {
                    activity.activePage.restoreState(msg.what, bundle);
                }
                break;
            case 312:
                if (activity.activePage != null) {
                    activity.activePage.restoreState(msg.what, bundle);
                }
                break;
            case 313:
            case 335:
            case 336:
            case 337:
                if (activity.activePage != null) {
                    activity.activePage.restoreState(msg.what, bundle);
                }
                break;
            case 319: {
                AppLog.logWtf("常用联系人有刷新+++++++++++++++");
                // Runs only when a login bundle exists. forceRefresh is set before the query is
                // issued. The request carries the logged-in account and mask -1L, and a duration
                // of 3 seconds is passed with it.
                if (LoginState.getLoginBundle() != null) {
                    activity.rosterLoader.forceRefresh = true;
                    Bundle bundleRoster = new Bundle();
                    bundleRoster.putString("account", LoginState.getLoginBundle().getString("account"));
                    bundleRoster.putLong("mask", -1L);
                    activity.rosterLoader.queryContacts(bundleRoster, 3L, TimeUnit.SECONDS);
                }
                break;
            }
            case 323:
                if (activity.activePage != null) {
                    activity.activePage.restoreState(msg.what, bundle);
                }
                break;
            case 324:
                if (activity.activePage != null) {
                    activity.activePage.restoreState(msg.what, bundle);
                }
                break;
            case 325:
                if (activity.activePage != null) {
                    activity.activePage.restoreState(msg.what, bundle);
                }
                break;
            case 329:
            case 332:
                if (activity.activePage != null) {
                    activity.activePage.restoreState(msg.what, bundle);
                }
                break;
            case 331:
                if (activity.activePage != null) {
                    activity.activePage.restoreState(msg.what, bundle);
                }
                break;
            case 333: {
                // A missing short_cut key defaults to true, so the shortcut is created only when
                // the bundle explicitly holds short_cut=false.
                boolean hasShortCut = bundle.getBoolean("short_cut", true);
                if (!hasShortCut) {
                    CommonUtils.createLauncherShortcut(activity);
                }
                break;
            }
            case 340:
                if (activity.activePage != null) {
                    activity.activePage.restoreState(msg.what, bundle);
                }
                break;
            case 348:
            case 352:
                if (activity.activePage != null) {
                    activity.activePage.restoreState(msg.what, bundle);
                }
                break;
            case 351:
                if (activity.activePage != null) {
                    activity.activePage.restoreState(msg.what, bundle);
                }
                break;
            case 4110:
                // Passes a null bundle, and needs an active page because there is no null check.
                activity.activePage.restoreState(4110, (Bundle) null);
                break;
            // Any what value not listed above is ignored without logging.
            default:
                break;
        }
    }
}
