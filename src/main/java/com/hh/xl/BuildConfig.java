package com.hh.xl;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
