/*
 * Drives a singleton page for creating a new contact. The page holds a name field, a column of
 * typed value rows, an avatar preview and a bottom popup for picking a photo. Rows go into
 * fieldContainer and are tracked by order in fieldRows. A photo passes from camera or gallery
 * through a 120x120 crop request to restoreState, which keeps the bytes on the contact. On save,
 * saveContact files each non-empty row into the contact's phone, email, organisation, address or
 * note group and hands the contact to the uploader. Upload results come back through restoreState
 * messages 75 and 78, which close the progress dialog and leave the page.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdenix.android.framework.page.dial.DialMainPage;
import com.quavivex.android.ecp.BaseBusinessActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Page object behind the new-contact screen; it is also its own click listener for every button
 * and the photo popup.
 */
public final class ContactPage extends BasePage2 implements View.OnClickListener {
	/**
	 * Single shared page, created on first getInstance call.
	 */
	private static ContactPage instance = null;
	/**
	 * Request codes for startActivityForResult; onActivityResult switches on their literal values
	 * 1, 2 and 3.
	 */
	public static final int REQUEST_CAPTURE = 1;
	public static final int REQUEST_GALLERY = 2;
	public static final int REQUEST_CROP = 3;
	private InputMethodManager inputMethodManager;
	private Button infoButton;
	private Button submitButton;
	/**
	 * Row entries ordered like the children of fieldContainer; saveContact reads entry i together
	 * with child i, so both must be added and cleared together.
	 */
	List fieldRows = new ArrayList();
	private LinearLayout fieldContainer;
	private RelativeLayout tagLayout;
	private ImageView photoView;
	private ImageButton imageButton;
	private PopupWindow popupWindow;
	/**
	 * Target file for the camera shot, kept so the crop step can point at the same file.
	 */
	public File imageFile;
	private ProgressDialog progressDialog;
	/**
	 * Contact being built; it stays null until setContact gets a non-null value, and saving or
	 * receiving a photo dereferences it.
	 */
	private ContactListResponse contact;
	private View popupView;
	private UpdateUserAction uploader;
	private LinearLayout tagContainer;
	private int screenWidth;
	private int screenHeight;
	private Display display;
	private String unusedTextA;
	private String unusedTextB;
	/**
	 * Tag labels loaded from resources and shown by the tag dialog.
	 */
	String[] tagNames;
	private Bitmap photoBitmap;
	private EditText nameEdit;
	/**
	 * Set before leaving for the camera, the gallery or the crop screen, so the next indexOf keeps
	 * the rows already entered and only resets this flag.
	 */
	private Boolean skipRefresh = false;
	/**
	 * Text prefilled into the default "手机" row that indexOf builds.
	 */
	public String label;
	Dialog tagDialog;
	/**
	 * Private so that getInstance hands out the one shared page.
	 */
	private ContactPage(BaseBusinessActivity activity) {
		super(activity);
	}

	/**
	 * Finds where a row with this order belongs: the position of the first row whose order is
	 * greater, or the row count when none is. For orders [0, 3, 8] and order 5 this returns 2; for
	 * order 9 it returns 3; an empty or null list gives 0.
	 */
	int findInsertIndex(int order, String label) {
		int result = 0;
		if(fieldRows != null) {
		for(int position = 0; position < fieldRows.size(); ++position) {
			if(((SelectedItem)fieldRows.get(position)).position.intValue() > order) {
				return position;
			}
			
			// Reached only when the current row did not stop the search, so after a full pass this
			// holds the list size.
			result = fieldRows.size();
		}
		
		return result;
		}

		return result;
	}

