/*
 * Field-less marker event; only its type carries meaning to receivers.
 */
package com.talverex.mooc.obj;

public class ExamResultEvent {
}
