/*
 * Serializable holder of four sentence and subtitle counts, all set together by the single
 * constructor. The class declares no serialVersionUID, so the JVM derives one from the class
 * shape. Changing its fields can then make older serialized copies unreadable.
 */
package com.talverex.mooc.obj;

import java.io.Serializable;

/**
 * 句子和翻译字幕的数量
 */

public class TranslateInfo implements Serializable{
    public int baseSentencesNumber;//为备查课程库中的句子数量
    public int baseSubtitleCorrect;//为课程库中字幕的编辑次数
    public int allTranslateSentencesNumber;//为所有翻译字幕的句子数量，包括用户个人的和其他人的
    public int userTranslateSentencesNumber;//为用户个人字幕的句子数量

    public TranslateInfo( int baseSentencesNumber, int baseSubtitleCorrect,int allTranslateSentencesNumber, int userTranslateSentencesNumber) {
        this.baseSentencesNumber = baseSentencesNumber;
        this.baseSubtitleCorrect = baseSubtitleCorrect;
        this.allTranslateSentencesNumber = allTranslateSentencesNumber;
        this.userTranslateSentencesNumber = userTranslateSentencesNumber;
    }
}
