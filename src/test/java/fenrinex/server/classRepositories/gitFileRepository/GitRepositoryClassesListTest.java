/*
 * Tests GitRepositoryClassesList.listClasses, which takes no arguments and works on a fixed
 * folder, by what it prints to standard error. The folder is deleted before each test, so one test
 * builds a repository there with git and expects nothing printed, while the other expects a
 * printed exception.
 */
package fenrinex.server.classRepositories.gitFileRepository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;

import org.junit.Before;
import org.junit.Test;

public class GitRepositoryClassesListTest {
	
	// The job's fixed folder, relative to the tests' working directory in target/ on Linux.
	private static final File REPOSITORY = new File("C:\\eclipse\\workspace\\TravelLog");
	
	@Before
	public void removeRepository() throws Exception {
		if (REPOSITORY.exists()) {
			// Sorting in reverse order puts each path before its parent folder, so every folder is
			// already empty when File.delete reaches it.
			Files.walk(REPOSITORY.toPath()).sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
		}
	}
	
	private static String listClassesFailures() {
		PrintStream err = System.err;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setErr(new PrintStream(printed));
		try {
			GitRepositoryClassesList.listClasses();
		} finally {
			// This runs in finally so that, if listClasses throws, later tests do not keep writing
			// into the buffer.
			System.setErr(err);
		}
		return printed.toString();
	}
	
	@Test
	public void findsTheCurrentBranchOfTheRepositoryInItsFolder() throws Exception {
		REPOSITORY.mkdirs();
		assertEquals(0, new ProcessBuilder("sh", "-c", "git init -q && git -c user.name=Tester -c user.email=tester@localhost"
				+ " commit -q --allow-empty -m First").directory(REPOSITORY).inheritIO().start().waitFor());
		
		assertEquals("", listClassesFailures());
	}
	
	@Test
	public void printsTheFailureWithoutARepository() {
		assertTrue(listClassesFailures().contains("Exception"));
	}
}
