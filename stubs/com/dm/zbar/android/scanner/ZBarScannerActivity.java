package com.dm.zbar.android.scanner;

import android.app.Activity;
import android.os.Bundle;

/**
 * Plain stand-in for the barcode scanner screen of the ZBar library (no registry serves it, and there is no
 * camera here): it scans nothing and returns at once with RESULT_CANCELED, so the caller gets no
 * "SCAN_RESULT".
 */
public class ZBarScannerActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_CANCELED);
		finish();
	}
}
