package com.dalvedor.headball;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
