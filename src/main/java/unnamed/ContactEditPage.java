/*
 * Runs one shared screen that shows a contact as labeled input rows, lets the user edit them and
 * attach a photo, and sends the result to be saved or deleted. setProfileAndMode supplies a
 * ContactListResponse, and fillProfile, addFieldGroup and addField turn it into rows. Mode 1 shows
 * read-only rows and lets only row 0 change, while other modes build editable grouped rows.
 * fieldContainer child 0 is the name row and each later child v pairs with fieldItems entry v - 1,
 * which saveProfile uses to write the rows back into phone, email, organization, address and note
 * arrays. Photos go from camera or gallery through a crop step into restoreState code 3, and later
 * restoreState codes report each request's outcome. The flags edited, photoPending, finished and
 * deleteRequested carry state between these callbacks and decide whether leaving asks about
 * discarding changes.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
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
import android.widget.ScrollView;
import android.widget.TextView;

import com.quavivex.android.ecp.BaseBusinessActivity;
import com.quavivex.android.ecp.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Implements OnClickListener for the photo-source popup buttons and the small-screen avatar. The
 * toolbar buttons, save button, footer row and main avatar go to clickListener instead.
 */
public final class ContactEditPage extends BasePage2 implements android.view.View.OnClickListener
{

    private static final int MODE_NEW = 0;
    private static final int MODE_EDIT = 1;
    private static final int MODE_DELETE = 2;
    private static final int MODE_VIEW = 3;
    /**
     * The shared page returned by getInstance. destroy sets it back to null so that the next call
     * builds a fresh page.
     */
    private static ContactEditPage instance;
    /**
     * The name sent with the latest request: the typed display name in mode 1, or profile.summary
     * on the full save. A delete sets it to null.
     */
    String pendingName;
    UpdateUserAction presenter;
    Context context;
    ImageView avatarView;
    /**
     * Id of the contact that the latest save or delete is for, copied from profile.getContactId
     * just before each request is sent.
     */
    int rawContactId;
    /**
     * Display size in pixels, read once when the view is first built. A height of 480 or less
     * switches on the small-screen avatar row, and both values size the label dialog.
     */
    int screenWidth;
    int screenHeight;
    /**
     * The contact being shown. saveProfile writes the edited rows back into this same object
     * before handing it to the presenter, so the edits live in it until it is replaced.
     */
    ContactListResponse profile;
    /**
     * Becomes true once anything changes, including a picked photo. While finished is false, a
     * true value makes isVisible show the discard dialog instead of letting the page go.
     */
    boolean edited = false;
    /**
     * Holds one row view per field. Child 0 is always the name row, because addField inserts the
     * two row-0 titles at index 0.
     */
    LinearLayout fieldContainer;
    /**
     * Titles from R.array.label_items. A row title's position in this array becomes its ItemEntry
     * value, which both orders the rows and tells saveProfile which group a row belongs to.
     */
    String labelNames[];
    private ScrollView scrollView;
    Dialog labelDialog;
    public File photoFile;
    private InputMethodManager inputMethodManager;
    private Bitmap avatarBitmap;
    private ImageButton topLeftButton;
    private ImageButton topRightButton;
    private RelativeLayout extraRow;
    private RelativeLayout footerRow;
    private Button saveButton;
    /**
     * Set by setProfileAndMode and starts at 1. Mode 1 takes the display path with read-only rows,
     * mode 2 skips fillProfile in indexOf and restoreState, and any other value builds editable
     * groups.
     */
    int mode;
    private View hiddenRow;
    private RelativeLayout smallScreenRow;
    private ImageView smallScreenAvatar;
    /**
     * ItemEntry list kept sorted by value, with one entry for each row after the name row. Entry v
     * - 1 therefore describes fieldContainer child v, and any code that removes views must clear
     * this list as well.
     */
    List fieldItems;
    private Handler handler;
    private View.OnClickListener clickListener;
    private TextWatcher textWatcher;
    ProgressDialog progressDialog;
    private Display display;
    /**
     * Set when the user starts taking or choosing a photo and kept while the picked photo is
     * unsaved. While set, indexOf does not rebuild the rows, so text typed before leaving the
     * screen survives the return.
     */
    private boolean photoPending;
    /**
     * Set whenever a save or delete request goes out. compare and restoreState code 297 clear it.
     */
    public boolean saving;
    /**
     * Marks a delete in flight. restoreState code 75 then closes the dialog and goes back, and
     * code 297 skips finishing the activity.
     */
    boolean deleteRequested;
    /**
     * Set once an operation has completed. indexOf clears it on each visit, and isVisible skips
     * the discard dialog while it is true.
     */
    boolean finished;
    public ContentObserver contactObserver;
    /**
     * Request codes for startActivityForResult. The code passes the same literals 1, 2 and 3, and
     * onActivityResult switches on them.
     */
    public static final int REQUEST_CAMERA = 1;
    public static final int REQUEST_GALLERY = 2;
    public static final int REQUEST_CROP = 3;
    PopupWindow popupWindow;
    View labelPopupView;




    /**
     * Private so that getInstance is the only way to get the page. The handler and the two
     * listeners are made here once and reused every time the view is built.
     */
    private ContactEditPage(BaseBusinessActivity baseactivity)
    {
        super(baseactivity);
        // Default mode until setProfileAndMode is called.
        mode = 1;
        deleteRequested = false;
        finished = false;
        photoPending = false;
        saving = false;
        // Handed by fillProfile to ImageCache.loadCachedImage when there is no avatar bitmap yet.
        handler = new ContactEditAvatarHandler(this);
        clickListener = new ToolbarClickListener(this);
        textWatcher = new InputWatcher(this);
    }

    /**
     * Returns the first index whose ItemEntry value is greater than i, or the list size if none
     * is. This keeps the list sorted by value, and a new entry goes after any entries with an
     * equal value. Example: for values [0, 3, 8], i = 3 gives 2 and i = 9 gives 3. An empty or
     * null list gives 0.
     */
    private int findInsertIndex(int i, String s)
    {
        // The fallback result when the loop finds no larger value. It becomes the list size on the
        // first pass and stays 0 for an empty list.
        int j = 0;
        if(fieldItems != null)
        {
            int k = 0;
            while(k < fieldItems.size()) 
            {
                if(((ItemEntry)fieldItems.get(k)).value.intValue() > i)
                    return k;
                j = fieldItems.size();
                k++;
            }
        }
        return j;
    }

    /**
     * Static setters like this one give the helper classes write access to private fields. Each
     * returns the value it stored.
     */
    private static int setRawContactId(ContactEditPage contacteditpage, int i)
    {
        contacteditpage.rawContactId = i;
        return i;
    }

    private static ProgressDialog setProgressDialog(ContactEditPage contacteditpage, ProgressDialog progressdialog)
    {
        contacteditpage.progressDialog = progressdialog;
        return progressdialog;
    }

    /**
     * Inflates and wires the page only on the first call. Later calls return the cached rootView
     * untouched, so context, presenter and the screen size stay those of the first activity. It
     * also registers contactObserver on the contact phone view URI, and only destroy undoes that
     * registration.
     */
    private View createContentView(Activity activity, int i)
    {
        if(rootView != null)
        {
            return rootView;
        } else
        {
            context = activity;
            inputMethodManager = (InputMethodManager)((BaseBusinessActivity)activity).getSystemService(Context.INPUT_METHOD_SERVICE);
            rootView = LayoutInflater.from(context).inflate(R.layout.contact_edit_view, null);
            presenter = new UpdateUserAction((BaseBusinessActivity)activity);
            display = ((BaseBusinessActivity)activity).getWindowManager().getDefaultDisplay();
            // getWidth and getHeight give the whole display size in pixels. These values later
            // decide the small-screen layout and the label dialog size.
            screenWidth = display.getWidth();
            screenHeight = display.getHeight();
            // fieldItems is created here, so fillProfile, addField and saveProfile can run only
            // after the view has been built.
            fieldItems = new ArrayList();
            labelNames = context.getResources().getStringArray(R.array.label_items);
            topLeftButton = (ImageButton)rootView.findViewById(R.id.contact_info_back);
            topRightButton = (ImageButton)rootView.findViewById(R.id.edit_contact_btn);
            saveButton = (Button)rootView.findViewById(R.id.namecard_edit_delete_contact);
            footerRow = (RelativeLayout)rootView.findViewById(R.id.namecard_edit_add_more);
            avatarView = (ImageView)rootView.findViewById(R.id.namecard_portrait_info);
            hiddenRow = rootView.findViewById(R.id.hidden_row);
            // On displays 480 pixels tall or shorter, the hidden row is removed and a second,
            // smaller avatar is shown. restoreState code 3 updates this avatar too when it exists.
            if(screenHeight <= 480)
            {
                hiddenRow.setVisibility(View.GONE);
                smallScreenRow = (RelativeLayout)rootView.findViewById(R.id.small_screen_row);
                smallScreenAvatar = (ImageView)rootView.findViewById(R.id.namecard_portrait_info_samll);
                smallScreenRow.setVisibility(View.VISIBLE);
                smallScreenAvatar.setOnClickListener(this);
            }
            scrollView = (ScrollView)rootView.findViewById(R.id.content_scroll_view);
            fieldContainer = (LinearLayout)rootView.findViewById(R.id.field_container);
            LayoutInflater layoutinflater = (LayoutInflater)context.getSystemService("layout_inflater");
            labelPopupView = layoutinflater.inflate(R.layout.sdcard_picker, null);
            // The photo-source popup fills the width and wraps its height. Its four buttons report
            // to onClick.
            popupWindow = new PopupWindow(labelPopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ((Button)labelPopupView.findViewById(R.id.local)).setOnClickListener(this);
            ((Button)labelPopupView.findViewById(R.id.take)).setOnClickListener(this);
            ((Button)labelPopupView.findViewById(R.id.choose)).setOnClickListener(this);
            ((Button)labelPopupView.findViewById(R.id.local_cancel)).setOnClickListener(this);
            // With a background drawable set and outside touches enabled, a tap outside the popup
            // dismisses it. Focusable lets its buttons take key input.
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            saveButton.setOnClickListener(clickListener);
            topLeftButton.setOnClickListener(clickListener);
            footerRow.setOnClickListener(clickListener);
            topRightButton.setOnClickListener(clickListener);
            avatarView.setOnClickListener(clickListener);
            // Passing true as the second argument also reports changes to URIs below the view
            // path. The observer stays registered until destroy.
            contactObserver = new SettingsObserver(this, null);
            ((BaseBusinessActivity)activity).getContentResolver().registerContentObserver(Uri.parse("content://com.quavivex.android.ecp.PROVIDER_AUTHORITY/ecp.contact_phone_view"), true, contactObserver);
            return rootView;
        }
    }

    /**
     * Turns a crop result into photo bytes the same way onActivityResult code 3 does. It reads the
     * bitmap from the data extra and compresses it with compressToBytes using the arguments 100
     * and 3000. It then hands the bytes to restoreState code 3, or shows a failure toast when no
     * bytes come back. An intent without extras or bitmap does nothing.
     */
    private void handleCropResult(int i, Intent intent)
    {
        Bundle bundle = intent.getExtras();
        if(bundle != null)
        {
            Bitmap bitmap = (Bitmap)bundle.getParcelable("data");
            if(bitmap != null)
            {
                ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
                bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 100, bytearrayoutputstream);
                byte abyte0[] = CommonUtils.compressToBytes(bitmap, 100, 3000);
                // Recycling has to follow compressToBytes, because a recycled bitmap can no longer
                // be read or compressed.
                bitmap.recycle();
                if(abyte0 != null)
                {
                    Bundle bundle1 = new Bundle();
                    bundle1.putByteArray("img_blob_bt", abyte0);
                    restoreState(3, bundle1);
                    return;
                } else
                {
                    CommonUtils.showToast(activity, R.string.img_operation_fail);
                    return;
                }
            }
        }
    }

