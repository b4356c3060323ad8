/*
 * A single shared screen for creating a contact group by name. getInstance reuses one instance and
 * rebinds its activity, and bindView inflates the layout once and wires views and listeners.
 * indexOf asks for the group list (command 208) and shows the keyboard. The OK button runs
 * createGroup, which checks the name against the static groups list, the network and a count cap,
 * then dispatches command 117 with a random id. restoreState handles the reply to 173: on success
 * it refreshes the all-contacts page and goes back; on failure it toasts. bindView must run before
 * indexOf or any click, because those use fields it sets.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obdenix.android.framework.page.contacts.ui40.YLAllContactsPage;
import com.quavivex.android.ecp.BaseBusinessActivity;
import com.quavivex.android.ecp.MainFrontActivity;

import java.util.ArrayList;
import java.util.UUID;

public final class CreateGroupPage extends BasePage implements View.OnClickListener {
    /**
     * createGroup refuses once groups holds this many entries, e.g. 30 existing groups gives the
     * too-large toast.
     */
    private static final int MAX_GROUP_COUNT = 30;
    private static final int MAX_NAME_LENGTH = 6;

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static CreateGroupPage instance;

    private ProgressDialog progressDialog;
    Button backButton;
    Button createButton;
    ImageView clearButton;
    EditText nameInput;

    InputMethodManager inputMethodManager;

    private TextWatcher textWatcher;
    private CommandSender commandSender;

    /**
     * Static raw list. Readers cast every entry to ContactItem and compare its id with the typed
     * name, so any other element type throws ClassCastException.
     */
    public static ArrayList groups = new ArrayList();

    /**
     * The watcher is built here but only registered on nameInput when the view is first inflated.
     */
    private CreateGroupPage(MainFrontActivity context) {
        super(context);
        textWatcher = new GroupNameTextWatcher(this);
    }

    /**
     * Returns the cached rootView after the first call. The casts use the activity field, not the
     * context argument.
     */
    private View inflateView(Activity context, int type){
        if (this.rootView != null) {
            return this.rootView;
        }
        this.rootView = LayoutInflater.from(context).inflate(
                R.layout.create_group_layout, null);
        this.commandSender = new CommandSender((MainFrontActivity) activity);

        inputMethodManager = (InputMethodManager) ((MainFrontActivity) activity)
                .getSystemService(Activity.INPUT_METHOD_SERVICE);

        bindViews();
        bindListeners();
        return this.rootView;
    }

    /**
     * The activity is replaced on every call, so toasts and back navigation use the latest one.
     * The views and commandSender keep the activity current at first inflation.
     */
    public static CreateGroupPage getInstance(MainFrontActivity context) {
        if (instance == null) {
            instance = new CreateGroupPage(context);
        }
        instance.activity = context;
        return instance;
    }

    // 检查群组名称是否未被使用
    private static boolean isNameUnique(String name) {
        // Returns true at once for a null or empty list. Otherwise it returns false on the first
        // exact, case-sensitive id match.
        if (groups == null || groups.size() == 0) {
            return true;
        }
        for (Object item : groups) {
            if (((ContactItem) item).id.equals(name)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Needs bindView first, since commandSender, rootView and nameInput are null until then.
     * Always returns 0.
     */
    @Override
    public final int indexOf(ViewRow row) {
        // 初始化群组列表，并弹出软键盘
    	
        if (LoginState.getLoginBundle() != null) {
            // Requests command 208 for the logged-in account; restoreState has a matching case
            // 208.
            Bundle bundle = new Bundle();
            bundle.putString("account", LoginState.getLoginBundle().getString("account"));
            bundle.putInt("cmd_int", 208);
            commandSender.onData(bundle);
        }

        LinearLayout frameLayout = (LinearLayout) rootView
                .findViewById(R.id.create_group_edittext_layout);
        // Remove the parent to input layout and add to edittextlayout.
        ((ViewGroup) nameInput.getParent()).removeAllViews();
        // Detaching the input from its old parent first matters: addView throws
        // IllegalStateException for a view that still has a parent.
        frameLayout.removeAllViews();
        frameLayout.addView(nameInput);
        if (!nameInput.hasFocus()) {
            nameInput.requestFocus();
        }

        inputMethodManager.showSoftInput(nameInput, 0);
        return 0;
    }

    /**
     * Returns no view; the page's view comes from bindView.
     */
    @Override
    public final View createView(int type, AsyncTaskState asyncTaskStat) {
        return null;
    }

    /**
     * data must be an Activity or the cast throws. Repeated calls return the same cached view.
     */
    @Override
    public final View bindView(Object data, int fun) {
        return inflateView((Activity)data, fun);
    }

    @Override
    public final void setType(int type) {

    }

    private void bindViews(){
        backButton = (Button) rootView.findViewById(R.id.my_contact_back_btn2);
        createButton = (Button) rootView.findViewById(R.id.ok_btn);
        nameInput = (EditText) rootView.findViewById(R.id.search_edittext);
        // Input is capped at MAX_NAME_LENGTH (6) by LengthLimitFilter.
        nameInput.setFilters(new InputFilter[] { new LengthLimitFilter(activity, MAX_NAME_LENGTH) });
        // Losing focus hides the keyboard via the shared inputMethodManager.
        nameInput.setOnFocusChangeListener(new GroupNameFocusListener(this));

        clearButton = (ImageView) rootView.findViewById(R.id.close_imageview);
    }

    /**
     * Uses the fields set by bindViews, so it must run after it.
     */
    private void bindListeners(){
        backButton.setOnClickListener(this);
        createButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        nameInput.addTextChangedListener(textWatcher);
    }

    /**
     * Dispatches on the reply code. 173 is the same code createGroup passes with its timeout copy.
     */
    @Override
    public final void restoreState(int fun, Bundle reData) {
        switch (fun)
        {
            case 208:
                if(groups!=null){
                    int count = groups.size();
                }
                break;
            case 173:
                if (reData.getBoolean("ok")) {
                    CommonUtils.cancelPendingTask();
                    if (progressDialog != null) {
                        progressDialog.cancel();
                    }
                    CommonUtils.showToast(activity,
                            R.string.create_grup_success_txt);
                    // The gid and gname from the reply are passed with 117 only when the
                    // all-contacts page already has a root view.
                    String gp_id = reData.getString("gid");
                    String gp_name = reData.getString("gname");
                    YLAllContactsPage allContactsPage = YLAllContactsPage
                            .getInstence((MainFrontActivity) activity);
                    if (allContactsPage.getRootView() != null) {
                        allContactsPage.refresh(gp_id, gp_name,
                                117);
                    }
                    ((MainFrontActivity) activity).onBackPressed();
                } else {
                    // Failure feedback is given only while the progress dialog is showing. When
                    // checkTimeoutState returns true, the generic failure toast is skipped.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.cancel();
                        if (!CommonUtils.checkTimeoutState(
                                activity, reData)) {
                            CommonUtils.showToast(activity,
                                    R.string.create_grup_fail_txt);
                        }
                    }
                }
                 break;
        }
    }

    /**
     * Hides the soft keyboard for the name field and always returns 0.
     */
    @Override
    public final int compare(ViewRow viewRow) {
        // 隐藏软键盘
        CommonUtils.hideSoftKeyboard(inputMethodManager, nameInput);
        return 0;
    }

    private void createGroup()
    {
        boolean unique;
        // The name is trimmed, so " Work " and "Work" count as the same name.
        String name = nameInput.getText().toString().trim();
        if(groups == null||groups.size() == 0){
            unique = true;
        }else{
            // Same test as isNameUnique: unique unless some entry's id equals the name exactly.
            unique = true;
            for(Object item:groups){
                if(((ContactItem) item).id.equals(name)){
                    unique = false;
                    break;
                }
            }
        }

        if(unique){
            // Checks run in order: uniqueness, network, count. E.g. a unique name, network up and
            // 30 groups gives only the too-large toast.
            if (!NetworkUtil.isNetworkAvailable(context)) {
                CommonUtils.showToast(activity, R.string.networkerror);
            }
            else if(groups.size() >= MAX_GROUP_COUNT)
            {
                CommonUtils.showToast(activity, R.string.groups_count_too_large);
            }
            else {
                if (LoginState.getLoginBundle() != null){
                    // The dialog is created once and reused with show() on later attempts.
                    if (progressDialog == null) {
                        progressDialog = CommonUtils.showProgressDialog(
                                context.getString(R.string.posting),
                                context);
                    } else {
                        progressDialog.show();
                    }
                    // The group id is made on the client as a random UUID; the same string is
                    // logged and sent as gid.
                    UUID uuid = UUID.randomUUID();
                    AppLog.logError(uuid.toString());
                    Bundle bundle = new Bundle();
                    bundle.putString("gid", uuid.toString());
                    bundle.putString("gname", name);
                    bundle.putString("account", LoginState.getLoginBundle()
                            .getString("account"));
                    // A shallow copy goes with code 173, so the timeout path holds a Bundle
                    // separate from the one dispatched with 117.
                    CommonUtils.sendTimeoutMessage((BaseBusinessActivity) activity, 173,
                            (Bundle) bundle.clone());
                    ((MainFrontActivity) activity).dispatchMessage(117, bundle);
                }
            }
        }else{
            CommonUtils.showToast(activity, R.string.group_name_exists_txt);
        }
    }

    /**
     * Repeats the tail of indexOf: moves the input into its frame, focuses it and shows the
     * keyboard.
     */
    private void showNameInput(){
        LinearLayout frameLayout = (LinearLayout) rootView.findViewById(R.id.create_group_edittext_layout);
        // Remove the parent to input layout and add to edittextlayout.
        ((ViewGroup) nameInput.getParent()).removeAllViews();
        frameLayout.removeAllViews();
        frameLayout.addView(nameInput);
        if (!nameInput.hasFocus()) {
            nameInput.requestFocus();
        }

        inputMethodManager.showSoftInput(nameInput, 0);
    }


    @Override
    public final boolean isVisible() {
        // 清除输入框
        nameInput.setText("");
        return super.isVisible();
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {

            case R.id.my_contact_back_btn2:
                ((MainFrontActivity) activity).onBackPressed();
                break;
            case R.id.ok_btn:
                createGroup();
                break;
            case R.id.close_imageview:
                // Clearing fires the watcher, which restores the back button and hides clear and
                // create.
                nameInput.setText("");
                break;
        }
    }
}
