package fenrinex.server.doclet;

import com.sun.javadoc.ClassDoc;
import com.sun.javadoc.RootDoc;
import com.sun.tools.javadoc.Main;

import java.io.File;

/**
 * A doclet: the javadoc tool parses one source file and hands its classes to start.
 */
public class GetJavaClassDocumentation {
	
	private static ClassDoc classDoc;
	
	/**
	 * The first class of the file.
	 */
	public static ClassDoc getClassDoc(File file) {
		Main.execute("javadoc", GetJavaClassDocumentation.class.getName(), file.getPath());
		return classDoc;
	}
	
	public static boolean start(RootDoc root) {
		classDoc = root.classes()[0];
		return true;
	}
}
