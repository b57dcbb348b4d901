// Stand-in for the platform class com.galtefen.vdoc.core.utils.Introspector: bean properties by reflection.
package com.galtefen.vdoc.core.utils;

import java.lang.reflect.Method;

public class Introspector {

	/** Sets a bean property through its one-argument setter whose type accepts the value. */
	public static void setProperty(Object bean, String name, Object value) throws Exception {
		setProperty(bean, name, value, value == null ? Object.class : value.getClass());
	}

	/** Sets a bean property through the setter typed with the given class (or a supertype of it). */
	public static void setProperty(Object bean, String name, Object value, Class<?> type) throws Exception {
		String setter = "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
		for (Method method : bean.getClass().getMethods()) {
			if (method.getName().equals(setter) && method.getParameterCount() == 1
					&& (value == null || method.getParameterTypes()[0].isAssignableFrom(type))) {
				method.invoke(bean, value);
				return;
			}
		}
		throw new NoSuchMethodException(bean.getClass().getName() + "." + setter);
	}

	/**
	 * Reads a dotted property path, "CreatedBy.FullName" being getCreatedBy().getFullName(); a null
	 * step gives the default value.
	 */
	public static Object getProperty(Object bean, String path, Object defaultValue) throws Exception {
		Object current = bean;
		for (String step : path.split("\\.")) {
			if (current == null) {
				return defaultValue;
			}
			current = current.getClass().getMethod("get" + step).invoke(current);
		}
		return current == null ? defaultValue : current;
	}
}
