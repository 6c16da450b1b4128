/*
 * Stand-in for an outside SDK whose work the project's code does not show. It returns without
 * effect and reads nothing from its argument.
 */
package com.android.app.Activity;

import android.app.Activity;

public class Viewloge {

    public static void c(Activity activity, int value) {
    }
}
