/*
 * An empty class: no fields, no methods, so no data at all.
 */
package com.talverex.mooc.business.net.obj;

public class NetChannelUpdateTime {
}
