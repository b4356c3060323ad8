/*
 * Shows the callback dial screen for one callee and reports the outcome of the call request.
 * bindView inflates the call_binding layout once and fills in name, callee and a hint to keep
 * bindPhone reachable. It then starts an avatar load from ImageCache and, when a login bundle
 * exists, dispatches message 90 to the host activity with callee, bindPhone and account.
 * restoreState handles type 284 by showing a connecting or error status and scheduling message 18
 * three seconds later, and handles type 18 by leaving the page. The remaining overrides do nothing
 * or return fixed values.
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
import com.quavivex.android.ecp.SecondLeverPageActivity;

/**
 * 回拨
 * 
 */
public final class CallBindingPage extends BasePage2 {
    /**
     * These views are null until the layout is inflated, so restoreState's 284 case depends on
     * bindView having run first.
     */
    ImageView avatarView;
    TextView statusView, hintView;
    TextView nameView, calleeView;
    /**
     * name starts as an empty string, so the public constructor, which takes no name, shows a
     * blank name instead of null.
     */
    String name = "", callee, bindPhone;

    public CallBindingPage(BaseBusinessActivity hostActivity, String callee,
            String bindPhone) {
        super(hostActivity);
        this.callee = callee;
        this.bindPhone = bindPhone;
    }

    private CallBindingPage(BaseBusinessActivity hostActivity, String name,
            String callee, String bindPhone) {
        super(hostActivity);
        this.name = name;
        this.callee = callee;
        this.bindPhone = bindPhone;
    }

    //设置窗口
    private View initView(Activity activity, int type) {
        // Returning the existing root keeps a second call from inflating again and from
        // dispatching message 90 twice.
        if (rootView != null) {
            return rootView;
        }

        rootView = LinearLayout.inflate(activity, R.layout.call_binding,
                null);
        avatarView = (ImageView) rootView.findViewById(R.id.avatar_image);
        nameView = (TextView) rootView.findViewById(R.id.callinfo_name_view);
        nameView.setText(name);
        calleeView = (TextView) rootView.findViewById(R.id.callinfo_callee_view);
        calleeView.setText(callee);
        statusView = (TextView) rootView.findViewById(R.id.binding_status_view);
        hintView = (TextView) rootView.findViewById(R.id.binding_hint_view);
        hintView.setText("请保持" + bindPhone + "畅通");
        // The default avatar is set first so it stays when no image id is known for the callee or
        // the handler gets a null bitmap.
        avatarView.setImageResource(R.drawable.tx);;
        if (ImageCache.idByName.get(callee)!=null) {
            loadAvatar((Integer)ImageCache.idByName.get(callee), avatarView);
        }
        // Without a login bundle no request is dispatched, and the page only shows the static call
        // info.
        if (LoginState.getLoginBundle() != null) {
            Bundle bundle = new Bundle();
            bundle.putString("callee", callee);
            bundle.putString("bindPhone", bindPhone);
            bundle.putString("account", LoginState.getLoginBundle().getString("account"));
            
            ((BaseBusinessActivity) activity).dispatchMessage(
                    90, bundle);
        }
        return rootView;
    }
//载入头像
    private void loadAvatar(int imgId, ImageView imageView) {
        // A new handler is made per load and bound to the given view, so the loaded bitmap lands
        // on that view.
        ImageCache.loadCachedImage(imgId, new CallBindingImageHandler(this,
                imageView));
    }

    private void showToast() {
        Toast toast = new Toast(activity);
        // The toast sits vertically centred, pushed 118 pixels down by the y offset, and shows the
        // calldial_toast layout for the long duration.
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
        // Returns null; the view for this page comes from bindView.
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
                // Bundle.getBoolean yields false when "ok" is missing, so such a bundle takes the
                // error branch.
                boolean ok = data.getBoolean("ok");
                if (ok) {
                    statusView.setText(R.string.dial_connecting);

                    // Message what 18 is posted to the host handler with a 3000 ms delay, so the
                    // status stays visible for three seconds; case 18 below calls onBackPressed.
                    Message message = new Message();
                    message.what = 18;
                    ((SecondLeverPageActivity) activity).getHandler().sendMessageDelayed(
                            message, 3000);
                } else {
                    statusView.setText(R.string.dial_error);
                    String resultStatus = data.getString("code");
                    // Only code "515" gets the toast; every non-empty code is logged, and an empty
                    // or missing code skips both.
                    if (!TextUtils.isEmpty(resultStatus)) {
                        if ("515".equals(resultStatus)) {
                            Toast.makeText(
                                    activity,
                                    "外地号码前请加 0!",
                                    Toast.LENGTH_SHORT).show();
                        }
                        Log.i("DIAL",
                                "CTD------------------------------" + resultStatus);
                    }
                    Message message = new Message();
                    message.what = 18;
                    ((SecondLeverPageActivity) activity).getHandler().sendMessageDelayed(
                            message, 3000);

                }
                break;
            case 18:
                ((BaseBusinessActivity) activity).onBackPressed();
                break;
        }
    }

    @Override
    public final void setType(int type) {
    }

    @Override
    public final View bindView(Object o,int type) {
        // The view is built only on the first call; o and type are not read, and later calls
        // return the same rootView without dispatching again.
        if (rootView == null) {
            rootView = LinearLayout.inflate(activity, R.layout.call_binding,
                    null);
            avatarView = (ImageView) rootView.findViewById(R.id.avatar_image);
            nameView = (TextView) rootView.findViewById(R.id.callinfo_name_view);
            nameView.setText(name);
            calleeView = (TextView) rootView.findViewById(R.id.callinfo_callee_view);
            calleeView.setText(callee);
            statusView = (TextView) rootView.findViewById(R.id.binding_status_view);
            hintView = (TextView) rootView.findViewById(R.id.binding_hint_view);
            hintView.setText("请保持" + bindPhone + "畅通");
            avatarView.setImageResource(R.drawable.tx);;
            if (ImageCache.idByName.get(callee)!=null) {
                loadAvatar((Integer)ImageCache.idByName.get(callee), avatarView);
            }
            if (LoginState.getLoginBundle() != null) {
                Bundle bundle = new Bundle();
                bundle.putString("callee", callee);
                bundle.putString("bindPhone", bindPhone);
                bundle.putString("account", LoginState.getLoginBundle().getString("account"));
                
                ((BaseBusinessActivity) activity).dispatchMessage(
                        90, bundle);
            }
        }
        return rootView;
    }


}
