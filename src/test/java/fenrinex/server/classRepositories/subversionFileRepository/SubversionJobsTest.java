package fenrinex.server.classRepositories.subversionFileRepository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Runs the Subversion jobs against svnserve on 127.0.0.1, over a repository seeded with
 * Readme.txt and src/app/A.java.
 */
public class SubversionJobsTest {
	
	private static final String USER = "tester";
	private static final String PASSWORD = "secret";
	private static Process svnserve;
	private static File repository;
	private static String url;
	
	/**
	 * The test fails unless the command exits with 0. inheritIO shows the command's output in the
	 * test log.
	 */
	private static void run(String... command) throws Exception {
		assertEquals(0, new ProcessBuilder(command).inheritIO().start().waitFor());
	}
	
	@BeforeClass
	public static void startSvnserve() throws Exception {
		File root = Files.createTempDirectory("svnserve").toFile();
		repository = new File(root, "repository");
		run("svnadmin", "create", repository.getPath());
		// This config turns off anonymous access, gives write access to users who log in, and
		// reads passwords from conf/passwd, which the next line writes.
		Files.writeString(new File(repository, "conf/svnserve.conf").toPath(),
				"[general]\nanon-access = none\nauth-access = write\npassword-db = passwd\n");
		Files.writeString(new File(repository, "conf/passwd").toPath(), "[users]\n" + USER + " = " + PASSWORD + "\n");
		
		int port;
		// Port 0 makes the operating system choose a free port. The socket is closed at once so
		// that svnserve can bind that port.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		svnserve = new ProcessBuilder("svnserve", "-d", "--foreground", "-r", root.getPath(), "--listen-host", "127.0.0.1",
				"--listen-port", String.valueOf(port)).inheritIO().start();
		// Polls up to 50 times, 100 ms apart (about 5 seconds), until svnserve accepts a
		// connection. If it never does, the loop ends quietly and the svn import below fails
		// instead.
		for (int tries = 0; tries < 50; tries++) {
			try (Socket socket = new Socket("127.0.0.1", port)) {
				break;
			} catch (IOException notYet) {
				Thread.sleep(100);
			}
		}
		// The path /repository is resolved against the root folder that was passed to svnserve
		// with -r.
		url = "svn://127.0.0.1:" + port + "/repository";
		
		File seed = new File(root, "seed");
		new File(seed, "src/app").mkdirs();
		Files.writeString(new File(seed, "Readme.txt").toPath(), "Read me");
		Files.writeString(new File(seed, "src/app/A.java").toPath(), "class A {}");
		// --non-interactive and --no-auth-cache stop svn from prompting for credentials and from
		// storing the password.
		run("svn", "import", "-q", "-m", "Seed", "--username", USER, "--password", PASSWORD, "--non-interactive",
				"--no-auth-cache", seed.getPath(), url);
	}
	
	@AfterClass
	public static void stopSvnserve() {
		svnserve.destroy();
	}
	
	@Test
	public void listEntriesGivesEachFileOnceWithItsFolder() throws Exception {
		JSONArray entries = ListRepositoryFiles.listEntries(url, USER, PASSWORD);
		List<String> paths = new ArrayList<>();
		for (int i = 0; i < entries.length(); i++) {
			JSONObject entry = entries.getJSONObject(i);
			assertEquals(USER, entry.getString(ListRepositoryFiles.AUTHOR));
			assertTrue(entry.getLong(ListRepositoryFiles.TIME) > 0);
			// An entry is recorded as folder:name. A file at the root has an empty folder, which
			// gives ":Readme.txt".
			paths.add(entry.getString(ListRepositoryFiles.FOLDER) + ":" + entry.getString(ListRepositoryFiles.NAME));
		}
		assertEquals(1, Collections.frequency(paths, ":Readme.txt"));
		assertEquals(1, Collections.frequency(paths, "src/app:A.java"));
		// Folders must not appear as entries of their own. Only files are listed.
		assertTrue(Collections.disjoint(paths, List.of(":src", "src:app")));
	}
	
	@Test
	public void getClassFileReadsTheContent() {
		assertEquals("class A {}", GetFileContent.getClassFile(url, USER, PASSWORD, "src/app/A.java"));
	}
	
	@Test
	public void saveAddsTheFileUnderTheParentFolderOrItsNewSubfolder() {
		// A null subfolder puts B.java directly in src/app. The value "lib" creates src/app/lib
		// and puts C.java inside it.
		assertTrue(AddFile.save(url, USER, PASSWORD, "src/app", null, "B.java", "class B {}"));
		assertTrue(AddFile.save(url, USER, PASSWORD, "src/app", "lib", "C.java", "class C {}"));
		
		assertEquals("class B {}", GetFileContent.getClassFile(url, USER, PASSWORD, "src/app/B.java"));
		assertEquals("class C {}", GetFileContent.getClassFile(url, USER, PASSWORD, "src/app/lib/C.java"));
	}
	
	@Test
	public void updateReplacesTheContent() {
		assertTrue(AddFile.save(url, USER, PASSWORD, "src", null, "Edited.java", "class Edited {}"));
		assertTrue(EditFile.update(url, USER, PASSWORD, "src", "Edited.java", "class Edited { int count; }"));
		
		assertEquals("class Edited { int count; }", GetFileContent.getClassFile(url, USER, PASSWORD, "src/Edited.java"));
	}
	
	@Test
	public void aWrongPasswordGivesNothing() {
		// A failed login gives an empty array, an empty string or false, not an exception.
		assertEquals(0, ListRepositoryFiles.listEntries(url, USER, "wrong").length());
		assertEquals("", GetFileContent.getClassFile(url, USER, "wrong", "src/app/A.java"));
		assertFalse(AddFile.save(url, USER, "wrong", "src", null, "Wrong.java", "class Wrong {}"));
	}
	
	@Test
	public void aFailedSaveOrUpdateReturnsFalseAndLeavesNoTransaction() {
		String fileURL = "file://" + repository.getPath();
		// The save fails because src/app/A.java already exists. The update fails because
		// Missing.java does not exist. An empty db/transactions folder shows that both failed
		// edits were aborted.
		assertFalse(AddFile.save(fileURL, USER, PASSWORD, "src/app", null, "A.java", "class A {}"));
		assertFalse(EditFile.update(fileURL, USER, PASSWORD, "src/app", "Missing.java", "class Missing {}"));
		assertEquals(0, new File(repository, "db/transactions").list().length);
	}
}
