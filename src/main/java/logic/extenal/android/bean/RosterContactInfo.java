package logic.extenal.android.bean;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.AttachmentInfo;
import unnamed.ClientPlatform;
import unnamed.ContactGroup;
import unnamed.ContactItem;
import com.quavivex.android.ecp.com.constants.PresenceStatus;
import unnamed.RosterContactInfoCreator;
import unnamed.StringUtils;

/**
 * 通讯录联系人基本信息
 *
 */
public class RosterContactInfo implements Parcelable {
	/**
	 * 业务电话
	 */
	public static final String KEY_BUSINESS_TEL = "business-tel";		
	/**
	 * 业务短信
	 */
	public static final String KEY_BUSINESS_SMS = "business-sms";		
    /**
     * 联系人id
     */
	public static final String KEY_CON_ID = "conId";
	/**
	 * 排序关键字
	 */
	public static final String KEY_SORT_KEY = "sort_key";
	/**
	 * 通讯录列表
	 */
	public static final String KEY_ROSTER_LIST = "rosterlist";
	/**
	 * 联系人
	 */
	public static final String KEY_ROSTER_INFO = "rosterinfo";
	/**
	 * 联系人
	 */
	public static final String KEY_ROSTER = "roster";
	/**
	 * 联系人ID
	 */
	public static final String KEY_ID = "id";
	/**
	 * 显示名
	 */
	public static final String KEY_DISPLAY_NAME = "display-name";
	/**
	 * 昵称名
	 */
	public static final String KEY_NICK_NAME = "nick-name";
	/**
	 * ECP集团号
	 */
	public static final String KEY_ECP_NUMBER = "EcpNumber";		
	/**
	 * 所属组名
	 */
	public static final String KEY_GROUP = "group";		
	/**
	 * 所属组id
	 */
	public static final String KEY_GROUP_ID = "groupid";		
	/**
	 * 索引id
	 */
	public static final String KEY_INDEX_ID = "indexid";		
	/**
	 * 联系人照片名称
	 */
	public static final String KEY_FILE_NAME = "filename";		
	/**
	 * 联系人备注
	 */
	public static final String KEY_REMARK = "remark";
	/**
	 * 用户id
	 */
	public static final String KEY_USER_ID = "userId";
	/**
	 * 性别
	 */
	public static final String KEY_SEX = "sex";
	/**
	 * 家庭电话
	 */
	public static final String KEY_HOME_TEL = "home-tel";	
	/**
	 * 邮件
	 */
	public static final String KEY_EMAIL = "email";
	/**
	 * 全拼
	 */
	public static final String KEY_FULL_SPELLING = "fullspelling";
	/**
	 * 简拼
	 */
	public static final String KEY_SHORT_SPELLING = "shortspelling";
	/** 地址 */
	public static final String KEY_URI = "uri";
	/** 名称 */
	public static final String KEY_NAME_ATTR = "name";
	/** ETAG属性 */
	public static final String KEY_ETAG = "etag";		
	
	/** 办公电话 */
	public static final String KEY_OFFICE_TEL = "office-tel";
	/** 移动电话一 */
	public static final String KEY_MOBILE = "mobile";
	/** 移动电话二 */
	public static final String KEY_SECOND_MOBILE = "second-mobile";
	// 移动电话一的电话类型
	public static final String KEY_MOBILE_TEL = "mobile-tel";	
	// 移动电话二的电话类型
	public static final String KEY_SECOND_MOBILE_TEL = "second-mobile-tel";	

	
	/** 联系人ID */
	public String conId;
	/** 用户id */
	public String userId;
	
	/** ECP账号 */
	public String ecpAccount;
	/** 姓名 */
	public String name = "";
	/** 显示名 */
	public String displayName = "";
	/** 用户昵称 */
	public String nickName = "";	
	/** ECP集团号 */
	public String ecpNumber;
	
	/** 移动电话一 */
	public String mobile;
	/** 业务短信 */
	public String businessSms;
	
	/** 移动电话二 */
	public String secondMobile;
	/** 业务电话 */
	public String businessTel;
	
	/** 办公电话 */
	public String officeTel;
	
	// 所属组id
	public String groupId;
	// 所属组名
	public String groupName;
	// 索引id
	public String indexId;
	// 联系人照片名称
	public String fileName;
	// 联系人备注
	public String remark;
	/** ETAG */
	public String etag;
	
	/**
	 * 在线状态,是否在线
	 */
	public String state = PresenceStatus.Offline.getValue();
	/**
	 * 客户端平台
	 */
	public String terminal = ClientPlatform.PC.getCode();

