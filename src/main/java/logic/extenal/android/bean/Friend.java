/*
 * Friend record whose relationship list is folded into one string when parcelled. encodeRelations
 * turns the RelationType items into ';'-separated text for writeToParcel, and decodeRelations
 * parses such text back into RelationType items, attaching a Chinese display note for codes and
 * for types 1 to 3. An encoded list keeps types and, for type 4 only, codes; notes are rebuilt on
 * decoding rather than stored.
 */
package logic.extenal.android.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import unnamed.FriendCreator;
import unnamed.RelationType;

public class Friend implements Parcelable {

    public static final String friendsKey = "friends";
    public static final String userKey = "user";
    public static final String accountKey = "account";
    public static final String realNameKey = "realname";
    public static final String nicknameKey = "nickname";
    public static final String sexKey = "sex";
    public static final String ecpNumberKey = "ecp_number";
    public static final String fileNameKey= "filename";
    public static final String nameKey = "name";
    public static final String countKey = "count";
    public static final String friendKey = "friend";
    public static final String reasonKey = "reason";

    /**
     * 账号
     */
    public String account;
    /**
     * 姓名
     */
    public String realName;

    /**
     * 昵称
     */
    public String nickname;

    /**
     * 性别
     */
    public String sex;
    /**
     * ecp账号
     */
    public String ecpNumber;

    /**
     * 添加原因
     */
    public String reason;

    /**
     * 与该用户的关系
     */
    public List relations = new ArrayList();


    public static final Parcelable.Creator CREATOR = new FriendCreator();

    /**
     * Returns null for a null or empty list; otherwise appends each item's relationType and ';',
     * adding ':' and relationCode only for type "4", and skips items whose type is null. Types 1
     * and 4 with code 3 give "1;4:3;". Every element is cast to RelationType, so any other object
     * throws ClassCastException.
     */
    private static String encodeRelations(List aList) {
        String ret = null;
        // The do/while(false) only lets break jump straight to the return.
        do {
            if ((aList == null) || (aList.size() == 0)) {
                break;
            }
            ret = new String();
            for (Object element : aList) {
                if (((RelationType) element).relationType != null) {
                    ret += ((RelationType) element).relationType;
                    if (((RelationType) element).relationType.equals("4")) {
                        ret += ":" + ((RelationType) element).relationCode;
                    }
                    ret += ";";
                }
            }
        } while (false);
        return ret;
    }
    /**
     * Null input gives null. Splitting on ';' drops trailing empty pieces, so "1;4:3;" yields two
     * items: type "1" with the mutual-contact note, and type "4" with code "3" and a note
     * embedding 3 as the count of common friends. An empty string yields one item whose type is ""
     * and whose note is not set.
     */
    public static List decodeRelations(String aRelationsInfo)
    {
        List ret = null;
        do
        {
            if ( aRelationsInfo == null)
            {
                break;
            }
            ret = new ArrayList();
            for (String element : aRelationsInfo.split(";"))
            {

                RelationType aItem = new RelationType();
                // Any piece containing ':' takes this branch whatever its type, so a code is read
                // for every type even though encodeRelations writes one only for type 4; in
                // "a:b:c" the part after the second colon is ignored.
                if (element.indexOf(":") >= 0)
                {// item with a relation code, format "type:code"; "type:" gives an empty code
                    String[] detailItems = element.split(":", -1);
                    aItem.relationType = detailItems[0];
                    aItem.relationCode = detailItems[1];
                    aItem.relationNote = String.format("有%s个共同好友",
                            aItem.relationCode);
                }
                else
                {
                    // Only types 1, 2 and 3 receive a fixed note; any other type without a code
                    // leaves relationNote untouched.
                    aItem.relationType = element;
                    if (aItem.relationType.equals("1"))
                    {
                        aItem.relationNote = "互有联系方式";
                    }
                    else if (aItem.relationType.equals("2"))
                    {
                        aItem.relationNote = "有对方联系方式";
                    }
                    else if (aItem.relationType.equals("3"))
                    {
                        aItem.relationNote = "对方有你联系方式";
                    }
                }
                ret.add(aItem);
            }
        } while (false);
        return ret;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // Comma-joins account, realName, sex and ecpNumber, then type and code of each relation,
        // leaving a trailing comma; nickname and reason are not included.
        StringBuilder aBuf = new StringBuilder();
        aBuf.append(account).append(",");
        aBuf.append(realName).append(",");
        aBuf.append(sex).append(",");
        aBuf.append(ecpNumber).append(",");
        for (Object aItem : this.relations)
        {
            aBuf.append(((RelationType)aItem).relationType).append(",");
            aBuf.append(((RelationType)aItem).relationCode).append(",");
        }
        return aBuf.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Six strings, then the relations as one encoded string; an empty list is written as null,
        // and decodeRelations turns null back into null rather than an empty list.
        dest.writeString(account);
        dest.writeString(realName);
        dest.writeString(nickname);
        dest.writeString(sex);
        dest.writeString(ecpNumber);
        dest.writeString(reason);
        String relationStr = Friend.encodeRelations(relations);
        dest.writeString(relationStr);

    }
}
