/*
 * Drives a fresh MainActivity under Robolectric through the Editor helper, pressing on-screen keys
 * by name and checking the Latin buffer, the candidate list and the EditText contents. The @Before
 * method builds a new activity before every test, and the fields share that activity between the
 * method and the test. The tests cover candidate order, database key matching, the fixed q and v
 * lists, committing by candidate click, space and enter, delete, the cursor buttons and clear. The
 * last test checks that text survives the activity through the "Config" shared preferences under
 * "myContext".
 */
package com.teldato.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Typing on the editor's own keys.
 */
@RunWith(RobolectricTestRunner.class)
public class TypingTest {
    /**
     * Kept so that the lifecycle test can pause, stop and destroy this same activity.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private EditText text;

    @Before
    public void startEditor() {
        controller = Editor.start();
        main = controller.get();
        text = Editor.editText(main);
    }

    @Test
    public void latinKeysGiveRuleThenTableThenDatabaseCandidates() {
        // Six letters fill the buffer. The expected list has exactly two entries, the rule
        // conversion first and then the database entry, so nothing else may match "mongol".
        Editor.press(main, "m", "o", "n", "g", "o", "l");
        assertEquals("mongol", Editor.latin(main));
        assertEquals(Arrays.asList(new Controller().excute("mongol"), Controller.databases.get("mongol")), Editor.candidates(main));

        // Six deletes empty the six-letter buffer first, so the candidates come from "du" alone.
        Editor.press(main, "delete", "delete", "delete", "delete", "delete", "delete", "d", "u");
        List<String> candidates = Editor.candidates(main);
        assertEquals(new Controller().excute("du"), candidates.get(0));
        assertEquals(Controller.databases.get("du"), candidates.get(1));
        // "dungsigor" begins with "du", so prefix matches must join the list after the first two
        // entries.
        assertTrue(candidates.contains(Controller.databases.get("dungsigor")));
        // Equal sizes of the list and its HashSet prove that no string appears twice.
        assertEquals(candidates.size(), new HashSet<>(candidates).size());
    }

    @Test
    public void databaseMatchesStartOrAnyCommaJoinedKey() {
        // For "d" with "du" the expected result is three entries in this order, while "england"
        // under "e" yields exactly one.
        assertEquals(Arrays.asList(Controller.databases.get("du"), Controller.databases.get("dung"), Controller.databases.get("dungsigor")),
                main.queryAllWordData("d", "du"));
        assertEquals(Arrays.asList(Controller.databases.get("england")), main.queryAllWordData("e", "england"));
    }

    @Test
    public void qAndVAloneShowTheirFixedLists() {
        Editor.press(main, "q");
        assertEquals(Controller.qArray, Editor.candidates(main));
        // The delete clears the lone "q" first, so "v" again stands alone in the buffer.
        Editor.press(main, "delete", "v");
        assertEquals(Controller.vArray, Editor.candidates(main));
    }

    @Test
    public void candidateSpaceAndEnterInsertAtCursor() {
        Editor.press(main, "n", "o");
        RecyclerView bar = main.findViewById(R.id.rvNumbers);
        String second = Editor.candidates(main).get(1);
        // Clicks the second child of the bar, whose text was read just before. The effect is
        // checked only after Editor.idle.
        bar.getChildAt(1).performClick();
        Editor.idle();
        assertEquals(second + " ", text.getText().toString());
        // After a candidate is committed, the bar shows the same list as a lone "v".
        assertEquals(Controller.vArray, Editor.candidates(main));

        text.setText("");
        // Space with a buffered word commits the rule conversion, which is the first candidate,
        // followed by a space.
        Editor.press(main, "n", "o", "space");
        assertEquals(new Controller().excute("no") + " ", text.getText().toString());

        text.setText("");
        // With an empty buffer, space inserts a plain space.
        Editor.press(main, "space");
        assertEquals(" ", text.getText().toString());

        text.setText("");
        // Two enters give exactly "ab\n", so the raw letters are kept unconverted and only one
        // newline is added.
        Editor.press(main, "a", "b", "enter", "enter");
        assertEquals("ab\n", text.getText().toString());
    }

    @Test
    public void deleteTakesBufferedLetterThenTextBeforeCursor() {
        text.setText("xyz");
        text.setSelection(3);
        // With "mo" buffered, one delete removes only the last buffered letter and leaves "xyz"
        // untouched.
        Editor.press(main, "m", "o", "delete");
        assertEquals("m", Editor.latin(main));
        // The first of these empties the buffer. Only the second reaches the text and removes "z"
        // before the cursor at 3.
        Editor.press(main, "delete", "delete");
        assertEquals("xy", text.getText().toString());

        // With "x" selected, delete removes the selection rather than a character before it.
        text.setSelection(0, 1);
        Editor.press(main, "delete");
        assertEquals("y", text.getText().toString());

        text.setText("abcd");
        // The selection 1..3 covers "bc", so "abcd" becomes "ad".
        text.setSelection(1, 3);
        Editor.press(main, "delete");
        assertEquals("ad", text.getText().toString());

        text.setText("");
        // Delete on empty text with an empty buffer must leave the text empty without failing.
        Editor.press(main, "delete");
        assertEquals("", text.getText().toString());
    }

    @Test
    public void clearEmptiesTextAndCursorButtonsStopAtTheEnds() {
        text.setText("ab");
        text.setSelection(2);
        // The cursor is at the end (2), so next stays at 2. Then pre moves it to 1, two more pre
        // stop at 0, and next moves it back to 1.
        main.findViewById(R.id.id_focus_next).performClick();
        assertEquals(2, text.getSelectionEnd());
        main.findViewById(R.id.id_focus_pre).performClick();
        assertEquals(1, text.getSelectionEnd());
        main.findViewById(R.id.id_focus_pre).performClick();
        main.findViewById(R.id.id_focus_pre).performClick();
        assertEquals(0, text.getSelectionEnd());
        main.findViewById(R.id.id_focus_next).performClick();
        assertEquals(1, text.getSelectionEnd());

        // Mode 0 is the value of MODE_PRIVATE. The stored text "ab" lets the test see that clear
        // also resets the preference.
        main.getSharedPreferences("Config", 0).edit().putString("myContext", "ab").commit();
        main.findViewById(R.id.id_float_button).performClick();
        assertEquals("", text.getText().toString());
        // The null default would be returned if the key were removed, so "" shows that clear
        // stores an empty string.
        assertEquals("", main.getSharedPreferences("Config", 0).getString("myContext", null));
    }

    @Test
    public void textStoredOnPauseComesBackOnResume() {
        text.setText("kept");
        // The text must reach the preferences by the time the activity is destroyed.
        controller.pause().stop().destroy();
        assertEquals("kept", main.getSharedPreferences("Config", Context.MODE_PRIVATE).getString("myContext", null));
        ActivityController<MainActivity> next = Editor.start();
        EditText restored = Editor.editText(next.get());
        assertEquals("kept", restored.getText().toString());

        restored.setText("edited");
        // Pause stores "edited" before resume reads it back, so the field keeps the edit instead
        // of returning to "kept".
        next.pause().resume();
        assertEquals("edited", restored.getText().toString());
    }
}
