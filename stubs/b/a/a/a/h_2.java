// Stand-in for Play Billing (not served here): h_2 plays the ConsumeResponseListener.
package b.a.a.a;

public interface h_2 {
    void e(f_2 billingResult, String purchaseToken);
}
