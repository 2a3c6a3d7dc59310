// Stand-in for the baozi Zxing QR scanner, which no registry serves. There is no camera here: the
// "scan" reads the text handed to it in its Intent under "ScanResult" and returns it as the real
// scanner does (result code 3, the text under "ScanResult"); with no text it returns cancelled.
package com.baozi.Zxing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CaptureActivity extends Activity {
    public static final String SCAN_RESULT = "ScanResult";
    public static final int RESULT_SCANNED = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String text = getIntent().getStringExtra(SCAN_RESULT);
        if (text != null) {
            setResult(RESULT_SCANNED, new Intent().putExtra(SCAN_RESULT, text));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
