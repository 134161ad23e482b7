// Stand-in for Play Billing (not served here): d_2 plays the BillingClientStateListener.
package b.a.a.a;

public interface d_2 {
    /** Billing setup finished with the given result. */
    void c(f_2 billingResult);

    /** Billing service disconnected. */
    void d();
}
