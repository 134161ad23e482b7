// Stand-in for play-services-ads (not rebuilt here): an ad request carries nothing, since no ad is served.
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {}

    public static class Builder {
        public AdRequest build() { return new AdRequest(); }
    }
}