    /**
     * Rebuilds every row from a contact, which must not be null. Mode 1 shows nameList[0],
     * nameRows, phoneRows and addressRows as read-only rows through lookup tables. Other modes add
     * editable groups from nameRows, addresses, emails and websites. Every mode also hands
     * nickname, orgs and note to addFieldGroup. It ends by focusing container child 0, so the
     * contact must produce at least one row.
     */
    private void fillProfile(ContactListResponse contactlistresponse)
    {
        // The views and fieldItems are both emptied here so that they stay paired.
        fieldContainer.removeAllViews();
        fieldItems.clear();
        // The first non-empty value among summary, displayName and nickname becomes row 0. If all
        // three are empty, no row 0 is added here.
        Object obj = null;
        if(!TextUtils.isEmpty(contactlistresponse.summary))
            obj = contactlistresponse.summary;
        else
        if(!TextUtils.isEmpty(contactlistresponse.displayName))
            obj = contactlistresponse.displayName;
        else
        if(!TextUtils.isEmpty(contactlistresponse.nickname))
            obj = contactlistresponse.nickname;
        // Mode 1 and the other modes use two different titles for row 0. addField puts either one
        // at container index 0 and leaves it out of fieldItems. Row 0 is editable but has no
        // ItemEntry.
        if(obj != null)
            if(mode == 1)
                addField(((String) (obj)), "\u663E\u793A\u540D", 0, true, false);
            else
                addField(((String) (obj)), "\u59D3\u540D", 0, true, false);
        // The footer row is hidden in mode 1 and shown otherwise.
        if(mode == 1)
            footerRow.setVisibility(View.GONE);
        else
            footerRow.setVisibility(View.VISIBLE);
        // In mode 1, nameList[0] is shown as a read-only row when it is not empty.
        if(contactlistresponse.nameList != null && mode == 1)
        {
            String as[] = contactlistresponse.nameList;
            if(StringUtils.isNotEmpty(contactlistresponse.nameList[0]))
                addField(contactlistresponse.nameList[0], "\u7FFC\u804A\u53F7", 1, false, false);
            if(contactlistresponse != null && contactlistresponse.total == 0)
                footerRow.setVisibility(View.GONE);
        }
        if(contactlistresponse.nameRows != null && mode == 1)
        {
            // These are the type codes for nameRows, listed in phone_items order. Code 2 maps to
            // phone_items[0], code 1 to [1], codes 3 to 7 to [2] to [6], and code 0 to [7]. A
            // code that is not one of these keys is shown with the key 2 label.
            ArrayList arraylist = new ArrayList();
            arraylist.add(Integer.valueOf(2));
            arraylist.add(Integer.valueOf(1));
            arraylist.add(Integer.valueOf(3));
            arraylist.add(Integer.valueOf(4));
            arraylist.add(Integer.valueOf(5));
            arraylist.add(Integer.valueOf(6));
            arraylist.add(Integer.valueOf(7));
            arraylist.add(Integer.valueOf(0));
            String as1[] = ((BaseBusinessActivity)activity).getResources().getStringArray(R.array.phone_items);
            HashMap hashmap = new HashMap();
            int k = arraylist.size();
            for(int l = 0; l < k; l++)
                hashmap.put(arraylist.get(l), as1[l]);

            // Null entries in nameRows are skipped. Each entry holds its value at [0], its type
            // code at [1] and, for code 0, its own title at [2].
            int i1 = contactlistresponse.nameRows.length;
            for(int j1 = 0; j1 < i1; j1++)
                if(contactlistresponse.nameRows[j1] != null)
                {
                    View view2 = LayoutInflater.from(activity).inflate(R.layout.contact_field_row, null);
                    String as4[] = contactlistresponse.nameRows[j1];
                    view2.findViewById(R.id.status_field_label);
                    String s7 = as4[1];
                    String s4;
                    // Example: {"555", "3"} uses key 3 and gets phone_items[2]. {"555", "0",
                    // "Pager"} is titled Pager. {"555", ""} uses key 2. A non-numeric code makes
                    // Integer.parseInt throw NumberFormatException.
                    if("0".equals(s7))
                        s4 = as4[2];
                    else
                    if(StringUtils.isNotEmpty(s7))
                        s4 = (String)hashmap.get(Integer.valueOf(Integer.parseInt(s7)));
                    else
                        s4 = (String)hashmap.get(Integer.valueOf(2));
                    // This also covers a code-0 row whose own title at [2] is null.
                    if(s4 == null)
                        s4 = (String)hashmap.get(Integer.valueOf(2));
                    // A row whose title is the one string compared here is shown only when
                    // phoneList is null or the row's value equals phoneList[0]. Rows with any
                    // other title are always added.
                    if(!s4.equals("\u5DE5\u4F5C\u7535\u8BDD") || contactlistresponse.phoneList == null || as4[0].equals(contactlistresponse.phoneList[0]))
                        addField(as4[0], s4, 1, false, false);
                }

        }
        // phoneRows take their titles from address_items through the keys 1, 2, 3 and 0, which map
        // to entries 0 to 3. Example: code "3" gives address_items[2]. An empty code uses key 1,
        // and code 0 uses the row's own title at [2].
        if(contactlistresponse.phoneRows != null && mode == 1)
        {
            ArrayList arraylist1 = new ArrayList();
            arraylist1.add(Integer.valueOf(1));
            arraylist1.add(Integer.valueOf(2));
            arraylist1.add(Integer.valueOf(3));
            arraylist1.add(Integer.valueOf(0));
            String as2[] = ((BaseBusinessActivity)activity).getResources().getStringArray(R.array.address_items);
            int byte0 = arraylist1.size();
            HashMap hashmap1 = new HashMap();
            for(int i2 = 0; i2 < byte0; i2++)
                hashmap1.put(arraylist1.get(i2), as2[i2]);

            int j2 = contactlistresponse.phoneRows.length;
            for(int k2 = 0; k2 < j2; k2++)
                if(contactlistresponse.phoneRows[k2] != null)
                {
                    String as5[] = contactlistresponse.phoneRows[k2];
                    String s8 = as5[1];
                    String s5;
                    if("0".equals(s8))
                        s5 = as5[2];
                    else
                    if(StringUtils.isNotEmpty(s8))
                        s5 = (String)hashmap1.get(Integer.valueOf(Integer.parseInt(s8)));
                    else
                        s5 = (String)hashmap1.get(Integer.valueOf(1));
                    addField(as5[0], s5, 1, false, false);
                }

        }
        // addressRows take their titles from email_items through the keys 1, 2 and 3, which map to
        // entries 0 to 2. An empty code uses key 1, and code 0 uses the row's own title.
        if(contactlistresponse.addressRows != null && mode == 1)
        {
            ArrayList arraylist2 = new ArrayList();
            arraylist2.add(Integer.valueOf(1));
            arraylist2.add(Integer.valueOf(2));
            arraylist2.add(Integer.valueOf(3));
            String as3[] = ((BaseBusinessActivity)activity).getResources().getStringArray(R.array.email_items);
            HashMap obj2 = new HashMap();
            int l2 = arraylist2.size();
            for(int i3 = 0; i3 < l2; i3++)
                obj2.put(arraylist2.get(i3), as3[i3]);

            int k3 = contactlistresponse.addressRows.length;
            int j3 = 0;
            for(int l3 = 0; l3 < k3; l3++)
                if(contactlistresponse.addressRows[l3] != null)
                {
                    TextView textview2 = (TextView)LayoutInflater.from(activity).inflate(R.layout.contact_field_row, null).findViewById(R.id.status_field_label);
                    if(j3 == 0)
                    {
                        textview2.setText("\u7535\u5B50\u90AE\u7BB1");
                        j3++;
                    }
                    String as6[] = contactlistresponse.addressRows[l3];
                    String s9 = as6[1];
                    String s6;
                    if("0".equals(s9))
                        s6 = as6[2];
                    else
                    if(StringUtils.isNotEmpty(s9))
                        s6 = (String)obj2.get(Integer.valueOf(Integer.parseInt(s9)));
                    else
                        s6 = (String)obj2.get(Integer.valueOf(1));
                    addField(as6[0], s6, 1, false, false);
                }

        }
        // The cached avatar is loaded only while no photo bitmap is held. A freshly picked photo
        // therefore stays on screen when the rows are rebuilt.
        if(avatarBitmap == null)
            ImageCache.loadCachedImage(contactlistresponse.getContactId(), handler);
        if(TextUtils.isEmpty(contactlistresponse.displayName) && TextUtils.isEmpty(contactlistresponse.summary))
            TextUtils.isEmpty(contactlistresponse.nickname);
        StringUtils.isNotEmpty(contactlistresponse.tag);
        String s = contactlistresponse.nickname;
        // A single value such as the nickname or the note is wrapped as a one-row, one-cell array
        // so that it fits addFieldGroup's String[][] parameter.
        if(!TextUtils.isEmpty(s))
            addFieldGroup("\u6635\u79F0", new String[][] {
                {
                    s
                }
            }, false);
        String as7[][] = contactlistresponse.orgs;
        // Logs the organization rows at error level every time the rows are rebuilt.
        AppLog.logError(new StringBuilder().append("ORGS=").append(Arrays.toString(as7)).toString());
        // Organization rows are handed to addFieldGroup in every mode, mode 1 included.
        if(as7 != null && as7.length > 0)
            addFieldGroup("\u516C\u53F8", as7, false);
        String as8[][] = contactlistresponse.nameRows;
        // The phone, address, email and website groups are built only outside mode 1. In mode 1
        // the read-only tables above cover phones and addresses.
        if(as8 != null && as8.length > 0 && mode != 1)
            addFieldGroup("\u7535\u8BDD", as8, false);
        String as9[][] = contactlistresponse.addresses;
        if(as9 != null && as9.length > 0 && mode != 1)
            addFieldGroup("\u5730\u5740", as9, false);
        String as10[][] = contactlistresponse.emails;
        if(as10 != null && as10.length > 0 && mode != 1)
            addFieldGroup("\u90AE\u7BB1", as10, false);
        String websites[] = contactlistresponse.websites;
        if(websites != null && websites.length > 0 && mode != 1)
            addFieldGroup("\u7F51\u7AD9", new String[][] {
                websites
            }, false);
        String note = contactlistresponse.note;
        // The note is added in every mode when it is neither null nor empty. addFieldGroup reads
        // only its [0][0] cell.
        if(note != null && !"".equals(note))
            addFieldGroup("\u5907\u6CE8", new String[][] {
                {
                    note
                }
            }, false);
        ((EditText)fieldContainer.getChildAt(0).findViewById(R.id.field_inputbox)).setFocusable(true);
        ((EditText)fieldContainer.getChildAt(0).findViewById(R.id.field_inputbox)).setFocusableInTouchMode(true);
        ((EditText)fieldContainer.getChildAt(0).findViewById(R.id.field_inputbox)).requestFocus();
    }

