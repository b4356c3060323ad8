package com.quavivex.android.ecp.com.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.quavivex.android.base.upgrade.UpgradeInfo;
import com.quavivex.android.base.util.Pair;
import com.quavivex.android.ecp.com.constants.PresenceStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户
 * 
 */
public class ECPUser implements Parcelable {

	/**
	 * Android rebuilds users from a parcel through this public static field, which must be named
	 * CREATOR.
	 */
	public static final Creator CREATOR = new ECPUserCreator();

	public String account;
	/**
	 * 登录密码
	 */
	public String password;

	public String remember;

	/**
	 * 静态字符串对表
	 */
	public static List codePairs;

	static {
		// Filled once when the class loads; the list is public and static, so every user shares it
		// and any caller can change it.
		codePairs = new ArrayList();
		codePairs.clear();
		codePairs.add(Pair.of("0000", "0000"));
		codePairs.add(Pair.of("0000", "0000"));
		codePairs.add(Pair.of("0000", "2400"));
		codePairs.add(Pair.of("0000", "2400"));
		codePairs.add(Pair.of("0000", "0000"));
		codePairs.add(Pair.of("0000", "0000"));
		codePairs.add(Pair.of("0000", "0000"));
		codePairs.add(Pair.of("0000", "0000"));
		codePairs.add(Pair.of("0000", "0000"));
		codePairs.add(Pair.of("0000", "0000"));
		codePairs.add(Pair.of("0000", "0000"));
		codePairs.add(Pair.of("0000", "2400"));
		codePairs.add(Pair.of("0000", "2400"));
		codePairs.add(Pair.of("0000", "2400"));
		codePairs.add(Pair.of("0000", "2400"));
		codePairs.add(Pair.of("0000", "0000"));
		codePairs.add(Pair.of("0000", "0000"));
		codePairs.add(Pair.of("0000", "0000"));
		codePairs.add(Pair.of("0000", "0000"));
		codePairs.add(Pair.of("0000", "0000"));
		codePairs.add(Pair.of("0000", "0000"));
		codePairs.add(Pair.of("0000", "0000"));
		codePairs.add(Pair.of("0000", "0000"));
		codePairs.add(Pair.of("0000", "0000"));
		codePairs.add(Pair.of("0000", "0000"));
		codePairs.add(Pair.of("0000", "0000"));
		codePairs.add(Pair.of("0000", "0000"));
		codePairs.add(Pair.of("0000", "0000"));
		codePairs.add(Pair.of("0000", "0000"));
		codePairs.add(Pair.of("0000", "0000"));
		codePairs.add(Pair.of("0000", "0000"));
		codePairs.add(Pair.of("0000", "0000"));
		codePairs.add(Pair.of("0000", "0000"));
		codePairs.add(Pair.of("0000", "0000"));
		codePairs.add(Pair.of("0000", "2400"));
		codePairs.add(Pair.of("0000", "2400"));
	}

	public String userId;

	public String displayName = "";

	/**
	 * 用于与 User 相对应的一个 Salt
	 */
	private String salt;

	/**
	 * 头像
	 */
	public String avatar;

	/**
	 * 用户姓名
	 */
	public String nickname;

	/**
	 * 电话
	 */
	public String phone;

	/**
	 * 邮箱
	 */
	public String email;

	public int level = 1;

	public boolean dirty = false;

	public boolean syncEnabled = false;

	/**
	 * 可见性
	 */
	public boolean visible = true;

	/**
	 * 是否可用
	 */
	public boolean enabled = true;

	/**
	 * 是否自动登录
	 */
	public boolean autoLogin = false;

	/**
	 * 是否被锁定
	 */
	public boolean locked = false;

	/**
	 * 是否接收通知
	 */
	public boolean notify = true;

	/**
	 * 提示音
	 */
	public boolean sound = true;

	/**
	 * 手机震动
	 */
	public boolean vibrate = true;

	/**
	 * 扩展
	 */
	public String extra = "";

	/**
	 * 是否是访客
	 */
	public boolean guest = false;

	/**
	 * 是否激活
	 */
	public boolean active = true;

	/**
	 * 登录手机设备状态
	 */
	public PresenceStatus device = null;

	/**
	 * 登录手机的设备ID
	 */
	public String deviceId = "";

	/**
	 * 登录手机的设备名称
	 */
	public String deviceName = "";

	/**
	 * 手机端上次登录时间
	 */
	public String lastLogin = "";

	/**
	 * 连接超时
	 */
	public int connectTimeout = 120;

	/**
	 * 会话超时
	 */
	@SuppressWarnings("unused")
	private int sessionTimeout = 60;

	/**
	 * 真实姓名
	 */
	public String realName;

	/**
	 * 性别
	 */
	public String gender;

	/**
	 * 部门
	 */
	public String department;

	/**
	 * 职位
	 */
	public String post;

