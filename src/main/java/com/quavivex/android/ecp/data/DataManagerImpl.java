package com.quavivex.android.ecp.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.quavivex.android.ecp.com.beans.ClusterContactInfo;
import com.quavivex.android.ecp.com.beans.ClusterGroupInfo;
import com.quavivex.android.ecp.com.beans.ECPUser;
import com.quavivex.android.ecp.com.beans.EbaContactInfo;
import com.quavivex.android.ecp.com.beans.EbaOrganizationInfo;
import com.quavivex.android.ecp.com.beans.PabContactInfo;
import com.quavivex.android.ecp.com.beans.PabGroupInfo;
import com.quavivex.android.ecp.com.beans.PabmobileContactInfo;
import com.quavivex.android.ecp.com.beans.RosterContactInfo;
import com.quavivex.android.ecp.com.beans.RosterGroupInfo;
import com.quavivex.android.ecp.com.util.IdUtils;
import com.quavivex.android.ecp.database.EcpDatabaseHelper;
import com.quavivex.android.ecp.model.CallRecord;
import com.quavivex.android.ecp.model.ChannelType;
import com.quavivex.android.ecp.model.ContactRecord;
import com.quavivex.android.ecp.model.ContactSource;
import com.quavivex.android.ecp.model.DeliveryState;
import com.quavivex.android.ecp.model.Direction;
import com.quavivex.android.ecp.model.MessageAttachment;
import com.quavivex.android.ecp.model.MessageRecord;
import com.quavivex.android.ecp.model.MessageStatus;
import com.quavivex.android.ecp.model.PendingRequest;
import com.quavivex.android.ecp.model.SessionInfo;
import com.quavivex.android.ecp.model.SessionMessage;
import com.quavivex.android.ecp.ui.ECPApplication;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The data engine over the tables that EcpDatabaseHelper creates. Every row belongs to a user
 * (user_id); methods that are given no user work on the current user, the one who logged in last
 * (the user row with the latest login_time). Lists given to insertAll, updateAll, deleteAll and
 * hasItems may hold any of the stored kinds of item, each going to its own table.
 */
public class DataManagerImpl implements DataManager {
	private static final String MESSAGES = "service_capability_history";

	private final ECPApplication context;
	private EcpDatabaseHelper helper;
	private SQLiteDatabase db;

	public DataManagerImpl(ECPApplication context) {
		this.context = context;
	}

	@Override
	public synchronized void init() {
		db();
	}

	private synchronized SQLiteDatabase db() {
		if (db == null || !db.isOpen()) {
			if (helper == null) {
				helper = new EcpDatabaseHelper(context);
			}
			db = helper.getWritableDatabase();
		}
		return db;
	}

	@Override
	public synchronized void closeDatabase() {
		if (helper != null) {
			helper.close();
		}
		db = null;
	}

	// ------------------------------------------------------------------ helpers

