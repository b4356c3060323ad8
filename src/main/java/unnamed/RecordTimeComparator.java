package unnamed;

import java.util.Comparator;

/**
 * Raw Comparator. Both arguments are cast, so non-null elements that are not SocketSessionTask
 * throw ClassCastException.
 */
final class RecordTimeComparator implements Comparator {
    final RecordManager owner;

    // 构造
    RecordTimeComparator(RecordManager recordManager) {
        owner = recordManager;
    }

    @Override
    public final int compare(Object obj0, Object obj1) {
        return compare((SocketSessionTask) obj0, (SocketSessionTask) obj1);
    }

    // 按 baseTime + delay 升序排列，null 排在最后
    private static int compare(SocketSessionTask unit0, SocketSessionTask unit1) {
        if (unit0 == null)
            return 1;

        if (unit1 == null)
            return -1;

        // Example: baseTime 1000 with delay 500 sorts after baseTime 1200 with delay 200, since
        // 1500 > 1400.
        if (unit0.baseTime + unit0.delay > unit1.baseTime + unit1.delay)
            return 1;

        if (unit0.baseTime + unit0.delay < unit1.baseTime + unit1.delay)
            return -1;

        return 0;
    }
}
