/*
 * Checks that launching reaches MainActivity under MyApplication, shows the six home-screen texts
 * in their on-screen order, and sets BaseActivity.auService.
 */
package com.mobile.englishbasic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Arrays;

public class StartTest extends AppTest {
	@Test
	public void startsToHomeScreen() {
		MainActivity home = home();
		assertTrue(app instanceof MyApplication);
		assertEquals(Arrays.asList("SESSION I", "SESSION II", "SESSION III", "MORE APPS", "HELP", "MENU"),
				texts(home.getWindow().getDecorView()));
		assertNotNull(BaseActivity.auService);
	}
}
