/*
 * Opens a fixed local directory as a Git repository through the javagit DotGit API, gets its
 * working tree and asks it for the current branch, printing any I/O or Git error instead of
 * throwing it.
 */
package fenrinex.server.classRepositories.gitFileRepository;

import edu.nyu.cs.javagit.api.DotGit;
import edu.nyu.cs.javagit.api.JavaGitException;
import edu.nyu.cs.javagit.api.WorkingTree;

import java.io.File;
import java.io.IOException;

public class GitRepositoryClassesList {
	
	public static void listClasses() {
	    	try {
	    		File repositoryDirectory = new File("C:\\eclipse\\workspace\\TravelLog");
	    		DotGit dotGit = DotGit.getInstance(repositoryDirectory);

	    		WorkingTree wt = dotGit.getWorkingTree();
	    		wt.getCurrentBranch();
	    		
	    	} catch (IOException ex) {
	    		ex.printStackTrace();
      		} catch (JavaGitException e) {
	    		e.printStackTrace();
			}
	    }
}
