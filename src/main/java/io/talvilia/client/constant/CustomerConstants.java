package io.talvilia.client.constant;

/**
 * Keys of the values the guide screen keeps in the ACache.
 */
public class CustomerConstants {

    public static final String EXIT_LOGIN_KEY = "exit_login";

    public static final String FIRST_OPEN_KEY = "first_open";

    public static final String OPEN_DOOR_MAIN_KEY = "open_door_main";
}
