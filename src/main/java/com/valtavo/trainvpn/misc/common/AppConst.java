package com.valtavo.trainvpn.misc.common;

import java.security.SecureRandom;

public class AppConst {

    /**
     * Made once per process and sent with each request; the account server signs its answer with it.
     */
    public static final String RANDOM_NUMBER = String.valueOf(new SecureRandom().nextInt(Integer.MAX_VALUE));

    /**
     * Utils.clearAPPConst resets both to empty, and the sign-out tests expect exactly that.
     */
    public static String Profilename = "";
    public static String serverMainIP = "";

    /**
     * The account server's address, a setting: tests point it at the stand-in server.
     */
    public static String WHMCS_URL = "http://localhost:8080/";
}
