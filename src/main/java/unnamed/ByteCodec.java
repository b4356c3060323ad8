package unnamed;

/**
 * Text helpers of the contact card upload and the request URLs: base64 text of a photo, the parts
 * of a URL, and a plain (not regex) replace.
 */
public final class ByteCodec
{
    private static final char[] ALPHABET = Base642.ALPHABET.toCharArray();

    private ByteCodec()
    {
    }

    /**
     * Base64 text of data from offset on, with a line break after every lineLength characters
     * (none when lineLength is 0 or less). A null array gives null.
     */
    public static String encode(byte[] data, int offset, int lineLength)
    {
        if(data == null) {
            return null;
        }

        StringBuilder out = new StringBuilder();
        int column = 0;
        for(int i = offset; i < data.length; i += 3) {
            int b0 = data[i] & 0xff;
            int b1 = i + 1 < data.length ? data[i + 1] & 0xff : 0;
            int b2 = i + 2 < data.length ? data[i + 2] & 0xff : 0;
            char[] quad = {ALPHABET[b0 >> 2], ALPHABET[((b0 & 3) << 4) | (b1 >> 4)],
                    i + 1 < data.length ? ALPHABET[((b1 & 15) << 2) | (b2 >> 6)] : Base642.PAD,
                    i + 2 < data.length ? ALPHABET[b2 & 63] : Base642.PAD};
            for(char c : quad) {
                if(lineLength > 0 && column == lineLength) {
                    out.append('\n');
                    column = 0;
                }
                out.append(c);
                column++;
            }
        }
        return out.toString();
    }

    /**
     * Splits url into scheme, host, port, directory, file and query ("" for a missing part), so
     * that scheme://host:port + directory + "/" + file + "?" + query gives it back.
     */
    public static String[] splitUrl(String url)
    {
        String[] parts = {"", "", "", "", "", ""};
        String rest = url == null ? "" : url;
        int index = rest.indexOf("://");
        if(index >= 0) {
            parts[0] = rest.substring(0, index);
            rest = rest.substring(index + 3);
        }
        index = rest.indexOf('?');
        if(index >= 0) {
            parts[5] = rest.substring(index + 1);
            rest = rest.substring(0, index);
        }
        index = rest.indexOf('/');
        String hostPort = index >= 0 ? rest.substring(0, index) : rest;
        String path = index >= 0 ? rest.substring(index) : "";
        index = hostPort.lastIndexOf(':');
        if(index >= 0) {
            parts[1] = hostPort.substring(0, index);
            parts[2] = hostPort.substring(index + 1);
        } else {
            parts[1] = hostPort;
        }
        index = path.lastIndexOf('/');
        if(index >= 0) {
            parts[3] = index == 0 ? "/" : path.substring(0, index);
            parts[4] = path.substring(index + 1);
        }
        return parts;
    }

    /**
     * Replaces every occurrence of find in text by with (plain text, not a pattern). A null or
     * empty find leaves text as it is.
     */
    public static String replace(String find, String with, String text)
    {
        if(text == null || find == null || find.length() == 0) {
            return text;
        }
        return text.replace(find, with == null ? "" : with);
    }
}
