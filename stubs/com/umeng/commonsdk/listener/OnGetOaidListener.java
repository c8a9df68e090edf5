// Stand-in for Umeng common SDK: the OAID answer.
package com.umeng.commonsdk.listener;

public interface OnGetOaidListener {

    void onGetOaid(String oaid);
}
