package com.evvilia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: launches Engine from the manifest under Robolectric and, standing in for the native
 * engine, prints what two of its helpers return. Run it with `mvn -q test -Dtest=EngineExample`.
 */
@RunWith(RobolectricTestRunner.class)
public class EngineExample {
	/**
	 * This test only prints, so it passes unless start or a helper call throws.
	 */
	@Test
	public void run() throws Exception {
		EngineTest.start();
		System.out.println(EngineTest.call("getlog"));
		System.out.println("getallinterface(0): " + EngineTest.call("getallinterface", 0));
	}
}
