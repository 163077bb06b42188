/*
 * Holds two counts, of translators and of sentences, as plain int fields. Both stay 0 until set,
 * and nothing checks their range.
 */
package com.talverex.mooc.business.ui.obj;

public class TranslatorSentenceInfo {

    private int translatorNumber;
    private int sentencesNumber;

    public int getTranslatorNumber() {
        return translatorNumber;
    }

    public void setTranslatorNumber(int translatorNumber) {
        this.translatorNumber = translatorNumber;
    }

    public int getSentencesNumber() {
        return sentencesNumber;
    }

    public void setSentencesNumber(int sentencesNumber) {
        this.sentencesNumber = sentencesNumber;
    }
}
