package com.valbeno.wc2k15;

public final class BuildConfig {
    public final static boolean DEBUG = Boolean.parseBoolean("false");
}
