package com.talverex.mooc.obj;

/**
 * 支持的语言列表改变事件
 */

public class SupportLanguageChangeEvent {
}
