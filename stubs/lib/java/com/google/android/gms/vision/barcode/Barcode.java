// Stand-in for com.google.android.gms.vision.barcode.Barcode (Google Play services Vision): one
// code found by BarcodeDetector. Only the members the app reads.
package com.google.android.gms.vision.barcode;

public class Barcode {
    public static final int QR_CODE = 256;

    /** The text the code carries. */
    public String rawValue;
    /** The text in a form fit to show; for a QR with plain text it equals rawValue. */
    public String displayValue;
}
