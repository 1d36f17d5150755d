/*
 * Keeps one static registry of converters, shared by every instance and by the static lookups.
 * initialize() must run after setInitialParameter(). It instantiates each class named in the
 * 'converters' parameter, then adds an ExternalConverter for each entry in conf/convert.xml.
 * registerConverter() can append more at any time. getConverter() picks a converter for an
 * input/output type pair and joins two into a MergeConverter when no single one fits. typeOf()
 * takes the type from a filename extension.
 */
package net.prilavex.util.converter;

import java.io.File;
import java.util.ArrayList;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import net.prilavex.EBInitialException;
import net.prilavex.EBInstaller;
import net.prilavex.EBObject;
import net.prilavex.EBObjectHome;
import net.prilavex.EBParameterException;
import net.prilavex.Version;
import net.prilavex.util.EBString;
import net.prilavex.util.Logger;
import net.prilavex.util.XMLUtil;

import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ConverterManager implements EBObjectHome
{
 private Logger log=Logger.getLogger(ConverterManager.class);
 private Properties parameters;
 /**
  * Static, so entries outlive any instance and each call to initialize() appends again. Order of
  * addition decides which match getConverter() finds first.
  */
 private static Vector converters=new Vector();

 public void setInitialParameter(Properties initial_parameters)
 {
  parameters=initial_parameters;
 }

 public void initialize() throws EBInitialException
 {
  //load general converters
  String cvts=parameters.getProperty("converters");
  if(cvts==null) throw new EBParameterException("Paramter 'converters' is missing.");
  // Class names may be separated by commas or any whitespace, so "a.X, b.Y" yields two names.
  StringTokenizer stk=new StringTokenizer(cvts,", \t\n\r\f");
  while(stk.hasMoreTokens())
  {
   String cvtclass=stk.nextToken();
   try
   {
    // Each class needs a public no-argument constructor. A class that fails to load or instantiate
    // is logged and skipped, and the rest still load.
    Converter cvt=(Converter)Class.forName(cvtclass).newInstance();
    converters.add(cvt);
   }
   catch(Exception e)
   {
    log.warn("Fail to instance file converter "+cvtclass,e);
   }
  }
  //load external converters
  try
  {
   // This reads conf/convert.xml under net.prilavex.global.home. Any failure is logged and
   // initialize() still completes. A bad entry skips only that entry.
   File config_file=new File(System.getProperty("net.prilavex.global.home"),
                             new File("conf","convert.xml").getPath());
   DOMParser config_dom=new DOMParser();
   // Keeps the parser from fetching any external DTD that convert.xml refers to.
   config_dom.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd",false);
   config_dom.parse(config_file.getPath());
   Document config_root=config_dom.getDocument();
   //get available converters
   Element converters_node=XMLUtil.getChildByName(config_root,"converters");
   Element[] convert_nodes=XMLUtil.getChildrenByName(converters_node,"convert");
   for(int i=0;i<convert_nodes.length;i++)
    try
    {
     // The command text may use %1 and %2 for the input and output filenames, which
     // ExternalConverter.convert() substitutes.
     String command=XMLUtil.getChildText(convert_nodes[i],"command");
     String in_type=XMLUtil.getChildText(convert_nodes[i],"in-type");
     String out_type=XMLUtil.getChildText(convert_nodes[i],"out-type");
     converters.add(new ExternalConverter(command,in_type,out_type));
     log.info("External file converter["+in_type+"->"+out_type+"] loaded.");
    }
    catch(Exception e)
    {
     log.warn("Fail to load external file converter("+i+").");
    }
  }
  catch(Exception e)
  {
   log.error("Fail to load 'conf/convert.xml'.",e);
  }
 }

 /**
  * All of the EBObjectHome methods from here to getVersion() are unsupported by this class and
  * throw UnsupportedOperationException.
  */
 public boolean isService()
 {
  throw new UnsupportedOperationException();
 } 
 public String getName()
 {
  throw new UnsupportedOperationException();
 }
 public EBString getDisplayName()
 {
  throw new UnsupportedOperationException();
 }
 public Properties getProperties()
 {
  throw new UnsupportedOperationException();
 }
 public Properties getRuntimeProperties()
 {
  throw new UnsupportedOperationException();
 }
 public EBObject getEBObject()
 {
  throw new UnsupportedOperationException();
 }
 public String getManagementURL()
 {
  throw new UnsupportedOperationException();
 }
 public EBInstaller getInstaller()
 {
  throw new UnsupportedOperationException();
 }
 public Version getVersion()
 {
  throw new UnsupportedOperationException();
 }

 public static void registerConverter(Converter converter)
 {
  converters.add(converter);
 }

 /**
  * Returns the first registered converter whose types both match, as the registered instance
  * itself. Otherwise it tries a chain of two. With doc->html and html->pdf registered, asking for
  * doc->pdf finds no exact match. It collects doc->html as an input candidate and html->pdf as an
  * output candidate, and since html equals html it returns a MergeConverter of the pair. Chains
  * longer than two are not searched.
  */
 public static Converter getConverter(String in_type,String out_type) throws NoProperConverterException
 {
  ArrayList aval_in=new ArrayList(),aval_out=new ArrayList();
  for(int i=0;i<converters.size();i++)
  {
   Converter cvt=(Converter)converters.get(i);
   if(cvt.getInType().compareTo(in_type)==0&&cvt.getOutType().compareTo(out_type)==0) 
    return cvt;
   else
   {
    if(cvt.getInType().compareTo(in_type)==0) aval_in.add(cvt);
    if(cvt.getOutType().compareTo(out_type)==0) aval_out.add(cvt);
   }
  }
  for(int i=0;i<aval_in.size();i++)
  {
   Converter cvt_in=(Converter)aval_in.get(i);
   for(int j=0;j<aval_out.size();j++)
   {
    Converter cvt_out=(Converter)aval_out.get(j);
    if(cvt_out.getInType().compareTo(cvt_in.getOutType())==0)
     return new MergeConverter(cvt_in,cvt_out); 
   }
  }
  throw new NoProperConverterException();
 }

 /**
  * Lists the output types of single converters for in_type, in registration order; chained types
  * are not included and duplicates are kept.
  */
 public static String[] getOutTypes(String in_type)
 {
  ArrayList out_types=new ArrayList();
  for(int i=0;i<converters.size();i++)
  {
   Converter cvt=(Converter)converters.get(i);
   if(cvt.getInType().compareTo(in_type)==0) out_types.add(cvt.getOutType());
  }
  return (String[])out_types.toArray(new String[0]);
 }

 /**
  * Returns the text after the last dot: "report.tar.gz" gives "gz", and "README" gives an empty
  * string.
  */
 public static String typeOf(String filename)
 {
  int i=filename.lastIndexOf('.');
  if(i==-1) return "";
  return filename.substring(i+1);
 }
}
