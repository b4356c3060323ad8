/*
 * Builds the lists of popup menu items for the message screens and hands out page objects from a
 * static cache. getPage looks up a page by name in pageCache, creates one of seven page classes
 * chosen by a numeric code when none is stored, and binds the page to the given app on every call.
 * Each build method reads a string array resource and uses createMenuItem to pair its entries, by
 * position, with a drawable id and an integer action code, returning a new list on each call. All
 * state sits in static fields, so the cache and lastHistory are shared by every caller in the
 * process.
 */
package unnamed;

import android.content.Context;

import com.quavivex.android.ecp.MessageMain;

import java.util.ArrayList;
import java.util.HashMap;

import logic.extenal.android.bean.Message_History;

/**
 * Every member is static and the class is final, so it is used only through its class name.
 */
public final class PageMenus {

    public static final int PAGE_BASE = 10000;

    public static final int MENU_ONE = 1;

    /**
     * Static and mutable, so a value stored here is shared by all callers and outlives any single
     * page or menu.
     */
    public static Message_History lastHistory;

    public static final int MENU_TWO = 2;
    /**
     * MENU_THREE and MENU_FOUR alias MENU_ONE and MENU_TWO, so the values 1 and 2 each have two
     * names and MENU_FIVE picks the sequence up again at 3; a comparison against these names
     * cannot tell an alias from its twin.
     */
    public static final int MENU_THREE = MENU_ONE;
    public static final int MENU_FOUR = MENU_TWO;
    public static final int MENU_FIVE = 3;
    public static final int MENU_SIX = 4;
    public static final int MENU_SEVEN = 5;
    public static final int MENU_EIGHT = 6;
    public static final int MENU_NINE = 7;
    public static final int MENU_TEN = 8;
    public static final int MENU_ELEVEN = 9;
    public static final int MENU_TWELVE = 10;
    public static final int MENU_THIRTEEN = 11;
    public static final int MENU_FOURTEEN = 12;
    public static final int MENU_FIFTEEN = 13;
    public static final int MENU_SIXTEEN = 14;
    public static final int MENU_SEVENTEEN = 15;
    public static final int MENU_EIGHTEEN = 16;
    public static final int MENU_NINETEEN = 17;
    public static final int MENU_TWENTY = 18;

    /**
     * PAGE_HOME through PAGE_HELP equal 255 to 261, the same literals getPage switches on; for
     * example, PAGE_HELP is 0x105, which is 261.
     */
    public static final int PAGE_HOME = 0xff;
    public static final int PAGE_SEARCH = 0x100;
    public static final int PAGE_DETAIL = 0x101;
    public static final int PAGE_SETTINGS = 0x102;
    public static final int PAGE_CHAT = 0x103;
    public static final int PAGE_PROFILE = 0x104;
    public static final int PAGE_HELP = 0x105;
    /**
     * These ten constants run from 0x106 to 0x10f, that is 262 to 271, and match no case in
     * getPage, so passing any of them there ends in the RuntimeException.
     */
    public static final int PAGE_CODE_262 = 0x106;
    public static final int PAGE_CODE_263 = 0x107;
    public static final int PAGE_CODE_264 = 0x108;
    public static final int PAGE_CODE_265 = 0x109;
    public static final int PAGE_CODE_266 = 0x10a;
    public static final int PAGE_CODE_267 = 0x10b;
    public static final int PAGE_CODE_268 = 0x10c;
    public static final int PAGE_CODE_269 = 0x10d;
    public static final int PAGE_CODE_270 = 0x10e;
    public static final int PAGE_CODE_271 = 0x10f;

    public static final int MODE_SINGLE = 1;
    public static final int MODE_MULTI = 2;

    public static final int STATE_ONE = 1;
    public static final int STATE_TWO = 2;

    public static final int LIST_LIMIT = 25;

    public static final int ICON_SIZE = 19;
    public static final int PAGE_SIZE = 100;

    public static final int TIMEOUT_SECONDS = 144;
    public static final int MAX_ITEMS = 335;

    public static ArrayList items = new ArrayList();
    /**
     * Maps a page name String to the BasePage that getPage created for it; the code here only adds
     * entries and never removes them, so a cached page stays reachable as long as the class is
     * loaded.
     */
    public static HashMap pageCache = new HashMap();

    /**
     * Every caller passes a drawable resource id as index and a small action code as type, so
     * index holds an icon id rather than a position in the menu.
     */
    private static PageMenuItem createMenuItem(String title, int index, int type) {
        PageMenuItem item = new PageMenuItem();
        item.title = title;
        item.index = index;
        item.type = type;
        return item;
    }

