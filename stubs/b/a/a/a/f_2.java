// Stand-in for Play Billing (not served here): f_2 plays the BillingResult (response code + debug message).
package b.a.a.a;

public final class f_2 {
    /** Response code; 0 means OK. */
    public int a;
    /** Debug message. */
    public String b;

    @Override
    public String toString() {
        return "Response Code: " + a + ", Debug Message: " + b;
    }
}
