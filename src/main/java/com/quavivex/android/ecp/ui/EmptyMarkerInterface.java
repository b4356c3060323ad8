/*
 * Declares an interface with no methods, so implementing it only marks a type.
 */
package com.quavivex.android.ecp.ui;

public interface EmptyMarkerInterface
{
}