	private static String where(String[] columns) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; columns != null && i < columns.length; i++) {
			if (i > 0) {
				sb.append(" AND ");
			}
			sb.append(columns[i]).append("=?");
		}
		return sb.length() == 0 ? null : sb.toString();
	}

	private static String str(Cursor c, String column) {
		int i = c.getColumnIndex(column);
		return i < 0 || c.isNull(i) ? null : c.getString(i);
	}

	private static long lng(Cursor c, String column) {
		int i = c.getColumnIndex(column);
		return i < 0 || c.isNull(i) ? 0L : c.getLong(i);
	}

	private static String nz(String s) {
		return s == null ? "" : s;
	}

	private static int toInt(String s) {
		try {
			return Integer.parseInt(s);
		} catch (Exception e) {
			return 0;
		}
	}

	private String owner(String ownerId) {
		return TextUtils.isEmpty(ownerId) ? nz(getCurrentUserId()) : ownerId;
	}

	private int count(String table, String where, String[] args) {
		Cursor c = db().rawQuery("SELECT COUNT(*) FROM " + table + (where == null ? "" : " WHERE " + where), args);
		try {
			return c.moveToFirst() ? c.getInt(0) : 0;
		} finally {
			c.close();
		}
	}

	private interface RowReader {
		Object read(Cursor c);
	}

	private ArrayList query(String table, String where, String[] args, String orderBy, RowReader reader) {
		ArrayList list = new ArrayList();
		Cursor c = db().query(table, null, where, args, null, null, orderBy);
		try {
			while (c.moveToNext()) {
				list.add(reader.read(c));
			}
		} finally {
			c.close();
		}
		return list;
	}

	private Object first(String table, String where, String[] args, RowReader reader) {
		ArrayList list = query(table, where, args, null, reader);
		return list.isEmpty() ? null : list.get(0);
	}

	// ------------------------------------------------------------------ rows

	private ContentValues userValues(ECPUser u) {
		ContentValues v = new ContentValues();
		v.put("user_id", u.userId);
		v.put("passwd", nz(u.password));
		v.put("is_passwd", u.isRemembered() ? "Y" : "N");
		v.put("ecp_number", u.ecpNumber);
		v.put("is_sound", u.sound ? "Y" : "N");
		v.put("is_vibrator", u.vibrate ? "Y" : "N");
		v.put("bind_phone", u.bindPhone);
		v.put("key", u.keyValue);
		v.put("realname", u.realName);
		v.put("nickname", u.nickname);
		v.put("remark", u.remark);
		v.put("mobile_tel", u.mobile);
		v.put("second_mobile_tel", u.phone);
		v.put("login_time", Long.valueOf(System.currentTimeMillis()));
		return v;
	}

	private final RowReader userReader = new RowReader() {
		@Override
		public Object read(Cursor c) {
			ECPUser u = new ECPUser();
			u.userId = str(c, "user_id");
			u.account = u.userId;
			u.password = str(c, "passwd");
			u.setRemembered("Y".equals(str(c, "is_passwd")));
			u.ecpNumber = str(c, "ecp_number");
			u.sound = !"N".equals(str(c, "is_sound"));
			u.vibrate = !"N".equals(str(c, "is_vibrator"));
			u.bindPhone = str(c, "bind_phone");
			u.keyValue = str(c, "key");
			u.realName = str(c, "realname");
			u.nickname = str(c, "nickname");
			u.remark = str(c, "remark");
			u.mobile = str(c, "mobile_tel");
			u.phone = str(c, "second_mobile_tel");
			return u;
		}
	};

	private ContentValues orgValues(EbaOrganizationInfo o) {
		ContentValues v = new ContentValues();
		v.put("org_id", o.id);
		v.put("eba_type", TextUtils.isEmpty(o.ebaType) ? "01" : o.ebaType);
		v.put("user_id", owner(o.ownerId));
		v.put("org_name", nz(o.name));
		v.put("is_leaf", Integer.valueOf(toInt(o.childFlag)));
		v.put("org_order", Integer.valueOf(toInt(o.sortOrder)));
		v.put("org_version", o.syncVersion);
		v.put("org_type", o.type);
		v.put("office_phone", o.officePhone);
		v.put("email", o.email);
		v.put("parent_id", TextUtils.isEmpty(o.parentId) ? "0" : o.parentId);
		v.put("fax_phone", o.fax);
		v.put("org_code", o.code);
		return v;
	}

	private final RowReader orgReader = new RowReader() {
		@Override
		public Object read(Cursor c) {
			EbaOrganizationInfo o = new EbaOrganizationInfo();
			o.id = str(c, "org_id");
			o.ebaType = str(c, "eba_type");
			o.ownerId = str(c, "user_id");
			o.name = str(c, "org_name");
			o.childFlag = str(c, "is_leaf");
			o.sortOrder = str(c, "org_order");
			o.syncVersion = str(c, "org_version");
			o.type = str(c, "org_type");
			o.officePhone = str(c, "office_phone");
			o.email = str(c, "email");
			o.parentId = str(c, "parent_id");
			o.fax = str(c, "fax_phone");
			o.code = str(c, "org_code");
			return o;
		}
	};

	private ContentValues ebaValues(EbaContactInfo e) {
		ContentValues v = new ContentValues();
		v.put("contact_id", e.id);
		v.put("eba_type", TextUtils.isEmpty(e.ebaType) ? "01" : e.ebaType);
		v.put("user_id", owner(e.ownerId));
		v.put("name", nz(e.name));
		v.put("ecp_account", e.account);
		v.put("ecp_number", e.ecpNumber);
		v.put("office_phone", e.officePhone);
		v.put("home_phone", e.homePhone);
		v.put("mobile", e.mobile);
		v.put("mobile2", e.mobile2);
		v.put("email", e.email);
		v.put("spell_full", e.pinyin);
		v.put("org_id", nz(e.orgId));
		v.put("org_name", e.departmentName);
		v.put("img_path", e.photoUrl);
		v.put("officevpn", e.shortNumber);
		return v;
	}

	private final RowReader ebaReader = new RowReader() {
		@Override
		public Object read(Cursor c) {
			EbaContactInfo e = new EbaContactInfo();
			e.id = str(c, "contact_id");
			e.userId = e.id;
			e.ebaType = str(c, "eba_type");
			e.ownerId = str(c, "user_id");
			e.name = str(c, "name");
			e.account = str(c, "ecp_account");
			e.ecpNumber = str(c, "ecp_number");
			e.officePhone = str(c, "office_phone");
			e.homePhone = str(c, "home_phone");
			e.mobile = str(c, "mobile");
			e.mobile2 = str(c, "mobile2");
			e.email = str(c, "email");
			e.pinyin = str(c, "spell_full");
			e.orgId = str(c, "org_id");
			e.departmentName = str(c, "org_name");
			e.photoUrl = str(c, "img_path");
			e.shortNumber = str(c, "officevpn");
			return e;
		}
	};

	private ContentValues pabGroupValues(PabGroupInfo g) {
		ContentValues v = new ContentValues();
		v.put("group_id", g.groupId);
		v.put("user_id", owner(g.uid));
		v.put("group_name", nz(g.groupName));
		v.put("parent_id", TextUtils.isEmpty(g.parentId) ? "0" : g.parentId);
		v.put("group_order", Integer.valueOf(toInt(g.groupOrder)));
		return v;
	}

	private final RowReader pabGroupReader = new RowReader() {
		@Override
		public Object read(Cursor c) {
			PabGroupInfo g = new PabGroupInfo();
			g.groupId = str(c, "group_id");
			g.uid = str(c, "user_id");
			g.groupName = str(c, "group_name");
			g.parentId = str(c, "parent_id");
			g.groupOrder = str(c, "group_order");
			return g;
		}
	};

	private ContentValues pabValues(PabContactInfo p) {
		ContentValues v = new ContentValues();
		v.put("contact_id", p.contactId);
		v.put("user_id", owner(p.uid));
		v.put("name", nz(p.name));
		v.put("group_id", nz(p.groupId));
		v.put("group_name", p.groupName);
		v.put("sex", p.sex);
		v.put("birthday", p.birthday);
		v.put("company", p.company);
		v.put("department", p.department);
		v.put("position", p.position);
		v.put("office_addr", p.officeAddr);
		v.put("home_addr", p.homeAddr);
		v.put("ecp_account", p.ecpAccount);
		v.put("ecp_number", p.ecpNumber);
		v.put("office_phone", p.officePhone);
		v.put("home_phone", p.homePhone);
		v.put("mobile", p.mobile);
		v.put("mobile2", p.mobile2);
		v.put("email", p.email);
		v.put("spell_full", p.spellFull);
		v.put("spell_simple", p.spellSimple);
		v.put("officevpn", p.officeVpn);
		v.put("mobilevpn", p.mobileVpn);
		// A contact copied from the phone is stored as not yet synchronised with the server.
		v.put("is_syn", p instanceof PabmobileContactInfo ? "N" : "Y");
		v.put("note", p.note);
		return v;
	}

	private final RowReader pabReader = new RowReader() {
		@Override
		public Object read(Cursor c) {
			PabContactInfo p = new PabContactInfo();
			p.contactId = str(c, "contact_id");
			p.uid = str(c, "user_id");
			p.name = nz(str(c, "name"));
			p.groupId = nz(str(c, "group_id"));
			p.groupName = nz(str(c, "group_name"));
			p.sex = nz(str(c, "sex"));
			p.birthday = nz(str(c, "birthday"));
			p.company = nz(str(c, "company"));
			p.department = nz(str(c, "department"));
			p.position = nz(str(c, "position"));
			p.officeAddr = nz(str(c, "office_addr"));
			p.homeAddr = nz(str(c, "home_addr"));
			p.ecpAccount = nz(str(c, "ecp_account"));
			p.ecpNumber = nz(str(c, "ecp_number"));
			p.officePhone = nz(str(c, "office_phone"));
			p.homePhone = nz(str(c, "home_phone"));
			p.mobile = nz(str(c, "mobile"));
			p.mobile2 = nz(str(c, "mobile2"));
			p.email = nz(str(c, "email"));
			p.spellFull = nz(str(c, "spell_full"));
			p.spellSimple = nz(str(c, "spell_simple"));
			p.officeVpn = nz(str(c, "officevpn"));
			p.mobileVpn = nz(str(c, "mobilevpn"));
			p.note = nz(str(c, "note"));
			return p;
		}
	};

	private ContentValues rosterGroupValues(RosterGroupInfo g) {
		ContentValues v = new ContentValues();
		v.put("group_id", g.id);
		v.put("user_id", owner(g.userId));
		v.put("group_order", g.sortOrder);
		v.put("group_name", nz(g.groupName));
		return v;
	}

	private final RowReader rosterGroupReader = new RowReader() {
		@Override
		public Object read(Cursor c) {
			RosterGroupInfo g = new RosterGroupInfo();
			g.id = str(c, "group_id");
			g.userId = str(c, "user_id");
			g.sortOrder = str(c, "group_order");
			g.groupName = str(c, "group_name");
			return g;
		}
	};

	private ContentValues rosterValues(RosterContactInfo r) {
		ContentValues v = new ContentValues();
		v.put("con_id", TextUtils.isEmpty(r.id) ? nz(r.account) : r.id);
		v.put("user_id", owner(r.ownerId));
		v.put("name", r.name);
		v.put("display_name", r.displayName);
		v.put("nick_name", r.nickName);
		v.put("business_sms", r.businessSms);
		v.put("ecp_account", nz(r.account));
		v.put("ecp_number", r.ecpNumber);
		v.put("mobile", r.mobile);
		v.put("office_tel", r.officePhone);
		v.put("group_id", TextUtils.isEmpty(r.groupId) ? "-1" : r.groupId);
		v.put("img_path", r.photoUrl);
		v.put("filename", r.fileName);
		v.put("remark", r.remark);
		v.put("reserve1", r.presence);
		v.put("reserve2", r.remarkName);
		v.put("group_name", r.groupName);
		return v;
	}

	private final RowReader rosterReader = new RowReader() {
		@Override
		public Object read(Cursor c) {
			RosterContactInfo r = new RosterContactInfo();
			r.id = str(c, "con_id");
			r.ownerId = str(c, "user_id");
			r.name = str(c, "name");
			r.displayName = str(c, "display_name");
			r.nickName = str(c, "nick_name");
			r.businessSms = str(c, "business_sms");
			r.account = str(c, "ecp_account");
			r.ecpNumber = str(c, "ecp_number");
			r.mobile = str(c, "mobile");
			r.officePhone = str(c, "office_tel");
			r.groupId = str(c, "group_id");
			r.photoUrl = str(c, "img_path");
			r.fileName = str(c, "filename");
			r.remark = str(c, "remark");
			r.presence = str(c, "reserve1");
			r.remarkName = str(c, "reserve2");
			r.groupName = str(c, "group_name");
			return r;
		}
	};

	private ContentValues clusterGroupValues(ClusterGroupInfo g, String ownerId) {
		ContentValues v = new ContentValues();
		v.put("group_id", g.groupId);
		v.put("user_id", owner(ownerId));
		v.put("group_name", nz(g.groupName));
		v.put("dispname", g.ownerName);
		v.put("bulletin", g.notice);
		v.put("group_order", g.createTime);
		v.put("subject", g.description);
		v.put("group_type", g.groupType);
		return v;
	}

	private final RowReader clusterGroupReader = new RowReader() {
		@Override
		public Object read(Cursor c) {
			ClusterGroupInfo g = new ClusterGroupInfo();
			g.groupId = str(c, "group_id");
			g.groupName = str(c, "group_name");
			g.ownerName = str(c, "dispname");
			g.notice = str(c, "bulletin");
			g.createTime = str(c, "group_order");
			g.description = str(c, "subject");
			g.groupType = str(c, "group_type");
			return g;
		}
	};

	private ContentValues clusterValues(ClusterContactInfo m) {
		ContentValues v = new ContentValues();
		v.put("con_id", TextUtils.isEmpty(m.id) ? nz(m.clusterId) + "_" + nz(m.userId) : m.id);
		v.put("user_id", owner(m.ownerId));
		v.put("name", nz(m.name));
		v.put("ecp_account", nz(m.userId));
		v.put("phone", m.phone);
		v.put("group_id", nz(m.clusterId));
		v.put("group_name", m.groupName);
		return v;
	}

	private final RowReader clusterReader = new RowReader() {
		@Override
		public Object read(Cursor c) {
			ClusterContactInfo m = new ClusterContactInfo();
			m.id = str(c, "con_id");
			m.ownerId = str(c, "user_id");
			m.name = str(c, "name");
			m.userId = str(c, "ecp_account");
			m.phone = str(c, "phone");
			m.clusterId = str(c, "group_id");
			m.groupName = str(c, "group_name");
			return m;
		}
	};

	private ContentValues messageValues(CallRecord r) {
		ContentValues v = new ContentValues();
		v.put("id", r.id);
		v.put("user_id", owner(r.ownerId));
		v.put("direction", r.type);
		v.put("source_id", nz(r.senderId));
		v.put("source_name", r.senderName);
		v.put("dest_id", r.receiverId);
		v.put("dest_name", r.receiverName);
		v.put("type", nz(r.chatType));
		v.put("content", r.content);
		v.put("created_time", Long.valueOf(r.time == null ? System.currentTimeMillis() : r.time.getTime()));
		v.put("status", r.status);
		v.put("wappush_status", TextUtils.isEmpty(r.sendState) ? DeliveryState.unsent.getValue() : r.sendState);
		return v;
	}

	private final RowReader messageReader = new RowReader() {
		@Override
		public Object read(Cursor c) {
			CallRecord r = new CallRecord();
			r.id = str(c, "id");
			r.ownerId = str(c, "user_id");
			r.type = str(c, "direction");
			r.senderId = str(c, "source_id");
			r.senderName = str(c, "source_name");
			r.receiverId = str(c, "dest_id");
			r.receiverName = str(c, "dest_name");
			r.chatType = str(c, "type");
			r.content = str(c, "content");
			r.time = new Date(lng(c, "created_time"));
			r.status = str(c, "status");
			r.sendState = str(c, "wappush_status");
			return r;
		}
	};

	private ContentValues attachmentValues(MessageAttachment a) {
		ContentValues v = new ContentValues();
		v.put("msg_id", nz(a.messageId));
		v.put("file_name", a.fileName);
		v.put("file_size", Long.valueOf(a.fileSize));
		v.put("file_path", a.localPath);
		v.put("file_key", a.id);
		v.put("file_url", a.url);
		v.put("file_desc", a.content);
		v.put("media_len", Integer.valueOf(a.mediaLength));
		v.put("status", a.status);
		v.put("mime_type", nz(a.mimeType));
		return v;
	}

	private final RowReader attachmentReader = new RowReader() {
		@Override
		public Object read(Cursor c) {
			MessageAttachment a = new MessageAttachment();
			a.id = str(c, "file_key");
			a.messageId = str(c, "msg_id");
			a.fileName = str(c, "file_name");
			a.fileSize = lng(c, "file_size");
			a.localPath = str(c, "file_path");
			a.url = str(c, "file_url");
			a.content = str(c, "file_desc");
			a.mediaLength = (int) lng(c, "media_len");
			a.status = (int) lng(c, "status");
			a.mimeType = str(c, "mime_type");
			return a;
		}
	};

	/** A message as the conversation screens show it, with its first attachment. */
	private final RowReader sessionReader = new RowReader() {
		@Override
		public Object read(Cursor c) {
			SessionMessage m = new SessionMessage();
			boolean in = Direction.I.getCode().equals(str(c, "direction"));
			m.sessionKey = in ? str(c, "source_id") : str(c, "dest_id");
			m.sessionName = in ? str(c, "source_name") : str(c, "dest_name");
			m.sender = str(c, "source_id");
			m.senderName = str(c, "source_name");
			m.receiver = str(c, "dest_id");
			m.subject = str(c, "type");
			m.body = str(c, "content");
			m.sentTime = new Date(lng(c, "created_time"));
			m.state = str(c, "status");
			m.kind = str(c, "direction");
			m.extra = str(c, "id");
			m.contact = (MessageAttachment) first("msg_attachment", "msg_id=?", new String[] { nz(m.extra) },
					attachmentReader);
			return m;
		}
	};

	/** Messages of one user exchanged with one peer (a contact or a group). */
	private static final String PEER = "user_id=? AND (source_id=? OR dest_id=?)";

	private static String[] peerArgs(String ownerId, String peer) {
		return new String[] { ownerId, peer, peer };
	}

	// ------------------------------------------------------------------ users

	@Override
	public boolean insertUser(ECPUser user) {
		return db().insert("user", null, userValues(user)) != -1;
	}

	@Override
	public boolean updateUser(ECPUser user) {
		return db().update("user", userValues(user), "user_id=?", new String[] { user.userId }) > 0;
	}

	@Override
	public boolean hasUser(String userID) {
		return count("user", "user_id=?", new String[] { nz(userID) }) > 0;
	}

	@Override
	public ArrayList listAll() {
		return query("user", null, null, "login_time DESC", userReader);
	}

	@Override
	public ArrayList queryUserContacts(ECPUser user) {
		return query("roster_con", "user_id=?", new String[] { user.userId }, "nick_name", rosterReader);
	}

	@Override
	public ArrayList queryUserGroups(ECPUser user) {
		return query("roster_group", "user_id=?", new String[] { user.userId }, "group_order", rosterGroupReader);
	}

	@Override
	public String getCurrentUserId() {
		Cursor c = db().query("user", new String[] { "user_id" }, null, null, null, null, "login_time DESC", "1");
		try {
			return c.moveToFirst() ? c.getString(0) : null;
		} finally {
			c.close();
		}
	}

	@Override
	public void updateAccount(String ownerID, String account) {
		ContentValues v = new ContentValues();
		v.put("ecp_number", account);
		db().update("user", v, "user_id=?", new String[] { ownerID });
	}

	@Override
	public void setFlag(String ownerID, String flag) {
		ContentValues v = new ContentValues();
		v.put("is_inited", flag);
		db().update("user", v, "user_id=?", new String[] { ownerID });
	}

	@Override
	public Boolean checkFlag(String ownerID, String flag) {
		return Boolean.valueOf(count("user", "user_id=? AND is_inited=?", new String[] { ownerID, flag }) > 0);
	}

	@Override
	public void removeItem(String ownerID) {
		db().delete("user", "user_id=?", new String[] { ownerID });
	}

	@Override
	public boolean exists(String ownerID) {
		String[] args = { nz(ownerID) };
		return count("roster_con", "user_id=?", args) + count("pab_con", "user_id=?", args)
				+ count("eba_con", "user_id=?", args) > 0;
	}

	@Override
	public ContactRecord getUser(String ownerID) {
		ECPUser u = (ECPUser) first("user", "user_id=?", new String[] { nz(ownerID) }, userReader);
		if (u == null) {
			return null;
		}
		ContactRecord r = new ContactRecord();
		r.id = u.userId;
		r.account = u.userId;
		r.name = u.realName;
		r.nickName = u.nickname;
		r.remarkName = u.remark;
		r.ecpUser = true;
		return r;
	}

	@Override
	public void clearAll() {
		String[] tables = { "user", "eba_org", "eba_con", "pab_group", "pab_con", "roster_group", "roster_con",
				"cluster_group", "cluster_con", MESSAGES, "msg_attachment", "commoninfo", "pab_mobile_contact_sync",
				"silence_upload_sync", "weibo_user", "recommend_tip" };
		for (int i = 0; i < tables.length; i++) {
			db().delete(tables[i], null, null);
		}
	}

	// ------------------------------------------------------------------ lists of any kind of item

	private void insertItem(Object item) {
		ContentValues v = valuesOf(item);
		if (v != null) {
			db().insertWithOnConflict(tableOf(item), null, v, SQLiteDatabase.CONFLICT_REPLACE);
		}
	}

	private static String tableOf(Object item) {
		if (item instanceof RosterContactInfo) return "roster_con";
		if (item instanceof RosterGroupInfo) return "roster_group";
		if (item instanceof PabContactInfo) return "pab_con";
		if (item instanceof PabGroupInfo) return "pab_group";
		if (item instanceof EbaContactInfo) return "eba_con";
		if (item instanceof EbaOrganizationInfo) return "eba_org";
		if (item instanceof ClusterGroupInfo) return "cluster_group";
		if (item instanceof ClusterContactInfo) return "cluster_con";
		if (item instanceof ECPUser) return "user";
		return null;
	}

	private ContentValues valuesOf(Object item) {
		if (item instanceof RosterContactInfo) return rosterValues((RosterContactInfo) item);
		if (item instanceof RosterGroupInfo) return rosterGroupValues((RosterGroupInfo) item);
		if (item instanceof PabContactInfo) return pabValues((PabContactInfo) item);
		if (item instanceof PabGroupInfo) return pabGroupValues((PabGroupInfo) item);
		if (item instanceof EbaContactInfo) return ebaValues((EbaContactInfo) item);
		if (item instanceof EbaOrganizationInfo) return orgValues((EbaOrganizationInfo) item);
		if (item instanceof ClusterGroupInfo) return clusterGroupValues((ClusterGroupInfo) item, null);
		if (item instanceof ClusterContactInfo) return clusterValues((ClusterContactInfo) item);
		if (item instanceof ECPUser) return userValues((ECPUser) item);
		return null;
	}

	/** The key columns of the item's row and their values. */
	private Object[] keyOf(Object item) {
		ContentValues v = valuesOf(item);
		if (v == null) {
			return null;
		}
		String[] columns;
		if (item instanceof RosterContactInfo) columns = new String[] { "ecp_account", "user_id" };
		else if (item instanceof RosterGroupInfo || item instanceof PabGroupInfo || item instanceof ClusterGroupInfo)
			columns = new String[] { "group_id", "user_id" };
		else if (item instanceof PabContactInfo || item instanceof EbaContactInfo) columns = new String[] { "contact_id", "user_id" };
		else if (item instanceof EbaOrganizationInfo) columns = new String[] { "org_id", "user_id" };
		else if (item instanceof ClusterContactInfo) columns = new String[] { "con_id", "user_id" };
		else columns = new String[] { "user_id" };
		String[] args = new String[columns.length];
		for (int i = 0; i < columns.length; i++) {
			args[i] = nz(v.getAsString(columns[i]));
		}
		return new Object[] { where(columns), args };
	}

	@Override
	public void insertAll(List users) {
		SQLiteDatabase d = db();
		d.beginTransaction();
		try {
			for (Iterator i = users.iterator(); i.hasNext();) {
				insertItem(i.next());
			}
			d.setTransactionSuccessful();
		} finally {
			d.endTransaction();
		}
	}

	@Override
	public void updateAll(List users) {
		for (Iterator i = users.iterator(); i.hasNext();) {
			Object item = i.next();
			Object[] key = keyOf(item);
			if (key != null) {
				db().update(tableOf(item), valuesOf(item), (String) key[0], (String[]) key[1]);
			}
		}
	}

	@Override
	public void deleteAll(List users) {
		for (Iterator i = users.iterator(); i.hasNext();) {
			Object item = i.next();
			Object[] key = keyOf(item);
			if (key != null) {
				db().delete(tableOf(item), (String) key[0], (String[]) key[1]);
			}
		}
	}

	@Override
	public boolean hasItems(List users) {
		for (Iterator i = users.iterator(); i.hasNext();) {
			Object item = i.next();
			Object[] key = keyOf(item);
			if (key != null && count(tableOf(item), (String) key[0], (String[]) key[1]) > 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void removeGroups(List groups) {
		deleteAll(groups);
	}

	@Override
	public void removeContacts(List contacts) {
		deleteAll(contacts);
	}

	@Override
	public void removeClusterItems(List groups) {
		deleteAll(groups);
	}

	@Override
	public void deleteModels(List items) {
		for (Iterator i = items.iterator(); i.hasNext();) {
			Object item = i.next();
			if (item instanceof CallRecord) {
				deleteRecordsOf(((CallRecord) item).id);
				db().delete(MESSAGES, "id=?", new String[] { nz(((CallRecord) item).id) });
			}
		}
	}

	// ------------------------------------------------------------------ roster

	@Override
	public void insertRosterGroup(RosterGroupInfo group) {
		insertItem(group);
	}

	@Override
	public void updateRosterGroup(RosterGroupInfo group) {
		updateAll(java.util.Collections.singletonList(group));
	}

	@Override
	public void deleteRosterGroup(String ownerID, String groupID) {
		db().delete("roster_group", "user_id=? AND group_id=?", new String[] { ownerID, groupID });
	}

	@Override
	public ArrayList queryRosterGroups(String[] columns, String[] values) {
		return query("roster_group", where(columns), values, "group_order", rosterGroupReader);
	}

	@Override
	public void updateGroupOrder(String accountID, String groupId, String groupOrder) {
		ContentValues v = new ContentValues();
		v.put("group_order", groupOrder);
		db().update("roster_group", v, "user_id=? AND group_id=?", new String[] { accountID, groupId });
	}

	@Override
	public void clearGroups(String ownerID) {
		db().delete("roster_group", "user_id=?", new String[] { ownerID });
	}

	@Override
	public void clearRoster(String ownerID) {
		db().delete("roster_con", "user_id=?", new String[] { ownerID });
	}

	@Override
	public String saveRosterContact(RosterContactInfo contact) {
		if (TextUtils.isEmpty(contact.id)) {
			contact.id = IdUtils.randomUuidNoHyphens();
		}
		insertItem(contact);
		return contact.id;
	}

	@Override
	public void updateRosterContact(RosterContactInfo contact) {
		updateAll(java.util.Collections.singletonList(contact));
	}

	@Override
	public void deleteRosterContact(String account, String ownerID, String groupID) {
		db().delete("roster_con", "ecp_account=? AND user_id=? AND group_id=?", new String[] { account, ownerID, groupID });
	}

	@Override
	public void deleteContact(String accountID, String groupName) {
		db().delete("roster_con", "ecp_account=? AND group_name=? AND user_id=?",
				new String[] { accountID, groupName, nz(getCurrentUserId()) });
	}

	@Override
	public RosterContactInfo getRosterContact(String key, String ownerID) {
		return (RosterContactInfo) first("roster_con", "ecp_account=? AND user_id=?", new String[] { nz(key), nz(ownerID) },
				rosterReader);
	}

	@Override
	public RosterContactInfo queryRosterContact(String key, String ownerID) {
		return getRosterContact(key, ownerID);
	}

	@Override
	public RosterContactInfo getRosterContactByAccount(String account) {
		return getRosterContact(account, getCurrentUserId());
	}

	@Override
	public String getRosterContactKey(RosterContactInfo contact) {
		RosterContactInfo stored = getRosterContact(contact.account, owner(contact.ownerId));
		return stored == null ? null : stored.id;
	}

	/** With sorted TRUE the contacts come ordered by nickname, otherwise in stored order. */
	@Override
	public ArrayList queryRosterContacts(Boolean sorted, String[] columns, String[] values) {
		return query("roster_con", where(columns), values, Boolean.TRUE.equals(sorted) ? "nick_name" : null,
				rosterReader);
	}

	@Override
	public List queryByIds(String user, String[] contactIds) {
		ArrayList list = new ArrayList();
		for (int i = 0; contactIds != null && i < contactIds.length; i++) {
			RosterContactInfo r = getRosterContact(contactIds[i], user);
			if (r != null) {
				list.add(r);
			}
		}
		return list;
	}

	@Override
	public void setStatus(String accountID, String status, String ownerID) {
		ContentValues v = new ContentValues();
		v.put("reserve1", status);
		db().update("roster_con", v, "ecp_account=? AND user_id=?", new String[] { accountID, owner(ownerID) });
	}

	@Override
	public void updateRemarkName(String remarkName, String ownerID, String account) {
		ContentValues v = new ContentValues();
		v.put("reserve2", remarkName);
		db().update("roster_con", v, "user_id=? AND ecp_account=?", new String[] { ownerID, account });
	}

	// ------------------------------------------------------------------ personal address book

	@Override
	public void insertPabGroup(PabGroupInfo group) {
		insertItem(group);
	}

	@Override
	public void updatePabGroup(PabGroupInfo group) {
		updateAll(java.util.Collections.singletonList(group));
	}

	@Override
	public void deletePabByID(String id) {
		db().delete("pab_group", "group_id=? AND user_id=?", new String[] { id, nz(getCurrentUserId()) });
	}

	@Override
	public ArrayList queryPabGroups(String[] columns, String[] values) {
		return query("pab_group", where(columns), values, "group_order", pabGroupReader);
	}

	@Override
	public void insertPabContact(PabContactInfo contact) {
		insertItem(contact);
	}

	@Override
	public void updatePabContact(PabContactInfo contact) {
		updateAll(java.util.Collections.singletonList(contact));
	}

	@Override
	public PabContactInfo getPabContact(String contactID) {
		return (PabContactInfo) first("pab_con", "contact_id=? AND user_id=?", new String[] { contactID, nz(getCurrentUserId()) },
				pabReader);
	}

	@Override
	public void deletePabContact(String contactID) {
		db().delete("pab_con", "contact_id=? AND user_id=?", new String[] { contactID, nz(getCurrentUserId()) });
	}

	@Override
	public ArrayList queryPabContacts(String[] columns, String[] values) {
		return query("pab_con", where(columns), values, "spell_full", pabReader);
	}

	@Override
	public int countContacts() {
		return count("pab_con", "user_id=?", new String[] { nz(getCurrentUserId()) });
	}

	@Override
	public Boolean saveMobileContact(String orgId, PabmobileContactInfo contact) {
		contact.groupId = orgId;
		return Boolean.valueOf(db().insertWithOnConflict("pab_con", null, pabValues(contact),
				SQLiteDatabase.CONFLICT_REPLACE) != -1);
	}

	@Override
	public Boolean saveMobileContacts(String orgId, ArrayList contacts) {
		boolean ok = true;
		for (Iterator i = contacts.iterator(); i.hasNext();) {
			ok &= saveMobileContact(orgId, (PabmobileContactInfo) i.next()).booleanValue();
		}
		return Boolean.valueOf(ok);
	}

	@Override
	public void markSynced(String accountID, String ownerID) {
		ContentValues v = new ContentValues();
		v.put("is_syn", "Y");
		db().update("pab_con", v, "contact_id=? AND user_id=?", new String[] { accountID, ownerID });
	}

	// ------------------------------------------------------------------ groups (clusters)

	@Override
	public boolean insertClusterGroup(ClusterGroupInfo item) {
		return db().insertWithOnConflict("cluster_group", null, clusterGroupValues(item, null),
				SQLiteDatabase.CONFLICT_REPLACE) != -1;
	}

	@Override
	public void updateClusterGroup(ClusterGroupInfo model) {
		String owner = nz(getCurrentUserId());
		db().update("cluster_group", clusterGroupValues(model, owner), "group_id=? AND user_id=?",
				new String[] { nz(model.groupId), owner });
	}

	@Override
	public ClusterGroupInfo getClusterGroup(String ownerID, String groupID) {
		return (ClusterGroupInfo) first("cluster_group", "user_id=? AND group_id=?", new String[] { nz(ownerID), nz(groupID) },
				clusterGroupReader);
	}

	@Override
	public ArrayList queryClusterGroups(String[] columns, String[] values) {
		return query("cluster_group", where(columns), values, "group_order", clusterGroupReader);
	}

	@Override
	public void deleteClusterGroup(String groupID) {
		String owner = nz(getCurrentUserId());
		db().delete("cluster_con", "group_id=? AND user_id=?", new String[] { groupID, owner });
		db().delete("cluster_group", "group_id=? AND user_id=?", new String[] { groupID, owner });
	}

	@Override
	public void deleteClusterGroupByName(String ownerID, String groupName) {
		db().delete("cluster_group", "user_id=? AND group_name=?", new String[] { ownerID, groupName });
	}

	@Override
	public void insertClusterContact(ClusterContactInfo contactInfo) {
		insertItem(contactInfo);
	}

	@Override
	public ArrayList queryClusterContacts(String[] columns, String[] values) {
		return query("cluster_con", where(columns), values, "name", clusterReader);
	}

	@Override
	public ClusterContactInfo getClusterContact(String account) {
		return (ClusterContactInfo) first("cluster_con", "ecp_account=? AND user_id=?",
				new String[] { nz(account), nz(getCurrentUserId()) }, clusterReader);
	}

	@Override
	public ClusterContactInfo getClusterMember(String groupID, String account) {
		return (ClusterContactInfo) first("cluster_con", "group_id=? AND ecp_account=? AND user_id=?",
				new String[] { nz(groupID), nz(account), nz(getCurrentUserId()) }, clusterReader);
	}

	@Override
	public void deleteCluster(String account) {
		db().delete("cluster_con", "ecp_account=? AND user_id=?", new String[] { account, nz(getCurrentUserId()) });
	}

	@Override
	public void updateCluster(String groupID, String account, String ownerID) {
		ContentValues v = new ContentValues();
		v.put("group_id", groupID);
		db().update("cluster_con", v, "ecp_account=? AND user_id=?", new String[] { account, ownerID });
	}

	@Override
	public Boolean isMember(String contactID, String groupID) {
		return Boolean.valueOf(count("cluster_con", "ecp_account=? AND group_id=? AND user_id=?",
				new String[] { contactID, groupID, nz(getCurrentUserId()) }) > 0);
	}

	@Override
	public List queryMembers(String user, String contact) {
		return query("cluster_con", "user_id=? AND group_id=?", new String[] { user, contact }, "name", clusterReader);
	}

	@Override
	public List queryContactGroups(String user, String contact) {
		return query("cluster_group",
				"user_id=? AND group_id IN (SELECT group_id FROM cluster_con WHERE user_id=? AND ecp_account=?)",
				new String[] { user, user, contact }, "group_order", clusterGroupReader);
	}

	// ------------------------------------------------------------------ enterprise address books

	@Override
	public EbaContactInfo getEbaContact(String contactId) {
		return (EbaContactInfo) first("eba_con", "contact_id=? AND user_id=?", new String[] { nz(contactId), nz(getCurrentUserId()) },
				ebaReader);
	}

	@Override
	public ArrayList queryEbaContacts(String[] columns, String[] values) {
		return query("eba_con", where(columns), values, "spell_full", ebaReader);
	}

	@Override
	public ArrayList queryAllSMSContact(String[] columns, String[] values) {
		return queryEbaContacts(columns, values);
	}

	@Override
	public ArrayList queryAllSMSGroup(String[] columns, String[] values) {
		return query("eba_org", where(columns), values, "org_order", orgReader);
	}

	@Override
	public void deleteEba(String ownerID) {
		db().delete("eba_con", "user_id=?", new String[] { ownerID });
		db().delete("eba_org", "user_id=?", new String[] { ownerID });
	}

	@Override
	public void deleteContacts(String ownerID, String ebaType) {
		db().delete("eba_con", "user_id=? AND eba_type=?", new String[] { ownerID, ebaType });
	}

	@Override
	public void deleteOrganizations(String ownerID, String ebaType) {
		db().delete("eba_org", "user_id=? AND eba_type=?", new String[] { ownerID, ebaType });
	}

	/** Marks the organization's children as loaded. */
	@Override
	public void updateEba(String contactID, String ownerID) {
		ContentValues v = new ContentValues();
		v.put("is_leaf", Integer.valueOf(1));
		db().update("eba_org", v, "org_id=? AND user_id=?", new String[] { contactID, ownerID });
	}

	@Override
	public Boolean saveContacts(String ownerID, List contacts) {
		for (Iterator i = contacts.iterator(); i.hasNext();) {
			Object item = i.next();
			if (item instanceof EbaContactInfo && TextUtils.isEmpty(((EbaContactInfo) item).ownerId)) {
				((EbaContactInfo) item).ownerId = ownerID;
			}
		}
		insertAll(contacts);
		return Boolean.TRUE;
	}

	// ------------------------------------------------------------------ who is this

	private ContactRecord record(String source, String id, String account, String name, String nickName,
			String remarkName) {
		ContactRecord r = new ContactRecord();
		r.source = source;
		r.id = id;
		r.account = account;
		r.name = name;
		r.nickName = nickName;
		r.remarkName = remarkName;
		r.ecpUser = !TextUtils.isEmpty(account);
		return r;
	}

	@Override
	public ContactRecord getUserByAccount(String key, String ownerID) {
		RosterContactInfo r = getRosterContact(key, ownerID);
		if (r != null) {
			return record(ContactSource.ROSTER.getValue(), r.id, r.account, r.name, r.nickName, r.remarkName);
		}
		String[] args = { nz(key), nz(ownerID) };
		PabContactInfo p = (PabContactInfo) first("pab_con", "ecp_account=? AND user_id=?", args, pabReader);
		if (p != null) {
			return record(ContactSource.PAB.getValue(), p.contactId, p.ecpAccount, p.name, null, null);
		}
		EbaContactInfo e = (EbaContactInfo) first("eba_con", "ecp_account=? AND user_id=?", args, ebaReader);
		if (e != null) {
			return record(ContactSource.EBA.getValue(), e.id, e.account, e.name, null, null);
		}
		ClusterContactInfo m = (ClusterContactInfo) first("cluster_con", "ecp_account=? AND user_id=?", args, clusterReader);
		if (m != null) {
			return record(ContactSource.CLUSTER.getValue(), m.id, m.userId, m.name, m.nickName, null);
		}
		return null;
	}

	@Override
	public ContactRecord getUserByKey(String ownerID, String key) {
		String[] args = { nz(ownerID), nz(key), nz(key), nz(key) };
		RosterContactInfo r = (RosterContactInfo) first("roster_con",
				"user_id=? AND (mobile=? OR office_tel=? OR ecp_number=?)", args, rosterReader);
		if (r != null) {
			return record(ContactSource.ROSTER.getValue(), r.id, r.account, r.name, r.nickName, r.remarkName);
		}
		String numbers = "user_id=? AND (mobile=? OR mobile2=? OR office_phone=? OR home_phone=? OR ecp_number=?)";
		String[] args5 = { nz(ownerID), nz(key), nz(key), nz(key), nz(key), nz(key) };
		PabContactInfo p = (PabContactInfo) first("pab_con", numbers, args5, pabReader);
		if (p != null) {
			return record(ContactSource.PAB.getValue(), p.contactId, p.ecpAccount, p.name, null, null);
		}
		EbaContactInfo e = (EbaContactInfo) first("eba_con", numbers, args5, ebaReader);
		if (e != null) {
			return record(ContactSource.EBA.getValue(), e.id, e.account, e.name, null, null);
		}
		return null;
	}

	/** Looks the number up in the stored address books and then in the phone's own contacts. */
	@Override
	public ContactRecord loadUser(Context context, String ownerID, String account) {
		ContactRecord found = getUserByKey(owner(ownerID), account);
		if (found != null || TextUtils.isEmpty(account)) {
			return found;
		}
		Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(account));
		Cursor c = null;
		try {
			c = context.getContentResolver().query(uri, new String[] { ContactsContract.PhoneLookup._ID,
					ContactsContract.PhoneLookup.DISPLAY_NAME }, null, null, null);
			if (c != null && c.moveToFirst()) {
				return record(ContactSource.LOCAL.getValue(), c.getString(0), null, c.getString(1), null, null);
			}
		} catch (Exception e) {
			// Without access to the phone's contacts the number stays unknown.
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return null;
	}

	/** The name to show for a number: the remark, nickname or name found for it, else fallback. */
	@Override
	public String resolveAccount(Context context, String user, String account, String fallback) {
		ContactRecord r = loadUser(context, user, account);
		if (r == null) {
			return fallback;
		}
		if (!TextUtils.isEmpty(r.remarkName)) {
			return r.remarkName;
		}
		return TextUtils.isEmpty(r.nickName) ? r.name : r.nickName;
	}

	// ------------------------------------------------------------------ messages

	@Override
	public String saveMessage(CallRecord record) {
		if (TextUtils.isEmpty(record.id)) {
			record.id = IdUtils.randomUuidNoHyphens();
		}
		db().insertWithOnConflict(MESSAGES, null, messageValues(record), SQLiteDatabase.CONFLICT_REPLACE);
		return record.id;
	}

	@Override
	public List queryMessages(String sql, String[] args) {
		ArrayList list = new ArrayList();
		Cursor c = db().rawQuery(sql, args);
		try {
			while (c.moveToNext()) {
				CallRecord r = (CallRecord) messageReader.read(c);
				if (str(c, "attach_id") != null) {
					MessageAttachment a = new MessageAttachment();
					a.id = str(c, "file_key");
					a.messageId = str(c, "msg_id");
					a.fileName = str(c, "file_name");
					a.fileSize = lng(c, "file_size");
					a.localPath = str(c, "file_path");
					a.url = str(c, "file_url");
					a.content = str(c, "file_desc");
					a.mediaLength = (int) lng(c, "media_len");
					a.status = (int) lng(c, "attach_status");
					a.mimeType = str(c, "mime_type");
					r.attachment = a;
				}
				list.add(r);
			}
		} finally {
			c.close();
		}
		return list;
	}

	@Override
	public CallRecord getMessage(String messageId) {
		return (CallRecord) first(MESSAGES, "id=?", new String[] { nz(messageId) }, messageReader);
	}

	@Override
	public void deleteMessage(String messageId) {
		db().delete(MESSAGES, "id=?", new String[] { nz(messageId) });
	}

	@Override
	public MessageAttachment getAttachmentOf(String messageId) {
		return (MessageAttachment) first("msg_attachment", "msg_id=?", new String[] { nz(messageId) }, attachmentReader);
	}

	@Override
	public void deleteAttachmentsOf(String messageId) {
		deleteRecordsOf(messageId);
	}

	@Override
	public CallRecord findDraft(String ownerID, String peerId, ChannelType type) {
		ArrayList list = query(MESSAGES, PEER + " AND type=? AND status=?", new String[] { ownerID, peerId, peerId,
				type.getCode(), MessageStatus.draft.getValue() }, "created_time DESC", messageReader);
		return list.isEmpty() ? null : (CallRecord) list.get(0);
	}

	@Override
	public void updateAttachmentState(String attachmentId, int status) {
		ContentValues v = new ContentValues();
		v.put("status", Integer.valueOf(status));
		db().update("msg_attachment", v, "file_key=?", new String[] { nz(attachmentId) });
	}

	/** Keeps what the user typed for a conversation as a draft message. */
	@Override
	public void insertCapability(SessionInfo source) {
		CallRecord r = new CallRecord();
		r.type = Direction.O.getCode();
		r.senderId = source.lastSender;
		r.receiverId = source.sessionKey;
		r.receiverName = source.sessionName;
		r.content = source.lastContent;
		r.time = source.lastTime;
		r.status = MessageStatus.draft.getValue();
		saveMessage(r);
	}

	@Override
	public void updateStatusOf(String messageId, MessageStatus status) {
		ContentValues v = new ContentValues();
		v.put("status", status.getValue());
		db().update(MESSAGES, v, "id=?", new String[] { nz(messageId) });
	}

	@Override
	public void updateSendState(String messageId, DeliveryState state) {
		ContentValues v = new ContentValues();
		v.put("wappush_status", state.getValue());
		db().update(MESSAGES, v, "id=?", new String[] { nz(messageId) });
	}

	@Override
	public void updateMessageStatus(String ownerID, String contactId, ChannelType type, MessageStatus status,
			Direction direction) {
		ContentValues v = new ContentValues();
		v.put("status", status.getValue());
		db().update(MESSAGES, v, PEER + " AND type=? AND direction=?",
				new String[] { ownerID, contactId, contactId, type.getCode(), direction.getCode() });
	}

	@Override
	public List queryByGroup(String ownerID, ChannelType type) {
		return query(MESSAGES, "user_id=? AND type=?", new String[] { ownerID, type.getCode() }, "created_time",
				messageReader);
	}

	/** One page of a conversation, newest page first: page 0 holds the latest perPage messages. */
	@Override
	public List queryPagedContacts(String ownerID, String contactId, ChannelType type, int page, int perPage) {
		ArrayList list = new ArrayList();
		Cursor c = db().query(MESSAGES, null, PEER + " AND type=?",
				new String[] { ownerID, contactId, contactId, type.getCode() }, null, null, "created_time DESC",
				(page * perPage) + "," + perPage);
		try {
			while (c.moveToNext()) {
				list.add(0, messageReader.read(c));
			}
		} finally {
			c.close();
		}
		return list;
	}

	@Override
	public int countByGroup(String user, String group, ChannelType type) {
		return count(MESSAGES, PEER + " AND type=?", new String[] { user, group, group, type.getCode() });
	}

	/** How many of the messages exchanged with key have the status statusValue. */
	@Override
	public int countByUser(String key, String ownerID, String statusValue) {
		return count(MESSAGES, PEER + " AND status=?", new String[] { ownerID, key, key, statusValue });
	}

	private void deleteRecordsOf(String messageId) {
		db().delete("msg_attachment", "msg_id=?", new String[] { nz(messageId) });
	}

	private void deleteMessages(String where, String[] args) {
		db().delete("msg_attachment", "msg_id IN (SELECT id FROM " + MESSAGES + " WHERE " + where + ")", args);
		db().delete(MESSAGES, where, args);
	}

	@Override
	public void deleteByGroup(String ownerID, String contactId, ChannelType type) {
		deleteMessages(PEER + " AND type=?", new String[] { ownerID, contactId, contactId, type.getCode() });
	}

	@Override
	public void deleteByUser(String key, String ownerID) {
		deleteMessages(PEER, peerArgs(ownerID, key));
	}

	@Override
	public void deleteSession(String accountID, String keyID, String ownerID) {
		deleteMessages(PEER + " AND type=?", new String[] { ownerID, accountID, accountID, keyID });
	}

	/** The latest message of each conversation of the user, newest first. */
	@Override
	public List queryByUser(String ownerID) {
		return query(MESSAGES, "user_id=? AND created_time IN (SELECT MAX(created_time) FROM " + MESSAGES
				+ " WHERE user_id=? GROUP BY CASE direction WHEN 'I' THEN source_id ELSE dest_id END)",
				new String[] { ownerID, ownerID }, "created_time DESC", messageReader);
	}

	@Override
	public List queryAllByUser(String ownerID) {
		return query(MESSAGES, "user_id=?", new String[] { ownerID }, "created_time", messageReader);
	}

	@Override
	public SessionMessage queryConversation(String ownerID, String contactId, ChannelType type) {
		ArrayList list = query(MESSAGES, PEER + " AND type=?", new String[] { ownerID, contactId, contactId, type.getCode() },
				"created_time DESC", sessionReader);
		return list.isEmpty() ? null : (SessionMessage) list.get(0);
	}

	@Override
	public SessionMessage getConversation(String ownerID, String contactId) {
		ArrayList list = query(MESSAGES, PEER, peerArgs(ownerID, contactId), "created_time DESC", sessionReader);
		return list.isEmpty() ? null : (SessionMessage) list.get(0);
	}

	@Override
	public String getModelKey(SessionMessage item) {
		return item.sessionKey;
	}

	@Override
	public void renameGroup(String newName, String ownerID, String peerId) {
		ContentValues v = new ContentValues();
		v.put("dest_name", newName);
		db().update(MESSAGES, v, "user_id=? AND dest_id=?", new String[] { ownerID, peerId });
		v = new ContentValues();
		v.put("source_name", newName);
		db().update(MESSAGES, v, "user_id=? AND source_id=?", new String[] { ownerID, peerId });
	}

	// ------------------------------------------------------------------ attachments

	@Override
	public long insertRecord(MessageAttachment attachment) {
		return db().insert("msg_attachment", null, attachmentValues(attachment));
	}

	@Override
	public void updateRecord(MessageAttachment item) {
		db().update("msg_attachment", attachmentValues(item), "file_key=?", new String[] { nz(item.id) });
	}

	@Override
	public MessageAttachment getRecord(String key) {
		return (MessageAttachment) first("msg_attachment", "file_key=?", new String[] { nz(key) }, attachmentReader);
	}

	@Override
	public void deleteRecord(String key) {
		db().delete("msg_attachment", "file_key=?", new String[] { nz(key) });
	}

	@Override
	public void updateStatus(long id, int status) {
		ContentValues v = new ContentValues();
		v.put("status", String.valueOf(status));
		db().update("msg_attachment", v, "id=?", new String[] { String.valueOf(id) });
	}

	// ------------------------------------------------------------------ bound accounts (weibo_user)

	@Override
	public void insertHistory(MessageRecord item) {
		ContentValues v = new ContentValues();
		v.put("user_id", nz(item.key));
		v.put("type", Integer.valueOf(item.kind));
		v.put("username", item.body);
		v.put("passwd", item.title);
		v.put("access_token", item.extra);
		v.put("access_secret", item.remark);
		db().delete("weibo_user", "user_id=? AND type=?", new String[] { nz(item.key), String.valueOf(item.kind) });
		db().insert("weibo_user", null, v);
	}

	@Override
	public MessageRecord getHistoryRecord(String account, int type) {
		Cursor c = db().query("weibo_user", null, "user_id=? AND type=?", new String[] { nz(account), String.valueOf(type) },
				null, null, null);
		try {
			if (!c.moveToFirst()) {
				return null;
			}
			MessageRecord r = new MessageRecord(str(c, "user_id"), type, str(c, "username"), str(c, "passwd"),
					str(c, "access_token"), str(c, "access_secret"));
			return r;
		} finally {
			c.close();
		}
	}

	@Override
	public void deleteByType(String ownerID, int type) {
		db().delete("weibo_user", "user_id=? AND type=?", new String[] { ownerID, String.valueOf(type) });
	}

	// ------------------------------------------------------------------ friend recommendations

	@Override
	public void updateSetting(String user, PendingRequest item) {
		ContentValues v = new ContentValues();
		v.put("user_id", user);
		v.put("num_id", nz(item.number));
		v.put("msg_id", nz(item.messageId));
		v.put("create_time", Long.valueOf(item.createTime));
		db().delete("recommend_tip", "user_id=? AND num_id=?", new String[] { user, nz(item.number) });
		db().insert("recommend_tip", null, v);
	}

	@Override
	public void deleteRecommendTip(String ownerID) {
		db().delete("recommend_tip", "user_id=?", new String[] { ownerID });
	}

	@Override
	public int getCountByKey(String key) {
		return count("recommend_tip", "user_id=?", new String[] { nz(key) });
	}

	// ------------------------------------------------------------------ phone contacts uploaded

	@Override
	public Map querySilentSync(String ownerID) {
		HashMap map = new HashMap();
		Cursor c = db().query("silence_upload_sync", new String[] { "contact_id", "contact_status_md5" }, "user_id=?",
				new String[] { nz(ownerID) }, null, null, null);
		try {
			while (c.moveToNext()) {
				map.put(c.getString(0), c.getString(1));
			}
		} finally {
			c.close();
		}
		return map;
	}

	@Override
	public void saveSilentSync(String ownerID, Map contactDigests) {
		SQLiteDatabase d = db();
		d.beginTransaction();
		try {
			for (Iterator i = contactDigests.entrySet().iterator(); i.hasNext();) {
				Map.Entry e = (Map.Entry) i.next();
				ContentValues v = new ContentValues();
				v.put("id", ownerID + "_" + e.getKey());
				v.put("user_id", ownerID);
				v.put("contact_id", Long.valueOf(toInt((String) e.getKey())));
				v.put("contact_status_md5", (String) e.getValue());
				d.insertWithOnConflict("silence_upload_sync", null, v, SQLiteDatabase.CONFLICT_REPLACE);
			}
			d.setTransactionSuccessful();
		} finally {
			d.endTransaction();
		}
	}

	// ------------------------------------------------------------------ common information

	/** Remembers an item (such as a number the user entered) once for the current user. */
	@Override
	public Boolean saveCommonInfo(String item) {
		String user = nz(getCurrentUserId());
		if (count("commoninfo", "common_key=? AND common_value=?", new String[] { user, nz(item) }) > 0) {
			return Boolean.FALSE;
		}
		ContentValues v = new ContentValues();
		v.put("common_key", user);
		v.put("common_value", item);
		return Boolean.valueOf(db().insert("commoninfo", null, v) != -1);
	}

	@Override
	public ArrayList queryList(String key) {
		ArrayList list = new ArrayList();
		Cursor c = db().query("commoninfo", new String[] { "common_value" }, "common_key=?", new String[] { nz(key) }, null,
				null, null);
		try {
			while (c.moveToNext()) {
				list.add(c.getString(0));
			}
		} finally {
			c.close();
		}
		return list;
	}

	@Override
	public ArrayList queryListByKey(String key) {
		return queryList(key);
	}

	@Override
	public void deleteEbaContactsOf(String ownerID, String orgId, String ebaType) {
		db().delete("eba_con", "user_id=? AND org_id=? AND eba_type=?", new String[] { nz(ownerID), nz(orgId), nz(ebaType) });
	}

	@Override
	public void deleteOrganizationsOf(String ownerID, String parentId, String ebaType) {
		db().delete("eba_org", "user_id=? AND parent_id=? AND eba_type=?", new String[] { nz(ownerID), nz(parentId), nz(ebaType) });
	}

	private static String[] likeArgs(String ownerID, String keyword, int n) {
		String[] args = new String[n + 1];
		args[0] = nz(ownerID);
		String like = "%" + nz(keyword) + "%";
		for (int i = 1; i <= n; i++) {
			args[i] = like;
		}
		return args;
	}

	@Override
	public ArrayList queryRosters(String keyword, String ownerID) {
		return query("roster_con", "user_id=? AND (name LIKE ? OR nick_name LIKE ? OR reserve2 LIKE ? OR ecp_account LIKE ?"
				+ " OR ecp_number LIKE ? OR mobile LIKE ? OR office_tel LIKE ?)", likeArgs(ownerID, keyword, 7), "nick_name",
				rosterReader);
	}

	@Override
	public ArrayList queryContacts(String keyword, String ownerID) {
		ArrayList result = new ArrayList();
		for (Object o : queryRosters(keyword, ownerID)) {
			RosterContactInfo r = (RosterContactInfo) o;
			ContactRecord c = record(ContactSource.ROSTER.getValue(), r.id, r.account, r.name, r.nickName, r.remarkName);
			c.userId = r.account;
			c.groupId = r.groupId;
			c.ecpNumber = r.ecpNumber;
			c.mobile1 = r.mobile;
			c.officePhone = r.officePhone;
			c.remark = r.remark;
			c.headImage = r.photoUrl;
			result.add(c);
		}
		String numbers = " LIKE ? OR ecp_number LIKE ? OR mobile LIKE ? OR mobile2 LIKE ? OR office_phone LIKE ?"
				+ " OR home_phone LIKE ?)";
		for (Object o : query("pab_con", "user_id=? AND (name LIKE ? OR spell_full LIKE ? OR spell_simple" + numbers,
				likeArgs(ownerID, keyword, 8), "spell_full", pabReader)) {
			PabContactInfo p = (PabContactInfo) o;
			ContactRecord c = record(ContactSource.PAB.getValue(), p.contactId, p.ecpAccount, p.name, null, null);
			c.groupId = p.groupId;
			c.ecpNumber = p.ecpNumber;
			c.mobile1 = p.mobile;
			c.mobile2 = p.mobile2;
			c.officePhone = p.officePhone;
			c.homePhone = p.homePhone;
			c.email = p.email;
			c.company = p.company;
			c.department = p.department;
			c.position = p.position;
			c.sex = p.sex;
			c.remark = p.note;
			result.add(c);
		}
		for (Object o : query("eba_con", "user_id=? AND (name LIKE ? OR spell_full" + numbers,
				likeArgs(ownerID, keyword, 7), "spell_full", ebaReader)) {
			EbaContactInfo e = (EbaContactInfo) o;
			ContactRecord c = record(ContactSource.EBA.getValue(), e.id, e.account, e.name, null, null);
			c.groupId = e.orgId;
			c.ecpNumber = e.ecpNumber;
			c.mobile1 = e.mobile;
			c.mobile2 = e.mobile2;
			c.officePhone = e.officePhone;
			c.homePhone = e.homePhone;
			c.email = e.email;
			c.department = e.departmentName;
			c.headImage = e.photoUrl;
			result.add(c);
		}
		return result;
	}

	@Override
	public void deletePabContacts(String ownerID) {
		db().delete("pab_con", "user_id=?", new String[] { nz(ownerID) });
	}

	@Override
	public void deletePabGroups(String ownerID) {
		db().delete("pab_group", "user_id=?", new String[] { nz(ownerID) });
	}
}
