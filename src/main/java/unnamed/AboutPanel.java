/*
 * Shows an about page with an update row, an external link, an update badge and a logo whose long
 * press opens a popup listing version and channel details. bindView inflates the layout once and
 * caches it, then initViews looks up the views, fills infoItems and attaches the logo listener,
 * and setListeners wires the update row and the link. When a user is logged in, indexOf sends the
 * presenter a command-93 bundle with the account. restoreState later handles operation 93 by
 * comparing the static remoteVersion with the local version name to show or hide the badge. One
 * shared instance is kept until refreshContent drops it.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavivex.android.base.util.PropertiesLoader;
import com.quavivex.android.ecp.BaseBusinessActivity;
import com.quavivex.android.ecp.MainFrontActivity;

import java.util.ArrayList;

public final class AboutPanel extends BaseTitlePage {
    /**
     * Anchor for the popup. It is set in initViews, so showPopup needs initViews to have run
     * first.
     */
    ImageView logoView;
    private static AboutPanel instance;
    private RelativeLayout updateRow;
    /**
     * Created in bindView from the activity, which must also be an ActivityContext; indexOf hands
     * it the command bundle.
     */
    private AutoUpdateVersionAction presenter;
    PopupWindow popupWindow;
    ListAdapter popupAdapter;
    /**
     * Popup lines. initViews appends three entries each time it runs and never clears the list.
     */
    ArrayList infoItems = new ArrayList();
    ListView popupList;
    /**
     * Assigned outside this class and read only by restoreState; a null, empty or "0" value hides
     * the badge.
     */
    public static String remoteVersion;
    private ImageView updateBadge;
    private TextView linkView;

    private AboutPanel(BaseBusinessActivity activity) {
        super(activity);
    }

    /**
     * Repeats bindView's steps and shares its rootView guard, so only the first of the two to run
     * builds the view; the version argument is not read.
     */
    private View buildView(Activity activity, int version) {
        if (this.rootView != null)
            return this.rootView;

        this.rootView = LayoutInflater.from(this.context).inflate(com.kit.R.layout.view_abouticon, null);

        this.presenter = new AutoUpdateVersionAction((ActivityContext) activity);
        initViews(com.kit.R.string.setting_about, R.string.setting_terms_of_service, -1, true);
        setListeners();
        return this.rootView;
    }

    // Shows the build info popup; used by the logo's long-click listener.
    static void openPopup(AboutPanel panel) {
        panel.showPopup();
    }

    public static AboutPanel getInstance(BaseBusinessActivity activity) {
        if (instance == null) {
            instance = new AboutPanel(activity);
        }
        // The activity is replaced on every call, so the shared panel always works with the latest
        // caller's activity.
        instance.activity = activity;
        return instance;
    }

    /**
     * Builds a new list and popup on each long press, showing infoItems. The popup is focusable,
     * full width by content height, and centered (gravity 17) in the logo's window.
     * Outside touches and item taps dismiss it.
     */
    private void showPopup() {
        this.popupList = new ListView(this.activity);
        this.popupList.setFocusable(true);
        this.popupList.setFocusableInTouchMode(true);
        this.popupList.setDivider(new ColorDrawable(-7829368));
        this.popupList.setSelector(17301602);
        this.popupList.setCacheColorHint(0);
        this.popupList.setDividerHeight(1);
        // The adapter shows each entry's toString in the choice_list_item layout.
        this.popupAdapter = new ArrayAdapter(this.activity, com.kit.R.layout.choice_list_item,
                this.infoItems);
        this.popupList.setAdapter(this.popupAdapter);

        // The final true makes the popup focusable, so it takes key input such as back while
        // shown.
        this.popupWindow = new PopupWindow(this.popupList, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        this.popupWindow.setBackgroundDrawable(((BaseBusinessActivity) this.activity).getResources().getDrawable(com.kit.R.drawable.popup_selector_bg));

        this.popupWindow.setOutsideTouchable(true);
        this.popupWindow.setTouchInterceptor(new PopupTouchListener(this));
        // logoView supplies only the window here; gravity and zero offsets decide placement, not
        // the logo's position on screen.
        this.popupWindow.showAtLocation(this.logoView, 17, 0, 0);
        // Set after showing; tapping any row just dismisses the popup.
        this.popupList.setOnItemClickListener(new PopupItemClickListener(this));
    }

    @Override
    public int indexOf(ViewRow row) {
        if (LoginState.getLoginBundle() != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("cmd_int", 93);
            bundle.putString("account", LoginState.getLoginBundle().getString("account"));
            this.presenter.onData(bundle);
        }
        return 0;
    }


    @Override
    public View createView(int position, AsyncTaskState state) {
        return null;
    }


    @Override
    public View bindView(Object data, int template) {
        Activity activity = (Activity) data;
        if (this.rootView != null) {
            return this.rootView;
        }
        // Inflated with no parent, so the XML root's layout parameters are not applied.
        this.rootView = LayoutInflater.from(this.context).inflate(com.kit.R.layout.view_abouticon, null);

        this.presenter = new AutoUpdateVersionAction((ActivityContext) activity);
        // initViews must follow inflation because it searches rootView, and setListeners must
        // follow initViews because it uses updateRow and linkView.
        initViews(com.kit.R.string.setting_about, R.string.setting_terms_of_service, -1, true);
        setListeners();
        return this.rootView;
    }


    @Override
    public void setType(int type) {
    }

    @Override
    protected void initViews(int titleId, int colorId, int drawableId, boolean showBackBtn) {
        super.initViews(titleId, colorId, drawableId, showBackBtn);

        this.updateRow = (RelativeLayout) this.rootView.findViewById(com.kit.R.id.rl_update);

        this.linkView = (TextView) this.rootView.findViewById(com.kit.R.id.tv_about_link);
        // The flag underlines the link text. setFlags replaces any other paint flags rather than
        // adding to them.
        this.linkView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        this.updateBadge = (ImageView) this.rootView.findViewById(com.kit.R.id.icon_circle);

        // The third line reads channelType from the ecp properties and falls back to a fixed
        // default when the key is absent.
        this.infoItems.add("内部版本号： " + ClientInfo.getVersionName());
        this.infoItems.add("SVN版本号： " + ClientInfo.getSvnVersion());
        this.infoItems.add("渠道标识：" + PropertiesLoader.loadProperties(this.activity, "ecp").getProperty("channelType", "BD052198"));


        this.logoView = ((ImageView) this.rootView.findViewById(com.kit.R.id.logo_icon));
        this.logoView.setOnLongClickListener(new AboutLongClickListener(this));
    }

    @Override
    public void restoreState(int operation, Bundle data) {
        boolean needUpdate;
        switch (operation) {
            case 93:
                // Show the update badge only when the server reports a different version.
                if ((StringUtils.isEmpty(remoteVersion)) || ("0".equals(remoteVersion))) {
                    this.updateBadge.setVisibility(View.GONE);
                    return;
                }

                // Any exception while logging or comparing, such as the activity not being a
                // BaseBusinessActivity, is printed and hides the badge. Example: local version
                // 2.0.5 and remote 2.1.0 differ, so the badge shows; equal strings hide it.
                try {
                    AppLog.logError("bActivity.getPackageName()=" + ((BaseBusinessActivity) this.activity).getPackageName());
                    needUpdate = !ClientInfo.getVersionName().equals(remoteVersion);
                } catch (Exception e) {
                    e.printStackTrace();
                    needUpdate = false;
                }
                this.updateBadge.setVisibility(needUpdate ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onActivityAttached(BaseBusinessActivity activity) {
    }

    @Override
    public void refreshContent() {
        super.refreshContent();
        // Dropping the shared instance after the base refresh makes the next getInstance build a
        // new panel with no cached view and an empty infoItems.
        instance = null;
    }

    @Override
    public int compare(ViewRow row) {
        return 0;
    }

    @Override
    protected void setListeners() {
        // Base listeners are set first; then update-row and link clicks go to this class's
        // onClick.
        super.setListeners();
        this.updateRow.setOnClickListener(this);
        this.linkView.setOnClickListener(this);
    }

    @Override
    protected void onPrimaryAction() {
        // Shows the shared text-size settings page; the activity must be a MainFrontActivity.
        TextSizeSettingsPage panel = TextSizeSettingsPage.getInstance((MainFrontActivity) this.activity);

        ((BaseBusinessActivity) this.activity).showPage(panel, 0);
    }

    @Override
    public void onClick(View v) {
        // Base handling runs for every click; the switch then acts only on the update row and the
        // link.
        super.onClick(v);
        switch (v.getId()) {
            case com.kit.R.id.rl_update:
                // Without network, an error toast is shown and nothing is dispatched.
                if (!NetworkUtil.isNetworkAvailable(this.context)) {
                    CommonUtils.showToast(this.context, com.kit.R.string.network_err);
                    return;
                }
                Bundle bundle = new Bundle();
                // Like indexOf, this adds the account only when a login bundle exists.
                if (LoginState.getLoginBundle() != null) {
                    bundle.putString("account", LoginState.getLoginBundle().getString("account"));
                }

                // The flag is always set. The bundle goes to the main activity as message 1, so
                // the activity must be a MainFrontActivity.
                bundle.putBoolean("morechoiceupdate", true);
                ((MainFrontActivity) this.activity).dispatchMessage(1, bundle);
                break;
            case com.kit.R.id.tv_about_link:
                // startActivity throws ActivityNotFoundException if no installed app handles this
                // VIEW intent.
                Uri uri = Uri.parse("http://about.example");
                Intent intent = new Intent("android.intent.action.VIEW",
                        uri);
                ((BaseBusinessActivity) this.activity).startActivity(intent);
        }
    }
}
