/*
 * Backs a contact list and search ListView. Its rows come from section entries, recent contacts,
 * fixed special names and search results, and taps on a row or its inline buttons become page
 * changes, an expandable action overlay and listener callbacks. The integer mode picks the row
 * layout: mode 2 puts an add-member row before the results; mode 0 shows section rows, recent
 * contacts, the special names and then the results; other modes show section rows, recent contacts
 * and results. getCount, getItem and getView must agree on that layout, so setMode, setGroupType
 * and setRecentItems change the shared sectionCount and recentItems that all three read. Before a
 * contact goes to a listener, its numbers may be reloaded from local or roster storage,
 * deduplicated through the shared phoneSet and joined with commas into phoneNum.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.tina.external.contacts.serach.SearchInfo;

import com.obdenix.android.framework.page.contacts.ui40.YLAllContactsPage;
import com.quavivex.android.ecp.MainFrontActivity;
import com.quavivex.android.ecp.MessageMain;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Registers itself as the click and long-click listener on the row and button views it creates, so
 * one instance routes every tap by view id and by the position stored in the view's tag.
 */
public class ContactSearchAdapter4
  extends BaseAdapter
  implements View.OnClickListener, View.OnLongClickListener
{
  /**
   * Zero gives two section rows, and the second of them shows the third title and icon. Any other
   * value gives three rows; outside modes 0 and 2 it also appends its own value in parentheses to
   * the second title.
   */
  private int groupType = 0;
  /**
   * Titles and icons are parallel arrays indexed by section row. The second row may borrow index
   * 2, depending on groupType.
   */
  public String[] sectionTitles = { "聊天群", "新朋友", "公众帐号" };
  public int[] sectionIcons = { R.drawable.icon_tab_chatgroup_black, R.drawable.icon_contact_group_black, R.drawable.icon_tab_my_black };

  /**
   * In mode 0 these strings take the rows between recent contacts and results. The first is drawn
   * as a header with its tap target hidden; the second is drawn as the assistant row, which starts
   * a chat screen when tapped.
   */
  public String[] specialNames = { "@", "翼聊小助手" };
  /**
   * Rows at positions below this count are section rows. It is 1 until setMode runs, and
   * afterwards 0, 2 or 3.
   */
  protected int sectionCount = 1;
  /**
   * Stays -1 until setMode is called. Mode 2 uses the add-member layout and mode 0 the section,
   * recent, special-name and result layout; every other value uses the plain layout in getItem's
   * last branch.
   */
  public int mode = -1;

  protected boolean loaded = false;
  protected View inputView;
  protected InputMethodManager inputMethod;
  /**
   * Gates both the highlighted detail text and avatar loading from the image cache.
   */
  public boolean highlightEnabled = false;
  /**
   * Search results. In every layout they follow all other rows.
   */
  public SearchInfo[] items;
  /**
   * Shown right after the section rows. setRecentItems keeps them only in mode 0, but getBodyCount
   * counts them whenever the field is set.
   */
  public SearchInfo[] recentItems;
  HashMap cachedPhones = new HashMap();

  /**
   * Scratch map for a single phone build. buildPhoneString clears and refills it and
   * joinPhoneNumbers reads its keys, so the two must run back to back, and its content reflects
   * only the latest build.
   */
  HashMap phoneSet = new HashMap();
  /**
   * When set, the card and circle overlay buttons take their object from this list at the row
   * position instead of from getItem.
   */
  ArrayList list;
  private ListLoadListener resultListener;
  private ItemActionListener3 selectionListener;
  private ContactActionListener2 actionListener;
  /**
   * Together with expanded, marks the one row whose operation overlay is visible. -1 means no row
   * has been chosen yet.
   */
  public int selectedPosition = -1;
  protected Boolean expanded = Boolean.valueOf(false);
  protected LayoutInflater inflater;
  protected Context context;

  /**
   * Section-row taps and the assistant row cast the context to MainFrontActivity or Activity, so
   * those paths need a context of that kind.
   */
  public ContactSearchAdapter4(Context ctx)
  {
    this.inflater = LayoutInflater.from(ctx);
    this.context = ctx;
  }



  /**
   * Nothing loads unless highlightEnabled is set. The cache lookup gets only the contact id, while
   * the handler gets the info and the view so it can apply the result.
   */
  private void loadAvatar(int contactId, String key, ImageView imageView, SearchInfo info)
  {
    if (this.highlightEnabled)
      ImageCache.loadCachedImage(contactId, new ImageLoadHandler5(this, info, imageView));
  }



  /**
   * Binds one row of the mode 2 layout, matching the mode 2 branch of getView. Position 0 is the
   * fixed add-member row and every other position shows a search result.
   */
  private void bindItemView(View view, ContactViewHolder7 holder, int position)
  {
    // The arrow is hidden first because a recycled view may have shown it for a section row.
    holder.statusIcon.setVisibility(View.GONE);
    Object item = getItem(position);
    if (position == 0)
    {
      holder.avatar.setClickable(false);
      setRowVisibility(holder, View.GONE, View.GONE, View.GONE);
      holder.phoneText.setVisibility(View.GONE);
      holder.divider.setVisibility(View.GONE);
      holder.nameText.setText("添加成员");
      holder.vipIcon.setVisibility(View.GONE);
      holder.avatar.setImageResource(R.drawable.icon_allgroup_memadd);
    }
    else if ((item instanceof SearchInfo))
    {
      holder.avatar.setClickable(false);
      SearchInfo info = (SearchInfo)item;
      // A result with a group title shows that title as a header above its row; without one, the
      // header parts are hidden.
      if ((info == null) || (info.groupTitle == null))
        setRowVisibility(holder, View.GONE, View.GONE, View.GONE);
      else
      {
        holder.summaryText.setText(info.groupTitle);
        setRowVisibility(holder, View.VISIBLE, View.GONE, View.VISIBLE);
      }
      holder.nameText.setText(info.name);
      Object text;
      if (info.avatar != null)
        holder.avatar.setImageBitmap(info.avatar);
      else
      {
        // Without a cached bitmap the default head is shown and a key is chosen: the account if
        // present, else the phone string, else its first comma-separated number. For example,
        // "111,222" yields "111".
        holder.avatar.setImageResource(R.drawable.icon_contact_head_photo);
        if (StringUtils.isNotEmpty(info.account))
          text = info.account;
        else if (info.phoneNum.indexOf(",") == -1)
          text = info.phoneNum;
        else
          text = info.phoneNum.split(",")[0];
        // The avatar's tag becomes the info object, replacing the position tag written in getView.
        holder.avatar.setTag(info);
        loadAvatar(info.contactId, (String)text, holder.avatar, info);
      }
      text = info.detail;
      // A non-empty detail line is shown, highlighted only when both the item and the adapter
      // allow it. An empty one hides the line and its container.
      if (!StringUtils.isEmpty((String)text))
      {
        if ((info.highlight) && (this.highlightEnabled))
          HighlightHelper.highlight(this.context, holder.phoneText, (String)text);
        else
          holder.phoneText.setText((CharSequence)text);
        holder.phoneText.setBackgroundResource(R.drawable.list_selector_background_transition);
        holder.phoneText.setVisibility(View.VISIBLE);
        holder.divider.setVisibility(View.VISIBLE);
      }
      else
      {
        holder.phoneText.setVisibility(View.GONE);
        holder.divider.setVisibility(View.GONE);
      }
      // The account marker shows for any result that has an account.
      boolean hasAccount = !TextUtils.isEmpty(info.account);
      holder.vipIcon.setVisibility(hasAccount ? View.VISIBLE : View.GONE);
    }
    // Must run on every bind, because a recycled view keeps the overlay state of the row it last
    // showed.
    updateOperationButtons(view, holder, position);
  }

  /**
   * Replaces phoneNum with freshly read, deduplicated numbers. Roster reads merge the roster and
   * extra roster lists; local reads use the device contact's phones.
   */
  private void loadPhoneNumbers(SearchInfo info)
  {
    EcpContactSync contactSync = new EcpContactSync(this.context);
    // Cleared first, so when the local lookup returns null, phoneNum stays null rather than
    // keeping the old value.
    info.phoneNum = null;
    AppLog.logTrace("getEcpOtherPhonesForList::gainAccount");
    if (info != null)
    {
      // Reduces to: mode 1 reads local phones, mode 0 reads roster phones, and any other mode
      // reads local phones unless the source value equals FRIEND's. For example, in mode 2 a
      // FRIEND contact gets roster numbers, while a contact with no source gets local ones.
      boolean useLocalPhones = (this.mode == 1) || ((this.mode != 0) && ((info == null) || (info.source == null) || (!ContactSource.FRIEND.getValue().equals(info.source.getValue()))));
      if (useLocalPhones)
      {
        AppLog.logTrace("getEcpOtherPhonesForList::gainAccount::local");
        ArrayList localPhones = contactSync.getLocalPhones(info.contactId);
        if (localPhones != null)
          info.phoneNum = buildPhoneString(localPhones);
      }
      else
      {
        AppLog.logTrace("getEcpOtherPhonesForList::gainAccount::roster");
        ArrayList rosterPhones = contactSync.getRosterPhones(info.contactId);
        ArrayList extraPhones = contactSync.getRosterExtraPhones(info.contactId);
        // Both roster lists are merged before deduplication, so a number present in both ends up
        // once in the result.
        ArrayList allPhones = new ArrayList();
        allPhones.addAll(rosterPhones);
        allPhones.addAll(extraPhones);
        info.phoneNum = buildPhoneString(allPhones);
      }
    }
  }

  /**
   * Empty or null numbers are dropped. Duplicates collapse because the number is both key and
   * value.
   */
  private void addPhone(String phone)
  {
    if (!TextUtils.isEmpty(phone))
      this.phoneSet.put(phone, phone);
  }

  /**
   * The arguments map in order to the summary header, the arrow icon and the action row. Callers
   * pass View.VISIBLE and View.GONE, or their raw values 0 and 8.
   */
  private static void setRowVisibility(ContactViewHolder7 holder, int summaryVisibility, int arrowVisibility, int actionRowVisibility)
  {
    holder.actionRow.setVisibility(actionRowVisibility);
    holder.summaryText.setVisibility(summaryVisibility);
    holder.arrowIcon.setVisibility(arrowVisibility);
  }

  /**
   * Deduplicates the phones into phoneSet and joins them with commas through joinPhoneNumbers, so
   * the output follows HashMap order, not input order. ["111","222","111",""] gives 111 and 222
   * once each, in either order. An empty list gives "", and only a null list gives null.
   */
  private String buildPhoneString(ArrayList phones)
  {
        String str = null;
        if(phones != null)
        {
            // Clearing is required because phoneSet is shared; without it, numbers from the
            // previous contact would be joined into this one.
            phoneSet.clear();
            HashMap hashmap = new HashMap();
            String s;
            for(Iterator iterator = phones.iterator(); iterator.hasNext(); )
            {
                s = (String)iterator.next();
                // Reading the first character throws on an empty string and on null, so such
                // entries are skipped first.
                if(TextUtils.isEmpty(s))
                    continue;
                s.charAt(0);
                // The local map tracks what this call has already seen; phoneSet's own keys would
                // also collapse repeats.
                if(!hashmap.containsKey(s))
                {
                    hashmap.put(s, s);
                    if(!TextUtils.isEmpty(s))
                        phoneSet.put(s, s);
                }
            }

            str = joinPhoneNumbers();
        }
        return str;
   }

/**
 * Binds a row for every mode other than 2, matching that branch of getView. String items are
 * section rows or, in mode 0, the special names. SearchInfo items are recent contacts or results,
 * and their header text depends on their offset past the section rows.
 */
private void bindRowView(View view, ContactViewHolder7 holder, int i)
    {
        Object obj = getItem(i);
        // The tap target is shown by default because the special header row hides it and a
        // recycled view may still be in that state.
        holder.tagContainer.setVisibility(View.VISIBLE);
        if(obj instanceof String)
        {
            holder.avatar.setClickable(false);
            // Outside mode 0 a String only comes from a section row, which gets the icon at its
            // own index.
            if(mode != 0 || specialNames == null)
            {
                if(i < sectionCount)
                {
                    setRowVisibility(holder, 8, 8, 8);
                    holder.phoneText.setVisibility(View.GONE);
                    holder.divider.setVisibility(View.GONE);
                    holder.statusIcon.setVisibility(View.VISIBLE);
                    holder.nameText.setText(obj.toString());
                    holder.vipIcon.setVisibility(View.GONE);
                    holder.avatar.setImageResource(sectionIcons[i]);
                }
            } else
            if(i >= sectionCount)
            {
                // j is the offset into the special names. With 2 section rows and 3 recent
                // contacts, position 5 gives j 0 (the header row) and position 6 gives j 1 (the
                // assistant row).
                int j = i - sectionCount;
                if(recentItems != null)
                    j -= recentItems.length;
                if(j == 0)
                {
                    holder.statusIcon.setVisibility(View.GONE);
                    holder.summaryText.setText(obj.toString());
                    setRowVisibility(holder, 0, 8, 0);
                    // Hiding the tap target leaves only the header text, so this row cannot be
                    // tapped.
                    holder.tagContainer.setVisibility(View.GONE);
                } else
                if(j == 1)
                {
                    setRowVisibility(holder, 8, 8, 8);
                    holder.phoneText.setVisibility(View.GONE);
                    holder.divider.setVisibility(View.GONE);
                    holder.statusIcon.setVisibility(View.GONE);
                    holder.nameText.setText(obj.toString());
                    holder.vipIcon.setVisibility(View.GONE);
                    holder.avatar.setImageResource(R.drawable.icon_xiaozhushou);
                }
            } else
            {
                // In mode 0 a section row picks its icon by the same rule as getIconResource: with
                // groupType 0, the second row shows the third icon.
                setRowVisibility(holder, 8, 8, 8);
                holder.phoneText.setVisibility(View.GONE);
                holder.divider.setVisibility(View.GONE);
                holder.statusIcon.setVisibility(View.VISIBLE);
                holder.nameText.setText(obj.toString());
                holder.vipIcon.setVisibility(View.GONE);
                ImageView imageview = holder.avatar;
                int k;
                if(i < sectionCount)
                {
                    if(i == 0)
                        k = sectionIcons[i];
                    else
                    if(i == 1)
                    {
                        if(groupType == 0)
                            k = sectionIcons[2];
                        else
                            k = sectionIcons[i];
                    } else
                    if(i == 2)
                        k = sectionIcons[i];
                    else
                        k = sectionIcons[0];
                } else
                {
                    k = sectionIcons[0];
                }
                imageview.setImageResource(k);
                // The extra thumbnail marks the last section row only.
                if(i == sectionCount - 1)
                    holder.thumbnail.setVisibility(View.VISIBLE);
                // The new-roster flag is read from per-account preferences, and only for the
                // second row when groupType is non-zero.
                if(i == 1 && groupType > 0)
                {
                    if(DialPrefs.getInstance((MainFrontActivity)context, LoginState.getLoginBundle().getString("account")).isContactNewRoster())
                        holder.flagIcon.setVisibility(View.VISIBLE);
                    else
                        holder.flagIcon.setVisibility(View.GONE);
                }
            }
        } else
        if((obj instanceof SearchInfo))
        {
            holder.avatar.setClickable(false);
            holder.statusIcon.setVisibility(View.GONE);
            SearchInfo searchinfo;
            int l;
            // In mode 0 the special names sit between recent contacts and results, so for results
            // l is moved back by their count. Example: 2 sections, 3 recent and 2 specials;
            // position 7 gives 5, then 3, which equals recentItems.length, so the first result can
            // show its group title.
            if(mode == 0 && specialNames != null)
            {
                l = i - sectionCount;
                if(recentItems == null || l >= recentItems.length)
                    l -= specialNames.length;
            } else
            {
                l = i - sectionCount;
            }
            searchinfo = (SearchInfo)obj;
            // The first recent contact carries the favourites header and later recent contacts
            // show none. Results show their group title when they have one.
            if(recentItems != null && recentItems.length > 0 && l == 0)
            {
                holder.summaryText.setText(R.string.favorite_contact);
                setRowVisibility(holder, 0, 0, 0);
            } else
            if((recentItems == null || recentItems.length <= 0 || l >= recentItems.length) && searchinfo != null && searchinfo.groupTitle != null)
            {
                holder.summaryText.setText(searchinfo.groupTitle);
                setRowVisibility(holder, 0, 8, 0);
            } else
            {
                setRowVisibility(holder, 8, 8, 8);
            }
            holder.nameText.setText(searchinfo.name);
            if(searchinfo.avatar != null)
            {
                holder.avatar.setImageBitmap(searchinfo.avatar);
            } else
            {
                // Same key rule as in bindItemView: account, else the single phone, else the first
                // of several.
                holder.avatar.setImageResource(R.drawable.icon_contact_head_photo);
                String s = null;
                if(StringUtils.isNotEmpty(searchinfo.account))
                    s = searchinfo.account;
                else
                if(searchinfo.phoneNum.indexOf(",") == -1)
                    s = searchinfo.phoneNum;
                else
                    s = searchinfo.phoneNum.split(",")[0];
                holder.avatar.setTag(searchinfo);
                loadAvatar(searchinfo.contactId, s, holder.avatar, searchinfo);
            }
            String s1 = searchinfo.detail;
            if(!StringUtils.isEmpty(s1))
            {
                if(searchinfo.highlight && highlightEnabled)
                    HighlightHelper.highlight(context, holder.phoneText, s1);
                else
                    holder.phoneText.setText(s1);
                holder.phoneText.setBackgroundResource(R.drawable.list_selector_background_transition);
                holder.phoneText.setVisibility(View.VISIBLE);
                holder.divider.setVisibility(View.VISIBLE);
            } else
            {
                holder.phoneText.setVisibility(View.GONE);
                holder.divider.setVisibility(View.GONE);
            }
            // Mode 0 never shows the account marker, even for contacts that have an account.
            if(mode == 0)
            {
                holder.vipIcon.setVisibility(View.GONE);
            } else
            {
                boolean flag = !TextUtils.isEmpty(searchinfo.account);
                holder.vipIcon.setVisibility(flag ? View.VISIBLE : View.GONE);
            }
        }
        // Runs for every row type so the overlay follows the current selection.
        updateOperationButtons(view, holder, i);
    }

    /**
     * Reloads numbers only when phonesLoaded is false, and the mode is not consulted: FRIEND
     * sources read roster plus extra roster phones, all others read local phones. phonesLoaded is
     * not changed here, so another call reads again.
     */
    private void loadPhoneNumbersIfNeeded(SearchInfo searchinfo)
    {
        if(searchinfo == null || !searchinfo.phonesLoaded)
        {
            EcpContactSync contactdao = new EcpContactSync(context);
            searchinfo.phoneNum = null;
            AppLog.logTrace("getEcpOtherPhonesForList::gainAccount");
            if(searchinfo != null && searchinfo.source != null && ContactSource.FRIEND.getValue().equals(searchinfo.source.getValue()))
            {
                AppLog.logTrace("getEcpOtherPhonesForList::gainAccount::roster");
                ArrayList arraylist = contactdao.getRosterPhones(searchinfo.contactId);
                ArrayList arraylist1 = contactdao.getRosterExtraPhones(searchinfo.contactId);
                ArrayList arraylist2 = new ArrayList();
                arraylist2.addAll(arraylist);
                arraylist2.addAll(arraylist1);
                searchinfo.phoneNum = buildPhoneString(arraylist2);
            } else
            {
                AppLog.logTrace("getEcpOtherPhonesForList::gainAccount::local");
                ArrayList arraylist3 = contactdao.getLocalPhones(searchinfo.contactId);
                if(arraylist3 != null)
                    searchinfo.phoneNum = buildPhoneString(arraylist3);
            }
        }
    }

    /**
     * Mode 2 position mapping: 0 is the add-member row and gives null, n gives items[n-1], and any
     * position past the end gives null.
     */
    private Object getSearchInfoAt(int i)
    {
        Object obj = null;
        if(i != 0)
        {
            int j = i - 1;
            if(j >= 0 && items != null && items != null && j < items.length)
                obj = items[j];
        }
        return obj;
    }

    /**
     * Joins in list order with commas and no trailing separator. ["a","b","c"] gives "a,b,c" and
     * an empty list gives "".
     */
    private static String joinWithComma(ArrayList arraylist)
    {
        String s1;
        StringBuffer stringbuffer = new StringBuffer();
        int i = 0;
        Iterator iterator = arraylist.iterator();
        do
        {
            if(!iterator.hasNext())
                break;
            String s = (String)iterator.next();
            if(i == 0)
            {
                stringbuffer.append(s);
            } else
            {
                stringbuffer.append(",");
                stringbuffer.append(s);
            }
            i++;
        } while(true);
        s1 = stringbuffer.toString();
        return s1;
    }

    /**
     * Shows the operation overlay only on the selected row while expanded is true, and hides it on
     * every other row that already has one.
     */
    private void updateOperationButtons(View view, ContactViewHolder7 holder, int i)
    {
        if(selectedPosition == i && expanded.booleanValue())
        {
            // A ViewStub inflates only once, so the inflated overlay is kept in the holder. It is
            // inflated again only when the holder has none or the kept one has no parent.
            if(holder.selectedOverlay == null || holder.selectedOverlay.getParent() == null)
            {
                holder.selectedOverlay = ((ViewStub)view.findViewById(R.id.lay_contact_opr)).inflate();
                holder.callButton = (ImageButton)view.findViewById(R.id.btn_contact_opr_im);
                holder.messageButton = (ImageButton)view.findViewById(R.id.btn_contact_opr_card);
                holder.moreButton = (ImageButton)view.findViewById(R.id.btn_contact_opr_circle);
                holder.callButton.setOnClickListener(this);
                holder.messageButton.setOnClickListener(this);
                holder.moreButton.setOnClickListener(this);
            }
            // The buttons are retagged on every bind so a recycled row reports its current
            // position to onClick.
            holder.callButton.setTag(Integer.valueOf(i));
            holder.messageButton.setTag(Integer.valueOf(i));
            holder.moreButton.setTag(Integer.valueOf(i));
            holder.selectedOverlay.setVisibility(View.VISIBLE);
        } else
        if(holder.selectedOverlay != null)
        {
            holder.selectedOverlay.setVisibility(View.GONE);
        }
    }

    /**
     * For a FRIEND source, uses roster phones when there is at least one. Otherwise, and for every
     * other source, it falls back to local phones. Extra roster phones are not read on this path.
     */
    private void loadPhoneNumbersFromRoster(SearchInfo searchinfo)
    {
        EcpContactSync contactdao = new EcpContactSync(context);
        searchinfo.phoneNum = null;
        AppLog.logTrace("getEcpOtherPhonesForList::gainAccount");
        if(searchinfo != null && searchinfo.source != null && ContactSource.FRIEND.getValue().equals(searchinfo.source.getValue()))
        {
            ArrayList arraylist = contactdao.getRosterPhones(searchinfo.contactId);
            AppLog.logTrace("getEcpOtherPhonesForList::gainAccount0");
            if(arraylist != null && arraylist.size() > 0)
            {
                AppLog.logTrace("getEcpOtherPhonesForList::gainAccount1");
                searchinfo.phoneNum = buildPhoneString(arraylist);
                return;
            }
        }
        AppLog.logTrace("getEcpOtherPhonesForList::gainAccount2");
        ArrayList arraylist1 = contactdao.getLocalPhones(searchinfo.contactId);
        if(arraylist1 != null)
            searchinfo.phoneNum = buildPhoneString(arraylist1);
    }

    /**
     * Counts section rows, results and recent contacts, but not special names or the add-member
     * row, which getCount adds per mode. Example: 2 sections, 5 results and 3 recent give 10.
     */
    private int getBodyCount()
    {
        int i = 0 + sectionCount;
        if(items != null)
            i += items.length;
        if(recentItems != null)
            i += recentItems.length;
        return i;
    }

    /**
     * Mode 0 position mapping, identical to getItem's mode 0 branch: section rows, then recent
     * contacts, then special names, then results. With 2 sections, 3 recent and 2 specials,
     * position 7 gives items[0]; positions past the results give null.
     */
    private Object getItemAt(int i)
    {
        if(i < sectionCount)
        {
            if(i == 0)
                return sectionTitles[i];
            if(i == 1)
                return groupType == 0 ? sectionTitles[2] : sectionTitles[i];
            if(i == 2)
                return sectionTitles[i];
        }
        int l = i - sectionCount;
        if(recentItems != null)
        {
            if(l < recentItems.length)
                return recentItems[l];
            l -= recentItems.length;
        }
        if(specialNames != null)
        {
            if(l < specialNames.length)
                return specialNames[l];
            l -= specialNames.length;
        }
        return items != null && l < items.length ? items[l] : null;
    }

    /**
     * Acts only on FRIEND sources, replacing phoneNum with deduplicated local phones. For any
     * other source, phoneNum is left as it is.
     */
    private void loadPhoneNumber(SearchInfo searchinfo)
    {
        if(searchinfo != null && searchinfo.source != null && ContactSource.FRIEND.getValue().equals(searchinfo.source.getValue()))
        {
            // Cleared first so that a null local result leaves phoneNum null.
            searchinfo.phoneNum = null;
            AppLog.logTrace((new StringBuilder()).append("fireIM phonenum0 ==").append(searchinfo.phoneNum).toString());
            ArrayList arraylist = (new EcpContactSync(context)).getLocalPhones(searchinfo.contactId);
            if(arraylist != null)
                searchinfo.phoneNum = buildPhoneString(arraylist);
            AppLog.logTrace((new StringBuilder()).append("fireIM phonenum0 ==").append(searchinfo.phoneNum).toString());
        }
    }

    /**
     * Section rows follow the groupType rule for the second row. Positions past the section rows
     * fall back to the first icon.
     */
    private int getIconResource(int i)
    {
        if(i < sectionCount)
        {
            if(i == 0)
                return sectionIcons[i];
            if(i == 1)
                return groupType == 0 ? sectionIcons[2] : sectionIcons[i];
            if(i == 2)
                return sectionIcons[i];
        }
        return sectionIcons[0];
    }

    /**
     * Opens a new SearchFragment as the current page of the hosting activity.
     */
    private void openPage()
    {
        SearchFragment searchfragment = new SearchFragment((MainFrontActivity)context);
        ((MainFrontActivity)context).showPage(searchfragment, 0);
    }

    /**
     * Mirrors getItem's last branch, except the third section row has no case here and gives null.
     * The second title gets groupType in parentheses; groupType 2 appends "(2)". Recent contacts
     * come before results.
     */
    private Object getItemLabel(int i)
    {
        Object obj = null;
        if(i < sectionCount)
        {
            if(i == 0)
                return sectionTitles[i];
            if(i == 1)
                return (new StringBuilder()).append(sectionTitles[i]).append("(").append(groupType).append(")").toString();
        }
        int l = i - sectionCount;
        if(l >= 0 && (items != null || recentItems != null))
        {
            if(recentItems != null && l < recentItems.length)
                obj = recentItems[l];
            else
            if(items != null && l < items.length && recentItems == null)
                obj = items[l];
            else
            if(items != null && recentItems != null && i >= recentItems.length && l - recentItems.length < items.length)
                obj = items[l - recentItems.length];
        }
        return obj;
    }

    /**
     * Joins phoneSet's keys with commas in map iteration order. An empty set gives "".
     */
    private String joinPhoneNumbers()
    {
        StringBuffer stringbuffer = new StringBuffer();
        int i = 0;
        for(Iterator iterator = phoneSet.entrySet().iterator(); iterator.hasNext();)
        {
            String s = (String)((java.util.Map.Entry)iterator.next()).getKey();
            if(i == 0)
            {
                stringbuffer.append(s);
            } else
            {
                stringbuffer.append(",");
                stringbuffer.append(s);
            }
            i++;
        }

        return stringbuffer.toString();
    }

    /**
     * Position 0 always collapses, tapping the selected row again toggles it, and any other row
     * becomes selected and expanded. The position is stored in every case.
     */
    private void setSelectedPosition(int i)
    {
        if(i == 0)
        {
            expanded = Boolean.valueOf(false);
        } else
        if(selectedPosition == i)
        {
            if(!expanded.booleanValue())
                expanded = Boolean.valueOf(true);
            else
                expanded = Boolean.valueOf(false);
        } else
        {
            expanded = Boolean.valueOf(true);
        }
        selectedPosition = i;
    }

    /**
     * sectionCount restarts at 3 on each call. Mode 0 recomputes it from groupType (2 or 3), modes
     * 1 and 2 set it to 0, and other modes keep 3. A later setGroupType call sets it to 2 or 3 in
     * any mode.
     */
    public final void setMode(int i)
    {
        sectionCount = 3;
        mode = i;
        if(mode == 0)
            setGroupType(groupType);
        else
        if(mode == 1)
            sectionCount = 0;
        else
        if(mode == 2)
            sectionCount = 0;
    }

    /**
     * Section rows never expand. Other rows toggle when tapped again and expand when newly tapped.
     * Example: tapping a result twice expands it and then collapses it, while tapping a section
     * row collapses whatever was open.
     */
    private void updateSelection(int i)
    {
        boolean flag;
        if(i < sectionCount)
        {
            flag = false;
        } else
        if(mode == 0)
        {
            int j = i - sectionCount;
            if(recentItems != null)
                j -= recentItems.length;
            // the assistant row opens a chat and never expands
            flag = j != 1;
        } else
        {
            flag = true;
        }
        // Toggles only when the same expandable row is tapped again; in every other case the
        // expanded state is set directly from flag.
        if(flag && selectedPosition == i)
            expanded = Boolean.valueOf(!expanded.booleanValue());
        else
            expanded = Boolean.valueOf(flag);
        selectedPosition = i;
    }

    /**
     * Mode 2 tap handling. Tapping the add-member row with a result listener set hands that
     * listener a new list of all current results and then collapses; other rows toggle like
     * setSelectedPosition. The view is redrawn before the selection listener is told, and it is
     * told only when the row ended up expanded.
     */
    private void toggleExpansion(int i)
    {
        boolean flag = false;
        if(i == 0 && resultListener != null)
        {
            ArrayList arraylist = new ArrayList();
            // With no results, the method returns before touching the selection or redrawing.
            if(items == null)
                return;
            SearchInfo asearchinfo[] = items;
            int j = asearchinfo.length;
            for(int k = 0; k < j; k++)
            {
                SearchInfo searchinfo = asearchinfo[k];
                arraylist.add(searchinfo);
            }

            resultListener.onListLoaded(arraylist);
        }
        if(i == 0)
            expanded = Boolean.valueOf(false);
        else
        if(selectedPosition == i)
        {
            if(!expanded.booleanValue())
                flag = true;
            expanded = Boolean.valueOf(flag);
        } else
        {
            expanded = Boolean.valueOf(true);
        }
        selectedPosition = i;
        // The redraw makes getView move the overlay to the new selection.
        notifyDataSetChanged();
        if(expanded.booleanValue() && selectionListener != null)
            selectionListener.onItemClick(i);
    }

    /**
     * Tap handling for every layout except mode 2. Section rows open pages and the mode 0
     * assistant row starts a chat screen; selection update, redraw and the listener call then run
     * for every row.
     */
    private void handleRowClick(int i)
    {
        if(i < sectionCount)
        {
            if(i == 0)
            {
                FriendListPage friendlistpage = FriendListPage.getInstance((MainFrontActivity)context);
                ((MainFrontActivity)context).showPage(friendlistpage, 0);
            } else
            if(i == 1)
            {
                // With groupType 0 the second row opens the search page, like the third. Otherwise
                // it opens the shared contacts page, creating the page and its helpers on first
                // use, and clears the per-account new-roster flag so the marker hides on the next
                // bind.
                if(groupType == 0)
                {
                    openPage();
                } else
                {
                    MainFrontActivity mainfrontactivity = (MainFrontActivity)context;
                    if(ContactsPage.instance == null)
                        ContactsPage.instance = new ContactsPage(mainfrontactivity);
                    if(ContactsPage.instance.accountHelper == null)
                        ContactsPage.instance.accountHelper = new RosterAction(mainfrontactivity);
                    if(ContactsPage.instance.groupHelper == null)
                        ContactsPage.instance.groupHelper = new NewRosterHandler(mainfrontactivity);
                    ((MainFrontActivity)context).showPage(ContactsPage.instance, 0);
                    DialPrefs.getInstance((MainFrontActivity)context, LoginState.getLoginBundle().getString("account")).setContactNewRoster(false);
                    YLAllContactsPage.getInstence((MainFrontActivity)context);
                    YLAllContactsPage.hasNewRoster = false;
                }
            } else
            if(i == 2)
                openPage();
        } else
        if(mode == 0)
        {
            // Same offset as in bindRowView: j 1 is the second special name.
            int j = i - sectionCount;
            if(recentItems != null)
                j -= recentItems.length;
            if(j == 1)
            {
                // The chat screen is started with fixed extras and then given a left-push
                // transition, which needs the context to be an Activity.
                Intent intent = new Intent();
                intent.setClass(context, MessageMain.class);
                intent.putExtra("phone", "10000");
                intent.putExtra("name", "翼聊小助手");
                intent.putExtra("mode", 1);
                intent.putExtra("page_code", 260);
                context.startActivity(intent);
                ((Activity)context).overridePendingTransition(R.anim.activity_push_left_in, R.anim.activity_push_left_out);
            }
        }
        // Runs after any page change, so even section taps reset the overlay state.
        updateSelection(i);
        notifyDataSetChanged();
        if(expanded.booleanValue() && selectionListener != null)
            selectionListener.onItemClick(i);
    }

    /**
     * Same flow as the call-button branch of onClick, but without collapsing. Numbers are reloaded
     * only when not yet loaded and the item has no network contact id, then the item goes to
     * onInfoSelect. The row must hold a SearchInfo for the cast to succeed.
     */
    private void fetchPhoneAndNotify(int i)
    {
        if(actionListener != null)
        {
            SearchInfo searchinfo = (SearchInfo)getItem(i);
            AppLog.logTrace((new StringBuilder()).append("fireIM phonenum00000 ==").append(searchinfo.phoneNum).toString());
            if(!searchinfo.phonesLoaded && StringUtils.isEmpty(searchinfo.netContactId))
            {
                EcpContactSync contactdao = new EcpContactSync(context);
                searchinfo.phoneNum = null;
                AppLog.logTrace("getEcpOtherPhonesForList::gainAccount");
                if(searchinfo != null)
                {
                    // Same selection rule as in loadPhoneNumbers: mode 1 reads local, mode 0 reads
                    // roster, other modes read roster only for FRIEND sources.
                    boolean flag = (mode == 1) || ((mode != 0) && ((searchinfo == null) || (searchinfo.source == null) || (!ContactSource.FRIEND.getValue().equals(searchinfo.source.getValue()))));
                    if(flag)
                    {
                        AppLog.logTrace("getEcpOtherPhonesForList::gainAccount::local");
                        ArrayList arraylist1 = contactdao.getLocalPhones(searchinfo.contactId);
                        if(arraylist1 != null)
                            searchinfo.phoneNum = buildPhoneString(arraylist1);
                    } else
                    {
                        AppLog.logTrace("getEcpOtherPhonesForList::gainAccount::roster");
                        ArrayList arraylist = contactdao.getRosterPhones(searchinfo.contactId);
                        ArrayList arraylist2 = contactdao.getRosterExtraPhones(searchinfo.contactId);
                        ArrayList arraylist3 = new ArrayList();
                        arraylist3.addAll(arraylist);
                        arraylist3.addAll(arraylist2);
                        searchinfo.phoneNum = buildPhoneString(arraylist3);
                    }
                }
            }
            AppLog.logTrace((new StringBuilder()).append("fireIM phonenum ==").append(searchinfo.phoneNum).toString());
            actionListener.onInfoSelect(searchinfo);
        }
    }

    /**
     * Refreshes a FRIEND contact's numbers from local phones, then passes the whole item to
     * onInfoAdd.
     */
    private void openItemDetail(int i)
    {
        if(actionListener != null)
        {
            SearchInfo searchinfo = (SearchInfo)getItem(i);
            loadPhoneNumber(searchinfo);
            actionListener.onInfoAdd(searchinfo);
        }
    }

    /**
     * Passes the phone string and name to onContactAdd. For a FRIEND contact, the string is
     * rebuilt from local phones first.
     */
    private void dialItem(int i)
    {
        if(actionListener != null)
        {
            SearchInfo searchinfo = (SearchInfo)getItem(i);
            loadPhoneNumber(searchinfo);
            actionListener.onContactAdd(searchinfo.phoneNum, searchinfo.name);
        }
    }

    /**
     * Uses the external list when set, indexing it by adapter position; otherwise it uses the item
     * at that position.
     */
    private void onFirstActionClick(int i)
    {
        if(actionListener != null)
        {
            Object obj;
            if(list != null)
                obj = list.get(i);
            else
                obj = (SearchInfo)getItem(i);
            actionListener.onInfoEdit(obj);
        }
    }

    /**
     * Same choice between the external list and getItem as the first action, but the object goes
     * to onInfoDelete.
     */
    private void onSecondActionClick(int i)
    {
        if(actionListener != null)
        {
            Object obj;
            if(list != null)
                obj = list.get(i);
            else
                obj = (SearchInfo)getItem(i);
            actionListener.onInfoDelete(obj);
        }
    }

    public final void setInputView(InputMethodManager inputmethodmanager, View view)
    {
        inputMethod = inputmethodmanager;
        inputView = view;
    }

    /**
     * The list is indexed directly by adapter position, so in modes 0 and 2 its indices line up
     * with section, special and add-member rows too.
     */
    public final void setList(ArrayList arraylist)
    {
        list = arraylist;
    }

    public final void setResultListener(ListLoadListener listloadlistener)
    {
        resultListener = listloadlistener;
    }

    public final void setActionListener(ContactActionListener2 contactactionlistener2)
    {
        actionListener = contactactionlistener2;
    }

    public final void setSelectionListener(ItemActionListener3 itemactionlistener3)
    {
        selectionListener = itemactionlistener3;
    }

    /**
     * Sets loaded to true whatever the argument.
     */
    public final void markLoaded(boolean flag)
    {
        loaded = true;
    }

    /**
     * Recent contacts are kept only in mode 0, so setMode must run first; in any other mode this
     * clears them.
     */
    public final void setRecentItems(SearchInfo asearchinfo[])
    {
        recentItems = null;
        if(mode == 0)
            recentItems = asearchinfo;
    }

    /**
     * Reports emptiness only for modes 1 and 2. Other modes always give false, since their section
     * and special rows remain.
     */
    public final boolean isNoResults()
    {
        boolean flag;
        if((mode == 2 || mode == 1) && (items == null || items.length == 0))
            flag = true;
        else
            flag = false;
        return flag;
    }

    /**
     * Zero gives two section rows and any other value three, whatever the current mode.
     */
    public final void setGroupType(int type)
    {
        groupType = type;
        if(type == 0)
            sectionCount = 2;
        else
            sectionCount = 3;
    }

    /**
     * True when results plus recent contacts number zero. Section rows and special names are not
     * counted.
     */
    public final boolean hasNoItems()
    {
        boolean flag;
        int i;
        if(items != null)
            i = items.length;
        else
            i = 0;
        if(recentItems != null)
            i += recentItems.length;
        if(i != 0)
            flag = false;
        else
            flag = true;
        return flag;
    }

    /**
     * Collapses the overlay and redraws but keeps selectedPosition, so the next tap on that row
     * expands it again.
     */
    public final void clearSelection()
    {
        expanded = Boolean.valueOf(false);
        notifyDataSetChanged();
    }

    /**
     * Mode 2 adds the add-member row and mode 0 adds the special names to getBodyCount. Example in
     * mode 0 with 2 sections, 5 results, 3 recent and 2 special names: 2+5+3+2 = 12 rows.
     */
    @Override
    public int getCount()
    {
        int i;
        if(mode == 2)
            i = 1 + getBodyCount();
        else
        if(mode == 0)
            i = getBodyCount() + specialNames.length;
        else
            i = getBodyCount();
        return i;
    }

    @Override
    public Object getItem(int i)
    {
        Object obj;
        if(mode == 2)
        {
            if(i != 0)
            {
                int j = i - 1;
                if(j >= 0 && items != null && items != null && j < items.length)
                    return items[j];
            }
            obj = null;
        } else
        if(mode == 0)
        {
            if(i < sectionCount)
            {
                if(i == 0)
                    return sectionTitles[i];
                if(i == 1)
                    return groupType == 0 ? sectionTitles[2] : sectionTitles[i];
                if(i == 2)
                    return sectionTitles[i];
            }
            int k = i - sectionCount;
            if(recentItems != null)
            {
                if(k < recentItems.length)
                    return recentItems[k];
                k -= recentItems.length;
            }
            if(specialNames != null)
            {
                if(k < specialNames.length)
                    return specialNames[k];
                k -= specialNames.length;
            }
            obj = items != null && k < items.length ? items[k] : null;
        } else
        {
            // Other modes: section rows, then recent contacts, then results. When recent contacts
            // are set, results start at offset recentItems.length.
            if(i < sectionCount)
            {
                if(i == 0)
                    return sectionTitles[i];
                if(i == 1)
                    return (new StringBuilder()).append(sectionTitles[i]).append("(").append(groupType).append(")").toString();
                if(i == 2)
                    return sectionTitles[i];
            }
            int k = i - sectionCount;
            if(k >= 0 && (items != null || recentItems != null))
            {
                if(recentItems != null && k < recentItems.length)
                    return recentItems[k];
                if(items != null && k < items.length && recentItems == null)
                    return items[k];
                if(items != null && recentItems != null && i >= recentItems.length && k - recentItems.length < items.length)
                    return items[k - recentItems.length];
            }
            obj = null;
        }
        return obj;
    }

    @Override
    public long getItemId(int i)
    {
        return (long)i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewgroup)
    {
        final ContactViewHolder7 holder;
        // A new view is inflated once, with a holder that caches its child lookups. The tap
        // target's click listener is attached only here, since onClick reads the row from the tag.
        if(view == null)
        {
            // Start time for the trace log of how long building a new row took.
            long l = System.currentTimeMillis();
            view = inflater.inflate(R.layout.item_contact_list_sub, null);
            holder = new ContactViewHolder7(ContactSearchAdapter4.this);
            holder.nameText = (TextView)view.findViewById(R.id.name);
            holder.statusIcon = (ImageView)view.findViewById(R.id.img_arrow);
            holder.phoneText = (TextView)view.findViewById(R.id.mood);
            holder.divider = (LinearLayout)view.findViewById(R.id.lay_txt_mood);
            holder.avatar = (ImageView)view.findViewById(R.id.contact_logo);
            holder.avatar.setClickable(false);
            holder.flagIcon = (ImageView)view.findViewById(R.id.txt_newrostercount);
            holder.vipIcon = (ImageView)view.findViewById(R.id.img_is_ecp);
            holder.summaryText = (TextView)view.findViewById(R.id.sub_title_tv);
            holder.tagContainer = (LinearLayout)view.findViewById(R.id.contactnodelayout);
            holder.actionRow = view.findViewById(R.id.lay_sub);
            holder.arrowIcon = (ImageView)view.findViewById(R.id.icon_star);
            holder.extraContainer = (LinearLayout)view.findViewById(R.id.contact_select_view);
            holder.tagContainer.setOnClickListener(this);

            holder.thumbnail = (ImageView)view.findViewById(R.id.contact_head_edit);
            view.setTag(holder);
            AppLog.logTrace((new StringBuilder()).append("item show time ==").append(System.currentTimeMillis() - l).toString());
        } else
        {
            holder = (ContactViewHolder7)view.getTag();
        }
        // Long press is wired only for SearchInfo rows; other rows drop any listener left by
        // recycling.
        if ((getItem(position) instanceof SearchInfo)) {
            holder.tagContainer.setTag(Integer.valueOf(position));
            holder.tagContainer.setOnLongClickListener(this);
        } else {
            holder.tagContainer.setOnLongClickListener(null);
        }
        // The position tag is refreshed on every bind because onClick and onLongClick both read
        // it.
        holder.tagContainer.setTag(Integer.valueOf(position));
        // The thumbnail and new-roster flag are hidden on every bind and shown again only by the
        // section-row branch.
        holder.thumbnail.setVisibility(View.GONE);
        holder.flagIcon.setVisibility(View.GONE);
        // Replaced by the info object when the avatar has to be loaded from the cache.
        holder.avatar.setTag(Integer.valueOf(position));
        try {
            // Mode 2: identical to bindItemView, with position 0 as the add-member row and results
            // after it.
            if (mode == 2) {
                holder.statusIcon.setVisibility(View.GONE);
                Object obj = getItem(position);
                if (position == 0) {
                    holder.avatar.setClickable(false);
                    setRowVisibility(holder, View.GONE, View.GONE,
                            View.GONE);
                    holder.phoneText.setVisibility(View.GONE);
                    holder.divider.setVisibility(View.GONE);
                    holder.nameText.setText("添加成员");
                    holder.vipIcon.setVisibility(View.GONE);
                    holder.avatar.setImageResource(R.drawable.icon_allgroup_memadd);
                }
                else {
                    if ((obj instanceof SearchInfo)) {
                        holder.avatar.setClickable(false);
                        SearchInfo searchinfo = (SearchInfo) obj;
                        if ((searchinfo == null) || (searchinfo.groupTitle == null))
                            setRowVisibility(holder, View.GONE, View.GONE,
                                    View.GONE);
                        else {
                            holder.summaryText.setText(searchinfo.groupTitle);

                            setRowVisibility(holder, View.VISIBLE, View.GONE,
                                    View.VISIBLE);
                        }
                        holder.nameText.setText(searchinfo.name);

                        if ((searchinfo.avatar != null)) {
                            holder.avatar.setImageBitmap(searchinfo.avatar);
                        } else {
                            holder.avatar
                                    .setImageResource(R.drawable.icon_contact_head_photo);
                            String phone = null;
                            if (StringUtils.isNotEmpty(searchinfo.account)) {
                                phone = searchinfo.account;
                            } else if (searchinfo.phoneNum.indexOf(",") == -1) {
                                phone = searchinfo.phoneNum;
                            } else {
                                phone = searchinfo.phoneNum.split(",")[0];
                            }
                            holder.avatar.setTag(searchinfo);
                            loadAvatar(searchinfo.contactId, phone,
                                    holder.avatar, searchinfo);
                        }
                        String detail = searchinfo.detail;
                        if (!StringUtils.isEmpty(detail)) {

                            if ((!searchinfo.highlight) || (!this.highlightEnabled)) {
                                holder.phoneText.setText(detail);

                            } else {
                                HighlightHelper.highlight(context, holder.phoneText,
                                        detail);

                            }
                            holder.phoneText
                                    .setBackgroundResource(R.drawable.list_selector_background_transition);
                            holder.phoneText.setVisibility(View.VISIBLE);
                            holder.divider.setVisibility(View.VISIBLE);
                        } else {
                            holder.phoneText.setVisibility(View.GONE);
                            holder.divider.setVisibility(View.GONE);
                        }
                        boolean is_vip = !TextUtils.isEmpty(searchinfo.account);
                        holder.vipIcon
                                .setVisibility(is_vip ? View.VISIBLE
                                        : View.GONE);

                    }
                }
                updateOperationButtons(view, holder, position);
            }
            else {
                // Every other mode: identical to bindRowView, covering section rows, special
                // names, recent contacts and results.
                Object item = getItem(position);
                holder.tagContainer.setVisibility(View.VISIBLE);
                if (item instanceof String) {
                    String itemLabel = item.toString();

                    holder.avatar.setClickable(false);
                    if (mode != 0 || specialNames == null) {
                        if (position < sectionCount) {
                            setRowVisibility(holder, View.GONE, View.GONE, View.GONE);
                            holder.phoneText.setVisibility(View.GONE);
                            holder.divider.setVisibility(View.GONE);
                            holder.statusIcon.setVisibility(View.VISIBLE);
                            holder.nameText.setText(itemLabel);
                            holder.vipIcon.setVisibility(View.GONE);
                            holder.avatar.setImageResource(sectionIcons[position]);
                        }
                    } else if (position >= sectionCount) {
                        // Offset into the special names. With 3 section rows and no recent
                        // contacts, position 3 is the header and position 4 the assistant row.
                        int position_num = position - sectionCount;
                        if(recentItems!=null) position_num=position_num-recentItems.length;
                        if(position_num==0){
                            holder.statusIcon.setVisibility(View.GONE);
                            holder.summaryText.setText(itemLabel);
                            setRowVisibility(holder, View.VISIBLE, View.GONE,
                                    View.VISIBLE);
                            holder.tagContainer.setVisibility(View.GONE);
                        }
                        else if(position_num==1){
                            setRowVisibility(holder, View.GONE, View.GONE,
                                    View.GONE);
                            holder.phoneText.setVisibility(View.GONE);
                            holder.divider.setVisibility(View.GONE);
                            holder.statusIcon.setVisibility(View.GONE);
                            holder.nameText.setText(itemLabel);
                            holder.vipIcon.setVisibility(View.GONE);
                            holder.avatar.setImageResource(R.drawable.icon_xiaozhushou);
                        }
                    } else {
                        setRowVisibility(holder, View.GONE, View.GONE,
                                View.GONE);
                        holder.phoneText.setVisibility(View.GONE);
                        holder.divider.setVisibility(View.GONE);
                        holder.statusIcon.setVisibility(View.VISIBLE);
                        holder.nameText.setText(itemLabel);
                        holder.vipIcon.setVisibility(View.GONE);
                        int res;
                        if (position < sectionCount) {
                            if(position == 0) {
                                res = sectionIcons[position];
                            } else if(position == 1) {
                                if(groupType == 0) {
                                    res = sectionIcons[2];
                                }else {
                                    res = sectionIcons[position];
                                }
                            }else if(position == 2) {
                                res = sectionIcons[position];
                            }else {
                                res = sectionIcons[0];
                            }
                        } else {
                            res = sectionIcons[0];
                        }
                        holder.avatar.setImageResource(res);
                        if(position==sectionCount-1){
                            holder.thumbnail.setVisibility(View.VISIBLE);
                        }
                        if(position==1&&groupType>0){
                            DialPrefs prefs = DialPrefs.getInstance(
                                    (MainFrontActivity) context,
                                    LoginState.getLoginBundle().getString("account"));
                            if (prefs.isContactNewRoster()) {
                                holder.flagIcon.setVisibility(View.VISIBLE);
                            } else {
                                holder.flagIcon.setVisibility(View.GONE);
                            }
                        }
                    }
                } else
                if((item instanceof SearchInfo))
                {
                    holder.avatar.setClickable(false);
                    holder.statusIcon.setVisibility(View.GONE);
                    SearchInfo searchinfo1 = (SearchInfo)item;
                    int j;
                    // Brings a result's offset back to one past recent contacts by skipping the
                    // special names, so the group-title test below compares against
                    // recentItems.length.
                    if(mode == 0 && specialNames != null)
                    {
                        j = position - sectionCount;
                        if(recentItems == null || j >= recentItems.length)
                            j -= specialNames.length;
                    } else
                    {
                        j = position - sectionCount;
                    }
                    // Only the first recent contact gets the favourites header, with the arrow
                    // shown.
                    if(recentItems != null && recentItems.length > 0 && j == 0)
                    {
                        holder.summaryText.setText(R.string.favorite_contact);
                        setRowVisibility(holder, View.VISIBLE, View.VISIBLE,
                                View.VISIBLE);

                    } else
                    if((recentItems == null || recentItems.length <= 0 || j >= recentItems.length) && searchinfo1 != null && searchinfo1.groupTitle != null)
                    {
                        holder.summaryText.setText(searchinfo1.groupTitle);
                        setRowVisibility(holder, View.VISIBLE, View.GONE, View.VISIBLE);

                    } else
                    {
                        setRowVisibility(holder, View.GONE, View.GONE, View.GONE);
                    }
                    holder.nameText.setText(searchinfo1.name);
                    if(searchinfo1.avatar != null)
                    {
                        holder.avatar.setImageBitmap(searchinfo1.avatar);
                    } else
                    {
                        holder.avatar.setImageResource(R.drawable.icon_contact_head_photo);
                        String s = null;
                        if(StringUtils.isNotEmpty(searchinfo1.account))
                        {
                            s = searchinfo1.account;
                        } else
                        {
                            if (searchinfo1.phoneNum.indexOf(",") == -1) {
                                s = searchinfo1.phoneNum;
                            } else {
                                s = searchinfo1.phoneNum.split(",")[0];
                            }
                        }
                        holder.avatar.setTag(searchinfo1);
                        loadAvatar(searchinfo1.contactId, s, holder.avatar, searchinfo1);
                    }
                    String s1 = searchinfo1.detail;
                    if(!StringUtils.isEmpty(s1))
                    {
                        if(searchinfo1.highlight && highlightEnabled)
                            HighlightHelper.highlight(context, holder.phoneText, s1);
                        else
                            holder.phoneText.setText(s1);
                        holder.phoneText.setBackgroundResource(R.drawable.list_selector_background_transition);
                        holder.phoneText.setVisibility(View.VISIBLE);
                        holder.divider.setVisibility(View.VISIBLE);
                    } else
                    {
                        holder.phoneText.setVisibility(View.GONE);
                        holder.divider.setVisibility(View.GONE);
                    }
                    // Mode 0 never shows the account marker.
                    if(mode == 0)
                        holder.vipIcon.setVisibility(View.GONE);
                    else
                        holder.vipIcon.setVisibility(TextUtils.isEmpty(searchinfo1.account) ? View.GONE : View.VISIBLE);
                }
                updateOperationButtons(view, holder, position);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Dispatches by view id. The row tap target goes to toggleExpansion in mode 2 and to
     * handleRowClick otherwise; the three overlay buttons collapse the overlay and call the action
     * listener with the row at the tag's position.
     */
    @Override
    public void onClick(final View anchor)
    {
        final int position;
        switch(anchor.getId())
        {
        case R.id.contactnodelayout:
            AppLog.logError((new StringBuilder("contactnodelayout")).append(System.currentTimeMillis()).toString());
            // The tag holds the Integer position written in getView; it is parsed back from its
            // string form.
            position = Integer.valueOf(anchor.getTag().toString()).intValue();
            if(mode == 2)
                toggleExpansion(position);
            else
                handleRowClick(position);
            break;
        case R.id.btn_contact_opr_im:
            AppLog.logTrace((new StringBuilder()).append("onclick posiotn ==").append(anchor.getTag()).toString());
            position = Integer.valueOf(anchor.getTag().toString()).intValue();
            // Only the flag is cleared here; the overlay hides when the row is next bound.
            expanded = Boolean.valueOf(false);
            if(actionListener != null)
            {
                SearchInfo searchinfo = (SearchInfo)getItem(position);
                AppLog.logTrace((new StringBuilder()).append("fireIM phonenum00000 ==").append(searchinfo.phoneNum).toString());
                // Numbers are reloaded only for items not yet loaded and without a network contact
                // id; other items keep their current phoneNum.
                if(!searchinfo.phonesLoaded && StringUtils.isEmpty(searchinfo.netContactId))
                {
                    EcpContactSync contactdao = new EcpContactSync(context);
                    searchinfo.phoneNum = null;
                    AppLog.logTrace("getEcpOtherPhonesForList::gainAccount");
                    if(searchinfo != null)
                    {
                        // Mode 1 reads local, mode 0 reads roster, and other modes read roster
                        // only for FRIEND sources.
                        boolean flag = (mode == 1) || ((mode != 0) && ((searchinfo == null) || (searchinfo.source == null) || (!ContactSource.FRIEND.getValue().equals(searchinfo.source.getValue()))));
                        if(flag)
                        {
                            AppLog.logTrace("getEcpOtherPhonesForList::gainAccount::local");
                            ArrayList arraylist1 = contactdao.getLocalPhones(searchinfo.contactId);
                            if(arraylist1 != null)
                                searchinfo.phoneNum = buildPhoneString(arraylist1);
                        } else
                        {
                            AppLog.logTrace("getEcpOtherPhonesForList::gainAccount::roster");
                            ArrayList arraylist = contactdao.getRosterPhones(searchinfo.contactId);
                            ArrayList arraylist2 = contactdao.getRosterExtraPhones(searchinfo.contactId);
                            ArrayList arraylist3 = new ArrayList();
                            arraylist3.addAll(arraylist);
                            arraylist3.addAll(arraylist2);
                            searchinfo.phoneNum = buildPhoneString(arraylist3);
                        }
                    }
                }
                AppLog.logTrace((new StringBuilder()).append("fireIM phonenum ==").append(searchinfo.phoneNum).toString());
                actionListener.onInfoSelect(searchinfo);
            }
            break;
        case R.id.btn_contact_opr_card:
            AppLog.logTrace((new StringBuilder()).append("onclick posiotn ==").append(anchor.getTag()).toString());
            position = Integer.valueOf(anchor.getTag().toString()).intValue();
            expanded = Boolean.valueOf(false);
            if(actionListener != null)
            {
                Object obj;
                // Uses the external list when set, indexed by adapter position.
                if(list != null)
                    obj = list.get(position);
                else
                    obj = (SearchInfo)getItem(position);
                actionListener.onInfoEdit(obj);
            }
            break;
        case R.id.btn_contact_opr_circle:
            AppLog.logTrace((new StringBuilder()).append("onclick posiotn ==").append(anchor.getTag()).toString());
            position = Integer.valueOf(anchor.getTag().toString()).intValue();
            expanded = Boolean.valueOf(false);
            if(actionListener != null)
            {
                Object obj1;
                if(list != null)
                    obj1 = list.get(position);
                else
                    obj1 = (SearchInfo)getItem(position);
                actionListener.onInfoDelete(obj1);
            }
            break;
        default:
            break;
        }

    }

    /**
     * Consumes the long press only when a selection listener exists, passing it the position from
     * the Integer tag set in getView.
     */
    @Override
    public boolean onLongClick(View view)
    {
        boolean flag;
        int i;
        flag = false;
        i = ((Integer)view.getTag()).intValue();
        if(selectionListener != null)
        {
            selectionListener.onItemLongClick(i);
            flag = true;
        }
        return flag;
    }

}
