package fenrinex.server.classRepositories.gitFileRepository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Comparator;

import org.junit.Before;
import org.junit.Test;

public class GitRepositoryClassesListTest {
	
	// The job's fixed folder, relative to the tests' working directory in target/ on Linux.
	private static final File REPOSITORY = new File("C:\\eclipse\\workspace\\TravelLog");
	
	@Before
	public void removeRepository() throws Exception {
		if (REPOSITORY.exists()) {
			Files.walk(REPOSITORY.toPath()).sorted(Comparator.reverseOrder()).map(java.nio.file.Path::toFile).forEach(File::delete);
		}
	}
	
	private static String listClassesFailures() {
		PrintStream err = System.err;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setErr(new PrintStream(printed));
		try {
			GitRepositoryClassesList.listClasses();
		} finally {
			System.setErr(err);
		}
		return printed.toString();
	}
	
	private static void git(String... arguments) throws Exception {
		String[] command = new String[arguments.length + 5];
		command[0] = "git";
		command[1] = "-c";
		command[2] = "user.name=Tester";
		command[3] = "-c";
		command[4] = "user.email=tester@localhost";
		System.arraycopy(arguments, 0, command, 5, arguments.length);
		assertEquals(0, new ProcessBuilder(command).directory(REPOSITORY).inheritIO().start().waitFor());
	}
	
	@Test
	public void findsTheCurrentBranchOfTheRepositoryInItsFolder() throws Exception {
		REPOSITORY.mkdirs();
		git("init", "-q");
		Files.writeString(new File(REPOSITORY, "Trip.java").toPath(), "class Trip {}");
		git("add", "Trip.java");
		git("commit", "-q", "-m", "First");
		
		assertEquals("", listClassesFailures());
	}
	
	@Test
	public void printsTheFailureWithoutARepository() {
		assertTrue(listClassesFailures().contains("Exception"));
	}
}
