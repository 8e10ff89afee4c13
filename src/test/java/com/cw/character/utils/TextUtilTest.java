package com.cw.character.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The text rules behind the input checks (update link, contact search, name lengths). */
public class TextUtilTest {
    @Test
    public void emptyTrimAndSizeTreatNullAsEmpty() {
        assertTrue(TextUtil.empty(null));
        assertTrue(TextUtil.empty(""));
        assertFalse(TextUtil.empty(" "));
        assertEquals("", TextUtil.trim(null));
        assertEquals("王小明", TextUtil.trim(" 王小明 "));
        assertEquals(0, TextUtil.size(null));
        assertEquals("--", TextUtil.emptyor("", "--"));
    }
}
