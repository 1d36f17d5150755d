/*
 * JUnit 3 tests for the skin service. setUp points the wwwroot system property at ./test and the
 * skin root parameter at "skin", then initializes the service. Each test calls one service
 * operation and fails on any exception it throws.
 */
package net.prilavex.services.skin.test;

import java.io.File;
import java.util.Properties;

import junit.framework.Assert;
import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

import net.prilavex.services.skin.Skin;
import net.prilavex.services.skin.SkinService;

public class skinTest extends TestCase {

  /**
   * JUnit creates a new instance for each test method, so every test gets its own service, set up
   * afresh by setUp().
   */
  SkinService skinservice = new SkinService();

  public skinTest(String name) {
    super(name);  
  }

  /**
   * An exception during setup is only printed, so the test still runs against the service in
   * whatever state it reached.
   */
  protected void setUp() {
    try{
      // This property is process-wide, so it stays set for every later test in the same JVM.
      System.setProperty("net.prilavex.global.wwwroot","./test");
      Properties param = new Properties();
      param.setProperty("skinroot","skin");
      skinservice.setInitialParameter(param);
      skinservice.initialize();
    }catch(Exception e){
      e.printStackTrace();
    }
    
  }

  public static void main(String args[]) {
    junit.textui.TestRunner.run (suite());
  }

  public static Test suite() { 
    return new TestSuite(skinTest.class); 
  }


  public void testDelete() {
    try{
      skinservice.deleteSkin("red");
    }catch(Exception e){
      e.printStackTrace();
      Assert.fail();
    }
  }

  public void testInstall() {
    try{
      // The archive is looked up inside the skin root, not the working directory.
      File newskin = new File(skinservice.getSkinRoot(),"red.zip");
      skinservice.installSkin(newskin);
    }catch(Exception e){
      e.printStackTrace();
      Assert.fail();
    }
  }




  /**
   * The test asserts nothing about the skins' contents; it fails only if an exception is thrown,
   * including a null array dereferenced at skins.length.
   */
  public void testList() {
    try{
      Skin[] skins = skinservice.getSkins();
      for(int i=0;i < skins.length;i++){
        System.out.println("-------------------------");
        System.out.println("id:"+skins[i].getID());
        System.out.println("name:"+skins[i].getName());
        System.out.println("desc:"+skins[i].getDescription());
      }
    }catch(Exception e){
      e.printStackTrace();
      Assert.fail();
    }
  }

}
