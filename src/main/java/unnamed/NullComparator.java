package unnamed;

import java.util.Comparator;

/**
 * Every compare returns 0, so a stable sort keeps input order.
 */
final class NullComparator implements Comparator {


private NullComparator() {}



/**
* Treats every pair of elements as equal.
*/
@Override
public final int compare(Object obj1, Object obj2) {
	return 0;
	}
}
