package app.chat.shared;

import g.b0;

public class GlobalHolder {

    /**
     * One shared static slot for the whole process. It stays null until something assigns it, so
     * readers must check it first.
     */
    public static b0 sharedInstance = null;

}
