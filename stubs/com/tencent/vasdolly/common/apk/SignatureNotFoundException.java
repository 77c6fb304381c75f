// Stand-in for VasDolly (not served): thrown when an APK has no APK Signing Block.
package com.tencent.vasdolly.common.apk;

public class SignatureNotFoundException extends Exception {
    public SignatureNotFoundException(String message) {
        super(message);
    }
}
