/*
 * Orders SocketSessionTask objects by their due time, deadline plus extraDelay, for a
 * RecordManager that the constructor stores as owner. The raw Comparator entry point casts both
 * arguments and hands them to the typed static compare.
 */
package unnamed;

import java.util.Comparator;

final class RecordTimeComparator implements Comparator {
    final RecordManager owner;

    // 构造
    RecordTimeComparator(RecordManager recordManager) {
        owner = recordManager;
    }

    @Override
    public final int compare(Object obj0, Object obj1) {
        // An element that is not a SocketSessionTask throws ClassCastException here.
        return compare((SocketSessionTask) obj0, (SocketSessionTask) obj1);
    }

    // 按 deadline + extraDelay 升序排列，null 排在最后
    private static int compare(SocketSessionTask unit0, SocketSessionTask unit1) {
        if (unit0 == null)
            return 1;

        if (unit1 == null)
            return -1;

        // Example: deadline 1000 with extraDelay 500 sorts after deadline 1200 with extraDelay 200, since
        // 1500 > 1400.
        if (unit0.deadline + unit0.extraDelay > unit1.deadline + unit1.extraDelay)
            return 1;

        if (unit0.deadline + unit0.extraDelay < unit1.deadline + unit1.extraDelay)
            return -1;

        return 0;
    }
}
