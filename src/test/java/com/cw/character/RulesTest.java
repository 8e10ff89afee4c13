/*
 * Checks, without a device, the input rules in Verify and the hashing in NetUtil.sha. It then
 * parses replies with Gson into FlexResponse and reads its data field as an object, a list or
 * text. Each test builds its inputs inline and shares no state.
 */
package com.cw.character;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cw.character.base.FlexResponse;
import com.cw.character.entity.StudentBean;
import com.cw.character.http.util.NetUtil;
import com.cw.character.utils.Verify;
import com.google.gson.Gson;

import org.junit.Test;

import java.util.List;

/** The rules the jobs rest on: the login and register input checks, and how a reply's data is read. */
public class RulesTest {
    @Test
    public void loginAndRegisterInputRules() {
        // Phone numbers pass with 11 digits and fail with 10. Codes pass with 6 digits and fail
        // with 5.
        assertTrue(Verify.phone("13800000000"));
        assertFalse(Verify.phone("1380000000"));
        assertTrue(Verify.code("123456"));
        assertFalse(Verify.code("12345"));
        // A password needs a capital and a digit, and 8 characters pass while 7 and 17 fail. Each
        // case below drops one rule, so loosening any one of them fails here.
        assertTrue(Verify.password("Abc12345"));
        assertFalse(Verify.password("abc12345")); // no capital
        assertFalse(Verify.password("Abcdefgh")); // no digit
        assertFalse(Verify.password("Abc1234")); // 7 long
        assertFalse(Verify.password("Abc12345678901234")); // 17 long
        // registered() in AccountJobsTest sends NetUtil.sha(PASSWORD) itself, so the hash must be
        // repeatable for the app's own login to match it. Inputs one character apart must also
        // differ.
        assertEquals(NetUtil.sha("Abc12345"), NetUtil.sha("Abc12345"));
        assertFalse(NetUtil.sha("Abc12345").equals(NetUtil.sha("Abc12346")));
    }

    @Test
    public void replyDataReadsAsObjectListOrText() {
        Gson gson = new Gson();
        // With an object in data, get returns the requested bean and getList returns null.
        FlexResponse object = gson.fromJson("{\"code\":200,\"data\":{\"id\":7,\"username\":\"张三\"}}", FlexResponse.class);
        StudentBean student = object.get(StudentBean.class);
        assertTrue(object.isSuccess());
        assertEquals("张三", student.getUsername());
        assertNull(object.getList(StudentBean.class));

        FlexResponse array = gson.fromJson("{\"code\":200,\"data\":[{\"id\":1},{\"id\":2}]}", FlexResponse.class);
        // With an array in data, get returns a List of the element type. Both assignments compile
        // because get's return type is inferred from its target.
        List<StudentBean> list = array.get(StudentBean.class);
        assertEquals(2, list.size());
        assertEquals(2, array.getList(StudentBean.class).size());

        // Code 20066 is not success. A numeric data value still comes back from get(String.class)
        // as text, so 17 reads back as "17".
        FlexResponse number = gson.fromJson("{\"code\":20066,\"data\":17}", FlexResponse.class);
        assertFalse(number.isSuccess());
        assertEquals(17, Integer.parseInt(number.get(String.class))); // redeem ids arrive as numbers
    }
}
