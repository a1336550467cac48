/*
 * Parses a timeline array in the service's format and wraps it in Status and User to check their
 * getters. It then parses a flat object to check which ValueType each number gets and how toString
 * writes the object back. Last, it checks that malformed text throws IllegalArgumentException.
 */
import static org.junit.Assert.*;

import java.util.List;

import org.junit.Test;

public class JsonParserTest {

	private static final String USER = "{\"id\":7,\"name\":\"Al \\u00e9\",\"screen_name\":\"al\",\"description\":\"\",\"location\":\"\","
			+ "\"protected\":true,\"profile_image_url\":\"http://x/a.png\"}";

	@Test
	public void statusArrayReadsThroughStatus() {
		String line = "[{\"id\":12345678901234,\"text\":\"a \\\"q\\\" \\/ &lt;b&gt;\\n\\u3042\",\"favorited\":false,"
				+ "\"created_at\":\"Tue Dec 01 10:20:30 +0000 2026\",\"in_reply_to_status_id\":null,\"user\":" + USER + ","
				+ "\"entities\":{\"urls\":[{\"url\":\"http://t.co/x\",\"expanded_url\":\"http://twitpic.com/abc\"}]}}]";
		List items = ((JsonArray) new JsonParser().parse(line)).items;
		assertEquals(1, items.size());
		Status s = new Status((JsonObject) items.get(0));
		assertEquals(12345678901234L, s.getId());
		// The assertion expects the HTML entities to be unescaped and the JSON newline to be
		// turned into U+3000.
		assertEquals("a \"q\" / <b>\u3000\u3042", s.getText());
		assertEquals(-1, s.getInReplyToStatusId());
		assertEquals(7, s.getUser().id);
		assertEquals("Al \u00e9", s.getUser().name);
		assertTrue(s.getUser().protectedAccount);
		assertEquals(1796120430000L, s.getCreatedAt().getTime());
		assertEquals("http://twitpic.com/show/thumb/abc", ((String[]) s.getThumbnails().get(0))[0]);
		// Even with a null location, User must still read the other fields.
		User placeless = new User((JsonObject) new JsonParser().parse(USER.replace("\"location\":\"\"", "\"location\":null")));
		assertEquals(7, placeless.id);
		assertEquals("http://x/a.png", placeless.profileImageUrl);
	}

	@Test
	public void valueKindsAndMalformedText() {
		// 3000000000 is above Integer.MAX_VALUE, so it should be LONG, while -5 stays INTEGER.
		JsonObject o = (JsonObject) new JsonParser().parse(" {\"i\":-5,\"l\":3000000000,\"d\":1.5e2,\"b\":true,\"n\":null,\"a\":[]} ");
		assertEquals(ValueType.INTEGER, o.get("i").getType());
		assertEquals(ValueType.LONG, o.get("l").getType());
		assertEquals(ValueType.DOUBLE, o.get("d").getType());
		assertNull(o.get("n"));
		// toString writes 1.5e2 as 150.0 and keeps the null member, although get returns null for
		// it.
		assertEquals("{\"i\":-5,\"l\":3000000000,\"d\":150.0,\"b\":true,\"n\":null,\"a\":[]}", o.toString());
		// Each input must fail: an unclosed object, a trailing comma, an unknown escape, text
		// after the value, and empty input.
		for (String bad : new String[] { "{\"a\":1", "[1,]", "\"\\x\"", "[1] 2", "" }) {
			try {
				new JsonParser().parse(bad);
				fail(bad);
			} catch (IllegalArgumentException expected) {
			}
		}
	}
}
