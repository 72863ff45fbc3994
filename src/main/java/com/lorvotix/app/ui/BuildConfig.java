package com.lorvotix.app.ui;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
