/*
 * Shows the callback dial screen for one callee and reports the outcome, resolving the caller's
 * account before the request is sent. bindView inflates the call_binding layout once, fills in
 * name, callee and a hint to keep bindPhone reachable, and starts an avatar load from ImageCache.
 * When a login bundle exists, it dispatches message 90 carrying callee, bindPhone and account. The
 * account comes from the login bundle, or from UserDao's current user when that entry is null or
 * empty. restoreState answers type 284 with a connecting or error status and a message 17 posted
 * three seconds later, and answers type 17 by leaving the page.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quavivex.android.ecp.BaseBusinessActivity;

/**
 * 回拨
 * 
 */
public final class CallBindingWithAccountPage extends BasePage2 {
    /**
     * These views are set only when the layout is inflated, so restoreState's 284 case needs
     * bindView to have run first.
     */
    ImageView avatarView;
    TextView statusView, hintView;
    TextView nameView, calleeView;
    /**
     * name defaults to an empty string for the constructors that do not take one; the private
     * constructor leaves callee and bindPhone null.
     */
    String name = "", callee, bindPhone;

    private CallBindingWithAccountPage(BaseBusinessActivity hostActivity) {
        super(hostActivity);
    }

    public CallBindingWithAccountPage(BaseBusinessActivity hostActivity,
            String callee, String bindPhone) {
        super(hostActivity);
        this.callee = callee;
        this.bindPhone = bindPhone;
    }

    public CallBindingWithAccountPage(BaseBusinessActivity hostActivity,
            String name, String callee, String bindPhone) {
        super(hostActivity);
        this.name = name;
        this.callee = callee;
        this.bindPhone = bindPhone;
    }

    //设置窗口
    private View initView(Activity activity, int type) {
        // The early return keeps repeated calls from inflating again or sending message 90 a
        // second time.
        if (rootView != null) {
            return rootView;
        }

        rootView = LinearLayout.inflate(activity, R.layout.call_binding,
                null);
        avatarView = (ImageView) rootView.findViewById(R.id.avatar_image);
        nameView = (TextView) rootView.findViewById(R.id.callinfo_name_view);
        nameView.setText(name);
        calleeView = (TextView) rootView
                .findViewById(R.id.callinfo_callee_view);
        calleeView.setText(callee);
        statusView = (TextView) rootView.findViewById(R.id.binding_status_view);
        hintView = (TextView) rootView.findViewById(R.id.binding_hint_view);
        hintView.setText("请保持" + bindPhone + "畅通");
        // The default avatar shows until a cached bitmap arrives, and stays when idByName has no
        // entry for the callee.
        avatarView.setImageResource(R.drawable.tx);

        if (ImageCache.idByName.get(callee) != null) {
            loadAvatar((Integer) ImageCache.idByName.get(callee), avatarView);
        }
        if (LoginState.getLoginBundle() != null) {
            Bundle bundle = new Bundle();
            bundle.putString("callee", callee);
            bundle.putString("bindPhone", bindPhone);
            String account = LoginState.getLoginBundle().getString("account");
            // Example: a login bundle whose account is "" falls through to new
            // UserDao(context).getCurrentUser().account, so the request still carries an account.
            if (null == account || account.length() <= 0) {
                account = new UserDao(context).getCurrentUser().account;
            }
            bundle.putString("account", account);

            ((BaseBusinessActivity) activity).dispatchMessage(
                    90, bundle);
        }
        return rootView;
    }

    //载入头像
    private void loadAvatar(int imgId, ImageView imageView) {
        // Each load gets its own handler bound to the given view.
        ImageCache.loadCachedImage(imgId,
                new AccountCallBindingImageHandler(this, imageView));
    }

    private void showToast() {
        Toast toast = new Toast(activity);
        // The toast is vertically centred with a 118-pixel y offset and uses the calldial_toast
        // layout.
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 118);
        toast.setDuration(Toast.LENGTH_LONG);
        View view = new View(activity);
        view = LinearLayout.inflate(activity, R.layout.calldial_toast, null);
        toast.setView(view);
        toast.show();
    }

    @Override
    public final int compare(ViewRow o) {
        return 0;
    }

    @Override
    public final View createView(int type, AsyncTaskState state) {
        // Returns null; the page's view comes from bindView.
        return null;
    }

    @Override
    public final int indexOf(ViewRow o) {
        return 0;
    }

    @Override
    public final void onActivityAttached(BaseBusinessActivity hostActivity) {
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public final void restoreState(int type, Bundle data) {
        switch (type) {
            case 284:
                // Bundle.getBoolean returns false for a missing "ok" key, which sends such a
                // bundle down the error branch.
                boolean ok = data.getBoolean("ok");
                if (ok) {
                    statusView.setText(R.string.dial_connecting);

                    // what = 17 is posted to the host activity's handler after 3000 ms, leaving
                    // the status readable before case 17 calls onBackPressed.
                    Message message = new Message();
                    message.what = 17;
                    ((BaseBusinessActivity) activity).getHandler()
                            .sendMessageDelayed(message, 3000);
                } else {
                    statusView.setText(R.string.dial_error);
                    String resultStatus = data.getString("code");
                    if (!TextUtils.isEmpty(resultStatus)) {
                        // Code "515" adds a toast; any non-empty code is logged, and an empty one
                        // skips both.
                        if ("515".equals(resultStatus)) {
                            Toast.makeText(
                                    activity,
                                    "外地号码前请加 0!",
                                    Toast.LENGTH_SHORT).show();
                        }
                        Log.i("DIAL", "CTD------------------------------"
                                + resultStatus);
                    }
                    Message message = new Message();
                    message.what = 17;
                    ((BaseBusinessActivity) activity).getHandler()
                            .sendMessageDelayed(message, 3000);

                }
                break;
            case 17:
                ((BaseBusinessActivity) activity).onBackPressed();
                break;
        }
    }

    @Override
    public final void setType(int type) {
    }

    @Override
    public final View bindView(Object o, int type) {
        // Built only on the first call; o and type are ignored, and an existing rootView is
        // returned as is without another dispatch.
        if (rootView == null) {
            rootView = LinearLayout.inflate(activity, R.layout.call_binding,
                    null);
            avatarView = (ImageView) rootView.findViewById(R.id.avatar_image);
            nameView = (TextView) rootView.findViewById(R.id.callinfo_name_view);
            nameView.setText(name);
            calleeView = (TextView) rootView
                    .findViewById(R.id.callinfo_callee_view);
            calleeView.setText(callee);
            statusView = (TextView) rootView
                    .findViewById(R.id.binding_status_view);
            hintView = (TextView) rootView.findViewById(R.id.binding_hint_view);
            hintView.setText("请保持" + bindPhone + "畅通");
            avatarView.setImageResource(R.drawable.tx);

            if (ImageCache.idByName.get(callee) != null) {
                loadAvatar((Integer) ImageCache.idByName.get(callee),
                        avatarView);
            }
            if (LoginState.getLoginBundle() != null) {
                Bundle bundle = new Bundle();
                bundle.putString("callee", callee);
                bundle.putString("bindPhone", bindPhone);
                String account = LoginState.getLoginBundle().getString(
                        "account");
                if (null == account || account.length() <= 0) {
                    account = new UserDao(context).getCurrentUser().account;
                }
                bundle.putString("account", account);

                ((BaseBusinessActivity) activity).dispatchMessage(
                        90, bundle);
            }
        }
        return rootView;
    }

}