	/** 全拼 */
	public String fullSpelling;
	/** 简拼 */
	public String simpleSpelling;
	/** 排序关键字 */
	public String sortKey;
	/**
	 * Not written to the parcel, so it stays on this instance only.
	 */
	public String extraInfo;
	/** 性别 */
	public String sex;
	/** 家庭电话 */
	public String homeTel;
	/** 邮箱 */
	public String email;
	/**
	 * Like extraInfo, this is left out of both the parcel and toString.
	 */
	public String extraData;
	/** The roster id; public accounts carry the public domain in it. */
	public String id;
	/** The local contact's id, 0 while none. */
	public int contactId;
	/** The login account that the contact belongs to. */
	public String account;
	public String type;
	/** Picture: index/file name in description, picture URL in extra. */
	public AttachmentInfo photo;
	public AttachmentInfo attachment;
	public String avatarUrl;
	/** A public (service) account. */
	public boolean isPublic;
	public String uri;
	public String address;
	public String smsTel;
	public String realName;
	public String birthday;
	public String signature;
	public String introduction;
	public String extraAttribute;
	public String extraText;
	/** Friend request direction (Direction value): sent or received. */
	public String direction;
	public boolean selected;
	/** The roster group the contact is in. */
	public ContactItem group;
	/** The contact is already stored locally. */
	public boolean exists;
	public boolean needsSync;
	/** The ecp_info row's label, tag and data. */
	public String infoLabel;
	public String infoTag;
	public String infoData;
	public String companyAddress;
	/** The roster's group. */
	public ContactGroup ecpGroup;
	
	/**
	 * ECP集团号为空时返回true
	 */
	private boolean hasEcpNumber() {
		return StringUtils.isEmpty(ecpNumber);
	}
	
	/** A roster without an ECP number is a group. */
	public boolean isGroup() {
		return hasEcpNumber();
	}

	/** A user without an ECP number holds nothing to keep. */
	public boolean isEmpty() {
		return hasEcpNumber();
	}

	/**
	 * Picks the first non-empty of displayName, nickName, name and ecpAccount, else returns "".
	 * Example: displayName "", nickName "" and name "Wang" give "Wang"; all four empty gives "".
	 */
	public String getName() {
		if(!StringUtils.isEmpty(displayName)) {
			return displayName;
		}
		
		if(!StringUtils.isEmpty(nickName)) {
			return nickName;
		}
		
		if(!StringUtils.isEmpty(name)) {
			return name;
		}

		if(!StringUtils.isEmpty(this.ecpAccount)) {
			return ecpAccount;
		}
		
		return "";
	}

	/**
	 * No file descriptors are carried, so this is 0.
	 */
	public int describeContents() {
		return 0;
	}
	
	@Override
	public String toString() {
		// Includes state and terminal, which the parcel does not carry, but leaves out sortKey,
		// extraInfo and extraData.
		StringBuilder b = new StringBuilder();
		b.append("[conId="+conId)
		 .append(";fullspell="+fullSpelling)
		 .append(";simplespell="+simpleSpelling)
		 .append(";sex="+sex)
		 .append(";homeTel="+homeTel)
		 .append(";email="+email)
		 .append(";userId="+userId)
		.append(";ecpAccount="+ecpAccount)
		.append(";name="+name)
		.append(";displayName="+displayName)
		.append(";nickName="+nickName)
		.append(";ecpNumber="+ecpNumber)
		.append(";mobile="+mobile)
		.append(";businessSms="+businessSms)
		.append(";secondMobile="+ secondMobile)
		.append(";businessTel="+businessTel)
		.append(";officeTel="+officeTel)
		.append(";groupID="+ groupId)
		.append(";indexId="+indexId)
		.append(";fileName="+fileName)
		.append(";remark="+remark)
		.append(";groupName="+groupName)
		.append(";etag="+etag)
		.append(";state="+state)
		.append(";terminal="+terminal)
		.append(";email="+email)
		.append(";homeTel="+homeTel+"]")
		;

		return b.toString();
	}

	/**
	 * Writes 24 strings in a fixed order that the creator must mirror. state, terminal, extraInfo
	 * and extraData are not written, so a copy read back from the parcel does not get them from
	 * here.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(conId);
		dest.writeString(userId);
		dest.writeString(ecpAccount);
		dest.writeString(name);
		dest.writeString(displayName);
		dest.writeString(nickName);
		dest.writeString(ecpNumber);
		dest.writeString(mobile);
		dest.writeString(businessSms);
		dest.writeString(secondMobile);
		dest.writeString(businessTel);
		dest.writeString(officeTel);
		dest.writeString(groupId);
		dest.writeString(indexId);
		dest.writeString(fileName);
		dest.writeString(remark);
		dest.writeString(groupName);
		dest.writeString(etag);
		dest.writeString(fullSpelling);
		dest.writeString(simpleSpelling);
		dest.writeString(sortKey);
		dest.writeString(sex);
		dest.writeString(homeTel);
		dest.writeString(email);
	}
	
	public static final Parcelable.Creator CREATOR = new RosterContactInfoCreator();
}
