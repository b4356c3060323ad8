/*
 * Declares an empty final class with no members or behavior.
 */
package com.quavivex.android.ecp;

public final class Placeholder {
}
