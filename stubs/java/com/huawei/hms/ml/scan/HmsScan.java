// Stand-in for Huawei Scan Kit (com.huawei.hms.ml.scan.HmsScan): one decoded code.
package com.huawei.hms.ml.scan;

public class HmsScan {

    /** The decoded text, as shown to the user. */
    public String showResult;
    private final String originalValue;

    public HmsScan(String originalValue) {
        this.originalValue = originalValue;
        this.showResult = originalValue;
    }

    public String getOriginalValue() {
        return originalValue;
    }
}
