/*
 * Commits one new text file to a Subversion repository in a single commit, optionally inside a new
 * subfolder created in the same commit. Each step goes through SVNKit's commit editor, whose open
 * and add calls must be matched by closes in reverse order before closeEdit. Returns true when the
 * commit completes and false after any SVNException, and the session is closed in both cases.
 */
package fenrinex.server.classRepositories.subversionFileRepository;

import java.io.ByteArrayInputStream;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.io.ISVNEditor;
import org.tmatesoft.svn.core.io.SVNRepository;
import org.tmatesoft.svn.core.io.diff.SVNDeltaGenerator;

public class AddFile {
	
	public static boolean save(String repositoryURL, String username, String password, String parentFolderName,
			String newSubFolderName, String fileName, String newFileContent) {
		
		SVNRepository repository = null;
		ISVNEditor repositoryEditor = null;
		try {
			repository = SubversionRepositoryConnection.connect(repositoryURL, username, password);
			String logMessage = new StringBuilder("Creating file: ").append(fileName).toString();
			repositoryEditor = repository.getCommitEditor(logMessage,null);
			
			// A revision of -1 means the latest one, so the edit is based on the repository head.
			repositoryEditor.openRoot(-1);
			repositoryEditor.openDir(parentFolderName,-1);
			
			// With a null subfolder name, the file is added straight under the parent folder. The
			// editor takes every path from the root, as "src/lib" and "src/lib/Main.java".
			StringBuilder folderPath = new StringBuilder(parentFolderName);
			if (newSubFolderName != null) {
				repositoryEditor.addDir(folderPath.append("/").append(newSubFolderName).toString(), null, -1);	
			}
			String filePath = folderPath.append("/").append(fileName).toString();
			
			repositoryEditor.addFile(filePath, null, -1);
			repositoryEditor.applyTextDelta(filePath, null);
			
			SVNDeltaGenerator deltaGenerator = new SVNDeltaGenerator();
			// Passing true asks for a checksum of the sent bytes, which closeFile hands back so
			// the server can verify the content; the text is encoded with the platform's default
			// charset.
			String checksum = deltaGenerator.sendDelta(filePath,new ByteArrayInputStream(newFileContent.getBytes()), repositoryEditor, true);
			
			repositoryEditor.closeFile(filePath, checksum);
			if (newSubFolderName != null) {
				repositoryEditor.closeDir();
			}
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
