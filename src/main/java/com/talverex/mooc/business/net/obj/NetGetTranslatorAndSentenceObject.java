/*
 * Pairs a NetResult with two int counters, translatorNumber and sentencesNumber. Being primitives,
 * both read 0 rather than null when never set, so a zero count and an unset count look the same.
 */
package com.talverex.mooc.business.net.obj;

public class NetGetTranslatorAndSentenceObject {
    private NetResult result;
    private int translatorNumber;
    private int sentencesNumber;

    public NetResult getResult() {
        return result;
    }

    public void setResult(NetResult result) {
        this.result = result;
    }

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
