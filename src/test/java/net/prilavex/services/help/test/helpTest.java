/*
 * Exercises ContextHelp with three registrations, two of which share the prefix r.1.2.3.4.
 * testRegister prints each name with the URI that getURI finds for it. testTree prints the subtree
 * under r by recursing through HelpNode.getChilds. Results are written to standard output.
 */
package net.prilavex.services.help.test;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import net.prilavex.services.help.ContextHelp;
import net.prilavex.services.help.HelpNode;
import net.prilavex.util.EBString;

/**
 * Help context test case class
 */
public class helpTest extends TestCase
{
    /**
     * The three arrays are parallel: entry i of name, label and uri form one registration.
     */
    private static final String[] name = 
    {"r.1.2.3.4","r.1.2.3.4.5","r.2.1"};
    private static final EBString[] label = 
    {new EBString("i'm 4"),new EBString("i'm 5"),new EBString("i'm 21")};
    private static final String[] uri = 
    {"uri14","uri15","uri21"};

    public helpTest(String name)
    {
        super(name);
    }

    @Override
    protected void setUp()
    {
    }

    public static Test suite()
    {
        return new TestSuite(helpTest.class);
    }

    public void testRegister()
    {
        System.out.println("--------------------");
        ContextHelp context = new ContextHelp();
        for (int i = 0; i < name.length; i++)
        {
          context.register(name[i],label[i],uri[i]);
        }
      //確認
      for (int i = 0; i < name.length; i++)
      {
        System.out.println ( name[i]+"="+context.getURI(name[i]) );
        }
    }

    public void testTree()
    {
        System.out.println("--------------------");
        ContextHelp context = new ContextHelp();
        for (int i = 0; i < name.length; i++)
        {
          context.register(name[i], label[i], uri[i]);
        }
        // Expected layout: r.1 leads down through r.1.2, r.1.2.3 and r.1.2.3.4 to r.1.2.3.4.5, and
        // r.2 holds r.2.1; intermediate nodes have no label.
        HelpNode[] nodes = context.getChildNodes("r");
        dispNode(nodes,0);
    }
    private void dispNode(HelpNode[] node,int indent)
    {
        for (int i = 0; i < node.length; i++)
        {
            dispIndent(indent);
            System.out.println( node[i].getName()+"("+
                                node[i].getLabel()+")" );
            // Recursion ends at nodes whose getChilds returns an empty array.
            dispNode(node[i].getChilds(), indent + 1);
        }
    }
    private void dispIndent(int indent)
    {
        for (int i = 0; i < indent; i++)
        {
            System.out.print(" ");
        }
    }
    /**
     * Runs the suite from the command line with the JUnit text runner.
     */
    public static void main(String[] args)
    {
        TestRunner.run(suite());
    }

}
