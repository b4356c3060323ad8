/*
 * Shows one contact on a single shared card screen, drawing either from the static contact record
 * or from a cloud ContactEntry in contactCard, chosen by the mode field. Callers set the target
 * with a set* method, then indexOf starts loaders keyed by contactId or the phone number. Their
 * replies return through restoreState by code, which redraws contentContainer via refreshDetail or
 * refreshContact; both add rows through addInfoRow and collect numbers into selectedNumbers and
 * numberCache for later clicks. onClick handles avatar, copy, edit, save, group and chat actions,
 * and onActivityResult chains camera or gallery images through a crop into restoreState case 3.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.Data;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zalsara.yiliao.dial.model.mode.PhoneManager;

import com.quavivex.android.ecp.BaseBusinessActivity;
import com.quavivex.android.ecp.EcpApp;
import com.quavivex.android.ecp.MessageMain;
import com.quavivex.android.ecp.SecondLeverPageActivity;
import com.quavivex.android.ecp.customview.ContactCardHeadPortrait;
import com.quavivex.android.ecp.customview.IDialViewCallBack;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import logic.extenal.android.bean.User;

/**
 * Only one instance exists per process because the constructor is private and getInstance hands
 * out the same object. The page registers itself as click listener on most controls it builds, so
 * one onClick switch on view id serves them all.
 */
public final class ContactCardPage extends BasePage2 implements View.OnClickListener {

    /**
     * Contact record for the non-cloud modes. Being static, the value left by an earlier card
     * stays until something replaces or clears it; refreshContact sets it to null so cloud cards
     * draw only from contactCard, and restoreState case 40 renders it only when non-null.
     * restoreState case 3, saveEcpContact and several onClick cases dereference it without a
     * check, so it must be set before they run.
     */
    public static ContactListResponse contact;

    /**
     * Assigned only by getInstance, on the first call; the context passed then is kept and later
     * arguments are ignored.
     */
    private static ContactCardPage instance;

    /**
     * Values for the mode field. modeSms is the starting value and is turned into modeFriend or
     * modeLocal by restoreState case 40; modeCloud and modeAddress render from contactCard through
     * refreshContact, while the others render from contact through refreshDetail.
     */
    public static final int modeLocal = 0;

    public static final int modeFriend = 1;

    public static final int modeCloud = 2;

    public static final int modeSms = 3;

    public static final int modeAddress = 4;

    public static final int typeFriend = 1;

    public static final int typeCompany = 2;

    public static final int typeHandphone = 3;

    public static User currentUser;

    /**
     * When true, the next indexOf call clears it and backs out of the page instead of loading
     * anything.
     */
    public static boolean backPending = false;

    /**
     * Static raw list whose items are cast to FileInfo. addInfoRow matches a row's number against
     * an item's name and sends that item's path as the account to startEcpRequest; callOrMessage
     * matches the number against the path instead.
     */
    public static ArrayList barList = new ArrayList();

    /**
     * Decides which loads indexOf starts: above zero it queries the stored card and its save
     * state, -1 makes indexOf call refreshContact directly, and other values allow the lookup by
     * phone number. restoreState case 128 overwrites it with the id found for phoneNumber, where 0
     * means no stored contact.
     */
    private int contactId;

    private int lastContactId;

    String nameText;

    /**
     * Number whose contact id is looked up by callLogLoader; indexOf sets it to null whenever
     * contactId is above zero, so that lookup only runs for cards opened without a positive id.
     */
    private String phoneNumber;

    /**
     * Top-right button; its icon follows the mode, and it is hidden for saved cloud cards and for
     * numbers with no stored contact.
     */
    private ImageButton moreButton;

    private ImageButton backButton;

    /**
     * Round avatar; clicks reach onClick case namecard_portrait_info, and restoreState case 3 and
     * clearView set its bitmap.
     */
    ImageView summaryImage;

    /**
     * Shows the friend signature; indexOf hides it and clearView empties its text.
     */
    private TextView tipView;

    /**
     * These loaders are created with the host activity in createView and swapped for new ones in
     * onActivityAttached when hasContent reports false; each receives a Bundle, or for saveLoader
     * a ContactListResponse, through execute.
     */
    private BusinessCardQueryHandler contactLoader;

    private QueryIdHandler callLogLoader;

    private RosterNumberHandler sendLoader;

    private LocalSaveAction saveStateLoader;

    private BlacklistHandler ecpNumberLoader;

    private UpdateUserAction saveLoader;

    private View menuView;

    /**
     * The view of the copy popup.
     */
    View avatarPopupView;

    private View groupPopupView;

    /**
     * Bottom menu with the view, camera, gallery and recommend buttons; shown by showAvatarMenu
     * and dismissed at the start of each of those onClick cases.
     */
    private PopupWindow menuPopup;

    /**
     * Holds the copy action; its dismiss listener is PopupDismissListener, and onClick case
     * contact_copy_view puts selectedText on the clipboard before closing it.
     */
    PopupWindow avatarPopup;

    private RelativeLayout copyLayout;

    /**
     * Bottom list of number buttons; onClick case conversation_btn refills groupContainer before
     * showing it, and addGroupItem and addGroupChip add buttons to the same container.
     */
    PopupWindow groupPopup;

    /**
     * Decoded avatar. While null, refreshDetail asks ImageCache to load the cached image through
     * uiHandler; restoreState case 3 sets it and clearView resets it to null.
     */
    private Bitmap photoBitmap;

    LinearLayout groupContainer;

    private Button chatButton;

    /**
     * Cloud contact shown on the card.
     */
    ContactEntry contactCard;

    private RelativeLayout contentLayout;

    /**
     * Drop-down with edit and save buttons, built lazily by showMoreMenu or by the
     * edit_contact_btn case of onClick; btn_save is hidden once saved is true and btn_edit is
     * hidden in modeCloud.
     */
    PopupWindow actionPopup;

    /**
     * The drop pop view
     */
    private View actionView;

    TextView popupTitle;

    private RelativeLayout detailLayout;

    /**
     * Hidden for saved cloud cards by restoreState cases 75, 86 and 87; indexOf shows it again for
     * the next card.
     */
    ImageView photoView;

    /**
     * Set by setContactAvatar and cleared by compare.
     */
    private Drawable defaultAvatar;

    String imgUrl;

    String unitText;

    int gender;

    /**
     * Camera output file chosen when the capture intent is launched; onActivityResult case 1 reads
     * it to start the crop, so it must stay unchanged between launching the camera and receiving
     * its result.
     */
    public File photoFile;

    GridItemAdapter labelHelper;

    /**
     * Shown by requestAddFriend and sendSms; restoreState cases 50 and 59 cancel it, and compare
     * cancels it and drops the reference.
     */
    ProgressDialog progressDialog;

    /**
     * Record built by saveEcpContact, saveCloudContact or onClick's btn_save case and handed to
     * saveLoader.
     */
    private ContactListResponse editContact;

    private TextView nameView;

    /**
     * Holds the rows built by addInfoRow; refreshContact, restoreState cases 40 and 128, and
     * clearView empty it, and several checks look into its first child for the add-friend view.
     */
    LinearLayout contentContainer;

    ArrayList pendingNumbers = new ArrayList();

    ArrayList pendingEmails = new ArrayList();

    /**
     * Starts as modeSms; setContactInfo and setContactAvatar reset it to that value, while
     * setContactCard takes it from the caller.
     */
    int mode = modeSms;

    /**
     * The numbers that can be used for a free chat.
     */
    private ArrayList selectedNumbers = new ArrayList();

    PhoneManager phoneManager = PhoneManager.getInstatnce();

    /**
     * Text put on the clipboard by onClick case contact_copy_view.
     */
    String selectedText = null;

    /**
     * Sub item views of the contact phone numbers.
     */
    private List itemViews = new ArrayList();

    /**
     * Indicate the contact is a saved one.
     */
    private boolean saved = false;

    /**
     * Result of the latest friend-status reply in restoreState case 147; addInfoRow case 5 reads
     * it, and clearView resets it.
     */
    private boolean friendFlag = false;

    /**
     * for save ecp info
     */
    private HashMap ecpStatusMap = new HashMap();

    /**
     * Distinct numbers gathered while rows are built, kept free of repeats by addToNumberCache;
     * restoreState case 147 removes a number once its reply says ok, and both refresh methods and
     * clearView empty it.
     */
    ArrayList numberCache = new ArrayList();

    /**
     * Numbers received in restoreState case 121; callOrMessage checks them as its last source.
     * None of the clearing methods here empty this list, so it keeps growing over the life of the
     * instance.
     */
    ArrayList ecpNumbers = new ArrayList();

    /**
     * Set by indexOf: a fixed LocationType value when the login bundle has no ecpnumber, otherwise
     * the stored flag from ContactPrefs for the account.
     */
    String groups = "";

    /**
     * Copied from ContactPrefs.isChecked for the account on each indexOf.
     */
    boolean showTip = true;

    /**
     * Target handler for ImageCache.loadCachedImage in refreshDetail.
     */
    private Handler uiHandler = new ContactCardPhotoHandler(this);

    ArrayList imageList = new ArrayList();

    IDialViewCallBack dialCallback = new DialViewCallbackImpl(this);

    /**
     * Private so every caller goes through getInstance.
     */
    private ContactCardPage(BaseBusinessActivity context) {
        super(context);
    }

    /**
     * Reads the cropped bitmap from the "data" extra, packs it into bytes with
     * CommonUtils.compressToBytes and routes them through restoreState case 3, the same steps as
     * onActivityResult case 3.
     */
    private void onCropResult(int resultCode, Intent imageReturnedIntent) {
        Bundle extras = imageReturnedIntent.getExtras();
        if (extras != null) {
            Bitmap photo = extras.getParcelable("data");
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            photo.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            if (photo != null) {
                byte[] data = CommonUtils.compressToBytes(photo, 100, 3000);
                // The bitmap is recycled right after its bytes are taken, so it must not be drawn
                // afterwards.
                photo.recycle();
                if (data != null) {
                    Bundle result = new Bundle();
                    result.putByteArray("img_blob_bt", data);
                    // Hands the bytes over under the key restoreState case 3 reads, which shows
                    // the avatar and writes it to the contacts provider.
                    this.restoreState(3, result);
                } else {
                    // A null result from compressToBytes shows the max_header_img message instead.
                    CommonUtils.showToast(activity, R.string.max_header_img);
                }
            }
        }

    }

    /**
     * Save the photo to the contact database.
     */
    private static void savePhotoToContact(ContentResolver resolver, byte[] photoData, long rawContactId) {
        // Looks up the photo data row of the raw contact, then updates that row in place or
        // inserts a new one, so repeated saves reuse the existing photo row rather than adding
        // another.
        ContentValues values = new ContentValues();
        int photoRow = -1;
        // Selects rows of this raw contact with the photo MIME type; for rawContactId 42 the
        // clause reads raw_contact_id = 42 AND mimetype=='vnd.android.cursor.item/photo'. The id
        // is a long, so concatenation adds only digits and a sign.
        String where = ContactsContract.Data.RAW_CONTACT_ID + " = " + rawContactId + " AND " + Data.MIMETYPE
                + "=='" + Photo.CONTENT_ITEM_TYPE + "'";
        Cursor cursor = resolver.query(ContactsContract.Data.CONTENT_URI, null, where, null, null);
        int idIdx = cursor.getColumnIndexOrThrow(Data._ID);
        // Only the first match is used; photoRow stays -1 when there is none, which selects the
        // insert branch below.
        if (cursor.moveToFirst()) {
            photoRow = cursor.getInt(idIdx);
        }
        cursor.close();
        values.put(Photo.RAW_CONTACT_ID, Long.valueOf(rawContactId));
        // IS_SUPER_PRIMARY set to 1 makes this the default photo for the aggregate contact.
        values.put(Photo.IS_SUPER_PRIMARY, Integer.valueOf(1));
        values.put(Photo.PHOTO, photoData);
        values.put(Data.MIMETYPE, Photo.CONTENT_ITEM_TYPE);
        if (photoRow >= 0) {
            resolver.update(ContactsContract.Data.CONTENT_URI, values, Data._ID + " = " + photoRow, null);
        } else {
            resolver.insert(ContactsContract.Data.CONTENT_URI, values);
        }
    }

