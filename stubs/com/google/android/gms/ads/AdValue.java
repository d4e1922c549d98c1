// Stand-in for Google Mobile Ads' AdValue (the ad service cannot be had here): what an ad paid.
package com.google.android.gms.ads;

public final class AdValue {
    public static final class PrecisionType {
        public static final int PRECISE = 3;

        private PrecisionType() {}
    }

    private final int precisionType;
    private final String currencyCode;
    private final long valueMicros;

    public AdValue(int precisionType, String currencyCode, long valueMicros) {
        this.precisionType = precisionType;
        this.currencyCode = currencyCode;
        this.valueMicros = valueMicros;
    }

    public int getPrecisionType() { return precisionType; }

    public String getCurrencyCode() { return currencyCode; }

    public long getValueMicros() { return valueMicros; }
}
