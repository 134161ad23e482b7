/*
 * Checks under Robolectric that a WordFilterWatcher attached as a text listener to an EditText
 * removes a listed word from text set into the field.
 */
package app.comments.ui2;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WordFilterWatcherTest {

    @Test
    public void typedBannedWordIsCutFromTheField() {
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        field.addTextChangedListener(new WordFilterWatcher(field, Arrays.asList("bad")));

        field.setText("a badword");

        // Only the listed substring "bad" is removed, so "a badword" keeps its space and the rest
        // of the word and becomes "a word".
        assertEquals("a word", field.getText().toString());
    }
}