    // Returns the page cached under the name, creating it for the code on first request.
    public static BasePage getPage(int code, String name, MessageMain app) {
        // The cache is keyed by name, not by code, so whatever is stored under the name is
        // returned for any code that reaches a case. For example, getPage(261, "a", app) after
        // getPage(255, "a", app) returns the ImMessagePage and not a HelpPage.
        BasePage page = (BasePage)pageCache.get(name);
        switch(code) {
        // Any code outside 255 to 261 throws here, even when a page is already cached under the
        // name, because the result of the lookup is discarded.
        default:
            throw new RuntimeException("\u6240\u8bf7\u6c42\u7684page\u4e0d\u5b58\u5728" );

        // Every case uses the same create-if-absent step: it builds the page only when the lookup
        // found nothing, then stores it under the name so later calls reuse it.
        case 255:
            if(page == null) {
                page = new ImMessagePage(app);
                pageCache.put(name, page);
            }
            break;

        case 256:
            if(page == null) {
                page = new BatchMessagePage(app);
                pageCache.put(name, page);
            }
            break;

        case 257:
            if(page == null) {
                page = new DiscussionMessagePage(app);
                pageCache.put(name, page);
            }
            break;

        case 258:
            if(page == null) {
                page = new GroupMessagePage(app);
                pageCache.put(name, page);
            }
            break;

        case 259:
            if(page == null) {
                page = new PublicMessagePage(app);
                pageCache.put(name, page);
            }
            break;

        case 260:
            if(page == null) {
                page = new YiliaoHelperPage(app);
                pageCache.put(name, page);
            }
            break;

        case 261:
            if(page == null) {
                page = new HelpPage(app);
                pageCache.put(name, page);
            }
            break;
        }
        // Runs for cached and new pages alike, so a cached page is bound to the app passed on this
        // call rather than to the app it was created with.
        if(page != null)
            page.setActivity(app);
        return page;
    }
    
    public static ArrayList buildHomeMenu(Context context) {
        ArrayList result = new ArrayList();
        // The array must hold at least five entries, or reading labels[4] throws
        // ArrayIndexOutOfBoundsException. Labels pair with icons and codes by position, so
        // reordering the array resource mislabels the items.
        String labels[] = context.getResources().getStringArray(R.array.msg_pop_window_single_ecp_im_items_texts);
        // The only difference from buildHomeMenuAlt, apart from the label array, is this first
        // code: 3 here and 2 there.
        result.add(createMenuItem(labels[0], R.drawable.msg_pop_send_msg, 3));
        result.add(createMenuItem(labels[1], R.drawable.msg_pop_dial, 1));
        result.add(createMenuItem(labels[2], R.drawable.msg_pop_invite, 4));
        result.add(createMenuItem(labels[3], R.drawable.msg_pop_bg_set, 5));
        result.add(createMenuItem(labels[4], R.drawable.msg_pop_msg_clean, 6));
        return result;
    }
    
    public static ArrayList buildHomeMenuAlt(Context context) {
        ArrayList result = new ArrayList();
        // This uses the sms label array where buildHomeMenu uses the im one; the other four items
        // carry the same icons and codes, 1, 4, 5 and 6.
        String labels[] = context.getResources().getStringArray(R.array.msg_pop_window_single_ecp_sms_items_texts);
        result.add(createMenuItem(labels[0], R.drawable.msg_pop_send_msg, 2));
        result.add(createMenuItem(labels[1], R.drawable.msg_pop_dial, 1));
        result.add(createMenuItem(labels[2], R.drawable.msg_pop_invite, 4));
        result.add(createMenuItem(labels[3], R.drawable.msg_pop_bg_set, 5));
        result.add(createMenuItem(labels[4], R.drawable.msg_pop_msg_clean, 6));
        return result;
    }
    
    public static ArrayList buildListMenu(Context context) {
        ArrayList result = new ArrayList();
        // This label array is shared with buildDetailMenu, and the two lists differ only in the
        // third item's code.
        String labels[] = context.getResources().getStringArray(R.array.msg_pop_window_single_ecp_add_roster_im_items_texts);
        result.add(createMenuItem(labels[0], R.drawable.msg_pop_send_msg, 3));
        result.add(createMenuItem(labels[1], R.drawable.msg_pop_dial, 1));
        // The code is 7 here and 8 in buildDetailMenu, though the label and icon are the same, so
        // a handler must switch on the type to tell the two menus apart.
        result.add(createMenuItem(labels[2], R.drawable.msg_pop_add_roster, 7));
        result.add(createMenuItem(labels[3], R.drawable.msg_pop_bg_set, 5));
        result.add(createMenuItem(labels[4], R.drawable.msg_pop_msg_clean, 6));
        return result;
    }
    
