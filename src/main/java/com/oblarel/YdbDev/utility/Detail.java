/*
 * Holds a static list of received string maps that is shared across the process. setCache appends,
 * removeCache deletes by map equality and clearAll empties the list. getCache returns that same
 * live list whatever key is passed.
 */
package com.oblarel.YdbDev.utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Detail {
	private static HashMap<String, String> cacheMap = new HashMap<String, String>();
	   private static List<Map<String, String>> receiveDate =new ArrayList<Map<String, String>>();
	   public static boolean setCache(HashMap<String, String> value) {
			receiveDate.add(value);
			return true;
		}
		public static List<Map<String, String>> getCache(String key) {
			return receiveDate;
		}
		public static boolean removeCache(HashMap<String, String> value) {
			return receiveDate.remove(value);
		}
	   public static void clearAll(){
		   receiveDate.clear();
	   }

}
