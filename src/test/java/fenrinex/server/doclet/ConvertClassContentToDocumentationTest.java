/*
 * Checks that ConvertClassContentToDocumentation.loadClassDocumentation turns Java source text and
 * a class name into one JSON object. The object's keys are constants of that class and of
 * GetClassMethods. It holds the class's package, name, description, superclass, modifiers, imports
 * and tag names, plus arrays of constructors, methods and fields. The first test uses a fully
 * written class, and the second uses an interface declared in no package.
 */
package fenrinex.server.doclet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.codehaus.jettison.json.JSONObject;
import org.junit.Test;

public class ConvertClassContentToDocumentationTest {
	
	@Test
	public void loadClassDocumentationFlattensTheClass() throws Exception {
		// The first argument is the source text of the file and the second names its class.
		JSONObject documentation = ConvertClassContentToDocumentation.loadClassDocumentation(
				"package travel.log;\n"
				+ "import java.util.ArrayList;\n"
				+ "import java.util.List;\n"
				+ "/**\n * A trip of the log.\n * @author Tester\n * @since 1.0\n */\n"
				+ "public final class Trip extends ArrayList<String> {\n"
				+ "	private List<String> stops;\n"
				+ "	/** Starts a trip. */\n"
				+ "	public Trip(int distance, String note) {}\n"
				+ "	/** Stops of a leg. */\n"
				+ "	public static synchronized List<String> leg(int from, String[] names) { return null; }\n"
				+ "}\n", "Trip");
		
		assertEquals("travel.log", documentation.getString(ConvertClassContentToDocumentation.CLASS_PACKAGE));
		assertEquals("Trip", documentation.getString(ConvertClassContentToDocumentation.CLASS_NAME));
		// The description leaves out the block tags, so @author and @since do not appear in it.
		assertEquals("A trip of the log.", documentation.getString(ConvertClassContentToDocumentation.CLASS_DESCRIPTION));
		// The superclass is expected as a qualified name without type arguments, even though the
		// source extends ArrayList<String>.
		assertEquals("java.util.ArrayList", documentation.getString(ConvertClassContentToDocumentation.SUPER_CLASS));
		assertEquals("public final", documentation.getString(ConvertClassContentToDocumentation.CLASS_MODIFIERS));
		assertEquals("[\"java.util.ArrayList\",\"java.util.List\"]",
				documentation.getJSONArray(ConvertClassContentToDocumentation.CLASS_IMPORTS).toString());
		// Only the tag names, with their "@", are kept, in source order. Their text is dropped.
		assertEquals("[\"@author\",\"@since\"]", documentation.getJSONArray(ConvertClassContentToDocumentation.CLASS_TAGS).toString());
		
		JSONObject constructor = documentation.getJSONArray(ConvertClassContentToDocumentation.CLASS_CONSTRUCTORS).getJSONObject(0);
		assertEquals("Trip", constructor.getString(GetClassMethods.METHOD_NAME));
		// A constructor is expected to have an empty return type, not a missing one.
		assertEquals("", constructor.getString(GetClassMethods.METHOD_RETURN_TYPE));
		assertEquals("int distance, String note", constructor.getString(GetClassMethods.METHOD_PARAMETERS));
		assertEquals("Starts a trip.", constructor.getString(GetClassMethods.METHOD_DESCRIPTION));
		
		JSONObject method = documentation.getJSONArray(ConvertClassContentToDocumentation.CLASS_METHODS).getJSONObject(0);
		assertEquals("leg", method.getString(GetClassMethods.METHOD_NAME));
		assertEquals("public static synchronized", method.getString(GetClassMethods.METHOD_MODIFIERS));
		// A return type is expected qualified and with its type arguments.
		assertEquals("java.util.List<java.lang.String>", method.getString(GetClassMethods.METHOD_RETURN_TYPE));
		// Parameters use simple type names, and the array parameter String[] names shows only its
		// element type, "String".
		assertEquals("int from, String names", method.getString(GetClassMethods.METHOD_PARAMETERS));
		
		JSONObject field = documentation.getJSONArray(ConvertClassContentToDocumentation.CLASS_FIELDS).getJSONObject(0);
		assertEquals("stops", field.getString(ConvertClassContentToDocumentation.FIELD_NAME));
		assertEquals("java.util.List<java.lang.String>", field.getString(ConvertClassContentToDocumentation.FIELD_TYPE));
	}
	
	@Test
	public void anInterfaceWithoutPackageHasNoPackageNorSuperclass() throws Exception {
		JSONObject documentation = ConvertClassContentToDocumentation.loadClassDocumentation(
				"interface Named { String name(); }", "Named");
		
		// With no package declaration, the key is missing from the object altogether.
		assertFalse(documentation.has(ConvertClassContentToDocumentation.CLASS_PACKAGE));
		// An interface has no superclass, and this is expected as an empty string, not a missing
		// key.
		assertEquals("", documentation.getString(ConvertClassContentToDocumentation.SUPER_CLASS));
	}
}
