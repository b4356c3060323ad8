package com.quavivex.android.base.util;

/**
 * Base of the application's configuration holders, which keep their settings in static fields.
 */
public abstract class BaseConfig {
}
