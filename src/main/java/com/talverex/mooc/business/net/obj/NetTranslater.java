/*
 * Holds phonetics and explanations and turns them into a Translater through toMe, with no other
 * logic.
 */
package com.talverex.mooc.business.net.obj;

import com.talverex.mooc.business.ui.obj.Translater;

public class NetTranslater {
    private String ukPhonetic;
    private String usPhonetic;
    private String[] explains;

    public Translater toMe() {
        return new Translater(ukPhonetic, usPhonetic, explains);
    }
}
