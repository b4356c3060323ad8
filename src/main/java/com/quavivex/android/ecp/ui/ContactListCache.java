/*
 * Keeps process-wide static state: twenty-seven raw LinkedLists, twenty-seven raw HashMaps, a
 * prefix string and a public counter. The static initializer runs once, when the class is first
 * initialized. It computes the prefix through CryptoUtil.hash and puts one TextHolder under the
 * key "contact" in every map. clearAll empties every list and zeroes the counter, but it leaves
 * the maps and the prefix as the initializer set them. Nothing here synchronizes access, so
 * callers on different threads share these collections without any locking from this class.
 */
package com.quavivex.android.ecp.ui;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import com.quavivex.android.ecp.com.util.CryptoUtil;
import unnamed.StringUtils;

public final class ContactListCache
{
    
    /**
     * Prefix tested by matchesSubString. The static block overwrites this initial value during
     * class initialization, before any static method of the class can run.
     */
    private static String subString = "";
    /**
     * Each of these lists is emptied by clearAll and never filled in this class; callers add to
     * them directly.
     */
    private static LinkedList contactListC = new LinkedList();
    private static LinkedList contactListD = new LinkedList();
    private static LinkedList contactListE = new LinkedList();
    private static LinkedList contactListF = new LinkedList();
    private static LinkedList contactListG = new LinkedList();
    private static LinkedList contactListH = new LinkedList();
    private static LinkedList contactListI = new LinkedList();
    private static LinkedList contactListJ = new LinkedList();
    private static LinkedList contactListK = new LinkedList();
    private static LinkedList contactListL = new LinkedList();
    private static LinkedList contactListM = new LinkedList();
    private static LinkedList contactListN = new LinkedList();
    private static LinkedList contactListO = new LinkedList();
    private static LinkedList contactListP = new LinkedList();
    private static LinkedList contactListQ = new LinkedList();
    private static LinkedList contactListR = new LinkedList();
    private static LinkedList contactListS = new LinkedList();
    private static LinkedList contactListT = new LinkedList();
    private static LinkedList contactListU = new LinkedList();
    private static LinkedList contactListV = new LinkedList();
    private static LinkedList contactListW = new LinkedList();
    private static LinkedList contactListX = new LinkedList();
    private static LinkedList contactListY = new LinkedList();
    private static LinkedList contactListZ = new LinkedList();
    private static LinkedList contactListAA = new LinkedList();
    private static LinkedList contactListBB = new LinkedList();
    private static LinkedList contactListCC = new LinkedList();
    /**
     * Each of these maps holds a single entry under "contact" after the static block. clearAll
     * does not touch them, so that entry survives a reset.
     */
    private static Map contactMapD = new HashMap();
    private static Map contactMapE = new HashMap();
    private static Map contactMapF = new HashMap();
    private static Map contactMapG = new HashMap();
    private static Map contactMapH = new HashMap();
    private static Map contactMapI = new HashMap();
    private static Map contactMapJ = new HashMap();
    private static Map contactMapK = new HashMap();
    private static Map contactMapL = new HashMap();
    private static Map contactMapM = new HashMap();
    private static Map contactMapN = new HashMap();
    private static Map contactMapO = new HashMap();
    private static Map contactMapP = new HashMap();
    private static Map contactMapQ = new HashMap();
    private static Map contactMapR = new HashMap();
    private static Map contactMapT = new HashMap();
    private static Map contactMapU = new HashMap();
    private static Map contactMapV = new HashMap();
    private static Map contactMapW = new HashMap();
    private static Map contactMapX = new HashMap();
    private static Map contactMapY = new HashMap();
    private static Map contactMapZ = new HashMap();
    private static Map contactMapAA = new HashMap();
    private static Map contactMapAB = new HashMap();
    private static Map contactMapAC = new HashMap();
    private static Map contactMapAD = new HashMap();
    /**
     * Declared after the other maps but seeded last in the static block, with the only holder
     * whose text is "#".
     */
    private static Map contactMapS = new HashMap();
    /**
     * Public, so any code in the process can change it; clearAll sets it back to 0 together with
     * clearing the lists.
     */
    public static int requestCount = 0;
    
