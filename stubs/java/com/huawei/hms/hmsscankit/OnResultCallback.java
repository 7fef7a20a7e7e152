// Stand-in for Huawei Scan Kit (com.huawei.hms.hmsscankit): told the codes the camera view found.
package com.huawei.hms.hmsscankit;

import com.huawei.hms.ml.scan.HmsScan;

public interface OnResultCallback {
    void onResult(HmsScan[] results);
}
