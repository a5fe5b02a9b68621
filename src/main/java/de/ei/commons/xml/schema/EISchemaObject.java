package de.ei.commons.xml.schema;

import java.util.List;

/**
 * Base of every item of the tree that SchemaReader builds: a name, the parent the item was added
 * to and the annotation of its schema component.
 */
public abstract class EISchemaObject {

	private final String name;

	private EISchemaObject parent;

	private EIAnnotationTree annotation;

	protected EISchemaObject(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * The item's place from the root down, e.g. <code>/order/item</code> for an element,
	 * <code>/order/item/@sku</code> for an attribute and <code>/order/item/@sku=A</code> for an
	 * enum value.
	 */
	public String getPath() {
		return (parent == null ? "" : parent.getPath()) + getPathStep();
	}

	/** The part of the path that this item adds to its parent's path. */
	protected String getPathStep() {
		return "/" + name;
	}

	/** The text of the documentation of the annotation, or null if there is none. */
	public String getDocumentation() {
		return annotation == null ? null : annotation.getDocumentation();
	}

	public void setAnnotation(EIAnnotationTree annotation) {
		this.annotation = annotation;
	}

	/** Adds the children to the list of this item and makes it their parent. */
	protected <T extends EISchemaObject> void addChildren(List<T> list, List<? extends T> children) {
		for (T child : children) {
			((EISchemaObject) child).parent = this;
			list.add(child);
		}
	}
}
