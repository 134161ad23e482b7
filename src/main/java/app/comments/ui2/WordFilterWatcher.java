package app.comments.ui2;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.List;

/**
 * Removes every banned word from the text as it changes. The match is a case-sensitive substring,
 * so a banned word inside a longer word is cut too.
 */
public class WordFilterWatcher implements TextWatcher {

    public List<String> bannedWords;
    public EditText editText;
    public boolean skipNext;

    public WordFilterWatcher(EditText editText, List<String> bannedWords) {
        this.bannedWords = bannedWords;
        this.editText = editText;
        // While this is true, changes are filtered. False marks the next change as the one caused
        // by setText.
        skipNext = true;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // ignore the change caused by our own setText below
        if(!skipNext) {
            skipNext = true;
            return;
        }

        String filtered = s.toString();

        for(String bannedWord : bannedWords)
            filtered = filtered.replace(bannedWord, "");

        if(!s.toString().equals(filtered)) {

            skipNext = false;

            // The cursor moves back by the removed length. setSelection throws when the position
            // is negative or past the shortened text; the catch then leaves the cursor where
            // setText put it.
            int cursor = editText.getSelectionStart() - (s.length() - filtered.length());

            editText.setText(filtered);

            try {
                editText.setSelection(cursor);
            }
            catch(Exception e) {

            }

        }

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

}
