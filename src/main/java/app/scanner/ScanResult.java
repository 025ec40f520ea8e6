package app.scanner;

import android.content.Intent;

public final class ScanResult {
    public final String contents;
    public final String formatName;

    public ScanResult(final String aContents, final String aFormatName, final byte[] rawBytes, final Integer orientation,
                      final String errorCorrectionLevel, final String imagePath, final Intent data) {
        this.contents = aContents;
        this.formatName = aFormatName;
    }
}
