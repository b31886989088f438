package com.ixtavio.ca.core.innerapi.utils.obus;

import com.ixtavio.ca.core.innerapi.utils.obus.bean.OBusStatObject;

import java.util.Map;

import org.json.JSONObject;

/**
 * Three entry points for the same report: a raw map, a JSON object, or a built OBusStatObject that
 * already carries its group and id.
 */
public interface IOBusStat {
	/**
	 * 初始化
	 */
	void init();

	/**
	 * map埋点
	 *
	 * @param eventGroup  事件组
	 * @param eventId     事件ID
	 * @param map         数据
	 */
	void track(String eventGroup, String eventId, Map<String, Object> map);

	/**
	 * json埋点
	 */
	void track(String eventGroup, String eventId, JSONObject jsonObject);

	/**
	 * 结构化对象埋点
	 *
	 * @param object 埋点对象
	 */
	void track(OBusStatObject object);
}
