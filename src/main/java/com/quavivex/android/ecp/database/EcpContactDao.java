/*
 * Declares, without implementing, the data-access operations the ECP modules call to read and
 * write users, contacts, groups, message records and attachments. Callers depend only on this
 * contract, so the storage behind it can change without touching them. Many collection parameters
 * and results are raw ArrayList or List, so element types are set only by implementations and
 * checked only when elements are cast. Several yes/no results are boxed Boolean rather than
 * boolean, and closeDatabase ends the use of the underlying store.
 */
package com.quavivex.android.ecp.database;

import android.content.Context;

import com.quavivex.android.ecp.com.beans.ClusterContactInfo;
import com.quavivex.android.ecp.com.beans.ClusterGroupInfo;
import com.quavivex.android.ecp.com.beans.ECPUser;
import com.quavivex.android.ecp.com.beans.EbaContactInfo;
import com.quavivex.android.ecp.com.beans.PabContactInfo;
import com.quavivex.android.ecp.com.beans.PabGroupInfo;
import com.quavivex.android.ecp.com.beans.PabmobileContactInfo;
import com.quavivex.android.ecp.com.beans.RosterContactInfo;
import com.quavivex.android.ecp.com.beans.RosterGroupInfo;
import com.quavivex.android.ecp.model.ChannelType;
import com.quavivex.android.ecp.model.ContactRecord;
import com.quavivex.android.ecp.model.Direction;
import com.quavivex.android.ecp.model.MessageAttachment;
import com.quavivex.android.ecp.model.MessageRecord;
import com.quavivex.android.ecp.model.MessageStatus;
import com.quavivex.android.ecp.model.PendingRequest;
import com.quavivex.android.ecp.model.SessionInfo;
import com.quavivex.android.ecp.model.SessionMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * ECP各个模块联系人数据库操作接口
 */
public interface EcpContactDao {
	int countContacts();

	long insertRecord(MessageAttachment attachment);

	EbaContactInfo getEbaContact(String contactId);

	/**
	 * Takes a Context as well as the owner and account, so callers must be able to supply one; the
	 * result is a ContactRecord, not one of the bean types.
	 */
	ContactRecord loadUser(Context context, String ownerID, String account);

	MessageRecord getHistoryRecord(String account, int type);

	/**
	 * Returns a boxed Boolean, so the type allows null besides true and false. Unboxing a null
	 * result into a boolean throws NullPointerException.
	 */
	Boolean saveMobileContact(String orgId, PabmobileContactInfo contact);

	/**
	 * contacts is a raw ArrayList, so the compiler does not check what the list holds.
	 */
	Boolean saveMobileContacts(String orgId, ArrayList contacts);

	Boolean saveContacts(String ownerID, List contacts);

	String resolveAccount(Context context, String user, String account, String status);

	String getRosterContactKey(RosterContactInfo contact);

	String getModelKey(SessionMessage item);

	/**
	 * The flag is a boxed Boolean, so null is also a legal argument; columns and values are passed
	 * as separate arrays.
	 */
	ArrayList queryRosterContacts(Boolean flag, String[] columns, String[] values);

	/**
	 * 查询所有单群成员
	 */
	ArrayList queryClusterContacts(String[] columns, String[] values);

	/**
	 * The result is a raw List, so each element must be cast by the caller.
	 */
	List queryByGroup(String ownerID, ChannelType type);

	/**
	 * Paging uses plain int page and perPage values, so the interface puts no limit on zero or
	 * negative arguments.
	 */
	List queryPagedContacts(String ownerID, String contactId, ChannelType type, int page, int perPage);

	/**
	 * 通过列表查找联系人
	 */
	List queryByIds(String user, String[] contactIds);

	/**
	 * Identifies the target by a long id and an int status, unlike updateStatusOf, which takes a
	 * String user and a MessageStatus.
	 */
	void updateStatus(long id, int status);

	/**
	 * 插入一条单群联系人信息
	 */
	void insertClusterContact(ClusterContactInfo contactInfo);

	void insertPabContact(PabContactInfo contact);

	void insertPabGroup(PabGroupInfo group);

	void insertRosterGroup(RosterGroupInfo group);

	void insertCapability(SessionInfo source);

	void insertHistory(MessageRecord item);

	void updateStatusOf(String user, MessageStatus status);

	void updateSetting(String user, PendingRequest item);

	void deleteByUser(String key, String ownerID);

	void deleteByGroup(String ownerID, String contactId, ChannelType type);

	void updateMessageStatus(String ownerID, String contactId, ChannelType type, MessageStatus status, Direction direction);

	void renameGroup(String keyID, String groupID, String newName);

	/**
	 * 添加联系人
	 */
	void insertAll(List users);

	/**
	 * 插入一条群组信息
	 */
	boolean insertClusterGroup(ClusterGroupInfo item);

	/**
	 * Returns a primitive boolean, unlike the Boolean-returning save methods, so this result can
	 * never be null.
	 */
	boolean updateUser(ECPUser user);

