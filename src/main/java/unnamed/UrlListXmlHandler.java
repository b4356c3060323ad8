/*
 * SAX handler that turns each url element into an UpdateInfo2. The entry is filled from the url's
 * attributes and from the text of its tc, mc and uc children, then added to urls when url closes.
 * Matching uses localName, which the parser fills in when it is namespace aware.
 */
package unnamed;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public final class UrlListXmlHandler extends DefaultHandler
{

    public UrlListXmlHandler()
    {
        urls = new ArrayList();
    }

    /**
     * Afterwards urls is null, so parsing again with this handler would fail when a url element
     * ends.
     */
    public final void clearUrls()
    {
        if (urls != null)
        {
            urls.clear();
            urls = null;
        }
    }

    @Override
    public final void characters(char[] chars, int start, int length)
    {
        String s = new String(chars, start, length);
        // Chunks that are exactly a newline are dropped; other chunks are joined, so ab then c
        // gives abc.
        if (!"\n".equals(s))
            if (StringUtils.isEmpty(textBuffer))
                textBuffer = s;
            else
                textBuffer = (new StringBuilder()).append(textBuffer).append(s).toString();
    }

    @Override
    public final void endElement(String uri, String localName, String qName)
    {
        // tc, mc and uc must appear inside a url element, since they write to the entry it
        // created.
        if (localName.equals("tc"))
            currentEntry.fileId = textBuffer;
        else
        if (localName.equals("mc"))
            currentEntry.fileType = textBuffer;
        else
        if (localName.equals("uc"))
            currentEntry.description = textBuffer;
        else
        if (localName.equals("url"))
            urls.add(currentEntry);
        // Cleared after every end tag, so each element starts with fresh text.
        textBuffer = "";
    }

    @Override
    public final void startElement(String uri, String localName, String qName, Attributes attributes)
    {
        if (localName.equals("url"))
        {
            currentEntry = new UpdateInfo2();
            currentEntry.title = attributes.getValue("type");
            currentEntry.url = attributes.getValue("method");
        }
    }

    private UpdateInfo2 currentEntry;
    private String textBuffer;
    public ArrayList urls;
}
