/*
 * Saves incoming SMS into the app's message history and dispatches download tasks by type string.
 * saveSmsRecord classifies a message as media, WAP push or plain text and fills a Message_History
 * to match. It saves the record through MessageHistoryDao2, then records the message id as the
 * last loaded SMS and, if asked, raises a new-SMS notice through the notice task and result code
 * 57. dispatchDownload maps the four type constants to KernelService tasks with per-account etags.
 * handleVerificationSms tries two extractors for a code and reports it under result code 197.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

import java.util.Date;

import logic.extenal.android.bean.Message_History;

/**
 * 短信处理及下载任务分发助手类。
 */
public final class SmsHistoryHelper
{
    /**
     * 下载任务类型
     */
    public static final String ROSTER_SIMPLE_TYPE = "dl_rosterinfo_simple";

    /**
     * These strings are matched exactly against the type passed to dispatchDownload;
     * RosterSyncHelper chooses between ROSTER_INFO_TYPE and ROSTER_SIMPLE_TYPE.
     */
    public static final String ROSTER_INFO_TYPE = "dlrosterinfo";
    public static final String ADDRESS_LIST_TYPE = "dladdresslist";
    public static final String OTHER_TYPE = "other";

    /**
     * 保存一条短信到本地消息记录，识别多媒体和wap push短信；
     * 保存成功后记录已加载的短信id，需要时发送新短信通知。
     *
     * @param service 系统服务对象
     * @param userId 当前帐号
     * @param notify 是否发送新短信通知
     * @param messageStore 用于写入短信的DAO
     * @param contactStore 用于按号码查找联系人
     * @param preferences 用于记录已加载的短信id
     * @param configDao 用于记录已加载的短信id
     * @param messageId 短信数据ID
     * @param source 短信源地址
     * @param accountNo 未找到联系人时使用的名称
     * @param sms 短信内容
     * @param date 短信时间
     * @param durationText 聊天类型
     * @param description 消息状态
     */
    public static IdNamePair saveSmsRecord(KernelService service, String userId, boolean notify, MessageHistoryDao2 messageStore, MessageProvider contactStore, CommonInfoStore preferences,
                                           ConfigDao configDao, int messageId, String source, String accountNo, String sms, long date, String durationText, String description)
    {
        Message_History history;
        IdNamePair result;

        result = null;
        history = new Message_History();

        // The numeric message id is stored as text in fromName and is later copied to the media
        // payload as its receive id.
        history.fromName = String.valueOf(messageId);
        history.location = sms;
        history.date = new Date(date);
        history.fileName = MessageSource.sms.getValue();
        history.thumbPath = durationText;
        history.description = description;
        history.toId = userId;

        //根据短信源地址解析是否有多媒体，或者wap push消息
        FileMessageInfo fileMessage = WapPushUtil.parseMediaMessage(source, sms);

        // The media path needs both a media parse result and no real number extracted from the
        // source.
        if (WapPushUtil.extractRealNumber(source) == null && fileMessage != null) //有多媒体
        {
            history.payload = fileMessage;
            history.payload.msgRecvId = history.fromName;

            // For image and audio mime types, the body text is replaced by a fixed label; other
            // types keep the SMS text.
            if (history.payload.mimeType.startsWith("image"))
            {
                history.location = "图片";
            }
            else if (history.payload.mimeType.startsWith("audio"))
            {
                history.location = "语音消息";
            }

            history.status = WapPushState.HAS_DO.getValue();

            // When the sender matches a contact, the contact's key and extra become the account
            // and display name. Otherwise accountNo becomes the display name and no account is
            // set.
            SortableItem contactName = contactStore.findContactByPhone(userId, source);

            if (contactName != null)
            {
                history.durationText = contactName.key;
                history.title = source;
                history.sender = contactName.extra;
            }
            else
            {
                history.title = source;
                history.sender = accountNo;
            }

            result = messageStore.saveMessage(history);

            // A saved media message with a payload is passed to pubSysPreferred with its file url,
            // name and mime type, keyed by the new record id.
            if (result != null && history.payload != null)
            {
                Bundle args = new Bundle();
                args.putInt("message_id", result.id);
                args.putString("file_url", history.payload.fileUrl);
                args.putString("filename", history.payload.fileName);
                args.putString("memiType", history.payload.mimeType);

                service.pubSysPreferred.handleData(args);
            }
        }
        else//检测是否是wap push消息
        {
            // Messages without media are checked for WAP push; if that also fails, they are saved
            // as plain incoming SMS.
            final SmsNotice wapMessage = WapPushUtil.parseWapPushMessage(source, sms);

            if (wapMessage != null) // 解析出wap push消息
            {
                // The sender's phone comes from the account-to-phone cache, looked up by the WAP
                // push sender id, and may be null.
                MessageEntry entry = WapPushUtil.buildWapPushResult(userId, messageId, sms, source, (String) DaoCache.getAccountToPhone().get(wapMessage.senderId), date, wapMessage);

                if (entry != null && entry.history != null)
                {
                    // The record built by buildWapPushResult replaces the local one, so of the
                    // fields set above only description is copied across, and status is set to
                    // WAPPUSHSMS.
                    history = entry.history;
                    history.description = description;
                    history.status = WapPushState.WAPPUSHSMS.getValue();

                    // Title is the cached phone for the account in durationText. If no phone is
                    // cached and durationText is itself a phone number, durationText is used.
                    history.title = (String) DaoCache.getAccountToPhone().get(history.durationText);
                    if (StringUtils.isEmpty(history.title) && CommonUtils.isPhoneNumber(history.durationText))
                    {
                        history.title = history.durationText;
                    }

                    // 已保存过的消息不再保存
                    long crc = CrcCache.getInstance(service, userId).getCrc(history.toName);

                    // CrcCache maps toName to a saved record id, and after a save the new id is
                    // put back. A second copy of the same push therefore finds a positive value
                    // and leaves result null.
                    if (crc <= 0)
                    {
                        result = messageStore.saveMessage(history);

                        if (result != null)
                        {
                            CrcCache.getInstance(service, userId).put(history.toName, result.id);

                            if (history.payload != null)
                            {
                                Bundle args = new Bundle();
                                args.putInt("message_id", result.id);
                                args.putString("file_url", history.payload.fileUrl);
                                args.putString("filename", history.payload.fileName);
                                args.putString("memiType", history.payload.mimeType);

                                service.pubSysPreferred.handleData(args);
                            }
                        }
                    }
                }
                else
                {
                    // When the push parse gives no usable entry, the message is saved as plain
                    // text, but without the contact lookup and with no status set.
                    history.title = source;
                    history.sender = accountNo;

                    result = messageStore.saveMessage(history);
                }
            }
            else
            {
                // Plain SMS gets status HAS_DO and the same contact lookup as the media path.
                history.status = WapPushState.HAS_DO.getValue();
                SortableItem contactName = contactStore.findContactByPhone(userId, source);

                if (contactName != null)
                {
                    history.durationText = contactName.key;
                    history.title = source;
                    history.sender = contactName.extra;
                }
                else
                {
                    history.title = source;
                    history.sender = accountNo;
                }

                result = messageStore.saveMessage(history);
            }
        }

        // The load id is written only on a successful save, and the config copy only when both
        // stores are given.
        if (result != null)
        {
            if (preferences != null)
            {
                // The saved id becomes the per-account LOCALSMS_LOADID, which SmsReceiver compares
                // against the next inbox id.
                preferences.setValue(SyncKey.LOCALSMS_LOADID, userId, String.valueOf(messageId));

                if (configDao != null)
                {
                    configDao.setConfigValue(PreferenceKey.sms_already_load, String.valueOf(messageId));
                }
            }
        }

        //需要通知时发送新短信通知
        if (notify && result != null)
        {
            if (result != null && history != null)
            {
                if (history.thumbPath.equalsIgnoreCase(ChatType.I.getValue()))
                {
                    Bundle args = new Bundle();
                    args.putBoolean("ok", true);
                    args.putInt("message_id", result.id);

                    args.putString("account", history.durationText);// 帐号
                    args.putString("number", history.title);// 电话号码

                    args.putString("nickName", history.sender);// 用户呢称
                    args.putString("content", history.location);// 内容

                    args.putString("type", "sms");
                    args.putInt("msgType", 2);
                    service.smsNoticeTask.handleData(args);
                    service.sendResult(57, args);
                }
            }
        }

        // Returns null when nothing was saved, including when a WAP push was already stored.
        return result;
    }

