/*
 * Stand-in for the QR scanner library's CaptureActivity (the library is not served; the camera is
 * a device). It scans nothing: it finishes at once with RESULT_OK and the CODE_TEXT and
 * CODE_FORMAT extras its starting intent carries, or with RESULT_CANCELED (as if backed out) when
 * it was handed no CODE_TEXT.
 */
package com.jwetherell.quick_response_code;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CaptureActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent started = getIntent();
        if (started.getStringExtra("CODE_TEXT") != null) {
            Intent result = new Intent();
            result.putExtra("CODE_TEXT", started.getStringExtra("CODE_TEXT"));
            result.putExtra("CODE_FORMAT", started.getStringExtra("CODE_FORMAT"));
            setResult(RESULT_OK, result);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