	SessionMessage queryConversation(String ownerID, String contactId, ChannelType type);

	/**
	 * 查询所有单群
	 */
	ArrayList queryClusterGroups(String[] columns, String[] values);

	/**
	 * 清除缓存，关闭数据库
	 */
	void closeDatabase();

	void updateClusterGroup(ClusterGroupInfo model);

	void updatePabContact(PabContactInfo contact);

	void updatePabGroup(PabGroupInfo group);

	void updateRosterContact(RosterContactInfo contact);

	void updateRosterGroup(RosterGroupInfo group);

	void updateRecord(MessageAttachment item);

	void removeItem(String ownerID);

	void deleteByType(String ownerID, int type);

	void setFlag(String ownerID, String flag);

	void updateGroupOrder(String accountID, String groupId, String groupOrder);

	void updateAll(List users);

	/**
	 * Returns a primitive boolean, so an implementation must always return true or false.
	 */
	boolean insertUser(ECPUser user);

	int countByGroup(String user, String group, ChannelType type);

	/**
	 * 得到总数
	 */
	int countByUser(String key, String ownerID, String keyID);

	ArrayList queryUserGroups(ECPUser user);

	ArrayList queryAllSMSGroup(String[] columns, String[] values);

	void clearAll();

	/**
	 * 删除一条群组信息
	 */
	void deleteClusterGroup(String groupID);

	void updateAccount(String ownerID, String account);

	/**
	 * 删除联系人
	 */
	void deleteAll(List users);

	PabContactInfo getPabContact(String contactID);

	ArrayList listAll();

	ArrayList queryUserContacts(ECPUser user);

	ArrayList queryAllSMSContact(String[] columns, String[] values);

	void deleteRosterGroup(String ownerID, String groupID);

	void deleteRosterContact(String account, String ownerID, String groupID);

	void removeGroups(List groups);

	RosterContactInfo getRosterContact(String key, String ownerID);

	String getCurrentUserId();

	ArrayList queryRosterGroups(String[] columns, String[] values);

	void deleteCluster(String account);

	void setStatus(String accountID, String status, String ownerID);

	void removeContacts(List contacts);

	ClusterGroupInfo getClusterGroup(String ownerID, String groupID);

	ArrayList queryEbaContacts(String[] columns, String[] values);

	void deleteRecord(String info);

	void deleteSession(String accountID, String keyID, String ownerID);

	void removeClusterItems(List groups);

	RosterContactInfo getRosterContactByAccount(String account);

	ArrayList queryPabContacts(String[] columns, String[] values);

	void deleteContact(String accountID, String groupName);

	void updateCluster(String groupID, String account, String ownerID);

	/**
	 * 数据库是否有该联系人
	 */
	boolean hasItems(List users);

	ArrayList queryPabGroups(String[] columns, String[] values);

	void deleteEba(String ownerID);

	void markSynced(String accountID, String ownerID);

	void deleteModels(List items);

	ClusterContactInfo getClusterContact(String account);

	ClusterContactInfo getClusterMember(String groupID, String account);

	List queryContactGroups(String user, String contact);

	void deletePabContact(String contactID);

	List queryMembers(String user, String contact);

	void deletePabByID(String id);

	/**
	 * 查找用户
	 */
	ContactRecord getUserByAccount(String key, String ownerID);

	List queryByUser(String ownerID);

	ContactRecord getUserByKey(String ownerID, String key);

	List queryAllByUser(String ownerID);

	void updateEba(String contactID, String ownerID);

	/**
	 * 数据库是否有该ownerID对应的记录
	 */
	boolean exists(String ownerID);

	/**
	 * Boxed Boolean again; compare with Boolean.TRUE or check for null before unboxing.
	 */
	Boolean checkFlag(String ownerID, String flag);

	void deleteRecommendTip(String ownerID);

	MessageAttachment getRecord(String key);

	/**
	 * Boxed Boolean, like checkFlag, so a null result must be handled before using it as a
	 * condition.
	 */
	Boolean isMember(String contactID, String groupID);

	int getCountByKey(String key);

	RosterContactInfo queryRosterContact(String key, String ownerID);

	/**
	 * 据ownerID得到用户
	 */
	ContactRecord getUser(String ownerID);

	void deleteContacts(String item, String ownerID);

	ArrayList queryList(String key);

	void deleteClusterGroupByName(String ownerID, String groupName);

	SessionMessage getConversation(String ownerID, String contactId);

	/**
	 * Takes a single String and returns a boxed Boolean, so callers get only a possibly null
	 * yes/no outcome.
	 */
	Boolean saveCommonInfo(String item);

	ArrayList queryListByKey(String key);

	/**
	 * Returns a primitive boolean for a user id, unlike exists, which takes an ownerID.
	 */
	boolean hasUser(String userID);

	/**
	 * Stores the name the user gave to a roster contact, shown instead of the contact's own name.
	 */
	void updateRemarkName(String remarkName, String ownerID, String account);
}
