/*
 * Checks that a user saved through UserInfoManager is read back from storage, with its token, role
 * and id, once the in-memory copy is cleared.
 */
package com.basis.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.basis.entity.User;
import com.blankj.utilcode.util.GsonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserInfoManagerTest {

    @Test
    public void savedUserSurvivesAppRestart() {
        User user = GsonUtils.fromJson("{\"userId\":7,\"accessToken\":\"tok-7\",\"role\":{\"id\":3},\"isNew\":false}", User.class);
        UserInfoManager.save(user);

        UserInfoManager.STORE.value = null; // a new app start: nothing in memory, read SPUtils again
        User read = UserInfoManager.get();

        // A different instance shows that get() rebuilt the user from storage rather than
        // returning the saved object.
        assertNotSame(user, read);
        assertEquals("tok-7", read.getAccessToken());
        assertEquals(3, read.getRole().getId());
        assertTrue(read.isTea());
        assertEquals(7, read.getUserId());
    }
}
