/*
 * Field-less marker event; receivers react to its type alone.
 */
package com.talverex.mooc.obj;

public class MessageEvent {
}
