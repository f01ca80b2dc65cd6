/*
 * Replaces the whole content of an existing file in a Subversion repository with one commit: the
 * folder and file are opened through SVNKit's commit editor, the new text is sent as a delta, and
 * everything is closed in reverse order. Returns true on success, or false after printing the
 * SVNException and aborting the edit; the session is closed in both cases.
 */
package fenrinex.server.classRepositories.subversionFileRepository;

import java.io.ByteArrayInputStream;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.io.ISVNEditor;
import org.tmatesoft.svn.core.io.SVNRepository;
import org.tmatesoft.svn.core.io.diff.SVNDeltaGenerator;

public class EditFile {
	
	public static boolean update(String repositoryURL, String username, String password, String filePath,
			String fileName, String fileNewContent) {
		
		SVNRepository repository = null;
		ISVNEditor repositoryEditor = null;
		try {
			repository = SubversionRepositoryConnection.connect(repositoryURL, username, password);
			// The editor needs the file path from the root, e.g. folder "src" and name "Main.java"
			// give "src/Main.java".
			String filePathName = new StringBuilder().append(filePath).append("/").append(fileName).toString();
			String logMessage = new StringBuilder("Editing file: ").append(filePath).toString();
			repositoryEditor = repository.getCommitEditor(logMessage, null);
			
			repositoryEditor.openRoot(-1);
			repositoryEditor.openDir(filePath, -1);
			repositoryEditor.openFile(filePathName, -1);
			repositoryEditor.applyTextDelta(filePathName, null);
			
			SVNDeltaGenerator deltaGenerator = new SVNDeltaGenerator();
			String checksum = deltaGenerator.sendDelta(filePathName,new ByteArrayInputStream(fileNewContent.getBytes()), repositoryEditor, true);
			
			repositoryEditor.closeFile(filePathName, checksum);
			repositoryEditor.closeDir();
			repositoryEditor.closeDir();
			repositoryEditor.closeEdit();
			
			return true;
		} catch (SVNException e) {
			e.printStackTrace();
			SubversionRepositoryConnection.abortEdit(repositoryEditor);
			return false;
		} finally {
			if (repository != null) {
				repository.closeSession();
			}
		}
	}
}
