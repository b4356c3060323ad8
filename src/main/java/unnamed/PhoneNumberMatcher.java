package unnamed;

/**
 * Phone number helpers: dial character filtering and
 *  KMP based matching of number parts.
 */
public final class PhoneNumberMatcher {
	
	/**
	 * One table serves every search; patterns must be at most 32 characters.
	 */
	static final int[] failureTable = new int[32];
	
	public static String keepDialChars(String phone) {
		StringBuffer buffer = new StringBuffer();	
		for(char anc : phone.toCharArray()) {
			// Keeps digits and +, * and #; spaces, dashes and everything else are dropped.
			if(anc >= '0' && anc <= '9' || anc == '+' || anc == '*' || anc == '#') {
				buffer.append(anc);
			}
		}
		return buffer.toString();
	}
	
	public static boolean matchesPattern(String s1, String s2) {
		// (1 << n) - 1 sets the low n bits; n = 4 gives 15, true only when s1
		// sits at the start of s2.
		return (int) ((1L << Math.min(s1.length(), s2.length())) - 1) == kmpSearch(s1, s2);
	}
	
	private static boolean matchNumbers(String c1, String c2, boolean b1) {
		String r1 = b1 ? keepDialChars(c2) : c2;
		r1 = reverseString(r1);
		String r2 = b1 ? keepDialChars(c1) : c1;
		r2 = reverseString(r2);
		r1 = truncateToTen(r1);
		r2 = truncateToTen(r2);
		// After reversal the trailing digits come first, so only the last 10 digits count; any
		// occurrence matches.
		return kmpSearch(r2, r1) != 0;
	}
	
	/**
	 * Finds s1 in s2; returns a bit mask with the bits of the matched positions set, or 0.
	 */
	private static int kmpSearch(String s1, String s2) {
		// An empty s1 with a non-empty s2 throws ArrayIndexOutOfBoundsException.
		char[] cSS1 = s1.toCharArray();
		char[] cSS2 = s2.toCharArray();
		failureTable[0] = 0;
		int index = 1;
		int j = 0;
		// Each table entry is the length of the longest proper prefix that is also a suffix of the
		// pattern so far.
		for(int cathedra = s1.length(); index < cathedra; index++) {
			for(; cSS1[j] != cSS1[index] && j > 0; )
				j = failureTable[j - 1];
			if(cSS1[j] == cSS1[index])
				j++;
			failureTable[index] = j;
		}
		j = 0;
		int i = 0;
		for(int cathedra = s2.length(); i<cathedra; i++) {
			for(; cSS1[j] != cSS2[i] && j > 0; )
				j = failureTable[j - 1];
			if(cSS1[j] == cSS2[i])
				j++;
			if(j < s1.length())
				continue;
			// Example: a 3-char match ending at i = 5 starts at 3, giving mask 0b111000 = 56.
			int start = i - j + 1;
			int end = j + start;
			int mask;
			for(mask = 0; start < end; start++)
				mask |= 1 << start;
			return mask;
		}
		return 0;
	}
	
	public static String reverseString(String s1) {
		return new StringBuffer(s1).reverse().toString();
	}
	
	private static boolean matchNumbersReversed(String s1, String s2, boolean b1) {
		String r1 = b1 ? keepDialChars(s2) : s2;
		r1 = reverseString(r1);
		String r2 = b1 ? keepDialChars(s1) : s1;
		r2 = reverseString(r2);
		r1 = truncateToTen(r1);
		r2 = truncateToTen(r2);
		// 1023 needs a 10-character match at position 0, so both numbers must end in the same 10
		// digits.
		return 1023 == kmpSearch(r2, r1);
	}
	
	public static String truncateToTen(String s1) {
		int tmp = s1.length();
		// At most the first 10 characters; shorter strings come back whole.
		tmp = tmp > 10 ? 10 : tmp;
		return s1.substring(0, tmp);
	}
	
	/**
	 * The stored form of a number: dial characters only, without the country prefix; null gives "".
	 */
	public static String normalize(String number) {
		if (number == null) {
			return "";
		}
		return trimPrefix(keepDialChars(number));
	}

	/**
	 * Drops a leading +86 or 0086, or 86 before an eleven digit mobile number.
	 */
	public static String trimPrefix(String number) {
		if (number.startsWith("+86")) {
			return number.substring(3);
		}
		if (number.startsWith("0086")) {
			return number.substring(4);
		}
		if (number.startsWith("86") && number.length() == 13) {
			return number.substring(2);
		}
		return number;
	}
	
	public PhoneNumberMatcher() {
	}
}
