/*
 * Declares no fields or methods, so its instances carry no data.
 */
package com.talverex.mooc.obj;

public class PgAuthor {
}
