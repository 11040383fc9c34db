/*
 * Checks Controller.excute against sums of entries from the per-letter tables imported statically
 * from Controller, one assertion per input word. Each expected value names which slot of which
 * letter's table must appear at each position, so the tests pin the slot a letter takes at the
 * start, in the middle and at the end of a word.
 */
package com.teldato.editor;

import static com.teldato.editor.Controller.*;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Controller.excute builds a word from the slots of each letter's table.
 */
public class ControllerTest {
    private final Controller controller = new Controller();

    @Test
    public void firstLetterForms() {
        // A one-letter word uses slot 0; a consonant starting a two-letter word takes slot 3, 4 or
        // 5 by letter: t 3, b and h 4, g 5.
        assertEquals(aArr[0], controller.excute("a"));
        assertEquals(bArr[4] + oArr[10], controller.excute("bo"));
        assertEquals(hArr[4] + eArr[9], controller.excute("he"));
        assertEquals(gArr[5] + uArr[10], controller.excute("gu"));
        assertEquals(tArr[3] + eArr[9], controller.excute("te"));
    }

    @Test
    public void lastLetterForms() {
        // Words starting with a vowel begin with slot 3; the last letter takes slot 9, 10 or 11,
        // e.g. "aha" ends in aArr[11] while "aba" ends in aArr[10].
        assertEquals(aArr[3] + bArr[6] + aArr[10], controller.excute("aba"));
        assertEquals(aArr[3] + kArr[6] + iArr[10], controller.excute("aki"));
        assertEquals(aArr[3] + hArr[10] + aArr[11], controller.excute("aha"));
        assertEquals(aArr[3] + nArr[10] + eArr[11], controller.excute("ane"));
        assertEquals(aArr[3] + nArr[6] + gArr[11], controller.excute("ang"));
        assertEquals(aArr[3] + mArr[9] + aArr[11], controller.excute("ama"));
        assertEquals(aArr[3] + dArr[7] + eArr[10], controller.excute("ade"));
        assertEquals(eArr[3] + iArr[7] + gArr[11], controller.excute("eig"));
        // "aig" and "baig" end in gArr[9], while "eig" ends in gArr[11], so the earlier vowel
        // decides the final g.
        assertEquals(bArr[3] + aArr[6] + iArr[7] + gArr[9], controller.excute("baig"));
        assertEquals(aArr[3] + iArr[7] + gArr[9], controller.excute("aig"));
    }

    @Test
    public void twoLetterWordsKeepTheirPlainLastForm() {
        // Here m and g start with slot 3 and a ends in slot 9, unlike "bo" and "gu" above.
        assertEquals(mArr[3] + aArr[9], controller.excute("ma"));
        assertEquals(gArr[3] + aArr[9], controller.excute("ga"));
    }

    @Test
    public void middleForms() {
        // A middle g takes slot 2 after a, but after e takes 7 before t and 6 before o, as "agt",
        // "egt" and "ego" show.
        assertEquals(aArr[3] + gArr[2] + tArr[9], controller.excute("agt"));
        assertEquals(eArr[3] + gArr[7] + tArr[9], controller.excute("egt"));
        assertEquals(eArr[3] + gArr[6] + oArr[9], controller.excute("ego"));
        assertEquals(eArr[3] + hArr[8] + uArr[6] + tArr[9], controller.excute("ehut"));
        assertEquals(bArr[4] + uArr[7] + lArr[9], controller.excute("bul"));
        assertEquals(aArr[3] + bArr[7] + oArr[10], controller.excute("abo"));
        // Adding t after "baig" and "aig" moves g from slot 9 to slot 2.
        assertEquals(bArr[3] + aArr[6] + iArr[7] + gArr[2] + tArr[9], controller.excute("baigt"));
        assertEquals(aArr[3] + iArr[7] + gArr[2] + tArr[9], controller.excute("aigt"));
    }
}