    /**
     * 请求分组更新任务。
     */
    private static void requestRosterEtag(KernelService service, CommonInfoStore preferences, String userId)
    {
        // Uses the same etag rule as RosterSyncHelper.requestRosterGroup: an empty etag becomes
        // "", and the flag passed is 1.
        String etag = preferences.getValue(userId, SyncKey.rostergroup_etag);
        String resetEtag = StringUtils.isEmpty(etag) ? "" : etag;

        Bundle bundle = new Bundle();
        bundle.putString("account", userId);
        bundle.putString("etag", resetEtag);

        service.rosterGroupTask.scheduleContactUpdate(bundle, 1);
    }

    /**
     * 发送新短信通知。
     */
    private static void notifySmsLoaded(KernelService service, Message_History history, IdNamePair result)
    {
        // Builds the same notice bundle as the end of saveSmsRecord and sends it to the notice
        // task and as result 57.
        if (result != null && history != null && history.thumbPath.equalsIgnoreCase(ChatType.I.getValue()))
        {
            Bundle msgData = new Bundle();
            msgData.putBoolean("ok", true);
            msgData.putInt("message_id", result.id);

            msgData.putString("account", history.durationText);// 帐号
            msgData.putString("number", history.title);// 电话号码

            msgData.putString("nickName", history.sender);// 用户呢称
            msgData.putString("content", history.location);// 内容

            msgData.putString("type", "sms");
            msgData.putInt("msgType", 2);

            service.smsNoticeTask.handleData(msgData);
            service.sendResult(57, msgData);
        }
    }

