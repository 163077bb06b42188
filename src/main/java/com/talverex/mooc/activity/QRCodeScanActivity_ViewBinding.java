/*
 * Connects QRCodeScanActivity's scanner view and toolbar fields to views in its layout, with no
 * click handlers. unbind nulls both fields, and a second unbind throws because the stored target
 * is cleared on the first.
 */
package com.talverex.mooc.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverex.mooc.R;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public class QRCodeScanActivity_ViewBinding implements Unbinder {
  private QRCodeScanActivity target;

  public QRCodeScanActivity_ViewBinding(QRCodeScanActivity target, View source) {
    this.target = target;

    target.barcodeScannerView = Utils.findRequiredViewAsType(source, R.id.zxing_barcode_scanner, "field 'barcodeScannerView'", DecoratedBarcodeView.class);
    // The lookup fails with an exception if the view is missing or is not a Toolbar.
    target.toobar = Utils.findRequiredViewAsType(source, com.midero.usermodule.ui.R.id.toolbar, "field 'toobar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    QRCodeScanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.barcodeScannerView = null;
    target.toobar = null;
  }
}
