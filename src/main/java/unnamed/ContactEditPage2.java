/*
 * Page for editing or deleting one existing contact. bindView inflates the layout and wires the
 * buttons, and indexOf then rebuilds one FieldRowView per non-empty contact field; bindView must
 * run first because tagNames and the views are set only by initViews. Each row's title text is
 * also the key that saveContact maps back to a ContactEntry field and a Bundle key, so the labels
 * used when adding rows must match the ones checked on save exactly. The tag dialog offers the tag
 * names not yet placed as rows; addField removes a name from availableTags when it places it. Save
 * and delete dispatch a Bundle to the host activity, and restoreState closes the progress dialog,
 * shows a toast and leaves the page on success.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obdenix.android.framework.page.contacts.ui40.YLAllContactsPage;
import com.quavivex.android.ecp.BaseBusinessActivity;
import com.quavivex.android.ecp.MainFrontActivity;
import com.quavivex.android.ecp.SecondLeverPageActivity;

import java.util.ArrayList;

public final class ContactEditPage2 extends BasePage2
        implements View.OnClickListener
{
    /**
     * Created by the first getInstance call; later calls return it whatever activity they pass.
     */
    private static ContactEditPage2 instance;    // 联系人增加编辑页面单实例
    /**
     * Read from the default display in bindView; showTagDialog sizes the tag dialog from this
     * value and screenHeight.
     */
    private int screenWidth;    // 屏幕宽度
    private int screenHeight;    // 屏幕高度
    private InputMethodManager inputMethodManager;    // 输入管理
    private LinearLayout hintLayout;    // 提示信息
    private ImageButton backButton;    // 返回按钮
    private ImageButton saveButton;    // 保存按钮
    private Button deleteButton;    // 删除按钮
    private RelativeLayout tagButton;    // 添加标签按钮
    private ScrollView scrollView;    // 滚动视图
    private LinearLayout fieldContainer;    // 标签容器
    private String[] tagNames;    // 标签名称
    /**
     * Package-visible so TagItemClickListener can dismiss it after a pick; showTagDialog replaces
     * it on every call.
     */
    Dialog tagDialog;    // 标签对话框
    /**
     * Tag names not yet placed as rows, in tagNames order after a reset. TagAdapter and
     * TagItemClickListener both index it by dialog position, so a row's text and the tag picked
     * agree.
     */
    ArrayList availableTags;    // 可用标签列表
    private ArrayList selectedIndices;    // 已选择标签列表
    /**
     * Integer positions into tagNames, appended alongside availableTags in resetAvailableTags and
     * removed with them in addField.
     */
    private ArrayList availableIndices;    // 可用标签标志位列表
    private int pendingIndex;
    /**
     * Shown by saveContact and deleteContact, cancelled in restoreState.
     */
    private ProgressDialog progressDialog;    // 进度对话框
    /**
     * Contact whose fields indexOf shows; saveContact and deleteContact copy its ids into the
     * request Bundle, so it must be non-null before either runs.
     */
    ContactEntry contact;    // 联系人
    private Display display;

    /**
     * Only the three lists are created here; views, tagNames and screen size are filled later by
     * bindView.
     */
    public ContactEditPage2 (BaseBusinessActivity activity)
    {
        super(activity);
        selectedIndices = new ArrayList();
        availableIndices = new ArrayList();
        availableTags = new ArrayList();
    }

    /**
     * 从可用标签列表中移除标签
     *
     * @param label 标签名称
     * @return 标签位置，未找到返回-1
     */
    private int removeAvailableTag(String label)
    {
        // Linear scan for the first equal tag name. Integer.valueOf(i) selects the remove(Object)
        // overload, so the value i is removed, not the element at index i: with [1,2,3], removing
        // value 2 leaves [1,3], whereas remove(2) would drop 3.
        for (int i = 0; i < tagNames.length; i++)
        {
            if (label.equals(tagNames[i]))
            {
                availableIndices.remove(Integer.valueOf(i));
                availableTags.remove(tagNames[i]);
                return i;
            }
        }
        // No tag name matched, so neither list was touched.
        return -1;
    }

    /**
     * 创建页面视图
     */
    private View createView(Activity hostActivity, int viewMode)
    {
        // Same steps as bindView; initViews must come after the inflate because it looks up every
        // child inside rootView.
        rootView = LayoutInflater.from(context).inflate(R.layout.contact_edit, null);
        display = ((BaseBusinessActivity) activity).getWindowManager().getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();
        // "input_method" is the system input method service name; the manager is kept for
        // hideKeyboard.
        inputMethodManager = (InputMethodManager) ((BaseBusinessActivity) activity).getSystemService("input_method");
        initViews();
        return rootView;
    }

    /**
     * 设置联系人
     */
    private void setContact(ContactEntry contact)
    {
        this.contact = contact;
    }

    /**
     * 添加标签
     * 
     * @param data 标签对应数据
     * @param label 标签前面文本
     * @param inputType 标签类型
     * @param editable 标签是否可编辑
     * @param focusable 标签是否获取焦点
     */
    final void addField(String data, String label, int inputType, boolean editable, boolean focusable)
    {
        // Each call builds a fresh row with its own listeners; rows are never reused.
        FieldRowView fieldRowView = new FieldRowView(this, activity);
        fieldRowView.titleText.setText(label);
        int index = -1;
        // Same scan as removeAvailableTag: a label that is a tag name leaves the dialog's list, so
        // that tag is not offered again; index stays -1 for any other label.
        for (int i = 0; i < tagNames.length; i++)
        {
            if (label.equals(tagNames[i]))
            {
                availableIndices.remove(Integer.valueOf(i));
                availableTags.remove(tagNames[i]);
                index = i;
                break;
            }
        }

        for (int j = 0; j < selectedIndices.size(); j++)
        {
            if (((Integer) selectedIndices.get(j)).intValue() > index)
            {
                selectedIndices.add(j, Integer.valueOf(index));
            }
        }
        // Null data, as from the tag dialog, leaves the editor empty.
        if (data != null)
        {
            fieldRowView.valueEdit.setText(data);
        }
        if (editable)
        {
            fieldRowView.valueEdit.setFocusable(true);
            // setTextColor takes a packed ARGB int; only editable rows get this title color, and
            // read-only rows keep the layout's.
            fieldRowView.titleText.setTextColor(-15704906);
            // The "姓名" row gets no watcher, so typing never toggles its clear icon.
            if (!label.equals("姓名"))
            {
                fieldRowView.valueEdit.addTextChangedListener(new ClearButtonWatcher2(this, fieldRowView));
            }
        }
        else
        {
            fieldRowView.valueEdit.setFocusable(false);
            fieldRowView.valueEdit.setClickable(false);
        }
        // inputType 0 attaches FocusClickListener2, 2 sets the clear icon's starting state and
        // wires clearing, and any other value adds neither.
        switch (inputType)
        {
        case 0:
            fieldRowView.valueEdit.setOnClickListener(new FocusClickListener2(this, fieldRowView));
            break;

        case 2:
            // The text was set before the watcher was attached, so the starting state is computed
            // here: data "abc" with editable true gives VISIBLE, and null or "" gives GONE.
            if (data != null && data.length() > 0 && editable)
            {
                fieldRowView.clearIcon.setVisibility(View.VISIBLE);
            }
            else
            {
                fieldRowView.clearIcon.setVisibility(View.GONE);
            }
            fieldRowView.clearIcon.setOnClickListener(new ClearTextListener2(this, fieldRowView));
            break;

        default:
            break;
        }
        // Rows stack in call order, which is why the name row, added first, ends up at child 0,
        // where saveContact reads it.
        fieldContainer.addView(fieldRowView.getRoot());
        // The row just added is the last child, so it is found again through the container and
        // given focus; the name row and rows from the tag dialog pass true.
        if (focusable)
        {
            ((EditText) fieldContainer.getChildAt(fieldContainer.getChildCount() - 1).findViewById(R.id.value)).setFocusable(true);
            ((EditText) fieldContainer.getChildAt(fieldContainer.getChildCount() - 1).findViewById(R.id.value)).setFocusableInTouchMode(true);
            ((EditText) fieldContainer.getChildAt(fieldContainer.getChildCount() - 1).findViewById(R.id.value)).requestFocus();
        }
    }

    /**
     * 显示联系人资料
     */
    private void showContact(ContactEntry contactEntry)
    {
        // Builds rows in the same fixed order as indexOf, but without resetting the tag lists
        // first.
        hintLayout.setVisibility(View.GONE);
        deleteButton.setVisibility(View.VISIBLE);
        if (contactEntry != null)
        {
            // Old rows are dropped first, so a repeat call does not stack a second copy of every
            // field.
            fieldContainer.removeAllViews();
            // A field becomes a row only when it is non-empty, so an empty field has no row and is
            // absent from the Bundle on save.
            if (StringUtils.isNotEmpty(contactEntry.name))
            {
                addField(contactEntry.name, "姓名", 0, true, true);
            }
            if (StringUtils.isNotEmpty(contactEntry.ecpAccount))
            {
                // This row is read-only and uses inputType 0, unlike the editable inputType 2 rows
                // that follow.
                addField(contactEntry.ecpAccount, "翼聊号", 0, false, false);
            }
            if (StringUtils.isNotEmpty(contactEntry.mobile))
            {
                addField(contactEntry.mobile, "常用手机", 2, true, false);
            }
            if (StringUtils.isNotEmpty(contactEntry.officeVpn))
            {
                addField(contactEntry.officeVpn, "短号1", 2, true, false);
            }
            if (StringUtils.isNotEmpty(contactEntry.mobileVpn))
            {
                addField(contactEntry.mobileVpn, "短号2", 2, true, false);
            }
            if (StringUtils.isNotEmpty(contactEntry.mobile2))
            {
                addField(contactEntry.mobile2, "备用手机", 2, true, false);
            }
            if (StringUtils.isNotEmpty(contactEntry.officePhone))
            {
                addField(contactEntry.officePhone, "工作电话", 2, true, false);
            }
            if (StringUtils.isNotEmpty(contactEntry.homePhone))
            {
                addField(contactEntry.homePhone, "家庭电话", 2, true, false);
            }
            if (StringUtils.isNotEmpty(contactEntry.company))
            {
                addField(contactEntry.company, "单位", 2, true, false);
            }
            if (StringUtils.isNotEmpty(contactEntry.department))
            {
                addField(contactEntry.department, "部门", 2, true, false);
            }
            if (StringUtils.isNotEmpty(contactEntry.position))
            {
                addField(contactEntry.position, "职位", 2, true, false);
            }
            if (StringUtils.isNotEmpty(contactEntry.officeAddress))
            {
                addField(contactEntry.officeAddress, "办公地址", 2, true, false);
            }
            if (StringUtils.isNotEmpty(contactEntry.homeAddress))
            {
                addField(contactEntry.homeAddress, "家庭地址", 2, true, false);
            }
            if (StringUtils.isNotEmpty(contactEntry.email))
            {
                addField(contactEntry.email, "邮箱", 2, true, false);
            }
            if (StringUtils.isNotEmpty(contactEntry.note))
            {
                addField(contactEntry.note, "备注", 2, true, false);
            }
        }
    }

    /**
     * 将标签放回可用标签列表
     */
    private void restoreTag(String label)
    {
        for (int i = 0; i < tagNames.length; i++)
        {
            if (label.equals(tagNames[i]))
            {
                // Inserts the name ahead of the first availableIndices entry greater than its
                // position i, pairing the two lists by index: i=1 with indices [0,2] inserts at 1,
                // giving [t0,t1,t2].
                for (int j = 0; j < availableTags.size(); j++)
                {
                    if (i < ((Integer) availableIndices.get(j)).intValue())
                    {
                        availableTags.add(j, tagNames[i]);
                        break;
                    }
                }
                selectedIndices.remove(tagNames[i]);
                return;
            }
        }
    }

    /**
     * 初始化views
     */
    private void initViews()
    {
        // Source of the tag dialog's entries and of every label-to-position lookup.
        tagNames = context.getResources().getStringArray(R.array.find_friend_tags);
        hintLayout = (LinearLayout) rootView.findViewById(R.id.contact_hint);
        // The delete button stays hidden until showContact or indexOf shows a contact.
        hintLayout.setVisibility(View.GONE);
        backButton = (ImageButton) rootView.findViewById(R.id.button_back);
        backButton.setOnClickListener(this);
        saveButton = (ImageButton) rootView.findViewById(R.id.save_button);
        saveButton.setOnClickListener(this);
        deleteButton = (Button) rootView.findViewById(R.id.delete_button);
        deleteButton.setVisibility(View.GONE);
        deleteButton.setOnClickListener(this);
        // Clicks on this view arrive in onClick as the tab_ll case and open the tag dialog.
        tagButton = (RelativeLayout) rootView.findViewById(R.id.tab_ll);
        tagButton.setOnClickListener(this);
        scrollView = (ScrollView) rootView.findViewById(R.id.scroll);
        fieldContainer = (LinearLayout) rootView.findViewById(R.id.container);
    }

    /**
     * 重置可用标签列表
     */
    private void resetAvailableTags()
    {
        // Appends every tag name and its position without clearing first; indexOf clears
        // availableTags before calling it.
        for (int i = 0; i < tagNames.length; i++)
        {
            availableTags.add(tagNames[i]);
            availableIndices.add(Integer.valueOf(i));
        }

    }

    /**
     * 保存联系人
     */
    private void saveContact()
    {
        // Child 0 is taken as the name row, which holds when indexOf added it first; a trimmed
        // empty value stops the save with a toast, before any dialog or dispatch.
        String name = ((EditText) fieldContainer.getChildAt(0).findViewById(R.id.value)).getText().toString().trim();
        if (name.length() > 0)
        {
            // Opened before the dispatch; restoreState cancels it when a result arrives.
            progressDialog = CommonUtils.showProgressDialog(context.getString(R.string.yf_remote_query, new Object[] {
                    context.getString(R.string.contact_modify_data_connecting) }), context);
            ContactEntry contactEntry = new ContactEntry();
            Bundle bundle = new Bundle();
            // Identifying values come from contact, not from the rows, so editing cannot change
            // them.
            bundle.putInt("cloud_contact_id", contact.cloudContactId);
            bundle.putString("contactID", contact.contactId);
            bundle.putString("userId", contact.userId);
            bundle.putString("groupID", contact.groupId);
            contactEntry.cloudContactId = contact.cloudContactId;
            contactEntry.contactId = contact.contactId;
            // Each row is matched by its trimmed title; blank values are skipped, so a cleared
            // field is left out of the Bundle. For example, a row titled "常用手机" holding " 1234 "
            // stores "1234" under "mobile".
            for (int i = 0; i < fieldContainer.getChildCount(); i++)
            {
                String label = ((TextView) fieldContainer.getChildAt(i).findViewById(R.id.tip)).getText().toString().trim();
                String value = ((EditText) fieldContainer.getChildAt(i).findViewById(R.id.value)).getText().toString().trim();
                if (value == null || value.length() <= 0)
                {
                    continue;
                }
                // These are independent ifs, and if two rows share a label the later row's value
                // wins. Bundle keys differ from field names in places, such as "officeVPN" and
                // "officeAddr".
                if (label.equals("姓名"))
                {
                    contactEntry.name = value;
                    bundle.putString("name", value);
                }
                if (label.equals("翼聊号"))
                {
                    contactEntry.ecpAccount = value;
                    bundle.putString("ecpAccount", value);
                }
                if (label.equals("常用手机"))
                {
                    contactEntry.mobile = value;
                    bundle.putString("mobile", value);
                }
                if (label.equals("短号1"))
                {
                    contactEntry.officeVpn = value;
                    bundle.putString("officeVPN", value);
                }
                if (label.equals("短号2"))
                {
                    contactEntry.mobileVpn = value;
                    bundle.putString("mobileVPN", value);
                }
                if (label.equals("备用手机"))
                {
                    contactEntry.mobile2 = value;
                    bundle.putString("mobile2", value);
                }
                if (label.equals("工作电话"))
                {
                    contactEntry.officePhone = value;
                    bundle.putString("officePhone", value);
                }
                if (label.equals("家庭电话"))
                {
                    contactEntry.homePhone = value;
                    bundle.putString("homePhone", value);
                }
                if (label.equals("单位"))
                {
                    contactEntry.company = value;
                    bundle.putString("company", value);
                }
                if (label.equals("部门"))
                {
                    contactEntry.department = value;
                    bundle.putString("department", value);
                }
                if (label.equals("职位"))
                {
                    contactEntry.position = value;
                    bundle.putString("position", value);
                }
                if (label.equals("办公地址"))
                {
                    contactEntry.officeAddress = value;
                    bundle.putString("officeAddr", value);
                }
                if (label.equals("家庭地址"))
                {
                    contactEntry.homeAddress = value;
                    bundle.putString("homeAddr", value);
                }
                if (label.equals("邮箱"))
                {
                    contactEntry.email = value;
                    bundle.putString("email", value);
                }
                if (label.equals("备注"))
                {
                    contactEntry.note = value;
                    bundle.putString("note", value);
                }
            }

            ((BaseBusinessActivity) activity).dispatchMessage(29, bundle);
        }
        else
        {
            CommonUtils.makeToast(activity, "请输入姓名").show();
        }
    }

    /**
     * 删除联系人
     */
    private void deleteContact()
    {
        // Runs straight from the delete button with no confirmation step; the progress dialog
        // stays open until restoreState cancels it.
        progressDialog = CommonUtils.showProgressDialog(context.getString(R.string.yf_remote_query, new Object[] {
                context.getString(R.string.contact_delete_data_connecting) }), context);
        // Only the ids go into the Bundle; unlike save, no groupID or field values are sent.
        Bundle bundle = new Bundle();
        bundle.putInt("cloud_contact_id", contact.cloudContactId);
        bundle.putString("contactID", contact.contactId);
        bundle.putString("userId", contact.userId);
        ((BaseBusinessActivity) activity).dispatchMessage(141, bundle);
    }

    /**
     * 显示标签对话框
     */
    private void showTagDialog()
    {
        // A new dialog is built on every call, and the field now points at it, so the item click
        // listener dismisses the latest one.
        tagDialog = new Dialog(context, R.style.dialog);
        // The adapter reads page.availableTags on each call, so the list shows only names not yet
        // used.
        TagAdapter tagAdapter = new TagAdapter(this, context, tagNames);
        View tagView = LayoutInflater.from(context).inflate(R.layout.add_tag, null);
        ListView tagListview = (ListView) tagView.findViewById(R.id.listview);
        TextView dialogTitle = (TextView) tagView.findViewById(R.id.titile);
        dialogTitle.setText("请选择标签");
        tagListview.setAdapter(tagAdapter);
        tagListview.setOnItemClickListener(new TagItemClickListener(this));
        // Three quarters of the screen width and two thirds of its height: a 1080x1920 screen
        // gives 810x1280.
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
                (screenWidth * 3) / 4,
                (screenHeight * 2) / 3);
        tagDialog.addContentView(tagView, layoutParam);
        tagDialog.show();
    }

    private void hideKeyboard()
    {
        // Hides the soft keyboard for whichever view inside rootView currently holds focus.
        CommonUtils.hideSoftKeyboard(inputMethodManager, rootView.findFocus());
    }

    @Override
    public final int indexOf(ViewRow viewRow)
    {
        // Clearing before the reset keeps availableTags from gaining a second copy of every name
        // on each call.
        availableTags.clear();
        resetAvailableTags();
        // With no contact, the existing rows and buttons are left as they are; the method always
        // returns 0.
        if(contact != null){
            ContactEntry contactEntry = contact;
            hintLayout.setVisibility(View.GONE);
            deleteButton.setVisibility(View.VISIBLE);
            if (contactEntry != null)
            {
                fieldContainer.removeAllViews();
                if (StringUtils.isNotEmpty(contactEntry.name))
                {
                    // The name row is added first and focused; saveContact relies on it being
                    // child 0.
                    addField(contactEntry.name, "姓名", 0, true, true);
                }
                if (StringUtils.isNotEmpty(contactEntry.ecpAccount))
                {
                    addField(contactEntry.ecpAccount, "翼聊号", 0, false, false);
                }
                if (StringUtils.isNotEmpty(contactEntry.mobile))
                {
                    addField(contactEntry.mobile, "常用手机", 2, true, false);
                }
                if (StringUtils.isNotEmpty(contactEntry.officeVpn))
                {
                    addField(contactEntry.officeVpn, "短号1", 2, true, false);
                }
                if (StringUtils.isNotEmpty(contactEntry.mobileVpn))
                {
                    addField(contactEntry.mobileVpn, "短号2", 2, true, false);
                }
                if (StringUtils.isNotEmpty(contactEntry.mobile2))
                {
                    addField(contactEntry.mobile2, "备用手机", 2, true, false);
                }
                if (StringUtils.isNotEmpty(contactEntry.officePhone))
                {
                    addField(contactEntry.officePhone, "工作电话", 2, true, false);
                }
                if (StringUtils.isNotEmpty(contactEntry.homePhone))
                {
                    addField(contactEntry.homePhone, "家庭电话", 2, true, false);
                }
                if (StringUtils.isNotEmpty(contactEntry.company))
                {
                    addField(contactEntry.company, "单位", 2, true, false);
                }
                if (StringUtils.isNotEmpty(contactEntry.department))
                {
                    addField(contactEntry.department, "部门", 2, true, false);
                }
                if (StringUtils.isNotEmpty(contactEntry.position))
                {
                    addField(contactEntry.position, "职位", 2, true, false);
                }
                if (StringUtils.isNotEmpty(contactEntry.officeAddress))
                {
                    addField(contactEntry.officeAddress, "办公地址", 2, true, false);
                }
                if (StringUtils.isNotEmpty(contactEntry.homeAddress))
                {
                    addField(contactEntry.homeAddress, "家庭地址", 2, true, false);
                }
                if (StringUtils.isNotEmpty(contactEntry.email))
                {
                    addField(contactEntry.email, "邮箱", 2, true, false);
                }
                if (StringUtils.isNotEmpty(contactEntry.note))
                {
                    addField(contactEntry.note, "备注", 2, true, false);
                }
            }
        
        }
        return 0;
    }

    private static ContactEditPage2 getInstance(BaseBusinessActivity businessActivity){
        if(instance == null){
            instance = new ContactEditPage2(businessActivity);
        }
        return instance;
    }
    
    @Override
    public final View createView(int viewMode, AsyncTaskState asyncTaskState)
    {
        // This override supplies no view; bindView builds the layout instead.
        return null;
    }

    @Override
    public final View bindView(Object extraData, int viewMode)
    {
            // Each call inflates a fresh layout and looks up the views again, replacing earlier
            // references; extraData and viewMode are not read.
            rootView = LayoutInflater.from(context).inflate(R.layout.contact_edit, null);
            display = ((BaseBusinessActivity) activity).getWindowManager().getDefaultDisplay();
            screenWidth = display.getWidth();
            screenHeight = display.getHeight();
            inputMethodManager = (InputMethodManager) ((BaseBusinessActivity) activity).getSystemService("input_method");
            initViews();
        return rootView;
    }

    @Override
    public final void onActivityAttached(BaseBusinessActivity bidingActivity)
    {
    }

    @Override
    public final int compare(ViewRow viewRow)
    {
        // Hides the keyboard and always returns 0.
        hideKeyboard();
        return 0;
    }

    @Override
    public final void setType(int newState)
    {
    }

    @Override
    public final void onClick(View clickedView)
    {
        switch (clickedView.getId())
        {
        default:
            break;
        case R.id.button_back:
            ((SecondLeverPageActivity)activity).onBackPressed();
            break;
        case R.id.save_button:
            // The keyboard is hidden before the network check, so it closes even when the save is
            // refused.
            hideKeyboard();
            if(NetworkUtil.isDataConnected(context))
                saveContact();
            else
                CommonUtils.makeToast(context, context.getString(R.string.common_no_wifi)).show();
            break;
        case R.id.delete_button:
            if(NetworkUtil.isDataConnected(context))
                deleteContact();
            else
                CommonUtils.makeToast(context, context.getString(R.string.common_no_wifi)).show();
            break;
        case R.id.tab_ll:
            // Once every tag name is already a row, a toast appears instead of an empty dialog.
            if(availableTags==null||availableTags.size()<=0)
                CommonUtils.makeToast(activity, "无资料可添加").show();
            else
                showTagDialog();
            break;
        }
    }
    
    @Override
    public final void restoreState(int messageWhat, Bundle data)
    {
        switch(messageWhat){
        case 36:
            if (progressDialog != null)
                progressDialog.cancel();
            // Both cases read the "ok" flag from the result Bundle; a missing key reads as false
            // and takes the failure branch.
            if (data.getBoolean("ok"))
            {
                CommonUtils.makeToast(activity, "修改联系人成功").show();
                // A groupId of "-1" becomes "-2" before it is published; any other value passes
                // through unchanged, and contact.groupId must be non-null here.
                if(contact.groupId.equals("-1"))
                    contact.groupId = "-2";
                // Sets static fields on YLAllContactsPage directly instead of calling a method on
                // it.
                YLAllContactsPage.currentOrgId = contact.groupId;
                YLAllContactsPage.needQueryPermission = true;
                ((BaseBusinessActivity) activity).onBackPressed();
            }
            else
            {
                CommonUtils.makeToast(activity, "修改联系人失败").show();
            }
            break;
        case 149:
            if (progressDialog != null)
                progressDialog.cancel();
            if (data.getBoolean("ok"))
            {
                CommonUtils.makeToast(activity, "联系人删除成功").show();
                // This cast needs the host to be a MainFrontActivity.
                YLAllContactsPage allContactPage = YLAllContactsPage.getInstence((MainFrontActivity) activity);
                // The list is refreshed only when that page has already built its root view.
                if (allContactPage.getRootView() != null)
                    allContactPage.refresh(contact.groupId, null, 338);
                // Local cloud-store rows are removed only while a login Bundle exists, keyed by
                // its "account" value and this contact's contactId.
                if (LoginState.getLoginBundle() != null)
                {
                    ArrayList toDelete = new ArrayList();
                    toDelete.add(contact.contactId);
                    new ContactCloudStore(activity).deleteContactsByNetIds(LoginState.getLoginBundle().getString("account"),
                            ContactSource.ADDRESS, toDelete);
                }
                ((BaseBusinessActivity) activity).onBackPressed();
            }
            else
            {
                CommonUtils.makeToast(activity, "联系人删除失败").show();
            }
            break;
        default:
            break;
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data)
    {

    }

}
