// Stand-in for the platform class com.galtefen.commons.utils.HTTPUtils: query strings parsed and generated
// (URL-encoded, UTF-8).
package com.galtefen.commons.utils;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import org.apache.commons.lang3.StringUtils;

public class HTTPUtils {

	/** "a=1&b=x%20y" gives {a=1, b=x y}; null or "" gives an empty map. */
	public static Map<String, String> parseQueryString(String queryString) {
		Map<String, String> parameters = new LinkedHashMap<String, String>();
		for (String pair : StringUtils.split(StringUtils.defaultString(queryString), '&')) {
			parameters.put(URLDecoder.decode(StringUtils.substringBefore(pair, "="), StandardCharsets.UTF_8),
					URLDecoder.decode(StringUtils.substringAfter(pair, "="), StandardCharsets.UTF_8));
		}
		return parameters;
	}

	/** Each pair is led by "&", the first by "?" when first is true: {a=1} gives "&a=1" or "?a=1". */
	public static String generateQueryString(Map<String, String> parameters, boolean first) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> parameter : parameters.entrySet()) {
			sb.append(sb.length() == 0 && first ? '?' : '&').append(URLEncoder.encode(parameter.getKey(), StandardCharsets.UTF_8))
					.append('=').append(URLEncoder.encode(StringUtils.defaultString(parameter.getValue()), StandardCharsets.UTF_8));
		}
		return sb.toString();
	}
}