    /**
     * Builds one labeled input row and inserts it. s is the starting text or null and s1 is the
     * title. Kind i is 0 for a focus click listener and 2 for a clear button; other kinds get
     * neither. flag makes the row editable with a blue title, and flag1 requests focus. The two
     * row-0 titles go to container index 0 with no ItemEntry, and any other title is placed by its
     * labelNames position, which keeps fieldContainer and fieldItems paired.
     */
    final void addField(String s, String s1, int i, boolean flag, boolean flag1)
    {
        InputRowView inputrowview = new InputRowView(this, activity);
        inputrowview.titleView.setText(s1);
        // TYPE_CLASS_PHONE gives these five labels a dial-pad
        // keyboard.
        if(s1.equals("\u624B\u673A") || s1.equals("\u5DE5\u4F5C\u7535\u8BDD") || s1.equals("\u5BB6\u5EAD\u7535\u8BDD") || s1.equals("\u5355\u4F4D\u7535\u8BDD") || s1.equals("\u5176\u4ED6\u7535\u8BDD"))
            inputrowview.editText.setInputType(InputType.TYPE_CLASS_PHONE);
        // j stays 0 for the row-0 titles. For any other title it becomes the title's slot in
        // fieldItems.
        int j = 0;
        if(!s1.equals("\u59D3\u540D") && !s1.equals("\u663E\u793A\u540D"))
        {
            int k = 0;
            // A title that is not in labelNames keeps index 0. It then sorts with the first label,
            // and saveProfile files it as a phone row.
            for(int l = 0; l < labelNames.length; l++)
                if(s1.equals(labelNames[l]))
                {
                    k = l;
                    break;
                }

            // Example: with values [0, 3, 9], a title at labelNames index 5 goes to slot 2. Its
            // view goes to container index 3, because index 0 holds the name row.
            int i1 = findInsertIndex(k, s1);
            fieldItems.add(i1, new ItemEntry(this, k, s1));
            j = i1;
        }
        if(s != null)
            inputrowview.editText.setText(s);
        // An editable row also gets its own ClearButtonWatcher, unless its title is the row-0
        // title used outside mode 1.
        if(flag)
        {
            inputrowview.editText.setFocusable(true);
            inputrowview.titleView.setTextColor(0xff105cb6);
            if(!s1.equals("\u59D3\u540D"))
                inputrowview.editText.addTextChangedListener(new ClearButtonWatcher(this, inputrowview));
        } else
        {
            // Read-only rows are made both unfocusable and disabled, so they can be neither tapped
            // into nor edited.
            inputrowview.editText.setFocusable(false);
            inputrowview.editText.setEnabled(false);
        }
        switch(i)
        {
        case 0: // '\0'
            inputrowview.editText.setOnClickListener(new FocusClickListener(this, inputrowview));
            break;

        // Kind 2 shows the clear button only for an editable row that starts with text.
        // ClearTextListener handles taps on it for this row.
        case 2: // '\002'
            if(s == null || s.length() <= 0 || !flag)
                inputrowview.clearButton.setVisibility(View.GONE);
            else
                inputrowview.clearButton.setVisibility(View.VISIBLE);
            inputrowview.clearButton.setOnClickListener(new ClearTextListener(this, inputrowview));
            break;
        }
        if(!s1.equals("\u59D3\u540D") && !s1.equals("\u663E\u793A\u540D"))
            fieldContainer.addView(inputrowview.getRoot(), j + 1);
        else
            fieldContainer.addView(inputrowview.getRoot(), 0);
        if(flag1)
        {
            ((EditText)fieldContainer.getChildAt(j + 1).findViewById(R.id.field_inputbox)).setFocusable(true);
            ((EditText)fieldContainer.getChildAt(j + 1).findViewById(R.id.field_inputbox)).setFocusableInTouchMode(true);
            ((EditText)fieldContainer.getChildAt(j + 1).findViewById(R.id.field_inputbox)).requestFocus();
        }
        // Every row, read-only or editable, shares the one textWatcher made in the constructor.
        inputrowview.editText.addTextChangedListener(textWatcher);
        // After each insert, the last row's divider is hidden and the one before it is shown. Only
        // these two rows are touched, so a row inserted in the middle keeps the divider state its
        // layout gives it.
        if(fieldContainer.getChildCount() > 1)
        {
            fieldContainer.getChildAt(-1 + fieldContainer.getChildCount()).findViewById(R.id.status_field_divider_bar).setVisibility(View.GONE);
            fieldContainer.getChildAt(-2 + fieldContainer.getChildCount()).findViewById(R.id.status_field_divider_bar).setVisibility(View.VISIBLE);
            return;
        }
        // A lone row hides its divider as well.
        if(fieldContainer.getChildCount() == 1)
            fieldContainer.getChildAt(-1 + fieldContainer.getChildCount()).findViewById(R.id.status_field_divider_bar).setVisibility(View.GONE);
    }

    /**
     * Adds one editable row with a clear button for each entry of as. The title comes from finding
     * the entry's code at [1] in the group's key list and taking the label at that position; a
     * code not in the list uses position 0. Example for phones: code 17 sits at position 2, so the
     * title is phone_items[2], and code 9 gives phone_items[0]. A non-numeric code throws
     * NumberFormatException.
     */
    private void addFieldGroup(String s, String as[][], boolean flag)
    {
        if("\u7535\u8BDD".equals(s))
        {
            ArrayList arraylist = new ArrayList();
            arraylist.add(Integer.valueOf(2));
            arraylist.add(Integer.valueOf(3));
            arraylist.add(Integer.valueOf(17));
            arraylist.add(Integer.valueOf(1));
            arraylist.add(Integer.valueOf(7));
            arraylist.add(Integer.valueOf(4));
            arraylist.add(Integer.valueOf(5));
            arraylist.add(Integer.valueOf(13));
            // as must not be null for the phone, email, address and organization groups, since its
            // length is read directly.
            int i1 = as.length;
            for(int k = 0; k < i1; k++)
            {
                String s4[] = as[k];
                int i = 0;
                do
                {
                    int j = arraylist.size();
                    if(i >= j)
                    {
                        i = 0;
                        break;
                    }
                    if(Integer.parseInt(s4[1]) == ((Integer)arraylist.get(i)).intValue())
                        break;
                    i++;
                } while(true);
                addField(s4[0], context.getResources().getStringArray(R.array.phone_items)[i], 2, true, false);
            }

        } else
        if("\u90AE\u7BB1".equals(s))
        {
            // Email codes 1, 2 and 3 map to email_items entries 0 to 2. Any other code uses entry
            // 0.
            ArrayList arraylist1 = new ArrayList();
            arraylist1.add(Integer.valueOf(1));
            arraylist1.add(Integer.valueOf(2));
            arraylist1.add(Integer.valueOf(3));
            int l1 = as.length;
            for(int i1 = 0; i1 < l1; i1++)
            {
                String s3[] = as[i1];
                int k = 0;
                do
                {
                    int j = arraylist1.size();
                    if(k >= j)
                    {
                        k = 0;
                        break;
                    }
                    if(Integer.parseInt(s3[1]) == ((Integer)arraylist1.get(k)).intValue())
                        break;
                    k++;
                } while(true);
                addField(s3[0], context.getResources().getStringArray(R.array.email_items)[k], 2, true, false);
            }

        } else
        if("\u5730\u5740".equals(s))
        {
            // Address codes 1 and 2 map to address_items entries 0 and 1, and any other code uses
            // entry 0.
            ArrayList arraylist2 = new ArrayList();
            arraylist2.add(Integer.valueOf(1));
            arraylist2.add(Integer.valueOf(2));
            int j1 = as.length;
            for(int j = 0; j < j1; j++)
            {
                String s2[] = as[j];
                int i = 0;
                do
                {
                    int k = arraylist2.size();
                    if(i >= k)
                    {
                        i = 0;
                        break;
                    }
                    if(Integer.parseInt(s2[1]) == ((Integer)arraylist2.get(i)).intValue())
                        break;
                    i++;
                } while(true);
                addField(s2[0], context.getResources().getStringArray(R.array.address_items)[i], 2, true, false);
            }

        } else
        if("\u516C\u53F8".equals(s))
        {
            // Organization codes 1 and 2 map to org_items entries 0 and 1, and any other code uses
            // entry 0.
            ArrayList arraylist3 = new ArrayList();
            arraylist3.add(Integer.valueOf(1));
            arraylist3.add(Integer.valueOf(2));
            int k1 = as.length;
            for(int k = 0; k < k1; k++)
            {
                String s1[] = as[k];
                int i = 0;
                do
                {
                    int j = arraylist3.size();
                    if(i >= j)
                    {
                        i = 0;
                        break;
                    }
                    if(Integer.parseInt(s1[1]) == ((Integer)arraylist3.get(i)).intValue())
                        break;
                    i++;
                } while(true);
                addField(s1[0], context.getResources().getStringArray(R.array.org_items)[i], 2, true, false);
            }

        } else
        if("\u5907\u6CE8".equals(s) && as != null)
            addField(as[0][0], "\u5907\u6CE8", 2, true, false);
    }

    /**
     * Adds a blank editable row titled s1 with a clear button and gives it focus. The row is
     * placed by the title's labelNames position like any other row.
     */
    static void addEmptyField(ContactEditPage contacteditpage, String s, String s1, int i, boolean flag, boolean flag1)
    {
        contacteditpage.addField(null, s1, 2, true, true);
    }

    /**
     * Returns the one shared page and creates it with baseactivity only when none exists. Later
     * calls keep the first page until destroy clears the instance.
     */
    public static ContactEditPage getInstance(BaseBusinessActivity baseactivity)
    {
        if(instance == null)
            instance = new ContactEditPage(baseactivity);
        return instance;
    }

    /**
     * A null contact leaves the earlier profile in place. Unlike setProfileAndMode, this leaves
     * mode unchanged.
     */
    private void setProfile(ContactListResponse contactlistresponse)
    {
        if(contactlistresponse != null)
        {
            profile = contactlistresponse;
            return;
        } else
        {
            return;
        }
    }

    /**
     * Sets edited to true and returns true.
     */
    static boolean markEdited(ContactEditPage contacteditpage, boolean flag)
    {
        contacteditpage.edited = true;
        return true;
    }

    /**
     * Sets deleteRequested to true and returns true.
     */
    private static boolean markDeleteRequested(ContactEditPage contacteditpage, boolean flag)
    {
        contacteditpage.deleteRequested = true;
        return true;
    }

