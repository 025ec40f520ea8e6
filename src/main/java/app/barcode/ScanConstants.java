package app.barcode;

public final class ScanConstants {
    // request code of the barcode scanner
    public static final int REQUEST_CODE = 49374;
}