	/**
	 * 手机
	 */
	public String mobile;

	/**
	 * email
	 */
	public String mail;

	/**
	 * 用户类型
	 */
	private byte userType;

	/**
	 * 单位编号
	 */
	public String orgCode;

	/**
	 * 登录临时秘钥
	 */
	public String sessionKey;

	/**
	 * 单位名称
	 */
	public String orgName;

	/**
	 * 单位状态
	 */
	public int flags;

	/**
	 * 备注
	 */
	public String remark;

	/**
	 * 更新数据
	 */
	public UpgradeInfo upgradeInfo;

	/**
	 * ECP number, key phone and key, and uuid: the credentials of the key and uuid logins.
	 */
	public String ecpNumber;
	public String keyPhone;
	public String keyValue;
	public String uuid;

	/**
	 * How the last login was made: 1 with account and password, 2 with the phone key.
	 */
	public int loginType;

	/**
	 * Set to drop the login that is running; the dispatcher clears it when it stops the session.
	 */
	public boolean cancelLogin;

	/**
	 * Server of the last successful login, and what its reply gave.
	 */
	public String lastHost;
	public int lastPort;
	public String messageStartId;
	public String ttType;
	public String clientId;

	/**
	 * 签名
	 */
	public String signature;

	/**
	 * Phone number bound as the user's answering terminal.
	 */
	public String bindPhone;

	/**
	 * Connect over UDP instead of TCP.
	 */
	public boolean udp;

	/**
	 * The code pairs as the server last sent them, unparsed, and whether the server's profile of
	 * this user has been loaded.
	 */
	public String rawCodes;
	public boolean infoLoaded;
	/** The second mobile number and the address that the server's profile of the user gives. */
	public String secondMobile;
	public String address;
	/** Set once the phone book of the user is on the server, so no silent upload is needed. */
	public boolean silenceUploaded;

	private boolean loggedIn;

	private boolean verified;
	
	private boolean remembered;

	public final PresenceStatus getDevice() {
		return device;
	}

	public final void setUserType(byte b) {
		userType = b;
	}

	public final void setDevice(PresenceStatus status) {
		device = status;
	}

	public final void setRemembered(boolean remembered) {
		this.remembered = remembered;
	}

	public final String getAccount() {
		return account;
	}

	public final String getNickname() {
		return nickname;
	}

	public final String getPhone() {
		return phone;
	}

	public final String getEmail() {
		return email;
	}

	public final String getAvatar() {
		return avatar;
	}

	public final boolean isRemembered() {
		return remembered;
	}

	public final byte getUserType() {
		return userType;
	}
	
	public final boolean isVerified()	{
		return verified;
	}

	public final boolean isLoggedIn() {
		return loggedIn;
	}

	public final void setLoggedIn(boolean loggedIn) {
		this.loggedIn = loggedIn;
	}

	public final boolean isUdp() {
		return udp;
	}
	
	public ECPUser() {}
	
	/**
	 * The byte argument only selects the private reading overload.
	 */
	ECPUser(Parcel when) {
		this(when, (byte) 0);
	}
	
	/**
	 * Reads values in exactly the order writeToParcel writes them: fifteen strings and two ints
	 * interleaved, then five booleans. Moving a field on one side without the other shifts every
	 * value after it. Fields not read here, such as userId, nickname, phone or verified, keep
	 * their initial values.
	 */
	private ECPUser(Parcel when, byte none) {
		account = when.readString();
		password = when.readString();
		sessionKey = when.readString();
		displayName = when.readString();
		orgName = when.readString();
		orgCode = when.readString();
		salt = when.readString();
		level = when.readInt();
		department = when.readString();
		post = when.readString();
		mobile = when.readString();
		mail = when.readString();
		flags = when.readInt();
		remark = when.readString();
		extra = when.readString();
		// The length must equal the five values written, or the read fails.
		boolean[] f = new boolean[5];
		when.readBooleanArray(f);
		autoLogin = f[0];
		sound = f[1];
		vibrate = f[2];
		guest = f[3];
		active = f[4];
	}
	
	/**
	 * No file descriptors are written, so no content flags are reported.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int parcelableFlags) {
		dest.writeString(account);
		dest.writeString(password);
		dest.writeString(sessionKey);
		dest.writeString(displayName);
		dest.writeString(orgName);
		dest.writeString(orgCode);
		dest.writeString(salt);
		dest.writeInt(level);
		dest.writeString(department);
		dest.writeString(post);
		dest.writeString(mobile);
		dest.writeString(mail);
		dest.writeInt(flags);
		dest.writeString(remark);
		dest.writeString(extra);
		// The position of each flag fixes the index read back: 0 autoLogin, 1 sound, 2 vibrate, 3
		// guest, 4 active.
		dest.writeBooleanArray(new boolean[]{ autoLogin, sound, vibrate, guest, active});
	}
}