    public static ArrayList buildListMenuAlt(Context context) {
        ArrayList result = new ArrayList();
        // This is the sms counterpart of buildListMenu: the first code is 2 instead of 3, and the
        // third item keeps code 7.
        String labels[] = context.getResources().getStringArray(R.array.msg_pop_window_single_ecp_add_roster_sms_items_texts);
        result.add(createMenuItem(labels[0], R.drawable.msg_pop_send_msg, 2));
        result.add(createMenuItem(labels[1], R.drawable.msg_pop_dial, 1));
        result.add(createMenuItem(labels[2], R.drawable.msg_pop_add_roster, 7));
        result.add(createMenuItem(labels[3], R.drawable.msg_pop_bg_set, 5));
        result.add(createMenuItem(labels[4], R.drawable.msg_pop_msg_clean, 6));
        return result;
    }
    
    public static ArrayList buildDetailMenu(Context context) {
        ArrayList result = new ArrayList();
        String labels[] = context.getResources().getStringArray(R.array.msg_pop_window_single_ecp_add_roster_im_items_texts);
        result.add(createMenuItem(labels[0], R.drawable.msg_pop_send_msg, 3));
        result.add(createMenuItem(labels[1], R.drawable.msg_pop_dial, 1));
        // The code 8 is the only difference from buildListMenu, which puts 7 at this position.
        result.add(createMenuItem(labels[2], R.drawable.msg_pop_add_roster, 8));
        result.add(createMenuItem(labels[3], R.drawable.msg_pop_bg_set, 5));
        result.add(createMenuItem(labels[4], R.drawable.msg_pop_msg_clean, 6));
        return result;
    }
    
    public static ArrayList buildDetailMenuAlt(Context context) {
        ArrayList result = new ArrayList();
        // This is the sms counterpart of buildDetailMenu, pairing first code 2 with third code 8.
        String labels[] = context.getResources().getStringArray(R.array.msg_pop_window_single_ecp_add_roster_sms_items_texts);
        result.add(createMenuItem(labels[0], R.drawable.msg_pop_send_msg, 2));
        result.add(createMenuItem(labels[1], R.drawable.msg_pop_dial, 1));
        result.add(createMenuItem(labels[2], R.drawable.msg_pop_add_roster, 8));
        result.add(createMenuItem(labels[3], R.drawable.msg_pop_bg_set, 5));
        result.add(createMenuItem(labels[4], R.drawable.msg_pop_msg_clean, 6));
        return result;
    }
    
    /**
     * The array needs eight labels. Unlike the five-item menus above, the clean item comes before
     * the background item here (codes 6 then 5), so the label array must follow that order.
     */
    public static ArrayList buildSettingsMenu(Context context) {
        ArrayList result = new ArrayList();
        String labels[] = context.getResources().getStringArray(R.array.msg_pop_window_discuss_items_texts);
        result.add(createMenuItem(labels[0], R.drawable.msg_pop_member_manager, 9));
        result.add(createMenuItem(labels[1], R.drawable.msg_pop_gn_rename, 10));
        result.add(createMenuItem(labels[2], R.drawable.msg_pop_send_batchmsg, 11));
        // This list and buildChatMenu differ only at this position: the gmsg_shield icon with code
        // 12 here, against the gmsg_open icon with code 16 there.
        result.add(createMenuItem(labels[3], R.drawable.msg_pop_gmsg_shield, 12));
        result.add(createMenuItem(labels[4], R.drawable.msg_pop_look_history, 15));
        result.add(createMenuItem(labels[5], R.drawable.msg_pop_msg_clean, 6));
        result.add(createMenuItem(labels[6], R.drawable.msg_pop_bg_set, 5));
        result.add(createMenuItem(labels[7], R.drawable.msg_pop_quite_group, 13));
        return result;
    }
    
    public static ArrayList buildProfileMenu(Context context) {
        ArrayList result = new ArrayList();
        // This is the settings list with one item inserted at index 3 (the ctc icon, code 14), so
        // each later label moves down one slot and the array needs nine entries.
        String labels[] = context.getResources().getStringArray(R.array.msg_pop_window_discuss_ctc_items_texts);
        result.add(createMenuItem(labels[0], R.drawable.msg_pop_member_manager, 9));
        result.add(createMenuItem(labels[1], R.drawable.msg_pop_gn_rename, 10));
        result.add(createMenuItem(labels[2], R.drawable.msg_pop_send_batchmsg, 11));
        result.add(createMenuItem(labels[3], R.drawable.msg_pop_ctc, 14));
        result.add(createMenuItem(labels[4], R.drawable.msg_pop_gmsg_shield, 12));
        result.add(createMenuItem(labels[5], R.drawable.msg_pop_look_history, 15));
        result.add(createMenuItem(labels[6], R.drawable.msg_pop_msg_clean, 6));
        result.add(createMenuItem(labels[7], R.drawable.msg_pop_bg_set, 5));
        result.add(createMenuItem(labels[8], R.drawable.msg_pop_quite_group, 13));
        return result;
    }
    
