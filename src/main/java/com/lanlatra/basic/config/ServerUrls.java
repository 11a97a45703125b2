/*
 * Resolves the API and static base addresses once, at class load. Built-in defaults are replaced
 * by addresses cached in MMKV when those differ, and each replaced default is kept. Getters return
 * the spare address if useSpare is set, else the kept default if the matching oss flag is set,
 * else the resolved base.
 */
package com.lanlatra.basic.config;

import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

public final class ServerUrls {

    private static final String baseApiUrl;
    private static final String baseStaticUrl;
    private static final String spareApiUrl;
    private static final String spareStaticUrl;
    private static boolean useSpare = false;
    public static String defaultApiUrl = null;
    public static String defaultStaticUrl = null;

    public static boolean ossApiEnabled = false;
    public static boolean ossStaticEnabled = false;

    static {
        // 默认api
        String apiUrl = "https://main-api.example";
        if (TextUtils.isEmpty(apiUrl)) {
            apiUrl = "https://fallback-api.example";
        }

        // 默认静态
        String staticUrl = "http://static.example";
        if (TextUtils.isEmpty(staticUrl)) {
            staticUrl = "http://static.example";
        }

        // 获取oss磁盘缓存
        MMKV mmkv = MMKV.defaultMMKV();
        String ossApi = mmkv.decodeString("oss_api_url");
        String ossStatic = mmkv.decodeString("oss_static_url");

        // 缓存的地址与默认不同时使用缓存地址, 并记下默认地址
        if (!TextUtils.isEmpty(ossApi) && !ossApi.equals(apiUrl)) {
            defaultApiUrl = apiUrl;
            apiUrl = ossApi;
        } else {
            defaultApiUrl = null;
        }

        if (!TextUtils.isEmpty(ossStatic) && !ossStatic.equals(staticUrl)) {
            defaultStaticUrl = staticUrl;
            staticUrl = ossStatic;
        } else {
            defaultStaticUrl = null;
        }

		baseApiUrl = apiUrl;
		baseStaticUrl = staticUrl;

        // 备用api
		spareApiUrl = "https://spare-api.example";
        // 备用静态
		spareStaticUrl = "http://spare-static.example";
    }

	/**
	 * The spare check comes before the oss flag; with ossApiEnabled but no override at load, this
	 * returns null.
	 */
	public static String getApiUrl() {
		if (useSpare) {
		    return spareApiUrl;
		}
		if (ossApiEnabled) {
			return defaultApiUrl;
		}
		return baseApiUrl;
	}

	public static String getBaseApiUrl() {
		return baseApiUrl;
	}

	public static String getBaseStaticUrl() {
		return baseStaticUrl;
	}

	public static String getStaticUrl() {
		if (useSpare) {
			return spareStaticUrl;
		}
		if (ossStaticEnabled) {
			return defaultStaticUrl;
		}
		return baseStaticUrl;
	}
	
	/**
	 * Affects only later getter calls, since the base fields are final.
	 */
	public static void setUseSpare(boolean useSpare) {
        ServerUrls.useSpare = useSpare;
    }
}
