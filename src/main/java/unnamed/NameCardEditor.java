/*
 * Edits one contact on a page that is created once and reused. createContentView inflates the
 * layout a single time, caches it in rootView, looks up the widgets, builds the date, add-field,
 * add-group and reminder dialogs, and routes every clickable widget to one shared listener.
 * fillContact copies the ContactListResponse held in contact into the sections. It shows a section
 * only when the contact has data for it and drops that field's label from fieldList, so the
 * add-field dialog offers only the fields that are absent. saveContact writes the widget state
 * back into the same contact object in place. restoreState handles results by type code, including
 * a chosen or captured photo that is shrunk into contact.payload, and compare resets the
 * per-contact lists before the next fill.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quavivex.android.ecp.MainFrontActivity;
import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.customview.BaseAlertDialog;
import com.quavivex.android.ecp.customview.NameCardItemGroupOrgsItem;
import com.quavivex.android.ecp.customview.NameCardItemGroupSingleView;
import com.quavivex.android.ecp.customview.NameCardItemView;
import com.quavivex.android.ecp.customview.NamecardEditItemOndeleteListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;

/**
 * One editor per process: the constructor is private and getInstance hands out the shared
 * instance.
 */
public final class NameCardEditor extends BasePage {
	/**
	 * Holds one NameCardItemGroupSingleView per assigned group; saveContact reads its children in
	 * order into groupTitles and groupIds.
	 */
	LinearLayout groupContainer;

	// //////////////////////添加分组控件//////////////////////////
	Dialog groupDialog;
	/**
	 * Backs the add-group dialog with groupList; showField removes the titles the contact already
	 * has, so they are not offered twice.
	 */
	StringListAdapter3 groupAdapter;
	/**
	 * Group titles offered by the add-group dialog; entries are removed as showField assigns them
	 * to the contact.
	 */
	ArrayList groupList = new ArrayList();

	/**
	 * Target file for a camera capture, set by openCamera; restoreState falls back to it when the
	 * image result arrives with a null bundle.
	 */
	File photoFile;
	private LinearLayout headerLayout; // 社交信息栏
	private ImageButton backButton; // 返回按钮
	private ImageButton clearPhotoButton; // 清除图片按钮
	private LinearLayout avatarContainer; // 头像说在容器布局
	private ImageView avatarView; // 头像布局
	private LinearLayout orgSection;
	private LinearLayout addressSection;
	private LinearLayout emailSection;
	private LinearLayout websiteSection;
	private LinearLayout groupSection;
	private LinearLayout groupDivider;
	private LinearLayout genderSection;
	private LinearLayout noteSection;
	private LinearLayout birthdaySection;
	// 生日控件Container
	RelativeLayout birthdayContainer;
	/**
	 * Shown together with birthdayContainer only when a birthday value is present.
	 */
	TextView birthdayLabel;
	private LinearLayout nicknameSection;
	private LinearLayout orgList;
	private LinearLayout phoneSection;
	/**
	 * Children are NameCardItemView rows; saveContact reads each one into contact.nameRows.
	 */
	private LinearLayout phoneList;
	private LinearLayout addressList;
	private LinearLayout emailList;
	private LinearLayout websiteList;
	private TextView titleText;
	
	// 姓名控件
	EditText nameEdit;
	
	// 备注控件
	EditText noteEdit;
	
	// 昵称控件
	EditText nicknameEdit;
	
	// 生日控件
	TextView birthdayText;
	
	// 公司控件
	TextView companyText;
	
	// 性别布局三个控件
	private RadioButton radioFemale;
	private RadioButton radioMale;
	private RadioButton radioOther;
	
	// 添加按钮
	private ImageButton addNoteButton;
	private ImageButton addPhoneButton;
	/**
	 * Looked up with the same id as birthdayPickButton, so both fields refer to one widget, and it
	 * is given the shared listener twice.
	 */
	private ImageButton removeBirthdayButton;
	private ImageButton addOrgButton;
	private ImageButton removeEmailButton;
	private ImageButton removeAddressButton;
	private ImageButton addWebsiteButton;
	private ImageButton addEmailButton;
	private ImageButton dismissButton;

	// 生日控件
	BaseAlertDialog birthdayPicker;
	ImageButton birthdayPickButton;
	/**
	 * Written through setBirthday and reset to null whenever the date picker opens.
	 */
	Date birthday;
	/**
	 * Reminder-option dialog built by initBirthdayDialog.
	 */
	Dialog birthdayDialog;

	// 添加字段对话框
	Dialog fieldDialog;

	/**
	 * One listener instance shared by every clickable widget on the page, so all their clicks
	 * reach the same handler object, which is given this editor.
	 */
	private View.OnClickListener clickListener = new ToolbarClickListener2(this);
	/**
	 * Overwritten by each dialog that is built; after construction it points at the list of
	 * whichever dialog was built last, which is the reminder dialog.
	 */
	private ListView dialogListView;
	/**
	 * Labels of fields that can still be added. loadFieldNames refills it from
	 * R.array.field_names, fillContact removes each label whose data the contact already has, and
	 * fieldAdapter shows what is left.
	 */
	ArrayList fieldList = new ArrayList();
	/**
	 * Read by fillContact and written in place by saveContact and by the photo branch of
	 * restoreState, so all three must see the same object.
	 */
	ContactListResponse contact;
	StringListAdapter3 fieldAdapter;
	/**
	 * Created at the end of saveContact and dismissed by showSaveResult, so a save result must
	 * follow a save.
	 */
	private ProgressDialog progressDialog;
	private InputMethodManager inputMethodManager;
	/**
	 * Built by showPhotoDialog; restoreState type 74 cancels and dismisses it, so that dialog must
	 * already exist when an image result arrives.
	 */
	private BaseAlertDialog photoDialog;
	/**
	 * Created lazily by getInstance and then kept for the life of the process.
	 */
	private static NameCardEditor instance;
	/**
	 * Maps each group title to its id. fillContact fills it from the contact's parallel arrays,
	 * saveContact looks ids up by title, and compare clears it between contacts.
	 */
	private HashMap groupIdMap = new HashMap();//分组ID

	/**
	 * Only getInstance calls this, which keeps the editor a single instance.
	 */
	private NameCardEditor(MainFrontActivity activity) {
		super(activity);
	}

