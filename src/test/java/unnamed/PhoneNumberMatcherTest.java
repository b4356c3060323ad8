package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PhoneNumberMatcherTest {
    @Test
    public void dialCharsAndPrefixMatch() {
        assertEquals("+86138001380*#", PhoneNumberMatcher.keepDialChars("+86 138-0013 80*#x"));
        assertTrue(PhoneNumberMatcher.matchesPattern("138", "13800138000"));
        assertFalse(PhoneNumberMatcher.matchesPattern("800", "13800138000"));
    }

    @Test
    public void storedFormDropsSeparatorsAndCountryPrefix() {
        assertEquals("13800138000", PhoneNumberMatcher.normalize("+86 138-0013-8000"));
        assertEquals("13800138000", PhoneNumberMatcher.normalize("8613800138000"));
        assertEquals("862012345", PhoneNumberMatcher.normalize("862012345"));
        assertEquals("", PhoneNumberMatcher.normalize(null));
    }
}
