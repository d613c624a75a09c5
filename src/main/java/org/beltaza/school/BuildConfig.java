package org.beltaza.school;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
