package de.ei.commons.xml.schema;

/**
 * One value of an enumeration facet; its name is the value.
 */
public class EIEnumValue extends EISchemaObject {

	public EIEnumValue(String value) {
		super(value);
	}

	@Override
	protected String getPathStep() {
		return "=" + getName();
	}
}
