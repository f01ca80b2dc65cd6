/*
 * Converts the constructor and method documentation of a class into JSON arrays of objects that
 * share one set of five keys: name, modifiers, return type, parameters and comment text.
 * Constructors get an empty return type so both kinds have the same shape, and the parameters of
 * each are rendered as a single string.
 */
package fenrinex.server.doclet;

import com.sun.javadoc.ConstructorDoc;
import com.sun.javadoc.MethodDoc;
import com.sun.javadoc.Parameter;
import com.sun.javadoc.Type;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

public class GetClassMethods {
	
	public static String METHOD_NAME = "method_name";
	public static String METHOD_PARAMETERS = "method_parameters";
	public static String METHOD_DESCRIPTION = "method_description";
	public static String METHOD_RETURN_TYPE = "method_return_type";
	public static String METHOD_MODIFIERS = "method_modifiers";

	
	public static JSONArray listMethods(MethodDoc[] methodsDoc) {
		JSONArray jsonMethods = new JSONArray();

		for (int i = 0; i < methodsDoc.length; i++) {
			jsonMethods.put(getObjectFromMethodsDoc(methodsDoc[i]));
		}
		return jsonMethods;
	}
	
	public static JSONArray listConstructors(ConstructorDoc[] constructorDoc) {
		JSONArray jsonMethods = new JSONArray();

		for (int i = 0; i < constructorDoc.length; i++) {
			jsonMethods.put(getObjectFromConstructorDoc(constructorDoc[i]));
		}
		return jsonMethods;
	}
	
	/**
	 * Builds a comma-separated list of "type name" pairs, e.g. (int count, String label) gives
	 * "int count, String label", and no parameters give "".
	 */
	private static String getParameterString( Parameter[] ps ) {
		String result = "";
		for( int i = 0; i < ps.length; i++ ) {
			Type type = ps[i].type();
			// Primitive types use their type name; any other type uses the simple name of its
			// class, so java.util.List<String> becomes "List" with no package or type arguments.
			String typeName = type.isPrimitive() ? type.typeName() : type.asClassDoc().name();
			result += typeName + " " + ps[i].name();
			
			// Only parameters before the last are followed by a comma, so the string has no
			// trailing separator.
			if( i < ps.length - 1 ) {
				result += ", ";
			}
		}
		return result;
	}
	
	private static JSONObject getObjectFromConstructorDoc(ConstructorDoc constructorDocumentation) { 
		JSONObject jsonEntry = new JSONObject();
		
		try {
			jsonEntry.put(METHOD_NAME, constructorDocumentation.name());
			jsonEntry.put(METHOD_MODIFIERS, constructorDocumentation.modifiers());
			jsonEntry.put(METHOD_RETURN_TYPE, "");
			jsonEntry.put(METHOD_PARAMETERS, getParameterString(constructorDocumentation.parameters()));
			jsonEntry.put(METHOD_DESCRIPTION, constructorDocumentation.commentText());

		} catch (JSONException e) {
			e.printStackTrace();
		} 
	    return jsonEntry;
	}
	
	private static JSONObject getObjectFromMethodsDoc(MethodDoc methodDocumentation) { 
		JSONObject jsonEntry = new JSONObject();
		
		try {
			jsonEntry.put(METHOD_NAME, methodDocumentation.name());
			jsonEntry.put(METHOD_MODIFIERS, methodDocumentation.modifiers());
			jsonEntry.put(METHOD_RETURN_TYPE, methodDocumentation.returnType().toString());
			jsonEntry.put(METHOD_PARAMETERS, getParameterString(methodDocumentation.parameters()));
			jsonEntry.put(METHOD_DESCRIPTION, methodDocumentation.commentText());

		} catch (JSONException e) {
			e.printStackTrace();
		} 
	    return jsonEntry;
	}
}
