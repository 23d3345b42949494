/*
 * Holds one shared int constant, UnknownRoom, with the value 10.
 */
package com.jalrivik.manager.activity.actual;

public class UiConstant {
    public final static int UnknownRoom = 10;
}
