// Stand-in for GDT's NegativeFeedbackListener (library not served).
package com.qq.e.comm.listeners;

public interface NegativeFeedbackListener {
    void onComplainSuccess();
}
