// Stand-in for the intsig express-waybill OCR SDK (com.intsig.exp.sdk), not served by any registry
// here: told what a frame was read as.
package com.intsig.exp.sdk;

public interface IRecogStatusListener {
    void onRecognizeExp(String exp, int invoke);

    void onRecognizeError(int code);
}
