// Stand-in for the platform class com.galtefen.easysite.content.definitions.BlockDefinition: a block of a form,
// with its child definitions and its fragments, read from and written to XML in this form:
//   <block name="sys.layouts.simple" css-class="form">         a layout block (LayoutBlockDefinition)
//     <section name="..." display="variable" formula="..."/>   a form section (FormSectionBlockDefinition)
//     <inherited-block name="..."/>                            an inherited block
//     <component name="sys.forms.text" id="f1" property-name="amount" editable="true"/>
//     <fragment name="Details" id="fr1" formula="amount > 10"><child id="f1"/></fragment>
//   </block>
// Every attribute but "name" is a value of the definition; "true" and "false" are read as booleans. A fragment's
// children are the definitions of that block (or below) with the given ids.
package com.galtefen.easysite.content.definitions;

import com.galtefen.vdoc.sdk.interfaces.ui.definitions.IBlockDefinition;
import com.galtefen.vdoc.sdk.interfaces.ui.definitions.IContentDefinition;
import com.galtefen.vdoc.sdk.interfaces.ui.definitions.IFragmentDefinition;
import java.util.ArrayList;
import java.util.List;
import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class BlockDefinition extends ContentDefinition implements IBlockDefinition {

	private final List<ContentDefinition> nodes = new ArrayList<ContentDefinition>();
	private final List<FragmentDefinition> fragments = new ArrayList<FragmentDefinition>();

	protected BlockDefinition(String tag, String name) {
		super(tag, name);
	}

	public static BlockDefinition loadFromXml(Element element) {
		return (BlockDefinition) read(element);
	}

	private static ContentDefinition read(Element element) {
		String name = element.getAttribute("name");
		ContentDefinition definition = switch (element.getTagName()) {
			case "block" -> new LayoutBlockDefinition(name);
			case "section" -> new FormSectionBlockDefinition(name);
			case "inherited-block" -> new InheritedBlockDefinition(name);
			case "fragment" -> new FragmentDefinition(name);
			case "component" -> new ComponentDefinition(name);
			default -> throw new IllegalArgumentException("Unknown definition element : " + element.getTagName());
		};
		NamedNodeMap attributes = element.getAttributes();
		for (int i = 0; i < attributes.getLength(); i++) {
			Attr attribute = (Attr) attributes.item(i);
			String value = attribute.getValue();
			if (!attribute.getName().equals("name")) {
				definition.put(attribute.getName(), value.equals("true") || value.equals("false") ? Boolean.valueOf(value) : value);
			}
		}
		if (definition instanceof BlockDefinition block) {
			List<Element> fragmentElements = new ArrayList<Element>();
			for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
				if (node instanceof Element child) {
					if (child.getTagName().equals("fragment")) {
						fragmentElements.add(child);
					} else {
						block.nodes.add(read(child));
					}
				}
			}
			for (Element fragmentElement : fragmentElements) {
				FragmentDefinition fragment = (FragmentDefinition) read(fragmentElement);
				for (Node node = fragmentElement.getFirstChild(); node != null; node = node.getNextSibling()) {
					ContentDefinition child = node instanceof Element ? block.find(((Element) node).getAttribute("id")) : null;
					if (child != null) {
						fragment.getChildren().add(child);
					}
				}
				block.fragments.add(fragment);
			}
		}
		return definition;
	}

	/** The definition with that id in this block or below it, or null. */
	private ContentDefinition find(String id) {
		for (ContentDefinition node : nodes) {
			ContentDefinition found = id.equals(node.getId()) ? node : node instanceof BlockDefinition ? ((BlockDefinition) node).find(id) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	public Element toXml(Element parent) {
		Element element = super.toXml(parent);
		for (ContentDefinition node : nodes) {
			node.toXml(element);
		}
		for (FragmentDefinition fragment : fragments) {
			Element fragmentElement = fragment.toXml(element);
			for (IContentDefinition child : fragment.getChildren()) {
				Element childElement = element.getOwnerDocument().createElement("child");
				childElement.setAttribute("id", ((ContentDefinition) child).getId());
				fragmentElement.appendChild(childElement);
			}
		}
		return element;
	}

	public String getCssClass() {
		return (String) getValue("css-class");
	}

	public List<ContentDefinition> getNodes() {
		return nodes;
	}

	public List<FragmentDefinition> getFragments() {
		return fragments;
	}

	public List<IFragmentDefinition> getFragmentsRecursively() {
		List<IFragmentDefinition> all = new ArrayList<IFragmentDefinition>(fragments);
		for (ContentDefinition node : nodes) {
			if (node instanceof BlockDefinition) {
				all.addAll(((BlockDefinition) node).getFragmentsRecursively());
			}
		}
		return all;
	}
}
