package com.galroria.hiviswans;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {

    public static final class permission {
        /**
        * 自定义权限申请桥接Activity的权限。
        */
        public static final String bridge = "com.galroria.hiviswans.andpermission.bridge";
    }
}
