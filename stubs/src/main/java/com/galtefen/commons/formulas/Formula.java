// Stand-in for the platform class com.galtefen.commons.formulas.Formula: a field formula, a script expression
// (Rhino) whose free names are the names of the fields it reads, e.g. "amount * rate".
package com.galtefen.commons.formulas;

import com.galtefen.vdoc.core.exceptions.OperationFormulaException;
import com.galtefen.vdp.resource.domain.Resource;
import com.galtefen.vdp.ui.core.document.ScriptContext;
import com.galtefen.vdp.ui.core.document.StdConverterContext;
import com.galtefen.vdp.workflow.classes.FormulaResource;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.mozilla.javascript.CompilerEnvirons;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Parser;
import org.mozilla.javascript.RhinoException;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ast.AstRoot;
import org.mozilla.javascript.ast.Name;
import org.mozilla.javascript.ast.PropertyGet;

public class Formula {

	/** The script's own globals (Math, parseInt...), which are no field names. */
	private static final Scriptable GLOBALS;
	static {
		Context cx = Context.enter();
		try {
			GLOBALS = cx.initSafeStandardObjects();
		} finally {
			Context.exit();
		}
	}

	private final String text;
	private final List<String> dependencies = new ArrayList<String>();

	/** Parses the text: a syntax error is an OperationFormulaException. */
	public Formula(String text) throws OperationFormulaException {
		this.text = text;
		AstRoot root;
		try {
			root = new Parser(new CompilerEnvirons()).parse(text, "formula", 1);
		} catch (RhinoException e) {
			throw new OperationFormulaException("Formula error : " + text, e);
		}
		root.visit(node -> {
			if (node instanceof Name && !(node.getParent() instanceof PropertyGet && ((PropertyGet) node.getParent()).getProperty() == node)) {
				String name = ((Name) node).getIdentifier();
				if (!GLOBALS.has(name, GLOBALS) && !dependencies.contains(name)) {
					dependencies.add(name);
				}
			}
			return true;
		});
	}

	/** @deprecated the resource is not kept: {@link #evaluate(Resource)} takes the values. */
	@Deprecated
	public Formula(String text, FormulaResource resource) throws OperationFormulaException {
		this(text);
	}

	/** The names of the fields the formula reads, in the order they first appear. */
	public List<String> getDependencies() {
		return dependencies;
	}

	/** Runs the formula over the field values of the resource. */
	public Object evaluate(Resource values) {
		Map<String, Object> variables = new HashMap<String, Object>();
		for (String name : dependencies) {
			variables.put(name, values.getValue(name));
		}
		return StdConverterContext.unwrap(new ScriptContext(variables).eval(text));
	}
}
