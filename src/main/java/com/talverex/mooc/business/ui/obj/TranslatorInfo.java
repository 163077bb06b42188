/*
 * Wraps a translator list, a subtitle-group object and a subtitle state flag for a video, and
 * answers whether translator details should be shown. getData returns a filtered copy that drops
 * entries whose username equals a fixed literal. shouldTranslatorInfo compares the nickname
 * against that same literal instead. Both setter pairs for the state flag write the one srtState
 * field.
 */
package com.talverex.mooc.business.ui.obj;

import java.util.ArrayList;
import java.util.List;

public class TranslatorInfo {

    private SubGroup subGroupInfo;
    private List<TranslatorExtInfo> data;
    private boolean srtState;

    public void setData(List<TranslatorExtInfo> data) {
        this.data = data;
    }

    public List<TranslatorExtInfo> getData() {
        if (data == null) {
            return null;
        }
        // A fresh list is built on each call, so changes to the returned list never reach the
        // stored data.
        List<TranslatorExtInfo> ext = new ArrayList<>();
        for (TranslatorExtInfo translatorExtInfo : data) {
            if (!"译学馆".equals(translatorExtInfo.getUsername())) {
                ext.add(translatorExtInfo);
            }
        }
        return ext;
    }

    public boolean isSrtState() {
        return srtState;
    }

    public void setSrtState(boolean srtState) {
        this.srtState = srtState;
    }

    public boolean isStrState() {
        return srtState;
    }

    public void setStrState(boolean strState) {
        this.srtState = strState;
    }

    public SubGroup getSubGroupInfo() {
        return subGroupInfo;
    }

    public void setSubGroupInfo(SubGroup subGroupInfo) {
        this.subGroupInfo = subGroupInfo;
    }


    /**
     * True whenever a subgroup is set. Otherwise it is true only if at least one entry's nickname
     * differs from the literal, so a null or empty list gives false.
     */
    public boolean shouldTranslatorInfo() {
        if (subGroupInfo != null) {
            return true;
        }
        if (data == null) {
            return false;
        }

        boolean hasTranslatorInfo = false;
        for (TranslatorExtInfo translatorExtInfo : data) {
            if (!"译学馆".equals(translatorExtInfo.getNickname())) {
                hasTranslatorInfo = true;
                break;
            }
        }
        return hasTranslatorInfo;
    }

    /**
     * Also true when the state flag is false, even if no translator is listed.
     */
    public boolean shouldTranslatorInfoForShortVideoInfoAdapter() {
        return shouldTranslatorInfo() || !isSrtState();
    }
}
