/*
 * Holds a fixed list of eleven two-letter language codes. Arrays.asList allows set but throws on
 * add or remove.
 */
package app.comments.ui2;

import java.util.Arrays;
import java.util.List;

public class SupportedLanguages {

    public static final List<String> supportedLanguages = Arrays.asList(
            "en",
            "de",
            "es",
            "zh",
            "ru",
            "ja",
            "fr",
            "hi",
            "it",
            "ar",
            "tr"
    );

}
