/*
 * Checks LoginParser on server answers. With a "200" status, the message becomes a UserInfoEntity
 * holding the account fields, head image link and user details, and a missing head image must not
 * stop the details being read. Any other status throws ServiceException carrying the server's
 * message text. The last test shows the status is kept per parser instance, since a second parser
 * failing does not change the first one's status.
 */
package com.branodex.app.service.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.branodex.app.service.entity.UserInfoEntity;
import com.branodex.app.service.exception.ServiceException;
import com.branodex.app.utils.StringUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginParserTest {

    @Test
    public void loginAnswerBecomesTheUser() {
        String answer = "{\"status\":\"200\",\"message\":{\"id\":7,\"username\":\"nick\",\"phone\":\"13800000000\",\"email\":\"a@b.c\","
                + "\"_links\":{\"headImage\":{\"href\":\"http://h/a.png\"},"
                + "\"userInfo\":{\"name\":\"Li\",\"gender\":1,\"height\":170,\"weight\":60,\"year\":1990}}}}";
        // parserResultList types the parser's raw result using the empty UserInfoEntity as a
        // prototype; the user is the first element.
        UserInfoEntity user = StringUtils.parserResultList(new LoginParser().executeToObject(answer), new UserInfoEntity()).get(0);
        assertEquals(7, user.getUserMessageEntity().getId());
        assertEquals("13800000000", user.getUserMessageEntity().getPhone());
        assertEquals("http://h/a.png", user.getUserLinksEntity().getUserHeaderImageEntity().getHref());
        assertEquals(1990, user.getUserLinksEntity().getUserInfoDetailEntity().getYear());
    }

    @Test
    public void failingStatusCarriesTheServerMessage() {
        try {
            new LoginParser().executeToObject("{\"status\":\"401\",\"message\":\"用户名或密码错误\"}");
            // This is reached only if no exception was thrown, so the test fails then.
            fail();
        } catch (ServiceException e) {
            assertEquals("用户名或密码错误", e.getMessage());
        }
    }

    @Test
    public void aLoginAnswerWithoutAHeadImageStillCarriesTheUserInfo() {
        String answer = "{\"status\":\"200\",\"message\":{\"id\":7,\"username\":\"nick\",\"phone\":\"13800000000\","
                + "\"_links\":{\"userInfo\":{\"name\":\"Li\",\"gender\":1,\"height\":170,\"weight\":60,\"year\":1990}}}}";
        UserInfoEntity user = StringUtils.parserResultList(new LoginParser().executeToObject(answer), new UserInfoEntity()).get(0);
        // Only the user details are checked; they must be filled even though _links has no
        // headImage.
        assertEquals(1990, user.getUserLinksEntity().getUserInfoDetailEntity().getYear());
    }

    @Test
    public void eachParserKeepsTheStatusOfTheAnswerItRead() {
        LoginParser first = new LoginParser();
        first.executeToObject("{\"status\":\"200\",\"message\":{\"id\":7,\"phone\":\"13800000000\"}}");
        try {
            new LoginParser().executeToObject("{\"status\":\"401\",\"message\":\"用户名或密码错误\"}");
            fail();
        } catch (ServiceException e) {
            // The second parser's failure leaves the first parser's status as "200".
            assertEquals("200", first.getStatusNum());
        }
    }
}
