/*
 * Builds one group-management request whose body depends on opType. Each constructor fixes opType
 * and requestId for one operation: create, delete, rename, add users, remove users, move one
 * contact, or send a full group list. buildRequest turns the stored ids, names and contacts into a
 * groups element carrying old_etag. parseResponse records the new etag or the error codes,
 * together with the id the server echoes. List arguments are copied into new lists, so later
 * additions or removals on the caller's lists do not reach the request.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import logic.bean.CircleContact;

public final class EcpMixGroupRequest extends EcpCommand
{

    private static final int OP_CREATE_GROUP = 0;
    private static final int OP_DELETE_GROUP = 1;
    private static final int OP_RENAME_GROUP = 2;
    private static final int OP_ADD_USERS = 3;
    private static final int OP_REMOVE_USERS = 4;
    private static final int OP_MOVE_USERS = 5;
    private static final int OP_UPDATE_ALL = 6;
    public static final int commandId = 73;
    /**
     * Shadows the base class errorCode. parseResponse fills this int with the server code plus
     * 10000, and fills super.errorCode with the raw string.
     */
    public int errorCode;
    public String errorExCode;
    /**
     * Starts as a per-operation value (117 to 122, or the caller's value for the full list), which
     * buildRequest sends as commandCode. parseResponse then overwrites it with the id the server
     * returns.
     */
    public int requestId;
    public int opType;
    public String tag;
    public String etag;
    public String oldEtag;
    public String groupId;
    public String groupName;
    /**
     * contacts holds CircleContact entries for create, add and remove. groupIds holds the ids of
     * groups to delete, or, for a move, the groups the contact leaves. groupNames holds the ids of
     * groups the moved contact joins.
     */
    private ArrayList contacts;
    private ArrayList groupIds;
    private ArrayList groupNames;
    private ContactRecord contact;
    /**
     * groupIdList and groupNameList are parallel lists for the full-list operation, and
     * contactsByGroup maps each group id to a list of ContactRecord members.
     */
    private ArrayList groupIdList;
    private ArrayList groupNameList;
    private Map contactsByGroup;

    public EcpMixGroupRequest()
    {
    }

    /**
     * Create group: opType 0 and requestId 117. A null contact list leaves contacts null, so the
     * group is sent with no users.
     */
    public EcpMixGroupRequest(String str, String oldEtag, String groupId, String groupName, ArrayList contactList, int opType)
    {
        requestId = 117;
        this.opType = 0;
        this.oldEtag = oldEtag;
        this.groupId = groupId;
        this.groupName = groupName;
        if (contactList != null)
        {
            contacts = new ArrayList();
            contacts.addAll(contactList);
        }
    }

    /**
     * Delete groups: opType 1 and requestId 118. Each id in the list becomes its own group element
     * marked for deletion.
     */
    public EcpMixGroupRequest(String str, String oldEtag, ArrayList ids, int opType)
    {
        requestId = 118;
        this.opType = 1;
        this.oldEtag = oldEtag;
        if (ids != null)
        {
            groupIds = new ArrayList();
            groupIds.addAll(ids);
        }
    }

    /**
     * Rename group: opType 2 and requestId 119. Only the id and the new name are sent.
     */
    public EcpMixGroupRequest(String str, String oldEtag, String groupId, String groupName, int opType)
    {
        requestId = 119;
        this.opType = 2;
        this.oldEtag = oldEtag;
        this.groupId = groupId;
        this.groupName = groupName;
    }

    /**
     * Add users to a group: opType 3 and requestId 120.
     */
    public EcpMixGroupRequest(String str, String oldEtag, ArrayList contactList, String groupId, String groupName, int opType)
    {
        requestId = 120;
        this.opType = 3;
        this.oldEtag = oldEtag;
        this.groupId = groupId;
        this.groupName = groupName;
        if (contactList != null)
        {
            contacts = new ArrayList();
            contacts.addAll(contactList);
        }
    }

    /**
     * Remove users: opType 4 and requestId 121. Each contact is sent with opr del inside the group
     * element.
     */
    public EcpMixGroupRequest(String str, String oldEtag, String groupId, ArrayList contactList, String groupName, int opType)
    {
        requestId = 121;
        this.opType = 4;
        this.oldEtag = oldEtag;
        this.groupId = groupId;
        this.groupName = groupName;
        if (contactList != null)
        {
            contacts = new ArrayList();
            contacts.addAll(contactList);
        }
    }

    /**
     * Move one contact: opType 5 and requestId 122. The contact is removed from every group in
     * removeGroupIds and added to every group in addGroupIds. It must be non-null whenever either
     * list is non-empty.
     */
    public EcpMixGroupRequest(String str, String oldEtag, ContactRecord contactRecord, ArrayList removeGroupIds, ArrayList addGroupIds, int opType)
    {
        requestId = 122;
        this.opType = 5;
        this.oldEtag = oldEtag;
        contact = contactRecord;
        if (removeGroupIds != null)
        {
            groupIds = new ArrayList();
            groupIds.addAll(removeGroupIds);
        }
        if (addGroupIds != null)
        {
            groupNames = new ArrayList();
            groupNames.addAll(addGroupIds);
        }
        contact = contactRecord;
    }

    /**
     * Full group list: opType 6 with a caller-given requestId. buildRequest needs ids, names and
     * map to be non-null, with names at least as long as ids.
     */
    private EcpMixGroupRequest(String str, String oldEtag, ArrayList ids, ArrayList names, Map map, int requestId)
    {
        this.requestId = requestId;
        opType = 6;
        this.oldEtag = oldEtag;
        if (ids != null)
        {
            groupIdList = new ArrayList();
            groupIdList.addAll(ids);
        }
        if (names != null)
        {
            groupNameList = new ArrayList();
            groupNameList.addAll(names);
        }
        if (map != null)
        {
            contactsByGroup = new HashMap();
            contactsByGroup.putAll(map);
        }
    }

    /**
     * Escapes the five XML special characters for quoted attributes. & is replaced first so the
     * entities added by later replacements are not escaped again: a<b becomes a&lt;b. A null value
     * becomes the text null.
     */
    private static String escapeAttr(Object value)
    {
        return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;");
    }

    @Override
    public final int getRetryCount()
    {
        return 73;
    }

    @Override
    public final void parseResponse(String s)
    {
        if (XmlUtil.getValue(s, "result").equals("ok"))
        {
            success = true;
            etag = XmlUtil.getValue(s, "etag");
            // The id is parsed on both paths, and an id that is not a decimal integer makes
            // Integer.parseInt throw NumberFormatException.
            requestId = Integer.parseInt(XmlUtil.getValue(s, "id"));
            return;
        }
        requestId = Integer.parseInt(XmlUtil.getValue(s, "id"));
        super.errorCode = XmlUtil.getValue(s, "code");
        errorExCode = XmlUtil.getValue(s, "excode");
        // Offsets the numeric code, so code 12 gives 10012. A non-numeric code throws
        // NumberFormatException.
        errorCode = Integer.valueOf(XmlUtil.getValue(s, "code")).intValue() + 10000;
    }

    @Override
    public final String buildRequest()
    {
        buffer.setLength(0);
        // The stored requestId becomes the command code, for example "117" for a create.
        commandCode = String.valueOf(requestId);
        eventCode = EcpCommand2.ECP_CMD_SET_MIX_GROUP.getCode();
        // A missing etag is sent as 0 and is also kept in the field for later builds.
        if (oldEtag == null)
            oldEtag = "0";
        StringBuilder builder = new StringBuilder();
        builder.append((new StringBuilder()).append("<groups xmlns=\"ecp:mix_group\" old_etag=\"").append(escapeAttr(oldEtag)).append("\">").toString());
        Iterator iterator;
        switch (opType)
        {
        case 3:
            builder.append((new StringBuilder()).append("<group id=\"").append(escapeAttr(groupId)).append("\" name=\"").append(escapeAttr(groupName)).append("\">").toString());
            if (contacts != null)
            {
                CircleContact circleContact;
                // The loop body casts the next element, then the update clause appends its user
                // element. Each contact therefore yields exactly one user entry, with contactId as
                // type and phoneNumber as id.
                for (iterator = contacts.iterator(); iterator.hasNext(); builder.append((new StringBuilder()).append("<user type=\"").append(escapeAttr(circleContact.contactId)).append("\" id=\"").append(escapeAttr(circleContact.phoneNumber)).append("\" />").toString()))
                    circleContact = (CircleContact)iterator.next();

            }
            builder.append("</group>");
            break;

        case 1:
            if (groupIds != null)
            {
                // Each id gets its own self-closing group element with opr del, so ids a and b
                // give two elements.
                for (Iterator iterator1 = groupIds.iterator(); iterator1.hasNext(); builder.append((new StringBuilder()).append("<group id=\"").append(escapeAttr((String)iterator1.next())).append("\" opr=\"del\" />").toString()));
            }
            break;

        case 0:
            builder.append((new StringBuilder()).append("<group id=\"").append(escapeAttr(groupId)).append("\" name=\"").append(escapeAttr(groupName)).append("\">").toString());
            if (contacts != null)
            {
                CircleContact circleContact;
                for (iterator = contacts.iterator(); iterator.hasNext(); builder.append((new StringBuilder()).append("<user type=\"").append(escapeAttr(circleContact.contactId)).append("\" id=\"").append(escapeAttr(circleContact.phoneNumber)).append("\" />").toString()))
                    circleContact = (CircleContact)iterator.next();

            }
            builder.append("</group>");
            break;

        case 2:
            builder.append((new StringBuilder()).append("<group id=\"").append(escapeAttr(groupId)).append("\" name=\"").append(escapeAttr(groupName)).append("\" />").toString());
            break;

        case 4:
            builder.append((new StringBuilder()).append("<group id=\"").append(escapeAttr(groupId)).append("\" name=\"").append(escapeAttr(groupName)).append("\">").toString());
            if (contacts != null)
            {
                CircleContact circleContact;
                for (iterator = contacts.iterator(); iterator.hasNext(); builder.append((new StringBuilder()).append("<user type=\"").append(escapeAttr(circleContact.contactId)).append("\" id=\"").append(escapeAttr(circleContact.phoneNumber)).append("\" opr=\"del\" />").toString()))
                    circleContact = (CircleContact)iterator.next();

            }
            builder.append("</group>");
            break;

        case 5:
            if (groupIds != null)
            {
                String id;
                // The body writes the group's open tag and the contact's user entry with opr del,
                // then the update clause closes the group. accountType is sent as type and
                // jobTitle as id.
                for (iterator = groupIds.iterator(); iterator.hasNext(); builder.append("</group>"))
                {
                    id = (String)iterator.next();
                    builder.append((new StringBuilder()).append("<group id=\"").append(escapeAttr(id)).append("\">").toString());
                    builder.append((new StringBuilder()).append("<user type=\"").append(escapeAttr(contact.accountType)).append("\" id=\"").append(escapeAttr(contact.jobTitle)).append("\" opr=\"del\" />").toString());
                }

            }
            if (groupNames != null)
            {
                String id;
                // Same shape without opr, so each group listed here gains the contact.
                for (iterator = groupNames.iterator(); iterator.hasNext(); builder.append("</group>"))
                {
                    id = (String)iterator.next();
                    builder.append((new StringBuilder()).append("<group id=\"").append(escapeAttr(id)).append("\">").toString());
                    builder.append((new StringBuilder()).append("<user type=\"").append(escapeAttr(contact.accountType)).append("\" id=\"").append(escapeAttr(contact.jobTitle)).append("\"/>").toString());
                }

            }
            break;

        case 6:
            // Index i pairs an id with the name at the same position. An id with no map entry
            // emits an empty group element.
            for (int i = 0; i < groupIdList.size(); i++)
            {
                String id = (String)groupIdList.get(i);
                builder.append((new StringBuilder()).append("<group id=\"").append(escapeAttr(id)).append("\" name=\"").append(escapeAttr((String)groupNameList.get(i))).append("\">").toString());
                ArrayList members = (ArrayList)contactsByGroup.get(id);
                if (members != null)
                {
                    for (Iterator iterator2 = members.iterator(); iterator2.hasNext();)
                    {
                        ContactRecord member = (ContactRecord)iterator2.next();
                        builder.append((new StringBuilder()).append("<user type=\"").append(escapeAttr(member.accountType)).append("\" id=\"").append(escapeAttr(member.jobTitle)).append("\" />").toString());
                    }
                }
                builder.append("</group>");
            }

            break;
        }
        builder.append("</groups>");
        // The complete groups element is written to the log before wrapping.
        AppLog.logError(builder.toString());
        return wrapXml(builder.toString());
    }
}
