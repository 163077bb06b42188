// Stand-in for the QQ SDK's com.tencent.tauth.IUiListener (not served by any registry):
// the callback that receives the outcome of a QQ SDK call.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
