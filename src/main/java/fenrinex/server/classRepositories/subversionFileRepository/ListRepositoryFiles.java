/*
 * Walks the whole Subversion repository tree at its latest revision, starting at the root, and
 * returns a JSON array with one object per file; folders add no entry of their own but are
 * searched recursively. Each object holds the file's folder path, name, last-change time and
 * author under the keys below. If an SVNException occurs the walk stops and the entries gathered
 * so far are returned.
 */
package fenrinex.server.classRepositories.subversionFileRepository;

import java.util.Collection;
import java.util.Iterator;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;
import org.tmatesoft.svn.core.SVNDirEntry;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNNodeKind;
import org.tmatesoft.svn.core.io.SVNRepository;

public class ListRepositoryFiles {
    
	public static String FOLDER = "folder";
	public static String NAME = "name";
	public static String TIME = "time";
	public static String AUTHOR = "author";
	
	public static JSONArray listEntries(String repositoryURL, String username, String password) {
	    JSONArray entries = new JSONArray();
	    
	    SVNRepository repository = null;
	    try {
	    	repository = SubversionRepositoryConnection.connect(repositoryURL, username, password);
	      	// An empty string is the repository root, the path from which every folder path below
	      	// is built.
	      	listFilesFromFolder(repository, "", entries);
	    } catch (SVNException e) {
	      	e.printStackTrace();
	    } finally {
	    	if (repository != null) {
	    		repository.closeSession();
	    	}
	    }

	    return entries;
    } 
    
    @SuppressWarnings("unchecked")
	private static void listFilesFromFolder(SVNRepository repository, String folder,
    								 JSONArray entries) throws SVNException {
    	
    	Collection<SVNDirEntry> subversionEntries = repository.getDir(folder, -1, null, (Collection<SVNDirEntry>) null);
    	Iterator<SVNDirEntry> iterator = subversionEntries.iterator();

    	while (iterator.hasNext()) {
    		SVNDirEntry subversionEntry = iterator.next();
    		
    		// Every entry that is not a file, not only directories, is treated as a folder and
    		// descended into.
    		if(subversionEntry.getKind() != SVNNodeKind.FILE) { 
    			listFilesFromFolder(repository, getFolderPath(folder, subversionEntry), entries);	     
    		} else {
    			entries.put(getObjectFromRepositoryFile(subversionEntry, folder));
    		}
    	}
    }
    
    /**
     * Joins a parent path and an entry name: "" and "src" give "src", while "src" and "lib" give
     * "src/lib".
     */
    public static String getFolderPath(String path, SVNDirEntry subversionEntry) {
    	String folderPath;

    	if (path.equals("")) {
    		folderPath = subversionEntry.getName();
    	} else {
    		folderPath = new StringBuilder(path).append("/").append(subversionEntry.getName()).toString();
        }
    	
        return folderPath;
    }
    
    private static JSONObject getObjectFromRepositoryFile(SVNDirEntry subversionEntry, String folder) {  
		JSONObject entry = new JSONObject();
		
		try {
			entry.put(FOLDER, folder);
			entry.put(NAME, subversionEntry.getName());
			// Stored as milliseconds since the epoch.
			entry.put(TIME, subversionEntry.getDate().getTime());
			entry.put(AUTHOR, subversionEntry.getAuthor());	

		} catch (JSONException e) {
			e.printStackTrace();
		}		
	 
	    return entry;
    }
}
