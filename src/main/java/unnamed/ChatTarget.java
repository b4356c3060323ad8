/*
 * Holds one chat target as public, mutable fields: the object, its display name, its type and
 * flag, plus nickname, remark, pinyin, signature and extra strings. toString reports only the
 * object, name and type.
 */
package unnamed;

import android.text.TextUtils;

public final class ChatTarget {
	/**
	 * 聊天对象
	 */
	public String chatObject;
	/**
	 * 聊天对象名称
	 */
	public String targetName;
	/**
	 * 聊天类型
	 */
	public String chatType;

	public int chatFlag;

	public String nickname;

	public String remark;

	public String pinyin;

	public String signature;

	public String extra;

	// 空构造函数
	public ChatTarget() {
	}

	/**
	 * 带参数构造函数
	 * 
	 * @param chatObject
	 *            聊天对象
	 * @param targetName
	 *            聊天对象名称，为空时使用聊天对象
	 * @param chatType
	 *            聊天类型
	 */
	private ChatTarget(String chatObject, String targetName, String chatType,
			int chatFlag) {
		this.chatObject = chatObject;
		// A null or empty name falls back to the chat object, so ("a", "", t, 0) gives targetName
		// "a".
		if (TextUtils.isEmpty(targetName)) {
			this.targetName = this.chatObject;
		} else {
			this.targetName = targetName;
		}
		this.chatType = chatType;
		this.chatFlag = chatFlag;
	}

	@Override
	public final String toString() {
		return "聊天对象:" + chatObject + "----对象名称:" + targetName + "----聊天类型:"
				+ chatType;
	}
}
