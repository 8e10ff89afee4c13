// Stand-in for CZXing's BarcodeFormat (library not served).
package me.devilsen.czxing.code;

public enum BarcodeFormat {
    QR_CODE
}
