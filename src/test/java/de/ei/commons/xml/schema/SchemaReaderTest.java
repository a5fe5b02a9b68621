/*
 * Reads src/test/resources/order.xsd and checks the tree SchemaReader builds: node kinds, names,
 * type names, paths, occurrence bounds, attributes, enum values and documentation. It also checks
 * the printout of main, and that failed reads throw SchemaReadException while keeping the last
 * good result.
 */
package de.ei.commons.xml.schema;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.ei.commons.xml.schema.SchemaReader.SchemaReadException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SchemaReaderTest {

	private static final File SAMPLE = new File("src/test/resources/order.xsd");

	@TempDir
	File dir;

	@Test
	void sampleIsReadIntoATree() throws SchemaReadException {
		final SchemaReader reader = new SchemaReader();
		reader.readSchema(SAMPLE, "order");
		// The root "order" has a model group, so it comes back as an EIStructuredElement.
		final EIStructuredElement root = assertInstanceOf(EIStructuredElement.class, reader.getResult());
		final List<EISchemaElement> subs = root.getSubElements();

		assertEquals("An order", root.getDocumentation());
		assertEquals(List.of("customer", "item", "status"), subs.stream().map(EISchemaObject::getName).toList());
		// Each sub-element is simple; its type name is that of its simple type or of the nearest
		// named base.
		assertEquals(List.of("string", "int", "token"),
				subs.stream().map(e -> ((EISimpleElement) e).getTypeName()).toList());
		assertEquals("/order/item", subs.get(1).getPath());
		assertEquals(0, subs.get(1).getMinOccurs());
		// -1 stands for maxOccurs unbounded, and minOccurs 0 makes item optional.
		assertEquals(-1, subs.get(1).getMaxOccurs());
		assertEquals(2, subs.get(2).getMaxOccurs());

		final EISchemaAttribute unit = subs.get(1).getAttributes().get(0);
		assertEquals("/order/item/@unit", unit.getPath());
		assertEquals("Unit of the amount", unit.getDocumentation());
		assertEquals(List.of("kg", "piece"), unit.getEnumeration().stream().map(EISchemaObject::getName).toList());

		final EIEnumValue open = ((EISimpleElement) subs.get(2)).getEnumeration().get(0);
		// An enum value's path is its element's path plus "=" and the value.
		assertEquals("/order/status=open", open.getPath());
		assertEquals("Not yet sent", open.getDocumentation());
		// The second enum value has no annotation, so its documentation is null.
		assertNull(((EISimpleElement) subs.get(2)).getEnumeration().get(1).getDocumentation());
	}

	@Test
	void mainPrintsTheTree() throws SchemaReadException {
		final PrintStream err = System.err;
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		// main prints to System.err, so the stream is swapped for a buffer and restored in
		// finally, even if main throws.
		System.setErr(new PrintStream(out, true, StandardCharsets.UTF_8));
		try {
			SchemaReader.main(new String[] {SAMPLE.getPath(), "order"});
		} finally {
			System.setErr(err);
		}
		// Each printed line holds the path, the name with its type after "T:", and the
		// documentation, separated by " - ".
		assertTrue(out.toString(StandardCharsets.UTF_8).contains("/order/customer - customer(T:string) - Name of the customer"));
	}

	@Test
	void failedReadsKeepTheEarlierResult() throws Exception {
		final SchemaReader reader = new SchemaReader();
		final File nested = new File(dir, "nested.xsd");
		// A choice nested inside a sequence is a component SchemaReader does not support.
		Files.writeString(nested.toPath(), "<xs:schema xmlns:xs='http://www.w3.org/2001/XMLSchema'><xs:element name='a'>"
				+ "<xs:complexType><xs:sequence><xs:choice><xs:element name='b'/></xs:choice></xs:sequence>"
				+ "</xs:complexType></xs:element></xs:schema>");
		reader.readSchema(SAMPLE, "order");
		final EISchemaElement earlier = reader.getResult();

		// Three failures: a root element the schema lacks, a missing file with cause
		// FileNotFoundException, and the nested group with cause
		// UnsupportedSchemaComponentException.
		assertThrows(SchemaReadException.class, () -> reader.readSchema(SAMPLE, "invoice"));
		assertInstanceOf(FileNotFoundException.class,
				assertThrows(SchemaReadException.class, () -> reader.readSchema(new File(dir, "none.xsd"), "order")).getCause());
		assertInstanceOf(SchemaReader.UnsupportedSchemaComponentException.class,
				assertThrows(SchemaReadException.class, () -> reader.readSchema(nested, "a")).getCause());
		// None of the failed reads replaced the earlier result.
		assertSame(earlier, reader.getResult());
	}
}
