/*
 * Field-less marker event; receivers react to its type alone, with no payload.
 */
package com.talverex.mooc.obj;

public class CollectionUpdateEvent {
}
