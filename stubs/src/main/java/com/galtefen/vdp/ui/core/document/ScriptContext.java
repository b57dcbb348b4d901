// Stand-in for the platform class com.galtefen.vdp.ui.core.document.ScriptContext: runs script expressions with
// Rhino, each variable of the map (a controller's values) bound by its name.
package com.galtefen.vdp.ui.core.document;

import java.util.Map;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

public class ScriptContext {

	private final Map<String, ?> variables;

	public ScriptContext(Map<String, ?> variables) {
		this.variables = variables;
	}

	/** The script's own value of the expression (see StdConverterContext.unwrap). */
	public Object eval(String expression) {
		Context cx = Context.enter();
		try {
			Scriptable scope = cx.initStandardObjects();
			for (Map.Entry<String, ?> entry : variables.entrySet()) {
				ScriptableObject.putProperty(scope, entry.getKey(), Context.javaToJS(entry.getValue(), scope));
			}
			return cx.evaluateString(scope, expression, "script", 1, null);
		} finally {
			Context.exit();
		}
	}
}
