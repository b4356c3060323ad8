/*
 * Groups a list of message records by normalized number into two slots, one for flag 1 and one for
 * flag 2. Each slot is scored with ScoreCalculator, and the summed score and the latest time per
 * number are saved through WeightDao. Grouping runs inside execute, which also keeps the finished
 * map in weightMap. All scores use the time captured at construction. On destroy, the stored
 * callback, if any, is asked to refresh.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 更新短信权重信息
 * 
 * 
 */
public final class SmsWeightTask extends Task {

    public static final int TASK_ID = -65556;

    private WeightDao statsStore;
    /**
     * Set only by the callback constructor; onDestroy calls refreshContent on it when it is
     * present.
     */
    private SmsLoadDoneEvent callback;
    /**
     * Starts empty, so a task built with the callback constructor has no records and saves
     * nothing.
     */
    private ArrayList weightList = new ArrayList();
    /**
     * Reference time for every score in execute, fixed at construction.
     */
    private long startTime3;
    private Map weightMap = new HashMap();

    private SmsWeightTask(Context mgr, SmsLoadDoneEvent eventCallback) {
        super(0);
        statsStore = new WeightDao(mgr);
        callback = eventCallback;
        startTime3 = System.currentTimeMillis();
    }

    private SmsWeightTask(Context mgr, ArrayList list) {
        super(0);
        statsStore = new WeightDao(mgr);
        weightList = list;
        startTime3 = System.currentTimeMillis();
    }

    /**
     * Strips '+', removes a leading "86" once, then keeps only ASCII digits, so "+86 12-34" and
     * "1234" share one key.
     */
    private static String normalizePhone(String number) {
        number = number.replace("+", "");
        if (number.startsWith("86")) {
            number = number.replaceFirst("86", "");
        }
        StringBuffer buffer = new StringBuffer();
        for (char digit : number.toCharArray()) {
            if (digit == ' ' || digit == '　' || digit == '-') {
                continue;
            }
            if (digit >= '0' && digit <= '9') {
                buffer.append(digit);
            }
        }
        number = buffer.toString();
        return number;
    }

    /**
     * Builds the same number-to-slots map that execute builds, without scoring or saving it.
     */
    private Map buildSmsWeights() {
        Map<String, SmsWeightEntry[]> weightMap = new HashMap<String, SmsWeightEntry[]>();
        System.out.println("FAN GWEI   SMS getSMSInfo IN weight_list = "
                + weightList.size());

        for (int i = 0; i < weightList.size(); ++i) {
            FileRecord record = (FileRecord) weightList.get(i);
            String number = record.path;
            number = normalizePhone(number);

            SmsWeightEntry[] weights = weightMap.get(number);
            if (weights == null) {
                weights = new SmsWeightEntry[2];
            }

            if (record.flag == 1) {
                if (weights[0] == null) {
                    weights[0] = new SmsWeightEntry(record.size,
                            record.flag, 0);
                } else {
                    weights[0].count = weights[0].count + 1;
                }
            } else if (record.flag == 2) {
                if (weights[1] == null) {
                    weights[1] = new SmsWeightEntry(record.size,
                            record.flag, 0);
                } else {
                    weights[1].count = weights[1].count + 1;
                }
            }

            weightMap.put(number, weights);
        }
        return weightMap;
    }

    @Override
    public final void onDestroy() {
        // The callback is refreshed before the base class destroy runs.
        if (callback != null) {
            callback.refreshContent();
        }
        super.onDestroy();
    }

    @Override
    public final int getRetryCount() {
        return TASK_ID;
    }

    @Override
    public final void execute() {
        System.out.println("FANG WEI   SMS weight run IN");
        // Each number maps to two slots: index 0 for flag 1 and index 1 for flag 2. Records with
        // any other flag still add the number, with empty slots.
        Map<String, SmsWeightEntry[]> weightMap = new HashMap<String, SmsWeightEntry[]>();
        System.out.println("FAN GWEI   SMS getSMSInfo IN weight_list = "
                + weightList.size());

        for (int i = 0; i < weightList.size(); ++i) {
            FileRecord record = (FileRecord) weightList.get(i);
            String number = record.path;
            number = normalizePhone(number);

            SmsWeightEntry[] weights = weightMap.get(number);
            if (weights == null) {
                weights = new SmsWeightEntry[2];
            }

            if (record.flag == 1) {
                // The first record in a slot fixes its timestamp from record.size and starts count
                // at 0; each later record only adds 1. Example: three flag-1 records for one
                // number leave slot 0 with the first record's time and a count of 2.
                if (weights[0] == null) {
                    weights[0] = new SmsWeightEntry(record.size,
                            record.flag, 0);
                } else {
                    weights[0].count = weights[0].count + 1;
                }
            } else if (record.flag == 2) {
                if (weights[1] == null) {
                    weights[1] = new SmsWeightEntry(record.size,
                            record.flag, 0);
                } else {
                    weights[1].count = weights[1].count + 1;
                }
            }

            // put runs on every pass: a new array is stored the first time, and later passes store
            // the same array again.
            weightMap.put(number, weights);
        }

        // The field keeps the finished map after execute returns.
        this.weightMap = weightMap;

        Iterator iter = this.weightMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            String phone = (String) entry.getKey();
            System.out.println("FANG WEI Phone : " + phone);
            SmsWeightEntry[] entries = (SmsWeightEntry[]) entry
                    .getValue();
            long weight_counter = 0;
            long sms_time = 0;
            if (entries != null) {
                // Both slots are scored when present; the weights add up and the later time is
                // kept.
                if (entries[0] != null) {
                    long weight = ScoreCalculator.getGiftScore(entries[0],
                            startTime3);
                    long time = entries[0].timestamp;
                    sms_time = time;
                    weight_counter += weight;

                    System.out.println("FANG WEI   entry 1 =" + weight);
                }
                if (entries[1] != null) {
                    long weight = ScoreCalculator.getGiftScore(entries[1],
                            startTime3);
                    weight_counter += weight;
                    // Keeps the later of slot 0's time (or 0) and entries[1].timestamp.
                    sms_time = (sms_time < entries[1].timestamp ? entries[1].timestamp
                            : sms_time);
                    System.out.println("FANG WEI entry 2 =" + weight);
                }
            }
            // A number whose two slots are both empty is saved with weight 0 and time 0.
            statsStore.saveWeight(phone, sms_time, 0,
                    weight_counter, startTime3);

        }
    }

}
