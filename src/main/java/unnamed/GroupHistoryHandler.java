/*
 * Fetches a group's message history and marks which messages should show a time label. handleData
 * submits a GroupHistoryQuery for a groupId and msgId. handleEvent for type 100 keeps the owner
 * id, annotates the returned list and sends result 267. A message gets a label when it is first in
 * the list, when its sender source changes, or when more than the allowed gap has passed since the
 * last labelled message. The gap is 5 minutes for the tgpim and gpim sources and 3 minutes
 * otherwise. lastTime, lastFileName, timeGap, ownerId and the day bounds are instance state kept
 * between calls.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import logic.extenal.android.bean.Message_History;

public final class GroupHistoryHandler extends ServiceListener {

    private static final DateFormat HTTP_DATE_FORMAT =
            new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss z", Locale.ENGLISH);

    //不显示时间段内的
    long timeGap = 180000L;
    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms.
     */
    final long dayMillis = 86400000L;//一天的毫秒数

    Date now = new Date();

    /**
     * The today and yesterday boundaries are set in local time and are recomputed each time
     * entries are annotated.
     */
    Date todayStart = new Date(now.getYear(), now.getMonth(), now.getDate());//得到今天0点
    /**
     * The deprecated Date(year, month, day) constructor builds local midnight, so this is the
     * start of today in the device time zone.
     */
    long todayStartMillis = todayStart.getTime();//得到今天0点毫秒数

    /**
     * Exactly 24 hours before today's midnight.
     */
    long yesterdayStartMillis = todayStartMillis - dayMillis;

    //转换显示时间格式
    final String timeFormat = "HH:mm";
    /**
     * Characters outside A–Z and a–z are copied literally by SimpleDateFormat, so this prints the
     * fixed prefix followed by the time.
     */
    final String yesterdayFormat = "昨天 HH:mm";
    final String dateFormat = "MM-dd HH:mm";

    /**
     * These hold the time and fileName of the last labelled message and carry over between calls;
     * only index 0 forces a fresh label.
     */
    long lastTime = 0;
    String lastFileName = "";
    private ClusterContactStore clusterStore;

    public GroupHistoryHandler(KernelService kernelService) {
        super(kernelService);
        clusterStore = new ClusterContactStore(kernelService);
    }

    /**
     * Called at the start of each annotation so a handler that lives past midnight still sorts
     * messages into today, yesterday or earlier correctly.
     */
    private void refreshDayBounds() {
        now = new Date();
        todayStart = new Date(now.getYear(), now.getMonth(), now.getDate());
        todayStartMillis = todayStart.getTime();
        yesterdayStartMillis = todayStartMillis - dayMillis;
    }

    private ArrayList annotateList(ArrayList messages) {
        refreshDayBounds();
        // With no login bundle the list is returned untouched, without the flags being cleared.
        if (LoginState.getLoginBundle() == null)
            return messages;
        if (messages != null && messages.size() > 0) {
            Message_History msgHistory;

            // The loop ends by returning from inside once i reaches the list size.
            for (int i = 0; ; i++) {
                if (i >= messages.size())
                    return messages;

                msgHistory = (Message_History) messages.get(i);
                // mimeType and isRecalled are reused as the label text and the flag that a label
                // was given, so both are reset before the test.
                msgHistory.mimeType = null;
                msgHistory.isRecalled = false;

                // The gap is chosen per message from its fileName compared with the tgpim and gpim
                // source values.
                if (MessageSource.tgpim.getValue().equals(msgHistory.fileName) || MessageSource.gpim.getValue().equals(msgHistory.fileName)) {
                    timeGap = 300000L;
                } else {
                    timeGap = 180000L;
                }
                // The comparison is against the last labelled message, not the previous one. With
                // a 180000 ms gap, messages at 0, 120 s and 200 s get labels at 0 and 200 s,
                // because 200000 − 0 > 180000 while 120000 − 0 is not.
                if ((i == 0) || (msgHistory.date.getTime() - lastTime > timeGap) || (!msgHistory.fileName.equals(lastFileName))) {
                    lastTime = msgHistory.date.getTime();
                    lastFileName = msgHistory.fileName;
                    msgHistory.isRecalled = true;
                    String str;
                    // The tests are strict. A message exactly at today's midnight fails the first
                    // test but passes the second, so it is shown with the yesterday pattern.
                    if (lastTime > todayStartMillis) {
                        str = timeFormat;
                    } else {
                        if (lastTime > yesterdayStartMillis) {
                            str = yesterdayFormat;
                        } else {
                            str = dateFormat;
                        }
                    }
                    // A new formatter is built per labelled message, using the default locale and
                    // time zone.
                    msgHistory.mimeType = new SimpleDateFormat(str).format(msgHistory.date);
                }
                // The sender name is set for every message, labelled or not, from the logged-in
                // account, the ownerId of the latest successful reply and the message's
                // durationText.
                msgHistory.sender =
                        clusterStore.getContactName(
                                LoginState.getLoginBundle().getString("account"),
                                ownerId, msgHistory.durationText);
            }
        }
        return messages;
    }

    /**
     * Applies the same labelling rule to a single message at a caller-given index. It shares
     * lastTime and lastFileName with annotateList, so successive calls continue one run. Unlike
     * the list version it does not set the sender.
     */
    private void annotateEntry(int index, Message_History msgHistory) {
        refreshDayBounds();
        msgHistory.mimeType = null;
        msgHistory.isRecalled = false;
        if (MessageSource.tgpim.getValue().equals(msgHistory.fileName) || MessageSource.gpim.getValue().equals(msgHistory.fileName)) {
            timeGap = 300000L;
        } else {
            timeGap = 180000L;
        }
        if ((index == 0) || (msgHistory.date.getTime() - lastTime > timeGap) || (!msgHistory.fileName.equals(lastFileName))) {
            lastTime = msgHistory.date.getTime();
            lastFileName = msgHistory.fileName;
            msgHistory.isRecalled = true;
            String str;
            if (lastTime > todayStartMillis) {
                str = timeFormat;
            } else {
                if (lastTime > yesterdayStartMillis) {
                    str = yesterdayFormat;
                } else {
                    str = dateFormat;
                }
            }
            msgHistory.mimeType = new SimpleDateFormat(str).format(msgHistory.date);
        }
    }


    /**
     * Assigned in handleEvent before annotateList runs, since annotation reads it for each
     * message's sender.
     */
    private String ownerId;

    @Override
    public final void handleData(Object data) {
        boolean isLoggedIn = LoginState.hasNotice;

        if (!isLoggedIn) {
            // Unlike the other handlers' not-ready paths, nothing is sent back when not logged in.
            return;
        }
        if (!(data instanceof Bundle))
            return;

        Bundle b = (Bundle) data;
        String groupId = b.getString("groupId");

        String msgId = b.getString("msgId");
        GroupHistoryQuery grouHistoryQuery = new GroupHistoryQuery(groupId, msgId);

        ((KernelService) this.service).businessCore.submit(((KernelService) this.service).connection,
                ((KernelService) this.service).serviceHandler, grouHistoryQuery);
    }

    @Override
    public final boolean handleEvent(AsyncTaskState event, TaskExecutor listener) {

        switch (event.getRetryCount()) {
            case 100: {

                GroupHistoryQuery groupHistoryQuery = (GroupHistoryQuery) event;
                Bundle b = new Bundle();
                if (groupHistoryQuery.success) {
                    b.putString("msgId", groupHistoryQuery.getMsgId());
                    // ownerId must be stored before annotateList is called below, because the
                    // sender lookup uses it.
                    this.ownerId = groupHistoryQuery.getOwnerId();
                    b.putBoolean("ok", groupHistoryQuery.success);
                    // annotateList changes the list in place and returns the same list, so temp_s
                    // and the query's list are the same object.
                    b.putParcelableArrayList("temp_s", annotateList(groupHistoryQuery.getMessages()));
                    AppLog.logWtf("群聊天记录：" + groupHistoryQuery.getMessages());
                } else {
                    // A failed reply carries only code; msgId, ok and temp_s are absent.
                    b.putString("code", groupHistoryQuery.errorCode);
                }

                ((KernelService) this.service).sendResult(267, b);
                return true;
            }
        }
        return false;
    }

    @Override
    public final void register() {
        ((KernelService) this.service).eventBus.putResponse(100, this);
    }

    @Override
    public final boolean handleFailure(AsyncTaskState event,
                                       TaskExecutor listener) {
        return false;
    }
}
