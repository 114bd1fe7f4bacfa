// Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud), not served by any registry here:
// told how starting the engine went (0 = success).
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