    public static ArrayList buildChatMenu(Context context) {
        ArrayList result = new ArrayList();
        // This matches buildSettingsMenu item for item except at index 3, which uses code 16 and
        // the gmsg_open icon.
        String labels[] = context.getResources().getStringArray(R.array.msg_pop_window_discuss_shield_items_texts);
        result.add(createMenuItem(labels[0], R.drawable.msg_pop_member_manager, 9));
        result.add(createMenuItem(labels[1], R.drawable.msg_pop_gn_rename, 10));
        result.add(createMenuItem(labels[2], R.drawable.msg_pop_send_batchmsg, 11));
        result.add(createMenuItem(labels[3], R.drawable.msg_pop_gmsg_open, 16));
        result.add(createMenuItem(labels[4], R.drawable.msg_pop_look_history, 15));
        result.add(createMenuItem(labels[5], R.drawable.msg_pop_msg_clean, 6));
        result.add(createMenuItem(labels[6], R.drawable.msg_pop_bg_set, 5));
        result.add(createMenuItem(labels[7], R.drawable.msg_pop_quite_group, 13));
        return result;
    }
    
    public static ArrayList buildContactMenu(Context context) {
        ArrayList result = new ArrayList();
        // This combines the ctc insertion from buildProfileMenu with the code-16 item from
        // buildChatMenu, so it needs nine labels, with the ctc label at index 3 and the open label
        // at index 4.
        String labels[] = context.getResources().getStringArray(R.array.msg_pop_window_discuss_shield_ctc_items_texts);
        result.add(createMenuItem(labels[0], R.drawable.msg_pop_member_manager, 9));
        result.add(createMenuItem(labels[1], R.drawable.msg_pop_gn_rename, 10));
        result.add(createMenuItem(labels[2], R.drawable.msg_pop_send_batchmsg, 11));
        result.add(createMenuItem(labels[3], R.drawable.msg_pop_ctc, 14));
        result.add(createMenuItem(labels[4], R.drawable.msg_pop_gmsg_open, 16));
        result.add(createMenuItem(labels[5], R.drawable.msg_pop_look_history, 15));
        result.add(createMenuItem(labels[6], R.drawable.msg_pop_msg_clean, 6));
        result.add(createMenuItem(labels[7], R.drawable.msg_pop_bg_set, 5));
        result.add(createMenuItem(labels[8], R.drawable.msg_pop_quite_group, 13));
        return result;
    }
    
    public static ArrayList buildFavoriteMenu(Context context) {
        ArrayList result = new ArrayList();
        // Unlike the discuss-style menus above, this one has no rename item (code 10), so every
        // later label sits one slot earlier and six entries are enough.
        String labels[] = context.getResources().getStringArray(R.array.msg_pop_window_group_items_texts);
        result.add(createMenuItem(labels[0], R.drawable.msg_pop_member_manager, 9));
        result.add(createMenuItem(labels[1], R.drawable.msg_pop_send_batchmsg, 11));
        result.add(createMenuItem(labels[2], R.drawable.msg_pop_gmsg_shield, 12));
        result.add(createMenuItem(labels[3], R.drawable.msg_pop_look_history, 15));
        result.add(createMenuItem(labels[4], R.drawable.msg_pop_msg_clean, 6));
        result.add(createMenuItem(labels[5], R.drawable.msg_pop_bg_set, 5));
        return result;
    }
    
    public static ArrayList buildDownloadMenu(Context context) {
        ArrayList result = new ArrayList();
        // This adds the ctc item (code 14) at index 2, so it needs seven labels.
        String labels[] = context.getResources().getStringArray(R.array.msg_pop_window_group_ctc_items_texts);
        result.add(createMenuItem(labels[0], R.drawable.msg_pop_member_manager, 9));
        result.add(createMenuItem(labels[1], R.drawable.msg_pop_send_batchmsg, 11));
        result.add(createMenuItem(labels[2], R.drawable.msg_pop_ctc, 14));
        result.add(createMenuItem(labels[3], R.drawable.msg_pop_gmsg_shield, 12));
        result.add(createMenuItem(labels[4], R.drawable.msg_pop_look_history, 15));
        result.add(createMenuItem(labels[5], R.drawable.msg_pop_msg_clean, 6));
        result.add(createMenuItem(labels[6], R.drawable.msg_pop_bg_set, 5));
        return result;
    }
    
