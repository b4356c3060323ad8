/*
 * A mutable pair of ints whose package-private fields are set directly.
 */
package com.quavivex.android.ecp.ui;

final class IntPair
{
    int first;

    int second;
}
