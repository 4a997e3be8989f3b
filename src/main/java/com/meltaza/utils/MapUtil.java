/*
 * Copies a map's keys into a new list, so changing the list does not change the map.
 */
package com.meltaza.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MapUtil {

	/** Map 的全部键，按 Map 的遍历顺序；map 为空时返回空列表 */
	public static List<String> getKeyList(Map<String, ?> map) {
		return map == null ? new ArrayList<String>() : new ArrayList<String>(map.keySet());
	}
}
