/*
 * Builds a new index table from an old one plus a map of new entries, leaving the old table's
 * lists unchanged. The titles list is copied reference by reference. Each section list is copied
 * into a fresh ArrayList under the same header key. Every value in the map is then added under the
 * uppercase pinyin initials of its name. The header and contact objects themselves are shared with
 * the old table, not duplicated.
 */
package com.quavivex.android.ecp.ui.contact;

import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.ecp.ui.BuddyInfo;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

/**
 * @Description: 索引表合并器类
 */
public final class IndexTableMerger {

    /**
     * 合并联系人索引表
     * @param oldIndexTable      旧索引表
     * @param newMaps            新联系人列表
     */
    public static BuddyIndexLocator mergeIndexTable(BuddyIndexLocator oldIndexTable, Map newMaps) {

        BuddyIndexLocator newIndexTable = new BuddyIndexLocator();

        newIndexTable.titles.addAll(oldIndexTable.titles);
        for (IndexTitle title : (Set<IndexTitle>) oldIndexTable.contactsByTitle.keySet()) {
            newIndexTable.contactsByTitle.put(title, new ArrayList((ArrayList) oldIndexTable.contactsByTitle.get(title)));
        }
        // The map's keys serve only to fetch values, and entries are added in the key set's
        // iteration order.
        for (String key : (Set<String>) newMaps.keySet()) {
            newIndexTable.add(CommonUtil.getPinyinInitialsUpper((((ContactEntry) newMaps.get(key)).name)),
                    (ContactEntry) newMaps.get(key));
        }
        return newIndexTable;

    }

    /**
     * 合并对象索引表
     */
    public static ContactIndexLocator mergeBuddyIndexTable(ContactIndexLocator oldIndexTable, Map newList) {
        ContactIndexLocator newIndexTable = new ContactIndexLocator();
        newIndexTable.titles.addAll(oldIndexTable.titles);
        String sort = "newIndexTable.sBuddyIndexList=====================" + newIndexTable.titles.size();
        for (IndexTitle title : (Set<IndexTitle>) oldIndexTable.contactsByTitle.keySet()) {
            newIndexTable.contactsByTitle.put(title, new ArrayList((ArrayList) oldIndexTable.contactsByTitle.get(title)));
        }
        for (String key : (Set<String>) newList.keySet()) {
            String py = CommonUtil.getPinyinInitialsUpper((((BuddyInfo) newList.get(key)).name));
            String log = (((BuddyInfo) newList.get(key)).name)  + "===============" + py;
            // Buddy entries are inserted through addContactIfValid instead of add, keyed by the
            // same uppercase pinyin initials.
            newIndexTable.addContactIfValid(py, (BuddyInfo) newList
                    .get(key));
        }
        return newIndexTable;

    }
}