    /**
     * Repeats the widget lookup and popup setup that bindView does, without inflating the layout
     * or registering the observer. rootView and context must already be set.
     */
    private void initViews()
    {
        labelNames = context.getResources().getStringArray(R.array.label_items);
        topLeftButton = (ImageButton)rootView.findViewById(R.id.contact_info_back);
        topRightButton = (ImageButton)rootView.findViewById(R.id.edit_contact_btn);
        saveButton = (Button)rootView.findViewById(R.id.namecard_edit_delete_contact);
        footerRow = (RelativeLayout)rootView.findViewById(R.id.namecard_edit_add_more);
        avatarView = (ImageView)rootView.findViewById(R.id.namecard_portrait_info);
        hiddenRow = rootView.findViewById(R.id.hidden_row);
        if(screenHeight <= 480)
        {
            hiddenRow.setVisibility(View.GONE);
            smallScreenRow = (RelativeLayout)rootView.findViewById(R.id.small_screen_row);
            smallScreenAvatar = (ImageView)rootView.findViewById(R.id.namecard_portrait_info_samll);
            smallScreenRow.setVisibility(View.VISIBLE);
            smallScreenAvatar.setOnClickListener(this);
        }
        scrollView = (ScrollView)rootView.findViewById(R.id.content_scroll_view);
        fieldContainer = (LinearLayout)rootView.findViewById(R.id.field_container);
        LayoutInflater layoutinflater = (LayoutInflater)context.getSystemService("layout_inflater");
        labelPopupView = layoutinflater.inflate(R.layout.sdcard_picker, null);
        popupWindow = new PopupWindow(labelPopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ((Button)labelPopupView.findViewById(R.id.local)).setOnClickListener(this);
        ((Button)labelPopupView.findViewById(R.id.take)).setOnClickListener(this);
        ((Button)labelPopupView.findViewById(R.id.choose)).setOnClickListener(this);
        ((Button)labelPopupView.findViewById(R.id.local_cancel)).setOnClickListener(this);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * Attaches the shared clickListener to the toolbar buttons, the save button, the footer row
     * and the main avatar. initViews or bindView must have looked these up first.
     */
    private void bindClickListeners()
    {
        saveButton.setOnClickListener(clickListener);
        topLeftButton.setOnClickListener(clickListener);
        footerRow.setOnClickListener(clickListener);
        topRightButton.setOnClickListener(clickListener);
        avatarView.setOnClickListener(clickListener);
    }

    /**
     * Collects the rows and sends them off. In mode 1 with a logged-in user, only row 0 counts: a
     * changed, non-empty name goes out through dispatchMessage code 130, and an unchanged name or
     * an empty summary sends nothing. In every other case the profile is rebuilt from the rows,
     * any picked photo is encoded, and presenter.execute sends it. Replies come back through
     * restoreState.
     */
    void saveProfile()
    {
        if(mode == 1 && LoginState.getLoginBundle() != null)
        {
            // Row 0 holds the name on both paths, which is why addField always puts the row-0
            // titles at container index 0.
            String s = ((EditText)fieldContainer.getChildAt(0).findViewById(R.id.field_inputbox)).getText().toString();
            if(StringUtils.isNotEmpty(s))
            {
                if(StringUtils.isNotEmpty(profile.summary) && !profile.summary.equals(s))
                    if(NetworkUtil.isDataConnected(context))
                    {
                        rawContactId = profile.getContactId();
                        pendingName = s;
                        Bundle bundle6 = new Bundle();
                        // The contact id is sent under both mType and contact_id. nameList must
                        // have an entry at [0], because it is sent as mId.
                        bundle6.putInt("mType", profile.getContactId());
                        bundle6.putString("displayname", s);
                        bundle6.putString("mId", profile.nameList[0]);
                        bundle6.putString("account", LoginState.getLoginBundle().getString("account"));
                        bundle6.putInt("contact_id", profile.getContactId());
                        ((BaseBusinessActivity)activity).dispatchMessage(130, bundle6);
                        // saving is set before any reply arrives. compare and restoreState code
                        // 297 clear it again.
                        saving = true;
                        progressDialog = CommonUtils.showProgressDialog(context.getString(R.string.loading_text, new Object[] {
                            context.getString(R.string.edit)
                        }), context);
                    } else
                    {
                        CommonUtils.makeToast(context, context.getString(R.string.no_network)).show();
                    }
            } else
            {
                CommonUtils.makeToast(activity, "\u663E\u793A\u540D\u4E0D\u80FD\u4E3A\u7A7A").show();
            }
        } else
        if(profile == null)
        {
            // With no profile this path only logs, and nothing is sent.
            AppLog.logError("rawContactProfile\u4E0D\u80FD\u4E3A\u7A7A!");
        } else
        {
            // The row count is read once up front. With only the name row, i is 1 and nothing
            // below is sent, and no progress dialog appears.
            int i = fieldContainer.getChildCount();
            if(mode != 1)
            {
                // Outside mode 1 the group arrays are cleared and rebuilt only from the rows. A
                // row left empty is therefore dropped from the saved contact.
                profile.nameRows = null;
                profile.emails = null;
                profile.orgs = null;
                profile.addresses = null;
                profile.hasMore = false;
                String s7 = ((EditText)fieldContainer.getChildAt(0).findViewById(R.id.field_inputbox)).getText().toString();
                if(!StringUtils.isNotEmpty(s7))
                {
                    CommonUtils.makeToast(activity, "\u59D3\u540D\u4E0D\u80FD\u4E3A\u7A7A").show();
                    return;
                } else
                {
                    profile.nameParts = null;
                    profile.summary = null;
                    // nameParts is replaced by a new nine-slot array holding only the typed name
                    // at [0], and summary gets the same text.
                    profile.nameParts = new String[9];
                    profile.nameParts[0] = ((EditText)fieldContainer.getChildAt(0).findViewById(R.id.field_inputbox)).getText().toString();
                    profile.summary = ((EditText)fieldContainer.getChildAt(0).findViewById(R.id.field_inputbox)).getText().toString();
                }
            }
            if(i >= 2)
            {
                int v = 1;
                // Runs only outside mode 1. Row v is filed by fieldItems.get(v - 1).value, its
                // labelNames position: below 8 is a phone, 8 to 10 an email, 11 and 12 an
                // organization, and 13 and 14 an address. 15 is a note, and anything higher is
                // skipped.
                while(v < i && mode != 1) 
                {
                    // The row's title text is looked up in phone_items, and that position picks
                    // the code from the list below. addFieldGroup reads the same list on load, so
                    // a listed code survives a save and reload. Example: a title equal to
                    // phone_items[3] is saved as code 1, and a title not found is saved as code 2.
                    if(((ItemEntry)fieldItems.get(v - 1)).value.intValue() < 8)
                    {
                        String s10 = ((EditText)fieldContainer.getChildAt(v).findViewById(R.id.field_inputbox)).getText().toString();
                        // Empty rows add nothing to any array.
                        if(StringUtils.isNotEmpty(s10))
                        {
                            ArrayList arraylist1 = new ArrayList();
                            arraylist1.add(Integer.valueOf(2));
                            arraylist1.add(Integer.valueOf(3));
                            arraylist1.add(Integer.valueOf(17));
                            arraylist1.add(Integer.valueOf(1));
                            arraylist1.add(Integer.valueOf(7));
                            arraylist1.add(Integer.valueOf(4));
                            arraylist1.add(Integer.valueOf(5));
                            arraylist1.add(Integer.valueOf(13));
                            int j = 0;
                            do
                            {
                                int i2 = context.getResources().getStringArray(R.array.phone_items).length;
                                if(j >= i2)
                                {
                                    j = 0;
                                    break;
                                }
                                String s4 = context.getResources().getStringArray(R.array.phone_items)[j];
                                String s8 = ((TextView)fieldContainer.getChildAt(v).findViewById(R.id.status_field_label)).getText().toString();
                                if(s4.equals(s8))
                                    break;
                                j++;
                            } while(true);
                            // Each kept row grows the array by one: a new array one row longer is
                            // made, the old rows are copied in, and the last row is filled. Phone
                            // rows are four cells wide, and only [0], the value, and [1], the
                            // code, are set. The other cells stay null.
                            if(profile.nameRows == null)
                            {
                                ContactListResponse obj3 = profile;
                                int ai[] = {
                                    1, 4
                                };
                                obj3.nameRows = (String[][])Array.newInstance(String.class, ai);
                                profile.nameRows[0][0] = ((EditText)fieldContainer.getChildAt(v).findViewById(R.id.field_inputbox)).getText().toString();
                                profile.nameRows[0][1] = String.valueOf(arraylist1.get(j));
                            } else
                            {
                                String as1[][] = profile.nameRows;
                                ContactListResponse obj4 = profile;
                                int ai1[] = {
                                    1 + as1.length, 4
                                };
                                obj4.nameRows = (String[][])Array.newInstance(String.class, ai1);
                                System.arraycopy(as1, 0, profile.nameRows, 0, as1.length);
                                profile.nameRows[as1.length][0] = ((EditText)fieldContainer.getChildAt(v).findViewById(R.id.field_inputbox)).getText().toString();
                                profile.nameRows[as1.length][1] = String.valueOf(arraylist1.get(j));
                            }
                        }
                    } else
                    if(((ItemEntry)fieldItems.get(v - 1)).value.intValue() < 11)
                    {
                        // Email rows match their title in email_items and take the code 1, 2 or 3
                        // from that position. A title not found saves code 1, and the arrays are
                        // four cells wide.
                        String s11 = ((EditText)fieldContainer.getChildAt(v).findViewById(R.id.field_inputbox)).getText().toString();
                        if(StringUtils.isNotEmpty(s11))
                        {
                            ArrayList arraylist2 = new ArrayList();
                            arraylist2.add(Integer.valueOf(1));
                            arraylist2.add(Integer.valueOf(2));
                            arraylist2.add(Integer.valueOf(3));
                            int k = 0;
                            do
                            {
                                int j2 = context.getResources().getStringArray(R.array.email_items).length;
                                if(k >= j2)
                                {
                                    k = 0;
                                    break;
                                }
                                String s3 = context.getResources().getStringArray(R.array.email_items)[k];
                                String s7 = ((TextView)fieldContainer.getChildAt(v).findViewById(R.id.status_field_label)).getText().toString();
                                if(s3.equals(s7))
                                    break;
                                k++;
                            } while(true);
                            if(profile.emails == null)
                            {
                                ContactListResponse obj1 = profile;
                                int ai2[] = {
                                    1, 4
                                };
                                obj1.emails = (String[][])Array.newInstance(String.class, ai2);
                                profile.emails[0][0] = ((EditText)fieldContainer.getChildAt(v).findViewById(R.id.field_inputbox)).getText().toString();
                                profile.emails[0][1] = String.valueOf(arraylist2.get(k));
                            } else
                            {
                                String as[][] = profile.emails;
                                ContactListResponse obj2 = profile;
                                int ai3[] = {
                                    1 + as.length, 4
                                };
                                obj2.emails = (String[][])Array.newInstance(String.class, ai3);
                                System.arraycopy(as, 0, profile.emails, 0, as.length);
                                profile.emails[as.length][0] = ((EditText)fieldContainer.getChildAt(v).findViewById(R.id.field_inputbox)).getText().toString();
                                profile.emails[as.length][1] = String.valueOf(arraylist2.get(k));
                            }
                        }
                    } else
                    if(((ItemEntry)fieldItems.get(v - 1)).value.intValue() < 13)
                    {
                        // Organization rows match their title in org_items and take code 1 or 2,
                        // with code 1 for a title not found. Each organization row is five cells
                        // wide.
                        String s12 = ((EditText)fieldContainer.getChildAt(v).findViewById(R.id.field_inputbox)).getText().toString();
                        if(StringUtils.isNotEmpty(s12))
                        {
                            ArrayList arraylist3 = new ArrayList();
                            arraylist3.add(Integer.valueOf(1));
                            arraylist3.add(Integer.valueOf(2));
                            int l = 0;
                            do
                            {
                                int k2 = context.getResources().getStringArray(R.array.org_items).length;
                                if(l >= k2)
                                {
                                    l = 0;
                                    break;
                                }
                                String s2 = context.getResources().getStringArray(R.array.org_items)[l];
                                String s6 = ((TextView)fieldContainer.getChildAt(v).findViewById(R.id.status_field_label)).getText().toString();
                                if(s2.equals(s6))
                                    break;
                                l++;
                            } while(true);
                            if(profile.orgs == null)
                            {
                                ContactListResponse obj5 = profile;
                                int ai4[] = {
                                    1, 5
                                };
                                obj5.orgs = (String[][])Array.newInstance(String.class, ai4);
                                profile.orgs[0][0] = ((EditText)fieldContainer.getChildAt(v).findViewById(R.id.field_inputbox)).getText().toString();
                                profile.orgs[0][1] = String.valueOf(arraylist3.get(l));
                            } else
                            {
                                String as3[][] = profile.orgs;
                                ContactListResponse obj6 = profile;
                                int ai5[] = {
                                    1 + as3.length, 5
                                };
                                obj6.orgs = (String[][])Array.newInstance(String.class, ai5);
                                System.arraycopy(as3, 0, profile.orgs, 0, as3.length);
                                profile.orgs[as3.length][0] = ((EditText)fieldContainer.getChildAt(v).findViewById(R.id.field_inputbox)).getText().toString();
                                profile.orgs[as3.length][1] = String.valueOf(arraylist3.get(l));
                            }
                        }
                    } else
                    if(((ItemEntry)fieldItems.get(v - 1)).value.intValue() < 15)
                    {
                        // Address rows match their title in address_items and take code 1 or 2,
                        // with code 1 for a title not found. Each address row is ten cells wide.
                        String s13 = ((EditText)fieldContainer.getChildAt(v).findViewById(R.id.field_inputbox)).getText().toString();
                        if(StringUtils.isNotEmpty(s13))
                        {
                            ArrayList arraylist4 = new ArrayList();
                            arraylist4.add(Integer.valueOf(1));
                            arraylist4.add(Integer.valueOf(2));
                            int i1 = 0;
                            do
                            {
                                int l2 = context.getResources().getStringArray(R.array.address_items).length;
                                if(i1 >= l2)
                                {
                                    i1 = 0;
                                    break;
                                }
                                String s1_1 = context.getResources().getStringArray(R.array.address_items)[i1];
                                String s5_1 = ((TextView)fieldContainer.getChildAt(v).findViewById(R.id.status_field_label)).getText().toString();
                                if(s1_1.equals(s5_1))
                                    break;
                                i1++;
                            } while(true);
                            if(profile.addresses == null)
                            {
                                ContactListResponse obj7 = profile;
                                int ai6[] = {
                                    1, 10
                                };
                                obj7.addresses = (String[][])Array.newInstance(String.class, ai6);
                                profile.addresses[0][0] = ((EditText)fieldContainer.getChildAt(v).findViewById(R.id.field_inputbox)).getText().toString();
                                profile.addresses[0][1] = String.valueOf(arraylist4.get(i1));
                            } else
                            {
                                String as5[][] = profile.addresses;
                                ContactListResponse obj8 = profile;
                                int ai7[] = {
                                    1 + as5.length, 10
                                };
                                obj8.addresses = (String[][])Array.newInstance(String.class, ai7);
                                System.arraycopy(as5, 0, profile.addresses, 0, as5.length);
                                profile.addresses[as5.length][0] = ((EditText)fieldContainer.getChildAt(v).findViewById(R.id.field_inputbox)).getText().toString();
                                profile.addresses[as5.length][1] = String.valueOf(arraylist4.get(i1));
                            }
                        }
                    } else
                    if(((ItemEntry)fieldItems.get(v - 1)).value.intValue() < 16 && StringUtils.isNotEmpty(((EditText)fieldContainer.getChildAt(v).findViewById(R.id.field_inputbox)).getText().toString()))
                    {
                        // Only a non-empty note row is saved, with surrounding spaces trimmed. If
                        // several rows fall in this range, the last one wins.
                        profile.note = ((EditText)fieldContainer.getChildAt(v).findViewById(R.id.field_inputbox)).getText().toString().trim();
                    }
                    v++;
                }
                // The raw photo bytes are encoded into avatarBytes by ByteCodec.encode with the
                // arguments 0 and 76. payload is then cleared, so a later save does not encode the
                // same bytes again.
                if(profile.payload != null)
                {
                    profile.avatarBytes = ByteCodec.encode(profile.payload, 0, 76);
                    profile.payload = null;
                }
                // The request goes out only for a logged-in user. The contact id and name it is
                // for are recorded first.
                if(LoginState.getLoginBundle() != null)
                {
                    rawContactId = profile.getContactId();
                    pendingName = profile.summary;
                    saving = true;
                    presenter.execute(profile, activity);
                }
                // The progress dialog is shown when operation is 4 (edit) or 2 (add).
                if(profile.actionType == 4)
                    progressDialog = CommonUtils.showProgressDialog(context.getString(R.string.loading_text, new Object[] {
                        context.getString(R.string.edit)
                    }), context);
                else
                if(profile.actionType == 2)
                    progressDialog = CommonUtils.showProgressDialog(context.getString(R.string.loading_text, new Object[] {
                        context.getString(R.string.add)
                    }), context);
            }
        }
    }

    /**
     * Performs the same steps as saveProfile on the page passed in, so that helper classes can
     * start a save. Keep the two methods in step when changing either one.
     */
    static void saveProfileStatic(ContactEditPage contacteditpage)
    {
        if(contacteditpage.mode == 1 && LoginState.getLoginBundle() != null)
        {
            String s = ((EditText)contacteditpage.fieldContainer.getChildAt(0).findViewById(R.id.field_inputbox)).getText().toString();
            if(StringUtils.isNotEmpty(s))
            {
                if(StringUtils.isNotEmpty(contacteditpage.profile.summary) && !contacteditpage.profile.summary.equals(s))
                    if(NetworkUtil.isDataConnected(contacteditpage.context))
                    {
                        contacteditpage.rawContactId = contacteditpage.profile.getContactId();
                        contacteditpage.pendingName = s;
                        Bundle bundle6 = new Bundle();
                        bundle6.putInt("mType", contacteditpage.profile.getContactId());
                        bundle6.putString("displayname", s);
                        bundle6.putString("mId", contacteditpage.profile.nameList[0]);
                        bundle6.putString("account", LoginState.getLoginBundle().getString("account"));
                        bundle6.putInt("contact_id", contacteditpage.profile.getContactId());
                        ((BaseBusinessActivity)contacteditpage.activity).dispatchMessage(130, bundle6);
                        contacteditpage.saving = true;
                        contacteditpage.progressDialog = CommonUtils.showProgressDialog(contacteditpage.context.getString(R.string.loading_text, new Object[] {
                            contacteditpage.context.getString(R.string.edit)
                        }), contacteditpage.context);
                    } else
                    {
                        CommonUtils.makeToast(contacteditpage.context, contacteditpage.context.getString(R.string.no_network)).show();
                    }
            } else
            {
                CommonUtils.makeToast(contacteditpage.activity, "\u663E\u793A\u540D\u4E0D\u80FD\u4E3A\u7A7A").show();
            }
        } else
        if(contacteditpage.profile == null)
        {
            AppLog.logError("rawContactProfile\u4E0D\u80FD\u4E3A\u7A7A!");
        } else
        {
            // As in saveProfile, the row count gates the whole send below.
            int i = contacteditpage.fieldContainer.getChildCount();
            if(contacteditpage.mode != 1)
            {
                contacteditpage.profile.nameRows = null;
                contacteditpage.profile.emails = null;
                contacteditpage.profile.orgs = null;
                contacteditpage.profile.addresses = null;
                contacteditpage.profile.hasMore = false;
                String s7 = ((EditText)contacteditpage.fieldContainer.getChildAt(0).findViewById(R.id.field_inputbox)).getText().toString();
                if(!StringUtils.isNotEmpty(s7))
                {
                    CommonUtils.makeToast(contacteditpage.activity, "\u59D3\u540D\u4E0D\u80FD\u4E3A\u7A7A").show();
                    return;
                } else
                {
                    contacteditpage.profile.nameParts = null;
                    contacteditpage.profile.summary = null;
                    contacteditpage.profile.nameParts = new String[9];
                    contacteditpage.profile.nameParts[0] = ((EditText)contacteditpage.fieldContainer.getChildAt(0).findViewById(R.id.field_inputbox)).getText().toString();
                    contacteditpage.profile.summary = ((EditText)contacteditpage.fieldContainer.getChildAt(0).findViewById(R.id.field_inputbox)).getText().toString();
                }
            }
            // Fewer than two rows means only the name row exists, so nothing is sent and no dialog
            // is shown.
            if(i >= 2)
            {
                int v = 1;
                // The field rows are read only outside mode 1. In mode 1 without a login the loop
                // is skipped, and only the photo encoding and the dialog below run.
                while(v < i && contacteditpage.mode != 1) 
                {
                    if(((ItemEntry)contacteditpage.fieldItems.get(v - 1)).value.intValue() < 8)
                    {
                        String s10 = ((EditText)contacteditpage.fieldContainer.getChildAt(v).findViewById(R.id.field_inputbox)).getText().toString();
                        if(StringUtils.isNotEmpty(s10))
                        {
                            ArrayList arraylist1 = new ArrayList();
                            arraylist1.add(Integer.valueOf(2));
                            arraylist1.add(Integer.valueOf(3));
                            arraylist1.add(Integer.valueOf(17));
                            arraylist1.add(Integer.valueOf(1));
                            arraylist1.add(Integer.valueOf(7));
                            arraylist1.add(Integer.valueOf(4));
                            arraylist1.add(Integer.valueOf(5));
                            arraylist1.add(Integer.valueOf(13));
                            int j = 0;
                            do
                            {
                                int i2 = contacteditpage.context.getResources().getStringArray(R.array.phone_items).length;
                                if(j >= i2)
                                {
                                    j = 0;
                                    break;
                                }
                                String s4 = contacteditpage.context.getResources().getStringArray(R.array.phone_items)[j];
                                String s8 = ((TextView)contacteditpage.fieldContainer.getChildAt(v).findViewById(R.id.status_field_label)).getText().toString();
                                if(s4.equals(s8))
                                    break;
                                j++;
                            } while(true);
                            // The first phone row creates a one-row array, and each later row
                            // copies the array into one a row longer.
                            if(contacteditpage.profile.nameRows == null)
                            {
                                ContactListResponse obj3 = contacteditpage.profile;
                                int ai[] = {
                                    1, 4
                                };
                                obj3.nameRows = (String[][])Array.newInstance(String.class, ai);
                                contacteditpage.profile.nameRows[0][0] = ((EditText)contacteditpage.fieldContainer.getChildAt(v).findViewById(R.id.field_inputbox)).getText().toString();
                                contacteditpage.profile.nameRows[0][1] = String.valueOf(arraylist1.get(j));
                            } else
                            {
                                String as1[][] = contacteditpage.profile.nameRows;
                                ContactListResponse obj4 = contacteditpage.profile;
                                int ai1[] = {
                                    1 + as1.length, 4
                                };
                                obj4.nameRows = (String[][])Array.newInstance(String.class, ai1);
                                System.arraycopy(as1, 0, contacteditpage.profile.nameRows, 0, as1.length);
                                contacteditpage.profile.nameRows[as1.length][0] = ((EditText)contacteditpage.fieldContainer.getChildAt(v).findViewById(R.id.field_inputbox)).getText().toString();
                                contacteditpage.profile.nameRows[as1.length][1] = String.valueOf(arraylist1.get(j));
                            }
                        }
                    } else
                    if(((ItemEntry)contacteditpage.fieldItems.get(v - 1)).value.intValue() < 11)
                    {
                        String s11 = ((EditText)contacteditpage.fieldContainer.getChildAt(v).findViewById(R.id.field_inputbox)).getText().toString();
                        if(StringUtils.isNotEmpty(s11))
                        {
                            ArrayList arraylist2 = new ArrayList();
                            arraylist2.add(Integer.valueOf(1));
                            arraylist2.add(Integer.valueOf(2));
                            arraylist2.add(Integer.valueOf(3));
                            int k = 0;
                            do
                            {
                                int j2 = contacteditpage.context.getResources().getStringArray(R.array.email_items).length;
                                if(k >= j2)
                                {
                                    k = 0;
                                    break;
                                }
                                String s3 = contacteditpage.context.getResources().getStringArray(R.array.email_items)[k];
                                String s7 = ((TextView)contacteditpage.fieldContainer.getChildAt(v).findViewById(R.id.status_field_label)).getText().toString();
                                if(s3.equals(s7))
                                    break;
                                k++;
                            } while(true);
                            if(contacteditpage.profile.emails == null)
                            {
                                ContactListResponse obj1 = contacteditpage.profile;
                                int ai2[] = {
                                    1, 4
                                };
                                obj1.emails = (String[][])Array.newInstance(String.class, ai2);
                                contacteditpage.profile.emails[0][0] = ((EditText)contacteditpage.fieldContainer.getChildAt(v).findViewById(R.id.field_inputbox)).getText().toString();
                                contacteditpage.profile.emails[0][1] = String.valueOf(arraylist2.get(k));
                            } else
                            {
                                String as[][] = contacteditpage.profile.emails;
                                ContactListResponse obj2 = contacteditpage.profile;
                                int ai3[] = {
                                    1 + as.length, 4
                                };
                                obj2.emails = (String[][])Array.newInstance(String.class, ai3);
                                System.arraycopy(as, 0, contacteditpage.profile.emails, 0, as.length);
                                contacteditpage.profile.emails[as.length][0] = ((EditText)contacteditpage.fieldContainer.getChildAt(v).findViewById(R.id.field_inputbox)).getText().toString();
                                contacteditpage.profile.emails[as.length][1] = String.valueOf(arraylist2.get(k));
                            }
                        }
                    } else
                    if(((ItemEntry)contacteditpage.fieldItems.get(v - 1)).value.intValue() < 13)
                    {
                        String s12 = ((EditText)contacteditpage.fieldContainer.getChildAt(v).findViewById(R.id.field_inputbox)).getText().toString();
                        if(StringUtils.isNotEmpty(s12))
                        {
                            ArrayList arraylist3 = new ArrayList();
                            arraylist3.add(Integer.valueOf(1));
                            arraylist3.add(Integer.valueOf(2));
                            int l = 0;
                            do
                            {
                                int k2 = contacteditpage.context.getResources().getStringArray(R.array.org_items).length;
                                if(l >= k2)
                                {
                                    l = 0;
                                    break;
                                }
                                String s2 = contacteditpage.context.getResources().getStringArray(R.array.org_items)[l];
                                String s6 = ((TextView)contacteditpage.fieldContainer.getChildAt(v).findViewById(R.id.status_field_label)).getText().toString();
                                if(s2.equals(s6))
                                    break;
                                l++;
                            } while(true);
                            if(contacteditpage.profile.orgs == null)
                            {
                                ContactListResponse obj5 = contacteditpage.profile;
                                int ai4[] = {
                                    1, 5
                                };
                                obj5.orgs = (String[][])Array.newInstance(String.class, ai4);
                                contacteditpage.profile.orgs[0][0] = ((EditText)contacteditpage.fieldContainer.getChildAt(v).findViewById(R.id.field_inputbox)).getText().toString();
                                contacteditpage.profile.orgs[0][1] = String.valueOf(arraylist3.get(l));
                            } else
                            {
                                String as3[][] = contacteditpage.profile.orgs;
                                ContactListResponse obj6 = contacteditpage.profile;
                                int ai5[] = {
                                    1 + as3.length, 5
                                };
                                obj6.orgs = (String[][])Array.newInstance(String.class, ai5);
                                System.arraycopy(as3, 0, contacteditpage.profile.orgs, 0, as3.length);
                                contacteditpage.profile.orgs[as3.length][0] = ((EditText)contacteditpage.fieldContainer.getChildAt(v).findViewById(R.id.field_inputbox)).getText().toString();
                                contacteditpage.profile.orgs[as3.length][1] = String.valueOf(arraylist3.get(l));
                            }
                        }
                    } else
                    if(((ItemEntry)contacteditpage.fieldItems.get(v - 1)).value.intValue() < 15)
                    {
                        String s13 = ((EditText)contacteditpage.fieldContainer.getChildAt(v).findViewById(R.id.field_inputbox)).getText().toString();
                        if(StringUtils.isNotEmpty(s13))
                        {
                            ArrayList arraylist4 = new ArrayList();
                            arraylist4.add(Integer.valueOf(1));
                            arraylist4.add(Integer.valueOf(2));
                            int i1 = 0;
                            do
                            {
                                int l2 = contacteditpage.context.getResources().getStringArray(R.array.address_items).length;
                                if(i1 >= l2)
                                {
                                    i1 = 0;
                                    break;
                                }
                                String s1_1 = contacteditpage.context.getResources().getStringArray(R.array.address_items)[i1];
                                String s5_1 = ((TextView)contacteditpage.fieldContainer.getChildAt(v).findViewById(R.id.status_field_label)).getText().toString();
                                if(s1_1.equals(s5_1))
                                    break;
                                i1++;
                            } while(true);
                            if(contacteditpage.profile.addresses == null)
                            {
                                ContactListResponse obj7 = contacteditpage.profile;
                                int ai6[] = {
                                    1, 10
                                };
                                obj7.addresses = (String[][])Array.newInstance(String.class, ai6);
                                contacteditpage.profile.addresses[0][0] = ((EditText)contacteditpage.fieldContainer.getChildAt(v).findViewById(R.id.field_inputbox)).getText().toString();
                                contacteditpage.profile.addresses[0][1] = String.valueOf(arraylist4.get(i1));
                            } else
                            {
                                String as5[][] = contacteditpage.profile.addresses;
                                ContactListResponse obj8 = contacteditpage.profile;
                                int ai7[] = {
                                    1 + as5.length, 10
                                };
                                obj8.addresses = (String[][])Array.newInstance(String.class, ai7);
                                System.arraycopy(as5, 0, contacteditpage.profile.addresses, 0, as5.length);
                                contacteditpage.profile.addresses[as5.length][0] = ((EditText)contacteditpage.fieldContainer.getChildAt(v).findViewById(R.id.field_inputbox)).getText().toString();
                                contacteditpage.profile.addresses[as5.length][1] = String.valueOf(arraylist4.get(i1));
                            }
                        }
                    } else
                    if(((ItemEntry)contacteditpage.fieldItems.get(v - 1)).value.intValue() < 16 && StringUtils.isNotEmpty(((EditText)contacteditpage.fieldContainer.getChildAt(v).findViewById(R.id.field_inputbox)).getText().toString()))
                    {
                        contacteditpage.profile.note = ((EditText)contacteditpage.fieldContainer.getChildAt(v).findViewById(R.id.field_inputbox)).getText().toString().trim();
                    }
                    v++;
                }
                // The photo bytes are encoded once and payload is cleared, the same as in
                // saveProfile.
                if(contacteditpage.profile.payload != null)
                {
                    contacteditpage.profile.avatarBytes = ByteCodec.encode(contacteditpage.profile.payload, 0, 76);
                    contacteditpage.profile.payload = null;
                }
                if(LoginState.getLoginBundle() != null)
                {
                    contacteditpage.rawContactId = contacteditpage.profile.getContactId();
                    contacteditpage.pendingName = contacteditpage.profile.summary;
                    contacteditpage.saving = true;
                    contacteditpage.presenter.execute(contacteditpage.profile, contacteditpage.activity);
                }
                // The progress label follows actionType: edit for 4, add for 2, and no dialog for
                // any other value.
                if(contacteditpage.profile.actionType == 4)
                    contacteditpage.progressDialog = CommonUtils.showProgressDialog(contacteditpage.context.getString(R.string.loading_text, new Object[] {
                        contacteditpage.context.getString(R.string.edit)
                    }), contacteditpage.context);
                else
                if(contacteditpage.profile.actionType == 2)
                    contacteditpage.progressDialog = CommonUtils.showProgressDialog(contacteditpage.context.getString(R.string.loading_text, new Object[] {
                        contacteditpage.context.getString(R.string.add)
                    }), contacteditpage.context);
            }
        }
    }

    /**
     * Launches a camera capture with request code 1 when the storage check returns false. The
     * picture is written to a cache file named by a random UUID plus .jpg, and photoFile keeps
     * that file for the crop step in onActivityResult. If no app can take the request, a toast is
     * shown instead.
     */
    private void startCamera()
    {
        if(!CommonUtils.checkStorageAndQuota(activity, 2, 0, true))
        {
            // The output extra asks the camera app to write the full picture to photoFile's URI.
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            String s = (new StringBuilder()).append(IdGenerator.randomUuid()).append(".jpg").toString();
            photoFile = new File(CommonUtils.resolveCachePath(s));
            intent.putExtra("output", Uri.fromFile(photoFile));
            try
            {
                Intent intent1 = Intent.createChooser(intent, null);
                ((BaseBusinessActivity)activity).startActivityForResult(intent1, 1);
                return;
            }
            catch(ActivityNotFoundException activitynotfoundexception)
            {
                CommonUtils.showToast(activity, R.string.mode_not_support);
            }
        }
    }

    private void startGallery()
    {
        if(!CommonUtils.checkStorageAndQuota(activity, 2, 0, true))
        {
            Intent intent = new Intent("android.intent.action.GET_CONTENT");
            intent.setType("image/*");
            Intent intent1 = Intent.createChooser(intent, null);
            ((BaseBusinessActivity)activity).startActivityForResult(intent1, 2);
        }
    }

    /**
     * Shows the photo-source popup in fieldContainer's window with gravity 81, which is
     * Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, so it sits centered at the bottom edge. The
     * popup is rebuilt from labelPopupView if it was ever cleared.
     */
    private void showPopupWindow()
    {
        if(popupWindow == null)
            popupWindow = new PopupWindow(labelPopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.showAtLocation(fieldContainer, 81, 0, 0);
    }

    /**
     * Opens a list dialog of the labelNames titles, titled by the string set below. Each call
     * makes a new Dialog and replaces labelDialog, and taps on a list item go to
     * ItemClickListener5.
     */
    void showLabelDialog()
    {
        labelDialog = new Dialog(context, R.style.ImDialog);
        StringArrayAdapter stringarrayadapter = new StringArrayAdapter(context, labelNames);
        View view = LayoutInflater.from(context).inflate(R.layout.contact_label_dialog, null);
        ListView listview = (ListView)view.findViewById(R.id.label_chooser_list);
        ((TextView)view.findViewById(R.id.title)).setText("\u8BF7\u9009\u62E9\u6807\u7B7E");
        listview.setAdapter(stringarrayadapter);
        listview.setOnItemClickListener(new ItemClickListener5(this));
        // Integer math makes the dialog three quarters of the screen width and two thirds of its
        // height. Example: a 480 by 800 display gives 360 by 533 pixels.
        android.widget.LinearLayout.LayoutParams layoutparams = new android.widget.LinearLayout.LayoutParams(screenWidth * 3 / 4, screenHeight * 2 / 3);
        labelDialog.addContentView(view, layoutparams);
        labelDialog.show();
    }

    /**
     * Registers a new SettingsObserver for the contact phone view and its descendants. Each call
     * registers another one and keeps only the latest in contactObserver.
     */
    private void registerContactObserver()
    {
        contactObserver = new SettingsObserver(this, null);
        ((BaseBusinessActivity)activity).getContentResolver().registerContentObserver(Uri.parse("content://com.quavivex.android.ecp.PROVIDER_AUTHORITY/ecp.contact_phone_view"), true, contactObserver);
    }

    /**
     * Removes all row views and shows the default avatar. fieldItems is left as it is, whereas
     * refreshContent clears both.
     */
    private void clearFields()
    {
        fieldContainer.removeAllViews();
        avatarView.setImageResource(R.drawable.default_contact_avatar);
    }

    /**
     * Hides the soft keyboard for whichever view inside rootView currently has focus.
     */
    final void hideKeyboard()
    {
        View view = rootView.findFocus();
        CommonUtils.hideSoftKeyboard(inputMethodManager, view);
    }

    /**
     * Sends the current profile with actionType 1 through presenter.execute after showing a delete
     * progress dialog. deleteRequested is set first, so restoreState codes 75 and 297 know a
     * delete is in flight. pendingName is null because no name goes with a delete.
     */
    void deleteContact()
    {
        deleteRequested = true;
        progressDialog = CommonUtils.showProgressDialog(context.getString(R.string.loading_text, new Object[] {
            context.getString(R.string.delete)
        }), context);
        // Changing actionType on the shared profile also changes which branch restoreState code
        // 196 takes.
        profile.actionType = 1;
        rawContactId = profile.getContactId();
        pendingName = null;
        saving = true;
        presenter.execute(profile, activity);
    }

    /**
     * Shows a confirm dialog with the edit-profile title and the camera tip text.
     * ConfirmDialogListener and CancelDialogListener4 handle its two buttons.
     */
    private void showCameraDialog()
    {
        String s = ((BaseBusinessActivity)activity).getResources().getString(R.string.edit_profile);
        View view = LayoutInflater.from(activity).inflate(R.layout.confirm_dialog, null);
        ((TextView)view.findViewById(R.id.tip)).setText(R.string.prepare_camera_tip);
        (new DialogBuilder(activity)).setTitle(s).setView(view).setPositiveButtonResource(R.string.btn_confirm, new ConfirmDialogListener(this)).setNegativeButtonResource(R.string.btn_cancel, new CancelDialogListener4(this)).create().show();
    }

    /**
     * The same dialog as showCameraDialog, built for the page passed in so that helper classes can
     * open it.
     */
    static void showCameraDialogStatic(ContactEditPage contacteditpage)
    {
        String s = ((BaseBusinessActivity)contacteditpage.activity).getResources().getString(R.string.edit_profile);
        View view = LayoutInflater.from(contacteditpage.activity).inflate(R.layout.confirm_dialog, null);
        ((TextView)view.findViewById(R.id.tip)).setText(R.string.prepare_camera_tip);
        (new DialogBuilder(contacteditpage.activity)).setTitle(s).setView(view).setPositiveButtonResource(R.string.btn_confirm, new ConfirmDialogListener(contacteditpage)).setNegativeButtonResource(R.string.btn_cancel, new CancelDialogListener4(contacteditpage)).create().show();
    }

    /**
     * Asks whether to drop unsaved changes. The title is cancel_add when actionType is 2 and
     * cancel_edit otherwise, and profile must not be null. isVisible builds the same dialog
     * inline.
     */
    private void showDiscardDialog()
    {
        String s;
        if(profile.actionType == 2)
            s = ((BaseBusinessActivity)activity).getResources().getString(R.string.cancel_add);
        else
            s = ((BaseBusinessActivity)activity).getResources().getString(R.string.cancel_edit);
        View view = LayoutInflater.from(activity).inflate(R.layout.confirm_dialog, null);
        (new DialogBuilder(activity)).setTitle(s).setView(view).setPositiveButtonResource(R.string.btn_confirm, new PositiveDialogListener(this)).setNegativeButtonResource(R.string.btn_cancel, new NegativeDialogListener(this)).create().show();
    }

    /**
     * The same as showLabelDialog, run for the page passed in. It replaces that page's labelDialog
     * on every call.
     */
    static void showLabelDialogStatic(ContactEditPage contacteditpage)
    {
        contacteditpage.labelDialog = new Dialog(contacteditpage.context, R.style.ImDialog);
        StringArrayAdapter stringarrayadapter = new StringArrayAdapter(contacteditpage.context, contacteditpage.labelNames);
        View view = LayoutInflater.from(contacteditpage.context).inflate(R.layout.contact_label_dialog, null);
        ListView listview = (ListView)view.findViewById(R.id.label_chooser_list);
        ((TextView)view.findViewById(R.id.title)).setText("\u8BF7\u9009\u62E9\u6807\u7B7E");
        listview.setAdapter(stringarrayadapter);
        listview.setOnItemClickListener(new ItemClickListener5(contacteditpage));
        android.widget.LinearLayout.LayoutParams layoutparams = new android.widget.LinearLayout.LayoutParams(contacteditpage.screenWidth * 3 / 4, contacteditpage.screenHeight * 2 / 3);
        contacteditpage.labelDialog.addContentView(view, layoutparams);
        contacteditpage.labelDialog.show();
    }

    /**
     * The same steps as deleteContact, in the same order, for the page passed in.
     */
    static void deleteContactStatic(ContactEditPage contacteditpage)
    {
        contacteditpage.deleteRequested = true;
        contacteditpage.progressDialog = CommonUtils.showProgressDialog(contacteditpage.context.getString(R.string.loading_text, new Object[] {
            contacteditpage.context.getString(R.string.delete)
        }), contacteditpage.context);
        contacteditpage.profile.actionType = 1;
        contacteditpage.rawContactId = contacteditpage.profile.getContactId();
        contacteditpage.pendingName = null;
        contacteditpage.saving = true;
        contacteditpage.presenter.execute(contacteditpage.profile, contacteditpage.activity);
    }

    /**
     * Static read accessors like this one let the helper classes read private state.
     */
    private static boolean isEdited(ContactEditPage contacteditpage)
    {
        return contacteditpage.edited;
    }

    private static int getMode(ContactEditPage contacteditpage)
    {
        return contacteditpage.mode;
    }

    /**
     * The same as showPopupWindow, for the page passed in.
     */
    private static void showPopupWindowStatic(ContactEditPage contacteditpage)
    {
        if(contacteditpage.popupWindow == null)
            contacteditpage.popupWindow = new PopupWindow(contacteditpage.labelPopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contacteditpage.popupWindow.showAtLocation(contacteditpage.fieldContainer, 81, 0, 0);
    }

    /**
     * Prepares the page each time this is called and returns 0. It clears finished and
     * deleteRequested, and clears edited unless a photo is pending. It then rebuilds the rows from
     * profile unless mode is 2 or a photo is pending, so profile must be set in that case.
     */
    @Override
    public final int indexOf(ViewRow pageevent)
    {
        rootView.requestFocus();
        finished = false;
        deleteRequested = false;
        // edited is kept only while a photo is pending from this visit.
        if(!photoPending)
            edited = false;
        // The save button is hidden only for actionType 2. When profile is null the button is
        // shown.
        if(profile != null && profile.actionType == 2)
            saveButton.setVisibility(View.GONE);
        else
            saveButton.setVisibility(View.VISIBLE);
        // Rebuilding while a photo is pending would replace the rows the user typed into before
        // leaving for the camera or gallery.
        if(mode != 2 && !photoPending)
            fillProfile(profile);
        return 0;
    }
    
    /**
     * Returns null; the page's view comes from bindView.
     */
    @Override
    public final View createView(int i, AsyncTaskState event)
    {
        return null;
    }   
    
    /**
     * Uses the same lazy setup as createContentView. obj must be an Activity, the layout is
     * inflated once, and later calls return the cached rootView. The content observer is
     * registered only on that first inflation.
     */
    @Override
    public final View bindView(Object obj, int i)
    {
        Activity activity = (Activity)obj;
        View view;
        if(rootView != null)
        {
            view = rootView;
        } else
        {
            // context, inputMethodManager and presenter come from the first activity and are kept,
            // since later calls skip this block. onActivityAttached can later replace the
            // presenter.
            context = activity;
            inputMethodManager = (InputMethodManager)((BaseBusinessActivity)activity).getSystemService(Context.INPUT_METHOD_SERVICE);
            rootView = LayoutInflater.from(context).inflate(R.layout.contact_edit_view, null);
            presenter = new UpdateUserAction((BaseBusinessActivity)activity);
            display = ((BaseBusinessActivity)activity).getWindowManager().getDefaultDisplay();
            screenWidth = display.getWidth();
            screenHeight = display.getHeight();
            fieldItems = new ArrayList();
            labelNames = context.getResources().getStringArray(R.array.label_items);
            topLeftButton = (ImageButton)rootView.findViewById(R.id.contact_info_back);
            topRightButton = (ImageButton)rootView.findViewById(R.id.edit_contact_btn);
            saveButton = (Button)rootView.findViewById(R.id.namecard_edit_delete_contact);
            footerRow = (RelativeLayout)rootView.findViewById(R.id.namecard_edit_add_more);
            avatarView = (ImageView)rootView.findViewById(R.id.namecard_portrait_info);
            hiddenRow = rootView.findViewById(R.id.hidden_row);
            // The 480-pixel threshold compares the raw display height read just above.
            if(screenHeight <= 480)
            {
                hiddenRow.setVisibility(View.GONE);
                smallScreenRow = (RelativeLayout)rootView.findViewById(R.id.small_screen_row);
                smallScreenAvatar = (ImageView)rootView.findViewById(R.id.namecard_portrait_info_samll);
                smallScreenRow.setVisibility(View.VISIBLE);
                smallScreenAvatar.setOnClickListener(this);
            }
            scrollView = (ScrollView)rootView.findViewById(R.id.content_scroll_view);
            fieldContainer = (LinearLayout)rootView.findViewById(R.id.field_container);
            LayoutInflater layoutinflater = (LayoutInflater)context.getSystemService("layout_inflater");
            labelPopupView = layoutinflater.inflate(R.layout.sdcard_picker, null);
            popupWindow = new PopupWindow(labelPopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ((Button)labelPopupView.findViewById(R.id.local)).setOnClickListener(this);
            ((Button)labelPopupView.findViewById(R.id.take)).setOnClickListener(this);
            ((Button)labelPopupView.findViewById(R.id.choose)).setOnClickListener(this);
            ((Button)labelPopupView.findViewById(R.id.local_cancel)).setOnClickListener(this);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            saveButton.setOnClickListener(clickListener);
            topLeftButton.setOnClickListener(clickListener);
            footerRow.setOnClickListener(clickListener);
            topRightButton.setOnClickListener(clickListener);
            avatarView.setOnClickListener(clickListener);
            contactObserver = new SettingsObserver(this, null);
            ((BaseBusinessActivity)activity).getContentResolver().registerContentObserver(Uri.parse("content://com.quavivex.android.ecp.PROVIDER_AUTHORITY/ecp.contact_phone_view"), true, contactObserver);
            view = rootView;
        }
        return view;
    }   

    /**
     * Does nothing.
     */
    @Override
    public final void setType(int i)
    {
    }
    
    /**
     * Drives the photo flow by request code. Codes 1 (camera) and 2 (gallery) launch a crop to a
     * 120 by 120 square. Code 3 (crop) turns the returned bitmap into bytes for restoreState code
     * 3. Any result other than RESULT_OK stops the flow at steps 1 and 2, and step 3 only checks
     * that data came back.
     */
    @Override
    public final void onActivityResult(int i, int j, Intent intent)
    {
        switch(i)
        {
        case 1: // '\001'
            if(j != Activity.RESULT_OK)
                break;
            // The crop reads photoFile, so the camera step must have set it on this same page.
            // return-data true asks for the cropped bitmap in the data extra, which case 3 reads.
            Intent intent1 = new Intent("com.android.camera.action.CROP");
            // The crop and aspect values go into a separate Bundle that putExtras merges in, while
            // the gallery branch puts the same keys straight on the intent. Both end up as intent
            // extras.
            Bundle bundle = new Bundle();
            bundle.putString("crop", "true");
            bundle.putInt("aspectX", 1);
            bundle.putInt("aspectY", 1);
            intent1.putExtra("outputX", 120);
            intent1.putExtra("outputY", 120);
            intent1.setDataAndType(Uri.fromFile(photoFile), "image/jpeg");
            intent1.putExtras(bundle);
            intent1.putExtra("noFaceDetection", true);
            intent1.putExtra("return-data", true);
            ((BaseBusinessActivity)activity).startActivityForResult(intent1, 3);
            break;

        case 2: // '\002'
            if(j == Activity.RESULT_OK && intent != null && intent.getData() != null)
            {
                Uri uri = intent.getData();
                String s = uri.getPath();
                // Only paths ending in .jpg, .jpeg, .png, .bmp or .gif, or starting with
                // /external/images, go on to the crop; anything else shows the crop_not_support
                // toast. Example: a URI whose path is /external/images/media/42 passes on the
                // prefix alone.
                if(s.endsWith(".jpg") || s.endsWith(".jpeg") || s.endsWith(".png") || s.endsWith(".bmp") || s.endsWith(".gif") || s.startsWith("/external/images"))
                {
                    if(uri != null)
                    {
                        Intent intent2 = new Intent("com.android.camera.action.CROP");
                        intent2.setData(intent.getData());
                        intent2.putExtra("crop", "true");
                        intent2.putExtra("aspectX", 1);
                        intent2.putExtra("aspectY", 1);
                        intent2.putExtra("outputX", 120);
                        intent2.putExtra("outputY", 120);
                        intent2.putExtra("noFaceDetection", true);
                        intent2.putExtra("return-data", true);
                        ((BaseBusinessActivity)activity).startActivityForResult(intent2, 3);
                    }
                    break;
                }
                CommonUtils.showToast(activity, R.string.crop_not_support);
            }
            break;

        case 3: // '\003'
            // With no intent, no extras or no bitmap nothing happens, and no toast is shown.
            if(intent != null)
            {
                Bundle bundle1 = intent.getExtras();
                if(bundle1 != null)
                {
                    Bitmap bitmap = (Bitmap)bundle1.getParcelable("data");
                    if(bitmap != null)
                    {
                        ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
                        bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 100, bytearrayoutputstream);
                        byte abyte0[] = CommonUtils.compressToBytes(bitmap, 100, 3000);
                        // The bitmap is recycled only after compressToBytes has read it.
                        bitmap.recycle();
                        if(abyte0 != null)
                        {
                            Bundle bundle2 = new Bundle();
                            bundle2.putByteArray("img_blob_bt", abyte0);
                            restoreState(3, bundle2);
                        } else
                        {
                            CommonUtils.showToast(activity, R.string.img_operation_fail);
                        }
                    }
                }
            }
            break;
        }
    }

    /**
     * Receives results by numeric code. Code 3 carries picked photo bytes. The other codes report
     * outcomes in an ok boolean: they close the progress dialog, show a toast and often leave the
     * page. finished is set before going back, so isVisible lets the page go without the discard
     * dialog.
     */
    @Override
    public final void restoreState(int i, Bundle bundle)
    {
        switch(i)
        {
        case 3: // '\003'
            // A picked photo counts as an edit, so leaving now asks about discarding. photoPending
            // keeps indexOf from rebuilding the rows.
            photoPending = true;
            edited = true;
            byte abyte0[] = bundle.getByteArray("img_blob_bt");
            if(abyte0 != null)
            {
                // The raw bytes stay in profile.payload until saveProfile encodes them. The
                // preview is decoded at 120 by 120 and drawn as a circle with a badge.
                profile.payload = abyte0;
                avatarBitmap = BitmapUtils.decodeSampledBytes(profile.payload, 120, 120);
                avatarView.setImageBitmap(CommonUtils.toCircleWithBadge(avatarBitmap, context, 1));
                if(smallScreenAvatar != null)
                    smallScreenAvatar.setImageBitmap(CommonUtils.toCircleWithBadge(avatarBitmap, context, 1));
            }
            break;

        case 75: // 'K'
            // Code 75 on success marks the photo as no longer pending and the work as finished.
            // Only a delete in flight also closes the dialog and goes back. On failure the dialog
            // closes and a failure toast is shown.
            if(bundle.getBoolean("ok"))
            {
                photoPending = false;
                finished = true;
                if(deleteRequested)
                {
                    if(progressDialog != null)
                        progressDialog.cancel();
                    deleteRequested = false;
                    ((BaseBusinessActivity)activity).onBackPressed();
                }
                break;
            }
            if(progressDialog != null)
                progressDialog.cancel();
            CommonUtils.makeToast(activity, "\u64CD\u4F5C\u672A\u6210\u529F").show();
            break;

        // Code 78 closes the dialog first either way. Success shows a toast and goes back, while
        // failure shows a toast and stays.
        case 78: // 'N'
            if(progressDialog != null)
            {
                progressDialog.cancel();
                progressDialog.dismiss();
            }
            if(bundle.getBoolean("ok"))
            {
                CommonUtils.makeToast(activity, "\u65B0\u5EFA\u6210\u529F").show();
                ((BaseBusinessActivity)activity).onBackPressed();
                break;
            }
            CommonUtils.makeToast(activity, "\u65B0\u5EFA\u672A\u6210\u529F").show();
            break;

        // Code 145 always goes back, whether or not the request succeeded; only the toast differs.
        case 145: 
            boolean ok = bundle.getBoolean("ok");
            if(progressDialog != null)
                progressDialog.cancel();
            finished = true;
            ((BaseBusinessActivity)activity).onBackPressed();
            if(ok)
            {
                CommonUtils.makeToast(activity, "\u4FEE\u6539\u5B8C\u6210").show();
                break;
            }
            CommonUtils.makeToast(activity, "\u4FEE\u6539\u5931\u8D25").show();
            break;

        // Code 146 on success shows a toast, closes the dialog and goes back. On failure only a
        // toast is shown.
        case 146: 
            if(bundle.getBoolean("ok"))
            {
                CommonUtils.makeToast(activity, "\u5220\u9664\u6210\u529F").show();
                if(progressDialog != null)
                    progressDialog.cancel();
                finished = true;
                ((BaseBusinessActivity)activity).onBackPressed();
                break;
            }
            CommonUtils.makeToast(activity, "\u5220\u9664\u5931\u8D25").show();
            break;

        // Code 178 on success sends the current profile again through the presenter. On failure it
        // shows the group-change failure toast.
        case 178: 
            if(bundle.getBoolean("ok"))
            {
                saving = true;
                presenter.execute(profile, activity);
                break;
            }
            CommonUtils.showToast(activity, R.string.namecard_edit_modify_group_faile);
            break;

        // Code 196 picks its toast by actionType. 1 (delete) stays on the page, 2 (add) and 4
        // (edit) go back, and any other value only closes the dialog.
        case 196: 
            if(progressDialog != null)
                progressDialog.cancel();
            switch(profile.actionType)
            {
            case 1: // '\001'
                CommonUtils.makeToast(activity, "\u5220\u9664\u8054\u7CFB\u4EBA\u6210\u529F").show();
                return;

            case 2: // '\002'
                CommonUtils.makeToast(activity, "\u65B0\u5EFA\u8054\u7CFB\u4EBA\u6210\u529F").show();
                finished = true;
                ((BaseBusinessActivity)activity).onBackPressed();
                return;

            case 4: // '\004'
                CommonUtils.makeToast(activity, "\u4FEE\u6539\u8054\u7CFB\u4EBA\u6210\u529F").show();
                finished = true;
                ((BaseBusinessActivity)activity).onBackPressed();
                return;

            default:
                return;
            }

        // Code 227 rebuilds the rows from profile unless mode is 2. Any text typed but not yet
        // saved is lost.
        case 227: 
            if(mode != 2)
                fillProfile(profile);
            break;

        // Code 297 marks the work finished and clears saving and photoPending. It then finishes
        // the activity unless a delete is in flight.
        case 297: 
            if(progressDialog != null)
                progressDialog.cancel();
            finished = true;
            saving = false;
            photoPending = false;
            if(!deleteRequested)
                ((BaseBusinessActivity)activity).finish();
            break;

        default:
            break;
        }
    }

    /**
     * Sets the contact and the mode together. A null contact is ignored and the mode kept.
     * isVisible clears profile when the page is left, so this must run again before the page is
     * shown.
     */
    public final void setProfileAndMode(ContactListResponse contactlistresponse, int i)
    {
        if(contactlistresponse != null)
        {
            profile = contactlistresponse;
            mode = i;
            return;
        } else
        {
            return;
        }
    }

    /**
     * Replaces the presenter with one bound to the new activity when the current one reports no
     * content. If no presenter exists yet, nothing happens.
     */
    @Override
    public final void onActivityAttached(BaseBusinessActivity baseactivity)
    {
        if(presenter != null && !presenter.hasContent())
        {
            presenter = new UpdateUserAction(baseactivity);
            return;
        } else
        {
            return;
        }
    }

    /**
     * Unregisters contactObserver when both it and context exist. It then clears the shared
     * instance, so getInstance builds a new page, which registers a new observer when its view is
     * built.
     */
    @Override
    public final void destroy()
    {
        if(contactObserver != null && context != null)
        {
            context.getContentResolver().unregisterContentObserver(contactObserver);
            contactObserver = null;
        }
        super.destroy();
        instance = null;
    }

    /**
     * Cleans up and returns 0: clears saving, recycles the avatar bitmap and hides the keyboard.
     * Setting avatarBitmap to null lets the next fillProfile load the cached image again.
     */
    @Override
    public final int compare(ViewRow pageevent)
    {
        saving = false;
        if(avatarBitmap != null && !avatarBitmap.isRecycled())
        {
            avatarBitmap.recycle();
            avatarBitmap = null;
        }
        hideKeyboard();
        return 0;
    }

    /**
     * Empties fieldItems and fieldContainer together, which keeps them paired, and resets the
     * avatar to the default image.
     */
    @Override
    public final void refreshContent()
    {
        fieldItems.clear();
        fieldContainer.removeAllViews();
        avatarView.setImageResource(R.drawable.default_contact_avatar);
    }

    /**
     * Always false.
     */
    @Override
    public final boolean hasContent()
    {
        return false;
    }

    /**
     * With unsaved edits and no finished operation, shows the discard dialog and returns true.
     * Otherwise it clears photoPending and profile and returns false. profile must not be null
     * when the dialog is shown, because its actionType picks the title.
     */
    @Override
    public final boolean isVisible()
    {
        if(!finished && edited)
        {
            String s;
            if(profile.actionType == 2)
                s = ((BaseBusinessActivity)activity).getResources().getString(R.string.cancel_add);
            else
                s = ((BaseBusinessActivity)activity).getResources().getString(R.string.cancel_edit);
            View view = LayoutInflater.from(activity).inflate(R.layout.confirm_dialog, null);
            (new DialogBuilder(activity)).setTitle(s).setView(view).setPositiveButtonResource(R.string.btn_confirm, new PositiveDialogListener(this)).setNegativeButtonResource(R.string.btn_cancel, new NegativeDialogListener(this)).create().show();
            return true;
        } else
        {
            // Clearing profile here means setProfileAndMode must supply a contact before the page
            // is shown again.
            photoPending = false;
            profile = null;
            return false;
        }
    }

    /**
     * Handles the photo-source popup, and every button dismisses it first. take and choose set
     * photoPending before launching so that the rows survive the return. The flag stays set even
     * when the storage check stops the launch.
     */
    @Override
    public final void onClick(View view)
    {
        switch(view.getId())
        {
        case R.id.local: 
            popupWindow.dismiss();
            break;

        // The same steps as startCamera, with photoFile set before launch for the crop in
        // onActivityResult.
        case R.id.take: 
            popupWindow.dismiss();
            photoPending = true;
            if(!CommonUtils.checkStorageAndQuota(activity, 2, 0, true))
            {
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                String s = (new StringBuilder()).append(IdGenerator.randomUuid()).append(".jpg").toString();
                photoFile = new File(CommonUtils.resolveCachePath(s));
                intent.putExtra("output", Uri.fromFile(photoFile));
                try
                {
                    Intent intent1 = Intent.createChooser(intent, null);
                    ((BaseBusinessActivity)activity).startActivityForResult(intent1, 1);
                }
                catch(ActivityNotFoundException activitynotfoundexception)
                {
                    CommonUtils.showToast(activity, R.string.mode_not_support);
                }
            }
            break;

        // The same steps as startGallery, with request code 2.
        case R.id.choose: 
            popupWindow.dismiss();
            photoPending = true;
            if(!CommonUtils.checkStorageAndQuota(activity, 2, 0, true))
            {
                Intent intent2 = new Intent("android.intent.action.GET_CONTENT");
                intent2.setType("image/*");
                Intent intent3 = Intent.createChooser(intent2, null);
                ((BaseBusinessActivity)activity).startActivityForResult(intent3, 2);
            }
            break;

        case R.id.local_cancel: 
            popupWindow.dismiss();
            break;   
        }
    }
}
