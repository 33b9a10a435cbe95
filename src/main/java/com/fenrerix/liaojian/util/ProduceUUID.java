package com.fenrerix.liaojian.util;

import java.util.UUID;

public class ProduceUUID {

	/** A random UUID without dashes, used as a file name. */
	public static String getUUID() {
		return UUID.randomUUID().toString().replace("-", "");
	}
}
