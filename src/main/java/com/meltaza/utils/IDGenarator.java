/*
 * Returns a random type 4 UUID with its dashes removed, leaving 32 hex characters.
 */
package com.meltaza.utils;

import java.util.UUID;

public class IDGenarator {

	/** 随机 ID（32 位十六进制） */
	public static String getRandomID() {
		return UUID.randomUUID().toString().replace("-", "");
	}
}
