package com.talverex.mooc.business.ui.obj;

/**
 * A word looked up in the dictionary: its British and American phonetics and its explanations,
 * one per part of speech.
 */
public class Translater {
    private String ukPhonetic;
    private String usPhonetic;
    private String[] explains;

    public Translater(String ukPhonetic, String usPhonetic, String[] explains) {
        this.ukPhonetic = ukPhonetic;
        this.usPhonetic = usPhonetic;
        this.explains = explains;
    }

    public String getUkPhonetic() {
        return ukPhonetic;
    }

    public String getUsPhonetic() {
        return usPhonetic;
    }

    public String[] getExplains() {
        return explains;
    }
}
