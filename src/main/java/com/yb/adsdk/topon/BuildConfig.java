package com.yb.adsdk.topon;

public final class BuildConfig {
}
