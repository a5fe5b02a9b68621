/*
 * Attribute node of the schema tree; its enum values become its children, so their paths hang
 * below the attribute's own path.
 */
package de.ei.commons.xml.schema;

import java.util.ArrayList;
import java.util.List;

/**
 * An attribute of a complex type.
 */
public class EISchemaAttribute extends EISchemaObject {

	private final List<EIEnumValue> enumeration = new ArrayList<EIEnumValue>();

	public EISchemaAttribute(String name) {
		super(name);
	}

	@Override
	protected String getPathStep() {
		// Once the attribute is added to element item under order, this gives /order/item/@unit.
		return "/@" + getName();
	}

	public void addEnumValues(List<EIEnumValue> values) {
		addChildren(enumeration, values);
	}

	public List<EIEnumValue> getEnumeration() {
		return enumeration;
	}
}
