/*
 * Scans one barcode with the ZXing embedded scanner and returns its text to the caller. onCreate
 * reads a "type" extra, defaulting it to "1", then binds the views and sets up the toolbar. It
 * hands the scanner view to a CaptureManager and asks for a single decode with this activity as
 * the callback. The lifecycle overrides pass each event to the CaptureManager, which keeps the
 * camera in step with the activity. barcodeResult accepts only QR codes and stores the decoded
 * text under the "result" key, which callers read with getResultFromIntent.
 */
package com.talverex.mooc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.ResultPoint;
import com.talverex.mooc.R;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import java.util.List;

public class QRCodeScanActivity extends AppCompatActivity implements BarcodeCallback {
    private static final String EXTRA_RESULT = "result";
    String scanType = "1";

    private CaptureManager captureManager;

    @BindView(R.id.zxing_barcode_scanner)
    DecoratedBarcodeView barcodeScannerView;
    /**
     * The toolbar id comes from the user module's R class, so this layout has to contain a view
     * with that id.
     */
    @BindView(com.midero.usermodule.ui.R.id.toolbar)
    Toolbar toobar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scanType = getIntent().getStringExtra("type");
        // A missing or empty "type" extra falls back to "1", the same value as the field's
        // default.
        if (TextUtils.isEmpty(scanType))
            scanType = "1";
        setContentView(R.layout.activity_qrcode_scan);
        ButterKnife.bind(this);
        setSupportActionBar(toobar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("扫一扫");
        }
        captureManager = new CaptureManager(this, barcodeScannerView);
        // The CaptureManager takes scanner settings from the launching intent and from any saved
        // state, so it must exist before the decode starts.
        captureManager.initializeFromIntent(getIntent(), savedInstanceState);
        // decodeSingle calls barcodeResult once, for the first barcode decoded, rather than for
        // every frame.
        barcodeScannerView.decodeSingle(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        captureManager.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        captureManager.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        captureManager.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        captureManager.onSaveInstanceState(outState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The scanner view sees each key first, and only keys it does not consume fall back to the
        // default handling.
        return barcodeScannerView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the toolbar's up arrow, simply leaves the scanner.
        onBackPressed();
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void barcodeResult(BarcodeResult result) {
        // Any other format, such as a 1D barcode, cancels with a toast instead of returning text,
        // and the camera is paused before finishing.
        if (result.getBarcodeFormat() != BarcodeFormat.QR_CODE) {
            setResult(RESULT_CANCELED);
            Toast.makeText(this, "请扫码二维码", Toast.LENGTH_SHORT).show();
            barcodeScannerView.pause();
            finish();
            return;
        }
        Intent intent = new Intent();
        intent.putExtra(EXTRA_RESULT, result.getText());
        setResult(RESULT_OK, intent);
        barcodeScannerView.pause();

        finish();
    }

    @Override
    public void possibleResultPoints(List<ResultPoint> resultPoints) {

    }

    /**
     * A null intent gives null; a cancelled scan sets no intent, so callers also get null in that
     * case.
     */
    public static String getResultFromIntent(Intent intent) {
        if (intent == null) {
            return null;
        }
        return intent.getStringExtra(EXTRA_RESULT);
    }




}
