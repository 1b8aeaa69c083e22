/*
 * Holds one app-wide constant: the server API's base URL.
 */
package com.galroria.hiviswans.utils;

public class Constants {

    public final static String BASE_URL = "http://app-server.example/api/";

}
