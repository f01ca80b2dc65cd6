/*
 * Turns the source text of one Java class into a JSON description. The text is written to a
 * temporary .java file, handed to GetJavaClassDocumentation.getClassDoc to get a ClassDoc, and the
 * file is deleted again. The ClassDoc's package, name, comment, superclass and modifiers form the
 * base object, to which tags, imports, constructors, methods and fields are added as arrays, the
 * constructor and method arrays coming from GetClassMethods. The public constants are the JSON
 * keys.
 */
package fenrinex.server.doclet;

import com.sun.javadoc.ClassDoc;
import com.sun.javadoc.FieldDoc;
import com.sun.javadoc.Tag;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

public class ConvertClassContentToDocumentation {
	
	public static String CLASS_PACKAGE = "class_package";
	public static String CLASS_NAME = "class_name";
	public static String CLASS_DESCRIPTION = "class_description";
	public static String SUPER_CLASS = "super_class";
	public static String CLASS_MODIFIERS = "class_modifiers";
	public static String CLASS_IMPORTS = "class_imports";
	public static String CLASS_CONSTRUCTORS = "class_constructors";
	public static String CLASS_METHODS = "class_methods";
	public static String CLASS_FIELDS = "class_fields";
	public static String CLASS_TAGS = "class_tags";
	public static String FIELD_NAME = "field_name";
	public static String FIELD_TYPE = "field_type";
	
	public static JSONObject loadClassDocumentation(String classContent, String fileName) {
		File file = getTempFile(classContent, fileName);
		ClassDoc classDocumentation = GetJavaClassDocumentation.getClassDoc(file);
		// The temporary file is deleted as soon as the ClassDoc is obtained, before any of its
		// members are read.
		file.delete();
		JSONObject jsonClassDoc = getObjectFromClassDoc(classDocumentation);
		
		// One JSONException skips the remaining keys, while those already put stay in the returned
		// object.
		try {
			jsonClassDoc.put(CLASS_TAGS, listTags(classDocumentation.tags()));
			jsonClassDoc.put(CLASS_IMPORTS, listImports(classDocumentation.importedClasses()));
			jsonClassDoc.put(CLASS_CONSTRUCTORS, GetClassMethods.listConstructors(classDocumentation.constructors()));
			jsonClassDoc.put(CLASS_METHODS, GetClassMethods.listMethods(classDocumentation.methods()));
			jsonClassDoc.put(CLASS_FIELDS, listFields(classDocumentation.fields()));
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return jsonClassDoc;	
	}
	
	private static File getTempFile(String classContent, String fileName) {
		File tempFile = null;
		
		try {
			// fileName is only a prefix: random characters are added before ".java", and Java
			// rejects prefixes shorter than three characters with IllegalArgumentException.
			tempFile = File.createTempFile(fileName, ".java");
			OutputStream out = new FileOutputStream(tempFile);
			out.write(classContent.getBytes());
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// After an IOException this is null if creation failed, or a file holding part or none of
		// the content.
		return tempFile;
	}

	private static JSONObject getObjectFromClassDoc(ClassDoc classDocumentation) { 
		JSONObject jsonEntry = new JSONObject();
		try {
			if(classDocumentation.containingPackage() != null) {
				jsonEntry.put(CLASS_PACKAGE, classDocumentation.containingPackage().name());
			}
			
			jsonEntry.put(CLASS_NAME, classDocumentation.name());
			jsonEntry.put(CLASS_DESCRIPTION, classDocumentation.commentText());
			// Classes with no superclass, such as interfaces, get an empty string so the key is
			// always present.
			if(classDocumentation.superclass() != null) {
				jsonEntry.put(SUPER_CLASS, classDocumentation.superclass().toString());
			} else {
				jsonEntry.put(SUPER_CLASS, "");
			}
			jsonEntry.put(CLASS_MODIFIERS, classDocumentation.modifiers());

		} catch (JSONException e) {
			e.printStackTrace();
		} 
	    return jsonEntry;
	}
    
	
	private static JSONArray listImports(ClassDoc[] imports) {
		JSONArray importsString = new JSONArray();
		
		for (int t = 0; t < imports.length; t++) {
			importsString.put(imports[t].toString());
		}
		return importsString;
	}
	
	private static JSONArray listFields(FieldDoc[] fieldDoc) {
		JSONArray jsonFields = new JSONArray();
		
		for (int i = 0; i < fieldDoc.length; i++) {
			try {
				JSONObject jsonEntry = new JSONObject();
				jsonEntry.put(FIELD_NAME, fieldDoc[i].name());
				jsonEntry.put(FIELD_TYPE, fieldDoc[i].type().toString());
				jsonFields.put(jsonEntry);
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return jsonFields;
	}
	
	private static JSONArray listTags(Tag[] tags) {
		JSONArray tagsString = new JSONArray();
		
		for (int t = 0; t < tags.length; t++) {
			// Only the tag's name is kept, e.g. "@author", not its text.
			tagsString.put(tags[t].name());
		}
		return tagsString;
	}
}
