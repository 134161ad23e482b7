package app.comments.ui2;

import java.util.Arrays;
import java.util.List;

/**
 * Contains a list of reserved usernames.
 */

public class ReservedUsernames {

    /**
     * Arrays.asList gives a fixed-size list, so add or remove throws
     * UnsupportedOperationException.
     */
    public static final List<String> reservedUsernames = Arrays.asList(
            "janedoe",
            "support",
            "odoma",
            "help"
    );

}
