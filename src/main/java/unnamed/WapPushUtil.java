/*
 * Parses incoming push SMS text into structured notices and turns them into chat history entries.
 * parseWapPushMessage picks a regex family by keyword. It fills an SmsNotice with sender name,
 * sender id, content, url, type and urgency. buildWapPushResult then maps that notice onto a
 * Message_History inside a MessageEntry, decoding a message id and a target-account hash from the
 * url's last path segment and dropping entries meant for another account. parseMediaMessage
 * separately extracts a download descriptor from share-marker text via parseMediaContent, while
 * normalizeNumber and extractRealNumber strip a listed service prefix from a sender number. All
 * fields are static constants, so calls share no state.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Date;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import logic.extenal.android.bean.Message_History;

public final class WapPushUtil {
	/**
	 * Log tag used for every debug line written by this class.
	 */
	public static final String TAG = "WAPPUSH";

	/**
	 * Marker searched for by parseMediaContent; finding it selects the image branch and
	 * IMAGE_SHARE_PATTERN.
	 */
	public static final String IMAGE_SHARE_PREFIX = "<来自翼聊图片分享>";

	/**
	 * Marker that selects the voice branch of parseMediaContent, tried only when the image marker
	 * is absent.
	 */
	public static final String VOICE_SHARE_PREFIX = "<来自翼聊语音分享>";

	/**
	 * Checked by parseMediaContent only after both primary markers are absent from the text.
	 */
	public static final String IMAGE_SHARE_PREFIX_ALT = "<来自翼聊图片分享>";

	public static final String VOICE_SHARE_PREFIX_ALT = "<来自翼聊语音分享>";

	private static final String PLAIN_URL_PATTERN = " ([^ ]+)( \\[.+\\]){0,1}";

	private static final String VOICE_SHARE_PATTERN = "<来自翼聊语音分享>"
			+ PLAIN_URL_PATTERN;

	private static final String IMAGE_SHARE_PATTERN = "<来自翼聊图片分享>"
			+ PLAIN_URL_PATTERN;

	private static final String VOICE_SHARE_PATTERN_ALT = "<来自翼聊语音分享>"
			+ PLAIN_URL_PATTERN;

	private static final String IMAGE_SHARE_PATTERN_ALT = "<来自翼聊图片分享>"
			+ PLAIN_URL_PATTERN;

	private static final String HTTP_PREFIX = "http://";

	private static final String MIME_IMAGE_JPEG = "image/jpeg";

	private static final String MIME_AUDIO_3GPP = "audio/3gpp";

	/**
	 * Type given to text notices whose content is too long to be urgent, and to notices from the
	 * full-content link patterns.
	 */
	private static final String MIME_WAPPUSH_TEXT = "txt/wappush";

	private static final String JPG_EXTENSION = ".jpg";

	private static final String MP4_EXTENSION = ".mp4";

	/**
	 * Content longer than this many chars marks a text notice non-urgent; exactly 50 chars still
	 * counts as urgent.
	 */
	private static final int MAX_TEXT_LENGTH = 50;

	/**
	 * Returns a download descriptor for share-marker text, or null when parseMediaContent finds no
	 * marker or no match. The MIME key becomes mimeType and the possibly rewritten token becomes
	 * fileUrl. A fresh dash-free UUID names the local file, with .jpg when AttachmentTypes.isImage
	 * accepts the key and .mp4 otherwise, so every call yields a different file name.
	 */
	public static FileMessageInfo parseMediaMessage(String mobile,
			String message) {
		FileMessageInfo msg = null;
		KeyValuePair urlPair = parseMediaContent(message);
		if (urlPair != null && !"music/love".equals(urlPair.key)) {
			msg = new FileMessageInfo();
			msg.httpType = TransferDirection.DOWNLOAD.getPrefix();
			msg.fileUrl = urlPair.value;
			msg.mimeType = urlPair.key;
			if (AttachmentTypes.isImage(urlPair.key)) {
				msg.fileName = IdGenerator.randomUuidNoDashes() + JPG_EXTENSION;
			} else {
				msg.fileName = IdGenerator.randomUuidNoDashes() + MP4_EXTENSION;
			}
		}
		return msg;
	}

	/**
	 * Turns a parsed SmsNotice into a MessageEntry. Notices flagged read are stored directly.
	 * Others get a media payload chosen by type and a message id and account hash decoded from the
	 * url, and they are rejected with null when that hash differs from the hash of mobile. Any
	 * exception raised along the way also yields null, so callers must handle a null result.
	 */
	public static MessageEntry buildWapPushResult(String mobile, int id,
			String to, String mobile1, String reason, Long timestamp,
			SmsNotice smsNotice) {
		MessageEntry result = new MessageEntry();
		try {
			String tmpMsgId = String.valueOf(id);
			StringBuilder infoBuffer = new StringBuilder();
			// This string only feeds the debug log; nothing else reads it.
			infoBuffer.append("wapPushFields=");
			StringBuilder sb = new StringBuilder();
			sb.append("发送者昵称：");
			sb.append(smsNotice.senderName).append("----");
			sb.append("发送者ID：");
			sb.append(smsNotice.senderId).append("----");
			if (smsNotice.content != null) {
				sb.append("内容：");
				sb.append(smsNotice.content).append("----");
			}
			if (smsNotice.smsType != null) {
				sb.append("短信类型：");
				sb.append(smsNotice.smsType).append("----");
			}
			sb.append("URL：");
			sb.append(smsNotice.url);
			infoBuffer.append(sb.toString());
			AppLog.logDebug(TAG, infoBuffer.toString());
			Message_History imHistory = new Message_History();
			imHistory.toId = mobile;
			imHistory.fileName = MessageSource.sms.getValue();
			imHistory.thumbPath = ChatType.I.getValue();
			// Peer number priority: an explicit reason, then the notice's senderId when it is a
			// mobile number, else mobile1 with any service prefix stripped.
			if (StringUtils.isNotEmpty(reason)) {
				imHistory.durationText = reason;
			} else {
				if (StringUtils.isNotBlank(smsNotice.senderId)
						&& CommonUtils.isMobileNumber(smsNotice.senderId)) {
					imHistory.durationText = smsNotice.senderId;
				} else {
					imHistory.durationText = normalizeNumber(mobile1);
				}
			}
			imHistory.localPath = smsNotice.senderId;
			imHistory.remotePath = smsNotice.senderName;
			// A non-positive timestamp falls back to the time of building.
			if (timestamp > 0) {
				imHistory.date = new Date(timestamp);
			} else {
				imHistory.date = new Date();
			}
			imHistory.toName = tmpMsgId;
			imHistory.errorMessage = WapPushDirection.wappush_recv.getValue();
			// Read notices come from the prefixed-sender path of parseWapPushMessage, which sets
			// no url, so they skip url decoding and the account check; fromName takes the caller's
			// id.
			if (smsNotice.read) {
				imHistory.location = smsNotice.content;
				imHistory.fromName = tmpMsgId;
				result.history = imHistory;
			} else {
				// Only these two notice types get a FileMessageInfo with a fixed label; every
				// other type keeps payload unset and shows its content.
				if (MIME_IMAGE_JPEG.equals(smsNotice.smsType)) {
					imHistory.payload = new FileMessageInfo();
					imHistory.payload.fileName = IdGenerator.randomUuidNoDashes()
							+ JPG_EXTENSION;
					imHistory.payload.msgId = tmpMsgId;
					imHistory.payload.httpType = TransferDirection.DOWNLOAD.getPrefix();
					imHistory.payload.fileUrl = smsNotice.url;
					imHistory.payload.mimeType = smsNotice.smsType;
					imHistory.location = "图片";
				} else if (MIME_AUDIO_3GPP.equals(smsNotice.smsType)) {
					imHistory.payload = new FileMessageInfo();
					imHistory.payload.fileName = IdGenerator.randomUuidNoDashes()
							+ MP4_EXTENSION;
					imHistory.payload.msgId = tmpMsgId;
					imHistory.payload.httpType = TransferDirection.DOWNLOAD.getPrefix();
					imHistory.payload.fileUrl = smsNotice.url;
					imHistory.payload.mimeType = smsNotice.smsType;
					imHistory.location = "语音消息";
				} else {
					imHistory.location = smsNotice.content;
				}
				result.sessionId = to;
				result.title = mobile1;
				// The url's last segment decodes to two ints: min becomes the message id shown in
				// fromName, and max must equal the current account's hash.
				IntRange bodyInt = decodeMessageIds(smsNotice.url);
				if (imHistory.payload != null) {
					imHistory.payload.fileUrl = rewriteMediaUrl(smsNotice.url);
				}
				imHistory.fromName = String.valueOf(bodyInt.min);
				result.history = imHistory;
				// 检查被叫号码是否为当前登录用户
				int userHashCode = CommonUtils.hashString(mobile);
				AppLog.logDebug(TAG, "cur account:" + mobile);
				AppLog.logDebug(TAG, "curAccountCrc:" + userHashCode);
				// A mismatch means the push targets another number, so the whole entry is dropped
				// even though result.history was already set.
				if (bodyInt.max != userHashCode) {
					AppLog.logDebug(TAG, "接听号码非本机登录用户");
					return null;
				} else {
					// An urgent notice is kept without any download payload.
					if (smsNotice.urgent) {
						result.history.payload = null;
					}
				}
			}
		} catch (Exception e) {
			result = null;
		}
		return result;
	}

	/**
	 * Applies the same stripping as normalizeNumber but returns null instead of the input when msg
	 * is empty, has 11 or fewer chars, or has a head that is not exactly one listed prefix.
	 * Example: a 16-char number starting with 11806 returns its last 11 chars, with 0 prepended
	 * when CommonUtils.isMobileNumber rejects them.
	 */
	public static String extractRealNumber(String msg) {
		String realNumber = null;
		if (!TextUtils.isEmpty(msg)) {
			if (msg.length() > 11) {
				AppLog.logDebug(TAG, "number:" + msg);
				// The head is everything before the final 11 chars; the anchored pattern needs it
				// to equal a whole prefix, so partial or longer heads never match.
				String tempHead = msg.substring(0, msg.length() - 11);
				AppLog.logDebug(TAG, "head:" + tempHead);
				Pattern pattern = Pattern
						.compile("^(10659862|10659882|118061|11806)$");
				Matcher matcher = pattern.matcher(tempHead);
				boolean matchFound = matcher.find();
				if (matchFound) {
					realNumber = msg.substring(matcher.group(1).length());
					if (!CommonUtils.isMobileNumber(realNumber)) {
						realNumber = "0" + realNumber;
					}
					AppLog.logDebug(TAG, "wappush real phone:" + realNumber);
				}
			}
		}
		return realNumber;
	}

	public static SmsNotice parseWapPushMessage(String mobile, String message) {
		SmsNotice result = null;
		AppLog.logDebug(TAG, "WappushUtil---->checkWapPushMsg");
		if (message != null) {
			// Patterns run on the trimmed text, but the keyword checks and the prefixed-sender
			// branch index the untrimmed message.
			String sentBy = message.trim();
			SmsNotice smsNotice = new SmsNotice();
			try {
				Pattern p = null;
				Matcher m = null;
				if (message.indexOf("点了一首歌给你，快来听听吧") >= 0) {
					p = Pattern
							.compile("^([^\\(]+)对你说：我点了一首歌给你，快来听听吧([^（]+)(?:（可直接回复）){0,1}$");
					m = p.matcher(sentBy);
					if (m.find()) {
						AppLog.logDebug(TAG, "爱音乐1");
						MatchResult result2 = m.toMatchResult();
						smsNotice.senderId = result2.group(1).trim();
						smsNotice.smsType = "music/love";
						String url = result2.group(2).trim();
						if (isValidUrl(url)) {
							smsNotice.url = url;
							result = smsNotice;
						}
						return result;
					} else {
						p = Pattern
								.compile("^([^\\(]+)点了一首歌给你，快来听听吧([^（]+)(?:（可直接回复）){0,1}$");
						m = p.matcher(sentBy);
						if (m.find()) {
							AppLog.logDebug(TAG, "爱音乐2");
							MatchResult result2 = m.toMatchResult();
							smsNotice.senderId = result2.group(1).trim();
							smsNotice.smsType = "music/love";
							String url = result2.group(2).trim();
							if (isValidUrl(url)) {
								smsNotice.url = url;
								result = smsNotice;
							}
							return result;
						} else {
							p = Pattern
									.compile("^(.+)(\\([^\\)]+\\))(?:对你说：我){0,1}点了一首歌给你，快来听听吧([^（]+)(?:（可直接回复）){0,1}$");
							m = p.matcher(sentBy);
							if (m.find()) {
								AppLog.logDebug(TAG, "爱音乐3");
								MatchResult result2 = m.toMatchResult();
								smsNotice.senderName = result2.group(1).trim();
								smsNotice.senderId = stripBrackets(result2
										.group(2).trim());
								smsNotice.smsType = "music/love";
								String url = result2.group(3).trim();
								if (isValidUrl(url)) {
									smsNotice.url = url;
									result = smsNotice;
								}
								return result;
							}
						}
					}
				} else if (message.indexOf("给你发送了图片") >= 0) {
					p = Pattern.compile("^(.+)(\\([^\\)]+\\))给你发送了图片：([^（【]+)"
							+ "(?:（可直接回复）){0,1}$");
					m = p.matcher(sentBy);
					if (m.find()) {
						AppLog.logDebug(TAG, "图片1");
						MatchResult result2 = m.toMatchResult();
						smsNotice.senderName = result2.group(1).trim();
						smsNotice.senderId = stripBrackets(result2.group(2)
								.trim());
						smsNotice.smsType = MIME_IMAGE_JPEG;
						String url = result2.group(3).trim();
						if (isValidUrl(url)) {
							smsNotice.url = url;
							result = smsNotice;
						}
						return result;
					} else {
						p = Pattern.compile("^([^\\(]+)给你发送了图片：([^（【]+)"
								+ "(?:（可直接回复）){0,1}$");
						m = p.matcher(sentBy);
						if (m.find()) {
							AppLog.logDebug(TAG, "图片2");
							MatchResult result2 = m.toMatchResult();
							smsNotice.senderId = result2.group(1).trim();
							smsNotice.smsType = MIME_IMAGE_JPEG;
							String url = result2.group(2).trim();
							if (isValidUrl(url)) {
								smsNotice.url = url;
								result = smsNotice;
							}
							return result;
						} else {
							p = Pattern
									.compile("^(.+)(\\([^\\)]+\\))给你发送了图片：([^【]+)"
											+ "(?:【来自中国电信翼推送】){0,1}$");
							m = p.matcher(sentBy);
							if (m.find()) {
								AppLog.logDebug(TAG, "图片3");
								MatchResult result2 = m.toMatchResult();
								smsNotice.senderName = result2.group(1).trim();
								smsNotice.senderId = stripBrackets(result2
										.group(2).trim());
								smsNotice.smsType = MIME_IMAGE_JPEG;
								String url = result2.group(3).trim();
								if (isValidUrl(url)) {
									smsNotice.url = url;
									result = smsNotice;
								}
								return result;
							} else {
								p = Pattern
										.compile("^([^\\(]+)给你发送了图片：([^【]+)"
												+ "(?:【来自中国电信翼推送】){0,1}$");
								m = p.matcher(sentBy);
								if (m.find()) {
									AppLog.logDebug(TAG, "图片4");
									MatchResult result2 = m.toMatchResult();
									smsNotice.senderId = result2.group(1)
											.trim();
									smsNotice.smsType = MIME_IMAGE_JPEG;
									String url = result2.group(2).trim();
									if (isValidUrl(url)) {
										smsNotice.url = url;
										result = smsNotice;
									}
									return result;
								}
							}
						}
					}
				} else if (message.indexOf("给你发送了语音") >= 0) {
					// Voice family mirrors the image family with audio/3gpp as the type.
					p = Pattern.compile("^(.+)(\\([^\\)]+\\))给你发送了语音：([^（【]+)"
							+ "(?:（可直接回复）){0,1}$");
					m = p.matcher(sentBy);
					if (m.find()) {
						AppLog.logDebug(TAG, "语音1");
						MatchResult result2 = m.toMatchResult();
						smsNotice.senderName = result2.group(1).trim();
						smsNotice.senderId = stripBrackets(result2.group(2)
								.trim());
						smsNotice.smsType = MIME_AUDIO_3GPP;
						String url = result2.group(3).trim();
						if (isValidUrl(url)) {
							smsNotice.url = url;
							result = smsNotice;
						}
						return result;
					} else {
						p = Pattern.compile("^([^\\(]+)给你发送了语音：([^（【]+)"
								+ "(?:（可直接回复）){0,1}$");
						m = p.matcher(sentBy);
						if (m.find()) {
							AppLog.logDebug(TAG, "语音2");
							MatchResult result2 = m.toMatchResult();
							smsNotice.senderId = result2.group(1).trim();
							smsNotice.smsType = MIME_AUDIO_3GPP;
							String url = result2.group(2).trim();
							if (isValidUrl(url)) {
								smsNotice.url = url;
								result = smsNotice;
							}
							return result;
						} else {
							p = Pattern
									.compile("^(.+)(\\([^\\)]+\\))给你发送了语音：([^【]+)"
											+ "(?:【来自中国电信翼推送】){0,1}$");
							m = p.matcher(sentBy);
							if (m.find()) {
								AppLog.logDebug(TAG, "语音3");
								MatchResult result2 = m.toMatchResult();
								smsNotice.senderName = result2.group(1).trim();
								smsNotice.senderId = stripBrackets(result2
										.group(2).trim());
								smsNotice.smsType = MIME_AUDIO_3GPP;
								String url = result2.group(3).trim();
								if (isValidUrl(url)) {
									smsNotice.url = url;
									result = smsNotice;
								}
								return result;
							} else {
								p = Pattern
										.compile("^([^\\(]+)给你发送了语音：([^【]+)"
												+ "(?:【来自中国电信翼推送】){0,1}$");
								m = p.matcher(sentBy);
								if (m.find()) {
									AppLog.logDebug(TAG, "语音4");
									MatchResult result2 = m.toMatchResult();
									smsNotice.senderId = result2.group(1)
											.trim();
									smsNotice.smsType = MIME_AUDIO_3GPP;
									String url = result2.group(2).trim();
									if (isValidUrl(url)) {
										smsNotice.url = url;
										result = smsNotice;
									}
									return result;
								}
							}
						}
					}
				} else if (message.indexOf("对你说") >= 0) {
					p = Pattern
							.compile("^(.+)(\\([^\\)]+\\))对你说：(.+)http://([^（【\\)]+)"
									+ "(?:（可直接回复）){0,1}$");
					m = p.matcher(sentBy);
					if (m.find()) {
						AppLog.logDebug(TAG, "文字1");
						MatchResult result2 = m.toMatchResult();
						smsNotice.senderName = result2.group(1).trim();
						smsNotice.senderId = stripBrackets(result2.group(2)
								.trim());
						smsNotice.content = result2.group(3).trim();
						if (smsNotice.content.length() > MAX_TEXT_LENGTH) {
							smsNotice.urgent = false;
							smsNotice.smsType = MIME_WAPPUSH_TEXT;
						} else {
							smsNotice.urgent = true;
						}
						String url = HTTP_PREFIX + result2.group(4).trim();
						if (isValidUrl(url)) {
							smsNotice.url = url;
							result = smsNotice;
						}
						return result;
					} else {
						p = Pattern.compile("^([^\\(]+)对你说：(.+)http://([^（【\\)]+)"
								+ "(?:（可直接回复）){0,1}$");
						m = p.matcher(sentBy);
						if (m.find()) {
							AppLog.logDebug(TAG, "文字2");
							MatchResult result2 = m.toMatchResult();
							smsNotice.senderId = result2.group(1).trim();
							smsNotice.content = result2.group(2).trim();
							if (smsNotice.content.length() > MAX_TEXT_LENGTH) {
								smsNotice.urgent = false;
								smsNotice.smsType = MIME_WAPPUSH_TEXT;
							} else {
								smsNotice.urgent = true;
							}
							String url = HTTP_PREFIX + result2.group(3).trim();
							if (isValidUrl(url)) {
								smsNotice.url = url;
								result = smsNotice;
							}
							return result;
						} else {
							p = Pattern
									.compile("^(.+)(\\([^\\)]+\\))对你说：(.+)\\(访问(.+)查看更多消息\\)"
											+ "(?:【来自中国电信翼推送】){0,1}$");
							m = p.matcher(sentBy);
							if (m.find()) {
								AppLog.logDebug(TAG, "文字3");
								MatchResult result2 = m.toMatchResult();
								smsNotice.senderName = result2.group(1).trim();
								smsNotice.senderId = stripBrackets(result2
										.group(2).trim());
								smsNotice.content = result2.group(3).trim();
								smsNotice.urgent = true;
								String url = result2.group(4).trim();
								if (isValidUrl(url)) {
									smsNotice.url = url;
									result = smsNotice;
								}
								return result;
							} else {
								p = Pattern
										.compile("^([^\\(]+)对你说：(.+)\\(访问(.+)查看更多消息\\)"
												+ "(?:【来自中国电信翼推送】){0,1}$");
								m = p.matcher(sentBy);
								if (m.find()) {
									AppLog.logDebug(TAG, "文字4");
									MatchResult result2 = m.toMatchResult();
									smsNotice.senderId = result2.group(1)
											.trim();
									smsNotice.content = result2.group(2).trim();
									smsNotice.urgent = true;
									String url = result2.group(3).trim();
									if (isValidUrl(url)) {
										smsNotice.url = url;
										result = smsNotice;
									}
									return result;
								} else {
									p = Pattern
											.compile("^(.+)(\\([^\\)]+\\))对你说：(.+)\\(访问(.+)查看完整消息内容\\)"
													+ "(?:【来自中国电信翼推送】){0,1}$");
									m = p.matcher(sentBy);
									if (m.find()) {
										AppLog.logDebug(TAG, "文字5");
										MatchResult result2 = m.toMatchResult();
										smsNotice.senderName = result2
												.group(1).trim();
										smsNotice.senderId = stripBrackets(result2
												.group(2).trim());
										smsNotice.content = result2.group(3)
												.trim();
										smsNotice.smsType = MIME_WAPPUSH_TEXT;
										String url = result2.group(4).trim();
										if (isValidUrl(url)) {
											smsNotice.url = url;
											result = smsNotice;
										}
										return result;
									} else {
										p = Pattern
												.compile("^([^\\(]+)对你说：(.+)\\(访问(.+)查看完整消息内容\\)"
														+ "(?:【来自中国电信翼推送】){0,1}$");
										m = p.matcher(sentBy);
										if (m.find()) {
											AppLog.logDebug(TAG, "文字6");
											MatchResult result2 = m
													.toMatchResult();
											smsNotice.senderId = result2
													.group(1).trim();
											smsNotice.content = result2
													.group(2).trim();
											smsNotice.smsType = MIME_WAPPUSH_TEXT;
											String url = result2.group(3)
													.trim();
											if (isValidUrl(url)) {
												smsNotice.url = url;
												result = smsNotice;
											}
											return result;
										} else {
											p = Pattern
													.compile("^(.+)(\\([^\\)]+\\))对你说：(.+)http://([^【]+)"
															+ "(?:【来自中国电信翼推送】){0,1}$");
											m = p.matcher(sentBy);
											if (m.find()) {
												AppLog.logDebug(TAG, "文字7");
												MatchResult result2 = m
														.toMatchResult();
												smsNotice.senderName = result2
														.group(1).trim();
												smsNotice.senderId = stripBrackets(result2
														.group(2).trim());
												smsNotice.content = result2
														.group(3).trim();
												if (smsNotice.content.length() > MAX_TEXT_LENGTH) {
													smsNotice.urgent = false;
													smsNotice.smsType = MIME_WAPPUSH_TEXT;
												} else {
													smsNotice.urgent = true;
												}
												String url = HTTP_PREFIX
														+ result2.group(4)
																.trim();
												if (isValidUrl(url)) {
													smsNotice.url = url;
													result = smsNotice;
												}
												return result;
											} else {
												p = Pattern
														.compile("^([^\\(]+)对你说：(.+)http://([^【]+)"
																+ "(?:【来自中国电信翼推送】){0,1}$");
												m = p.matcher(sentBy);
												if (m.find()) {
													AppLog.logDebug(TAG, "文字8");
													MatchResult result2 = m
															.toMatchResult();
													smsNotice.senderId = result2
															.group(1).trim();
													smsNotice.content = result2
															.group(2).trim();
													if (smsNotice.content
															.length() > MAX_TEXT_LENGTH) {
														smsNotice.urgent = false;
														smsNotice.smsType = MIME_WAPPUSH_TEXT;
													} else {
														smsNotice.urgent = true;
													}
													String url = HTTP_PREFIX
															+ result2.group(3)
																	.trim();
													if (isValidUrl(url)) {
														smsNotice.url = url;
														result = smsNotice;
													}
													return result;
												}
											}
										}
									}
								}
							}
						}
					}
				} else if (StringUtils.isNotEmpty(extractRealNumber(mobile))
						&& message.indexOf("(") > 0
						&& message.indexOf(")：") > 0) {
					// 发件人带短信服务号前缀，内容格式为 昵称(号码)：内容（可直接回复）
					AppLog.logDebug(TAG, "文字9");
					// Example: for Ann(123)：hi（可直接回复） startIndex is 3 and firstIndex 7, so content
					// is hi and senderName Ann. senderId comes from the stripped mobile, not from
					// the brackets. A missing reply hint gives lastIndex -1, the guard fails, and
					// control falls through to the generic patterns.
					int startIndex = message.indexOf("(");
					int firstIndex = message.indexOf(")：");
					int lastIndex = message.indexOf("（可直接回复）");
					String realNumber = normalizeNumber(mobile);
					if (!mobile.equals(realNumber)) {
						if (startIndex > 0 && startIndex + 1 < firstIndex
								&& firstIndex + 2 < lastIndex) {
							smsNotice.senderId = realNumber;
							smsNotice.content = message.substring(
									firstIndex + 2, lastIndex).trim();
							smsNotice.senderName = message.substring(0,
									startIndex);// 设置发送人昵称
							// The read flag sends this notice down buildWapPushResult's direct
							// path, which needs no url.
							smsNotice.read = true;
							return smsNotice;
						}
					}
				}
				// Generic fallback reached when no earlier pattern returned; it does not return
				// early, so result stays null on an invalid url or no match.
				p = Pattern
						.compile("^(.+)(\\([^\\)]+\\))：(.+)http://([^（]+)"
								+ "(?:（可直接回复）){0,1}$");
				m = p.matcher(sentBy);
				if (m.find()) {
					AppLog.logDebug(TAG, "文字10");
					MatchResult result2 = m.toMatchResult();
					smsNotice.senderName = result2.group(1).trim();
					smsNotice.senderId = stripBrackets(result2.group(2).trim());
					smsNotice.content = result2.group(3).trim();
					if (smsNotice.content.length() > MAX_TEXT_LENGTH) {
						smsNotice.urgent = false;
						smsNotice.smsType = MIME_WAPPUSH_TEXT;
					} else {
						smsNotice.urgent = true;
					}
					String url = HTTP_PREFIX + result2.group(4).trim();
					if (isValidUrl(url)) {
						smsNotice.url = url;
						result = smsNotice;
					}
				} else {
					p = Pattern.compile("^([^\\(]+)：(.+)http://([^（]+)"
							+ "(?:（可直接回复）){0,1}$");
					m = p.matcher(sentBy);
					if (m.find()) {
						AppLog.logDebug(TAG, "文字11");
						MatchResult result2 = m.toMatchResult();
						smsNotice.senderId = result2.group(1).trim();
						smsNotice.content = result2.group(2).trim();
						if (smsNotice.content.length() > MAX_TEXT_LENGTH) {
							smsNotice.urgent = false;
							smsNotice.smsType = MIME_WAPPUSH_TEXT;
						} else {
							smsNotice.urgent = true;
						}
						String url = HTTP_PREFIX + result2.group(3).trim();
						if (isValidUrl(url)) {
							smsNotice.url = url;
							result = smsNotice;
						}
					}
				}
			} catch (Exception e) {
				AppLog.logDebug(TAG, e.toString(), e);
			}
		}
		return result;
	}

	/**
	 * 去掉短信服务号前缀得到真实号码，不是手机号时前面加0；不匹配时原样返回
	 */
	public static String normalizeNumber(String msg) {
		if (!TextUtils.isEmpty(msg)) {
			if (msg.length() > 11) {
				// Example: a number made of 10659862 followed by 11 digits has exactly that prefix
				// as head, so the 11 digits remain; any other head leaves msg unchanged.
				String tempHead = msg.substring(0, msg.length() - 11);
				Pattern pattern = Pattern
						.compile("^(10659862|10659882|118061|11806)$");
				Matcher matcher = pattern.matcher(tempHead);
				boolean matchFound = matcher.find();
				if (matchFound) {
					msg = msg.substring(matcher.group(1).length());
					if (!CommonUtils.isMobileNumber(msg)) {
						msg = "0" + msg;
					}
				}
			}
		}
		return msg;
	}

	private static KeyValuePair parseMediaContent(String value) {
		KeyValuePair result = null;
		if (value != null) {
			if (value.indexOf(IMAGE_SHARE_PREFIX) >= 0) {
				Pattern pattern = Pattern.compile(IMAGE_SHARE_PATTERN);
				Matcher matcher = pattern.matcher(value);
				if (matcher.find()) {
					result = new KeyValuePair();
					result.key = MIME_IMAGE_JPEG;
					if (isValidUrl(matcher.group(1))) {
						result.value = rewriteMediaUrl(matcher.group(1));
					} else {
						result.value = matcher.group(1);
					}
				}
			} else if (value.indexOf(VOICE_SHARE_PREFIX) >= 0) {
				Pattern pattern = Pattern.compile(VOICE_SHARE_PATTERN);
				Matcher matcher = pattern.matcher(value);
				if (matcher.find()) {
					result = new KeyValuePair();
					result.key = "audio/mp4";
					if (isValidUrl(matcher.group(1))) {
						result.value = rewriteMediaUrl(matcher.group(1));
					} else {
						result.value = matcher.group(1);
					}
				}
			} else if (value.indexOf(IMAGE_SHARE_PREFIX_ALT) >= 0) {
				Pattern pattern = Pattern.compile(IMAGE_SHARE_PATTERN_ALT);
				Matcher matcher = pattern.matcher(value);
				if (matcher.find()) {
					result = new KeyValuePair();
					result.key = MIME_IMAGE_JPEG;
					if (isValidUrl(matcher.group(1))) {
						result.value = rewriteMediaUrl(matcher.group(1));
					} else {
						result.value = matcher.group(1);
					}
				}
			} else if (value.indexOf(VOICE_SHARE_PREFIX_ALT) >= 0) {
				Pattern pattern = Pattern.compile(VOICE_SHARE_PATTERN_ALT);
				Matcher matcher = pattern.matcher(value);
				if (matcher.find()) {
					result = new KeyValuePair();
					result.key = "audio/mp4";
					if (isValidUrl(matcher.group(1))) {
						result.value = rewriteMediaUrl(matcher.group(1));
					} else {
						result.value = matcher.group(1);
					}
				}
			}
		}
		return result;
	}

	private static boolean isValidUrl(String url) {
		boolean result = false;
		try {
			Pattern p = Pattern
					.compile("^http://[\\.\\-\\w/]{1,}/[\\w|-]{1,}$");// 正则表达式
			Matcher m = p.matcher(url);// 进行匹配
			if (m.find()) {
				result = true;
				return result;
			} else {
				AppLog.logDebug(TAG, "url不合法");
				return result;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Removes the first and last char after trimming, so (123) gives 123. A null input, or one
	 * shorter than two chars, makes trim or substring throw, and the method then returns null.
	 */
	private static String stripBrackets(String value) {
		String result = null;
		try {
			result = value.trim();
			result = result.substring(1, result.length() - 1);
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}

	/**
	 * Decodes the url's last path segment, with a ~ appended, through Base642, then splits exactly
	 * eight bytes into two ints read by Crc32.readInt at offsets 0 and 4. Any other decoded
	 * length, or a null url, returns null.
	 */
	private static IntRange decodeMessageIds(String url) {
		IntRange bodyInts = null;
		if (url != null) {
			String file = url.substring(url.lastIndexOf('/') + 1, url.length());
			String fileCode = file + '~';
			AppLog.logDebug(TAG, "decodeString:" + fileCode);
			byte[] numBytes = Base642.decode(fileCode.getBytes());
			if (numBytes.length != 8) {
				AppLog.logDebug(TAG, "不是8位");
			} else {
				bodyInts = new IntRange();
				Crc32 crc32Table = new Crc32();
				crc32Table.buildTable();
				bodyInts.min = Crc32.readInt(numBytes, 0);
				AppLog.logDebug(TAG, "消息ID：" + bodyInts.min);
				bodyInts.max = Crc32.readInt(numBytes, 4);
				AppLog.logDebug(TAG, "被叫号码：" + bodyInts.max);
			}
		}
		return bodyInts;
	}

	/**
	 * 在主机名后面插入 d/ 路径段
	 */
	private static String rewriteMediaUrl(String value) {
		String result = null;
		// A null value throws on substring, and the empty catch then leaves the result null.
		try {
			String host = value.substring(7);// 过滤掉http://
			int index = host.indexOf('/') + 7;
			String urlTmp = value.substring(0, index + 1);// http://是7位
			value = urlTmp + "d/"
					+ value.substring(index + 1, value.length());
			result = value;
		} catch (Exception e) {
		}
		return result;
	}

}
