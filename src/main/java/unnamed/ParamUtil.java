package unnamed;

/**
 * Turns "key=value;key=value" parameters into elements, {@code <key>value</key>}, in order.
 */
public final class ParamUtil {

	private ParamUtil() {
	}

	public static String parseParams(String params) {
		StringBuilder sb = new StringBuilder();
		if (params == null) {
			return "";
		}
		String[] pairs = params.split(";");
		for (int i = 0; i < pairs.length; i++) {
			int eq = pairs[i].indexOf('=');
			if (eq > 0) {
				sb.append(XmlUtil.wrap(pairs[i].substring(0, eq).trim(), pairs[i].substring(eq + 1)));
			}
		}
		return sb.toString();
	}
}
