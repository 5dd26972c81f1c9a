package com.mobile.englishbasic.activity;

import org.junit.Test;

/**
 * The start: runs the app from its launcher under Robolectric and prints the home screen.
 * Run with: mvn -q test -Dtest=Start
 */
public class Start extends AppTest {
	@Test
	public void start() {
		System.out.println("English Basic home screen: " + texts(home().getWindow().getDecorView()));
	}
}
