package com.color.inner.os;

import android.content.Context;
import android.content.pm.UserInfo;
import android.os.UserManager;

import java.util.List;

/**
 * Stand-in for the phone maker's system-framework wrapper over UserManager's internal calls
 * (present only on its own ROM): each call hands on to the framework's UserManager; the multi-user
 * entry shows where the device supports several users and has the user switcher on.
 */
public class UserManagerWrapper {
    private UserManagerWrapper() {}

    private static UserManager userManager(Context context) {
        return context.getSystemService(UserManager.class);
    }

    public static List<UserInfo> getUsers(Context context) {
        return userManager(context).getUsers();
    }

    public static boolean canShowMultiUserEntry(Context context) {
        return UserManager.supportsMultipleUsers() && userManager(context).isUserSwitcherEnabled();
    }

    public static boolean canShowMultiUserEntry(Context context, int userId) {
        return canShowMultiUserEntry(context) && userManager(context).getUserInfo(userId) != null;
    }

    public static UserInfo createUser(UserManager userManager, String name, int flags) {
        return userManager.createUser(name, flags);
    }

    public static UserInfo getUserInfo(UserManager userManager, int userId) {
        return userManager.getUserInfo(userId);
    }

    public static boolean isUserIDExist(Context context, int userId) {
        return userManager(context).getUserInfo(userId) != null;
    }
}