    /**
     * 按类型分发下载任务。
     * @param type 下载类型
     * @param service 已注册KernelService对象
     * @param preferences 本地配置数据访问类
     * @param userId 当前帐号Id
     * @param seq 任务序列号
     */
    public static void dispatchDownload(String type, KernelService service, CommonInfoStore preferences, String userId, int seq)
    {
        // The type checks are separate ifs, but the constants differ, so at most one branch runs;
        // a null type matches none. All branches share one args bundle.
        Bundle args = new Bundle();
        args.putString("account", userId);

        // 下载精简通讯录
        if (StringUtils.nullToEmpty(type).equals(ROSTER_SIMPLE_TYPE))
        {
            String eTag = preferences.getValue(userId, SyncKey.dlrosterinfo_simple_etag);
            // A missing etag is sent as "0" for each of the three download types.
            eTag = StringUtils.isEmpty(eTag) ? "0" : eTag;
            args.putString("etag", eTag);

            service.simpleRosterTask.handleData(args);
        }

        // 下载通讯录
        if (StringUtils.nullToEmpty(type).equals(ROSTER_INFO_TYPE))
        {
            String eTag = preferences.getValue(userId, SyncKey.addresslist_etag);
            eTag = StringUtils.isEmpty(eTag) ? "0" : eTag;
            args.putString("etag", eTag);

            service.addressListTask.handleData(args);

            // 虚拟分组超过24小时未更新时重新请求
            String mixETag = preferences.getValue(userId, SyncKey.mixrostergroup_etag);
            String mixLocalETag = preferences.getValue(userId, SyncKey.mixrostergroup_local_etag);
            mixETag = StringUtils.isEmpty(mixETag) ? "" : mixETag;

            // mixrostergroup_local_etag holds a millisecond timestamp. A missing value, or one at
            // least 86400000 ms (24 hours) old, triggers a group request; for example, a value
            // from 90000000 ms ago qualifies and one from 3600000 ms ago does not. A non-numeric
            // value makes Long.parseLong throw NumberFormatException.
            if (StringUtils.isEmpty(mixLocalETag) || (StringUtils.isNotEmpty(mixLocalETag) && (new Date().getTime() - Long.parseLong(mixLocalETag)) >= 86400000L))
            {
                Bundle arguments = new Bundle();
                arguments.putString("account", userId);
                arguments.putString("etag", mixETag);
                arguments.putStringArrayList("groupIdArray", null);

                service.rosterGroupTask2.requestGroups(arguments, 1);
            }
        }
        // 下载地址列表
        if (StringUtils.nullToEmpty(type).equals(ADDRESS_LIST_TYPE))
        {
            String eTag = preferences.getValue(userId, SyncKey.dlrosterinfo_etag);
            eTag = StringUtils.isEmpty(eTag) ? "0" : eTag;
            args.putString("etag", eTag);

            service.rosterInfoTask.handleData(args);
        }

        if (StringUtils.nullToEmpty(type).equals(OTHER_TYPE))
        {
            // The other type triggers the badge and stat tasks and schedules a retry on
            // ecpStatusHandler with argument 30.
            service.badgeTask.handleData(null);
            service.statTask.handleData(null);
            service.ecpStatusHandler.scheduleRetry(null, 30);
        }
    }

