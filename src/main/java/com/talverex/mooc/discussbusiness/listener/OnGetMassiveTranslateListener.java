/*
 * Callback pair for loading massive detail data: onGetSuccess receives one MassiveDetailObj, and
 * onFailed receives a message.
 */
package com.talverex.mooc.discussbusiness.listener;

import com.talverex.mooc.discussbusiness.core.native_obj.MassiveDetailObj;

public interface OnGetMassiveTranslateListener {
    public void onFailed(String mess);
    public void onGetSuccess(MassiveDetailObj massiveDetailObj);
}
