// Stand-in for Play Billing (not served here): g_2 plays the ConsumeParams.
package b.a.a.a;

public final class g_2 {
    /** Purchase token to consume. */
    public String a;
}
