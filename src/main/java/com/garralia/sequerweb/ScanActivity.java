package com.garralia.sequerweb;

import com.journeyapps.barcodescanner.CaptureActivity;

/**
 * The QR code scanner: zxing's capture screen, which returns the code's text as SCAN_RESULT.
 */
public class ScanActivity extends CaptureActivity {
}
