package com.galrezo.nightmarebeforechristmas;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.galrezo.nightmarebeforechristmas";
    public static final String BUILD_TYPE = "release";
    public static final String CONTENT_PROVIDER_AUTHORITY = "com.galrezo.nightmarebeforechristmas.stickercontentprovider";
    public static final boolean DEBUG = false;
    public static final String VERSION_NAME = "4.5";
    public static final int VERSION_CODE = 9;
}