    /**
     * Builds the popup only if it is missing, here at full width, whereas initViews and createView
     * build it wrap-content; once it exists the same window is reused.
     */
    final void showAvatarPopup(View view, int y) {
        if (avatarPopup == null) {
            avatarPopup = new PopupWindow(avatarPopupView, ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

        }
        // Anchored top-centre, 45 px above y: a y of 300 places the popup at 255.
        avatarPopup.showAtLocation(contentContainer, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, y - 45);
    }

    /**
     * Sends message 46 asking about one number. The login account goes in as ecpnumber, etag and
     * type are fixed at "0", and the number travels as a one-element list; with no login bundle or
     * an empty number nothing is sent.
     */
    private void sendNumberToEcp(String number) {
        Bundle ecpBundle = new Bundle();
        if (LoginState.getLoginBundle() != null && StringUtils.isNotEmpty(number)) {
            ecpBundle.putString("ecpnumber", LoginState.getLoginBundle().getString("account"));
            ecpBundle.putString("etag", "0");
            ecpBundle.putString("type", "0");
            ArrayList<String> al = new ArrayList<String>();
            al.add(number);
            ecpBundle.putStringArrayList("number", al);
            ((BaseBusinessActivity) activity).dispatchMessage(46, ecpBundle);
        }
    }

    /**
     * Opens MessageMain for a number with the given mode value. The name comes from contact,
     * taking the first non-null of displayName, summary, nickname and nameParts[0]; when contact
     * is null it comes from contactCard.
     */
    final void openMessage(String number, int message_type) {
        String name = null;
        Intent i = new Intent();

        if (contact != null) {
            if (contact.displayName != null) {
                name = contact.displayName;
            } else if (contact.summary != null) {
                name = contact.summary;
            } else if (contact.nickname != null) {
                name = contact.nickname;
            } else if (contact.nameParts != null && contact.nameParts.length > 0) {
                name = contact.nameParts[0];
            }
        } else if (contactCard != null) {
            name = contactCard.name;
        }

        // In modeCloud the name is read from contactCard directly, skipping the fallbacks above,
        // so contactCard must be non-null in that mode.
        if (mode == modeCloud) {
            i.putExtra("name", contactCard.name);
            i.putExtra("phone", number);
            i.putExtra("is_ecp", false);
            i.putExtra("mode", message_type);
        } else {
            i.putExtra("name", name);
            i.putExtra("phone", number);
            i.putExtra("is_ecp", false);
            i.putExtra("mode", message_type);
        }
        i.putExtra("page_code", 255);
        i.setClass(activity, MessageMain.class);
        ((BaseBusinessActivity) activity).startActivity(i);
    }

    /**
     * Request the service about info of the ecp users.
     */
    private void startEcpRequest(String account, String ecpNumber) {
        // Runs sendLoader with cmd_int 334, the login account, and the ecp account and number
        // asked about; does nothing without a login bundle. addInfoRow calls it for rows that
        // match a known ecp number.
        if (LoginState.getLoginBundle() != null) {
            Bundle ecpBundle = new Bundle();
            ecpBundle.putString("account", LoginState.getLoginBundle().getString("account"));
            ecpBundle.putString("ecp_account", account);
            ecpBundle.putInt("cmd_int", 334);
            ecpBundle.putString("ecp_number", ecpNumber);
            sendLoader.execute(ecpBundle, activity);

        }
    }

    /**
     * Display the info card item.
     * 
     * @param data the value shown in the row
     * @param label the label of the row
     * @param type the kind of row to display
     * @param number the index of the row
     */
    private void addInfoRow(String data, String label, boolean firstFlag, boolean secondFlag, boolean splitFlag,
            int type, int number) {
        // Builds one ContactItemView: label into nameText, value into phoneText. The type switch
        // decides the divider, icons and actions, and every type then appends the item view last,
        // so a divider added in the switch sits above its row. Types with no case, such as 3, get
        // neither a divider nor actions.
        final ContactItemView item = new ContactItemView(this, activity);
        item.nameText.setText(label);
        item.phoneText.setText(data);
        View split;
        switch (type) {
            // plain info row
            case 0: {
                split = LayoutInflater.from(context).inflate(R.layout.viewline, null);
                contentContainer.addView(split);
                break;
            }

            // contact phone number

            case 4: {
                // Phone rows join itemViews so resetItemColors can reset their text colour after a
                // copy.
                itemViews.add(item);
                item.firstAction.setVisibility(View.VISIBLE);
                item.secondAction.setVisibility(View.VISIBLE);
                // Ecp image
                Drawable ecpImage = context.getResources().getDrawable(R.drawable.ecp_user_flag_ic);
                // contact.phoneList and contact.nameList are read as parallel arrays: the nameList
                // entry at the matching index is sent as the ecp account. The loop has no break,
                // so a number listed twice starts two requests.
                if (contact != null) {
                    boolean ecpFlag = false;
                    if (contact.phoneList != null) {
                        for (int i = 0; i < contact.phoneList.length; i++) {
                            if (data.equals(contact.phoneList[i])) {
                                ecpFlag = true;
                                item.phoneText.setCompoundDrawablesWithIntrinsicBounds(null, null, ecpImage, null);
                                if (mode != modeFriend) {
                                    startEcpRequest(contact.nameList[i], contact.phoneList[i]);
                                }
                            }
                        }
                    }
                    // barList is checked only when phoneList gave no match, and the first matching
                    // item ends the loop.
                    if (barList.size() > 0 && !ecpFlag) {
                        for (int i = 0; i < barList.size(); i++) {
                            if (data.equals(((FileInfo) barList.get(i)).name)) {
                                ecpFlag = true;
                                item.phoneText.setCompoundDrawablesWithIntrinsicBounds(null, null, ecpImage, null);
                                if (mode != modeFriend) {
                                    startEcpRequest(((FileInfo) barList.get(i)).path, ((FileInfo) barList.get(i)).name);

                                }
                                break;
                            }
                        }

                    }
                    // For a stored contact with no ecp match, the number goes to sendNumberToEcp
                    // and the add-friend view in the first child is shown; since the test needs
                    // that view to be GONE, only the first qualifying row per card does this. It
                    // relies on child 0 of contentContainer holding a view with id
                    // add_contact_frind.
                    if (contactId > 0 && contentContainer != null && !ecpFlag
                            && contentContainer.getChildAt(0).findViewById(R.id.add_contact_frind).getVisibility() == View.GONE
                            && mode != modeFriend) {
                        sendNumberToEcp(data);
                        contentContainer.getChildAt(0).findViewById(R.id.add_contact_frind).setVisibility(View.VISIBLE);
                    }

                }
                // Cloud cards mark the row when the value equals either the card's ecp number or
                // its ecp account.
                if (contactCard != null && (data.equals(contactCard.ecpNumber) || data.equals(contactCard.ecpAccount))) {
                    item.phoneText.setCompoundDrawablesWithIntrinsicBounds(null, null, ecpImage, null);

                }

                item.actionsLayout.setVisibility(View.VISIBLE);
                // Tap, long press and the two action buttons each get their own listener bound to
                // this row's value.
                item.phoneText.setOnClickListener(new ItemCallClickListener(this, item, data));
                item.phoneText.setOnLongClickListener(new ItemLongClickListener(this, item, data));
                item.firstAction.setOnClickListener(new SecondaryActionClickListener(this, data));
                item.secondAction.setOnClickListener(new CallActionClickListener(this, data));
                // Split line
                split = LayoutInflater.from(context).inflate(R.layout.viewline, null);
                contentContainer.addView(split);
                break;
            }

            // contact name

            case 5: {
                // The gender icon goes to the right of the name; the O value clears all compound
                // drawables, and any other value leaves them unchanged.
                if (contact != null) {
                    if (GenderType.F.getValue().equals(contact.gender)) {
                        Drawable sexImage = context.getResources().getDrawable(R.drawable.female_small);
                        item.phoneText.setCompoundDrawablesWithIntrinsicBounds(null, null, sexImage, null);
                        item.phoneText.setCompoundDrawablePadding(10);
                    } else if (GenderType.M.getValue().equals(contact.gender)) {
                        Drawable sexImage = context.getResources().getDrawable(R.drawable.male_small);
                        item.phoneText.setCompoundDrawablesWithIntrinsicBounds(null, null, sexImage, null);
                        item.phoneText.setCompoundDrawablePadding(10);
                    } else if (GenderType.O.getValue().equals(contact.gender)) {
                        item.phoneText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    }

                }
                // Both branches hide itemLayout; only the first also attaches
                // FriendsSelectClickListener to it.
                if ((mode == modeLocal || mode == modeAddress || mode == modeCloud) && !friendFlag) {
                    item.itemLayout.setVisibility(View.GONE);
                    item.itemLayout.setOnClickListener(new FriendsSelectClickListener(this));

                } else {
                    item.itemLayout.setVisibility(View.GONE);
                }

                break;
            }

            // group row
            case 6: {
                // Group row: the first action is hidden, the second shows the arrow, and clicks on
                // contentLayout go to this page's onClick.
                split = LayoutInflater.from(context).inflate(R.layout.viewline, null);
                contentContainer.addView(split);
                item.actionsLayout.setVisibility(View.VISIBLE);
                item.firstAction.setVisibility(View.GONE);
                item.secondAction.setImageDrawable(null);
                Drawable des = context.getResources().getDrawable(R.drawable.step_into_arrow_icon);
                item.secondAction.setImageDrawable(des);
                item.contentLayout.setOnClickListener(this);
                break;
            }

            // ecp number starting with 0 or 1
            case 7: {
                // ecp id row. The flags cross over below: secondFlag controls firstAction and
                // firstFlag controls secondAction.
                itemViews.add(item);
                Drawable ecpImage = context.getResources().getDrawable(R.drawable.ecp_user_flag_ic);
                if (contact != null) {
                    if (contact.phoneList != null) {
                        for (int i = 0; i < contact.phoneList.length; i++) {
                            if (data.equals(contact.phoneList[i])) {

                                item.phoneText.setCompoundDrawablesWithIntrinsicBounds(null, null, ecpImage, null);
                            }
                        }
                    }
                }
                if (contactCard != null && contactCard.ecpNumber != null) {

                    if (data.equals(contactCard.ecpNumber)) {
                        item.phoneText.setCompoundDrawablesWithIntrinsicBounds(null, null, ecpImage, null);
                    }

                }
                // A value equal to the card's ecpAccount starts a status request; the else branch
                // only marks the row with the ecp icon.
                if (contactCard != null) {
                    if (data.equals(contactCard.ecpAccount)) {
                        startEcpRequest(contactCard.ecpAccount, data);
                    } else if (data.equals(contactCard.ecpNumber) || data.equals(contactCard.ecpAccount)) {
                        item.phoneText.setCompoundDrawablesWithIntrinsicBounds(null, null, ecpImage, null);

                    }

                }

                // Each action shows only when its flag is true; both refresh methods pass false
                // for ecp id rows, so those buttons stay hidden there.
                item.firstAction.setVisibility(secondFlag ? View.VISIBLE : View.GONE);
                item.secondAction.setVisibility(firstFlag ? View.VISIBLE : View.GONE);
                item.actionsLayout.setVisibility(View.VISIBLE);
                item.phoneText.setOnClickListener(new CallClickListener(this, data));
                item.phoneText.setOnLongClickListener(new AvatarLongClickListener(this, item, data));
                item.firstAction.setOnClickListener(new ContactMessageClickListener(this, data));
                item.secondAction.setOnClickListener(new DialCallbackClickListener(this, data));

                split = LayoutInflater.from(context).inflate(R.layout.viewline, null);
                contentContainer.addView(split);
                break;
            }
            // other ecp number
            case 8: {
                // When the value equals contactCard.ecpAccount, a status request starts and the
                // inner break leaves the switch after its own divider, so exactly one divider is
                // added on either path.
                Drawable ecpImage = context.getResources().getDrawable(R.drawable.ecp_user_flag_ic);
                if (contactCard != null) {
                    if (data.equals(contactCard.ecpAccount)) {
                        startEcpRequest(contactCard.ecpAccount, data);
                        split = LayoutInflater.from(context).inflate(R.layout.viewline, null);
                        contentContainer.addView(split);
                        break;
                    } else if (data.equals(contactCard.ecpNumber) || data.equals(contactCard.ecpAccount)) {
                        item.phoneText.setCompoundDrawablesWithIntrinsicBounds(null, null, ecpImage, null);
                    }
                }
                split = LayoutInflater.from(context).inflate(R.layout.viewline, null);
                contentContainer.addView(split);

                break;
            }
            default:
                break;
        }
        // The value is set again after the switch, and the item lands after any divider added
        // above.
        item.phoneText.setText(data);
        contentContainer.addView(item.getItemView());
    }

    /**
     * Get the contact card page instance.
     */
    public static ContactCardPage getInstance(BaseBusinessActivity context) {
        // Lazy and unsynchronised; the first call creates the page with its context and later
        // calls return that same page.
        if (instance == null) {
            instance = new ContactCardPage(context);
        }
        return instance;
    }

    /**
     * Add the phone number into the cache.
     * 
     * @param number
     */
    private void addToNumberCache(String number) {
        // Linear scan for an equal string before adding, so the list keeps insertion order with no
        // repeats; number must be non-null since equals is called on it. Adding "123" twice leaves
        // one entry.
        boolean exist = false;
        for (int i = 0; i < numberCache.size(); i++) {
            if (number.equals((String) numberCache.get(i))) {
                exist = true;
                break;
            }
        }
        if (!exist) {
            numberCache.add(number);
        }
    }

    /**
     * Show a dialog to edit the name of a contact.
     */
    private void showEditDialog(String centre, String name) {
        DialogBuilder editDialogBuilder = new DialogBuilder(context);

        View editDialog = LayoutInflater.from(context).inflate(R.layout.add_roster, null);
        TextView tipText = (TextView) editDialog.findViewById(R.id.add_roster_prompt);
        TextView tView = (TextView) editDialog.findViewById(R.id.circles_name);
        EditText editText = (EditText) editDialog.findViewById(R.id.contact_displayname);
        RelativeLayout groupLayout = (RelativeLayout) editDialog.findViewById(R.id.choose_circles);

        editDialogBuilder.setView(editDialog);
        editDialogBuilder.setTitle(context.getString(R.string.add_roster));
        tipText.setText(context.getString(R.string.will_add_who_name, centre));

        // One flag per item of GridItemAdapter.items, shared with the group picker listener so
        // choices made there land in this array.
        final boolean[] booleans = new boolean[GridItemAdapter.items.size()];

        groupLayout.setOnClickListener(new GroupPickerClickListener(this, tView, booleans));
        editText.setText(name);
        // Typed names are cut off at the length LengthLimitFilter enforces for 16.
        editText.setFilters(new InputFilter[] { new LengthLimitFilter(context, 16) });

        // Confirming runs AddFriendDialogListener with the centre value shown in the prompt;
        // cancelling runs CancelDialogListener3.
        editDialogBuilder.setPositiveButton(context.getString(R.string.btn_text_sure), new AddFriendDialogListener(this, centre))
                .setNegativeButton(context.getString(R.string.btn_text_cancel), new CancelDialogListener3(this)).create();
        editDialogBuilder.show();
        // The cancel listener is attached after show, covering dismissal by back key or outside
        // touch while the dialog is up.
        editDialogBuilder.setOnCancelListener(new ClearOnCancelListener(this));

    }

    /**
     * Add the phone number into the chat numbers.
     * 
     * @param number
     */
    private void addToSelected(String number) {
        // Same linear de-duplication as addToNumberCache; the order kept here decides which number
        // the chat button uses when there is one entry, and the button order in the popup
        // otherwise.
        boolean exist = false;
        for (int i = 0; i < selectedNumbers.size(); i++) {
            if (number.equals((String) selectedNumbers.get(i))) {
                exist = true;
                break;
            }
        }
        if (!exist) {
            selectedNumbers.add(number);
        }
    }

    /**
     * Decide whether to send a friend request or an sms invitation.
     * 
     * @param mobile
     */
    private void callOrMessage(String mobile) {
        // Looks for the number among known ecp ids in order: contact.nameList, then barList paths,
        // then ecpNumbers; the first hit sends a friend request and no hit sends the SMS invite.
        // With mobile "500" present only as a barList path, requestAddFriend("500") runs.
        boolean ecpFlag = false;
        String ecpNumber = null;
        if (contact != null) {
            if (contact.nameList != null) {
                for (int i = 0; i < contact.nameList.length; i++) {

                    if (mobile.equals(contact.nameList[i])) {
                        ecpNumber = contact.nameList[i];
                        ecpFlag = true;
                        break;
                    }
                }
            }
            if (barList.size() > 0 && !ecpFlag) {
                for (int i = 0; i < barList.size(); i++) {
                    if (mobile.equals(((FileInfo) barList.get(i)).path)) {
                        ecpNumber = ((FileInfo) barList.get(i)).path;
                        ecpFlag = true;
                        break;
                    }
                }
            }
            if (ecpNumbers.size() > 0 && !ecpFlag) {
                for (int i = 0; i < ecpNumbers.size(); i++) {
                    if (mobile.equals(ecpNumbers.get(i))) {
                        ecpNumber = (String) ecpNumbers.get(i);
                        ecpFlag = true;
                        break;
                    }
                }
            }

            if (ecpFlag) {
                requestAddFriend(ecpNumber);
            } else {
                sendSms(mobile);
            }
        } else {
            /**
             * for cloud type
             */
            if (contactCard != null) {
                if (StringUtils.isNotEmpty(contactCard.ecpAccount)) {
                    if (mobile.equals(contactCard.ecpAccount)) {
                        requestAddFriend(contactCard.ecpAccount);
                    } else {
                        sendSms(mobile);
                    }
                } else {
                    sendSms(mobile);
                }
            } else {
                sendSms(mobile);
            }
        }
    }

    /**
     * Finds the card views and builds the three popups, the same wiring createView performs on
     * first inflation. Each popup is focusable and outside-touchable with a background drawable,
     * which PopupWindow needs before outside taps dismiss it.
     */
    private void initViews() {
        photoView = (ImageView) rootView.findViewById(R.id.img_divider1);
        contentContainer = (LinearLayout) rootView.findViewById(R.id.card_detail_info_content);
        moreButton = (ImageButton) rootView.findViewById(R.id.edit_contact_btn);
        backButton = (ImageButton) rootView.findViewById(R.id.contact_info_back);
        moreButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        contentLayout = (RelativeLayout) rootView.findViewById(R.id.contact_info_basic);
        summaryImage = (ImageView) rootView.findViewById(R.id.namecard_portrait_info);
        summaryImage.setOnClickListener(this);
        detailLayout = (RelativeLayout) rootView.findViewById(R.id.contact_info_cluod_basic);
        nameView = (TextView) rootView.findViewById(R.id.cloud_name);
        tipView = (TextView) rootView.findViewById(R.id.contact_sign_value);
        chatButton = (Button) rootView.findViewById(R.id.conversation_btn);
        chatButton.setOnClickListener(this);
        // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
        menuView = ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.contact_card_bottom_menu, null);
        menuPopup = new PopupWindow(menuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ((Button) menuView.findViewById(R.id.contact_card_big_head)).setOnClickListener(this);
        ((Button) menuView.findViewById(R.id.contact_card_camera_head)).setOnClickListener(this);
        ((Button) menuView.findViewById(R.id.contact_card_gallery_head)).setOnClickListener(this);
        ((Button) menuView.findViewById(R.id.contact_card_recommend_head)).setOnClickListener(this);
        menuPopup.setFocusable(true);
        menuPopup.setOutsideTouchable(true);
        menuPopup.setBackgroundDrawable(new BitmapDrawable());
        groupPopupView = ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.contact_card_phone_menu, null);
        groupPopup = new PopupWindow(groupPopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        groupContainer = (LinearLayout) groupPopupView.findViewById(R.id.contact_card_phone_view);
        popupTitle = (TextView) groupPopupView.findViewById(R.id.contact_card_imageedit);
        groupPopup.setFocusable(true);
        groupPopup.setOutsideTouchable(true);
        groupPopup.setBackgroundDrawable(new BitmapDrawable());
        avatarPopupView = ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.contact_copy_phone_pop, null);
        avatarPopup = new PopupWindow(avatarPopupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        copyLayout = (RelativeLayout) avatarPopupView.findViewById(R.id.contact_copy_view);
        copyLayout.setOnClickListener(this);
        avatarPopup.setFocusable(true);
        avatarPopup.setOutsideTouchable(true);
        avatarPopup.setBackgroundDrawable(new BitmapDrawable());
        avatarPopup.setOnDismissListener(new PopupDismissListener(this));
    }

    /**
     * Send a friend request to the ecp number.
     * 
     * @param ecpNumber
     */
    final void requestAddFriend(String ecpNumber) {
        // Shows a progress dialog and dispatches message 115 with the account and the ecp number
        // as both arid and ecp_account; without a data connection it only shows the network toast.
        // The login bundle is read without a null check, so a login must exist.
        if (NetworkUtil.isDataConnected(context)) {
            String mes = context.getString(R.string.cotact_add_yaoqing_friend);
            progressDialog = CommonUtils.showProgressDialog(context.getString(R.string.in_process_of_please_wait, mes), context);
            Bundle bundle = new Bundle();
            bundle.putString("account", LoginState.getLoginBundle().getString("account"));
            bundle.putString("arid", ecpNumber);
            bundle.putString("ecp_account", ecpNumber);
            bundle.putString("type", "0");
            ((BaseBusinessActivity) activity).dispatchMessage(115, bundle);
        } else {
            CommonUtils.makeToast(context, context.getString(R.string.network_fail)).show();
        }
    }

    /**
     * Builds the save/edit drop-down on first use, then sets its buttons: saved hides save and
     * modeCloud hides edit, so a saved cloud card would show neither. The edit_contact_btn case in
     * onClick repeats this logic.
     */
    private void showMoreMenu() {
        if (actionPopup == null) {
            actionView = LayoutInflater.from(context).inflate(R.layout.contact_save_edit, null);
            actionPopup = new PopupWindow(actionView, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            actionPopup.setBackgroundDrawable(context.getResources().getDrawable(R.color.common_transparent));
            actionPopup.setOutsideTouchable(true);
            actionPopup.setTouchInterceptor(new PopupTouchListener2(this));
            actionPopup.setFocusable(true);

            View view1 = actionView.findViewById(R.id.btn_edit);
            view1.setOnClickListener(this);

            View view2 = actionView.findViewById(R.id.btn_save);
            view2.setOnClickListener(this);

        }
        // The view ids follow the onClick labels: R.id.btn_edit edits and R.id.btn_save saves.
        if (saved) {
            actionView.findViewById(R.id.btn_save).setVisibility(View.GONE);
            actionView.findViewById(R.id.btn_edit).setVisibility(View.VISIBLE);
        } else {
            actionView.findViewById(R.id.btn_save).setVisibility(View.VISIBLE);
            actionView.findViewById(R.id.btn_edit).setVisibility(View.VISIBLE);

        }
        if (mode == modeCloud) {
            actionView.findViewById(R.id.btn_edit).setVisibility(View.GONE);
        }
        actionPopup.showAsDropDown(moreButton);

    }

    /**
     * Send the invitation message.
     * 
     * @param mobile
     */
    final void sendSms(String mobile) {
        // Dispatches message 127 carrying the invite text in file_url with file_type message/sms,
        // message_id -1 and a one-element ecpNumber_array; the text is formatted from the sender's
        // nickname and account. The login bundle must be non-null.
        if (NetworkUtil.isDataConnected(context)) {
            String mes = context.getString(R.string.contact_add_card_friend);
            progressDialog = CommonUtils.showProgressDialog(context.getString(R.string.in_process_of_please_wait, mes), context);
            Bundle bundle = new Bundle();
            bundle.putInt("message_id", -1);
            ArrayList<String> mobileArray = new ArrayList<String>();
            mobileArray.add(mobile);
            bundle.putStringArrayList("ecpNumber_array", mobileArray);
            bundle.putString("nickName",
                    new UserDao(activity).getNickname(LoginState.getLoginBundle().getString("account")));
            bundle.putString("account", LoginState.getLoginBundle().getString("account"));
            String msgContent = ((BaseBusinessActivity) activity).getString(
                    R.string.text_hope_invite_you2,
                    new UserDao(activity).getNickname(LoginState.getLoginBundle().getString("account")),
                    LoginState.getLoginBundle().getString("account"));
            bundle.putString("file_type", "message/sms");
            bundle.putString("file_id", "");
            bundle.putString("file_url", msgContent);
            bundle.putBoolean("opr", true);
            ((BaseBusinessActivity) activity).dispatchMessage(127, bundle);
        } else {
            CommonUtils.makeToast(context, context.getString(R.string.network_fail)).show();
        }
    }

    /**
     * Refresh the cloud contact infos.
     */
    private void refreshContact() {
        // Renders the cloud card from contactCard. It clears the number lists and nulls contact
        // first, so the lists hold only this card's numbers and other methods take their cloud
        // branches.
        if (mode == modeAddress) {
            moreButton.setImageResource(R.drawable.contact_info_edit);
        } else if (mode == modeCloud) {
            moreButton.setImageResource(R.drawable.contact_info_edit);
        }
        // Clear the data
        numberCache.clear();

        selectedNumbers.clear();

        if (contact != null) {
            contact = null;
        }
        // Only with a card is the basic layout swapped for the cloud one and the old rows removed;
        // with contactCard null the page is left as it was.
        if (contactCard != null) {
            contentLayout.setVisibility(View.GONE);
            detailLayout.setVisibility(View.VISIBLE);

            contentContainer.removeAllViews();
            if (StringUtils.isNotEmpty(contactCard.name)) {

                addInfoRow(contactCard.name, "\u59d3\u540d", false, false, true, 5, 0);
                nameView.setText(contactCard.name);

            }
            // ecp ids starting with 0 or 1 get type 7 and others type 8: "1234" becomes a type 7
            // row, "9001" a type 8 row.
            if (StringUtils.isNotEmpty(contactCard.ecpAccount)) {
                if (contactCard.ecpAccount.subSequence(0, 1).equals("0") || contactCard.ecpAccount.subSequence(0, 1).equals("1")) {
                    addInfoRow(contactCard.ecpAccount, "\u7ffc\u804a\u53f7", false, false, true, 7, 0);
                    addToSelected(contactCard.ecpAccount);

                } else {
                    addInfoRow(contactCard.ecpAccount, "\u7ffc\u804a\u53f7", false, false, true, 8, 0);
                    addToSelected(contactCard.ecpAccount);
                }
                addToNumberCache(contactCard.ecpAccount);

            }
            // The business number row is left out in modeAddress.
            if (StringUtils.isNotEmpty(contactCard.ecpNumber) && mode != modeAddress) {
                addInfoRow(contactCard.ecpNumber, "\u4e1a\u52a1\u53f7\u7801", false, false, true, 4, 0);
            }
            if (StringUtils.isNotEmpty(contactCard.mobile)) {
                addInfoRow(contactCard.mobile, "\u5e38\u7528\u624b\u673a", false, false, true, 4, 0);
                addToSelected(contactCard.mobile);

            }

            if (StringUtils.isNotEmpty(contactCard.officeVpn)) {
                addInfoRow(contactCard.officeVpn, "\u77ed\u53f71", false, false, true, 4, 0);
            }
            if (StringUtils.isNotEmpty(contactCard.mobileVpn)) {
                addInfoRow(contactCard.mobileVpn, "\u77ed\u53f72", false, false, true, 4, 0);
            }

            if (StringUtils.isNotEmpty(contactCard.mobile2)) {
                addInfoRow(contactCard.mobile2, "\u5907\u7528\u624b\u673a", false, false, true, 4, 0);
                addToSelected(contactCard.mobile2);
                // The backup mobile is cached only when longer than seven characters: "12345678"
                // is cached, "1234567" is not.
                if (contactCard.mobile2.length() > 7) {
                    addToNumberCache(contactCard.mobile2);
                }
            }

            if (StringUtils.isNotEmpty(contactCard.officePhone)) {
                addInfoRow(contactCard.officePhone, "\u5de5\u4f5c\u7535\u8bdd", false, false, true, 4, 0);
                // The office phone is collected only when an ecp number exists and differs from
                // it.
                if (StringUtils.isNotEmpty(contactCard.ecpNumber)
                        && !contactCard.ecpNumber.equals(contactCard.officePhone)) {
                    addToSelected(contactCard.officePhone);
                    addToNumberCache(contactCard.officePhone);
                }
            }
            if (StringUtils.isNotEmpty(contactCard.homePhone)) {
                addInfoRow(contactCard.homePhone, "\u5bb6\u5ead\u7535\u8bdd", false, false, true, 4, 0);
                addToSelected(contactCard.homePhone);
                addToNumberCache(contactCard.homePhone);
            }

            if (StringUtils.isNotEmpty(contactCard.company)) {
                addInfoRow(contactCard.company, "\u5355\u4f4d", false, false, true, 0, 0);
            }
            if (StringUtils.isNotEmpty(contactCard.department)) {
                addInfoRow(contactCard.department, "\u90e8\u95e8", false, false, true, 0, 0);
            }
            if (StringUtils.isNotEmpty(contactCard.position)) {
                addInfoRow(contactCard.position, "\u804c\u4f4d", false, false, true, 0, 0);
            }
            if (StringUtils.isNotEmpty(contactCard.officeAddress)) {
                addInfoRow(contactCard.officeAddress, "\u529e\u516c\u5730\u5740", false, false, true, 0, 0);
            }
            if (StringUtils.isNotEmpty(contactCard.homeAddress)) {
                addInfoRow(contactCard.homeAddress, "\u5bb6\u5ead\u5730\u5740", false, false, true, 0, 0);

            }
            if (StringUtils.isNotEmpty(contactCard.email)) {
                addInfoRow(contactCard.email, "\u90ae\u7bb1", false, false, true, 0, 0);
            }

            if (StringUtils.isNotEmpty(contactCard.note)) {
                addInfoRow(contactCard.note, "\u5907\u6ce8", false, false, true, 0, 0);
            }
            // groupHidden suppresses the group row; otherwise it shows the joined group names or,
            // with no group ids, a fixed placeholder label.
            if (!contactCard.groupHidden) {
                if (contactCard.groupIds != null && contactCard.groupIds.length > 0) {
                    String groupName = contactCard.groupNames;
                    addInfoRow(groupName, "\u5206\u7ec4", false, false, true, 6, 0);
                } else {

                    String groupName = "\u672a\u5206\u7ec4";
                    addInfoRow(groupName, "\u5206\u7ec4", false, false, true, 6, 0);
                }
            }

        }

    }

    /**
     * Add a number button to the group popup.
     * 
     * @param mobile
     */
    private void addGroupItem(String mobile) {
        // Adds one button for the number, handled by SmsInviteClickListener.
        ButtonItemView item = new ButtonItemView(this, activity);
        item.button.setText(mobile);
        item.button.setOnClickListener(new SmsInviteClickListener(this, mobile));
        groupContainer.addView(item.getView());
    }

    /**
     * Add a button to the group popup.
     * 
     * @param text
     */
    final void addGroupChip(String text) {
        // Adds one button labelled with the text, handled by PopupActionClickListener.
        ButtonItemView item = new ButtonItemView(this, activity);
        item.button.setText(text);
        item.button.setOnClickListener(new PopupActionClickListener(this, text));
        groupContainer.addView(item.getView());
    }

    /**
     * Refresh the contact details view.
     */
    private void refreshDetail() {
        // Renders the non-cloud record in contact; contactCard is nulled first so later clicks
        // take the contact branches. Rows are added in a fixed order: name, ecp id, phones,
        // e-mails, addresses, organisations, websites, birthday, note, then groups.
        contentLayout.setVisibility(View.VISIBLE);
        detailLayout.setVisibility(View.GONE);

        selectedNumbers.clear();

        numberCache.clear();
        if (contactCard != null) {
            contactCard = null;
        }
        // The name row uses the first non-empty of summary, nickname and displayName, then
        // nameList[0]; only the first two get type 5 with the gender icon, and the last also
        // writes the name back to summary, where saveEcpContact reads it.
        if (contact != null) {
            if (StringUtils.isNotEmpty(contact.summary)) {
                if (mode == modeLocal) {
                    addInfoRow(contact.summary, "\u59d3\u540d", false, false, true, 5, 0);
                } else {
                    addInfoRow(contact.summary, "\u663e\u793a\u540d", false, false, true, 5, 0);
                }
            } else if (StringUtils.isNotEmpty(contact.nickname)) {
                addInfoRow(contact.nickname, "\u6635\u79f0", false, false, true, 5, 0);
            } else if (StringUtils.isNotEmpty(contact.displayName)) {
                addInfoRow(contact.displayName, "\u59d3\u540d", false, false, true, 0, 0);
            } else if (contact.nameList != null) {
                addInfoRow(contact.nameList[0], "\u59d3\u540d", false, false, true, 0, 0);
                contact.summary = contact.nameList[0];
            }

            // ecp uid
            if (contact != null && contact.nameList != null && mode != modeLocal) {
                String ecpNumber = contact.nameList[0];
                if (ecpNumber.subSequence(0, 1).equals("0") || ecpNumber.subSequence(0, 1).equals("1")) {
                    addInfoRow(contact.nameList[0], "\u7ffc\u804a\u53f7", false, false, true, 7, 0);
                    addToSelected(ecpNumber);

                } else {
                    addInfoRow(contact.nameList[0], "\u7ffc\u804a\u53f7", false, false, true, 8, 0);
                    addToSelected(ecpNumber);
                }

            }

            // phone
            ArrayList items = new ArrayList();
            // Each nameRows entry is read as [number, type code, custom label]; a missing code
            // counts as 7 and a non-numeric one throws from parseInt. For ["555", "2"] case 2
            // applies: the number enters both lists and a type 4 row with actions is added.
            if (contact.nameRows != null && mode != modeFriend) {
                String[] phones = null;
                int type;
                String phoneType;
                String number;
                for (int i = 0, count = contact.nameRows.length; i < count; i++) {
                    phones = contact.nameRows[i];
                    items.add(phones[0]);
                    // phone type
                    type = 7;
                    if (phones[1] != null) {
                        type = Integer.parseInt(phones[1]);
                    }
                    // Codes 4, 5, 13 and 6 set a label and number but are not collected for chat
                    // or the cache.
                    switch (type) {
                        // custom label
                        case 0:
                            if (phones.length >= 3) {
                                phoneType = phones[2];
                            } else {
                                phoneType = "\u5176\u5b83";
                            }
                            if (StringUtils.isEmpty(phoneType)) {
                                phoneType = "\u5176\u5b83";
                            }
                            number = phones[0];
                            addToSelected(number);
                            addToNumberCache(number);
                            break;
                        // home phone number
                        case 1:
                            phoneType = "\u5bb6\u5ead\u7535\u8bdd";
                            number = phones[0];
                            addToSelected(number);
                            addToNumberCache(number);
                            break;
                        // cell phone number
                        case 2:
                            phoneType = "\u624b\u673a";
                            number = phones[0];
                            addToSelected(number);
                            addToNumberCache(number);
                            break;
                        // work phone number
                        case 3:
                            phoneType = "\u5de5\u4f5c\u7535\u8bdd";
                            number = phones[0];
                            addToSelected(number);
                            addToNumberCache(number);
                            break;
                        // work fax number
                        case 4:
                            phoneType = "\u5de5\u4f5c\u4f20\u771f";
                            number = phones[0];
                            break;
                        // home fax number
                        case 5:
                            phoneType = "\u5bb6\u5ead\u4f20\u771f";
                            number = phones[0];
                            break;
                        // pager number
                        case 6:
                            phoneType = "\u5bfb\u547c\u673a";
                            number = phones[0];
                            break;
                        case 7:
                            phoneType = "\u5176\u5b83\u7535\u8bdd";
                            number = phones[0];
                            addToSelected(number);
                            addToNumberCache(number);
                            break;
                        case 10:
                            phoneType = "\u5355\u4f4d\u7535\u8bdd";
                            number = phones[0];
                            addToSelected(number);
                            addToNumberCache(number);
                            break;
                        // other fax number
                        case 13:
                            phoneType = "\u5176\u5b83\u4f20\u771f";
                            number = phones[0];
                            break;
                        case 17:
                            phoneType = "\u5355\u4f4d\u7535\u8bdd";
                            number = phones[0];
                            addToSelected(number);
                            addToNumberCache(number);
                            break;
                        default:
                            phoneType = "\u5176\u5b83\u7535\u8bdd";
                            number = phones[0];
                            addToSelected(number);
                            addToNumberCache(number);
                            break;
                    }
                    // Rows carrying the labels of codes 4, 5 and 13 become plain type 0 rows
                    // without actions; every other label, code 6 included, becomes a phone row.
                    if (!"\u5de5\u4f5c\u4f20\u771f".equals(phoneType) && !"\u5bb6\u5ead\u4f20\u771f".equals(phoneType)
                            && !"\u5176\u5b83\u4f20\u771f".equals(phoneType)) {
                        addInfoRow(number, phoneType, true, true, true, 4, i);
                    } else {
                        addInfoRow(number, phoneType, true, true, true, 0, i);
                    }

                }
            }
            // In modeFriend without phoneRows, phoneList[0] is shown with the work label unless it
            // equals the ecp id already shown.
            if (contact.phoneRows == null && mode == modeFriend && contact.phoneList != null
                    && contact.nameList != null && !contact.phoneList[0].equals(contact.nameList[0])) {
                addInfoRow(contact.phoneList[0], "\u5de5\u4f5c\u7535\u8bdd", true, true, true, 4, 0);
            }
            // ecp phones
            if (contact.phoneRows != null && mode != modeLocal) {
                int count = contact.phoneRows.length;
                boolean mobileShown = false;
                boolean workPhoneFound = false;
                for (int i = 0; i < count; i++) {
                    String[] phones = contact.phoneRows[i];
                    if (phones[2].equals("\u5de5\u4f5c\u7535\u8bdd")) {
                        boolean isEcpId = false;
                        // contact.nameList must be non-null whenever a row carries the work-phone
                        // label.
                        for (int j = 0; j < contact.nameList.length; j++) {
                            if (phones[0].equals(contact.nameList[j])) {
                                isEcpId = true;
                                break;
                            }
                        }
                        if (isEcpId) {
                            workPhoneFound = true;
                            continue;
                        }
                        workPhoneFound = true;
                    }
                    // Rows with the label refreshContact gives contactCard.mobile pass only until
                    // one of them is shown; rows with other labels always pass.
                    if (!phones[2].equals("\u5e38\u7528\u624b\u673a") || !mobileShown) {
                        // only the first frequently used mobile is shown
                        if (phones[2].equals("\u5e38\u7528\u624b\u673a")) {
                            mobileShown = true;
                        }
                        items.add(phones[0]);
                        int type = 7;
                        if (phones[1] != null) {
                            type = Integer.parseInt(phones[1]);
                        }
                        String number = "";
                        String phoneType = "";
                        // Same code table as the nameRows loop, except code 3 is not collected,
                        // code 0 is collected for chat only when its label differs from code 3's,
                        // and unknown codes leave number and label empty yet still add a row.
                        switch (type) {
                            case 0:
                                phoneType = phones[2];
                                if (StringUtils.isEmpty(phoneType)) {
                                    phoneType = "\u5176\u5b83";
                                }
                                number = phones[0];
                                if (!phoneType.equals("\u5de5\u4f5c\u7535\u8bdd")) {
                                    addToSelected(number);
                                }
                                addToNumberCache(number);
                                break;
                            case 1:
                                phoneType = "\u5bb6\u5ead\u7535\u8bdd";
                                number = phones[0];
                                addToSelected(number);
                                addToNumberCache(number);
                                break;
                            case 2:
                                phoneType = "\u624b\u673a";
                                number = phones[0];
                                addToSelected(number);
                                addToNumberCache(number);
                                break;
                            case 3:
                                phoneType = "\u5de5\u4f5c\u7535\u8bdd";
                                number = phones[0];
                                break;
                            case 4:
                                phoneType = "\u5de5\u4f5c\u4f20\u771f";
                                number = phones[0];
                                break;
                            case 5:
                                phoneType = "\u5bb6\u5ead\u4f20\u771f";
                                number = phones[0];
                                break;
                            case 6:
                                phoneType = "\u5bfb\u547c\u673a";
                                number = phones[0];
                                break;
                            case 7:
                                phoneType = "\u5176\u5b83\u7535\u8bdd";
                                number = phones[0];
                                addToSelected(number);
                                addToNumberCache(number);
                                break;
                            case 13:
                                phoneType = "\u5176\u5b83\u4f20\u771f";
                                number = phones[0];
                                break;
                            case 17:
                                phoneType = "\u5355\u4f4d\u7535\u8bdd";
                                number = phones[0];
                                addToSelected(number);
                                addToNumberCache(number);
                                break;
                            default:
                                break;
                        }
                        // Every row passing the filter becomes a type 4 phone row with actions,
                        // the fax codes included.
                        addInfoRow(number, phoneType, true, true, true, 4, i);
                    }
                }
                // Fallback row with the code-3 label, same rule as in modeFriend above, used when
                // no row carried that label.
                if (contact.phoneList != null && contact.nameList != null && !workPhoneFound
                        && !contact.phoneList[0].equals(contact.nameList[0])) {
                    addInfoRow(contact.phoneList[0], "\u5de5\u4f5c\u7535\u8bdd", true, true, true, 4, 0);
                }
            }
            // email
            if (contact.emails != null && mode != modeFriend) {
                int count = contact.emails.length;
                ArrayList shownEmails = new ArrayList();
                for (int i = 0; i < count; i++) {
                    String[] emails = contact.emails[i];
                    if (emails[1] != null) {
                        boolean exist = false;
                        for (int j = 0; j < shownEmails.size(); j++) {
                            if (((String) shownEmails.get(j)).equals(emails[0])) {
                                exist = true;
                                break;
                            }
                        }
                        if (!exist) {
                            shownEmails.add(emails[0]);
                            int type = Integer.parseInt(emails[1]);
                            String email = "";
                            String emailType = "";
                            switch (type) {
                                case 1:
                                    emailType = "\u4f4f\u5b85\u90ae\u7bb1";
                                    email = emails[0];
                                    break;
                                case 2:
                                    emailType = "\u5355\u4f4d\u90ae\u7bb1";
                                    email = emails[0];
                                    break;
                                case 3:
                                    emailType = "\u5176\u5b83\u90ae\u7bb1";
                                    email = emails[0];
                                    break;
                                case 4:
                                    emailType = "\u624b\u673a\u90ae\u7bb1";
                                    email = emails[0];
                                    break;
                                default:
                                    break;
                            }
                            // Each new address becomes a plain type 0 row.
                            addInfoRow(email, emailType, false, false, true, 0, 0);
                        }
                    }
                }
            }
            // ecp email
            if (contact.addressRows != null && mode != modeLocal) {
                int count = contact.addressRows.length;
                for (int i = 0; i < count; i++) {
                    String[] emails = contact.addressRows[i];
                    if (emails[1] != null) {
                        int type = Integer.parseInt(emails[1]);
                        String email = "";
                        String emailType = "";
                        switch (type) {
                            case 0:
                                emailType = emails[2];
                                if (StringUtils.isEmpty(emailType)) {
                                    emailType = "\u5176\u5b83\u90ae\u7bb1";
                                }
                                email = emails[0];
                                break;
                            case 1:
                                emailType = "\u4e2a\u4eba\u90ae\u7bb1";
                                email = emails[0];
                                break;
                            case 2:
                                emailType = "\u5de5\u4f5c\u90ae\u7bb1";
                                email = emails[0];
                                break;
                            case 3:
                                emailType = "\u5176\u5b83\u90ae\u7bb1";
                                email = emails[0];
                                break;
                            case 4:
                                emailType = "\u624b\u673a\u90ae\u7bb1";
                                email = emails[0];
                                break;
                            default:
                                break;
                        }
                        addInfoRow(email, emailType, false, false, true, 0, 0);
                    }
                }
            }
            // address
            if (contact.addresses != null && mode != modeFriend) {
                int count = contact.addresses.length;
                for (int i = 0; i < count; i++) {
                    String[] addresses = contact.addresses[i];
                    int type = 3;
                    if (addresses[1] != null) {
                        type = Integer.parseInt(addresses[1]);
                    }
                    String address = "";
                    String addressType = "";
                    switch (type) {
                        case 0:
                            addressType = addresses[2];
                            if (StringUtils.isEmpty(addressType)) {
                                addressType = "\u5176\u5b83\u5730\u5740";
                            }
                            address = addresses[0];
                            break;
                        case 1:
                            addressType = "\u4f4f\u5b85\u5730\u5740";
                            address = addresses[0];
                            break;
                        case 2:
                            addressType = "\u5de5\u4f5c\u5730\u5740";
                            address = addresses[0];
                            break;
                        case 3:
                            addressType = "\u5176\u5b83\u5730\u5740";
                            address = addresses[0];
                            break;
                        default:
                            break;
                    }
                    addInfoRow(address, addressType, false, false, true, 0, 0);
                }
            }
            // ecp address
            if (contact.phoneRowsAlt != null && mode != modeLocal) {
                int count = contact.phoneRowsAlt.length;
                for (int i = 0; i < count; i++) {
                    String[] addresses = contact.phoneRowsAlt[i];
                    int type = 3;
                    if (addresses[1] != null) {
                        type = Integer.parseInt(addresses[1]);
                    }
                    String address = "";
                    String addressType = "";
                    switch (type) {
                        case 0:
                            addressType = addresses[2];
                            if (StringUtils.isEmpty(addressType)) {
                                addressType = "\u5176\u5b83\u5730\u5740";
                            }
                            address = addresses[0];
                            break;
                        case 1:
                            addressType = "\u5bb6\u5ead\u5730\u5740";
                            address = addresses[0];
                            break;
                        case 2:
                            addressType = "\u5de5\u4f5c\u5730\u5740";
                            address = addresses[0];
                            break;
                        case 3:
                            addressType = "\u5176\u5b83\u5730\u5740";
                            address = addresses[0];
                            break;
                        default:
                            break;
                    }
                    addInfoRow(address, addressType, false, false, true, 0, 0);
                }
            }
            // organization
            if (contact.orgs != null && contact.orgs.length > 0 && mode != modeFriend) {
                int count = contact.orgs.length;
                for (int i = 0; i < count; i++) {
                    String[] orgs = contact.orgs[i];
                    int type = 2;
                    if (orgs[1] != null) {
                        type = Integer.parseInt(orgs[1]);
                    }
                    String org = "";
                    String orgType = "";
                    switch (type) {
                        case 0:
                            orgType = orgs[2];
                            if (StringUtils.isEmpty(orgType)) {
                                orgType = "\u5176\u5b83";
                            }
                            org = orgs[0];
                            break;
                        case 1:
                            orgType = "\u516c\u53f8";
                            org = orgs[0];
                            break;
                        case 2:
                            orgType = "\u804c\u4f4d";
                            org = orgs[0];
                            break;
                        default:
                            break;
                    }
                    addInfoRow(org, orgType, false, false, true, 0, 0);
                }
            }
            // Websites and the birthday use type 3, which addInfoRow has no case for, so they get
            // no divider or actions.
            if (contact.websites != null) {
                String[] websites = contact.websites;
                for (String website : websites) {
                    addInfoRow(website, "\u7f51\u5740", false, false, true, 3, 0);
                }
            }
            if (StringUtils.isNotEmpty(contact.birthday)) {
                addInfoRow(contact.birthday, "\u751f\u65e5", false, false, true, 3, 0);
            }
            if (StringUtils.isNotEmpty(contact.note)) {
                addInfoRow(contact.note, "\u5907\u6ce8", false, false, true, 0, 0);
            }
            // The cached avatar is requested only while no bitmap is held, so one set by
            // restoreState case 3 is not replaced.
            if (photoBitmap == null) {
                ImageCache.loadCachedImage(contactId, uiHandler);
            }
            // The signature is shown only in modeFriend and only for contacts with ecp ids.
            if (StringUtils.isNotEmpty(contact.signature) && contact.nameList != null && mode == modeFriend) {
                tipView.setVisibility(View.VISIBLE);
                CommonUtils.setTextWithEmoji(context, tipView, contact.signature);
            }
            // groups, without duplicates
            if (contact.ownerIdTail != null) {
                String[] names = contact.ownerIdTail.split(",");
                String groupText = null;
                for (int i = 0; i < names.length; i++) {
                    boolean exist = false;
                    String groupName = names[i];
                    for (int j = 0; j < i; j++) {
                        if (groupName.equals(names[j])) {
                            exist = true;
                            break;
                        }
                    }
                    if (!exist) {
                        if (groupText == null) {
                            groupText = groupName;
                        } else {
                            groupText = groupText + "," + groupName;
                        }
                    }
                }
                addInfoRow(groupText, "\u5206\u7ec4", false, false, true, 6, 0);
            } else {
                addInfoRow("\u672a\u5206\u7ec4", "\u5206\u7ec4", false, false, true, 6, 0);
            }
        }
    }

    /**
     * Sets every phone row back to black; called once the copy popup's action runs.
     */
    final void resetItemColors() {
        for (ContactItemView item : (List<ContactItemView>) itemViews) {
            item.phoneText.setTextColor(Color.BLACK);
        }
    }

    /**
     * Creates the menu if missing and shows it on contentContainer with gravity value 81 and no
     * offset.
     */
    private void showAvatarMenu() {
        if (menuPopup == null) {
            menuPopup = new PopupWindow(menuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        menuPopup.showAtLocation(contentContainer, 81, 0, 0);
    }

    /**
     * Recreates the popup if missing and shows it the same way as the avatar menu.
     */
    final void showGroupPopup() {
        if (groupPopup == null) {
            groupPopup = new PopupWindow(groupPopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        groupPopup.showAtLocation(contentContainer, 81, 0, 0);
    }

    /**
     * Proceeds only when CommonUtils.checkStorageAndQuota returns false. A random file in the
     * cache path receives the shot, and request code 1 makes onActivityResult start the crop from
     * photoFile; when no camera app exists the camera_invalid toast is shown.
     */
    private void takePhoto() {
        if (!CommonUtils.checkStorageAndQuota(activity, 2, 0, true)) {
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            String fileName = IdGenerator.randomUuid() + ".jpg";
            photoFile = new File(CommonUtils.resolveCachePath(fileName));
            intent.putExtra("output", Uri.fromFile(photoFile));
            try {
                Intent chooser = Intent.createChooser(intent, null);
                ((BaseBusinessActivity) activity).startActivityForResult(chooser, 1);
            } catch (ActivityNotFoundException e) {
                CommonUtils.showToast(activity, R.string.camera_invalid);
            }
        }
    }

    /**
     * Asks for any app that returns an image, with request code 2, which onActivityResult case 2
     * passes to the crop.
     */
    private void pickPhoto() {
        if (!CommonUtils.checkStorageAndQuota(activity, 2, 0, true)) {
            Intent intent = new Intent("android.intent.action.GET_CONTENT");
            intent.setType("image/*");
            Intent chooser = Intent.createChooser(intent, null);
            ((BaseBusinessActivity) activity).startActivityForResult(chooser, 2);
        }
    }

    /**
     * Save the ecp friend as a local contact.
     */
    private void saveEcpContact() {
        // Builds a local record from the friend in contact and submits it through saveLoader with
        // actionType 2. Phones become rows of [number, code] with code "2": first phoneList[0],
        // then phoneRows rows carrying the labels refreshContact gives mobile and mobile2,
        // skipping any equal to that first number.
        this.editContact = new ContactListResponse(0);
        // nameParts gets nine slots and only slot 0, the summary, is filled.
        this.editContact.nameParts = new String[9];
        this.editContact.summary = null;
        this.editContact.nameParts[0] = contact.summary;
        this.editContact.summary = contact.summary;
        this.editContact.nameRows = null;
        String firstPhone;
        // nameRows was set to null just above, so only phoneList[0] decides this branch; phoneList
        // itself must be non-null.
        if (this.editContact.nameRows == null && contact.phoneList[0] != null) {
            firstPhone = contact.phoneList[0];
            this.editContact.nameRows = new String[1][4];
            this.editContact.nameRows[0][0] = contact.phoneList[0];
            this.editContact.nameRows[0][1] = "2";
        } else {
            firstPhone = null;
        }
        // Each append copies the row references into an array one longer. With phoneList[0] "A"
        // and labelled rows "A" and "B", the result is [A,2], [B,2].
        if (contact.phoneRows != null) {
            for (int i = 0; i < contact.phoneRows.length; i++) {
                if (contact.phoneRows[i][2].equals("\u5e38\u7528\u624b\u673a")
                        && !contact.phoneRows[i][0].equals(firstPhone)) {
                    if (this.editContact.nameRows == null) {
                        this.editContact.nameRows = new String[1][4];
                        this.editContact.nameRows[0][0] = contact.phoneRows[i][0];
                        this.editContact.nameRows[0][1] = "2";
                    } else {
                        String[][] oldRows = this.editContact.nameRows;
                        this.editContact.nameRows = new String[oldRows.length + 1][4];
                        System.arraycopy(oldRows, 0, this.editContact.nameRows, 0, oldRows.length);
                        this.editContact.nameRows[oldRows.length][0] = contact.phoneRows[i][0];
                        this.editContact.nameRows[oldRows.length][1] = "2";
                    }
                }
                if (contact.phoneRows[i][2].equals("\u5907\u7528\u624b\u673a")
                        && !contact.phoneRows[i][0].equals(firstPhone)) {
                    if (this.editContact.nameRows == null) {
                        this.editContact.nameRows = new String[1][4];
                        this.editContact.nameRows[0][0] = contact.phoneRows[i][0];
                        this.editContact.nameRows[0][1] = "2";
                    } else {
                        String[][] oldRows = this.editContact.nameRows;
                        this.editContact.nameRows = new String[oldRows.length + 1][4];
                        System.arraycopy(oldRows, 0, this.editContact.nameRows, 0, oldRows.length);
                        this.editContact.nameRows[oldRows.length][0] = contact.phoneRows[i][0];
                        this.editContact.nameRows[oldRows.length][1] = "2";
                    }
                }
            }
        }
        // The first addressRows entry, when non-empty, becomes the single e-mail with code "2".
        if (contact.addressRows != null && StringUtils.isNotEmpty(contact.addressRows[0][0])
                && this.editContact.emails == null) {
            this.editContact.emails = new String[1][4];
            this.editContact.emails[0][0] = contact.addressRows[0][0];
            this.editContact.emails[0][1] = "2";
        }
        // The avatar bytes are passed to ByteCodec.encode with 0 and 76 and stored in avatarBytes.
        if (contact.payload != null) {
            this.editContact.avatarBytes = ByteCodec.encode(contact.payload, 0, 76);
        }
        this.editContact.actionType = 2;
        // Without a login bundle nothing is submitted and no message is shown.
        if (LoginState.getLoginBundle() != null) {
            saveLoader.execute(this.editContact, activity);
        }
    }

    /**
     * Save the cloud contact as a local contact.
     */
    private void saveCloudContact() {
        // Builds a local record from the cloud card: name into nameParts[0] and summary, phones
        // via appendPhoneRowInline with code 2 for the mobiles, 7 for the two short numbers, 3 for
        // office and 1 for home, then position and e-mail; submitted with actionType 2.
        this.editContact = new ContactListResponse(0);
        this.editContact.nameParts = new String[9];
        this.editContact.summary = null;
        this.editContact.nameParts[0] = contactCard.name;
        this.editContact.summary = contactCard.name;
        this.editContact.nameRows = null;
        if (StringUtils.isNotEmpty(contactCard.mobile)) {
            this.editContact.nameRows = new String[1][4];
            this.editContact.nameRows[0][0] = contactCard.mobile;
            this.editContact.nameRows[0][1] = "2";
        }
        // The backup mobile is added when it differs from the main one or the main one is empty;
        // mobile "1" with backup "1" gives a single row.
        if (StringUtils.isNotEmpty(contactCard.mobile2)) {
            if (StringUtils.isNotEmpty(contactCard.mobile) && !contactCard.mobile.equals(contactCard.mobile2)) {
                appendPhoneRowInline(contactCard.mobile2, "2");
            }
            if (StringUtils.isEmpty(contactCard.mobile)) {
                appendPhoneRowInline(contactCard.mobile2, "2");
            }
        }
        if (StringUtils.isNotEmpty(contactCard.officeVpn)) {
            appendPhoneRowInline(contactCard.officeVpn, "7");
        }
        // Same rule for the second short number against the first one.
        if (StringUtils.isNotEmpty(contactCard.mobileVpn)) {
            if (StringUtils.isNotEmpty(contactCard.officeVpn)
                    && !contactCard.officeVpn.equals(contactCard.mobileVpn)) {
                appendPhoneRowInline(contactCard.mobileVpn, "7");
            }
            if (StringUtils.isEmpty(contactCard.officeVpn)) {
                appendPhoneRowInline(contactCard.mobileVpn, "7");
            }
        }
        if (StringUtils.isNotEmpty(contactCard.officePhone)) {
            appendPhoneRowInline(contactCard.officePhone, "3");
        }
        if (StringUtils.isNotEmpty(contactCard.homePhone)) {
            appendPhoneRowInline(contactCard.homePhone, "1");
        }
        if (StringUtils.isNotEmpty(contactCard.position)) {
            if (this.editContact.orgs == null) {
                this.editContact.orgs = new String[1][5];
                this.editContact.orgs[0][0] = contactCard.position;
                this.editContact.orgs[0][1] = "2";
            } else {
                String[][] oldRows = this.editContact.orgs;
                this.editContact.orgs = new String[oldRows.length + 1][5];
                System.arraycopy(oldRows, 0, this.editContact.orgs, 0, oldRows.length);
                this.editContact.orgs[oldRows.length][0] = contactCard.position;
                this.editContact.emails[oldRows.length][1] = "2";
            }
        }
        // The e-mail is added only while no e-mail rows exist.
        if (StringUtils.isNotEmpty(contactCard.email) && this.editContact.emails == null) {
            this.editContact.emails = new String[1][4];
            this.editContact.emails[0][0] = contactCard.email;
            this.editContact.emails[0][1] = "2";
        }
        this.editContact.actionType = 2;
        if (LoginState.getLoginBundle() != null) {
            saveLoader.execute(this.editContact, activity);
        }
    }

    /**
     * Append a phone row with the given number and type to the contact being saved.
     */
    private void appendPhoneRowInline(String number, String type) {
        // Grows nameRows by one four-column row, copying the old row references: two rows become
        // three, with the new number and code in the last.
        if (this.editContact.nameRows == null) {
            this.editContact.nameRows = new String[1][4];
            this.editContact.nameRows[0][0] = number;
            this.editContact.nameRows[0][1] = type;
        } else {
            String[][] oldRows = this.editContact.nameRows;
            this.editContact.nameRows = new String[oldRows.length + 1][4];
            System.arraycopy(oldRows, 0, this.editContact.nameRows, 0, oldRows.length);
            this.editContact.nameRows[oldRows.length][0] = number;
            this.editContact.nameRows[oldRows.length][1] = type;
        }
    }

    @Override
    public final int indexOf(ViewRow state) {
        // Runs each time the page is shown; a pending back request short-circuits everything else.
        if (backPending) {
            backPending = false;
            ((BaseBusinessActivity) activity).onBackPressed();
        } else {
            if (LoginState.getLoginBundle() != null) {
                if (CommonUtils.isEmpty(LoginState.getLoginBundle().getString("ecpnumber"))) {
                    groups = LocationType.local.getValue();
                } else {
                    groups = ContactPrefs.getInstance(context, LoginState.getLoginBundle().getString("account"))
                            .getContactOrCircleFlag();
                }
            }
            if (LoginState.getLoginBundle() != null) {
                showTip = ContactPrefs.getInstance(context, LoginState.getLoginBundle().getString("account")).isChecked();
            }
            // Resets view state the previous card may have changed before any loads start.
            contentLayout.setVisibility(View.VISIBLE);
            detailLayout.setVisibility(View.GONE);
            moreButton.setVisibility(View.VISIBLE);
            tipView.setVisibility(View.GONE);
            photoView.setVisibility(View.VISIBLE);
            rootView.requestFocus();
            // The login bundle is read here without a null check, so it must exist; an empty
            // account is filled from the current user in UserDao and written back so later reads
            // see it.
            if (StringUtils.isEmpty(LoginState.getLoginBundle().getString("account"))) {
                currentUser = new UserDao(activity).getCurrentUser();
                LoginState.getLoginBundle().putString("account", currentUser.account);
            }
            // Local cards ask ecpNumberLoader with cmd_int 124.
            if (mode == modeLocal) {
                Bundle bundle = new Bundle();
                bundle.putString("account", LoginState.getLoginBundle().getString("account"));
                bundle.putInt("cmd_int", 124);
                ecpNumberLoader.execute(bundle, activity);
            }
            if (contactId > 0) {
                phoneNumber = null;
            }
            // Non-local stored cards ask for saved state with cmd_int 87 and a mode-prefixed key:
            // contact 15 gives "cloud_15" in modeCloud or modeAddress and "local_15" otherwise.
            // restoreState case 87 reads the saved flag.
            if (contactId > 0 && mode != modeLocal) {
                Bundle bundle = new Bundle();
                bundle.putInt("cmd_int", 87);
                if (mode != modeCloud && mode != modeAddress) {
                    bundle.putString(LocalSaveAction.ecpIdKey, "local_" + contactId);
                } else {
                    bundle.putString(LocalSaveAction.ecpIdKey, "cloud_" + contactId);
                }
                saveStateLoader.execute(bundle, activity);
            }
            // The id lookup by number needs a number and an id other than -1; with phoneNumber
            // cleared above for positive ids, this covers cards opened by number.
            if (!StringUtils.isEmpty(phoneNumber) && contactId != -1 && LoginState.getLoginBundle() != null) {
                Bundle bundle = new Bundle();
                bundle.putString("account", LoginState.getLoginBundle().getString("account"));
                bundle.putString("phone", phoneNumber);
                callLogLoader.execute(bundle, activity);
            }
            if (mode == modeFriend) {
                moreButton.setImageResource(R.drawable.contact_info_edit);
            } else {
                moreButton.setImageResource(R.drawable.contact_info_header_rignt);
            }
            // Stored non-cloud cards are queried through contactLoader by account and contact_id.
            if (contactId > 0 && mode != modeCloud && mode != modeAddress && LoginState.getLoginBundle() != null) {
                String account = LoginState.getLoginBundle().getString("account");
                AppLog.logDebug("\u8fdb\u5165\u540d\u7247\u9875\u521d\u59cb\u8054\u7cfb\u4ebaID -=-----------: " + contactId);
                Bundle bundle = new Bundle();
                bundle.putString("account", account);
                bundle.putInt("contact_id", contactId);
                contactLoader.execute(bundle, activity);
            }
            // Cloud and address cards are read from ContactViewDao when no card was passed in;
            // with a card already set only its group ids and joined names are refreshed. Either
            // way refreshContact draws it at once.
            if (contactId > 0 && (mode == modeCloud || mode == modeAddress)) {
                if (contactCard == null) {
                    contactCard = new ContactViewDao(activity).getContact(contactId,
                            LoginState.getLoginBundle().getString("account"));
                } else {
                    ContactGroupDao groupDao = new ContactGroupDao(activity);
                    contactCard.groupIds = groupDao.getGroupIdsOfContact(contactCard.contactId,
                            LoginState.getLoginBundle().getString("account"));
                    if (contactCard.groupIds != null) {
                        contactCard.groupNames = groupDao.getGroupIdsJoined(
                                LoginState.getLoginBundle().getString("account"), contactCard.groupIds);
                    }
                }
                refreshContact();
            }
            // Id -1 draws whatever contactCard holds without any query.
            if (contactId == -1) {
                refreshContact();
            }
        }
        return 0;
    }

    @Override
    public final View createView(int index, AsyncTaskState config) {
        // This variant builds nothing; the view comes from createView(Activity, int) through
        // bindView.
        return null;
    }

    /**
     * Inflates the layout and creates loaders and popups once, returning the same rootView on
     * later calls; index is not read.
     */
    public final View createView(Activity host, int index) {
        View view;
        if (this.rootView != null) {
            view = this.rootView;
        } else {
            this.rootView = LayoutInflater.from(context).inflate(R.layout.contact_info_namecard, null);
            labelHelper = new GridItemAdapter(context);
            contactLoader = new BusinessCardQueryHandler((BaseBusinessActivity) host);
            callLogLoader = new QueryIdHandler((BaseBusinessActivity) host);
            sendLoader = new RosterNumberHandler((BaseBusinessActivity) host);
            saveLoader = new UpdateUserAction((BaseBusinessActivity) host);
            saveStateLoader = new LocalSaveAction((BaseBusinessActivity) host);
            ecpNumberLoader = new BlacklistHandler((BaseBusinessActivity) host);
            photoView = (ImageView) this.rootView.findViewById(R.id.img_divider1);
            contentContainer = (LinearLayout) this.rootView.findViewById(R.id.card_detail_info_content);
            moreButton = (ImageButton) this.rootView.findViewById(R.id.edit_contact_btn);
            backButton = (ImageButton) this.rootView.findViewById(R.id.contact_info_back);
            moreButton.setOnClickListener(this);
            backButton.setOnClickListener(this);
            contentLayout = (RelativeLayout) this.rootView.findViewById(R.id.contact_info_basic);
            summaryImage = (ImageView) this.rootView.findViewById(R.id.namecard_portrait_info);
            summaryImage.setOnClickListener(this);
            detailLayout = (RelativeLayout) this.rootView.findViewById(R.id.contact_info_cluod_basic);
            nameView = (TextView) this.rootView.findViewById(R.id.cloud_name);
            tipView = (TextView) this.rootView.findViewById(R.id.contact_sign_value);
            chatButton = (Button) this.rootView.findViewById(R.id.conversation_btn);
            chatButton.setOnClickListener(this);
            menuView = ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.contact_card_bottom_menu, null);
            menuPopup = new PopupWindow(menuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ((Button) menuView.findViewById(R.id.contact_card_big_head)).setOnClickListener(this);
            ((Button) menuView.findViewById(R.id.contact_card_camera_head)).setOnClickListener(this);
            ((Button) menuView.findViewById(R.id.contact_card_gallery_head)).setOnClickListener(this);
            ((Button) menuView.findViewById(R.id.contact_card_recommend_head)).setOnClickListener(this);
            menuPopup.setFocusable(true);
            menuPopup.setOutsideTouchable(true);
            menuPopup.setBackgroundDrawable(new BitmapDrawable());
            groupPopupView = ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.contact_card_phone_menu, null);
            groupPopup = new PopupWindow(groupPopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            groupContainer = (LinearLayout) groupPopupView.findViewById(R.id.contact_card_phone_view);
            popupTitle = (TextView) groupPopupView.findViewById(R.id.contact_card_imageedit);
            groupPopup.setFocusable(true);
            groupPopup.setOutsideTouchable(true);
            groupPopup.setBackgroundDrawable(new BitmapDrawable());
            avatarPopupView = ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.contact_copy_phone_pop,
                    null);
            avatarPopup = new PopupWindow(avatarPopupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            copyLayout = (RelativeLayout) avatarPopupView.findViewById(R.id.contact_copy_view);
            copyLayout.setOnClickListener(this);
            avatarPopup.setFocusable(true);
            avatarPopup.setOutsideTouchable(true);
            avatarPopup.setBackgroundDrawable(new BitmapDrawable());
            avatarPopup.setOnDismissListener(new PopupDismissListener(this));
            view = this.rootView;
        }
        return view;
    }

    @Override
    public final View bindView(Object host, int index) {
        // host must be an Activity for this cast.
        return createView((Activity) host, index);
    }

    @Override
    public final void setType(int action) {}

    /**
     * Chains image results: code 1 (camera) and code 2 (gallery) each start a square 120 by 120
     * crop with request code 3, and code 3 turns the returned bitmap into bytes for restoreState
     * case 3.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // photo taken, crop it
            case 1: {
                // A cancelled or failed capture stops here without cropping.
                if (resultCode != Activity.RESULT_OK) {
                    break;
                }
                Intent cropIntent = new Intent("com.android.camera.action.CROP");
                Bundle bundle = new Bundle();
                bundle.putString("crop", "true");
                bundle.putInt("aspectX", 1);
                bundle.putInt("aspectY", 1);
                // return-data asks the crop activity to put the bitmap in the "data" extra, which
                // case 3 reads back.
                cropIntent.putExtra("outputX", 120);
                cropIntent.putExtra("outputY", 120);
                cropIntent.setDataAndType(Uri.fromFile(photoFile), "image/jpeg");
                cropIntent.putExtras(bundle);
                cropIntent.putExtra("noFaceDetection", true);
                cropIntent.putExtra("return-data", true);
                ((BaseBusinessActivity) activity).startActivityForResult(cropIntent, 3);
                break;
            }
            // image picked, crop it
            case 2:
                if (data != null && data.getData() != null) {
                    Uri uri = data.getData();
                    String path = uri.getPath();
                    // Accepts paths ending in a common image extension or starting with
                    // /external/images: "/external/images/media/7" passes by prefix, while
                    // "/docs/a.txt" shows the im_choose_pic toast.
                    if (!path.endsWith(".jpg") && !path.endsWith(".jpeg") && !path.endsWith(".png")
                            && !path.endsWith(".bmp") && !path.endsWith(".gif") && !path.startsWith("/external/images")) {
                        CommonUtils.showToast(activity, R.string.im_choose_pic);
                        break;
                    }
                    if (uri != null) {
                        Intent cropIntent = new Intent("com.android.camera.action.CROP");
                        cropIntent.setData(data.getData());
                        cropIntent.putExtra("crop", "true");
                        cropIntent.putExtra("aspectX", 1);
                        cropIntent.putExtra("aspectY", 1);
                        cropIntent.putExtra("outputX", 120);
                        cropIntent.putExtra("outputY", 120);
                        cropIntent.putExtra("noFaceDetection", true);
                        cropIntent.putExtra("return-data", true);
                        ((BaseBusinessActivity) activity).startActivityForResult(cropIntent, 3);
                    }
                }
                break;
            // cropped image returned
            case 3:
                if (data != null) {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        Bitmap photo = extras.getParcelable("data");
                        if (photo != null) {
                            ByteArrayOutputStream bos = new ByteArrayOutputStream();
                            photo.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                            byte[] bytes = CommonUtils.compressToBytes(photo, 100, 3000);
                            photo.recycle();
                            // A null from compressToBytes falls through to the max_header_img
                            // toast.
                            if (bytes != null) {
                                Bundle result = new Bundle();
                                result.putByteArray("img_blob_bt", bytes);
                                restoreState(3, result);
                                break;
                            }
                            CommonUtils.showToast(activity, R.string.max_header_img);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void restoreState(int what, Bundle bundle) {
        // Receives loader replies and the cropped avatar, switching on the code in what.
        switch (what) {
            // avatar updated, store it in the contact database
            case 3: {
                // Stores the bytes on contact, shows them as a 120 by 120 circle, and writes them
                // as the photo of raw contact contact.total, updating an existing photo row or
                // inserting one as savePhotoToContact does. contact must be non-null.
                byte[] photoData = bundle.getByteArray("img_blob_bt");
                if (photoData != null) {
                    contact.payload = photoData;
                    photoBitmap = BitmapUtils.decodeSampledBytes(contact.payload, 120, 120);
                    summaryImage.setImageBitmap(CommonUtils.toCircleWithBadge(photoBitmap, context, 1));
                    ContentResolver resolver = context.getContentResolver();
                    long rawContactId = contact.total;
                    ContentValues values = new ContentValues();
                    String where = ContactsContract.Data.RAW_CONTACT_ID + " = " + rawContactId + " AND "
                            + Data.MIMETYPE + "=='" + Photo.CONTENT_ITEM_TYPE + "'";
                    Cursor cursor = resolver.query(ContactsContract.Data.CONTENT_URI, null, where, null, null);
                    int idIdx = cursor.getColumnIndexOrThrow(Data._ID);
                    int photoRow;
                    if (cursor.moveToFirst()) {
                        photoRow = cursor.getInt(idIdx);
                    } else {
                        photoRow = -1;
                    }
                    cursor.close();
                    values.put(Photo.RAW_CONTACT_ID, Long.valueOf(rawContactId));
                    values.put(Photo.IS_SUPER_PRIMARY, Integer.valueOf(1));
                    values.put(Photo.PHOTO, photoData);
                    values.put(Data.MIMETYPE, Photo.CONTENT_ITEM_TYPE);
                    if (photoRow >= 0) {
                        resolver.update(ContactsContract.Data.CONTENT_URI, values, Data._ID + " = " + photoRow, null);
                        break;
                    }
                    resolver.insert(ContactsContract.Data.CONTENT_URI, values);
                }
                break;
            }
            // contact card loaded
            case 40:
                // Redraws the card from contact. A modeSms card becomes modeFriend when it has ecp
                // ids in nameList and modeLocal otherwise, and the more button icon follows the
                // mode.
                AppLog.logDebug("\u540d\u7247\u7ed3\u679c\u8fd4\u56de\u5230\u9875\u9762\uff0c\u6570\u636e---" + contact);
                contentContainer.removeAllViews();
                if (contact != null) {
                    if (mode == modeSms) {
                        if (contact.nameList != null) {
                            mode = modeFriend;
                        } else {
                            mode = modeLocal;
                        }
                    }
                    if (mode == modeFriend) {
                        moreButton.setImageResource(R.drawable.contact_info_edit);
                    } else {
                        moreButton.setImageResource(R.drawable.contact_info_header_rignt);
                    }
                    refreshDetail();
                }
                break;
            // invitation sent
            case 50:
                if (this.progressDialog != null) {
                    this.progressDialog.cancel();
                }
                // The reply's ok flag picks the success or failure toast.
                if (bundle.getBoolean("ok")) {
                    CommonUtils.makeToast(activity, "\u9080\u8bf7\u6210\u529f").show();
                    break;
                }
                CommonUtils.makeToast(activity, "\u9080\u8bf7\u5931\u8d25").show();
                break;
            // friend request sent
            case 59:
                if (this.progressDialog != null) {
                    this.progressDialog.cancel();
                }
                // On success the add-friend view in the first row is hidden again.
                if (bundle.getBoolean("ok")) {
                    contentContainer.getChildAt(0).findViewById(R.id.add_contact_frind).setVisibility(View.GONE);
                    CommonUtils.makeToast(activity, "\u6dfb\u52a0\u597d\u53cb\u6210\u529f").show();
                    break;
                }
                CommonUtils.makeToast(activity, "\u6dfb\u52a0\u597d\u53cb\u5931\u8d25").show();
                break;
            // contact saved
            case 75: {
                // Marks the card saved, hides the photo view and more button for cloud cards, and
                // records the saved state through saveStateLoader with cmd_int 86, the
                // mode-prefixed id and an empty local id.
                CommonUtils.makeToast(activity, "\u4fdd\u5b58\u6210\u529f").show();
                saved = true;
                if (saved && mode == modeCloud) {
                    photoView.setVisibility(View.GONE);
                    moreButton.setVisibility(View.GONE);
                }
                Bundle stateBundle = new Bundle();
                stateBundle.putInt("cmd_int", 86);
                if (mode != modeCloud && mode != modeAddress) {
                    stateBundle.putString(LocalSaveAction.ecpIdKey, "local_" + contactId);
                } else {
                    stateBundle.putString(LocalSaveAction.ecpIdKey, "cloud_" + contactId);
                }
                stateBundle.putString(LocalSaveAction.localIdKey, "");
                saveStateLoader.execute(stateBundle, activity);
                break;
            }
            case 86:
                // Hides the same views only when the reply confirms the save and the card is a
                // saved cloud card.
                if (bundle.getBoolean(LocalSaveAction.saveToLocalReturnKey) && saved && mode == modeCloud) {
                    photoView.setVisibility(View.GONE);
                    moreButton.setVisibility(View.GONE);
                }
                break;
            case 87:
                // saved follows the reply, so the save button in the more menu shows again for a
                // card not yet saved.
                saved = bundle.getBoolean(LocalSaveAction.isLocalReturnKey);
                if (saved && mode == modeCloud) {
                    photoView.setVisibility(View.GONE);
                    moreButton.setVisibility(View.GONE);
                }
                break;
            // ecp numbers loaded
            case 121:
                // Appends the returned numbers to ecpNumbers; a failed or empty reply changes
                // nothing.
                if (bundle.getBoolean("ok")) {
                    ArrayList<String> numberArray = bundle.getStringArrayList("number_array");
                    if (numberArray != null && numberArray.size() > 0) {
                        ecpNumbers.addAll(numberArray);
                    }
                }
                break;
            // contact id of the phone number returned
            case 128: {
                // Takes the contact id found for phoneNumber into contactId; a positive id in a
                // non-local mode requests saved state as indexOf does.
                contentContainer.removeAllViews();
                int id = bundle.getInt("id");
                lastContactId = id;
                contactId = id;
                if (contactId > 0 && mode != modeLocal) {
                    Bundle stateBundle = new Bundle();
                    stateBundle.putInt("cmd_int", 87);
                    if (mode != modeCloud && mode != modeAddress) {
                        stateBundle.putString(LocalSaveAction.ecpIdKey, "local_" + contactId);
                    } else {
                        stateBundle.putString(LocalSaveAction.ecpIdKey, "cloud_" + contactId);
                    }
                    saveStateLoader.execute(stateBundle, activity);
                }
                AppLog.logDebug("contactcardinfos cId : " + id);
                // Id 0 means no stored contact: the number goes to sendNumberToEcp, the more
                // button is hidden, and two rows show the number, a type 7 row in the name
                // position and a phone row. Any other id loads the card when logged in.
                if (id == 0) {
                    sendNumberToEcp(phoneNumber);
                    moreButton.setVisibility(View.GONE);
                    addInfoRow(phoneNumber, "\u59d3\u540d", false, false, true, 7, 0);
                    addInfoRow(phoneNumber, "\u624b\u673a", true, true, true, 4, 1);
                    break;
                }
                if (LoginState.getLoginBundle() != null) {
                    String account = LoginState.getLoginBundle().getString("account");
                    Bundle cardBundle = new Bundle();
                    cardBundle.putString("account", account);
                    cardBundle.putInt("contact_id", id);
                    contactLoader.execute(cardBundle, activity);
                }
                break;
            }
            // ecp friend state returned
            case 147: {
                // Records the friend state per ecp number; a friend's number leaves numberCache,
                // and outside modeFriend a non-friend reveals the hidden add-friend view in the
                // first row.
                friendFlag = bundle.getBoolean("ok");
                ecpStatusMap.put(bundle.getString("ecp_number"), friendFlag);
                if (friendFlag) {
                    numberCache.remove(bundle.getString("ecp_number"));
                }
                if (mode != modeFriend && !friendFlag
                        && contentContainer.getChildAt(0).findViewById(R.id.add_contact_frind).getVisibility() == View.GONE) {
                    contentContainer.getChildAt(0).findViewById(R.id.add_contact_frind).setVisibility(View.VISIBLE);
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public final void onActivityAttached(BaseBusinessActivity host) {
        // Each loader is replaced with one bound to the new host only when it exists and
        // hasContent is false; loaders still null before createView stay null.
        if (contactLoader != null && !contactLoader.hasContent()) {
            contactLoader = new BusinessCardQueryHandler(host);
        }
        if (callLogLoader != null && !callLogLoader.hasContent()) {
            callLogLoader = new QueryIdHandler(host);
        }
        if (sendLoader != null && !sendLoader.hasContent()) {
            sendLoader = new RosterNumberHandler(host);
        }
        if (saveLoader != null && !saveLoader.hasContent()) {
            saveLoader = new UpdateUserAction(host);
        }
        if (saveStateLoader != null && !saveStateLoader.hasContent()) {
            saveStateLoader = new LocalSaveAction(host);
        }
        if (ecpNumberLoader != null && !ecpNumberLoader.hasContent()) {
            ecpNumberLoader = new BlacklistHandler(host);
        }
    }

    /**
     * Opens a card by name, number and id in modeSms; contactCard is left as it is.
     */
    public final void setContactInfo(String name, String phone, int id) {
        nameText = name;
        phoneNumber = phone;
        contactId = id;
        mode = modeSms;
    }

    /**
     * Sets all card inputs at once, including the mode and the cloud card to render.
     */
    public final void setContactCard(String name, String phone, int id, int mode, ContactEntry contactCard) {
        nameText = name;
        phoneNumber = phone;
        contactId = id;
        this.mode = mode;
        this.contactCard = contactCard;
    }

    /**
     * Opens a card by number with a default avatar; the id argument is not stored and contactId
     * becomes 0, which lets indexOf run the lookup by number.
     */
    public final void setContactAvatar(String name, String phone, int id, Drawable defaultAvatar) {
        nameText = name;
        phoneNumber = phone;
        contactId = 0;
        mode = modeSms;
        this.defaultAvatar = defaultAvatar;
    }

    @Override
    public final void refreshContent() {
        super.refreshContent();
    }

    /**
     * Closes any progress dialog and drops the default avatar and the cloud card so the next card
     * starts without them; returns 0.
     */
    @Override
    public final int compare(ViewRow state) {
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog = null;
        }
        defaultAvatar = null;
        if (contactCard != null) {
            contactCard = null;
        }
        return 0;
    }

    @Override
    public final void clearView() {
        // Resets views and per-card lists; the avatar falls back to the contact_head_big drawable
        // drawn as a circle. contact, mode and ecpNumbers are not touched.
        imageList.clear();
        tipView.setText("");
        contentContainer.removeAllViews();
        summaryImage.setImageBitmap(CommonUtils.toCircleWithBadge(
                ((BitmapDrawable) context.getResources().getDrawable(R.drawable.contact_head_big)).getBitmap(), context, 1));
        selectedNumbers.clear();
        numberCache.clear();
        ecpStatusMap.clear();
        photoBitmap = null;
        friendFlag = false;
    }

    /**
     * Dispatches by view id for every control this page registered itself on.
     */
    @Override
    public final void onClick(View view) {
        int index = 0;
        switch (view.getId()) {
            // back
            case R.id.contact_info_back:
                ((BaseBusinessActivity) activity).onBackPressed();
                break;
            // view the avatar
            case R.id.contact_card_big_head:
                menuPopup.dismiss();
                // contact must be non-null here; without payload bytes nothing opens.
                if (contact.payload != null) {
                    new ContactCardHeadPortrait(context, R.style.dialog_im_fullscreen, CommonUtils.bytesToBitmap(contact.payload)).show();
                }
                break;
            // take a photo
            case R.id.contact_card_camera_head:
                menuPopup.dismiss();
                // Same capture flow as takePhoto.
                if (!CommonUtils.checkStorageAndQuota(activity, 2, 0, true)) {
                    Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                    String fileName = IdGenerator.randomUuid() + ".jpg";
                    this.photoFile = new File(CommonUtils.resolveCachePath(fileName));
                    intent.putExtra("output", Uri.fromFile(this.photoFile));
                    try {
                        Intent chooser = Intent.createChooser(intent, null);
                        ((BaseBusinessActivity) activity).startActivityForResult(chooser, 1);
                    } catch (ActivityNotFoundException e) {
                        CommonUtils.showToast(activity, R.string.camera_invalid);
                    }
                }
                break;
            // pick an image
            case R.id.contact_card_gallery_head:
                menuPopup.dismiss();
                // Same flow as pickPhoto.
                if (!CommonUtils.checkStorageAndQuota(activity, 2, 0, true)) {
                    Intent intent = new Intent("android.intent.action.GET_CONTENT");
                    intent.setType("image/*");
                    Intent chooser = Intent.createChooser(intent, null);
                    ((BaseBusinessActivity) activity).startActivityForResult(chooser, 2);
                }
                break;
            case R.id.contact_card_recommend_head:
                menuPopup.dismiss();
                break;
            // edit the groups
            case R.id.card_item: {
                // Opens the group page with a copy of the chat numbers and a type string from the
                // mode: handphone for local, company for cloud, address for address, friend
                // otherwise. Non-cloud modes pass contact's id and extraNames, cloud and address
                // the card's ids, so the matching record must be non-null.
                ArrayList list = new ArrayList();
                list.addAll(selectedNumbers);
                String type = "friend";
                if (mode == modeLocal) {
                    type = "handphone";
                }
                if (mode == modeFriend) {
                    type = "friend";
                }
                if (mode == modeCloud) {
                    type = "company";
                }
                if (mode == modeAddress) {
                    type = "address";
                }
                ContactGroupPage2 groupPage = mode != modeCloud && mode != modeAddress
                        ? ContactGroupPage2.getInstance((BaseBusinessActivity) activity, contact.getContactId(), list, type,
                                contact.extraNames, null)
                        : ContactGroupPage2.getInstance((BaseBusinessActivity) activity, contactCard.cloudContactId, list,
                                type, contactCard.groupIds, contactCard.contactId);
                ((EcpApp) ((BaseBusinessActivity) activity).getApplication()).helper = groupPage;
                // SecondLeverPageActivity starts after the group page is placed in the
                // application's helper field.
                Intent intent = new Intent(activity, SecondLeverPageActivity.class);
                ((BaseBusinessActivity) activity).startActivity(intent);
                break;
            }
            // copy the selected text
            case R.id.contact_copy_view:
                ((BaseBusinessActivity) activity).clipboardManager.setText(selectedText);
                // With the text copied, the phone rows go back to black and the popup closes.
                resetItemColors();
                avatarPopup.dismiss();
                break;
            case R.id.contact_logo:
                showAvatarMenu();
                break;
            case R.id.namecard_portrait_info:
                // The portrait opens the avatar menu only for local cards.
                if (mode == modeLocal) {
                    showAvatarMenu();
                }
                break;
            // more
            case R.id.edit_contact_btn:
                // Local and modeSms cards open the edit page directly with actionType 4; friend,
                // address and cloud cards get the save/edit drop-down instead.
                if (mode != modeFriend && mode != modeAddress && mode != modeCloud) {
                    if (contact != null && mode != modeCloud) {
                        ContactEditPage editPage = ContactEditPage.getInstance((BaseBusinessActivity) activity);
                        ((EcpApp) ((BaseBusinessActivity) activity).getApplicationContext()).helper = editPage;
                        contact.actionType = 4;
                        editPage.setProfileAndMode(contact, mode);
                        Intent intent = new Intent(activity, SecondLeverPageActivity.class);
                        ((BaseBusinessActivity) activity).startActivity(intent);
                    }
                    if (contactCard != null && mode == modeAddress) {
                        ContactEditPage2 editPage = new ContactEditPage2((BaseBusinessActivity) activity);
                        ((EcpApp) ((BaseBusinessActivity) activity).getApplicationContext()).helper = editPage;
                        editPage.contact = contactCard;
                        Intent intent = new Intent(activity, SecondLeverPageActivity.class);
                        ((BaseBusinessActivity) activity).startActivity(intent);
                        if (contactCard != null) {
                            contactCard = null;
                        }
                    }
                    break;
                }
                if (actionPopup == null) {
                    actionView = LayoutInflater.from(context).inflate(R.layout.contact_save_edit, null);
                    actionPopup = new PopupWindow(actionView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    actionPopup.setBackgroundDrawable(context.getResources().getDrawable(R.color.common_transparent));
                    actionPopup.setOutsideTouchable(true);
                    actionPopup.setTouchInterceptor(new PopupTouchListener2(this));
                    actionPopup.setFocusable(true);
                    actionView.findViewById(R.id.btn_edit).setOnClickListener(this);
                    actionView.findViewById(R.id.btn_save).setOnClickListener(this);
                }
                if (saved) {
                    actionView.findViewById(R.id.btn_save).setVisibility(View.GONE);
                    actionView.findViewById(R.id.btn_edit).setVisibility(View.VISIBLE);
                } else {
                    actionView.findViewById(R.id.btn_save).setVisibility(View.VISIBLE);
                    actionView.findViewById(R.id.btn_edit).setVisibility(View.VISIBLE);
                }
                if (mode == modeCloud) {
                    actionView.findViewById(R.id.btn_edit).setVisibility(View.GONE);
                }
                actionPopup.showAsDropDown(moreButton);
                break;
            // free chat
            case R.id.conversation_btn:
                // One chat number opens a message at once with mode value 1; several fill the
                // popup with one button each; none does nothing.
                if (selectedNumbers != null && selectedNumbers.size() == 1) {
                    openMessage((String) selectedNumbers.get(0), 1);
                }
                if (selectedNumbers != null && selectedNumbers.size() > 1) {
                    groupContainer.removeAllViews();
                    // index starts at 0 from the top of onClick, so the buttons follow the order
                    // of selectedNumbers.
                    for (; index < selectedNumbers.size(); index++) {
                        String mobile = (String) selectedNumbers.get(index);
                        ButtonItemView item = new ButtonItemView(this, activity);
                        item.button.setText(mobile);
                        item.button.setOnClickListener(new SmsInviteClickListener(this, mobile));
                        groupContainer.addView(item.getView());
                    }
                    popupTitle.setText("\u514d\u8d39\u804a\u5929");
                    showGroupPopup();
                }
                break;
            // edit the contact
            case R.id.btn_edit:
                actionPopup.dismiss();
                // Non-cloud contacts open ContactEditPage; address cards open ContactEditPage2 and
                // the card reference is then dropped, so the page must be loaded again before the
                // card is used.
                if (contact != null && mode != modeCloud) {
                    ContactEditPage editPage = ContactEditPage.getInstance((BaseBusinessActivity) activity);
                    ((EcpApp) ((BaseBusinessActivity) activity).getApplicationContext()).helper = editPage;
                    contact.actionType = 4;
                    editPage.setProfileAndMode(contact, mode);
                    Intent intent = new Intent(activity, SecondLeverPageActivity.class);
                    ((BaseBusinessActivity) activity).startActivity(intent);
                }
                if (contactCard != null && mode == modeAddress) {
                    ContactEditPage2 editPage = new ContactEditPage2((BaseBusinessActivity) activity);
                    ((EcpApp) ((BaseBusinessActivity) activity).getApplicationContext()).helper = editPage;
                    editPage.contact = contactCard;
                    Intent intent = new Intent(activity, SecondLeverPageActivity.class);
                    ((BaseBusinessActivity) activity).startActivity(intent);
                    if (contactCard != null) {
                        contactCard = null;
                    }
                }
                break;
            // save the contact locally
            case R.id.btn_save:
                actionPopup.dismiss();
                // Local and modeSms cards save nothing; friends go through saveEcpContact; cloud
                // and address cards build the record here with the same steps and duplicate rules
                // as saveCloudContact.
                if (mode != modeAddress && mode != modeCloud) {
                    if (mode == modeFriend) {
                        saveEcpContact();
                    }
                    break;
                }
                this.editContact = new ContactListResponse(0);
                this.editContact.nameParts = new String[9];
                this.editContact.summary = null;
                this.editContact.nameParts[0] = contactCard.name;
                this.editContact.summary = contactCard.name;
                this.editContact.nameRows = null;
                if (StringUtils.isNotEmpty(contactCard.mobile)) {
                    this.editContact.nameRows = new String[1][4];
                    this.editContact.nameRows[0][0] = contactCard.mobile;
                    this.editContact.nameRows[0][1] = "2";
                }
                if (StringUtils.isNotEmpty(contactCard.mobile2)) {
                    if (StringUtils.isNotEmpty(contactCard.mobile) && !contactCard.mobile.equals(contactCard.mobile2)) {
                        if (this.editContact.nameRows == null) {
                            this.editContact.nameRows = new String[1][4];
                            this.editContact.nameRows[0][0] = contactCard.mobile2;
                            this.editContact.nameRows[0][1] = "2";
                        } else {
                            String[][] oldRows = this.editContact.nameRows;
                            this.editContact.nameRows = new String[oldRows.length + 1][4];
                            System.arraycopy(oldRows, 0, this.editContact.nameRows, 0, oldRows.length);
                            this.editContact.nameRows[oldRows.length][0] = contactCard.mobile2;
                            this.editContact.nameRows[oldRows.length][1] = "2";
                        }
                    }
                    if (StringUtils.isEmpty(contactCard.mobile)) {
                        if (this.editContact.nameRows == null) {
                            this.editContact.nameRows = new String[1][4];
                            this.editContact.nameRows[0][0] = contactCard.mobile2;
                            this.editContact.nameRows[0][1] = "2";
                        } else {
                            String[][] oldRows = this.editContact.nameRows;
                            this.editContact.nameRows = new String[oldRows.length + 1][4];
                            System.arraycopy(oldRows, 0, this.editContact.nameRows, 0, oldRows.length);
                            this.editContact.nameRows[oldRows.length][0] = contactCard.mobile2;
                            this.editContact.nameRows[oldRows.length][1] = "2";
                        }
                    }
                }
                if (StringUtils.isNotEmpty(contactCard.officeVpn)) {
                    if (this.editContact.nameRows == null) {
                        this.editContact.nameRows = new String[1][4];
                        this.editContact.nameRows[0][0] = contactCard.officeVpn;
                        this.editContact.nameRows[0][1] = "7";
                    } else {
                        String[][] oldRows = this.editContact.nameRows;
                        this.editContact.nameRows = new String[oldRows.length + 1][4];
                        System.arraycopy(oldRows, 0, this.editContact.nameRows, 0, oldRows.length);
                        this.editContact.nameRows[oldRows.length][0] = contactCard.officeVpn;
                        this.editContact.nameRows[oldRows.length][1] = "7";
                    }
                }
                if (StringUtils.isNotEmpty(contactCard.mobileVpn)) {
                    if (StringUtils.isNotEmpty(contactCard.officeVpn)
                            && !contactCard.officeVpn.equals(contactCard.mobileVpn)) {
                        if (this.editContact.nameRows == null) {
                            this.editContact.nameRows = new String[1][4];
                            this.editContact.nameRows[0][0] = contactCard.mobileVpn;
                            this.editContact.nameRows[0][1] = "7";
                        } else {
                            String[][] oldRows = this.editContact.nameRows;
                            this.editContact.nameRows = new String[oldRows.length + 1][4];
                            System.arraycopy(oldRows, 0, this.editContact.nameRows, 0, oldRows.length);
                            this.editContact.nameRows[oldRows.length][0] = contactCard.mobileVpn;
                            this.editContact.nameRows[oldRows.length][1] = "7";
                        }
                    }
                    if (StringUtils.isEmpty(contactCard.officeVpn)) {
                        if (this.editContact.nameRows == null) {
                            this.editContact.nameRows = new String[1][4];
                            this.editContact.nameRows[0][0] = contactCard.mobileVpn;
                            this.editContact.nameRows[0][1] = "7";
                        } else {
                            String[][] oldRows = this.editContact.nameRows;
                            this.editContact.nameRows = new String[oldRows.length + 1][4];
                            System.arraycopy(oldRows, 0, this.editContact.nameRows, 0, oldRows.length);
                            this.editContact.nameRows[oldRows.length][0] = contactCard.mobileVpn;
                            this.editContact.nameRows[oldRows.length][1] = "7";
                        }
                    }
                }
                if (StringUtils.isNotEmpty(contactCard.officePhone)) {
                    if (this.editContact.nameRows == null) {
                        this.editContact.nameRows = new String[1][4];
                        this.editContact.nameRows[0][0] = contactCard.officePhone;
                        this.editContact.nameRows[0][1] = "3";
                    } else {
                        String[][] oldRows = this.editContact.nameRows;
                        this.editContact.nameRows = new String[oldRows.length + 1][4];
                        System.arraycopy(oldRows, 0, this.editContact.nameRows, 0, oldRows.length);
                        this.editContact.nameRows[oldRows.length][0] = contactCard.officePhone;
                        this.editContact.nameRows[oldRows.length][1] = "3";
                    }
                }
                if (StringUtils.isNotEmpty(contactCard.homePhone)) {
                    if (this.editContact.nameRows == null) {
                        this.editContact.nameRows = new String[1][4];
                        this.editContact.nameRows[0][0] = contactCard.homePhone;
                        this.editContact.nameRows[0][1] = "1";
                    } else {
                        String[][] oldRows = this.editContact.nameRows;
                        this.editContact.nameRows = new String[oldRows.length + 1][4];
                        System.arraycopy(oldRows, 0, this.editContact.nameRows, 0, oldRows.length);
                        this.editContact.nameRows[oldRows.length][0] = contactCard.homePhone;
                        this.editContact.nameRows[oldRows.length][1] = "1";
                    }
                }
                if (StringUtils.isNotEmpty(contactCard.position)) {
                    if (this.editContact.orgs == null) {
                        this.editContact.orgs = new String[1][5];
                        this.editContact.orgs[0][0] = contactCard.position;
                        this.editContact.orgs[0][1] = "2";
                    } else {
                        String[][] oldRows = this.editContact.orgs;
                        this.editContact.orgs = new String[oldRows.length + 1][5];
                        System.arraycopy(oldRows, 0, this.editContact.orgs, 0, oldRows.length);
                        this.editContact.orgs[oldRows.length][0] = contactCard.position;
                        this.editContact.emails[oldRows.length][1] = "2";
                    }
                }
                if (StringUtils.isNotEmpty(contactCard.email) && this.editContact.emails == null) {
                    this.editContact.emails = new String[1][4];
                    this.editContact.emails[0][0] = contactCard.email;
                    this.editContact.emails[0][1] = "2";
                }
                // Submitted only with a login bundle, with actionType 2 as in the other save
                // paths.
                this.editContact.actionType = 2;
                if (LoginState.getLoginBundle() != null) {
                    saveLoader.execute(this.editContact, activity);
                }
                break;
            default:
                break;
        }
    }
}