	/**
	 * Returns the cached rootView on every call after the first, so widget lookup, dialog building
	 * and listener wiring run once per instance.
	 */
	private View createContentView(final Activity activity, int type) {
		if (null != rootView) {
			return rootView;
		}
		// Kept so that hideKeyboard can close the soft keyboard later.
		inputMethodManager = (InputMethodManager) ((MainFrontActivity) activity)
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		rootView = LayoutInflater.from(context).inflate(R.layout.activity_namecard,
				null);
		// Fills fieldList before fieldAdapter wraps it further down, so the add-field dialog
		// starts with every field label.
		loadFieldNames();

		////////////////////////////预先加载所有控件////////////////////////////////////
		headerLayout = (LinearLayout) rootView.findViewById(R.id.social);
		backButton = (ImageButton) rootView.findViewById(R.id.toolbar_back);
		birthdayPickButton = (ImageButton) rootView.findViewById(R.id.pick_birthday);
		avatarContainer = (LinearLayout) rootView
				.findViewById(R.id.avatar_container);
		clearPhotoButton = (ImageButton) rootView.findViewById(R.id.clear_photo);
		avatarView = (ImageView) rootView.findViewById(R.id.avatar);

		rootView.findViewById(R.id.avatar_overlay).setVisibility(View.VISIBLE);
		orgSection = (LinearLayout) rootView.findViewById(R.id.org_layout);
		addressSection = (LinearLayout) rootView.findViewById(R.id.addr_layout);
		emailSection = (LinearLayout) rootView.findViewById(R.id.email_layout);
		websiteSection = (LinearLayout) rootView.findViewById(R.id.website_layout);
		groupSection = (LinearLayout) rootView.findViewById(R.id.group_layout);
		groupDivider = (LinearLayout) rootView.findViewById(R.id.group_divider);
		genderSection = (LinearLayout) rootView.findViewById(R.id.sex_layout);
		birthdayContainer = (RelativeLayout) rootView
				.findViewById(R.id.birth_layout);
		birthdayLabel = (TextView) rootView.findViewById(R.id.birthday_lable);
		noteSection = (LinearLayout) rootView.findViewById(R.id.notes_layout);
		birthdaySection = (LinearLayout) rootView.findViewById(R.id.birth_content);
		nicknameSection = (LinearLayout) rootView
				.findViewById(R.id.nickname_layout);
		orgList = (LinearLayout) rootView.findViewById(R.id.org_list);
		phoneList = (LinearLayout) rootView.findViewById(R.id.phone_list);
		addressList = (LinearLayout) rootView.findViewById(R.id.address_list);
		emailList = (LinearLayout) rootView.findViewById(R.id.email_list);
		websiteList = (LinearLayout) rootView.findViewById(R.id.website_list);

		groupContainer = (LinearLayout) rootView.findViewById(R.id.group_container);
		titleText = (TextView) rootView.findViewById(R.id.name_edit);
		nameEdit = (EditText) rootView.findViewById(R.id.name_value);
		nameEdit.setVisibility(View.VISIBLE);
		noteEdit = (EditText) rootView.findViewById(R.id.notes_value);
		nicknameEdit = (EditText) rootView.findViewById(R.id.nickname_value);
		birthdayText = (TextView) rootView.findViewById(R.id.birth_text);
		companyText = (TextView) rootView.findViewById(R.id.company);
		radioFemale = (RadioButton) rootView.findViewById(R.id.female_choice);
		radioMale = (RadioButton) rootView.findViewById(R.id.male_choice);
		radioOther = (RadioButton) rootView.findViewById(R.id.other_choice);
		addNoteButton = (ImageButton) rootView.findViewById(R.id.add_notes);
		addPhoneButton = (ImageButton) rootView.findViewById(R.id.add_phone);
		removeBirthdayButton = (ImageButton) rootView
				.findViewById(R.id.pick_birthday);
		addOrgButton = (ImageButton) rootView.findViewById(R.id.add_org);
		addEmailButton = (ImageButton) rootView.findViewById(R.id.add_email);
		removeAddressButton = (ImageButton) rootView.findViewById(R.id.address_del);
		addWebsiteButton = (ImageButton) rootView.findViewById(R.id.add_website);
		removeEmailButton = (ImageButton) rootView.findViewById(R.id.email_del);
		// The name is shown read-only here, yet saveContact still copies its text into displayName
		// and nameParts[0].
		nameEdit.setEnabled(false);
		// 给减号按钮默认隐藏,方便动画
		removeAddressButton.setVisibility(View.INVISIBLE);
		removeEmailButton.setVisibility(View.INVISIBLE);
		///////////////////////////////////////////////////////////////////
		
		groupAdapter = new StringListAdapter3(activity, groupList, false);
		fieldAdapter = new StringListAdapter3(activity, fieldList, true);

		DialogBuilder dialogBuilder = new DialogBuilder(context);
		DatePicker datePicker = new DatePicker(context);
		datePicker.setBackgroundColor(Color.BLUE);
		// DatePicker months are zero-based, so the month argument 1 selects the second month of
		// the year.
		datePicker.init(2000, 1, 1, new DateChangeListener(this));
		dialogBuilder.setTitle("设置日期").setView(datePicker);
		dialogBuilder.setNegativeButton("取消", new NoopDialogClickListener(this));
		dialogBuilder.setPositiveButton("设置", new DateConfirmListener(this));
		birthdayPicker = dialogBuilder.create();

		// ///////////////////初始化字段名对话框/////////////////
		fieldDialog = new Dialog(context, R.style.post_dialog);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.title_easy, null);
		TextView title = (TextView) view.findViewById(R.id.title);
		title.setText("添加字段");
		dialogListView = (ListView) view.findViewById(R.id.data_list);
		dialogListView.setAdapter(fieldAdapter);
		dialogListView.setOnItemClickListener(new OtherItemPickListener(this));
		Button cancel = (Button) view.findViewById(R.id.cancel);
		cancel.setOnClickListener(new OtherDialogDismissListener(this));
		fieldDialog.getWindow().setContentView(view);
		// /////////////////////添加分组对话框//////////////////////
		groupDialog = new Dialog(context, R.style.post_dialog);
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.title_easy, null);
		title = (TextView) view.findViewById(R.id.title);
		title.setText("添加分组");
		dialogListView = (ListView) view.findViewById(R.id.data_list);
		dialogListView.setAdapter(groupAdapter);
		dialogListView.setOnItemClickListener(new GroupItemPickListener(this));
		cancel = (Button) view.findViewById(R.id.cancel);
		cancel.setOnClickListener(new GroupDialogDismissListener(this));
		groupDialog.getWindow().setContentView(view);

		//////////////////初始化生日对话框说////////////////////////
		initBirthdayDialog();

		//////////////////////////////////////////////////
		backButton.setOnClickListener(clickListener);
		birthdayPickButton.setOnClickListener(clickListener);
		avatarContainer.setOnClickListener(clickListener);
		clearPhotoButton.setOnClickListener(clickListener);
		birthdayText.setOnClickListener(clickListener);
		addNoteButton.setOnClickListener(clickListener);
		addPhoneButton.setOnClickListener(clickListener);
		removeBirthdayButton.setOnClickListener(clickListener);
		addOrgButton.setOnClickListener(clickListener);
		addEmailButton.setOnClickListener(clickListener);
		removeAddressButton.setOnClickListener(clickListener);
		addWebsiteButton.setOnClickListener(clickListener);
		removeEmailButton.setOnClickListener(clickListener);
		dismissButton.setOnClickListener(clickListener);
		nameEdit.setOnClickListener(clickListener);
		noteEdit.setOnClickListener(clickListener);
		nicknameEdit.setOnClickListener(clickListener);
		companyText.setOnClickListener(clickListener);
		titleText.setOnClickListener(clickListener);
		
		// The add-group row shares the same click listener as the buttons above.
		rootView.findViewById(R.id.add_namecard_grouplayout).setOnClickListener(
				clickListener);
				

		return rootView;
	}

	/**
	 * Clears the editor's contact and returns null; the profile argument is not read.
	 */
	private static ContactListResponse clearContact(NameCardEditor editor, ContactListResponse profile) {
		editor.contact = null;
		return null;
	}

	/**
	 * Stores the date on the editor and returns the same value, so the call can be used inside an
	 * expression.
	 */
	private static Date setBirthday(NameCardEditor editor, Date date) {
		editor.birthday = date;
		return date;
	}

	/**
	 * Not synchronized; the activity passed on the first call is the one kept, and the argument is
	 * ignored on every later call.
	 */
	private static NameCardEditor getInstance(MainFrontActivity editor) {
		if (instance == null){
			instance = new NameCardEditor(editor);
		}
		return instance;
	}

	/**
	 * A bundle without an "ok" key reads as false and shows the failure toast; it then dismisses
	 * the progress dialog that saveContact created.
	 */
	private void showSaveResult(Bundle results) {
		boolean ok = results.getBoolean("ok");
		if (ok){
			Toast.makeText(context, "修改成功", Toast.LENGTH_SHORT).show();
		}else{
			Toast.makeText(context, "修改失败", Toast.LENGTH_SHORT).show();
		}
		progressDialog.dismiss();
	}

	/**
	 * Appends one editable row at full width; value null gives an empty row for a field that has
	 * just been added.
	 */
	void addItemView(LinearLayout containerView, String key, ArrayList combos, int imgId, String default_output, String[] value, NamecardEditItemOndeleteListener listener) {
		NameCardItemView itemView = new NameCardItemView(activity, key, combos, imgId,
				default_output, listener, value);
		containerView.addView(itemView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
	}

	/**
	 * The row's type choices come from R.array.org_items; datas null gives an empty organisation
	 * row.
	 */
	final void addOrgItemView(LinearLayout ll,String[] datas, NamecardEditItemOndeleteListener listener) {
		NameCardItemGroupOrgsItem itemView = new NameCardItemGroupOrgsItem(activity,
				R.array.org_items,datas,listener);
		ll.addView(itemView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
	}

	private void setContact(ContactListResponse contact) {
		this.contact = contact;
	}

	/**
	 * Skips empty text and the "添加分组" entry itself, so only real group titles become rows; each
	 * row gets its own remove listener.
	 */
	private void addGroupItem(String value) {
		if (TextUtils.isEmpty(value) || "添加分组".equals(value)) {
			return;
		}
		groupContainer.setVisibility(View.VISIBLE);
		NameCardItemGroupSingleView itemView = new NameCardItemGroupSingleView(activity,
				"", value, new ViewRemoveListener(this), false);
		groupContainer.addView(itemView);
	}

	/**
	 * With data null it adds a single empty row so that the user has a blank to type into;
	 * otherwise it adds one row per value. Every row gets its own remove listener bound to the
	 * same container, label and editable flag.
	 */
	final void addSingleItems(String info, String[] data, LinearLayout container,boolean isEditable) {
		if (data == null) {
			container.addView(new NameCardItemGroupSingleView(activity, info, null,
					new TaggedRemoveListener(this, container, info,isEditable),isEditable));
			return;
		}
		for (String temp : data) {
			container.addView(new NameCardItemGroupSingleView(activity, info,
					temp, new TaggedRemoveListener(this, container, info,
							isEditable),isEditable));
		}
	}

	/**
	 * Selects a section by its Chinese field label. fieldValue null means a newly added field and
	 * shows an empty section, while non-null fills it. Fields that hold a single value read only
	 * fieldValue[0][0].
	 */
	void showField(String fieldName, String fieldValue[][]) {
		if ("电话".equals(fieldName)) {
			phoneSection.setVisibility(View.VISIBLE);
			phoneList.setVisibility(View.VISIBLE);
			ArrayList combos = new ArrayList();
			combos.add(1);
			combos.add(2);
			combos.add(3);
			combos.add(4);
			combos.add(5);
			combos.add(6);
			combos.add(7);
			combos.add(-1);
		} else if ("邮箱".equals(fieldName)) {
			emailSection.setVisibility(View.VISIBLE);
			emailList.setVisibility(View.VISIBLE);
			// Type codes for the email rows, in display order and ending in -1; they are passed to
			// each row along with R.array.email_items and the default label string.
			ArrayList combos = new ArrayList();
			combos.add(1);
			combos.add(2);
			combos.add(4);
			combos.add(3);
			combos.add(-1);
			// addMultiItems also makes the view with id R.id.email_layout visible again before it
			// adds the rows.
			addMultiItems(fieldValue, "邮箱", combos, R.id.email_layout, emailList,
					R.array.email_items, ((MainFrontActivity) activity)
							.getResources().getString(R.string.other_email));
		} else if ("地址".equals(fieldName)) {
			addressSection.setVisibility(View.VISIBLE);
			addressList.setVisibility(View.VISIBLE);
			ArrayList combos = new ArrayList();
			combos.add(0);
			combos.add(1);
			combos.add(2);
			combos.add(3);
			combos.add(-1);
			// Same path as email, but with the address type codes, R.array.address_items and the
			// address default label.
			addMultiItems(fieldValue, "地址", combos, R.id.addr_layout, addressList,
					R.array.address_items, ((MainFrontActivity) activity)
							.getResources().getString(R.string.other_address));
		} else if ("组织".equals(fieldName)) {
			orgSection.setVisibility(View.VISIBLE);
			orgList.setVisibility(View.VISIBLE);
			addOrgItems(fieldValue);
		} else if ("网站".equals(fieldName)) {
			websiteSection.setVisibility(View.VISIBLE);
			websiteList.setVisibility(View.VISIBLE);
			// Only the first row of fieldValue is used, because fillContact wraps the contact's
			// websites in a one-row array.
			addSingleItems("在此输入网址", fieldValue != null ? fieldValue[0] : null,
					websiteList, true);
		} else if ("分组".equals(fieldName)) {
			groupSection.setVisibility(View.VISIBLE);
			groupDivider.setVisibility(View.VISIBLE);
			// Each group the contact already belongs to is removed from groupList, so the
			// add-group dialog stops offering it; the adapter is refreshed after each removal.
			if (fieldValue != null) {
				for (String group : fieldValue[0]) {
					if (groupList.contains(group)) {
						groupList.remove(group);
						groupAdapter.notifyDataSetChanged();
					}
					// The placeholder and empty titles are removed from groupList above but get no
					// row.
					if (TextUtils.isEmpty(group) || "添加分组".equals(group)) {
						continue;
					}
					groupContainer.setVisibility(View.VISIBLE);
					NameCardItemGroupSingleView itemView = new NameCardItemGroupSingleView(
							activity, "", group, new ViewRemoveListener(this), false);
					groupContainer.addView(itemView);
				}
			} else {
				// With no groups the section stays visible for adding, but the empty container is
				// hidden.
				groupContainer.setVisibility(View.GONE);
			}
		} else if ("备注".equals(fieldName)) {
			noteSection.setVisibility(View.VISIBLE);
			if (fieldValue != null) {
				String value = fieldValue[0][0];
				noteEdit.setText(value);
			}

		} else if ("生日".equals(fieldName)) {
			birthdaySection.setVisibility(View.VISIBLE);
			if (fieldValue != null) {
				String value = fieldValue[0][0];
				birthdayText.setText(value);
				// The container and label are shown only when a value was passed; with null only
				// the section is shown.
				birthdayContainer.setVisibility(View.VISIBLE);
				birthdayLabel.setVisibility(View.VISIBLE);
				
			}

		} else if ("昵称".equals(fieldName)) {
			nicknameSection.setVisibility(View.VISIBLE);
			if (fieldValue != null) {
				String value = fieldValue[0][0];
				nicknameEdit.setText(value);

			}

		} else if ("性别".equals(fieldName)) {
			genderSection.setVisibility(View.VISIBLE);
			// With null input the value stays "", and a radio button is set only when a GenderType
			// value equals the text, so otherwise the buttons keep their previous state.
			String value = "";
			if (fieldValue != null) {
				value = fieldValue[0][0];
			}

			if (GenderType.F.getValue().equals(value)) {
				radioFemale.setChecked(true);
			} else if (GenderType.M.getValue().equals(value)) {
				radioMale.setChecked(true);
			} else if (GenderType.O.getValue().equals(value)) {
				radioOther.setChecked(true);
			}

		}

	}

	/**
	 * null gives one blank organisation row; otherwise there is one row per inner array, each with
	 * a remove listener bound to orgList.
	 */
	private void addOrgItems(String[][] orgs) {
		if (orgs != null) {
			for (String[] org : orgs) {
				addOrgItemView(orgList, org,new ContainerRemoveListener(this, orgList));
			}
		} else {
			addOrgItemView(orgList, null, new ContainerRemoveListener(this, orgList));
		}
	}

	/**
	 * Makes the section with id cv visible, then adds one row per value array, or one empty row
	 * when fieldValues is null. Each row gets its own OptionRemoveListener carrying the same
	 * combos, imgId and default label.
	 */
	private void addMultiItems(String[][] fieldValues, String key, ArrayList combos,
			int cv, LinearLayout listView, int imgId,String defaultOutput) {
		View v = rootView.findViewById(cv);
		v.setVisibility(View.VISIBLE);
		if (fieldValues == null) {
			addItemView(listView, key, combos, imgId,defaultOutput, null,
					 new OptionRemoveListener(this,
							listView, key, combos, imgId, defaultOutput));
		} else {
			for (String[] fieldValue : fieldValues) {
				addItemView(listView, key, combos, imgId,defaultOutput, fieldValue,
						new OptionRemoveListener(this,
						listView, key, combos, imgId, defaultOutput));
			}
		}
	}

	/**
	 * Each list section is cleared before it is filled again, so a repeat fill does not duplicate
	 * rows. This method only removes labels from fieldList; compare refills it, so it must run
	 * between two contacts or labels removed for the first contact stay missing.
	 */
	private void fillContact(ContactListResponse contact) {
		long time ;
		///////////////////////社交///////////////////////////
		headerLayout.removeAllViews();
		// Adds one row per non-empty name. The "社交" heading appears only on index 0, so with
		// nameList {"", "a", "b"} two rows are added and neither of them shows the heading.
		if (contact.nameList != null) {
			for (int i = 0, size = contact.nameList.length; i < size; i++) {
				if (StringUtils.isNotEmpty(contact.nameList[i])) {
					View view = LayoutInflater.from(activity).inflate(
							R.layout.title_namecard, null);
					TextView title = (TextView) view.findViewById(R.id.catalog);
					if (i == 0) {
						title.setVisibility(View.VISIBLE);
						title.setText("社交");
					} else {
						title.setVisibility(View.GONE);
					}
					((TextView) view.findViewById(R.id.name)).setText("ECP");
					((TextView) view.findViewById(R.id.last_msg)).setText(contact.nameList[i]);

					headerLayout.addView(view);
				}
			}
		} else {
			headerLayout.removeAllViews();
		}
		
		///////////////////////头像///////////////////////////
		time = System.currentTimeMillis();
		if (contact.payload != null) {
			// Decodes the stored image bytes with sampling toward 55 by 55; with no payload the
			// default avatar is shown.
			Bitmap bm = BitmapUtils.decodeSampledBytes(contact.payload, 55, 55);
			SoftReference sr = new SoftReference(bm);
			avatarView.setImageBitmap((Bitmap) sr.get());
		} else {
			avatarView.setImageResource(R.drawable.default_avatar);
		}
		///////////////////////姓名///////////////////////////
		String displayName = contact.displayName;
		if (!TextUtils.isEmpty(displayName)) {
			nameEdit.setText(displayName);
		} else {
			nameEdit.setText("");
		}
		///////////////////////生日///////////////////////////
		String birthdayText = contact.birthday;
		// A birthday is shown through showField and its label is removed from fieldList; otherwise
		// the text is cleared and the whole birthday area is hidden.
		if (!TextUtils.isEmpty(birthdayText)) {
			fieldList.remove("生日");
			this.birthdayText.setText(birthdayText);
			// 为图标的可见性
			this.birthdayPickButton.setVisibility(View.VISIBLE);
			showField("生日", new String[][] { { birthdayText } });
		} else {
			this.birthdayText.setText("");
			this.birthdayPickButton.setVisibility(View.INVISIBLE);
			birthdaySection.setVisibility(View.GONE);
			birthdayContainer.setVisibility(View.GONE);
			birthdayLabel.setVisibility(View.GONE);
		}
		/////////////////////昵称/////////////////////////
		String nickname = contact.nickname;
		if (!TextUtils.isEmpty(nickname)) {
			showField("昵称", new String[][] { { nickname } });
			fieldList.remove("昵称");
		} else {
			nicknameSection.setVisibility(View.GONE);
			nicknameEdit.setText("");
		}
		///////////////////////////性别////////////////////////////////
		String gender = contact.gender;
		if (!TextUtils.isEmpty(gender)) {
			fieldList.remove("性别");
			showField("性别", new String[][] { { gender } });
		} else {
			genderSection.setVisibility(View.GONE);
			// With no stored gender the section is hidden and the buttons are reset to Female
			// checked.
			radioFemale.setChecked(true);
			radioMale.setChecked(false);
			radioOther.setChecked(false);
		}
		/////////////////////////组织///////////////////////
		String[][] orgs = contact.orgs;
		
		AppLog.logError("ORGS="+Arrays.toString(orgs));
		orgList.removeAllViews();
		// Organisation rows are added only when the array has at least one entry, and "组织" then
		// leaves the add-field list.
		if (orgs != null && orgs.length > 0) {
			fieldList.remove("组织");
			showField("组织", orgs);
		} else {
			orgSection.setVisibility(View.GONE);
			orgList.setVisibility(View.GONE);
		}
		AppLog.logError("组织耗时"+ (System.currentTimeMillis()- time+"毫秒"));
		///////////////////////电话///////////////////////////
		time = System.currentTimeMillis();
		// Phone rows come from contact.nameRows, and saveContact writes them back to that same
		// field.
		String[][] phones = contact.nameRows;
		phoneList.removeAllViews();
		if (phones != null && phones.length > 0) {
			fieldList.remove("电话");
			showField("电话", phones);
		} else {
			phoneSection.setVisibility(View.GONE);
			phoneList.setVisibility(View.GONE);
		}
		AppLog.logError("电话耗时"+ (System.currentTimeMillis()- time+"毫秒"));
		////////////////////////地址//////////////////////////
		time = System.currentTimeMillis();
		String[][] addresses = contact.addresses;
		addressList.removeAllViews();
		if (addresses != null && addresses.length > 0) {
			fieldList.remove("地址");
			showField("地址", addresses);
		} else {
			addressSection.setVisibility(View.GONE);
			addressList.setVisibility(View.GONE);
		}
		AppLog.logError("地址耗时"+ (System.currentTimeMillis()- time+"毫秒"));
		
		///////////////////////////邮箱///////////////////////////
		time = System.currentTimeMillis();
		String[][] emails = contact.emails;
		emailList.removeAllViews();
		if (emails != null && emails.length > 0) {
			fieldList.remove("邮箱");
			showField("邮箱", emails);
		} else {
			emailSection.setVisibility(View.GONE);
			emailList.setVisibility(View.GONE);
		}
		AppLog.logError("邮箱耗时"+ (System.currentTimeMillis()- time+"毫秒"));
		///////////////////////////网站///////////////////////////
		time = System.currentTimeMillis();
		String[] websites = contact.websites;
		websiteList.removeAllViews();
		// Websites are a flat array, so they are wrapped as a single row for showField.
		if (websites != null && websites.length > 0) {
			fieldList.remove("网站");
			showField("网站", new String[][] { websites });
		} else {
			websiteSection.setVisibility(View.GONE);
			websiteList.setVisibility(View.GONE);
		}
		AppLog.logError("网站耗时"+ (System.currentTimeMillis()- time+"毫秒"));
		//////////////////////////添加分组//////////////////////////
		time = System.currentTimeMillis();
		String[] groups = contact.groupTitles;
		groupContainer.removeAllViews();
		if (groups != null && groups.length > 0) {
			// Titles and ids are paired by index up to the shorter array. With 3 titles and 2 ids
			// the third title gets no map entry, and a later title with the same text overwrites
			// the id of an earlier one.
			if (contact.groupIds != null) {
				for (int i = 0; i < groups.length && i < contact.groupIds.length; i++) {
					groupIdMap.put(groups[i], contact.groupIds[i]);
				}
			}
			fieldList.remove("分组");
			showField("分组", new String[][] { groups });
		} else {
			groupSection.setVisibility(View.GONE);
			groupDivider.setVisibility(View.GONE);
			groupContainer.setVisibility(View.GONE);
		}
		AppLog.logError("分组耗时"+ (System.currentTimeMillis()- time+"毫秒"));
		
		//////////////////////////备注///////////////////////////
		time = System.currentTimeMillis();
		String note = contact.note; //备注
		// Treats both null and "" as no note.
		if (note != null && !"".equals(note)) {
			fieldList.remove("备注");
			showField("备注", new String[][] { {note} });
		} else {
			noteSection.setVisibility(View.GONE);
			this.noteEdit.setText("");
		}
		AppLog.logError("备注耗时"+ (System.currentTimeMillis()- time+"毫秒"));
		System.currentTimeMillis();
		// Refreshed once, after every removal from fieldList above.
		fieldAdapter.notifyDataSetChanged();
	}

	/**
	 * Refills every section from contact, which must be set beforehand because fillContact reads
	 * it without a null check; it always returns 0.
	 */
	@Override
	public final int indexOf(ViewRow end) {
		fillContact(contact);
		return 0;
	}

	/**
	 * Hides the keyboard for whichever view inside rootView currently has focus.
	 */
	private void hideKeyboard() {
		CommonUtils.hideSoftKeyboard(inputMethodManager, rootView.findFocus());
	}

	/**
	 * Replaces the contents of fieldList with the full label array, which undoes the removals that
	 * fillContact made.
	 */
	private void loadFieldNames() {
		String[] fieldNames = ((MainFrontActivity) activity).getResources()
				.getStringArray(R.array.field_names);
		fieldList.clear();
		for (String fieldName : fieldNames) {
			fieldList.add(fieldName);
		}
	}

	@Override
	public final View createView(int kind, AsyncTaskState task) {
		return null;
	}

	@Override
	public final View bindView(Object data, int position) {
		return createContentView((Activity) activity, position);
	}

	@Override
	public final void setType(int command) {
	}

	@Override
	public final int compare(ViewRow row) {
		groupIdMap.clear();
		loadFieldNames();
		fieldAdapter.notifyDataSetChanged();
		hideKeyboard();
		return 0;
	}

	@Override
	public final void restoreState(int type, Bundle result) {
		// Type 36 reports a save result and type 74 delivers an image; any other type does
		// nothing.
		switch (type) {
		case 36: // 保存联系人结果
			showSaveResult(result);
			break;

		case 74: // 选择图片结果

			CommonUtils.makeToast(activity, "获取图片啦啦啦啦").show();
			// Closes the photo choice dialog before the image is processed.
			photoDialog.cancel();
			photoDialog.dismiss();

			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			// A bundle with a filename wins. A null bundle falls back to photoFile from
			// openCamera, and a bundle without a filename leaves the avatar unchanged.
			if (result != null) {
				String filename = result.getString("filename");
				if (!TextUtils.isEmpty(filename)) {
					// Decoded with sampling toward 55 by 55, then stored as PNG bytes in
					// contact.payload; PNG is lossless, so the quality value 100 has no effect.
					Bitmap bitmap = BitmapUtils.decodeSampledFile(filename, 55,
							55);
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
					AppLog.logError("rawContactProfile" + this.contact);
					this.contact.payload = bos.toByteArray();
					// Closing a ByteArrayOutputStream has no effect, so the catch only satisfies
					// the checked exception.
					try {
						bos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
					avatarView.setImageBitmap(bitmap);
				}
			} else if (photoFile != null) {
				Bitmap bitmap = BitmapUtils.decodeSampledFile(photoFile
						.getAbsolutePath(), 55, 55);
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
				this.contact.payload = bos.toByteArray();
				try {
					bos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				avatarView.setImageBitmap(bitmap);
			}
			break;
		}

	}

	/**
	 * Copies the widget state into contact, section by section. It returns early with no progress
	 * dialog when contact is null or an email is invalid; in the email case the organisations,
	 * phones and any emails already copied stay written to contact.
	 */
	final void saveContact() {
		if (contact == null) {
			AppLog.logError("rawContactProfile不能为空!");
			return;
		}
		// 获取组织信息
		contact.orgs = new String[orgList.getChildCount()][5];
		for (int i = 0; i < contact.orgs.length; i++) {
			contact.orgs[i] = ((NameCardItemGroupOrgsItem) orgList.getChildAt(i)).getValues();
		}
		// 获取电话信息
		contact.nameRows = new String[phoneList.getChildCount()][4];
		for (int i = 0; i < contact.nameRows.length; i++) {
			if (TextUtils.isEmpty(((NameCardItemView) phoneList.getChildAt(i)).getValues()[0])) {
				continue;
			}
			contact.nameRows[i] = ((NameCardItemView) phoneList.getChildAt(i))
					.getValues();
		}

		// 获取邮箱信息
		contact.emails = new String[emailList.getChildCount()][3];
		for (int i = 0; i < contact.emails.length; i++) {
			if (TextUtils.isEmpty(((NameCardItemView) emailList.getChildAt(i)).getValues()[0])) {
				continue;
			}
			if (CommonUtils.isValidEmailAddress(((NameCardItemView) emailList
					.getChildAt(i)).getValues()[0])) {
				contact.emails[i] = ((NameCardItemView) emailList.getChildAt(i))
						.getValues();
			} else {
				CommonUtils.showToast(activity, "邮箱格式不正确");
				return;
			}
		}

		// 获取地址信息
		contact.addresses = new String[addressList.getChildCount()][10];
		for (int i = 0; i < contact.addresses.length; i++) {
			contact.addresses[i] = ((NameCardItemView) addressList.getChildAt(i))
					.getValues();
		}
		// 获取网站信息
		contact.websites = new String[websiteList.getChildCount()];
		for (int i = 0; i < contact.websites.length; i++) {
			if (TextUtils.isEmpty(((NameCardItemGroupSingleView) websiteList
					.getChildAt(i)).getValue())) {
				continue;
			}
			contact.websites[i] = ((NameCardItemGroupSingleView) websiteList
					.getChildAt(i)).getValue();
		}
		// 获取分组信息
		contact.groupTitles = new String[groupContainer.getChildCount()];
		contact.groupIds = new long[groupContainer.getChildCount()];
		for (int i = 0; i < contact.groupTitles.length; i++) {
			contact.groupTitles[i] = ((NameCardItemGroupSingleView) groupContainer
					.getChildAt(i)).getValue();
			contact.groupIds[i] = (Long) groupIdMap.get(contact.groupTitles[i]);
		}

		// 获取姓名信息
		String displayName = nameEdit.getText().toString().trim();
		// Allocated with nine slots only when absent; only slot 0 is set, to the trimmed display
		// name.
		if (contact.nameParts == null) {
			contact.nameParts = new String[9];
		}
		contact.displayName = displayName;
		contact.nameParts[0] = displayName;

		// 获取昵称信息
		String nickName = nicknameEdit.getText().toString().trim();
		contact.nickname = nicknameEdit.getText().toString().trim();

		// 便利贴信息
		contact.note = noteEdit.getText().toString().trim();

		// 生日信息
		contact.birthday = birthdayText.getText().toString().trim();

		// Gender is written only when its section is visible, otherwise the previous
		// contact.gender is kept. The checks run Male, Female, Other, so a later checked button
		// would overwrite an earlier one.
		if (genderSection.getVisibility() == View.VISIBLE) {

			if (radioMale.isChecked()) {
				contact.gender = GenderType.M.getValue();
			}
			if (radioFemale.isChecked()) {
				contact.gender = GenderType.F.getValue();
			}
			if (radioOther.isChecked()) {
				contact.gender = GenderType.O.getValue();
			}

		}

		// Stays open until showSaveResult handles result type 36.
		progressDialog = CommonUtils.showProgressDialog(context.getString(
				R.string.please_wait_doing, context.getString(R.string.saving)), context);
	}

	private static Dialog getFieldDialog(NameCardEditor editor) {
		return editor.fieldDialog;
	}

	/**
	 * Requires network access first, then a mounted SD card, and shows an alert or a toast when
	 * either is missing. Any dialog still showing is dismissed before a fresh two-item dialog
	 * replaces it.
	 */
	private void showPhotoDialog() {
		if (!NetworkUtil.isNetworkAvailable(context)) {
			CommonUtils.showAlertDialog(context.getString(
					R.string.photo_fail,
					context.getResources().getString(R.string.upphoto_faild1)),
					context, false);
			return;
		}

		if (!CommonUtils.isSdcardMounted()) {
			CommonUtils.showToast(context, R.string.no_sdcard);
			return;
		}

		if (null != photoDialog && photoDialog.isShowing()) {
			photoDialog.dismiss();
			photoDialog = null;
		}
		String[] items = { context.getString(R.string.take_photo),
				context.getString(R.string.select_from_phone) };
		DialogBuilder builder = new DialogBuilder(context);

		ListView listView = new ListView(activity);
		listView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		ListAdapter listAdapter = new ThemedListAdapter(this,activity, R.layout.dialog_item,
				items);
		listView.setAdapter(listAdapter);
		builder.setView(listView);
		BaseAlertDialog dialog = builder
				.createWithTheme(R.style.transparent_dialog);
		// A tap on either item goes to MenuItemClickListener, which is given this editor.
		listView.setOnItemClickListener(new MenuItemClickListener(this));
		photoDialog = dialog;
		photoDialog.show();
	}

	private static StringListAdapter3 getGroupAdapter(NameCardEditor editor) {
		return editor.groupAdapter;
	}

	private static TextView getCompanyText(NameCardEditor editor) {
		return editor.companyText;
	}

	private static ArrayList getGroupList(NameCardEditor editor) {
		return editor.groupList;
	}

	private static Dialog getBirthdayDialog(NameCardEditor editor) {
		return editor.birthdayDialog;
	}

	private static StringListAdapter3 getFieldAdapter(NameCardEditor editor) {
		return editor.fieldAdapter;
	}

	private static EditText getNicknameEdit(NameCardEditor editor) {
		return editor.nicknameEdit;
	}

	private static Dialog getGroupDialog(NameCardEditor editor) {
		return editor.groupDialog;
	}

	private static EditText getNoteEdit(NameCardEditor editor) {
		return editor.noteEdit;
	}

	private static ArrayList getFieldList(NameCardEditor editor) {
		return editor.fieldList;
	}

	private static TextView getBirthdayLabel(NameCardEditor editor) {
		return editor.birthdayLabel;
	}

	private static RelativeLayout getBirthdayContainer(NameCardEditor editor) {
		return editor.birthdayContainer;
	}

	private static ImageButton getBirthdayPickButton(NameCardEditor editor) {
		return editor.birthdayPickButton;
	}

	private static Date getBirthday(NameCardEditor editor) {
		return editor.birthday;
	}

	private static TextView getBirthdayText(NameCardEditor editor) {
		return editor.birthdayText;
	}

	/**
	 * Repeats the widget lookup and dialog building of createContentView without inflating or
	 * wiring clicks, so rootView must already exist and bindClicks does the wiring separately.
	 */
	private void initViews() {
		headerLayout = (LinearLayout) rootView.findViewById(R.id.social);

		backButton = (ImageButton) rootView.findViewById(R.id.toolbar_back);
		birthdayPickButton = (ImageButton) rootView.findViewById(R.id.pick_birthday);
		avatarContainer = (LinearLayout) rootView
				.findViewById(R.id.avatar_container);
		clearPhotoButton = (ImageButton) rootView.findViewById(R.id.clear_photo);
		avatarView = (ImageView) rootView.findViewById(R.id.avatar);
		rootView.findViewById(R.id.avatar_overlay).setVisibility(View.VISIBLE);
		orgSection = (LinearLayout) rootView.findViewById(R.id.org_layout);
		addressSection = (LinearLayout) rootView.findViewById(R.id.addr_layout);
		emailSection = (LinearLayout) rootView.findViewById(R.id.email_layout);
		websiteSection = (LinearLayout) rootView.findViewById(R.id.website_layout);
		groupSection = (LinearLayout) rootView.findViewById(R.id.group_layout);
		groupDivider = (LinearLayout) rootView.findViewById(R.id.group_divider);
		genderSection = (LinearLayout) rootView.findViewById(R.id.sex_layout);
		birthdayContainer = (RelativeLayout) rootView
				.findViewById(R.id.birth_layout);
		birthdayLabel = (TextView) rootView.findViewById(R.id.birthday_lable);
		noteSection = (LinearLayout) rootView.findViewById(R.id.notes_layout);
		birthdaySection = (LinearLayout) rootView.findViewById(R.id.birth_content);
		nicknameSection = (LinearLayout) rootView
				.findViewById(R.id.nickname_layout);
		orgList = (LinearLayout) rootView.findViewById(R.id.org_list);
		phoneList = (LinearLayout) rootView.findViewById(R.id.phone_list);
		addressList = (LinearLayout) rootView.findViewById(R.id.address_list);
		emailList = (LinearLayout) rootView.findViewById(R.id.email_list);
		websiteList = (LinearLayout) rootView.findViewById(R.id.website_list);
		groupContainer = (LinearLayout) rootView.findViewById(R.id.group_container);
		titleText = (TextView) rootView.findViewById(R.id.name_edit);
		nameEdit = (EditText) rootView.findViewById(R.id.name_value);
		nameEdit.setVisibility(View.VISIBLE);
		noteEdit = (EditText) rootView.findViewById(R.id.notes_value);
		nicknameEdit = (EditText) rootView.findViewById(R.id.nickname_value);
		birthdayText = (TextView) rootView.findViewById(R.id.birth_text);
		companyText = (TextView) rootView.findViewById(R.id.company);
		radioFemale = (RadioButton) rootView.findViewById(R.id.female_choice);
		radioMale = (RadioButton) rootView.findViewById(R.id.male_choice);
		radioOther = (RadioButton) rootView.findViewById(R.id.other_choice);
		addNoteButton = (ImageButton) rootView.findViewById(R.id.add_notes);
		addPhoneButton = (ImageButton) rootView.findViewById(R.id.add_phone);
		removeBirthdayButton = (ImageButton) rootView
				.findViewById(R.id.pick_birthday);
		addOrgButton = (ImageButton) rootView.findViewById(R.id.add_org);
		addEmailButton = (ImageButton) rootView.findViewById(R.id.add_email);
		removeAddressButton = (ImageButton) rootView.findViewById(R.id.address_del);
		addWebsiteButton = (ImageButton) rootView.findViewById(R.id.add_website);
		removeEmailButton = (ImageButton) rootView.findViewById(R.id.email_del);
		nameEdit.setEnabled(false);
		// 给减号按钮默认隐藏,方便动画
		removeAddressButton.setVisibility(View.INVISIBLE);
		removeEmailButton.setVisibility(View.INVISIBLE);

		groupAdapter = new StringListAdapter3(activity, groupList, false);
		fieldAdapter = new StringListAdapter3(activity, fieldList, true);

		DialogBuilder dialogBuilder = new DialogBuilder(context);
		DatePicker datePicker = new DatePicker(context);
		datePicker.setBackgroundColor(Color.BLUE);
		datePicker.init(2000, 1, 1, new DateChangeListener(this));
		dialogBuilder.setTitle("设置日期").setView(datePicker);
		dialogBuilder.setNegativeButton("取消",
				new NoopDialogClickListener(this));
		dialogBuilder.setPositiveButton("设置",
				new DateConfirmListener(this));
		birthdayPicker = dialogBuilder.create();

		// ///////////////////初始化字段名对话框/////////////////
		this.fieldDialog = new Dialog(context, R.style.post_dialog);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.title_easy, null);
		TextView title = (TextView) view.findViewById(R.id.title);
		title.setText("添加字段");
		dialogListView = (ListView) view.findViewById(R.id.data_list);
		dialogListView.setAdapter(fieldAdapter);
		dialogListView.setOnItemClickListener(new OtherItemPickListener(this));
		Button cancel = (Button) view.findViewById(R.id.cancel);
		cancel.setOnClickListener(new OtherDialogDismissListener(this));
		fieldDialog.getWindow().setContentView(view);
		// /////////////////////添加分组对话框//////////////////////
		groupDialog = new Dialog(context, R.style.post_dialog);
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.title_easy, null);
		title = (TextView) view.findViewById(R.id.title);
		title.setText("添加分组");
		dialogListView = (ListView) view.findViewById(R.id.data_list);
		dialogListView.setAdapter(groupAdapter);
		dialogListView.setOnItemClickListener(new GroupItemPickListener(this));
		cancel = (Button) view.findViewById(R.id.cancel);
		cancel.setOnClickListener(new GroupDialogDismissListener(this));
		groupDialog.getWindow().setContentView(view);

		initBirthdayDialog();

	}

	/**
	 * Rebuilds only the date dialog and replaces birthdayPicker.
	 */
	private void initDatePicker() {
		DialogBuilder dialogBuilder = new DialogBuilder(context);
		DatePicker datePicker = new DatePicker(context);
		datePicker.setBackgroundColor(Color.BLUE);
		datePicker.init(2000, 1, 1, new DateChangeListener(this));
		dialogBuilder.setTitle("设置日期").setView(datePicker);
		dialogBuilder.setNegativeButton("取消", new NoopDialogClickListener(this));
		dialogBuilder.setPositiveButton("设置", new DateConfirmListener(this));
		birthdayPicker = dialogBuilder.create();
	}

	/**
	 * Needs fieldAdapter to exist already, because the new list is bound to it; it also repoints
	 * dialogListView.
	 */
	private void initFieldDialog() {
		this.fieldDialog = new Dialog(context, R.style.post_dialog);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.title_easy, null);
		TextView title = (TextView) view.findViewById(R.id.title);
		title.setText("添加字段");
		dialogListView = (ListView) view.findViewById(R.id.data_list);
		dialogListView.setAdapter(fieldAdapter);
		dialogListView.setOnItemClickListener(new OtherItemPickListener(this));
		Button cancel = (Button) view.findViewById(R.id.cancel);
		cancel.setOnClickListener(new OtherDialogDismissListener(this));
		fieldDialog.getWindow().setContentView(view);
	}

	/**
	 * Needs groupAdapter to exist already; like the field dialog, it repoints dialogListView to
	 * the new list.
	 */
	private void initGroupDialog() {
		groupDialog = new Dialog(context, R.style.post_dialog);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.title_easy, null);
		TextView title = (TextView) view.findViewById(R.id.title);
		title.setText("添加分组");
		dialogListView = (ListView) view.findViewById(R.id.data_list);
		dialogListView.setAdapter(groupAdapter);
		dialogListView.setOnItemClickListener(new GroupItemPickListener(this));
		Button cancel = (Button) view.findViewById(R.id.cancel);
		cancel.setOnClickListener(new GroupDialogDismissListener(this));
		groupDialog.getWindow().setContentView(view);
	}

	/**
	 * Copies R.array.reminder_options into a new list for display and hands the same array to the
	 * pick listener, so a tapped position lines up with its option text.
	 */
	private void initBirthdayDialog() {
		this.birthdayDialog = new Dialog(context,
				R.style.post_dialog);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.title_easy, null);
		TextView title = (TextView) view.findViewById(R.id.title);
		title.setText("生日提醒");
		dialogListView = (ListView) view.findViewById(R.id.data_list);
		String[] options = ((MainFrontActivity) activity).getResources()
				.getStringArray(R.array.reminder_options);
		ArrayList list = new ArrayList();
		for (String option : options) {
			list.add(option);
		}
		StringListAdapter3 adapter = new StringListAdapter3(activity, list, false);
		dialogListView.setAdapter(adapter);
		dialogListView.setOnItemClickListener(new ReminderOptionPickListener(
				this, options));
		Button cancel = (Button) view.findViewById(R.id.cancel);
		cancel.setOnClickListener(new ReminderDialogDismissListener(this));
		this.birthdayDialog.getWindow().setContentView(view);
	}

	/**
	 * Attaches the one shared clickListener to the same widgets that createContentView wires,
	 * including the add-group row.
	 */
	private void bindClicks() {
		backButton.setOnClickListener(this.clickListener);
		birthdayPickButton.setOnClickListener(this.clickListener);
		avatarContainer.setOnClickListener(this.clickListener);
		clearPhotoButton.setOnClickListener(this.clickListener);
		birthdayText.setOnClickListener(this.clickListener);
		addNoteButton.setOnClickListener(this.clickListener);
		addPhoneButton.setOnClickListener(this.clickListener);
		removeBirthdayButton.setOnClickListener(this.clickListener);
		addOrgButton.setOnClickListener(this.clickListener);
		addEmailButton.setOnClickListener(this.clickListener);
		removeAddressButton.setOnClickListener(this.clickListener);
		addWebsiteButton.setOnClickListener(this.clickListener);
		removeEmailButton.setOnClickListener(this.clickListener);
		dismissButton.setOnClickListener(this.clickListener);
		nameEdit.setOnClickListener(this.clickListener);
		noteEdit.setOnClickListener(this.clickListener);
		nicknameEdit.setOnClickListener(this.clickListener);
		companyText.setOnClickListener(this.clickListener);
		titleText.setOnClickListener(this.clickListener);

		rootView.findViewById(R.id.add_namecard_grouplayout).setOnClickListener(
				this.clickListener);
	}

	/**
	 * Clears the previous choice so that only a date set in this session is held afterwards.
	 */
	private void showBirthdayPicker() {
		birthday = null;
		birthdayPicker.show();
	}

	private static LinearLayout getGroupContainer(NameCardEditor editor) {
		return editor.groupContainer;
	}

	/**
	 * Stops when checkStorageAndQuota returns true. Otherwise it asks for a capture into a cache
	 * file with a random UUID name and keeps that file in photoFile for the restoreState fallback;
	 * a toast is shown if no activity can handle the capture.
	 */
	void openCamera() {
		if (CommonUtils.checkStorageAndQuota(activity, 2, 0, true)) {
			return;
		}

		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		final String filepath = CommonUtils.resolveCachePath(IdGenerator
				.randomUuid() + ".jpg");
		photoFile = new File(filepath);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
		try {
			final Intent chooser = Intent.createChooser(intent, null);

			// 拍照请求码
			((MainFrontActivity) activity).startActivityForResult(chooser, 4097);
		} catch (ActivityNotFoundException e) {
			CommonUtils.showToast(activity, R.string.no_camera_found);
		}
	}

	/**
	 * Builds the same two-item photo dialog as showPhotoDialog but returns it without storing or
	 * showing it.
	 */
	private BaseAlertDialog createPhotoDialog() {
		String[] items = { context.getString(R.string.take_photo),
				context.getString(R.string.select_from_phone) };
		DialogBuilder builder = new DialogBuilder(context);

		ListView listView = new ListView(activity);
		listView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		ListAdapter listAdapter = new ThemedListAdapter(this,activity, R.layout.dialog_item,
				items);
		listView.setAdapter(listAdapter);
		builder.setView(listView);
		BaseAlertDialog dialog = builder
				.createWithTheme(R.style.transparent_dialog);
		listView.setOnItemClickListener(new MenuItemClickListener(this));
		return dialog;
	}

	/**
	 * Uses the same storage check as openCamera, then opens a chooser for any image type with its
	 * own request code.
	 */
	protected final void pickImage() {
		if (CommonUtils.checkStorageAndQuota(activity, 2, 0, true)) {
			return;
		}

		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		final Intent chooser = Intent.createChooser(intent, null);
		// 选择图片请求码
		((MainFrontActivity) activity).startActivityForResult(chooser, 4098);
	}

}
