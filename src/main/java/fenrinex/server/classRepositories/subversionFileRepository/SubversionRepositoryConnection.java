package fenrinex.server.classRepositories.subversionFileRepository;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.auth.BasicAuthenticationManager;
import org.tmatesoft.svn.core.internal.io.dav.DAVRepositoryFactory;
import org.tmatesoft.svn.core.internal.io.fs.FSRepositoryFactory;
import org.tmatesoft.svn.core.internal.io.svn.SVNRepositoryFactoryImpl;
import org.tmatesoft.svn.core.io.ISVNEditor;
import org.tmatesoft.svn.core.io.SVNRepository;
import org.tmatesoft.svn.core.io.SVNRepositoryFactory;

public class SubversionRepositoryConnection {
	
	static {
		SVNRepositoryFactoryImpl.setup();
		DAVRepositoryFactory.setup();
		FSRepositoryFactory.setup();
	}
	
	/**
	 * Opens the repository at an svn://, http(s):// or file:// URL. The server checks the username
	 * and password on the first request.
	 */
	public static SVNRepository connect(String repositoryURL, String username, String password) throws SVNException {
		SVNRepository repository = SVNRepositoryFactory.create(SVNURL.parseURIEncoded(repositoryURL));
		repository.setAuthenticationManager(BasicAuthenticationManager.newInstance(username, password.toCharArray()));
		return repository;
	}
	
	/**
	 * Aborts an edit that failed, if one was opened, so that it leaves no transaction in the
	 * repository.
	 */
	public static void abortEdit(ISVNEditor repositoryEditor) {
		try {
			if (repositoryEditor != null) {
				repositoryEditor.abortEdit();
			}
		} catch (SVNException e) {
			e.printStackTrace();
		}
	}
}
