// Stand-in for Play Billing (not served here): p plays one SKU entry of a SKU-details query.
package b.a.a.a;

public final class p {
    public final String a;

    public p(String sku) {
        this.a = sku;
    }
}
