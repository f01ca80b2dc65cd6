/*
 * Reads the latest revision of one repository file and returns its bytes decoded with the
 * platform's default charset. On an SVNException the error is printed and whatever was received so
 * far, possibly an empty string, is returned.
 */
package fenrinex.server.classRepositories.subversionFileRepository;

import java.io.ByteArrayOutputStream;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNProperties;
import org.tmatesoft.svn.core.io.SVNRepository;

public class GetFileContent {
    
    public static String getClassFile(String repositoryURL, String username, String password, String filePath) {
    	ByteArrayOutputStream baos = new ByteArrayOutputStream();
    	
    	SVNRepository repository = null;
    	try {
    		repository = SubversionRepositoryConnection.connect(repositoryURL, username, password);
    		SVNProperties fileProperties = new SVNProperties();
    		repository.getFile(filePath, -1, fileProperties, baos);
		} catch (SVNException e) {
			e.printStackTrace();
		} finally {
			if (repository != null) {
				repository.closeSession();
			}
		}
    		
    	return baos.toString();
    }
}
