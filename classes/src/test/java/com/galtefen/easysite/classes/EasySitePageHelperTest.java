/*
 * Tests the static helpers of EasySitePageHelper against one shared navigator, two fixed form XML
 * strings and a definition registry that the static initializer fills once for all tests. Designer
 * tests wrap a ComponentDefinition in a Designed or Label record and compare the preview widget's
 * string. Runtime tests parse the XML with getRootBlock, build widgets with getFormWidget, then
 * run initCustomForm or initMailForm with a controller prepared by controller(...). The controls
 * helper flattens the controller's field flags into one string, so each mode or required rule is
 * checked by a single comparison.
 */
package com.galtefen.easysite.classes;

import static com.galtefen.easysite.classes.EasySitePageHelper.*;
import static org.junit.jupiter.api.Assertions.*;

import com.galtefen.easysite.content.block.xml.Def;
import com.galtefen.easysite.content.classes.CustomFormObject;
import com.galtefen.easysite.content.definitions.*;
import com.galtefen.easysite.content.definitions.rest.*;
import com.galtefen.vdoc.core.exceptions.FatalException;
import com.galtefen.vdoc.sdk.impl.EzsExecutionContext;
import com.galtefen.vdoc.sdk.interfaces.ui.*;
import com.galtefen.vdoc.sdk.interfaces.ui.definitions.*;
import com.galtefen.vdoc.sdk.interfaces.ui.designer.*;
import com.galtefen.vdp.activity.domain.*;
import com.galtefen.vdp.form.classes.HelpMessageEnum;
import com.galtefen.vdp.form.domain.*;
import com.galtefen.vdp.localization.structures.LocalizationMap;
import com.galtefen.vdp.resource.domain.*;
import com.galtefen.vdp.ui.core.document.*;
import com.galtefen.vdp.ui.framework.document.AbstractDocument;
import com.galtefen.vdp.ui.framework.foundation.Navigator;
import com.galtefen.vdp.ui.framework.widgets.Widget;
import com.galtefen.vdp.ui.framework.widgets.blocks.sys.layouts.*;
import com.galtefen.vdp.ui.framework.widgets.components.NavigationComponent;
import com.galtefen.vdp.ui.framework.widgets.components.sys.base.*;
import com.galtefen.vdp.ui.framework.widgets.components.sys.forms.*;
import com.galtefen.vdp.workflow.classes.FormulaResource;
import java.nio.file.*;
import java.util.*;
import org.apache.turbine.Turbine;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class EasySitePageHelperTest {

	static final Navigator NAV = new Navigator(new EzsExecutionContext());
	/**
	 * Each call builds a new Form; tests pass it as the container of every designed component.
	 */
	static final IDesignForm FORM = () -> new Form();
	/**
	 * Covers each case the runtime tests read. Label l1 points at f1, and f1's formula uses total.
	 * Section s1 shows only when amount > 5. f2 computes total as amount * 2 and is mandatory. A
	 * sys_Creator input carries the formula 'amount *', which cannot parse. f4 sits in an
	 * inherited block and its mode and required flag depend on amount. Fragment fr1 holds f2.
	 */
	static final String FORM_XML = "<form><block name='layout' css-class='main'><component name='label' id='l1' associated-widget='f1'/>"
			+ "<component name='input' id='f1' property-name='sum' formula=\"'Total ' + total\" editable='true'/>"
			+ "<section name='section' id='s1' display='variable' formula='amount &gt; 5' style='title'>"
			+ "<component name='input' id='f2' property-name='total' formula='amount * 2' editable='true' mandatory='true'/>"
			+ "<component name='input' property-name='sys_Creator' formula='amount *' editable='true'/></section>"
			+ "<inherited-block name='inherited'><component name='input' id='f4' property-name='amount'"
			+ " mode-formula=\"amount &gt; 5 ? 'write' : 'read'\" required-formula='amount &gt; 5'/></inherited-block>"
			+ "<component name='button' id='b1' onclick='save();'/><component name='script' script='var x = 1;'/>"
			+ "<component name='history' id='h1'/><component name='nav' arg='x'/>"
			+ "<fragment name='Details' id='fr1' formula='total &gt; 10'><child id='f2'/></fragment></block></form>";
	/**
	 * The section's display rule is stagenotused with task review; controller(...) always adds a
	 * review task, so the tests expect that section to be hidden. Field t gets its mode and
	 * required flag through variable: expressions, while the required flag is a 1 or 0 result.
	 */
	static final String REST_XML = "<form><block name='layout'><section name='section' display='stagenotused' task='review'>"
			+ "<component name='input' id='t' property-name='total' mode='variable:amount &gt; 5'"
			+ " required='variable:amount &gt; 5 ? 1 : 0' formula='amount * 2'/></section>"
			+ "<component name='input' property-name='amount' editable='true' mandatory='true'/>"
			+ "<component name='input' property-name='sys_CreationDate' editable='true'/><inherited-block name='inherited'/>"
			+ "<component name='button' id='b1'/><component name='history' id='h1'/><fragment name='Details' id='fr1' formula='total &gt; 10'><child id='t'/></fragment></block></form>";

	static {
		// Read back through ${user} placeholders, so a title of "Hello ${user}" becomes "Hello
		// Ann".
		NAV.getCurrentNavigation().put("user", "Ann");
		// app.note's label is this key, so its preview is expected to show "Note".
		LocalizationMap.put("LG_NOTE", "en", "Note");
		// Flat triples of name, widget class or null, and label. The loop reads them three at a
		// time, so the length must stay a multiple of three (33 here).
		Object[] defs = { "layout", null, null, "section", FormSectionBlock.class, null, "input", BaseInputComponent.class, null,
				"label", FieldLabelComponent.class, null, "button", ButtonComponent.class, null, "script", ScriptComponent.class, null,
				"history", ActionHistoryComponent.class, "History", "sys.forms.actionhistory", null, "History",
				"sys.forms.include-subform", null, "Subform", "sys.forms.input-table", null, "Table", "app.note", Note.class, "LG_NOTE" };
		for (int i = 0; i < defs.length; i += 3) {
			// The class name is stored rather than the Class; the third and fourth Def slots stay
			// null for these entries.
			Def.put((String) defs[i], new Def((String) defs[i + 2], defs[i + 1] == null ? null : ((Class<?>) defs[i + 1]).getName(), null, null));
		}
		// The fourth slot gives the navigation screen; the tree test expects the nav component's
		// screen to be "screen.map" with its arg x.
		Def.put("nav", new Def("Map", null, null, "screen.map"));
		// The third slot here is an image path, which the preview renders as an img tag under
		// /images.
		Def.put("custom.forms.order", new Def("Order", null, "images/form.png", null));
		// The third slot here is a template; $title$ is filled from the definition, and the
		// preview is only "Chart" when no title is set.
		Def.put("app.chart", new Def("Chart", null, "Chart of $title$", null));
	}

	// A plug-in's own component widget.
	public static class Note extends Widget {
		/**
		 * The setter lets a definition's content value be applied when the widget is built. A
		 * value with no setter, like colour on a button, is expected to throw FatalException.
		 */
		public void setContent(String content) {
		}
	}

	/**
	 * The component names match the interface's accessor names, so the record implements
	 * IDesignComponent with no extra code.
	 */
	record Designed(IContentDefinition getComponentDefinition, Object getContainer) implements IDesignComponent {
	}

	/**
	 * A null linked component is expected to make a label fall back to the LG_LABEL key.
	 */
	record Label(IContentDefinition getComponentDefinition, Object getContainer, IDesignComponent getDesignComponentLinked) implements IDesignFieldLabel {
	}

	/**
	 * Keys and values alternate; an odd count throws ArrayIndexOutOfBoundsException at i + 1, and
	 * a non-String key throws ClassCastException.
	 */
	static ComponentDefinition def(String name, Object... keysAndValues) {
		var definition = new ComponentDefinition(name);
		for (int i = 0; i < keysAndValues.length; i += 2) {
			definition.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		return definition;
	}

	static String alt(ComponentDefinition definition) {
		return getAlternateWidget(NAV, new Designed(definition, FORM)).toString();
	}

	static String label(ComponentDefinition definition, ComponentDefinition linked) {
		// A missing linked definition is passed as null rather than as an empty Designed.
		return getAlternateWidget(NAV, new Label(definition, FORM, linked == null ? null : new Designed(linked, FORM))).toString();
	}

	static IBlock widgets() {
		// Parses FORM_XML on every call, so each test changes its own widget tree; the XML is
		// ASCII, so the default charset of getBytes does not matter.
		return getFormWidget(getRootBlock(FORM_XML.getBytes()), new Form());
	}

	/**
	 * Returns the same subtype it receives, so a RestSubFormController caller keeps its type. The
	 * single review task drives the stageused and stagenotused checks, and the script context is
	 * built over the controller's own values.
	 */
	static <C extends CustomSubFormController> C controller(C controller, int mode, int amount) {
		controller.put("uiFormMode", mode);
		controller.put("amount", amount);
		controller.put("allTaskInstances", List.of(new TaskInstance(new Task("review"))));
		controller.put("_scriptContext", new ScriptContext(controller.getValues()));
		return controller;
	}

	static CustomSubFormController controller(int mode, int amount) {
		return controller(new CustomSubFormController(NAV), mode, amount);
	}

	// The field controls: "name W" (editable) or "name R", "*" when required.
	static String controls(CustomSubFormController controller) {
		StringBuilder sb = new StringBuilder();
		// flags[0] is write access and flags[1] is required. An input reports its property name, a
		// REST component its property's name, and anything else reports "block". For example, a
		// writable required total gives "total W* ".
		controller.getFieldControls().forEach((field, flags) -> sb.append(field instanceof BaseInputComponent input ? input.getPropertyName()
				: field instanceof ComponentRestComponent rest ? rest.getProperty().getName() : "block").append(flags[0] ? " W" : " R").append(flags[1] ? "* " : " "));
		// Drops the trailing space that each entry leaves.
		return sb.toString().trim();
	}

	@Test
	void alternateWidgetOfLabelsAndTexts() {
		var field = def("sys.forms.text", "property", new Property("amount", "Amount"));
		assertEquals("Hello Ann", label(def("sys.forms.label", "title", "Hello ${user}"), field));
		assertEquals("Amount", label(def("sys.forms.label"), field));
		assertEquals("LG_LABEL", label(def("sys.forms.label"), null));
		assertEquals("#text", alt(def("sys.texts.text")));
		// Blank content falls back to "#text", and level 2 gives an H2.
		assertEquals("<H2>#text</H2>", alt(def("sys.texts.heading", "content", " ", "level", "2")));
		// A non-numeric level falls back to H1.
		assertEquals("<H1>A</H1>", alt(def("sys.texts.heading", "content", "A", "level", "x")));
		assertEquals("Bold text", alt(def("sys.texts.richtext", "content", "<p><b>Bold</b> text</p>")));
		// Tags are stripped from rich text, but a lone img tag comes back escaped, not dropped.
		assertEquals("&lt;img src=&quot;a.png&quot;&gt;", alt(def("sys.texts.richtext", "content", "<img src=\"a.png\">")));
		// 200 characters are cut to the first 75, then " ... ", then the last 75.
		assertEquals("a".repeat(75) + " ... " + "b".repeat(75), alt(def("sys.texts.note", "content", "a".repeat(100) + "b".repeat(100))));
	}

	@Test
	void alternateWidgetOfFormElementsAndOthers() {
		var img = "<img src=\"/images/transp.gif\" />";
		for (String name : new String[] { "sys_orders", "orders" }) {
			// Names starting with sys_ show the label with the name in parentheses; other names
			// are shown bare.
			String shown = name.startsWith("sys_") ? "Orders (sys_orders)" : name;
			assertEquals(img + "<span><strong>Subform</strong>" + shown + "</span>", alt(def("sys.forms.include-subform", "subform-ref", new WorkflowSubForm(name, "Orders"))));
		}
		assertEquals(img + "History", alt(def("sys.forms.actionhistory")));
		assertEquals(img + "<span><strong>Table</strong>Lines</span>", alt(def("sys.forms.input-table", "property", new Property("lines", "Lines"))));
		// A component with no registered Def previews as the blank image alone.
		assertEquals(img, alt(def("sys.medias.image")));
		assertEquals("<img src=\"/images/form.png\" />", alt(def("custom.forms.order")));
		assertEquals("Chart of sales", alt(def("app.chart", "title", "sales")));
		assertEquals("Chart", alt(def("app.chart")));
		// The 209-character template result is cut to its first 75 characters ("Chart of " plus 66
		// x), then " [...] ", then its last 75. This separator differs from the note's " ... ".
		assertEquals("Chart of " + "x".repeat(66) + " [...] " + "x".repeat(75), alt(def("app.chart", "title", "x".repeat(200))));
		assertEquals("Note", alt(def("app.note")));
		// With a content value, the registered Note class is built, and its setter is used.
		assertTrue(getAlternateWidget(NAV, new Designed(def("app.note", "content", "x"), FORM)) instanceof Note);
	}

	@Test
	void formWidgetTreeFromXml() {
		var form = new AbstractMailForm();
		// Section s1 has style 'title', so it picks up this rule as its internal style.
		form.putStyle(".title", "font-weight:bold");
		var root = getFormWidget(getRootBlock(FORM_XML.getBytes()), form);
		assertEquals("main", ((SimpleBlock) root).getCssClass());
		assertSame(root.getChildRecursively("f1"), ((FieldLabelComponent) root.getChildRecursively("l1")).getAssociatedInputComponent());
		var total = (BaseInputComponent) root.getChildRecursively("f2");
		assertTrue(total.isMandatory() && total.getFormula().equals("amount * 2"));
		var section = (FormSectionBlock) root.getChildRecursively("s1");
		assertSame(form, section.getForm());
		assertEquals("font-weight:bold", section.getInternalStyle());
		// The inherited block yields a plain SimpleBlock as f4's parent.
		assertSame(SimpleBlock.class, ((BaseInputComponent) root.getChildRecursively("f4")).getParentBlock().getClass());
		// nav is the last component in FORM_XML, so it comes last in the recursive child list.
		var nav = (NavigationComponent) root.getChildrenRecursively().getLast();
		assertEquals("screen.map x", nav.getScreen() + " " + nav.getValues().get("arg"));
		// The fragment's child reference resolves to the same f2 instance found in the tree.
		assertEquals(List.of(total), ((FragmentComponent) root.getFragmentsRecursively().get(0)).getChildren());
		// Neither block nor component, a value without setter; no widget at all.
		assertThrows(FatalException.class, () -> getWidget(new FragmentDefinition("f"), null));
		assertThrows(FatalException.class, () -> getWidget(def("button", "colour", "red"), null));
		// app.chart has no widget class, so no widget is built and no exception is thrown.
		assertNull(getWidget(def("app.chart"), null));
	}

	@Test
	void blockScriptCode() throws Exception {
		var root = widgets();
		// The script component's code comes first; the button's onclick is then wrapped in a
		// numbered generated function with CRLF line ends, and the button now just calls it.
		assertEquals("var x = 1;\r\nfunction generatedOnButtonClick1()\r\n{\r\nsave();}\r\n", new String(getBlockScriptCode(root), "UTF-8"));
		assertEquals("generatedOnButtonClick1()", ((ButtonComponent) root.getChildRecursively("b1")).getOnclick());
		// A block without scripts gives null, not an empty array.
		assertNull(getBlockScriptCode(new SimpleBlock()));
	}

	@Test
	void blockDefinitionSavedAndReadBack() throws Exception {
		var saved = getBlockDefinitionByteArray(getRootBlock(FORM_XML.getBytes()));
		// Saving the re-parsed saved bytes must give identical bytes, so one save is enough to
		// reach a stable form.
		assertArrayEquals(saved, getBlockDefinitionByteArray(getRootBlock(saved)));
	}

	@Test
	void cssVariantsOnDisk(@TempDir Path dir) throws Exception {
		// Relative CSS paths resolve against this root. Only the _print file exists, so only that
		// variant is listed.
		Turbine.setApplicationRoot(dir.toString());
		Files.createDirectories(dir.resolve("skins"));
		Files.writeString(dir.resolve("skins/main_print.css"), "");
		assertEquals(List.of("skins/main_print.css"), getListCSSPathWidthSuffixes(new Object[] { "_ie", "_print" }, "skins/main.css"));
	}

	@Test
	void displayAndValueFormulas() {
		var c = controller(UIFormMode.WRITE, 12);
		c.put("resource", new FormulaResource());
		((Resource) c.get("resource")).setValue("amount", 12);
		// The controller's only task is review.
		assertTrue(check(c, "stageused:review") && !check(c, "stageused:approve"));
		assertTrue(!check(c, "stagenotused:review") && check(c, "stagenotused:approve"));
		assertTrue(check(c, "fieldused:amount") && !check(c, "fieldused:note") && check(c, "fieldnotused:note"));
		assertTrue(check(c, "variable:amount > 10") && !check(c, "variableisfalse:amount > 10") && check(c, "variableisfalse:amount > 20"));
		// No colon, an unknown keyword, a broken script or no formula: shown.
		assertTrue(check(c, "amount") && check(c, "visible:no") && check(c, "variable:amount >") && check(c, null));
		var empty = new CustomSubFormController(NAV);
		// A controller with no tasks and no resource fails stageused and passes both not-used
		// checks.
		assertTrue(!check(empty, "stageused:review") && check(empty, "stagenotused:review") && check(empty, "fieldnotused:amount"));
		assertEquals("24", eval(c, "amount * 2"));
		// Undefined names and unknown paths both evaluate to the empty string.
		assertEquals("", eval(c, "undefined") + eval(c, "nosuch.name"));
		assertEquals("yes", scriptEval(c, "amount > 10 ? 'yes' : 'no'"));
		// With no _scriptContext, scriptEval returns null.
		assertNull(scriptEval(new CustomSubFormController(NAV), "1"));
		// The numeric results fit rounding to nearest and testing for non-zero: 0.5 rounds to 1,
		// -0.5 to 0 and -0.6 to -1. "On" is true, while "no" and null are false.
		assertEquals(List.of(false, true, false, true, true, false, false),
				Arrays.stream(new Object[] { 0.4, 0.5, -0.5, -0.6, "On", "no", null }).map(EasySitePageHelper::toBoolean).toList());
	}

	@Test
	void customFormWidgetVariant() {
		var root = widgets();
		// With amount 3, the section's amount > 5 fails and f4's mode formula gives read.
		var c = controller(UIFormMode.WRITE, 3);
		c.setHelpIconMessageDocument("tooltip");
		var form = new CustomFormObject();
		var document = new CoreDocument();
		initCustomForm(root, form, c, document);
		assertSame(c, ((ActionHistoryComponent) root.getChildRecursively("h1")).getCustomSubFormController());
		assertFalse(((FormSectionBlock) root.getChildRecursively("s1")).isDisplayed());
		assertEquals("b1", c.getButtons().get(0).getId());
		assertEquals(HelpMessageEnum.TOOLTIP, ((FieldLabelComponent) root.getChildRecursively("l1")).getHelpMessage());
		// total is mandatory, so it is required. sys_Creator stays read-only even though it is
		// marked editable.
		assertEquals("sum W total W* sys_Creator R amount R", controls(c));
		// total comes before sum because sum's formula uses total; the fragment's formula comes
		// last.
		assertEquals(List.of("total", "sum", "fr1"), form.getFormulaTree().getOrder());
		assertNotNull(document.getFragmentDependency().getFragments().get(0).getFormula());
		assertEquals(List.of(root), c.getEntries());
		initCustomForm(null, form, c, document);
		// A second call appends its root, here null, so entries build up across calls instead of
		// being replaced.
		assertEquals(Arrays.asList(root, null), c.getEntries());
	}

	@Test
	void modeAndRequiredRules() {
		var root = widgets();
		// "mode amount fields": write, read, force-write.
		for (String line : new String[] { "1 8 sum W total W* sys_Creator R amount W*", "0 8 sum R total R sys_Creator R amount R", "2 3 sum W total W* sys_Creator R amount W" }) {
			// The limit of 3 keeps the whole field list as one string.
			String[] p = line.split(" ", 3);
			CustomSubFormController c = controller(Integer.parseInt(p[0]), Integer.parseInt(p[1]));
			// The same widget tree is reused, but each case gets a fresh controller, form and
			// document.
			initCustomForm(root, new CustomFormObject(), c, new CoreDocument());
			assertEquals(p[2], controls(c));
		}
	}

	@Test
	void customFormRestVariant() {
		var block = new BlockRestComponent(getRootBlock(REST_XML.getBytes()));
		// With amount 8, t's variable expressions give write mode and required 1.
		var c = controller(new RestSubFormController(NAV), UIFormMode.WRITE, 8);
		var form = new CustomFormObject();
		var document = new CoreDocument();
		initCustomForm(block, form, c, document);
		// The section's stagenotused:review fails because the controller has a review task, so the
		// section is hidden.
		assertTrue(block.getChildrenRecursively().get(0).isHidden());
		// The inherited block is listed as a "block" entry. sys_CreationDate stays read-only
		// despite being editable.
		assertEquals("total W* amount W* sys_CreationDate R block W", controls(c));
		assertEquals(List.of("amount"), form.getFieldFormula("total").getDependencies());
		// The fragment dependency holds the same formula object the form stores under fr1, not a
		// copy.
		assertSame(form.getFieldFormula("fr1"), document.getFragmentDependency().getFragments().get(0).getFormula());
	}

	@Test
	void mailFormRunsFormulasInDependencyOrder() {
		var root = widgets();
		var values = new FormulaResource();
		values.setValue("amount", 6);
		var document = new AbstractDocument();
		// amount 6 gives total 12, and sum then reads that total, so total must run first to give
		// "Total 12".
		initMailForm(root, new CustomFormObject(), document, values);
		assertEquals(12, values.getValue("total"));
		assertEquals("Total 12", ((BaseInputComponent) root.getChildRecursively("f1")).getValue());
		assertArrayEquals(new boolean[] { false, false }, document.getFieldMode("total"));
		assertEquals(1, document.getFragmentDependency().getFragments().size());
	}
}