    public static ArrayList buildShareMenu(Context context) {
        ArrayList result = new ArrayList();
        // This list has the same six positions as buildFavoriteMenu, with code 16 and the
        // gmsg_open icon replacing code 12 at index 2.
        String labels[] = context.getResources().getStringArray(R.array.msg_pop_window_group_shield_items_texts);
        result.add(createMenuItem(labels[0], R.drawable.msg_pop_member_manager, 9));
        result.add(createMenuItem(labels[1], R.drawable.msg_pop_send_batchmsg, 11));
        result.add(createMenuItem(labels[2], R.drawable.msg_pop_gmsg_open, 16));
        result.add(createMenuItem(labels[3], R.drawable.msg_pop_look_history, 15));
        result.add(createMenuItem(labels[4], R.drawable.msg_pop_msg_clean, 6));
        result.add(createMenuItem(labels[5], R.drawable.msg_pop_bg_set, 5));
        return result;
    }
    
    public static ArrayList buildNoticeMenu(Context context) {
        ArrayList result = new ArrayList();
        // The ctc item at index 2 pushes the code-16 item to index 3, so this needs seven labels.
        String labels[] = context.getResources().getStringArray(R.array.msg_pop_window_group_shield_ctc_items_texts);
        result.add(createMenuItem(labels[0], R.drawable.msg_pop_member_manager, 9));
        result.add(createMenuItem(labels[1], R.drawable.msg_pop_send_batchmsg, 11));
        result.add(createMenuItem(labels[2], R.drawable.msg_pop_ctc, 14));
        result.add(createMenuItem(labels[3], R.drawable.msg_pop_gmsg_open, 16));
        result.add(createMenuItem(labels[4], R.drawable.msg_pop_look_history, 15));
        result.add(createMenuItem(labels[5], R.drawable.msg_pop_msg_clean, 6));
        result.add(createMenuItem(labels[6], R.drawable.msg_pop_bg_set, 5));
        return result;
    }
    
    public static ArrayList buildPayMenu(Context context) {
        ArrayList result = new ArrayList();
        // The array needs at least three entries; the third item carries code 18, which appears in
        // no other list here.
        String labels[] = context.getResources().getStringArray(R.array.msg_pop_window_group_shield_yiliaohelper);
        result.add(createMenuItem(labels[0], R.drawable.msg_pop_msg_clean, 6));
        result.add(createMenuItem(labels[1], R.drawable.msg_pop_bg_set, 5));
        result.add(createMenuItem(labels[2], R.drawable.msg_pop_weibo_change_account, 18));
        return result;
    }
    
    public static ArrayList buildPayMenuShort(Context context) {
        ArrayList result = new ArrayList();
        // This reads the same array as buildPayMenu but only its first two entries, so it still
        // builds when the array holds just two labels, while buildPayMenu would throw.
        String labels[] = context.getResources().getStringArray(R.array.msg_pop_window_group_shield_yiliaohelper);
        result.add(createMenuItem(labels[0], R.drawable.msg_pop_msg_clean, 6));
        result.add(createMenuItem(labels[1], R.drawable.msg_pop_bg_set, 5));
        return result;
    }
    
    public static ArrayList buildHelpMenu(Context context) {
        ArrayList result = new ArrayList();
        // The first item carries code 17, which appears only in this list, and the background item
        // comes before the clean item here (5 then 6), so the array order must match.
        String labels[] = context.getResources().getStringArray(R.array.common_pop_window_items_publicim);
        result.add(createMenuItem(labels[0], R.drawable.public_im_pop_look, 17));
        result.add(createMenuItem(labels[1], R.drawable.msg_pop_bg_set, 5));
        result.add(createMenuItem(labels[2], R.drawable.msg_pop_msg_clean, 6));
        return result;
    }
    
    public static ArrayList buildLoginMenu(Context context) {
        ArrayList result = new ArrayList();
        // The dial item (code 1) comes first, then the clean item (code 6) and the background item
        // (code 5), so the three labels must be in that order.
        String labels[] = context.getResources().getStringArray(R.array.msg_pop_window_group_shield_dianxinkefu);
        result.add(createMenuItem(labels[0], R.drawable.msg_pop_dial, 1));
        result.add(createMenuItem(labels[1], R.drawable.msg_pop_msg_clean, 6));
        result.add(createMenuItem(labels[2], R.drawable.msg_pop_bg_set, 5));
        return result;
    }
}
