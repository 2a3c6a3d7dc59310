/*
 * Keeps the signed-in user's profile, auth token and home data in a key-value cache, and answers
 * questions about them from the whole app through static methods. init must run first, because it
 * takes the cache from CustomerApplication and builds the single instance; until then, every
 * method that touches the cache or the instance would throw a NullPointerException. The user
 * profile is saved as Gson JSON and parsed again on each read. Saving the user also writes the
 * token and, on a background thread, copies organization members into the local User table. The
 * home model is kept in memory after its first read.
 */
package io.talvilia.client.manager;

import android.annotation.TargetApi;
import android.content.ContentValues;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;

import io.talvilia.client.base.CustomerApplication;
import io.talvilia.client.bean.Credit;
import io.talvilia.client.db.User;
import io.talvilia.client.model.HomeModel;
import io.talvilia.client.model.MeetingRoomSetting;
import io.talvilia.client.model.OrganizationModel;
import io.talvilia.client.model.SpacesModel;
import io.talvilia.client.model.UserModel;
import io.talvilia.client.model.UserModelInIf;
import io.talvilia.client.util.file.ACache;

import java.util.List;

import org.litepal.crud.DataSupport;

public class UserManager {


    /**
     * Cache keys. TAG_USER_MODEL is also the file name that deleteUser removes from app-private
     * storage.
     */
    private static final String TAG_USER_TOKEN = "user_token";
    private static final String TAG_USER_MODEL = "user_model";
    private static final String HOME_MODEL = "home_model";
    private static UserManager instance = null;
    /**
     * In-memory copy of the home model, shared by all callers. It stays set until setHomeModel
     * replaces it or loadUserData clears it.
     */
    private static HomeModel mHomeModel;
    private static ACache cache;
    /**
     * Instance copy of the user, set by init, saveUserObject and loadUserData. The static getters
     * below read the cache instead of this field.
     */
    private UserModelInIf user;
    private Context context;

    private UserManager(Context context) {
        this.context = context;

    }

    /**
     * Updates the memory copy and the cache together, so later reads and later cold starts see the
     * same value.
     */
    public static void setHomeModel(HomeModel homeModel) {
        mHomeModel = homeModel;
        String str = null;
        try {
            str = new Gson().toJson(homeModel);

        } catch (Exception e) {
        }
        cache.put(HOME_MODEL, str);
    }

    /**
     * Parses the cache only while the memory copy is null. A missing or unparsable entry leaves it
     * null, so the next call tries the cache again.
     */
    public static HomeModel getHomeModel() {
        if (mHomeModel == null) {
            String json = cache.getAsString(HOME_MODEL);
            if (!TextUtils.isEmpty(json)) {
                try {
                    mHomeModel = new Gson().fromJson(json, HomeModel.class);
                } catch (Exception e) {

                }
            }
        }
        return mHomeModel;
    }

    /**
     * 获得销售员
     */
    public static List<HomeModel.SalesCustomersModel> getSalesCustomers() {
        HomeModel homeModel = getHomeModel();
        if (homeModel != null) {
            return homeModel.sales_customers;
        }
        return null;
    }

    public static List<OrganizationModel> getOrganizations() {
        HomeModel homeModel = getHomeModel();
        if (homeModel != null) {
            return homeModel.organizations;
        }
        return null;
    }


    /**
     * Returns the same list as getSalesCustomers.
     */
    public static List<HomeModel.SalesCustomersModel> getsalesCustomers() {
        HomeModel homeModel = getHomeModel();
        if (homeModel != null) {
            return homeModel.sales_customers;
        }
        return null;
    }

    /**
     * 获得对应的userId
     */
    public static String getSalesCustomersUserId() {
        // Returns the id of the first sales customer whose foreign_type equals "user" (a
        // case-sensitive match). It returns an empty string, not null, when there is no home model
        // or no match.
        HomeModel homeModel = getHomeModel();
        if (homeModel != null) {
            for (HomeModel.SalesCustomersModel sc : homeModel.sales_customers) {
                if (sc.foreign_type.equals("user")) {
                    return sc.id;
                }
            }
        }
        return "";
    }


