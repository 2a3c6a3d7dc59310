// Stand-in for the FlycoTabLayout library, which no registry serves: one tab's title and its icons
// for the selected and unselected states.
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
