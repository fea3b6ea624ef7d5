/*
 * Runs TestService's main in a separate JVM from java.home, with target/classes ahead of
 * Surefire's test class path. The test passes only when that process exits with 0, and inheritIO
 * sends its output to this test's console.
 */
package com.braverel;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Test;

public class TestServiceTest {
	@Test
	public void mainStartsTheContextInItsOwnJvm() throws Exception {
		// 与用户一样，target/classes 在类路径最前，application*.xml 才能找到
		String classPath = "target/classes" + File.pathSeparator + System.getProperty("surefire.test.class.path");
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		Process process = new ProcessBuilder(java, "-cp", classPath, "com.braverel.TestService").inheritIO().start();
		assertEquals(0, process.waitFor());
	}
}
