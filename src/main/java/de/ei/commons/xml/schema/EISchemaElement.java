/*
 * Common part of simple and structured element nodes: attributes become children through
 * addChildren, so their paths start at the element. The occurrence bounds start at 1, the XML
 * Schema default.
 */
package de.ei.commons.xml.schema;

import java.util.ArrayList;
import java.util.List;

/**
 * An element declaration with its attributes and occurrences (-1 for unbounded).
 */
public abstract class EISchemaElement extends EISchemaObject {

	private final List<EISchemaAttribute> attributes = new ArrayList<EISchemaAttribute>();

	/**
	 * The setters take any value unchecked, and -1 stands for an unbounded maxOccurs.
	 */
	private int minOccurs = 1;

	private int maxOccurs = 1;

	protected EISchemaElement(String name) {
		super(name);
	}

	public List<EISchemaAttribute> getAttributes() {
		return attributes;
	}

	public void addAttributes(List<EISchemaAttribute> atts) {
		addChildren(attributes, atts);
	}

	public int getMinOccurs() {
		return minOccurs;
	}

	public void setMinOccurs(int minOccurs) {
		this.minOccurs = minOccurs;
	}

	public int getMaxOccurs() {
		return maxOccurs;
	}

	public void setMaxOccurs(int maxOccurs) {
		this.maxOccurs = maxOccurs;
	}
}
