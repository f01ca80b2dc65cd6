// Stand-in for the javadoc tool, gone from the JDK since 13: it parses the source files with the
// JDK's compiler API and hands their top-level classes to the doclet's start(RootDoc).
package com.sun.tools.javadoc;

import com.sun.javadoc.ClassDoc;
import com.sun.javadoc.RootDoc;
import com.sun.source.tree.ClassTree;
import com.sun.source.tree.CompilationUnitTree;
import com.sun.source.tree.Tree;
import com.sun.source.util.DocTrees;
import com.sun.source.util.JavacTask;
import com.sun.source.util.TreePath;

import java.util.ArrayList;
import java.util.List;

import javax.lang.model.util.Elements;
import javax.lang.model.util.Types;
import javax.tools.JavaCompiler;
import javax.tools.StandardJavaFileManager;
import javax.tools.ToolProvider;

public class Main {
	
	static DocTrees trees;
	static Elements elements;
	static Types types;
	
	/**
	 * Returns 0 when the doclet's start returns true. Compiler diagnostics are not printed: a
	 * public class in a temp file of another name draws one every time.
	 */
	public static int execute(String programName, String docletClassName, String... args) {
		JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
		// Closing the file manager releases the class path's jars, which every run opens again.
		try (StandardJavaFileManager fileManager = compiler.getStandardFileManager(null, null, null)) {
			JavacTask task = (JavacTask) compiler.getTask(null, fileManager, diagnostic -> { }, null, null,
					fileManager.getJavaFileObjects(args));
			trees = DocTrees.instance(task);
			elements = task.getElements();
			types = task.getTypes();
			Iterable<? extends CompilationUnitTree> units = task.parse();
			task.analyze();
			
			List<ClassDoc> classes = new ArrayList<>();
			for (CompilationUnitTree unit : units) {
				for (Tree declaration : unit.getTypeDecls()) {
					if (declaration instanceof ClassTree) {
						classes.add(new ElementDoc(trees.getElement(TreePath.getPath(unit, declaration))));
					}
				}
			}
			RootDoc root = () -> classes.toArray(new ClassDoc[0]);
			return (Boolean) Class.forName(docletClassName).getMethod("start", RootDoc.class).invoke(null, root) ? 0 : 1;
		} catch (Exception e) {
			e.printStackTrace();
			return 1;
		}
	}
}
