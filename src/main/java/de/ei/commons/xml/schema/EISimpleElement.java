package de.ei.commons.xml.schema;

import java.util.ArrayList;
import java.util.List;

/**
 * An element of simple type, or of a complex type with simple or empty content.
 */
public class EISimpleElement extends EISchemaElement {

	private final List<EIEnumValue> enumeration = new ArrayList<EIEnumValue>();

	private String typeName;

	public EISimpleElement(String name) {
		super(name);
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public void addEnumValues(List<EIEnumValue> values) {
		addChildren(enumeration, values);
	}

	public List<EIEnumValue> getEnumeration() {
		return enumeration;
	}
}
