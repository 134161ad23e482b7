// Stand-in for Play Billing (not served here): o plays the table of canned BillingResults.
package b.a.a.a;

public final class o {
    /** BILLING_UNAVAILABLE (3). */
    public static final f_2 b = make(3, "Billing service unavailable on device.");
    /** DEVELOPER_ERROR (5): client is already connecting. */
    public static final f_2 c = make(5, "Client is already in the process of connecting to billing service.");
    /** DEVELOPER_ERROR (5): bad input params. */
    public static final f_2 e = make(5, "Invalid SKU type.");
    /** FEATURE_NOT_SUPPORTED (-2): extra buy-intent params. */
    public static final f_2 f = make(-2, "Client does not support extra params.");
    /** FEATURE_NOT_SUPPORTED (-2): offer id tokens. */
    public static final f_2 g = make(-2, "Client does not support offer_id_token.");
    /** OK (0). */
    public static final f_2 i = make(0, "");
    /** SERVICE_DISCONNECTED (-1). */
    public static final f_2 j = make(-1, "Service connection is disconnected.");
    /** SERVICE_TIMEOUT (-3). */
    public static final f_2 k = make(-3, "Timeout communicating with service.");
    /** FEATURE_NOT_SUPPORTED (-2): subscriptions. */
    public static final f_2 l = make(-2, "Client does not support subscriptions.");
    /** FEATURE_NOT_SUPPORTED (-2): multi-item purchases. */
    public static final f_2 m = make(-2, "Client does not support multi-item purchases.");

    private o() {
    }

    private static f_2 make(int code, String message) {
        f_2 r = new f_2();
        r.a = code;
        r.b = message;
        return r;
    }
}
