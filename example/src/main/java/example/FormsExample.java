/*
 * Calls the form helpers in the order the designer and form runtime would. It first registers
 * definitions and previews three designed components. It then loads /forms/order-form.xml from the
 * classpath, builds a widget tree for a mail form, and prints its script code, saved definition
 * and CSS skin variants. The same tree then goes through initCustomForm and initMailForm, while
 * the REST variant parses the XML again into its own tree. Both controllers are in write mode with
 * one approval task, and the display and value checks at the end use the custom form's controller.
 */
package example;

import static com.galtefen.easysite.classes.EasySitePageHelper.*;

import com.galtefen.easysite.content.block.xml.Def;
import com.galtefen.easysite.content.classes.CustomFormObject;
import com.galtefen.easysite.content.definitions.ComponentDefinition;
import com.galtefen.easysite.content.definitions.rest.*;
import com.galtefen.vdoc.sdk.impl.EzsExecutionContext;
import com.galtefen.vdoc.sdk.interfaces.ui.definitions.IContentDefinition;
import com.galtefen.vdoc.sdk.interfaces.ui.designer.*;
import com.galtefen.vdp.activity.domain.*;
import com.galtefen.vdp.form.domain.*;
import com.galtefen.vdp.ui.core.document.*;
import com.galtefen.vdp.ui.framework.foundation.Navigator;
import com.galtefen.vdp.ui.framework.widgets.blocks.sys.layouts.*;
import com.galtefen.vdp.ui.framework.widgets.components.sys.base.BaseInputComponent;
import com.galtefen.vdp.workflow.classes.FormulaResource;
import java.io.File;
import java.util.List;
import java.util.stream.Collectors;
import org.apache.turbine.Turbine;

/** classes: the form designer and form runtime helpers, called as the designer and the form runtime do. */
public class FormsExample {

	record Designed(IContentDefinition getComponentDefinition, Object getContainer) implements IDesignComponent {
	}

