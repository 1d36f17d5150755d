/*
 * Exercises the document service against the test data source in this package. Most tests point
 * the static data source, sequence and debug settings of EBDocument and WebStorage at the local
 * helpers, initialize a WebStorage, and then initialize an EBDocument wired to it. The tests then
 * read and print data: shared and per-directory item lists page by page, and the directory tree
 * recursively through printTree. Other tests call storage-root creation and folder-rename logging
 * directly. Results go to standard output, and only an exception fails a test.
 */
package net.prilavex.applications.ebdocument.test;

import java.io.InputStream;

import junit.framework.Assert;
import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import net.prilavex.applications.ebdocument.DirTree;
import net.prilavex.applications.ebdocument.DocItemList;
import net.prilavex.applications.ebdocument.DocLogUtil;
import net.prilavex.applications.ebdocument.EBDocument;
import net.prilavex.services.webstore.WebStorage;
import net.prilavex.util.EBString;
import net.prilavex.util.PageObject;

public class EBDocTest extends TestCase
{

    public EBDocTest(String s)
    {
        super(s);
    }

    /**
     * Both paths are relative, so they resolve against the working directory of the process.
     */
    protected void setUp()
    {
        System.setProperty("net.prilavex.global.home", "./test");
        System.setProperty("net.prilavex.global.tmp", "./test/tmp");
    }

    public static void main(String[] args)
    {
        // Runs the suite in the console runner, and suite() collects the test methods of this
        // class by reflection.
        junit.textui.TestRunner.run(suite());
    }

    public static Test suite()
    {
        return new TestSuite(EBDocTest.class);
    }
    
    public void ftestSharedList() {
    	
    	try {
    		// Static settings are made before any service object is built, and the storage is
    		// initialized before it is handed to the document. One testDS instance backs both
    		// services.
    		testDS test = new testDS();
    		EBDocument.setDataSource(test);
    		EBDocument.setDebug(true);
    		Sequence seq = new Sequence();
    		WebStorage.setDataSource(test);
    		WebStorage.setSequence(seq);
    		WebStorage.setDebug(true);
    		WebStorage webStore = new WebStorage();
    		webStore.initialize();
    		
    		EBDocument doc = new EBDocument();
    		doc.initialize();
    		doc.setWebStorageService(webStore);
    		
    		
    		DocItemList items = doc.getSharedItemList("1");
    		int count = items.getPageCount();
    		// The first page is read as it is, and nextPage is called only before the later pages.
    		// With a count of 3, that gives three reads and two nextPage calls.
    		for ( int j = 0 ; j < count ; j ++ ) {
    			if ( j > 0 ){
    				items.nextPage();
    			}
    			PageObject[] objs = items.getPageObjects();
    			for ( int i = 0 ;  i < objs.length ; i ++ ) {
    				System.out.println(objs[i]);
    			}
    		}
    	} catch ( Exception e ) {
    		e.printStackTrace();
    		// Any exception prints its trace and then fails the test.
    		Assert.fail();
    	}
	}
    
    public void xtestDocList() {
    	
    	try {
    		testDS test = new testDS();
    		EBDocument.setDataSource(test);
    		EBDocument.setDebug(true);
    		Sequence seq = new Sequence();
    		WebStorage.setDataSource(test);
    		WebStorage.setSequence(seq);
    		WebStorage.setDebug(true);
    		WebStorage webStore = new WebStorage();
    		webStore.initialize();
    		
    		EBDocument doc = new EBDocument();
    		doc.initialize();
    		doc.setWebStorageService(webStore);
    		
    		// The list is taken for the id that the document reports as its system root, and the
    		// same paging loop then walks it.
    		String rootId = doc.getSysRootDir();
    		DocItemList items =  doc.getDocItemList(rootId);
    		int count = items.getPageCount();
    		for ( int j = 0 ; j < count ; j ++ ) {
    			if ( j > 0 ){
    				items.nextPage();
    			}
    			PageObject[] objs = items.getPageObjects();
    			for ( int i = 0 ;  i < objs.length ; i ++ ) {
    				System.out.println(objs[i]);
    			}
    		}
    	} catch ( Exception e ) {
    		e.printStackTrace();
    		Assert.fail();
    	}
	}    
    
    public void ftestTree() {
    	
    	try {
    		testDS test = new testDS();
    		EBDocument.setDataSource(test);
    		EBDocument.setDebug(true);
    		Sequence seq = new Sequence();
    		WebStorage.setDataSource(test);
    		WebStorage.setSequence(seq);
    		WebStorage.setDebug(true);
    		WebStorage webStore = new WebStorage();
    		webStore.initialize();
    		
    		EBDocument doc = new EBDocument();
    		doc.initialize();
    		doc.setWebStorageService(webStore);
    		
    		
    		String rootId = doc.getSysRootDir();
    		// The tree is built from the system root, so printTree starts at the top level.
    		DirTree tree = doc.getDirTree(rootId);
    		printTree(tree," ");

    	} catch ( Exception e ) {
    		e.printStackTrace();
    		Assert.fail();
    	}
	}
    
    /**
     * Prints the display name of this node, then recurses into its children with the indent one
     * space longer. A root printed at one space shows its children at two spaces and its
     * grandchildren at three.
     */
    public void printTree(DirTree tree,String space) {
    	
    	System.out.println(space + tree.getDisplayName());
    	String str = space + " ";
    	if ( tree.hasChild() ) {
    		// The children come back as a general array type and are cast to DirTree[] before the
    		// recursion.
    		DirTree[] trees = (DirTree[])tree.getChilds();
    		for ( int i = 0 ;  i < trees.length ; i ++ ) {
    			printTree(trees[i],str);
    		}
    	}
    }

    /**
     * Only WebStorage is configured and built here. EBDocument receives the data source but no
     * instance is created.
     */
    public void ftestCreateFile() {
        try {
            String packageName = "net.prilavex.applications.ebdocument" ;
            testDS test = new testDS();
    		EBDocument.setDataSource(test);
    		Sequence seq = new Sequence();
    		WebStorage.setDataSource(test);
    		WebStorage.setSequence(seq);
    		WebStorage.setDebug(true);
    		WebStorage webStore = new WebStorage();
    		webStore.initialize();
    		
    		// A failing createRoot is only reported, so the test goes on. An exception from the
    		// getRoot call after it still fails the test.
    		try {
    			webStore.createRoot( packageName , "0" );
    		} catch (Exception e) {
    			System.out.println("create root failed.");
    		}
    		webStore.getRoot(packageName);
        } catch ( Exception e ) {
            e.printStackTrace();
            Assert.fail();
        }
    }
    
    public void ftestPortlet() {
    	
    }
    
    public void xtestLog() {
    	
    	try {
    		
    		testDS test = new testDS();
    		EBDocument.setDataSource(test);
    		EBDocument.setDebug(true);
    		Sequence seq = new Sequence();
    		WebStorage.setDataSource(test);
    		WebStorage.setSequence(seq);
    		WebStorage.setDebug(true);
    		WebStorage webStore = new WebStorage();
    		webStore.initialize();
    		
    		EBDocument doc = new EBDocument();
    		doc.initialize();
    		doc.setWebStorageService(webStore);
    		
    		
    		// Two parameters and a null content stream are logged as a folder rename against id
    		// "2".
    		EBString[] params = { new EBString("1") , new EBString("2") };
    		InputStream in = null;
    		
    		DocLogUtil.log(DocLogUtil.FOLDER_RENAME,"2",params,in);
    		
    	} catch ( Exception e ) {
    		
    		e.printStackTrace();
    		Assert.fail();
    		
    	}
    
    }    
}
