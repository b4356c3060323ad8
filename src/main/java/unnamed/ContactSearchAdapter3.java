/*
 * Shows one list of the local items followed by the cloud items, where a tapped cloud row is cast
 * to ContactGroup and contact rows can open an action panel. Row and button views carry their
 * position as a tag, which onClick reads back. Row taps update the shared selectedPosition and
 * expanded pair, which getView uses to decide which panel is open. The action buttons look up the
 * full local contact through ContactViewDao for the logged-in account, gather its numbers into
 * selectedNumbers, and pass a SearchInfo built from them to the ContactActionListener2.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.tina.external.contacts.serach.SearchInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class ContactSearchAdapter3 extends BaseAdapter implements View.OnClickListener {
    private ContactActionListener2 actionListener;
    /**
     * Looks up a contact's full local record by cloud contact id and account.
     */
    private ContactViewDao accountHelper;
    /**
     * Entries shown after the local ones; a tap on one of these rows casts it to ContactGroup, so
     * this list must hold only groups.
     */
    private ArrayList cloudItems = new ArrayList();
    private Context context;
    /**
     * Whether the panel of the row at selectedPosition is open; only local rows can be expanded.
     */
    private Boolean expanded;
    private LayoutInflater inflater;
    /**
     * Entries shown first, at positions 0 to size - 1.
     */
    private ArrayList localItems;
    private CloudItemClickListener itemClickListener;
    /**
     * Scratch set of numbers for the contact being acted on. Each number is both key and value, so
     * duplicates collapse, and every action that builds a SearchInfo clears and refills it.
     */
    HashMap selectedNumbers;
    private ItemActionListener3 selectionListener;

    /**
     * Copies the elements into the adapter's own list, so later changes to the caller's list are
     * not seen, and null just empties it. Neither setter redraws, so call notifyDataSetChanged
     * afterwards.
     */
    public final void setCloudItems(ArrayList list) {
        this.cloudItems.clear();
        if (list != null) {
            this.cloudItems.addAll(list);
        }
    }

    public final void setItemClickListener(CloudItemClickListener item) {
        this.itemClickListener = item;
    }

    public final void setActionListener(ContactActionListener2 action) {
        this.actionListener = action;
    }

    public final void setSelectionListener(ItemActionListener3 selection) {
        this.selectionListener = selection;
    }

    public ContactSearchAdapter3(Context con) {
        this.cloudItems = new ArrayList();
        this.localItems = new ArrayList();
        this.expanded = false;
        this.selectedNumbers = new HashMap();
        this.inflater = LayoutInflater.from(con);
        this.context = con;
        this.accountHelper = new ContactViewDao(con);
    }

    public final void setLocalItems(ArrayList items) {
        this.localItems.clear();
        if (items != null) {
            this.localItems.addAll(items);
        }
    }

    @Override // android.widget.Adapter
    public final int getCount() {
        AppLog.logTrace("cloud size ==" + (this.cloudItems.size() + this.localItems.size()));
        return this.cloudItems.size() + this.localItems.size();
    }

    @Override // android.widget.Adapter
    public final Object getItem(int position) {
        // Local items take the first positions and cloud items follow: with 3 local items,
        // position 5 returns cloudItems.get(2). A position at or past getCount() throws from the
        // list lookup.
        int localSize = this.localItems.size();
        if (position < localSize) {
            return this.localItems.get(position);
        }
        return this.cloudItems.get(position - localSize);
    }

    @Override // android.widget.Adapter
    public final long getItemId(int position) {
        return position;
    }

    @Override // android.widget.Adapter
    public final View getView(int position, View convertView, ViewGroup parent) {
        ContactViewHolder6 holder;
        // Listeners are attached only when a row is inflated because a recycled view keeps them;
        // the holder is stored as the tag for reuse.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.item_contact_list, (ViewGroup) null);
            holder = new ContactViewHolder6(this);
            holder.titleText = (TextView) convertView.findViewById(R.id.name);
            holder.groupIcon = (ImageView) convertView.findViewById(R.id.img_arrow);
            holder.checkIcon = (ImageView) convertView.findViewById(R.id.contact_logo);
            holder.checkIcon.setClickable(false);
            holder.actionArea = convertView.findViewById(R.id.layout_head_icon0);
            holder.arrowIcon = (ImageView) convertView.findViewById(R.id.img_is_ecp);
            holder.divider = convertView.findViewById(R.id.layout_contact_icon);
            holder.divider.setClickable(false);
            holder.expandedPanel = convertView.findViewById(R.id.lay_contact_opr);
            holder.rowContainer = (LinearLayout) convertView.findViewById(R.id.contactnodelayout);
            holder.firstButton = (ImageButton) convertView.findViewById(R.id.btn_contact_opr_im);
            holder.secondButton = (ImageButton) convertView.findViewById(R.id.btn_contact_opr_card);
            holder.thirdButton = (ImageButton) convertView.findViewById(R.id.btn_contact_opr_circle);
            holder.rowContainer.setOnClickListener(this);
            holder.firstButton.setOnClickListener(this);
            holder.secondButton.setOnClickListener(this);
            holder.thirdButton.setOnClickListener(this);
            convertView.setTag(holder);
        } else {
            holder = (ContactViewHolder6) convertView.getTag();
        }
        // Tags are rewritten on every bind, since a recycled view may have belonged to another
        // position.
        holder.rowContainer.setTag(Integer.valueOf(position));
        holder.firstButton.setTag(Integer.valueOf(position));
        holder.secondButton.setTag(Integer.valueOf(position));
        holder.checkIcon.setTag(Integer.valueOf(position));
        holder.thirdButton.setTag(Integer.valueOf(position));
        Object localOrRemote = getItem(position);
        // Groups show only the name and group icon, and every contact-specific view is hidden so a
        // recycled contact row does not leak into a group row.
        if (localOrRemote instanceof ContactGroup) {
            holder.checkIcon.setClickable(false);
            holder.titleText.setText(((ContactGroup) localOrRemote).nickName);
            holder.groupIcon.setVisibility(View.VISIBLE);
            holder.checkIcon.setVisibility(View.GONE);
            holder.actionArea.setVisibility(View.GONE);
            holder.arrowIcon.setVisibility(View.GONE);
            holder.divider.setVisibility(View.GONE);
            holder.expandedPanel.setVisibility(View.GONE);
        } else if (localOrRemote instanceof ContactEntry) {
            boolean check = true;
            holder.checkIcon.setClickable(false);
            ContactEntry cloud = (ContactEntry) localOrRemote;
            holder.titleText.setText(cloud.name);
            holder.groupIcon.setVisibility(View.GONE);
            holder.checkIcon.setVisibility(View.VISIBLE);
            holder.actionArea.setVisibility(View.VISIBLE);
            holder.divider.setVisibility(View.VISIBLE);
            // The indicator icon shows when either the account field or the number field is
            // non-empty.
            if (!TextUtils.isEmpty(cloud.ecpAccount) || !TextUtils.isEmpty(cloud.ecpNumber)) {
                holder.arrowIcon.setVisibility(View.VISIBLE);
            } else {
                holder.arrowIcon.setVisibility(View.GONE);
            }
            // The panel opens only on the selected row and only while expanded is true, so at most
            // one row shows it.
            if (this.selectedPosition != position || !this.expanded.booleanValue()) {
                check = false;
            }
            if (check) {
                holder.expandedPanel.setVisibility(View.VISIBLE);
            } else {
                holder.expandedPanel.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        switch (v.getId()) {
            // row container: toggles the expanded action panel
            case R.id.contactnodelayout:
                Log.i("wendy", "onclick posiotn ==" + v.getTag());
                // Cloud rows first report their index within cloudItems and their group, then
                // always collapse. A local row toggles its panel if it is already selected and
                // opens otherwise; tapping local row 2 twice from no selection opens it and then
                // closes it.
                int position = Integer.valueOf(v.getTag().toString()).intValue();
                if (position >= this.localItems.size()) {
                    int index = position - this.localItems.size();
                    if (this.itemClickListener != null) {
                        this.itemClickListener.onItemClick(index, (ContactGroup) this.cloudItems.get(index));
                    }
                }
                if (position >= this.localItems.size()) {
                    this.expanded = false;
                } else if (this.selectedPosition == position) {
                    this.expanded = Boolean.valueOf(!this.expanded.booleanValue());
                } else {
                    this.expanded = true;
                }
                this.selectedPosition = position;
                notifyDataSetChanged();
                // The selection listener hears only about taps that leave a panel open, and only
                // after the redraw has been requested.
                if (this.expanded.booleanValue() && this.selectionListener != null) {
                    this.selectionListener.onItemClick(position);
                    return;
                }
                return;
            case R.id.btn_contact_opr_im:
                Log.i("wendy", "onclick posiotn ==" + v.getTag());
                int position2 = Integer.valueOf(v.getTag().toString()).intValue();
                // Every action button collapses the panel before its guard is checked, even when
                // the guard then stops the action.
                this.expanded = false;
                // Needs a listener and a non-empty "account" in the login bundle, which the
                // contact lookup below uses.
                if (this.actionListener != null && LoginState.getLoginBundle() != null && StringUtils.isNotEmpty(LoginState.getLoginBundle().getString("account"))) {
                    Object item = getItem(position2);
                    SearchInfo entry = null;
                    if (item instanceof ContactEntry) {
                        ContactEntry cloud = (ContactEntry) item;
                        ContactEntry localContact = this.accountHelper.getContact(cloud.cloudContactId, LoginState.getLoginBundle().getString("account"));
                        this.selectedNumbers.clear();
                        // This path keeps the account field and adds each office, home and mobile
                        // number only when it differs from ecpNumber. A SearchInfo is built if any
                        // number or a non-blank name exists; otherwise onInfoSelect receives null,
                        // as it also does for a group row.
                        addSelectedNumber(localContact.ecpAccount);
                        addSelectedIfDifferent(localContact.ecpNumber, localContact.officePhone);
                        addSelectedIfDifferent(localContact.ecpNumber, localContact.homePhone);
                        addSelectedIfDifferent(localContact.ecpNumber, localContact.mobile);
                        addSelectedIfDifferent(localContact.ecpNumber, localContact.mobile2);
                        if (StringUtils.isNotEmpty(joinSelectedNumbers()) || StringUtils.isNotBlank(localContact.name)) {
                            entry = SearchInfo.create(joinSelectedNumbers(), localContact.name);
                            entry.netContactId = localContact.contactId;
                            entry.contactId = localContact.cloudContactId;
                        }
                    }
                    this.actionListener.onInfoSelect(entry);
                    notifyDataSetChanged();
                    return;
                }
                return;
            case R.id.contact_logo:
                // Only parses the tag; no action follows.
                Integer.valueOf(v.getTag().toString()).intValue();
                return;
            case R.id.btn_contact_opr_sms:
                Log.i("wendy", "onclick posiotn ==" + v.getTag());
                int position3 = Integer.valueOf(v.getTag().toString()).intValue();
                this.expanded = false;
                if (this.actionListener != null && LoginState.getLoginBundle() != null && StringUtils.isNotEmpty(LoginState.getLoginBundle().getString("account"))) {
                    // resolveItem returns a SearchInfo, the looked-up contact or null, and only a
                    // SearchInfo is passed on.
                    Object localOrRemote = resolveItem(true, position3);
                    if (localOrRemote != null && (localOrRemote instanceof SearchInfo)) {
                        SearchInfo info = (SearchInfo) localOrRemote;
                        this.actionListener.onInfoAdd(info);
                        return;
                    }
                    return;
                }
                return;
            case R.id.btn_contact_opr_dial:
                Log.i("wendy", "onclick posiotn ==" + v.getTag());
                int position4 = Integer.valueOf(v.getTag().toString()).intValue();
                this.expanded = false;
                if (this.actionListener != null && LoginState.getLoginBundle() != null && StringUtils.isNotEmpty(LoginState.getLoginBundle().getString("account"))) {
                    Object localOrRemote2 = resolveItem(true, position4);
                    if (localOrRemote2 != null && (localOrRemote2 instanceof SearchInfo)) {
                        SearchInfo info2 = (SearchInfo) localOrRemote2;
                        // Passes the joined number string and the contact's name.
                        this.actionListener.onContactAdd(info2.phoneNum, info2.name);
                        return;
                    }
                    return;
                }
                return;
            case R.id.btn_contact_opr_card:
                Log.i("wendy", "onclick posiotn ==" + v.getTag());
                int position5 = Integer.valueOf(v.getTag().toString()).intValue();
                this.expanded = false;
                if (this.actionListener != null && LoginState.getLoginBundle() != null && StringUtils.isNotEmpty(LoginState.getLoginBundle().getString("account"))) {
                    // A SearchInfo result is rebuilt by a second resolveItem call that repeats the
                    // lookup. A ContactEntry result means the contact had no number and a blank
                    // name; then the row's own item, not the looked-up record, goes to onInfoEdit.
                    Object localOrRemote3 = resolveItem(true, position5);
                    if (localOrRemote3 == null) {
                        return;
                    }
                    if (localOrRemote3 instanceof SearchInfo) {
                        SearchInfo searchInfo = (SearchInfo) resolveItem(true, position5);
                        this.actionListener.onInfoEdit(searchInfo);
                    } else if (localOrRemote3 instanceof ContactEntry) {
                        ContactEntry contact = (ContactEntry) getItem(position5);
                        this.actionListener.onInfoEdit(contact);
                    }
                    notifyDataSetChanged();
                    return;
                }
                return;
            case R.id.btn_contact_opr_circle:
                AppLog.logError("onclick posiotn ==" + v.getTag());
                int position6 = Integer.valueOf(v.getTag().toString()).intValue();
                this.expanded = false;
                if (this.actionListener != null && LoginState.getLoginBundle() != null && StringUtils.isNotEmpty(LoginState.getLoginBundle().getString("account"))) {
                    // The third button passes the contact for deletion and redraws only when a
                    // SearchInfo was built.
                    Object localOrRemote4 = resolveItem(true, position6);
                    if (localOrRemote4 != null && (localOrRemote4 instanceof SearchInfo)) {
                        SearchInfo info3 = (SearchInfo) localOrRemote4;
                        this.actionListener.onInfoDelete(info3);
                        notifyDataSetChanged();
                        return;
                    }
                    return;
                }
                return;
            default:
                return;
        }
    }

    // Returns a SearchInfo for the contact, the contact itself if its numbers are unusable, or null
    private Object resolveItem(boolean isCloudFirst, int position) {
        Object item = getItem(position);
        if (!(item instanceof ContactEntry)) {
            return null;
        }
        ContactEntry entry = (ContactEntry) item;
        // Needs a non-null login bundle; every caller shown checks it first.
        ContactEntry localContact = this.accountHelper.getContact(entry.cloudContactId, LoginState.getLoginBundle().getString("account"));
        this.selectedNumbers.clear();
        // Unlike the first button's path, this collects ecpNumber instead of the account field,
        // adds both VPN numbers, and keeps numbers equal to ecpNumber.
        addSelectedNumber(localContact.ecpNumber);
        addSelectedNumber(localContact.officePhone);
        addSelectedNumber(localContact.homePhone);
        addSelectedNumber(localContact.mobile);
        addSelectedNumber(localContact.mobile2);
        addSelectedNumber(localContact.officeVpn);
        addSelectedNumber(localContact.mobileVpn);
        // The fallback happens only when there is no number and the name is blank; a fixed toast
        // is then shown and the looked-up contact is returned.
        if (StringUtils.isNotEmpty(joinSelectedNumbers()) || StringUtils.isNotBlank(localContact.name)) {
            SearchInfo cachedInfo = SearchInfo.create(joinSelectedNumbers(), localContact.name);
            cachedInfo.netContactId = localContact.contactId;
            cachedInfo.contactId = localContact.cloudContactId;
            return cachedInfo;
        }
        CommonUtils.showToast(this.context, "联系人号码不规范");
        return localContact;
    }

    /**
     * Row that expanded refers to, -1 for none; field initializers run before the constructor body
     * wherever they appear in the class.
     */
    private int selectedPosition = -1;

    /**
     * Joins the map keys with commas and no trailing separator, in HashMap iteration order rather
     * than insertion order. Keys "111" and "222" give "111,222" or "222,111", and an empty map
     * gives "".
     */
    private String joinSelectedNumbers() {
        Iterator<Map.Entry<String, String>> iterator = this.selectedNumbers.entrySet().iterator();
        StringBuffer result = new StringBuffer();
        int index = 0;
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            String value = entry.getKey();
            if (index == 0) {
                result.append(value);
            } else {
                result.append(",");
                result.append(value);
            }
            index++;
        }
        return result.toString();
    }

    /**
     * Applies the same open/close rule as a row tap, but without notifying anyone or redrawing.
     */
    private void setExpandedPosition(int position) {
        boolean z = false;
        if (position >= this.localItems.size()) {
            this.expanded = false;
        } else if (this.selectedPosition == position) {
            if (!this.expanded.booleanValue()) {
                z = true;
            }
            this.expanded = Boolean.valueOf(z);
        } else {
            this.expanded = true;
        }
        this.selectedPosition = position;
    }

    /**
     * Null and empty numbers are skipped, and putting a repeated number again leaves one entry.
     */
    private void addSelectedNumber(String number) {
        if (!TextUtils.isEmpty(number)) {
            this.selectedNumbers.put(number, number);
        }
    }

    /**
     * Adds a non-empty candidate unless it equals accountNo. With accountNo "100", a candidate
     * "100" is skipped and "200" is added; an empty accountNo lets every non-empty candidate
     * through.
     */
    private void addSelectedIfDifferent(String accountNo, String candidate) {
        if ((TextUtils.isEmpty(accountNo) || TextUtils.isEmpty(candidate) || !accountNo.equals(candidate)) && !TextUtils.isEmpty(candidate)) {
            this.selectedNumbers.put(candidate, candidate);
        }
    }

    /**
     * True for null or whitespace-only text.
     */
    private static boolean isBlank(String text) {
        return text == null || text.trim().length() <= 0;
    }

    /**
     * Indexes cloudItems with position directly, so it expects an index within the cloud list
     * rather than a list row; with no listener nothing happens.
     */
    private void notifyLocalItemClicked(int position) {
        if (this.itemClickListener != null) {
            this.itemClickListener.onItemClick(position, (ContactGroup) this.cloudItems.get(position));
        }
    }

    /**
     * Same sequence as a row-container tap: report cloud rows, update the expansion state, redraw,
     * then notify the selection listener if a panel is open.
     */
    private void onItemClicked(int position) {
        if (position >= this.localItems.size()) {
            int index = position - this.localItems.size();
            if (this.itemClickListener != null) {
                this.itemClickListener.onItemClick(index, (ContactGroup) this.cloudItems.get(index));
            }
        }
        if (position >= this.localItems.size()) {
            this.expanded = false;
        } else if (this.selectedPosition == position) {
            this.expanded = Boolean.valueOf(!this.expanded.booleanValue());
        } else {
            this.expanded = true;
        }
        this.selectedPosition = position;
        notifyDataSetChanged();
        if (this.expanded.booleanValue() && this.selectionListener != null) {
            this.selectionListener.onItemClick(position);
        }
    }

    /**
     * Same selection as the first button, but without collapsing the panel.
     */
    private void onItemSelected(int position) {
        if (this.actionListener != null && LoginState.getLoginBundle() != null && StringUtils.isNotEmpty(LoginState.getLoginBundle().getString("account"))) {
            Object item = getItem(position);
            SearchInfo info = null;
            if (item instanceof ContactEntry) {
                ContactEntry cloud = (ContactEntry) item;
                ContactEntry localContact = this.accountHelper.getContact(cloud.cloudContactId, LoginState.getLoginBundle().getString("account"));
                this.selectedNumbers.clear();
                addSelectedNumber(localContact.ecpAccount);
                addSelectedIfDifferent(localContact.ecpNumber, localContact.officePhone);
                addSelectedIfDifferent(localContact.ecpNumber, localContact.homePhone);
                addSelectedIfDifferent(localContact.ecpNumber, localContact.mobile);
                addSelectedIfDifferent(localContact.ecpNumber, localContact.mobile2);
                if (StringUtils.isNotEmpty(joinSelectedNumbers()) || StringUtils.isNotBlank(localContact.name)) {
                    info = SearchInfo.create(joinSelectedNumbers(), localContact.name);
                    info.netContactId = localContact.contactId;
                    info.contactId = localContact.cloudContactId;
                }
            }
            this.actionListener.onInfoSelect(info);
            notifyDataSetChanged();
        }
    }

    /**
     * Builds the SearchInfo the same way as the first button and returns null for groups or for
     * contacts with no number and a blank name; the login bundle must be non-null.
     */
    private SearchInfo buildSearchInfo(int position) {
        Object item = getItem(position);
        if (!(item instanceof ContactEntry)) {
            return null;
        }
        ContactEntry cloud = (ContactEntry) item;
        ContactEntry localContact = this.accountHelper.getContact(cloud.cloudContactId, LoginState.getLoginBundle().getString("account"));
        this.selectedNumbers.clear();
        addSelectedNumber(localContact.ecpAccount);
        addSelectedIfDifferent(localContact.ecpNumber, localContact.officePhone);
        addSelectedIfDifferent(localContact.ecpNumber, localContact.homePhone);
        addSelectedIfDifferent(localContact.ecpNumber, localContact.mobile);
        addSelectedIfDifferent(localContact.ecpNumber, localContact.mobile2);
        if (StringUtils.isNotEmpty(joinSelectedNumbers()) || StringUtils.isNotBlank(localContact.name)) {
            SearchInfo info = SearchInfo.create(joinSelectedNumbers(), localContact.name);
            info.netContactId = localContact.contactId;
            info.contactId = localContact.cloudContactId;
            return info;
        }
        return null;
    }

    /**
     * Passes the resolved SearchInfo to onInfoAdd, as the sms case does, but leaves the expansion
     * state unchanged.
     */
    private void onItemInfoAction(int position) {
        if (this.actionListener != null && LoginState.getLoginBundle() != null && StringUtils.isNotEmpty(LoginState.getLoginBundle().getString("account"))) {
            Object info = resolveItem(true, position);
            if (info != null && (info instanceof SearchInfo)) {
                SearchInfo searchInfo = (SearchInfo) info;
                this.actionListener.onInfoAdd(searchInfo);
            }
        }
    }

    /**
     * Passes the resolved number string and name to onContactAdd, like the dial case, without
     * touching the expansion state.
     */
    private void onItemContact(int position) {
        if (this.actionListener != null && LoginState.getLoginBundle() != null && StringUtils.isNotEmpty(LoginState.getLoginBundle().getString("account"))) {
            Object info = resolveItem(true, position);
            if (info != null && (info instanceof SearchInfo)) {
                SearchInfo searchInfo = (SearchInfo) info;
                this.actionListener.onContactAdd(searchInfo.phoneNum, searchInfo.name);
            }
        }
    }

    /**
     * Same as the third button's case: onInfoDelete is called and the list redrawn only when a
     * SearchInfo was resolved.
     */
    private void onItemRemove(int position) {
        if (this.actionListener != null && LoginState.getLoginBundle() != null && StringUtils.isNotEmpty(LoginState.getLoginBundle().getString("account"))) {
            Object info = resolveItem(true, position);
            if (info != null && (info instanceof SearchInfo)) {
                SearchInfo searchInfo = (SearchInfo) info;
                this.actionListener.onInfoDelete(searchInfo);
                notifyDataSetChanged();
            }
        }
    }

    private static void doNothing(int pos) {
    }

    /**
     * Same as the second button's case, including the second resolveItem call and the fallback to
     * the row's own item, but without collapsing the panel.
     */
    private void onItemEdit(int position) {
        if (this.actionListener != null && LoginState.getLoginBundle() != null && StringUtils.isNotEmpty(LoginState.getLoginBundle().getString("account"))) {
            Object info = resolveItem(true, position);
            if (info == null) {
                return;
            }
            if (info instanceof SearchInfo) {
                SearchInfo searchInfo = (SearchInfo) resolveItem(true, position);
                this.actionListener.onInfoEdit(searchInfo);
            } else if (info instanceof ContactEntry) {
                ContactEntry contact = (ContactEntry) getItem(position);
                this.actionListener.onInfoEdit(contact);
            }
            notifyDataSetChanged();
        }
    }
}
