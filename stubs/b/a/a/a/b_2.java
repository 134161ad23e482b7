// Stand-in for Play Billing (not served here): b_2 plays the abstract BillingClient.
package b.a.a.a;

public abstract class b_2 {
}
