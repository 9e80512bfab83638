package com.zenberen;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