    /**
     * 处理短信中的验证码。
     * @param service 已注册KernelService对象
     * @param notify 是否发送验证码通知
     * @param source 短信源地址
     * @param sms 短信内容
     * @return 是否为验证码短信
     */
    public static boolean handleVerificationSms(KernelService service, boolean notify, String source, String sms)
    {
        // Returns true when either extractor finds a code, even if notify is false and nothing is
        // broadcast.
        boolean verify = true;

        //解析是否是验证码短信 ， 验证码短信采用特殊方式发送广播
        String autoCode = VerificationCodes.extractCode(source, sms);
        if (!StringUtils.isEmpty(autoCode))
        {
            if (notify)
            {
                Bundle bundle = new Bundle();
                bundle.putBoolean("ok", true);
                bundle.putString("sms", autoCode);
                service.sendResult(197, bundle);
                System.out.println("-----短信验证码------已收到-----------------");
            }
        }
        else
        {
            // The alternative extractor runs only when the first finds nothing, so at most one
            // result 197 is sent.
            autoCode = VerificationCodes.extractCodeAlt(source, sms);
            if (!StringUtils.isEmpty(autoCode))
            {
                if (notify)
                {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("ok", true);
                    bundle.putString("sms", autoCode);
                    service.sendResult(197, bundle);
                    System.out.println("-----短信验证码------已收到-----------------");
                }
            }
            else
            {
                verify = false;
            }
        }

        return verify;
    }

    /**
     * 虚拟分组超过24小时未更新时重新请求。
     * @param preferences 配置参数对象
     * @param userId 当前用户Id
     */
    private static void requestMixRosterGroup(KernelService service, CommonInfoStore preferences, String userId)
    {
        // Applies the same 24-hour rule as the mixed-group check in dispatchDownload.
        String eTag = preferences.getValue(userId, SyncKey.mixrostergroup_etag);
        String localETag = preferences.getValue(userId, SyncKey.mixrostergroup_local_etag);
        eTag = StringUtils.isEmpty(eTag) ? "" : eTag;

        if (StringUtils.isEmpty(localETag) || (StringUtils.isNotEmpty(localETag) && (new Date().getTime() - Long.parseLong(localETag)) >= 86400000L))
        {
            Bundle args = new Bundle();
            args.putString("account", userId);
            args.putString("etag", eTag);
            args.putStringArrayList("groupIdArray", null);

            service.rosterGroupTask2.requestGroups(args, 1);
        }
    }
}
