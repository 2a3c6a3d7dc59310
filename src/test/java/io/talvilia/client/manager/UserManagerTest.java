/*
 * Checks that the signed-in user and token outlive a process restart and how the token is chosen.
 * restart() nulls the static singletons of ACache and UserManager and runs
 * CustomerApplication.onCreate again, so anything read afterwards must come from what was
 * persisted. The tests save users through saveUserObject and read them back with the getters.
 */
package io.talvilia.client.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import io.talvilia.client.base.CustomerApplication;
import io.talvilia.client.model.OrganizationModel;
import io.talvilia.client.model.UserModel;
import io.talvilia.client.model.UserModelInIf;
import io.talvilia.client.util.file.ACache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class UserManagerTest {

    /** A new process: no cache or user manager in memory until the application starts again. */
    private static void restart() {
        // All four statics are cleared before onCreate so nothing read afterwards can come from
        // memory.
        ReflectionHelpers.setStaticField(ACache.class, "instance", null);
        ReflectionHelpers.setStaticField(UserManager.class, "instance", null);
        ReflectionHelpers.setStaticField(UserManager.class, "cache", null);
        ReflectionHelpers.setStaticField(UserManager.class, "mHomeModel", null);
        ((CustomerApplication) RuntimeEnvironment.getApplication()).onCreate();
    }

    private static UserModelInIf user(String status, String phone, String jwt) {
        UserModelInIf model = new UserModelInIf();
        model.status = status;
        model.phone_num = phone;
        if (jwt != null) {
            model.user = new UserModel();
            model.user.id = "u1";
            model.user.jwt_token = jwt;
        }
        return model;
    }

    @Test
    public void userAndTokenSurviveARestartUntilLogOut() {
        // Restarting first makes the save below go through freshly created singletons.
        restart();
        // A user with a JWT but no status.
        UserModelInIf user = user(null, null, "jwt-1");
        user.organization = new OrganizationModel();
        user.organization.id = "o1";
        UserManager.saveUserObject(user);
        restart();
        // The token, user id and organisation id are all restored from storage after the restart.
        assertEquals("jwt-1", UserManager.getUserToken());
        assertEquals("u1", UserManager.getUserId());
        assertEquals("o1", UserManager.getOrganizationId());

        // Logging out removes everything, and after a restart all four getters return null.
        UserManager.deleteUser(RuntimeEnvironment.getApplication());
        restart();
        assertNull(UserManager.getUserToken());
        assertNull(UserManager.getUserObject());
        assertNull(UserManager.getUserId());
        assertNull(UserManager.getOrganization());
    }

    @Test
    public void tokenIsTheJwtOrThePhoneOnceTheStatusIsOk() {
        // With status "OK" and no JWT, the phone number becomes the token.
        UserManager.saveUserObject(user("OK", "13800000000", null));
        assertEquals("13800000000", UserManager.getUserToken());
        // A save with status "pending" leaves the earlier token in place.
        UserManager.saveUserObject(user("pending", "13900000000", null));
        assertEquals("13800000000", UserManager.getUserToken());
        // A lowercase "ok" with a JWT gives the JWT as the token.
        UserManager.saveUserObject(user("ok", "13900000000", "jwt-2"));
        assertEquals("jwt-2", UserManager.getUserToken());
    }
}
