package de.ei.commons.xml.schema;

import java.util.ArrayList;
import java.util.List;

/**
 * An element whose type holds a model group of sub-elements.
 */
public class EIStructuredElement extends EISchemaElement {

	private final List<EISchemaElement> subElements = new ArrayList<EISchemaElement>();

	public EIStructuredElement(String name) {
		super(name);
	}

	public void addSubElements(List<EISchemaElement> elems) {
		addChildren(subElements, elems);
	}

	public List<EISchemaElement> getSubElements() {
		return subElements;
	}
}
