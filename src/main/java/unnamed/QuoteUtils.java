package unnamed;

public final class QuoteUtils {


    /**
     * Splits the parameter on quote characters and returns the first part, or the second
     * part when the parameter starts with a quote
     *
     * @return the extracted part, or null if there is none
     */
    public static String extractFirstToken(String param) {
        String ret = null;
        if (param != null) {
            // Examples: abc"def gives abc, and "abc" gives ["", abc] so abc. A lone quote yields
            // an empty array and an empty string yields [""], and both return null.
            String[] tokens = param.split("\"");
            if (tokens != null && tokens.length > 0) {
                if (tokens[0].length() > 0) {
                    ret = tokens[0];
                } else if (tokens.length >= 2) {
                    ret = tokens[1];
                }
            }
        }
        return ret;
    }





    /**
     * wrap every string of the array in quote chars, join them with "," and enclose the result in parentheses
     */
    private static String quoteAndJoin(String[] args) {
        if (args == null || args.length == 0)
            throw new IllegalArgumentException("args has no valid data here");
        StringBuilder sb = new StringBuilder();
        sb.append("(");
        for (String arg : args) {
            sb.append("\"");
            sb.append(arg);
            sb.append("\"");
            sb.append(",");
        }
        // Drops the trailing comma. Non-empty args guarantee at least one comma, so {a, b} becomes
        // ("a","b").
        sb.deleteCharAt(sb.length() - 1);
        sb.append(")");
        return sb.toString();
    }

    /**
     * join a array to a string with ","
     */
    private static String joinWithCommas(String[] args) {
        if (args == null || args.length == 0)
            throw new IllegalArgumentException("args has no valid data here");
        StringBuilder sb = new StringBuilder();
        for (String arg : args) {
            sb.append(arg);
            sb.append(",");
        }
        // Drops the trailing comma, so {a, b} becomes a,b. Null elements appear as "null".
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

}