	public static void run() throws Exception {
		System.out.println("== classes: forms");
		// The definitions that the form XML names, with their widget classes
		for (String[] def : new String[][] { { "layout", null }, { "section", "blocks.sys.layouts.FormSectionBlock" }, { "input", "components.sys.base.BaseInputComponent" },
				{ "label", "components.sys.forms.FieldLabelComponent" }, { "button", "components.sys.forms.ButtonComponent" }, { "script", "components.sys.forms.ScriptComponent" } }) {
			// Entries with a null class, such as layout, get no widget class; the others get the
			// widget package prefix.
			Def.put(def[0], new Def(def[0], def[1] == null ? null : "com.galtefen.vdp.ui.framework.widgets." + def[1], null, null));
		}
		Def.put("sys.forms.include-subform", new Def("Subform", null, null, null));
		// Both $title$ and $period$ are filled from the definition, as the app.chart preview below
		// shows.
		Def.put("app.chart", new Def("Chart", null, "Chart of $title$ by $period$", null));
		var navigator = new Navigator(new EzsExecutionContext());
		// Read back through the ${user} placeholder in the text component's content.
		navigator.getCurrentNavigation().put("user", "Alice");

		// The designer's previews of a few components
		IDesignForm designed = () -> new Form();
		for (ComponentDefinition component : new ComponentDefinition[] { component("sys.texts.text", "content", "Order of ${user}"),
				component("sys.forms.include-subform", "subform-ref", new WorkflowSubForm("sys_lines", "Order lines")), component("app.chart", "title", "sales", "period", "month") }) {
			System.out.println(component.getName() + " -> " + getAlternateWidget(navigator, new Designed(component, designed)));
		}

		// A form's widget tree (shown in a mail), script code, saved definition and skin variants
		var xml = FormsExample.class.getResourceAsStream("/forms/order-form.xml").readAllBytes();
		var mail = new AbstractMailForm();
		mail.putStyle(".title", "font-weight:bold");
		var root = getFormWidget(getRootBlock(xml), mail);
		System.out.println("widgets: " + root.getChildrenRecursively().stream().map(w -> w.getClass().getSimpleName() + " " + w.getId()).toList()
				+ "\nsection style: " + ((FormSectionBlock) root.getChildRecursively("s1")).getInternalStyle());
		System.out.println("script code:\n" + new String(getBlockScriptCode(root), "UTF-8").trim());
		var saved = new String(getBlockDefinitionByteArray(getRootBlock(xml)), "UTF-8");
		// substring throws StringIndexOutOfBoundsException if "<template>" is absent, because
		// indexOf then returns -1.
		System.out.println("saved definition: " + saved.length() + " bytes, " + saved.substring(saved.indexOf("<template>")).lines().limit(2).toList());
		// new File(URI) accepts only file: URIs, so the /forms resource must be a directory on
		// disk, not an entry inside a jar.
		Turbine.setApplicationRoot(new File(FormsExample.class.getResource("/forms").toURI()).getPath());
		System.out.println("skin variants: " + getListCSSPathWidthSuffixes(new Object[] { "_ie", "_print" }, "skins/main.css"));

		// The form runtime: custom form (write mode), its REST variant, a mail form, display and value formulas
		var controller = controller(new CustomSubFormController(navigator), 12);
		initCustomForm(root, new CustomFormObject(), controller, new CoreDocument());
		System.out.println("custom form: section shown " + ((FormSectionBlock) root.getChildRecursively("s1")).isDisplayed() + ", fields " + controls(controller));
		// Parsed again so the REST components do not share widgets with root, which initCustomForm
		// has already set up.
		var rest = new BlockRestComponent(getRootBlock(xml));
		var restController = controller(new RestSubFormController(navigator), 5);
		initCustomForm(rest, new CustomFormObject(), restController, new CoreDocument());
		// Index 3 is the fourth widget in the REST tree's recursive order.
		System.out.println("REST form: section hidden " + rest.getChildrenRecursively().get(3).isHidden() + ", fields " + controls(restController));
		var values = new FormulaResource();
		values.setValue("quantity", 12);
		values.setValue("price", 10);
		// quantity and price are set before the call, so the mail form's formulas compute total
		// and discount from them.
		initMailForm(root, new CustomFormObject(), new CoreDocument(), values);
		System.out.println("mail form: total " + values.getValue("total") + ", discount " + values.getValue("discount"));
		for (String formula : new String[] { "stageused:approval", "variable:quantity > 20" }) {
			System.out.println("check " + formula + ": " + check(controller, formula));
		}
		System.out.println("eval quantity * 2: " + eval(controller, "quantity * 2"));
	}

	static ComponentDefinition component(String name, Object... keysAndValues) {
		ComponentDefinition definition = new ComponentDefinition(name);
		for (int i = 0; i < keysAndValues.length; i += 2) {
			definition.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		return definition;
	}

	/**
	 * The single approval task makes the stageused:approval check below true.
	 */
	static <C extends CustomSubFormController> C controller(C controller, int quantity) {
		controller.put("uiFormMode", UIFormMode.WRITE);
		controller.put("quantity", quantity);
		controller.put("allTaskInstances", List.of(new TaskInstance(new Task("approval"))));
		controller.put("_scriptContext", new ScriptContext(controller.getValues()));
		return controller;
	}

	static String controls(CustomSubFormController controller) {
		// A rest component is cast to ContentRestComponent and named by its property-name value. A
		// missing name becomes the text "null", and those entries are filtered out.
		return controller.getFieldControls().entrySet().stream().map(e -> (e.getKey() instanceof BaseInputComponent input ? input.getPropertyName()
				: ((ContentRestComponent) e.getKey()).getContentDefinition().getValue("property-name")) + (e.getValue()[0] ? " write" : " read")
				+ (e.getValue()[1] ? " required" : "")).filter(s -> !s.startsWith("null")).collect(Collectors.joining(", "));
	}
}