	/**
	 * Inflates the new-contact layout once, caches it in rootView, wires every control and the
	 * photo popup, and returns the cached view on later calls.
	 */
	private View initView(Activity at, int unusedInt) {
		if(this.rootView != null) {
			return this.rootView;
		} else {
			this.rootView = LayoutInflater.from(this.context).inflate(R.layout.new_contact, null);
			// Screen size is stored here because showTagDialog sizes its dialog from it.
			this.display = at.getWindowManager().getDefaultDisplay();
			this.screenWidth = this.display.getWidth();
			this.screenHeight = this.display.getHeight();
			this.uploader = new UpdateUserAction((BaseBusinessActivity)at);
			this.inputMethodManager = (InputMethodManager)((BaseBusinessActivity)this.activity).getSystemService(Context.INPUT_METHOD_SERVICE);
			this.fieldContainer = (LinearLayout)this.rootView.findViewById(R.id.new_contact_add_contactinfo);
			this.tagLayout = (RelativeLayout)this.rootView.findViewById(R.id.new_contact_add_view);
			this.tagLayout.setOnClickListener(this);
			this.infoButton = (Button)this.rootView.findViewById(R.id.new_contact_back);
			this.infoButton.setOnClickListener(this);
			this.submitButton = (Button)this.rootView.findViewById(R.id.newcontact_save);
			this.submitButton.setOnClickListener(this);
			this.imageButton = (ImageButton)this.rootView.findViewById(R.id.new_contact_save_right_btn);
			this.imageButton.setOnClickListener(this);
			this.tagContainer = (LinearLayout)this.rootView.findViewById(R.id.new_contact_edit_contactinfo);
			this.nameEdit = (EditText)this.rootView.findViewById(R.id.new_contact_name_content);
			this.tagNames = this.context.getResources().getStringArray(R.array.local_contanct_type);
			this.photoView = (ImageView)this.rootView.findViewById(R.id.new_portrait_info);
			 Bitmap bit = ((BitmapDrawable)this.context.getResources().getDrawable(R.drawable.contact_head_big)).getBitmap();
		
			this.photoView.setImageBitmap(CommonUtils.toCircleWithBadge(bit, this.context, 2));
			this.photoView.setOnClickListener(this);
			LayoutInflater inflater = (LayoutInflater)this.context.getSystemService("layout_inflater");
			// The bottom menu view is inflated once and reused by the popup and by showPopup.
			this.popupView = inflater.inflate(R.layout.contact_card_bottom_menu, (ViewGroup)null);
			// The popup spans the full width and wraps its height.
			this.popupWindow = new PopupWindow(this.popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			((Button)this.popupView.findViewById(R.id.contact_card_big_head)).setOnClickListener(this);
			((Button)this.popupView.findViewById(R.id.contact_card_camera_head)).setOnClickListener(this);
			((Button)this.popupView.findViewById(R.id.contact_card_gallery_head)).setOnClickListener(this);
			((Button)this.popupView.findViewById(R.id.contact_card_recommend_head)).setOnClickListener(this);
			// Focusable, outside-touchable and given a background drawable, so the popup closes
			// when the user touches outside it.
			this.popupWindow.setFocusable(true);
			this.popupWindow.setOutsideTouchable(true);
			this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
			return this.rootView;
		}
	}

	/**
	 * Turns a crop result into stored avatar bytes. The bitmap comes from the "data" extra, and
	 * the bytes from CommonUtils.compressToBytes with 100 and 3000.
	 */
	private void handleCropResult(int unusedResult, Intent data) {
		Bundle extras = data.getExtras();
		if(extras != null) {
			Bitmap photo = (Bitmap)extras.getParcelable("data");  
			if(photo != null) {
				ByteArrayOutputStream stream = new ByteArrayOutputStream();  
				photo.compress(Bitmap.CompressFormat.JPEG, 100, stream);//100 indicates as at shooting without compression quality  
				byte[] bytes = CommonUtils.compressToBytes(photo, 100, 3000);
				// The bitmap is recycled once the bytes exist, so nothing after this line may draw
				// it.
				photo.recycle();
				if(bytes != null) {
					Bundle bundle = new Bundle();
					bundle.putByteArray("img_blob_bt", bytes);
					// Goes through restoreState message 3, the same path the inline crop handling
					// uses, which stores the bytes and refreshes the preview.
					this.restoreState(3, bundle);
				} else {
					CommonUtils.showToast(this.activity, R.string.max_header_img);
				}
			}
		}

	}



	/**
	 * Builds one editable row with the given title and optional prefill and inserts it into
	 * fieldContainer at index. The caller must add the matching SelectedItem to fieldRows.
	 */
	final void addContactRow(String contact, String title, int unusedResult, boolean insert, int index) {
		SearchBarView searchBarView = new SearchBarView(this, this.activity);
		searchBarView.titleView.setText(title);
		// These five titles are compared literally and get the phone keypad; any other title keeps
		// the default input type.
		if(title.equals("手机") || title.equals("工作电话") || title.equals("家庭电话") || title.equals("单位电话") || title.equals("其他电话")) {
			searchBarView.inputView.setInputType(InputType.TYPE_CLASS_PHONE);
		}

		if(contact != null && contact.length() > 0) {
			searchBarView.inputView.setText(contact);
			searchBarView.clearIcon.setVisibility(View.VISIBLE);
		} else {
			searchBarView.clearIcon.setVisibility(View.GONE);
		}

		// Rows titled "姓名" get no text watcher; every other row is watched by
		// ContactPageSearchWatcher.
		if(!title.equals("姓名")) {
			searchBarView.inputView.addTextChangedListener(new ContactPageSearchWatcher(this, searchBarView));
		}

		searchBarView.inputView.setFocusable(true);
		searchBarView.clearIcon.setOnClickListener(new ClearTextClickListener2(this, searchBarView));
		// Children are counted after insertion, so the divider fix below sees the new row.
		this.fieldContainer.addView(searchBarView.getInflatedView(), index);
		// Hides the divider of the last child and shows it on the one before, so only the bottom
		// row lacks a line. With three children, child 2 is hidden and child 1 shown. This acts on
		// the last two children whatever index the new row used.
		if(this.fieldContainer.getChildCount() > 1) {
			View bottomLine1 = this.fieldContainer.getChildAt(this.fieldContainer.getChildCount() - 1).findViewById(R.id.namecard_line);
			bottomLine1.setVisibility(View.GONE);
			View bottomLine2 = this.fieldContainer.getChildAt(this.fieldContainer.getChildCount() - 2).findViewById(R.id.namecard_line);
			bottomLine2.setVisibility(View.VISIBLE);
		} else if(this.fieldContainer.getChildCount() == 1) {
			View bottomLine = this.fieldContainer.getChildAt(this.fieldContainer.getChildCount() - 1).findViewById(R.id.namecard_line);
			bottomLine.setVisibility(View.GONE);
		}

	}

	/**
	 * Returns the shared page and creates it on the first call only. Later calls return the
	 * existing page whatever activity they pass.
	 */
	public static ContactPage getInstance(BaseBusinessActivity activity) {
		if(instance == null) {
			instance = new ContactPage(activity);
		}

		return instance;
	}



	/**
	 * Hides the soft keyboard for whichever view under rootView holds focus.
	 */
	private void hideKeyboard() {
		View currentFocus = this.rootView.findFocus();
		InputMethodManager imm = this.inputMethodManager;
		CommonUtils.hideSoftKeyboard(imm, currentFocus);
	}

	/**
	 * Asks for confirmation before leaving the edit screen. The positive button goes to
	 * BackDialogClickListener and the negative to DialogCancelListener2.
	 */
	private void showConfirmDialog() {
	
		String title = ((BaseBusinessActivity)this.activity).getResources().getString(R.string.edit_insert);
		View view = (LayoutInflater.from(this.activity)).inflate(R.layout.edit_out_dialog, null);
		new DialogBuilder(this.activity).setTitle(title).setView(view).setPositiveButtonResource(R.string.btn_text_sure, new BackDialogClickListener(this)).setNegativeButtonResource(R.string.btn_text_cancel, new DialogCancelListener2(this)).create().show();
	}

	/**
	 * Rebuilds the contact from the screen and starts the upload. An empty name only shows a
	 * toast, and a screen with no rows returns after setting the name but before any upload.
	 */
	private void saveContact() {
		String nameMaterial = this.nameEdit.getText().toString();
		if(nameMaterial != null && nameMaterial.length() > 0) {
			// The name goes into slot 0 of a new nine-slot array and also becomes the summary.
			this.contact.nameParts = new String[9];
			this.contact.summary = null;
			this.contact.nameParts[0] = nameMaterial;
			this.contact.summary = nameMaterial;
			int count = this.fieldContainer.getChildCount();
			if(count == 0) {
				return;
			}

			// The four groups are cleared so they are rebuilt only from the rows present now. The
			// note is not cleared here.
			this.contact.nameRows = null;
			this.contact.emails = null;
			this.contact.orgs = null;
			this.contact.addresses = null;
			
			if(count > 0) {
				// A row's order (below 8, 11, 13, 15 or 16) picks the group its value is stored in.
				for(int index = 0; index < count; ++index) {
					// Row i is read from fieldRows and child i from fieldContainer, so the two
					// must hold the same number of entries in the same order.
					if((((SelectedItem)this.fieldRows.get(index)).position.intValue()) < 8) {
						if(StringUtils.isNotEmpty(((EditText)this.fieldContainer.getChildAt(index).findViewById(R.id.card_kind_item_content)).getText().toString())) {
	    
							// Type codes matched to namecard_num_type_list_texts by position. A
							// title equal to the third label gives typeIndex 2 and code 17.
							ArrayList phoneTypes = new ArrayList();
							phoneTypes.add(Integer.valueOf(2));
							phoneTypes.add(Integer.valueOf(3));
							phoneTypes.add(Integer.valueOf(17));
							phoneTypes.add(Integer.valueOf(1));
							phoneTypes.add(Integer.valueOf(7));
							phoneTypes.add(Integer.valueOf(4));
							phoneTypes.add(Integer.valueOf(5));
							phoneTypes.add(Integer.valueOf(13));
							
							int typeIndex = 0;

							// Linear search for the row's title among the labels; a title not
							// found falls back to index 0 and so to the first code.
							while(true) {
								if(typeIndex >= this.context.getResources().getStringArray(R.array.namecard_num_type_list_texts).length) {
									typeIndex = 0;
									break;
								}

								if((this.context.getResources().getStringArray(R.array.namecard_num_type_list_texts)[typeIndex]).equals(((TextView)this.fieldContainer.getChildAt(index).findViewById(R.id.card_title_name)).getText().toString())) {
									break;
								}

								++typeIndex;
							}

							if(this.contact.nameRows == null) {
								// Each entry keeps the value in column 0 and the type code as text
								// in column 1; the other columns stay null.
								this.contact.nameRows = new String[1][4];
								this.contact.nameRows[0][0] = ((EditText)this.fieldContainer.getChildAt(index).findViewById(R.id.card_kind_item_content)).getText().toString();
								this.contact.nameRows[0][1] = String.valueOf(phoneTypes.get(typeIndex));
							} else {
								// Grows the group by one each time: a new array one row longer
								// receives the old row references, then the new value goes in the
								// last row.
								String[][] oldEntries = this.contact.nameRows;
								this.contact.nameRows = new String[oldEntries.length + 1][4];
								System.arraycopy(oldEntries, 0, this.contact.nameRows, 0, oldEntries.length);
								this.contact.nameRows[oldEntries.length][0] = ((EditText)this.fieldContainer.getChildAt(index).findViewById(R.id.card_kind_item_content)).getText().toString();
								this.contact.nameRows[oldEntries.length][1] = String.valueOf(phoneTypes.get(typeIndex));
							}
						}
					} else if((((SelectedItem)this.fieldRows.get(index)).position.intValue()) < 11) {
						if(StringUtils.isNotEmpty(((EditText)this.fieldContainer.getChildAt(index).findViewById(R.id.card_kind_item_content)).getText().toString())) {
							ArrayList stringArrayList = new ArrayList();
							stringArrayList.add(Integer.valueOf(1));
							stringArrayList.add(Integer.valueOf(2));
							stringArrayList.add(Integer.valueOf(3));
							int typeIndex = 0;

							while(true) {
								if(typeIndex >= this.context.getResources().getStringArray(R.array.namecard_mail_type_list_texts).length) {
									typeIndex = 0;
									break;
								}

								if((this.context.getResources().getStringArray(R.array.namecard_mail_type_list_texts)[typeIndex]).equals(((TextView)this.fieldContainer.getChildAt(index).findViewById(R.id.card_title_name)).getText().toString())) {
									break;
								}

								++typeIndex;
							}

							if(this.contact.emails == null) {
								this.contact.emails = new String[1][4];
								this.contact.emails[0][0] = ((EditText)this.fieldContainer.getChildAt(index).findViewById(R.id.card_kind_item_content)).getText().toString();
								this.contact.emails[0][1] = String.valueOf(stringArrayList.get(typeIndex));
							} else {
								String[][] oldEntries = this.contact.emails;
								this.contact.emails = new String[oldEntries.length + 1][4];
								System.arraycopy(oldEntries, 0, this.contact.emails, 0, oldEntries.length);
								this.contact.emails[oldEntries.length][0] = ((EditText)this.fieldContainer.getChildAt(index).findViewById(R.id.card_kind_item_content)).getText().toString();
								this.contact.emails[oldEntries.length][1] = String.valueOf(stringArrayList.get(typeIndex));
							}
						}
					} else if((((SelectedItem)this.fieldRows.get(index)).position.intValue()) < 13) {
						if(StringUtils.isNotEmpty(((EditText)this.fieldContainer.getChildAt(index).findViewById(R.id.card_kind_item_content)).getText().toString())) {
							ArrayList stringArrayList1 = new ArrayList();
							stringArrayList1.add(Integer.valueOf(1));
							stringArrayList1.add(Integer.valueOf(2));
							int typeIndex = 0;

							while(true) {
								if(typeIndex >= this.context.getResources().getStringArray(R.array.namecard_orgs_type_list_texts).length) {
									typeIndex = 0;
									break;
								}

								if((this.context.getResources().getStringArray(R.array.namecard_orgs_type_list_texts)[typeIndex]).equals(((TextView)this.fieldContainer.getChildAt(index).findViewById(R.id.card_title_name)).getText().toString())) {
									break;
								}

								++typeIndex;
							}

							if(this.contact.orgs == null) {
								this.contact.orgs = new String[1][5];
								this.contact.orgs[0][0] = ((EditText)this.fieldContainer.getChildAt(index).findViewById(R.id.card_kind_item_content)).getText().toString();
								this.contact.orgs[0][1] = String.valueOf(stringArrayList1.get(typeIndex));
							} else {
								String[][] oldEntries = this.contact.orgs;
								this.contact.orgs = new String[oldEntries.length + 1][5];
								System.arraycopy(oldEntries, 0, this.contact.orgs, 0, oldEntries.length);
								this.contact.orgs[oldEntries.length][0] = ((EditText)this.fieldContainer.getChildAt(index).findViewById(R.id.card_kind_item_content)).getText().toString();
								this.contact.orgs[oldEntries.length][1] = String.valueOf(stringArrayList1.get(typeIndex));
							}
						}
					} else if((((SelectedItem)this.fieldRows.get(index)).position.intValue()) < 15) {
						if(StringUtils.isNotEmpty(((EditText)this.fieldContainer.getChildAt(index).findViewById(R.id.card_kind_item_content)).getText().toString())) {
							ArrayList stringArrayList2 = new ArrayList();
							stringArrayList2.add(Integer.valueOf(1));
							stringArrayList2.add(Integer.valueOf(2));
							int typeIndex = 0;

							while(true) {
								if(typeIndex >= this.context.getResources().getStringArray(R.array.namecard_addr_type_list_texts).length) {
									typeIndex = 0;
									break;
								}

								if((this.context.getResources().getStringArray(R.array.namecard_addr_type_list_texts)[typeIndex]).equals(((TextView)this.fieldContainer.getChildAt(index).findViewById(R.id.card_title_name)).getText().toString())) {
									break;
								}

								++typeIndex;
							}

							if(this.contact.addresses == null) {
								this.contact.addresses = new String[1][10];
								this.contact.addresses[0][0] = ((EditText)this.fieldContainer.getChildAt(index).findViewById(R.id.card_kind_item_content)).getText().toString();
								this.contact.addresses[0][1] = String.valueOf(stringArrayList2.get(typeIndex));
							} else {
								String[][] oldEntries = this.contact.addresses;
								this.contact.addresses = new String[oldEntries.length + 1][10];
								System.arraycopy(oldEntries, 0, this.contact.addresses, 0, oldEntries.length);
								this.contact.addresses[oldEntries.length][0] = ((EditText)this.fieldContainer.getChildAt(index).findViewById(R.id.card_kind_item_content)).getText().toString();
								this.contact.addresses[oldEntries.length][1] = String.valueOf(stringArrayList2.get(typeIndex));
							}
						}
					} else if((((SelectedItem)this.fieldRows.get(index)).position.intValue()) < 16
					&& StringUtils.isNotEmpty(((EditText)this.fieldContainer.getChildAt(index).findViewById(R.id.card_kind_item_content)).getText().toString())) {
						// Order 15 is the trimmed note; if more than one such row holds text, the
						// last one wins. Rows of order 16 and up are skipped.
						this.contact.note = ((EditText)this.fieldContainer.getChildAt(index).findViewById(R.id.card_kind_item_content)).getText().toString().trim();
					}
				}

				// The first phone entry and the name are published to DialMainPage's static
				// fields.
				if(this.contact.nameRows != null && this.contact.nameRows[0] != null) {
					DialMainPage.phoneNumber = this.contact.nameRows[0][0];
				}

				DialMainPage.bindPhone = this.contact.summary;
				// Photo bytes picked earlier are turned into avatarBytes by ByteCodec.encode with
				// 0 and 76, then dropped, so a second save does not encode them again.
				if(this.contact.payload != null) {
					this.contact.avatarBytes = ByteCodec.encode(this.contact.payload, 0, 76);
					this.contact.payload = null;
				}

				// The upload starts only while LoginState holds a login bundle; otherwise the
				// contact is built but never sent.
				if(LoginState.getLoginBundle() != null) {
					this.uploader.execute(this.contact, this.activity);
				}

				// For actionType 2 a progress dialog is shown, which restoreState closes on
				// message 75 or 78.
				if(this.contact.actionType == 2) {
					this.progressDialog = CommonUtils.showProgressDialog(this.context.getString(R.string.in_process_of_please_wait, new Object[]{this.context.getString(R.string.contact_bottom_menu_new)}), this.context);
				}
			}
		} else {
			// Shown when the name field is empty; no other field is read in that case.
			CommonUtils.makeToast(this.activity, "请输入联系人信息").show();
		}

		return;
	}

	/**
	 * Shows the photo menu at the bottom centre of the window, creating the popup first if it does
	 * not exist.
	 */
	private void showPopup() {
		if(this.popupWindow == null) {
			this.popupWindow = new PopupWindow(this.popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		this.popupWindow.showAtLocation(this.fieldContainer, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	/**
	 * Starts the camera with a new cache file as output. It goes ahead only when
	 * checkStorageAndQuota returns false.
	 */
	private void launchCamera() {
		if(!CommonUtils.checkStorageAndQuota(this.activity, 2, 0, true)) {
			Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
			String imageFileName = IdGenerator.randomUuid() + ".jpg";
			this.imageFile = new File(CommonUtils.resolveCachePath(imageFileName));
			// The camera writes to this file, and onActivityResult request 1 reads it back through
			// imageFile.
			intent.putExtra("output", Uri.fromFile(this.imageFile));

			try {
				Intent chooser = Intent.createChooser(intent, (CharSequence)null);
				((BaseBusinessActivity)this.activity).startActivityForResult(chooser, 1);
			} catch (ActivityNotFoundException ex) {
				// Raised when no app can take a picture.
				CommonUtils.showToast(this.activity, R.string.camera_invalid);
			}
		}

	}

	/**
	 * Opens a chooser for any image type under request code 2, with the same storage check as the
	 * camera.
	 */
	private void launchGallery() {
		if(!CommonUtils.checkStorageAndQuota(this.activity, 2, 0, true)) {
			Intent intent = new Intent("android.intent.action.GET_CONTENT");
			intent.setType("image/*");
			Intent chooser = Intent.createChooser(intent, (CharSequence)null);
			((BaseBusinessActivity)this.activity).startActivityForResult(chooser, 2);
		}

	}

	/**
	 * Shows tagNames in a dialog; ItemSelectListener handles the choice.
	 */
	private void showTagDialog() {
	
		this.tagDialog = new Dialog(this.context, R.style.user_more_Edit_Dialog);
		StringArrayAdapter tagAdapter = new StringArrayAdapter(this.context, tagNames);
		View dialogView = LayoutInflater.from(this.context).inflate(R.layout.contact_more_choose_item_adapter, (ViewGroup)null);
		ListView tagList = (ListView)dialogView.findViewById(R.id.more_item_list);
		TextView tagTitle = (TextView)dialogView.findViewById(R.id.title_text);
		tagTitle.setText("请选择标签");
		tagList.setAdapter(tagAdapter);
		tagList.setOnItemClickListener(new ItemSelectListener(this));
		// Three quarters of the screen width by two thirds of its height; a 1080x1920 screen gives
		// 810x1280.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(this.screenWidth * 3 / 4, this.screenHeight * 2 / 3);
		this.tagDialog.addContentView(dialogView, layoutParams);
		this.tagDialog.show();
	}

	/**
	 * Resets the rows to a single "手机" row of order 0 prefilled with label, unless skipRefresh is
	 * set after a photo round trip, in which case it only clears the flag. Always returns 0.
	 */
	@Override
	public final int indexOf(ViewRow viewRow) {
		if(this.skipRefresh.booleanValue()) {
			this.skipRefresh = Boolean.valueOf(false);
		} else {
			// Views and entries are cleared together to keep fieldRows aligned with the children.
			this.fieldContainer.removeAllViews();
			this.fieldRows.clear();
			this.addContactRow(this.label, "手机", 2, true, 0);
			this.fieldRows.add(new SelectedItem(this, 0, "手机"));
		}

		return 0;
	}

	@Override
	public final View createView(int unused, AsyncTaskState state) {
		return null;
	}

	/**
	 * Same setup as initView: inflates and wires the layout on the first call and returns the
	 * cached rootView after that. The argument must be an Activity.
	 */
	@Override
	public final View bindView(Object at, int unused) {
		if(this.rootView != null) {
			return this.rootView;
		} else {
			Activity activity = (Activity)at;
			this.rootView = LayoutInflater.from(this.context).inflate(R.layout.new_contact, null);
			this.display = activity.getWindowManager().getDefaultDisplay();
			this.screenWidth = this.display.getWidth();
			this.screenHeight = this.display.getHeight();
			this.uploader = new UpdateUserAction((BaseBusinessActivity)activity);
			this.inputMethodManager = (InputMethodManager)((BaseBusinessActivity)this.activity).getSystemService(Context.INPUT_METHOD_SERVICE);
			this.fieldContainer = (LinearLayout)this.rootView.findViewById(R.id.new_contact_add_contactinfo);
			this.tagLayout = (RelativeLayout)this.rootView.findViewById(R.id.new_contact_add_view);
			this.tagLayout.setOnClickListener(this);
			this.infoButton = (Button)this.rootView.findViewById(R.id.new_contact_back);
			this.infoButton.setOnClickListener(this);
			this.submitButton = (Button)this.rootView.findViewById(R.id.newcontact_save);
			this.submitButton.setOnClickListener(this);
			this.imageButton = (ImageButton)this.rootView.findViewById(R.id.new_contact_save_right_btn);
			this.imageButton.setOnClickListener(this);
			this.tagContainer = (LinearLayout)this.rootView.findViewById(R.id.new_contact_edit_contactinfo);
			this.nameEdit = (EditText)this.rootView.findViewById(R.id.new_contact_name_content);
			this.tagNames = this.context.getResources().getStringArray(R.array.local_contanct_type);
			this.photoView = (ImageView)this.rootView.findViewById(R.id.new_portrait_info);
			Bitmap bit = ((BitmapDrawable)this.context.getResources().getDrawable(R.drawable.contact_head_big)).getBitmap();
			this.photoView.setImageBitmap(CommonUtils.toCircleWithBadge(bit, this.context, 2));
			this.photoView.setOnClickListener(this);
			LayoutInflater inflater = (LayoutInflater)this.context.getSystemService("layout_inflater");
			this.popupView = inflater.inflate(R.layout.contact_card_bottom_menu, (ViewGroup)null);
			this.popupWindow = new PopupWindow(this.popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			((Button)this.popupView.findViewById(R.id.contact_card_big_head)).setOnClickListener(this);
			((Button)this.popupView.findViewById(R.id.contact_card_camera_head)).setOnClickListener(this);
			((Button)this.popupView.findViewById(R.id.contact_card_gallery_head)).setOnClickListener(this);
			((Button)this.popupView.findViewById(R.id.contact_card_recommend_head)).setOnClickListener(this);
			this.popupWindow.setFocusable(true);
			this.popupWindow.setOutsideTouchable(true);
			this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
			return this.rootView;
		}
	}

	@Override
	public final void setType(int unused) {
	}

	/**
	 * Chains the photo flow. A camera shot (1) or gallery pick (2) starts a square 120x120 crop
	 * under request 3, whose returned bitmap becomes the avatar.
	 */
	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		Intent crop;
		switch(requestCode) {
		// A cancelled or failed camera shot ends here without cropping.
		case 1:
			if(resultCode != Activity.RESULT_OK) {
				break;
			}
			Bundle result = new Bundle();
			// The crop flags travel in a Bundle merged by putExtras, which sets the same extras
			// the gallery branch sets directly.
			crop = new Intent("com.android.camera.action.CROP");
			result.putString("crop", "true");
			result.putInt("aspectX", 1);
			result.putInt("aspectY", 1);
			crop.putExtra("outputX", 120);
			crop.putExtra("outputY", 120);
			crop.setDataAndType(Uri.fromFile(imageFile), "image/jpeg");
			crop.putExtras(result);
			crop.putExtra("noFaceDetection", true);
			// return-data asks the crop screen to send the bitmap back in the "data" extra that
			// case 3 reads.
			crop.putExtra("return-data", true);
			((BaseBusinessActivity)this.activity).startActivityForResult(crop, 3);
			break; 
		case 2:
			if(data != null) {
				Uri imageUri = data.getData();
				if(imageUri == null) {
					break;
				}
				
				// Accepts a path ending in .jpg, .jpeg, .png, .bmp or .gif, or one starting with
				// "/external/images"; anything else gets the im_choose_pic toast and no crop.
				String uripath = imageUri.getPath();
				if(!uripath.endsWith(".jpg") && !uripath.endsWith(".jpeg") && !uripath.endsWith(".png")
				  && !uripath.endsWith(".bmp") && !uripath.endsWith(".gif") && !uripath.startsWith("/external/images")) {
					  CommonUtils.showToast(this.activity, R.string.im_choose_pic);
					  break;
				}
				
				if(imageUri != null) {
					crop = new Intent("com.android.camera.action.CROP");
					crop.setData(data.getData());
					crop.putExtra("crop", "true");
					crop.putExtra("aspectX", 1);
					crop.putExtra("aspectY", 1);
					crop.putExtra("outputX", 120);
					crop.putExtra("outputY", 120);
					crop.putExtra("noFaceDetection", true);
					crop.putExtra("return-data", true);
					((BaseBusinessActivity)this.activity).startActivityForResult(crop, 3);
				}
			}
			break;
		case 3:
			// Set even when no data comes back, so returning from the crop screen never resets the
			// rows.
			this.skipRefresh = Boolean.valueOf(true);
			if(data != null) {
				Bundle extras = data.getExtras();
				if(extras != null) {
					Bitmap photo = (Bitmap)extras.getParcelable("data");  
					if(photo != null) {
						ByteArrayOutputStream stream = new ByteArrayOutputStream();  
						photo.compress(Bitmap.CompressFormat.JPEG, 100, stream);//100 indicates as at shooting without compression quality  
						byte[] data2 = CommonUtils.compressToBytes(photo, 100, 3000);
						photo.recycle();
						if(data2 != null) {
							Bundle bu = new Bundle();
							bu.putByteArray("img_blob_bt", data2);
							this.restoreState(3, bu);
							break;
						}

						CommonUtils.showToast(this.activity, R.string.max_header_img);
					}
				}
			}
		}

	}

	/**
	 * Handles internal messages: 3 stores photo bytes, 75 and 78 end an upload. Any other code
	 * does nothing.
	 */
	@Override
	public final void restoreState(int msg, Bundle bundle) {
		byte[] ob;
		switch(msg) {
		case 3:
			ob = bundle.getByteArray("img_blob_bt");
			if(ob != null) {
				this.contact.payload = ob;
				// The preview is decoded at a reduced size near 120x120 from the same bytes that
				// saveContact encodes later.
				Bitmap bitmap = BitmapUtils.decodeSampledBytes(this.contact.payload, 120, 120);
				this.photoBitmap = bitmap;
				this.photoView.setImageBitmap(CommonUtils.toCircleWithBadge(bitmap, this.context, 2));
			}
			break;
		// Closes the progress dialog. For actionType 2 it shows a success toast and leaves through
		// onBackPressed; other action types stay on the page.
		case 75:
			if(this.progressDialog != null) {
				this.progressDialog.cancel();
			}

			switch(this.contact.actionType) {
			case 2:
				CommonUtils.makeToast(this.activity, "新建联系人成功").show();
				((BaseBusinessActivity)this.activity).onBackPressed();
			}
			break;
		case 78:
			if(this.progressDialog != null) {
				this.progressDialog.cancel();
				this.progressDialog.dismiss();
			}
			// The "ok" flag picks between a success toast plus leaving the page and a failure
			// toast that keeps the page open.
			if(bundle.getBoolean("ok")) {
				CommonUtils.makeToast(this.activity, "新建成功").show();
				((BaseBusinessActivity)this.activity).onBackPressed();
			} else {
				CommonUtils.makeToast(this.activity, "新建未成功").show();
			}
		}

	}

	/**
	 * A null argument is ignored, so the previous contact stays in place.
	 */
	public final void setContact(ContactListResponse contact) {
		if(contact != null) {
			this.contact = contact;
		}

	}

	/**
	 * Builds a new uploader for the new activity only when one exists and reports no content; a
	 * null uploader stays null until the view is built.
	 */
	@Override
	public final void onActivityAttached(BaseBusinessActivity activity) {
		if(this.uploader != null && !this.uploader.hasContent()) {
			this.uploader = new UpdateUserAction(activity);
		}

	}

	public final void setLabel(String label) {
		this.label = label;
	}

	/**
	 * Hides the keyboard and returns 0.
	 */
	@Override
	public final int compare(ViewRow viewRow) {
		hideKeyboard();
		return 0;
	}

	/**
	 * Clears the name and puts the default avatar back. The rows and any stored photo bytes are
	 * left as they are.
	 */
	@Override
	public final void refreshContent() {
		this.nameEdit.setText("");
		Bitmap bit = ((BitmapDrawable)this.context.getResources().getDrawable(R.drawable.contact_head_big)).getBitmap();
		this.photoView.setImageBitmap(CommonUtils.toCircleWithBadge(bit, this.context, 2));
	}

	/**
	 * Dispatches clicks from the page's buttons, the avatar and the popup menu entries.
	 */
	@Override
	public final void onClick(View view) {
		switch(view.getId()) {	
		// Hides the keyboard first, then shows the photo menu at the bottom; this repeats
		// showPopup.
		case R.id.new_portrait_info:
			this.hideKeyboard();
			if(this.popupWindow == null) {
				this.popupWindow = new PopupWindow(this.popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			}

			this.popupWindow.showAtLocation(this.fieldContainer, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			return;
		case R.id.newcontact_save:
			this.saveContact();
			return;
		// The add area and the add button both open the tag dialog.
		case R.id.new_contact_add_view:
		case R.id.new_contact_add_button:
			this.showTagDialog();
			return;
		// Opens the same leave confirmation that showConfirmDialog builds.
		case R.id.new_contact_back:	
				String title = ((BaseBusinessActivity)this.activity).getResources().getString(R.string.edit_insert);
				View view1 = (LayoutInflater.from(this.activity)).inflate(R.layout.edit_out_dialog, null);
				new DialogBuilder(this.activity).setTitle(title).setView(view1).setPositiveButtonResource(R.string.btn_text_sure, new BackDialogClickListener(this)).setNegativeButtonResource(R.string.btn_text_cancel, new DialogCancelListener2(this)).create().show();
			
			return;
		// This entry and the recommend entry only close the menu.
		case R.id.contact_card_big_head:
			this.popupWindow.dismiss();
			return;
		case R.id.contact_card_camera_head:
			// skipRefresh is set before leaving for the camera so the rows survive the round trip;
			// the launch then repeats launchCamera.
			this.skipRefresh = Boolean.valueOf(true);
			this.popupWindow.dismiss();
			if(!CommonUtils.checkStorageAndQuota(this.activity, 2, 0, true)) {
				Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
				String imageFileName = IdGenerator.randomUuid() + ".jpg";
				this.imageFile = new File(CommonUtils.resolveCachePath(imageFileName));
				intent.putExtra("output", Uri.fromFile(this.imageFile));

				try {
					Intent chooser = Intent.createChooser(intent, (CharSequence)null);
					((BaseBusinessActivity)this.activity).startActivityForResult(chooser, 1);
				} catch (ActivityNotFoundException ex) {
					CommonUtils.showToast(this.activity, R.string.camera_invalid);
				}
			}

			return;
		case R.id.contact_card_gallery_head:
			// Same as the camera entry but for the gallery, repeating launchGallery.
			this.skipRefresh = Boolean.valueOf(true);
			this.popupWindow.dismiss();
			if(!CommonUtils.checkStorageAndQuota(this.activity, 2, 0, true)) {
				Intent chooser = new Intent("android.intent.action.GET_CONTENT");
				chooser.setType("image/*");
				Intent chooser1 = Intent.createChooser(chooser, (CharSequence)null);
				((BaseBusinessActivity)this.activity).startActivityForResult(chooser1, 2);
			}

			return;
		case R.id.contact_card_recommend_head:
			this.popupWindow.dismiss();
			return;

			default:
		}
	}
}