    /**
     * Returns null until init has run.
     */
    public static synchronized UserManager getInstance() {
        return instance;
    }

    public static void init(Context context) {

        // Later calls do nothing, so the Context from the first call stays in place.
        if (instance == null) {
            cache = CustomerApplication.getCache();
            instance = new UserManager(context);
            // Restores a user saved in an earlier session, or sets null if the cache has none.
            UserModelInIf user = getUserObject();
            instance.setUser(user);
        }
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public static void saveUserObject(UserModelInIf user) {
        // Picks the token that is stored. When the response has a user object, its jwt_token is
        // used. When it has none and status is "ok" in any case, for example "OK", phone_num is
        // stored as the token. In any other case the old token is kept.
        if (user.user == null) {
            if (!TextUtils.isEmpty(user.status)) {
                if (user.status.equalsIgnoreCase("ok")) {
                    setUserToken(user.phone_num);
                }
            }
        } else {
            setUserToken(user.user.jwt_token);
        }
        String str = null;
        try {
            str = new Gson().toJson(user);
        } catch (Exception e) {
        }
        cache.put(TAG_USER_MODEL, str);
        // Needs init to have run, because instance is dereferenced here.
        instance.setUser(user);
        saveUserInfoInDB(user);
    }

    /**
     * For each organization member, updates the existing rows matching user_id, or saves a new
     * User row when there is none. Each member's yunxin must be non-null.
     */
    private static void saveUserInfoInDB(final UserModelInIf user) {
        // Runs off the caller's thread, so saveUserObject returns before the rows are written.
        new Thread() {
            @Override
            public void run() {
                super.run();
                if (user == null || user.organization_members == null) {
                    return;
                }
                for (UserModel um : user.organization_members) {
                    List<User> users = DataSupport.where("user_id =?", um.id)
                            .find(User.class);
                    // One or more rows with this user_id already exist, so all of them are updated
                    // in place.
                    if (users.size() > 0) {
                        ContentValues cv = new ContentValues();
                        cv.put("accid", um.yunxin.accid);
                        cv.put("user_name", um.name);
                        cv.put("avatar", um.avatar);
                        DataSupport.updateAll(User.class, cv, "user_id = ?", um.id);
                    } else {
                        new User(um.id, um.yunxin.accid, um.name, um.avatar).save();
                    }
                }
            }
        }.start();
    }

    public static void setUserToken(String jwt_token) {
        cache.put(TAG_USER_TOKEN, jwt_token);

    }

    /**
     * Reads and parses the cache on every call, so each call returns a new object. Changes made to
     * it are lost unless it is passed back to saveUserObject. It returns null when nothing is
     * stored or parsing fails.
     */
    public static UserModelInIf getUserObject() {
        String userModelInIfStr = cache.getAsString(TAG_USER_MODEL);
        UserModelInIf userModelInIf = null;
        if (!TextUtils.isEmpty(userModelInIfStr)) {
            try {
                userModelInIf = new Gson().fromJson(userModelInIfStr, UserModelInIf.class);
            } catch (Exception e) {

            }

        }
        return userModelInIf;
    }

    public static UserModel getUserModel() {
        UserModelInIf userInfo = getUserObject();
        if (userInfo != null) {
            return userInfo.user;
        }

        return null;
    }

    /**
     * Returns null when there is no stored user or the user has no organization.
     */
    public static String getOrganizationId() {

        String organizationId = null;
        UserModelInIf userInfo = getUserObject();
        if (userInfo != null) {
            OrganizationModel mode = userInfo.organization;
            if (mode != null) {
                organizationId = mode.id;
            }
        }
        return organizationId;
    }

    public static OrganizationModel getOrganization() {
        UserModelInIf userInfo = getUserObject();
        return userInfo == null ? null : userInfo.organization;
    }


    public static String getOrganizationName() {

        String organizationName = null;
        UserModelInIf userInfo = getUserObject();
        if (userInfo != null) {
            OrganizationModel mode = userInfo.organization;
            if (mode != null) {
                organizationName = mode.name;
            }
        }
        return organizationName;
    }

    /**
     * Returns null when the stored object has no nested user, for example after a save that used
     * phone_num as the token.
     */
    public static String getUserId() {

        String userId = null;
        UserModelInIf userInfo = getUserObject();
        if (userInfo != null) {
            UserModel userModel = userInfo.user;
            if (userModel != null) {
                userId = userModel.id;
            }
        }
        return userId;
    }

    public static String getUserName() {
        String userName = null;
        UserModelInIf userInfo = getUserObject();
        if (userInfo != null) {
            UserModel userModel = userInfo.user;
            if (userModel != null) {
                userName = userModel.name;
            }
        }
        return userName;
    }

    /**
     * The user's access-card key, written to a lock when binding the card.
     */
    public static String getCardNumber() {
        UserModel userModel = getUserModel();
        if (userModel != null) {
            return userModel.card_number;
        }
        return null;
    }

    /**
     * Reloads the stored user and home model from the cache into memory.
     */
    public static void loadUserData() {
        // Clearing mHomeModel first makes getHomeModel parse the cache again, instead of returning
        // the old memory copy.
        instance.setUser(getUserObject());
        mHomeModel = null;
        getHomeModel();
    }

    public static String userPhone() {
        String userPhone = null;
        UserModelInIf userInfo = getUserObject();
        if (userInfo != null) {
            UserModel userModel = userInfo.user;
            if (userModel != null) {
                userPhone = userModel.phone_num;
            }
        }
        return userPhone;
    }

    /**
     * 获取当前空间的会议室设置
     */

    public static  MeetingRoomSetting getCurrentSpaceMeetingSet(){
        // Returns null when the application has no current space.
        SpacesModel spacesModel =  CustomerApplication.getCurrentSpace();
        MeetingRoomSetting setBean = null;
        if (spacesModel != null){
            setBean = spacesModel.meeting_room_setting;
        }
        return setBean;
    }
    /**
     * Clears the user and token but leaves the home model, both in memory and in the cache.
     */
    public static void deleteUser(Context context) {
        context.deleteFile(TAG_USER_MODEL);
        cache.remove(TAG_USER_MODEL);
        cache.remove(TAG_USER_TOKEN);
    }

    /**
     * Returns the raw cached string: a jwt_token or a phone number, depending on how
     * saveUserObject chose it.
     */
    public static String getUserToken() {
        return cache.getAsString(TAG_USER_TOKEN);
    }


    public void setUser(UserModelInIf user) {
        this.user = user;
    }

    public static void updateIntegral(List<Credit> integrals) {
        UserModelInIf user = getUserObject();
        if (user != null) {
            UserModel userModel = user.user;
            if (userModel != null) {
                // The points replace the old list as a whole. Nothing is merged.
                userModel.points = integrals;
            }
            // persist the updated copy so later reads see the new points
            saveUserObject(user);
        }
    }

    /**
     * Works like updateIntegral but writes the credits field. It saves even when the nested user
     * is null, which also rewrites the token and the DB rows.
     */
    public static void updateBalance(List<Credit> credits) {
        UserModelInIf user = getUserObject();
        if (user != null) {
            UserModel userModel = user.user;
            if (userModel != null) {
                userModel.credits = credits;
            }
            // persist the updated copy so later reads see the new balance
            saveUserObject(user);
        }
    }

    /**
     * Reads the cache afresh, so this shows the latest updateBalance even though the in-memory
     * user is not refreshed.
     */
    public static List<Credit> getUserBalance() {
        UserModel userModel = getUserModel();
        if (userModel != null) {
            return userModel.credits;
        }
        return null;
    }

    public static List<Credit> getUserIntegral() {
        UserModel userModel = getUserModel();
        if (userModel != null) {
            return userModel.points;
        }
        return null;
    }

}
