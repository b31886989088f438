/*
 * Static pass-throughs to UserManagerWrapper that return every result typed as Object, so callers
 * must cast it back; only getUsers adds a step of its own.
 */
package com.dalreren.perftest;

import android.content.Context;
import android.os.UserManager;

import com.color.inner.os.UserManagerWrapper;

import java.util.ArrayList;
import java.util.List;

public class UserManagerHelper {

    /**
     * Copies the wrapper's list into a new ArrayList, so the caller may modify the returned list
     * without touching the one the wrapper gave back.
     */
    public static Object getUsers(Context context) {
        List userInfos = new ArrayList<>(UserManagerWrapper.getUsers(context));
        return userInfos;
    }

    public static Object canShowMultiUserEntry(Context context) {
        return UserManagerWrapper.canShowMultiUserEntry(context);
    }

    /**
     * Same wrapper method as canShowMultiUserEntry, overloaded to take a user id.
     */
    public static Object canShowMultiUserEntryForUser(Context context, int userId) {
        return UserManagerWrapper.canShowMultiUserEntry(context, userId);
    }

    public static Object createUser(UserManager userManager, String colorOwner, int roleType) {
        return UserManagerWrapper.createUser(userManager, colorOwner, roleType);
    }

    public static Object getUserInfo(UserManager userManager, int flags) {
        return UserManagerWrapper.getUserInfo(userManager, flags);
    }

    public static Object isUserIdExist(Context context, int colorSaveBackupPlace) {
        return UserManagerWrapper.isUserIDExist(context, colorSaveBackupPlace);
    }

}
