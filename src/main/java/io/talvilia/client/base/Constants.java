package io.talvilia.client.base;

/**
 * Constants of the home-data sync.
 */
public class Constants {

    /**
     * "includes" of GET home (see AppConstants.HOME_INCLUDES).
     */
    public static final String INCLUDES = AppConstants.HOME_INCLUDES;
}
