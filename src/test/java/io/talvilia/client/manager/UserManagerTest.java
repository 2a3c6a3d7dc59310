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
        ReflectionHelpers.setStaticField(ACache.class, "instance", null);
        ReflectionHelpers.setStaticField(UserManager.class, "instance", null);
        ReflectionHelpers.setStaticField(UserManager.class, "cache", null);
        ReflectionHelpers.setStaticField(UserManager.class, "mHomeModel", null);
        ((CustomerApplication) RuntimeEnvironment.getApplication()).onCreate();
    }

    private static UserModelInIf user(String status, String phone, String jwt) {
        UserModelInIf in = new UserModelInIf();
        in.status = status;
        in.phone_num = phone;
        if (jwt != null) {
            in.user = new UserModel();
            in.user.id = "u1";
            in.user.jwt_token = jwt;
        }
        return in;
    }

    @Test
    public void userAndTokenSurviveARestartUntilLogOut() {
        restart();
        UserModelInIf in = user(null, null, "jwt-1");
        in.organization = new OrganizationModel();
        in.organization.id = "o1";
        UserManager.saveUserObject(in);
        restart();
        assertEquals("jwt-1", UserManager.getUserToken());
        assertEquals("u1", UserManager.getUserId());
        assertEquals("o1", UserManager.getOrganizationId());

        UserManager.deleteUser(RuntimeEnvironment.getApplication());
        restart();
        assertNull(UserManager.getUserToken());
        assertNull(UserManager.getUserObject());
        assertNull(UserManager.getUserId());
        assertNull(UserManager.getOrganization());
    }

    @Test
    public void tokenIsTheJwtOrThePhoneOnceTheStatusIsOk() {
        UserManager.saveUserObject(user("OK", "13800000000", null));
        assertEquals("13800000000", UserManager.getUserToken());
        UserManager.saveUserObject(user("pending", "13900000000", null));
        assertEquals("13800000000", UserManager.getUserToken());
        UserManager.saveUserObject(user("ok", "13900000000", "jwt-2"));
        assertEquals("jwt-2", UserManager.getUserToken());
    }
}
