/*
 * Strips the hyphens from a random UUID, leaving 32 hex characters.
 */
package com.galdarix.uhome.trace.util;

import java.util.UUID;

/** 生成不含"-"的UUID，用作uTraceId */
public class TraceIdGenerator {
	public static String generateTraceId() {
		String id = UUID.randomUUID().toString();
		id = id.replaceAll("-", "");
		return id;
	}
}