    /**
     * Runs once per class load, after the field initializers above, so the maps it fills already
     * exist.
     */
    static
    {
        // Computed a single time; matchesSubString compares every later input against this same
        // value.
        subString = CryptoUtil.hash("");
        StringBuilder buffer = new StringBuilder();
        buffer.append("CONTACT_LIST_SUB_STRING================");
        buffer.append(subString);
        // The same three steps repeat for each map: create a TextHolder, set its text, and store
        // it under "contact", so each map ends up with its own holder object.
        TextHolder holder = new TextHolder();
        
        holder.text = "";
        contactMapD.put("contact", holder);
        
        TextHolder holder2 = new TextHolder();
        holder2.text = "";
        contactMapE.put("contact", holder2);
        
        TextHolder holder3 = new TextHolder();
        holder3.text = "";
        contactMapF.put("contact", holder3);
        
        TextHolder holder4 = new TextHolder();
        holder4.text = "";
        contactMapG.put("contact", holder4);
        
        TextHolder holder5 = new TextHolder();
        holder5.text = "";
        contactMapH.put("contact", holder5);
        
        TextHolder holder6 = new TextHolder();
        holder6.text = "";
        contactMapI.put("contact", holder6);
        
        TextHolder holder7 = new TextHolder();
        holder7.text = "";
        contactMapJ.put("contact", holder7);
        
        TextHolder holder8 = new TextHolder();
        holder8.text = "";
        contactMapK.put("contact", holder8);
        
        TextHolder holder9 = new TextHolder();
        holder9.text = "";
        contactMapL.put("contact", holder9);
        
        TextHolder holder10 = new TextHolder();
        holder10.text = "";
        contactMapM.put("contact", holder10);
        
        TextHolder holder11 = new TextHolder();
        holder4.text = "";
        contactMapN.put("contact", holder11);
        
        TextHolder holder12 = new TextHolder();
        holder12.text = "";
        contactMapO.put("contact", holder12);
        
        TextHolder holder13 = new TextHolder();
        holder13.text = "";
        contactMapP.put("contact", holder13);
        
        TextHolder holder14 = new TextHolder();
        holder14.text = "";
        contactMapQ.put("contact", holder14);
        
        TextHolder holder15 = new TextHolder();
        holder15.text = "";
        contactMapR.put("contact", holder15);
        
        TextHolder holder16 = new TextHolder();
        holder16.text = "";
        contactMapT.put("contact", holder16);
        
        TextHolder holder17 = new TextHolder();
        holder17.text = "";
        contactMapU.put("contact", holder17);
        
        TextHolder holder18 = new TextHolder();
        holder18.text = "";
        contactMapV.put("contact", holder18);
        
        TextHolder holder19 = new TextHolder();
        holder19.text = "";
        contactMapW.put("contact", holder19);
        
        TextHolder holder20 = new TextHolder();
        holder20.text = "";
        contactMapX.put("contact", holder20);
        
        TextHolder holder21 = new TextHolder();
        holder21.text = "";
        contactMapY.put("contact", holder21);
        
        TextHolder holder22 = new TextHolder();
        holder22.text = "";
        contactMapZ.put("contact", holder22);
        
        TextHolder holder23 = new TextHolder();
        holder23.text = "";
        contactMapAA.put("contact", holder23);
        
        TextHolder holder24 = new TextHolder();
        holder24.text = "";
        contactMapAB.put("contact", holder24);
        
        TextHolder holder25 = new TextHolder();
        holder25.text = "";
        contactMapAC.put("contact", holder25);
        
        TextHolder holder26 = new TextHolder();
        holder26.text = "";
        contactMapAD.put("contact", holder26);
        
        TextHolder holder27 = new TextHolder();
        // Unlike the other holders, this one carries "#", and it goes only into contactMapS.
        holder27.text = "#";
        contactMapS.put("contact", holder27);
    }
    
    /**
     * Empties all twenty-seven lists, R included although it is listed last, and resets
     * requestCount. Callers that need the maps or the prefix reset get neither from this method.
     */
    public final static void clearAll()
    {
        contactListC.clear();
        contactListD.clear();
        contactListE.clear();
        contactListF.clear();
        contactListG.clear();
        contactListH.clear();
        contactListI.clear();
        contactListJ.clear();
        contactListK.clear();
        contactListL.clear();
        contactListM.clear();
        contactListN.clear();
        contactListO.clear();
        contactListP.clear();
        contactListQ.clear();
        contactListS.clear();
        contactListT.clear();
        contactListU.clear();
        contactListV.clear();
        contactListW.clear();
        contactListX.clear();
        contactListY.clear();
        contactListZ.clear();
        contactListAA.clear();
        contactListBB.clear();
        contactListCC.clear();
        contactListR.clear();
        requestCount = 0;
    }
    
    /**
     * Returns false whenever StringUtils.isEmpty reports the input empty. Otherwise it performs a
     * plain prefix test against subString. An input equal to subString matches, and so does that
     * value followed by any suffix; an input that only contains it further in does not.
     */
    public static boolean matchesSubString(String md5)
    {
        if (StringUtils.isEmpty(md5))
        {
            return false;
        }
        // This is a case-sensitive String.startsWith, so any difference in letter case between the
        // input and subString gives false.
        return md5.startsWith(subString);
    }
}
